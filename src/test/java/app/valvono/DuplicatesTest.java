/*
 * Robolectric tests of finding and deleting duplicate files. They cover the full flow from the
 * home entry through DuplicateFileActivity to DeleteFinishActivity, a rescan after recreation,
 * DupFileRepository's content check and DuplicateFileAdapter's header rows. The screen's data is a
 * flat list in which each group is a header row followed by its files, the first file unselected
 * and the next preselected; the tests read that layout by index. The waits poll for the delete bar
 * to show, for the copies to disappear and for a started activity, because these come later than
 * the calls that cause them.
 */
package app.valvono;

import static app.AppTestSupport.click;
import static app.AppTestSupport.fromHome;
import static app.AppTestSupport.idle;
import static app.AppTestSupport.latestDialog;
import static app.AppTestSupport.next;
import static app.AppTestSupport.storageFile;
import static app.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hd.whale.common.utils.SizeUtils;
import com.solrenia.seach.R;
import com.solrenia.seach.adaper.DuplicateFileAdapter;
import com.solrenia.seach.model.duplicate.DuplicateBean;
import com.solrenia.seach.repository.DupFileRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import widget.RoundImageView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class DuplicatesTest {

    /**
     * Two photos of one size, each with a copy, and one other: two groups, each copy preselected
     * and deleted, the end shown; back on the list a new selection counts only itself.
     */
    @Test
    public void copiesAreGroupedByContentPreselectedAndDeleted() throws Exception {
        // a.jpg and b.jpg each get a byte copy in the same folder. Both originals are 5000 bytes,
        // so size alone cannot split the two groups. c.jpg, at 4096 bytes, has no copy.
        for (String name : new String[]{"DCIM/a.jpg", "DCIM/b.jpg"}) {
            File original = storageFile(name, 5000);
            Files.copy(original.toPath(), new File(original.getParentFile(), "copy-" + original.getName()).toPath());
        }
        File other = storageFile("Pictures/c.jpg", 4096);

        DuplicateFileActivity screen = fromHome(R.id.entry_duplicates, DuplicateFileActivity.class);
        View deleteBar = screen.findViewById(R.id.rootContainer);
        // The delete bar turning visible is taken as the sign that the scan has filled the list.
        waitFor(() -> deleteBar.getVisibility() == View.VISIBLE);

        List<DuplicateBean> rows = screen.mAdapter.getData();
        // Two groups of three rows each (header, kept file, preselected copy) give 6 rows; c.jpg
        // is in none.
        assertEquals(6, rows.size());
        List<File> kept = new ArrayList<>();
        List<File> copies = new ArrayList<>();
        for (int group = 0; group < 6; group += 3) {
            assertTrue(rows.get(group).isHeader());
            assertFalse(rows.get(group + 1).isSelected());
            assertTrue(rows.get(group + 2).isSelected());
            // Paths are read from the rows, because which of original and copy comes first is left
            // open here.
            kept.add(new File(rows.get(group + 1).getFilePath()));
            copies.add(new File(rows.get(group + 2).getFilePath()));
            assertArrayEquals(Files.readAllBytes(kept.get(kept.size() - 1).toPath()),
                    Files.readAllBytes(copies.get(copies.size() - 1).toPath()));
        }

        // Tapping the bar asks for confirmation first; btn_confirm then deletes the two selected
        // files.
        deleteBar.performClick();
        click(latestDialog(), R.id.btn_confirm);
        waitFor(() -> copies.stream().noneMatch(File::exists));
        DeleteFinishActivity finish = waitForNext(screen);

        assertTrue(kept.stream().allMatch(File::exists));
        // The two kept files differ, so the groups were split by content and not by their equal
        // 5000-byte size.
        assertFalse(Arrays.equals(Files.readAllBytes(kept.get(0).toPath()), Files.readAllBytes(kept.get(1).toPath())));
        assertTrue(other.exists());
        // Each group loses its copy row: 6 rows minus 2 leaves 4, a header and a kept file per
        // group.
        assertEquals(4, screen.mAdapter.getData().size());
        // The finish message uses the plural form for the 2 deleted files.
        assertEquals(finish.getResources().getQuantityString(R.plurals.delete_finish_message, 2, 2),
                ((TextView) finish.findViewById(R.id.messageText)).getText().toString());

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Position 1 is the first group's kept file. Selecting it must report 1 file of 5000
        // bytes, with no count left over from the deleted selection.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(screen.getString(R.string.file_selected_size, 1, SizeUtils.formatFileSize(5000)),
                ((TextView) screen.findViewById(R.id.messageText)).getText().toString());

        // a thumbnail's clip follows its style and its latest size
        RoundImageView thumb = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_file);
        thumb.setRoundStyle(true);
        idle();
        // Round style makes the radius half the view's width.
        assertEquals(thumb.getWidth() / 2f, thumb.radius, 0f);
        // After a layout at 10 by 10, the clip path's bounds must be 0, 0, 10, 10.
        thumb.layout(0, 0, 10, 10);
        RectF clip = new RectF();
        thumb.path.computeBounds(clip, true);
        assertEquals(new RectF(0, 0, 10, 10), clip);
    }

    /** A scan made again on the same data, as after a rotation, lists only the copies again. */
    @Test
    public void scanAgainListsOnlyTheCopies() throws Exception {
        // One photo with one copy, plus c.jpg, gives one group: a header and two files, 3 rows.
        File photo = storageFile("DCIM/a.jpg", 5000);
        Files.copy(photo.toPath(), new File(photo.getParentFile(), "copy-a.jpg").toPath());
        storageFile("DCIM/c.jpg", 4096);
        ActivityController<DuplicateFileActivity> controller = Robolectric.buildActivity(DuplicateFileActivity.class).setup();
        for (int scan = 0; scan < 2; scan++) {
            DuplicateFileActivity screen = controller.get();
            waitFor(() -> screen.findViewById(R.id.rootContainer).getVisibility() == View.VISIBLE);
            // A rescan that added to the earlier rows would give 6 here on the second pass instead
            // of 3.
            assertEquals(3, screen.mAdapter.getData().size());
            // recreate builds the new instance that the next pass reads through controller.get.
            controller.recreate();
        }
    }

    /** Only files of the same bytes are duplicates, small files and large ones alike. */
    @Test
    public void filesOfEqualSizeButOtherContentAreNotDuplicates() throws Exception {
        DupFileRepository repository = new DupFileRepository(RuntimeEnvironment.getApplication());
        // Two sizes are tried so both a smaller and a larger file go through the check. Equal-size
        // files with other bytes must differ, and a byte copy must match.
        for (int size : new int[]{2048, 8192}) {
            File a = storageFile("a" + size + ".jpg", size);
            File b = storageFile("b" + size + ".jpg", size);
            File copy = new File(a.getParentFile(), "copy" + size + ".jpg");
            Files.copy(a.toPath(), copy.toPath());
            assertFalse(repository.isSameContent(a, b));
            assertTrue(repository.isSameContent(a, copy));
        }
    }

    /** A group's header is not a file: tapping it selects nothing. */
    @Test
    public void headerRowIsNotAFile() {
        // The adapter is driven by hand, with no activity, so only its click handling is tested.
        DuplicateFileAdapter adapter = new DuplicateFileAdapter();
        DuplicateBean header = new DuplicateBean();
        header.setHeader(true);
        DuplicateBean file = new DuplicateBean();
        List<DuplicateBean> data = new ArrayList<>();
        data.add(header);
        data.add(file);
        adapter.setList(data);
        List<DuplicateBean> told = new ArrayList<>();
        adapter.setSelectedListener((position, item) -> told.add(item));

        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        // Measuring and laying out at 400 by 800 creates the view holders that
        // findViewHolderForAdapterPosition returns.
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertFalse(header.isSelected());
        // The listener must hear of the file row only, so the header tap produced no call.
        assertEquals(List.of(file), told);
    }

    private static DeleteFinishActivity waitForNext(DuplicateFileActivity screen) {
        // DeleteFinishActivity starts only after the deletion ends, so the test polls for it
        // before next reads it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return next(screen, DeleteFinishActivity.class);
    }
}
