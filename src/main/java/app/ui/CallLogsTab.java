/*
 * Call-log list screen built on SectionListActivity, registered as actor category 5 with a
 * CallLogsSearchImpl presenter. Its header shows a title and a stored summary count.
 */
package app.ui;

import com.solrenia.seach.R;
import com.solrenia.seach.activity.impl.CallLogsSearchImpl;
import com.orhanobut.hawk.Hawk;

import java.util.Random;

public class CallLogsTab extends SectionListActivity<CallLogsSearchImpl> {

    @Override
    public void onPreInit() {

    }

    @Override
    public void setupLayout() {
        titleView.setText(R.string.call_settings_title);
        // The first run stores a random count from 65 to 799 (nextInt(735) gives 0 to 734) plus a
        // unit under "sms_count". Later runs show that stored text.
        String value = Hawk.get("sms_count", "");
        if (value.equals("")) {
            int count = new Random().nextInt(735) + 65;
            String unit = getResources().getString(R.string.scan_present_unit);
            summaryView.setText(count + unit);
            Hawk.put("sms_count", count + unit);
        } else {
            summaryView.setText(value);
        }
    }

    @Override
    public void initPresenter() {
        presenter = new CallLogsSearchImpl(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.actor_section_list;
    }

    @Override
    public int getActorCategory() {
        return 5;
    }
}
