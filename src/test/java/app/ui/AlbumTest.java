/*
 * Drives AlbumActivity, which scans storage for photos and videos and shows them in two tabs
 * grouped by day. It also checks the activity's filter, isBeanAccepted, against its
 * VideoPhotoSettingBean. Test files are made with storageFile and aged by a number of days, so
 * each file's day is known. The sections helper turns the visible tab's
 * SectionedRecyclerViewAdapter back into strings of a day and its file names for comparison. One
 * test also checks that a missing preference list reads as empty and a missing media row reads as
 * null.
 */
package app.ui;

import static app.AppTestSupport.aged;
import static app.AppTestSupport.fromHome;
import static app.AppTestSupport.storageFile;
import static app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import com.solrenia.seach.R;
import com.solrenia.seach.db.IPreference;
import com.solrenia.seach.fragment.AbstractFragment;
import com.solrenia.seach.model.AbstractSection;
import com.solrenia.seach.model.AlbumBean;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.VideoPhotoSettingBean;
import com.solrenia.seach.util.FileBucket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.TableProvider;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /**
     * Formats both the expected days taken from file times and the section dates, so both sides of
     * each comparison use the same default time zone.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Each tab shows its own kind, in day sections, newest day first, though the user switches
     * tabs while the scan runs.
     */
    @Test
    public void tabsShowPhotosAndVideosByDay() throws Exception {
        File old = aged(storageFile("DCIM/old.jpg", 4096), 5);
        File beach = aged(storageFile("DCIM/beach.jpg", 4096), 1);
        File sunset = aged(storageFile("Pictures/sunset.png", 4096), 1);
        File trip = aged(storageFile("Movies/trip.mp4", 4096), 3);
        // These three files are created only so the assertions below can show that no tab lists
        // them.
        storageFile("DCIM/tiny.jpg", 100);
        storageFile("RecoveredFiles/saved.jpg", 4096);
        storageFile("Documents/notes.txt", 4096);

        AlbumActivity album = fromHome(R.id.entry_album, AlbumActivity.class);
        // Switches to the video tab while the scan may still be running. The wait below needs both
        // the scan to be finished and the section to be present.
        album.viewPager.setCurrentItem(1);
        waitFor(() -> !album.running && sections(album).size() == 1);
        // Only trip.mp4 is a video, so this tab has one section, for the day three days back.
        assertEquals(List.of(day(trip) + " [trip.mp4]"), sections(album));

        album.viewPager.setCurrentItem(0);
        waitFor(() -> sections(album).size() == 2);
        // beach and sunset share the day one day back and come first as the newer day. old.jpg,
        // five days back, follows in its own section.
        assertEquals(List.of(day(beach) + " " + Set.of("beach.jpg", "sunset.png"), day(old) + " [old.jpg]"),
                sections(album));
    }

    /**
     * The size floor holds for sizes in KB only; an extension list keeps its kinds; the date
     * window keeps its ends; the app's folder is left out while appSwitch is on.
     */
    @Test
    public void filterRules() throws Exception {
        // Built directly rather than through the home screen, because only its filter and settings
        // are used here.
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        VideoPhotoSettingBean settings = album.settings;
        // 50 * 1024 bytes is 50 KB, under the 100 KB floor, so small.jpg is refused. 1536 * 1024
        // bytes is 1.5 MB, which passes.
        settings.sizeKb = 100;
        assertFalse(album.isBeanAccepted(bean("DCIM/small.jpg", 50 * 1024, 1)));
        assertTrue(album.isBeanAccepted(bean("DCIM/large.jpg", 1536 * 1024, 1)));
        // Lowered to 1 KB so the 4096-byte files below are judged by extension and date alone.
        settings.sizeKb = 1;

        settings.photoType.add("png");
        settings.videoType.add("mp4");
        assertFalse(album.isBeanAccepted(bean("DCIM/a.jpg", 4096, 1)));
        assertTrue(album.isBeanAccepted(bean("DCIM/a.png", 4096, 1)));
        assertFalse(album.isBeanAccepted(bean("Movies/a.mkv", 4096, 1)));
        assertTrue(album.isBeanAccepted(bean("Movies/a.mp4", 4096, 1)));

        settings.onlyDisplay = true;
        AlbumBean twoDaysOld = bean("DCIM/b.png", 4096, 2);
        // The window starts exactly at the two-day-old file's date, so that file is kept at the
        // boundary. A file three days old falls before the start and is refused.
        settings.timeStart = twoDaysOld.getDate();
        settings.timeEnd = System.currentTimeMillis();
        assertTrue(album.isBeanAccepted(twoDaysOld));
        assertFalse(album.isBeanAccepted(bean("DCIM/c.png", 4096, 3)));
        settings.onlyDisplay = false;

        // recoverPath minus the startScanFile prefix and its separator gives a path relative to
        // storage. storageFile therefore puts saved.png inside the app's recovery folder.
        AlbumBean saved = new AlbumBean(storageFile(
                ControllerModel.recoverPath.substring(ControllerModel.startScanFile.length() + 1) + "/saved.png", 4096));
        assertFalse(album.isBeanAccepted(saved));
        settings.appSwitch = false;
        assertTrue(album.isBeanAccepted(saved));
    }

    /** A list never stored and an image gone from the media store read as nothing. */
    @Test
    public void missingListAndImageReadAsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(List.of(), IPreference.Factory.create(app).getStringList("never stored"));
        Robolectric.setupContentProvider(TableProvider.class, "media");
        Uri gone = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7);
        // Id 7 was never inserted into the empty media provider, so there is no row for fromUri to
        // read.
        assertNull(FileBucket.fromUri(gone, app, app.getContentResolver()));
    }

    private static AlbumBean bean(String path, int size, int days) throws Exception {
        return new AlbumBean(aged(storageFile(path, size), days));
    }

    private static String day(File file) {
        return DAY.format(file.lastModified());
    }

    /** The current tab's sections as shown: the day, then its files' names. */
    private static List<String> sections(AlbumActivity album) {
        AbstractFragment<?> tab = album.getCurrentFragment();
        List<String> shown = new ArrayList<>();
        if (tab == null) {
            return shown;
        }
        SectionedRecyclerViewAdapter adapter = (SectionedRecyclerViewAdapter) tab.adapter;
        for (int i = 0; i < adapter.getSectionCount(); i++) {
            AbstractSection<?> section = (AbstractSection<?>) adapter.getSection(i);
            List<String> names = new ArrayList<>();
            for (Object bean : section.getList()) {
                names.add(new File(((AlbumBean) bean).getPath()).getName());
            }
            // With two or more names a set is used, so the scan order inside one day cannot fail
            // the comparison. A single name prints as a one-item list, such as [trip.mp4].
            shown.add(DAY.format(section.getDate()) + " " + (names.size() > 1 ? Set.copyOf(names) : names));
        }
        return shown;
    }
}
