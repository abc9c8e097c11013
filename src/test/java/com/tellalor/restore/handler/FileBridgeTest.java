package com.tellalor.restore.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileBridgeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A file held open is copied whole after its deletion, and again from its start. */
    @Test
    public void fileHeldOpenIsCopiedAfterDeletion() throws Exception {
        File file = folder.newFile("a.jpg");
        byte[] bytes = new byte[100_000];
        new java.util.Random(1).nextBytes(bytes);
        Files.write(file.toPath(), bytes);

        int fd = FileBridge.open(file.getPath());
        assertNotEquals(-1, fd);
        assertTrue(file.delete());
        for (String copy : new String[]{"first", "second"}) {
            File dst = new File(folder.getRoot(), copy);
            assertTrue(FileBridge.copy(fd, dst.getPath(), bytes.length));
            assertArrayEquals(bytes, Files.readAllBytes(dst.toPath()));
        }
        FileBridge.close(fd);
    }
}
