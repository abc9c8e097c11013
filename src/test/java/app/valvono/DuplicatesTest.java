package app.valvono;

import static app.AppTestSupport.click;
import static app.AppTestSupport.fromHome;
import static app.AppTestSupport.latestDialog;
import static app.AppTestSupport.next;
import static app.AppTestSupport.storageFile;
import static app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.R;
import com.solrenia.seach.adaper.DuplicateFileAdapter;
import com.solrenia.seach.model.duplicate.DuplicateBean;
import com.solrenia.seach.repository.DupFileRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class DuplicatesTest {

    /** Two identical photos and one other: the copy is preselected, deleted, and the end shown. */
    @Test
    public void copyIsFoundPreselectedAndDeleted() throws Exception {
        File first = storageFile("DCIM/a.jpg", 4096);
        File second = new File(first.getParentFile(), "b.jpg");
        Files.copy(first.toPath(), second.toPath());
        File other = storageFile("Pictures/c.jpg", 4096);

        DuplicateFileActivity screen = fromHome(R.id.entry_duplicates, DuplicateFileActivity.class);
        View deleteBar = screen.findViewById(R.id.rootContainer);
        waitFor(() -> deleteBar.getVisibility() == View.VISIBLE);

        List<DuplicateBean> rows = screen.mAdapter.getData();
        assertEquals(3, rows.size());
        assertTrue(rows.get(0).isHeader());
        assertFalse(rows.get(1).isSelected());
        assertTrue(rows.get(2).isSelected());
        File copy = new File(rows.get(2).getFilePath());
        File kept = new File(rows.get(1).getFilePath());

        deleteBar.performClick();
        click(latestDialog(), R.id.btn_confirm);
        waitFor(() -> !copy.exists());
        DeleteFinishActivity finish = waitForNext(screen);

        assertTrue(kept.exists());
        assertTrue(other.exists());
        assertEquals(2, screen.mAdapter.getData().size());
        assertEquals(finish.getResources().getQuantityString(R.plurals.delete_finish_message, 1, 1),
                ((TextView) finish.findViewById(R.id.messageText)).getText().toString());
    }

    /** Only files of the same bytes are duplicates, small files and large ones alike. */
    @Test
    public void filesOfEqualSizeButOtherContentAreNotDuplicates() throws Exception {
        DupFileRepository repository = new DupFileRepository(RuntimeEnvironment.getApplication());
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
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertFalse(header.isSelected());
        assertEquals(List.of(file), told);
    }

    private static DeleteFinishActivity waitForNext(DuplicateFileActivity screen) {
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return next(screen, DeleteFinishActivity.class);
    }
}
