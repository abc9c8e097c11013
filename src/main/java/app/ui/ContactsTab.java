/*
 * Contacts list screen on SectionListActivity, registered as actor category 4 with a
 * ContactsSearchImpl presenter. The header logic is the same as in CallLogsTab.
 */
package app.ui;

import com.solrenia.seach.R;
import com.solrenia.seach.activity.impl.ContactsSearchImpl;
import com.orhanobut.hawk.Hawk;

import java.util.Random;

public class ContactsTab extends SectionListActivity<ContactsSearchImpl> {


    @Override
    public void onPreInit() {

    }

    @Override
    public void setupLayout() {
        titleView.setText(R.string.contact_and_calendar);
        // This reads and writes the same "sms_count" key as CallLogsTab, so whichever screen sets
        // it first fixes the summary text both show.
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
        presenter = new ContactsSearchImpl(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.actor_section_list;
    }

    @Override
    public int getActorCategory() {
        return 4;
    }
}
