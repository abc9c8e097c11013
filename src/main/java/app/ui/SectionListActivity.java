/*
 * Shows a searchable sectioned list whose data comes from a presenter that the subclass supplies.
 * onCreate sets the layout and registers with AppActorHub. It then builds the list and its
 * adapter, creates the presenter, binds the views, loads data through the presenter, and finally
 * attaches a billing listener. The search box posts its text as event 1, and the main-thread
 * handler passes message 1 text to presenter.search. onProgress and updateEmptyState rewrite the
 * progress and count text, and showErrorDialog offers a restore purchase that goes through the
 * billing utility.
 */
package app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.hd.whale.common.track.FirebaseManager;
import com.jaeger.library.StatusBarUtil;
import com.solrenia.seach.R;
import com.solrenia.seach.activity.impl.ASearchImpl;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.billing.GoogleBillingUtil;
import com.solrenia.seach.util.billing.MyGoogleBillingListener;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;

import app.dialog.ConfirmDialog;
import app.events.ActivityCallback;
import app.events.AppActorHub;
import app.events.ScreenEvents;

public abstract class SectionListActivity<T extends ASearchImpl> extends AppCompatActivity implements
        ActivityCallback {
    public long createdAt;
    public T presenter;
    /**
     * Set to this activity's class name each time showErrorDialog runs.
     */
    public String className;
    /**
     * Runs on the main looper. Message 1 must carry the query as a String, and it is ignored until
     * a presenter exists.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (presenter != null)
                    presenter.search(adapter, (String) msg.obj);
            }

        }
    };
    public GoogleBillingUtil billingUtil;
    public TextView titleView;
    public TextView summaryView;
    public TextView emptyView;
    public NumberProgressBar progressBar;
    public TextView statusView;
    public RelativeLayout bannerLayout;
    /**
     * listView and recyclerView are both bound to my_recycle_view; listView is the one
     * updateEmptyState shows or hides.
     */
    public RecyclerView listView;
    public RecyclerView recyclerView;
    public SectionedRecyclerViewAdapter adapter;

    public abstract int getLayoutRes();

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public boolean isItemEnabled(int position) {
        return false;
    }

    @Override
    public void setSortOrder(int viewMode) {
        // Precondition: initPresenter has already run, because this writes straight to the
        // presenter.
        presenter.viewMode = viewMode;
    }

    @Override
    public FileFilter getFileFilter() {
        return null;
    }

    @Override
    public void setContentEnabled(boolean enable) {
        // Only the banner's opacity changes, either to full or to a tenth.
        if (enable) {
            bannerLayout.setAlpha(1.0f);
        } else {
            bannerLayout.setAlpha(0.1f);
        }
    }


    @Override
    public void refreshState() {

    }

    @Override
    public SectionedRecyclerViewAdapter getAdapter() {
        return adapter;
    }


    public abstract void setupLayout();

    @Override
    public boolean isFileAccepted(File file) {
        return false;
    }

    @Override
    public void stopScan() {

    }

    public abstract void initPresenter();

    private void bindViews() {
        titleView = findViewById(R.id.title_tv);
        summaryView = findViewById(R.id.summary_tv);
        emptyView = findViewById(R.id.clean_main_result);
        progressBar = findViewById(R.id.lightningProgressBar);
        bannerLayout = findViewById(R.id.banner_layout);
        statusView = findViewById(R.id.scan_description_text_id);
        listView = findViewById(R.id.my_recycle_view);
        // The search box sends its text as message 1 when the user searches.
        EditText searchEdit = findViewById(R.id.search_edit);
        // Returning true consumes every editor action, whatever its action id.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            postEvent(1, v.getText().toString());
            return true;
        });
        // The subclasses fill the title and summary views found above.
        setupLayout();

        // Data loads only after setupLayout has run, and the presenter fills the adapter created
        // in onCreate.
        presenter.loadData();
        presenter.refresh(adapter);


    }

    public boolean isInAppData() {
        return ControllerModel.isInAppData();
    }

    public void setupBilling() {
        billingUtil = GoogleBillingUtil.getInstance();
        // The listener is keyed to this activity and removed again in onDestroy.
        billingUtil.addListener(this, new MyGoogleBillingListener(0) {


            @Override
            public void onProductResult(@NonNull String s, boolean isSubscribe) {

            }

            @Override
            public boolean onPurchaseSuccess(@NonNull Purchase purchase, boolean isSubscribe) {
                // Records the bought data, redraws the list, then returns whatever the parent
                // listener returns.
                if (purchase.getProducts().contains(ControllerModel.IN_APP_PRICE)) {
                    ControllerModel.setInAppData(true);
                }
                getAdapter().notifyDataSetChanged();
                return super.onPurchaseSuccess(purchase, isSubscribe);
            }

            @Override
            public void onFail(@NonNull GoogleBillingUtil.GoogleBillingListenerTag tag, int responseCode, boolean cache) {
                HashMap<String, String> params = new HashMap<>();
                params.put("responseCode", responseCode + "");
                params.put("tag", tag + "");


            }
        });
    }

    public RecyclerView setupRecyclerView(SectionedRecyclerViewAdapter adapter, int recyclerViewId, int spanCount) {
        // Finds the view by id, gives it a vertical LinearLayoutManager and the adapter, and
        // stores it in recyclerView.
        recyclerView = findViewById(recyclerViewId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    public final void onRestorePurchase(ConfirmDialog dialog) {
        // The dialog closes before the restore purchase flow starts, and then the click is logged.
        dialog.dismiss();
        billingUtil.purchaseInApp(this, "restore_data_price");
        FirebaseManager.getInstance().logEvent("in_app_purchase_click");
    }

    public void onTabSelected(int index) {

    }

    public ActionBar setupActionBar(int layoutId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(layoutId);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0);
        }
        return actionBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createdAt = System.currentTimeMillis();


        // The content view must be set before any findViewById. initPresenter precedes bindViews,
        // which runs setupLayout once the views are found, and billing is set up last.
        setContentView(getLayoutRes());
        AppActorHub.getInstance().register(getActorCategory(), this);
        setupActionBar(R.layout.actionbar_horizontal_layout);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.window_background));
        // The adapter is created inline and stored in the field before the presenter or the views
        // use it.
        recyclerView = setupRecyclerView(adapter = new SectionedRecyclerViewAdapter(), R.id.my_recycle_view, 1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        initPresenter();
        bindViews();
        setupBilling();
    }


    @Override
    public void onDestroy() {
        // Undoes the listener and hub registration made in onCreate.
        GoogleBillingUtil.getInstance().removeListener(this);
        AppActorHub.getInstance().unregister(getActorCategory());
        super.onDestroy();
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

    @Override
    public int getActorCategory() {
        return 0;
    }

    @Override
    public boolean isScanning() {
        return false;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public long getStartTime() {
        return createdAt;
    }

    @Override
    public void postEvent(int what, Object obj) {
        ScreenEvents.dispatch(this, what, obj);
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void pauseScanning() {

    }


    @Override
    public void onDataChanged() {

    }

    @Override
    public void onProgress(int matchedCount, int totalCount) {
        // The percent is truncated: 3 of 8 gives 37. With totalCount 0, the float division gives
        // NaN for 0 matched, which casts to 0, or infinity otherwise, which casts to
        // Integer.MAX_VALUE.
        int percent = (int) (matchedCount / (totalCount * 1.0f) * 100);
        progressBar.setProgress(percent);
        // Equal counts show the finished text instead of a percentage.
        if (matchedCount == totalCount) {
            statusView.setText(R.string.scan_finish);
        } else {
            // Every "0" in the template is replaced, not just the first: at 37 percent, a template
            // holding one 0 shows 37 in its place.
            String scanningText = getString(R.string.deep_clean_scanning).replaceAll("0",
                    "" + percent);
            statusView.setText(scanningText);
        }
        // Replaces each "0 file" with the matched count followed by "item", so 12 matches give "12
        // item".
        String result = getString(R.string.scan_file_count)
                .replaceAll("0 file", matchedCount + " " + "item");
        summaryView.setText(result);
    }

    @Override
    public void onFileStateChanged() {

    }

    @Override
    public void checkScanState() {

    }

    public void updateEmptyState(boolean enable, int count) {
        // Shows either the empty view or the list, never both at once.
        if (enable) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
        if (enable || presenter.totalCount != count) {
            // A "0" is prefixed and then every "0" becomes the total plus a space: with totalCount
            // 7, the text starts with "7 " followed by the template.
            String format = "0" + getString(R.string.scan_file_count);
            String countString = format.replaceAll("0", presenter.totalCount + " ");
            summaryView.setText(countString);
        } else {
            String format = "0" + getString(R.string.scan_file_count);
            String countString = format.replaceAll("0", presenter.totalCount + " ");
            summaryView.setText(countString);
        }
    }

    @Override
    public void onScanProgress() {

    }

    public void showErrorDialog(int message) {
        String tip;
        // Codes 1 to 3 each pick a result message; any other code shows the restoring message.
        switch (message) {
            case 1:
                tip = getResources().getString(R.string.dialog_buy_restore_nothing);
                break;
            case 2:
                tip = getResources().getString(R.string.dialog_buy_restore_abnormal);
                break;
            case 3:
                tip = getResources().getString(R.string.dialog_buy_restore_success);
                break;

            default:
                tip = getResources().getString(R.string.dailog_buy_restore_restoring);
                break;
        }

        className = getClass().getName();
        // Confirm goes to onRestorePurchase; the cancel listener does nothing further.
        new ConfirmDialog(this, 4)
                .setTitleText(getResources().getString(R.string.dialog_buy_restore_success_title))
                .setContentText(tip)
                .setCancelText(getResources().getString(R.string.action_fab_close))
                .setConfirmText(getResources().getString(R.string.dialog_button_restore))
                .showCancelButton(true)
                .setCancelClickListener(baseDialog -> {
                })
                .setConfirmClickListener(this::onRestorePurchase)
                .show();
    }
}
