/*
 * Shows every call entry for one number picked on the call-log list. onCreate reads the section id
 * from the intent and looks the section up through the presenter of the CallLogsTab registered as
 * actor 5. It fills the header with the section's name and its first entry's number, then gives
 * the list from getCopy to CallLogsAdapter. Each row gets an icon and label from the call type and
 * duration, a formatted time, and a spelled-out length for calls that are not missed types.
 */
package app.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.CallLog;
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
import com.solrenia.seach.model.CalllogsBean;
import com.solrenia.seach.model.CalllogsSection;

import java.text.SimpleDateFormat;
import java.util.List;

import app.events.AppActorHub;

public class CallLogsDetailActivity extends AppCompatActivity {

    public TextView titleText, numberText;
    public RecyclerView recyclerView;
    public CallLogsAdapter adapter;
    public RelativeLayout headerLayout;

    /**
     * Runs after setContentView and setupActionBar, since findViewById returns null for ids not
     * yet in the window.
     */
    private void bindViews() {
        titleText = findViewById(R.id.recovered_title_text);
        numberText = findViewById(R.id.recovered_number_text);
        headerLayout = findViewById(R.id.call_header_layout);
    }

    /**
     * Assigns the recycler field as well as returning it. A cache of one keeps a single off-screen
     * row ready for reuse, and fixed size means the list's own bounds do not change with its item
     * count.
     */
    public RecyclerView setupRecycler(CallLogsAdapter adapter, int rvId, int cacheSize) {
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
     * Sets only the custom-view option, which hides the system title, then turns the up arrow back
     * on and tints it black. It returns null and changes nothing when there is no action bar.
     */
    public ActionBar setupActionBar(int layoutId){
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
        return actionBar;
    }

    public CalllogsSection section;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_logs);

        setupActionBar(R.layout.contact_logs_header);
        bindViews();

        // A missing extra gives 0, which is looked up like any other id.
        long sectionId = getIntent().getLongExtra("sectionId", 0);
        // Actor 5 must be a CallLogsTab, matching its getActorCategory. A number no longer listed
        // closes the screen.
        section = ((CallLogsTab) AppActorHub.getInstance().getActor(5)).presenter.findSectionById(sectionId);
        if (section == null) {
            finish();
            return;
        }

        titleText.setText(section.name);
        // The number comes from the first entry, so a found section needs at least one entry;
        // get(0) on an empty list throws IndexOutOfBoundsException.
        numberText.setText(section.getCopy().get(0).getNumber());

        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_feed));
        adapter = new CallLogsAdapter(section.getCopy());

        recyclerView = setupRecycler(adapter, R.id.recycler_view, 1);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home id is the up arrow enabled in setupActionBar.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class CallLogsAdapter extends BaseQuickAdapter<CalllogsBean, BaseViewHolder> {

        /**
         * Gives a two-digit month, the month character, the day, a four-digit year, then 12-hour
         * time with an AM/PM marker, in the default locale; one formatter serves every row.
         */
        public SimpleDateFormat dateFormat = new SimpleDateFormat("MM月 dd,yyyy,hh:mm a");

        public CallLogsAdapter(List<CalllogsBean> data) {
            super(R.layout.layout_sms, data);
        }

        @Override
        public void convert(BaseViewHolder helper, CalllogsBean item) {

            // Outgoing calls get that label whatever their duration. Incoming and missed types are
            // split by duration alone: a positive duration shows received, and zero or less shows
            // missed. Any other type shows unknown.
            if (item.getType() == CallLog.Calls.OUTGOING_TYPE){
                helper.setImageResource(R.id.sms_left_icon, R.drawable.ic_baseline_call_made_24);
                helper.setText(R.id.recovered_summary_text, R.string.outgoing);
            } else if (item.getType() == CallLog.Calls.INCOMING_TYPE || item.getType() == CallLog.Calls.MISSED_TYPE){
                if(item.getDuration() > 0){
                    helper.setImageResource(R.id.sms_left_icon, R.drawable.ic_baseline_call_received_24);
                    helper.setText(R.id.recovered_summary_text, R.string.incoming);
                } else {
                    helper.setImageResource(R.id.sms_left_icon, R.drawable.ic_baseline_call_missed_24);
                    helper.setText(R.id.recovered_summary_text, R.string.missed);
                }
            } else {
                helper.setImageResource(R.id.sms_left_icon, R.drawable.ic_call_settings);
                helper.setText(R.id.recovered_summary_text, R.string.unknown);
            }
            helper.setText(R.id.recovered_time_text, dateFormat.format(item.getDate()));

            int remaining = item.getDuration();
            // A recycled row must not keep the duration of the call it showed before.
            helper.setText(R.id.recovered_time_delete_text, "");
            if (remaining > 0){

                // Example: 3725 seconds gives 1 hour, leaving 125, then 2 minutes, leaving 5
                // seconds, so the text reads "1 hour 2 min 5 sec".
                int hours = 0;
                if (remaining >= 60 * 60) {
                    hours = remaining / (60 * 60);
                    remaining -= hours * (60 * 60);
                }
                int minutes = 0;
                if (remaining >= 60) {
                    minutes = remaining / 60;
                    remaining -= minutes * 60;
                }
                int seconds = remaining;

                StringBuffer stringBuffer = new StringBuffer();
                // Zero parts are left out, so 60 seconds reads "1 min " with its trailing space.
                if (hours > 0) {
                    stringBuffer.append(hours);
                    stringBuffer.append(" hour ");
                }
                if (minutes > 0) {
                    stringBuffer.append(minutes);
                    stringBuffer.append(" min ");
                }
                if (seconds > 0) {
                    stringBuffer.append(seconds);
                    stringBuffer.append(" sec");
                }

                // A missed-type entry with a positive duration builds the text but keeps the blank
                // set above.
                if (item.getType() != CallLog.Calls.MISSED_TYPE){
                    helper.setText(R.id.recovered_time_delete_text, stringBuffer.toString());
                }
            }

            new StringBuilder("type = ").append(item.getType()).append(" duration=").append(item.getDuration());
        }
    }

}
