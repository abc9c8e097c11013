/*
 * A Robolectric test that sends a ProtectFileInfo through a Bundle and a Parcel, as between
 * processes, and checks which fields survive. viaParcel writes the bundle, rewinds to position 0
 * and reads it back with ProtectFileInfo's class loader.
 */
package com.tellalor.restore.handler.data;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtectFileInfoTest {

    /**
     * A worker sets only filePath on a file it opens; the app keys the file by originalFilePath, so
     * that must be filePath, also after the trip between processes.
     */
    @Test
    public void originalFilePathFallsBackToFilePathAcrossProcesses() {
        // Only filePath is set, leaving the original path unset, which is the case the fallback
        // must cover.
        ProtectFileInfo opened = new ProtectFileInfo(7, 4096);
        opened.filePath = "/storage/emulated/0/DCIM/a.jpg";
        opened.processIndex = 2;
        ProtectFileInfo received = viaParcel(opened);
        assertEquals(opened.filePath, received.getOriginalFilePath());
        assertEquals(2, received.processIndex);
        assertEquals(4096, received.getFileSize());

        // Once an original path is set it takes the place of filePath. The restore path set here
        // comes back through getProtectFilePath.
        received.setOriginalPath("/storage/emulated/0/DCIM/b.jpg");
        received.setRestoreFilePath("/bin/1.jpg");
        ProtectFileInfo copied = viaParcel(received);
        assertEquals("/storage/emulated/0/DCIM/b.jpg", copied.getOriginalFilePath());
        assertEquals("/bin/1.jpg", copied.getProtectFilePath());
    }

    private static ProtectFileInfo viaParcel(ProtectFileInfo info) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("info", info);
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Without rewinding, reading would begin at the end of the written data.
        parcel.setDataPosition(0);
        Bundle read = parcel.readBundle(ProtectFileInfo.class.getClassLoader());
        parcel.recycle();
        return read.getParcelable("info");
    }
}
