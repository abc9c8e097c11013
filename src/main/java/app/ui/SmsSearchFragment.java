/*
 * Configures the shared section-list screen for SMS and MMS with its layout, title and an
 * SmsSearchImpl presenter. It reports category 3, the number SmsSectionActivity passes to
 * AppActorHub.getActor before casting to this class.
 */
package app.ui;

import com.solrenia.seach.R;
import com.solrenia.seach.activity.impl.SmsSearchImpl;

public class SmsSearchFragment extends SectionListActivity<SmsSearchImpl> {
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_sms;
    }

    @Override
    public int getActorCategory() {
        return 3;
    }

    @Override
    public void setupLayout() {
        titleView.setText(R.string.sms_and_mms);
    }

    @Override
    public void initPresenter() {
        presenter = new SmsSearchImpl(this);
    }

    @Override
    public void onFileStateChanged() {
    }
}
