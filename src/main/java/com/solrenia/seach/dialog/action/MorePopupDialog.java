/*
 * Shows a list popup anchored to another view. Each row is a string resource id. onCreate builds a
 * vertical RecyclerView backed by MorePopupAdapter and loads the list given to the constructor. A
 * tap reports the position and its resource id to the optional SelectedListener and then closes
 * the popup.
 */
package com.solrenia.seach.dialog.action;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.AttachPopupView;
import com.solrenia.seach.R;

import java.util.List;

public class MorePopupDialog extends AttachPopupView {

    /**
     * Passed straight to adapter.setList in onCreate, so changes made to this list before onCreate
     * runs are shown.
     */
    public final List<Integer> items;
    public SelectedListener selectedListener;
    public MorePopupAdapter adapter;

    public MorePopupDialog(@NonNull Context context) {
        // Leaves items null, so the popup is created without a list.
        this(context, null);
    }

    public MorePopupDialog(@NonNull Context context, List<Integer> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_file_ext_more;
    }

    @Override
    public int getMaxWidth() {
        return super.getMaxWidth();
    }

    // Sets up the item list once the popup content has been created
    @Override
    public void onCreate() {
        // Makes the popup window's navigation bar transparent so it does not show a solid bar
        // behind the popup.
        dialog.getWindow().setNavigationBarColor(
                ContextCompat.getColor(getContext(), android.R.color.transparent));
        adapter = new MorePopupAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
        RecyclerView recyclerView = findViewById(R.id.rv_popup_list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setList(items);
    }

    /**
     * Reads the item from the adapter field and not the parameter. Both refer to the same
     * MorePopupAdapter because onCreate registers this method on it.
     */
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (selectedListener != null) {
            // The value passed is the string resource id stored at that row. For example, position
            // 2 of a list of three ids reports the third id.
            selectedListener.onItemSelected(position, this.adapter.getItem(position));
        }
        // Closes the popup after every tap, even when no listener is set.
        dialog.dismiss();
    }

    public void setSelectedListener(SelectedListener listener) {
        this.selectedListener = listener;
    }

    public interface SelectedListener {

        void onItemSelected(int position, @StringRes int res);
    }
}
