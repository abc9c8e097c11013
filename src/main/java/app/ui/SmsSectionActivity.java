/*
 * Shows one SMS conversation as a date-grouped list. onCreate takes the section id from the intent
 * and fetches the SMS list screen registered in AppActorHub under 3. It asks that screen's
 * presenter for the section and closes at once if none comes back. The presenter's messages for
 * that section are interleaved with one header row per day and sorted by date.
 * MultipleItemQuickAdapter then renders the rows, with a separate layout for each of three item
 * types.
 */
package app.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaeger.library.StatusBarUtil;
import com.solrenia.seach.R;
import com.solrenia.seach.actor.action.DrawAction;
import com.solrenia.seach.model.Bean;
import com.solrenia.seach.model.SMSBean;
import com.solrenia.seach.model.SMSection;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.events.AppActorHub;

public class SmsSectionActivity extends AppCompatActivity {
    public SMSection section;
    public TextView addressView;
    public RecyclerView recyclerView;
    public RelativeLayout container;
    public MultipleItemQuickAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        setupActionBar(R.layout.content_add_des);

        addressView = findViewById(R.id.tv_add_des);
        container = findViewById(R.id.root_layout);
        // A missing extra yields id 0.
        long groupId = getIntent().getLongExtra("sectionId", 0L);

        // The actor registered as 3 must be an SmsSearchFragment, or this cast throws.
        SmsSearchFragment smsScreen = (SmsSearchFragment) AppActorHub.getInstance().getActor(3);
        try {
            // Any lookup failure is logged and leaves section null, which the check below handles.
            section = smsScreen.presenter.findSectionById(groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A conversation no longer listed closes its screen.
        if (section == null) {
            finish();
            return;
        }
        addressView.setText(section.address);
        addressView.setSingleLine(true);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.save_clean_color));
        final List<Bean> messages = smsScreen.presenter.filterBeans(section);
        final List<SMSBean> rows = new ArrayList<SMSBean>();
        Set<Long> daySets = new HashSet<Long>();
        // 对所有文件进行切分
        for (Bean sms : messages) {
            // 按天提取数据
            long day = DrawAction.truncateToDay(sms.date);
            // The set records which days already have a header, so each day gets exactly one. For
            // example, messages on days A, A and B yield header A, a1, a2, header B, b1 before
            // sorting.
            if (!daySets.contains(day)) {
                daySets.add(day);
                rows.add(new SMSBean(day));
            }

            // Every message from filterBeans must be an SMSBean, or this cast throws.
            rows.add((SMSBean) sms);
        }
        try {
            // Sorts by getDate ascending, with null rows first. Collections.sort is stable, so
            // rows with equal dates keep the insertion order built above.
            Collections.sort(rows, new Comparator<SMSBean>() {
                @Override
                public int compare(SMSBean o1, SMSBean o2) {
                    if (o1 == null && o2 == null) {
                        return 0;
                    }
                    if (o1 == null) {
                        return -1;
                    }

                    if (o2 == null) {
                        return 1;
                    }

                    return Long.compare(o1.getDate(), o2.getDate());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new MultipleItemQuickAdapter(rows);
        // A cache size of 1 keeps a single off-screen row view.
        this.recyclerView = setupRecyclerView(adapter, R.id.recyclerView,
                1);

    }

    /**
     * Dims the root layout to 0.1 opacity when hidden and restores full opacity otherwise.
     */
    public void setContentAlpha(boolean show) {
        if (show) {
            container.setAlpha(1f);
        } else {
            container.setAlpha(0.1f);
        }
    }

    public RecyclerView setupRecyclerView(MultipleItemQuickAdapter adapter,
                                             int recyclerId,

                                             int cacheSize) {
        recyclerView = findViewById(recyclerId);
        recyclerView.setHasFixedSize(true);
        // Uses the cacheSize passed by the caller.
        recyclerView.setItemViewCacheSize(cacheSize);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    public ActionBar setupActionBar(
            int customView) {

        // Null when the activity has no support action bar. In that case no custom layout or up
        // button is set, and null is returned.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Setting only DISPLAY_SHOW_CUSTOM clears the other display flags. The up arrow is
            // turned back on just below and handled in onOptionsItemSelected.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(customView);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0);

        }
        return actionBar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<SMSBean, BaseViewHolder> {

        /**
         * The pattern "hh:mm a" gives a 12-hour time with an AM/PM marker for message rows, and
         * dateFormat gives the day for header rows. Both use the default locale and time zone.
         */
        public SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        public MultipleItemQuickAdapter(List<SMSBean> data) {
            super(data);
            // Each row's getItemType picks one of these three layouts; type 3 is the day header.
            addItemType(1, R.layout.item_sms_out);
            addItemType(2, R.layout.item_sms);
            addItemType(3, R.layout.item_section);
        }

        @Override
        public void convert(final BaseViewHolder helper, final SMSBean item) {
            // 类型3为日期分组标题，其余为短信内容
            if (3 == item.getItemType()) {
                // Header rows show only the date. Message rows show the body and the time of day
                // in their own layout's views.
                helper.setText(R.id.timestamp_in, dateFormat.format(item.getDate()));
            } else {
                helper.setText(R.id.content_date, item.getBody())
                        .setText(R.id.timestamp_in, timeFormat.format(item.getDate()));
            }
        }
    }
}
