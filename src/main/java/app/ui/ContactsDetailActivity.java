/*
 * Lists the phone numbers of one contact picked on the contacts list. onCreate reads the section
 * id from the intent and finds the section through the presenter of the ContactsTab registered as
 * actor 4. It shows the section's name in the header and binds the list from getCopy to
 * ContactsAdapter, one number per row. The up arrow closes the screen.
 */
package app.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaeger.library.StatusBarUtil;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ContactsBean;
import com.solrenia.seach.model.ContactsSection;

import java.util.List;

import app.events.AppActorHub;

public class ContactsDetailActivity extends AppCompatActivity {

    public TextView titleText;
    public RecyclerView recyclerView;
    public ContactsAdapter adapter;
    public RelativeLayout headerLayout;

    /**
     * Runs after setContentView and setupActionBar, since findViewById returns null for ids not
     * yet in the window.
     */
    private void bindViews() {
        titleText = findViewById(R.id.recovered_title_text);
        headerLayout = findViewById(R.id.call_header_layout);
    }

    /**
     * Uses the same setup as the call-log detail list: one off-screen row cached, fixed bounds and
     * a vertical linear layout. It assigns the field as well as returning it.
     */
    public RecyclerView setupRecycler(ContactsAdapter adapter, int rvId, int cacheSize) {
        recyclerView = findViewById(rvId);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(cacheSize);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return recyclerView;
    }

    /**
     * Sets only the custom-view display option, so the header layout replaces the title, then
     * re-enables the up arrow and tints it black. It does nothing without an action bar.
     */
    public void setupActionBar(int layoutId){
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(layoutId);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_back);
            drawable.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }
    }

    public ContactsSection section;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_eight);

        setupActionBar(R.layout.contact_logs_header);
        bindViews();

        // A missing extra gives 0, which is looked up like any other id.
        long sectionId = getIntent().getLongExtra("sectionId", 0);
        // Actor 4 must be a ContactsTab, matching its getActorCategory. A contact no longer
        // listed closes the screen.
        section = ((ContactsTab) AppActorHub.getInstance().getActor(4)).presenter.findSectionById(sectionId);
        if (section == null) {
            finish();
            return;
        }
        // Unlike the call-log screen, no entry is read for the header, so a found section needs no
        // minimum number of entries here.
        titleText.setText(section.name);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_feed));
        adapter = new ContactsAdapter(section.getCopy());

        recyclerView = setupRecycler(adapter, R.id.recycler_view, 1);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class ContactsAdapter extends BaseQuickAdapter<ContactsBean, BaseViewHolder> {

        public ContactsAdapter(List<ContactsBean> data) {
            super(R.layout.layout_contacts, data);
        }

        @Override
        public void convert(BaseViewHolder helper, ContactsBean item) {
            // Each row sets only the number text; nothing else in layout_contacts is changed.
            helper.setText(R.id.recovered_summary_text, item.getPhoneNumber());
        }
    }

}
