/*
 * Base for scan result tabs. It shows found ScanBean items in a five-column ScanAdapter grid.
 * onAttach must store the host activity first. setupList then creates the adapter that addHeader,
 * addItem and the click handler rely on. A tap shows the "insert_view" interstitial ad when one is
 * available and otherwise opens the file directly. Photos open in a ViewerDialog and videos open
 * through VideoOpener. Positions posted on the "item_position" LiveEventBus channel mark items as
 * recovered.
 */
package com.solrenia.seach.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.solrenia.seach.R;
import com.solrenia.seach.adaper.ScanAdapter;
import com.solrenia.seach.callbcak.RestoreCallback;
import com.solrenia.seach.dialog.ViewerDialog;
import com.solrenia.seach.model.ScanBean;
import com.tellalor.ad.AdmobManager;
import com.tellalor.ad.InterstitialInfo;

import app.intent.RecoveringActivity;

import app.ui.VideoOpener;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class ScanBaseFragment extends BaseFragment implements RestoreCallback {

    public ScanAdapter adapter;
    public int tabIndex;
    /**
     * Set in onAttach, which requires the host to be an Activity. All methods that inflate, post
     * or open files use it.
     */
    public Activity activity;
    public ScanProcessCallback processCallback;
    public String scanType;

    /**
     * Can be called from a scanning thread. The add is posted to the UI thread because adapter
     * changes must happen there.
     */
    public void addItem(ScanBean item) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception from the add is printed and dropped, so one failed item does not
                // stop later ones.
                try {
                    adapter.addData(item);
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                }

            }
        });
    }


    public void addHeader() {
        // The header starts hidden. As the adapter's header it sits ahead of the data, which is
        // why markRecovered adds 1 to the position.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.clean_ad, null, false);
        headerView.setVisibility(View.GONE);
        adapter.setHeaderView(headerView);
        // Preloads the interstitial that the item click handler later looks up under the same
        // "insert_view" key.
        AdmobManager.getInstance(activity).preloadAd("insert_view", 1);

    }

    public void setupList(RecyclerView recyclerView, String type) {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 5);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Each call replaces the adapter with a new, empty one, so the header and items must be
        // added after this call.
        adapter = new ScanAdapter(R.layout.list_item_card, new ArrayList<>(), activity);
        recyclerView.setAdapter(adapter);
        setItemClickListener(type);

    }

    public void setItemClickListener(String type) {
        adapter.setOnItemClickListener((clickedAdapter, view, position) -> {
            InterstitialInfo interstitialInfo = AdmobManager.getInstance(activity).getInterstitialInfo("insert_view");
            if (interstitialInfo != null) {
                // The file opens from the callback the ad manager invokes, not right away.
                AdmobManager.getInstance(activity).showInterstitialWithListener(activity, interstitialInfo, interstitialAd -> {
                    openFileAfterAd(view, type, position, interstitialAd);
                });
            }else{
                openFile(view, type, position);
            }

        });
    }

    public final void openFileAfterAd(View view, String type, int position, InterstitialAd interstitialAd) {
        openFile(view, type, position);
    }

    /**
     * Only "photo" and "video" are handled. Any other type ignores the tap.
     */
    public final void openFile(View view, String type, int position) {
        String filePath = adapter.getData().get(position).getFilePath();
        if ("photo".equals(type)) {
            openViewer(view, filePath,position, this);
        } else if ("video".equals(type)) {
            VideoOpener.open(activity, filePath, type, position);
        }
    }

    public final void openViewer(View view, String filePath, int position, RestoreCallback callback) {
        // This fragment is passed as the RestoreCallback, so a restore started in the viewer comes
        // back to onRestore with the same position.
        ViewerDialog viewerDialog = new ViewerDialog(activity, position, "photo", filePath, callback);
        viewerDialog.setSingleSrcView(view.findViewById(R.id.iv_board), filePath)
                .setXPopupImageLoader(new SmartGlideImageLoader(0, 0))
                .isShowSaveButton(false);
        // Gives the dialog the default popup settings of a new XPopup.Builder, because the dialog
        // is created with its constructor and not through the builder.
        viewerDialog.popupInfo = new XPopup.Builder(getContext()).popupInfo;
        viewerDialog.show();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LiveEventBus
                .get("item_position", Integer.class)
                .observe(this, this::onPositionSelected);
    }

    public final void onPositionSelected(Integer position) {
        // -1 means "no position" and is ignored.
        if (position == -1) {
            return;
        }
        markRecovered(position);
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    @Override
    public void onAttach(@NonNull @NotNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setProcessCallback(ScanProcessCallback processCallback) {
        this.processCallback = processCallback;
    }

    public void setScanType(String type) {
        this.scanType = type;
    }


    public interface ScanProcessCallback {

        void onProgress(int count, int total);

        void onFound(int count, int total);

        void onDeleted(int pathCount, int count);

        void onFinished(boolean result);

        void onExitRequested();
    }

    /**
     * position is a data index. The adapter position is one higher because of the header, so data
     * index 0 refreshes adapter row 1.
     */
    public final void markRecovered(int position) {
        adapter.getData().get(position).setRecovery(true);
        adapter.notifyItemChanged(position+1);
    }

    @Override
    public void onRestore(int position, String path, String type) {
        RecoveringActivity.start(activity, path, type, position);
    }
}
