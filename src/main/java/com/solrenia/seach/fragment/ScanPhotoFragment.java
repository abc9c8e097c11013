/*
 * Photo tab of the scan screen. Each created fragment registers with the MyScanUtils singleton,
 * builds the grid and header, and starts a "photo" scan on ControllerModel.startScanFile, or on
 * the storage path when useCustomDir is set. Found items go to addItem. Progress and finish counts
 * go to processCallback. The fragment unregisters in onDestroy.
 */
package com.solrenia.seach.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.solrenia.seach.R;
import com.solrenia.seach.databinding.FragmentAlbumBinding;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.model.ScanBean;
import com.solrenia.seach.util.MyScanUtils;
import com.solrenia.seach.util.StorageUtils;

public class ScanPhotoFragment extends ScanBaseFragment implements MyScanUtils.ScanCallBack {

    public FragmentAlbumBinding binding;
    /**
     * Static, so it is shared by all instances. The value from the most recent newInstance call
     * applies to every photo fragment that later starts a scan.
     */
    public static boolean useCustomDir;

    public static ScanPhotoFragment newInstance(boolean useCustomDir) {
        ScanPhotoFragment.useCustomDir = useCustomDir;
        return new ScanPhotoFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers before startScan below, so results reported as soon as the scan starts still
        // reach this fragment.
        MyScanUtils.getInstance().addCallback(this);
        setupList(binding.albumList, getMediaType());
        addHeader();
        String dir = ControllerModel.startScanFile;
        if (useCustomDir) {
            dir = StorageUtils.getStoragePath(context);
        }

        MyScanUtils.getInstance().startScan(dir, getMediaType());

    }

    public String getMediaType() {
        return "photo";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before onActivityCreated, which needs binding.albumList to exist.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_album,
                container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {

        // Removed before the fragment is torn down, so the singleton stops calling into this
        // fragment.
        MyScanUtils.getInstance().removeCallback(this);
        super.onDestroy();

    }

    @Override
    public void onItemFound(ScanBean item) {
        super.addItem(item);
    }

    @Override
    public void onProgress(int total) {
        // processCallback is used without a null check, so setProcessCallback must be called
        // before the scan reports progress. The second argument is always 0.
        processCallback.onFound(total, 0);
    }

    @Override
    public void onScanFinished(int count) {
        // The final count is reported through onDeleted, again with 0 as the second argument.
        processCallback.onDeleted(count, 0);
    }
}
