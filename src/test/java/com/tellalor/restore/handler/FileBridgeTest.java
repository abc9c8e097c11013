/*
 * Robolectric tests of FileBridge's open, copy and close calls on a file descriptor, of
 * FileWork.openFile, and of MediaStoreUtils.copyStreamWithProgress's percent reports. Each test
 * works in a JUnit temporary folder and closes the descriptor it opened.
 */
package com.tellalor.restore.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.tellalor.restore.utils.MediaStoreUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileBridgeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A file held open is copied whole after its deletion, and again from its start. */
    @Test
    public void fileHeldOpenIsCopiedAfterDeletion() throws Exception {
        File file = folder.newFile("a.jpg");
        byte[] bytes = new byte[100_000];
        // A Random seeded with 1 gives the same 100,000 bytes on every run.
        new java.util.Random(1).nextBytes(bytes);
        Files.write(file.toPath(), bytes);

        int fd = FileBridge.open(file.getPath());
        assertNotEquals(-1, fd);
        // The path is deleted while the descriptor is open; the copies must still get every byte
        // through the descriptor.
        assertTrue(file.delete());
        // Two copies from one descriptor check that each starts at offset 0, not where the
        // previous copy stopped.
        for (String copy : new String[]{"first", "second"}) {
            File dst = new File(folder.getRoot(), copy);
            assertTrue(FileBridge.copy(fd, dst.getPath(), bytes.length));
            assertArrayEquals(bytes, Files.readAllBytes(dst.toPath()));
        }
        FileBridge.close(fd);
    }

    /** FileWork opens a file below the limit; a copy reports percent, its stream's size known or not. */
    @Test
    public void fileWorkOpensAndStreamCopyReportsPercent() throws Exception {
        File file = folder.newFile("b.jpg");
        // Two buffers of data give reports of 0, 50 and 100 percent: one before reading, then one
        // after each buffer.
        Files.write(file.toPath(), new byte[MediaStoreUtils.BUFFER_SIZE * 2]);
        int fd = new FileWork().openFile(file);
        assertNotEquals(-1, fd);
        FileBridge.close(fd);

        List<Long> progress = new ArrayList<>();
        assertTrue(MediaStoreUtils.copyStreamWithProgress(new FileInputStream(file), new ByteArrayOutputStream(), progress::add));
        assertEquals(Arrays.asList(0L, 50L, 100L), progress);
        // With available() at 0 the stream's size cannot be read, so no percent can be derived.
        // The copy must still return true.
        InputStream sizeUnknown = new ByteArrayInputStream(new byte[10]) {
            @Override
            public synchronized int available() {
                return 0;
            }
        };
        assertTrue(MediaStoreUtils.copyStreamWithProgress(sizeUnknown, new ByteArrayOutputStream(), p -> { }));
    }
}
