/*
 * Tells the data-binding runtime how to build the generated binding for each of the app's bound
 * layouts. It also chains the base-adapters mapper through collectDependencies so that library's
 * layouts resolve as well. The static block registers every layout in three tables through bind.
 * getDataBinder checks the root view's tag against the expected layout before creating the
 * binding, and getLayoutId turns a tag back into a layout id.
 */
package com.tellalor.ad;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.R;
import com.solrenia.seach.databinding.ActivityDeleteFinishBindingImpl;
import com.solrenia.seach.databinding.ActivityDocDetailBindingImpl;
import com.solrenia.seach.databinding.ActivityDuplicateFileBindingImpl;
import com.solrenia.seach.databinding.ActivityFreeThreeDayBindingImpl;
import com.solrenia.seach.databinding.ActivityMainBindingImpl;
import com.solrenia.seach.databinding.ActivityMediaRestoreBindingImpl;
import com.solrenia.seach.databinding.ActivityPersonalBindingImpl;
import com.solrenia.seach.databinding.ActivityPurchase3BindingImpl;
import com.solrenia.seach.databinding.ActivityPurchaseBindingImpl;
import com.solrenia.seach.databinding.ActivityRecoveringBindingImpl;
import com.solrenia.seach.databinding.ActivityRestoreBindingImpl;
import com.solrenia.seach.databinding.ActivityScanBindingImpl;
import com.solrenia.seach.databinding.ActivitySettingBindingImpl;
import com.solrenia.seach.databinding.ActivityValvoNoBindingImpl;
import com.solrenia.seach.databinding.DialogDeleteDupFilesProgressBindingImpl;
import com.solrenia.seach.databinding.DialogMediaPreviewBindingImpl;
import com.solrenia.seach.databinding.FragmentAlbumBindingImpl;
import com.solrenia.seach.databinding.NotifyPushActLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BiFunction;

/**
 * The app's mapper: viewTagIds marks each bound layout, BINDINGS builds its binding, and LAYOUT_IDS
 * maps the tag its root carries ("layout/<name>_0") back to it. Other layouts give null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  /**
   * The runtime also consults the mappers returned here, so layouts from the base-adapters library
   * resolve without being listed below.
   */
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Value 1 marks a registered layout. SparseIntArray returns 0 for missing ids, which
   * getDataBinder treats as unbound.
   */
  public static final SparseIntArray viewTagIds = new SparseIntArray();
  /**
   * Constructor references that take the binding component and the root view, keyed by layout id.
   */
  private static final SparseArray<BiFunction<DataBindingComponent, View, ViewDataBinding>> BINDINGS =
      new SparseArray<>();

  static {
    // This block must stay after the declarations of viewTagIds and BINDINGS. Static fields are
    // initialised in source order, so bind would find null tables if it ran first.
    bind(R.layout.activity_main, "layout/activity_main_0", ActivityMainBindingImpl::new);
    bind(R.layout.activity_scan, "layout/activity_scan_0", ActivityScanBindingImpl::new);
    bind(R.layout.fragment_album, "layout/fragment_album_0", FragmentAlbumBindingImpl::new);
    bind(R.layout.activity_restore, "layout/activity_restore_0", ActivityRestoreBindingImpl::new);
    bind(R.layout.activity_recovering, "layout/activity_recovering_0", ActivityRecoveringBindingImpl::new);
    bind(R.layout.activity_purchase, "layout/activity_purchase_0", ActivityPurchaseBindingImpl::new);
    bind(R.layout.activity_free_three_day, "layout/activity_free_three_day_0",
        ActivityFreeThreeDayBindingImpl::new);
    bind(R.layout.activity_doc_detail, "layout/activity_doc_detail_0",
        ActivityDocDetailBindingImpl::new);
    bind(R.layout.activity_media_restore, "layout/activity_media_restore_0",
        ActivityMediaRestoreBindingImpl::new);
    bind(R.layout.dialog_media_preview, "layout/dialog_media_preview_0",
        DialogMediaPreviewBindingImpl::new);
    bind(R.layout.activity_doc_scan, "layout/activity_doc_scan_0", ActivityValvoNoBindingImpl::new);
    bind(R.layout.activity_duplicate_file, "layout/activity_duplicate_file_0",
        ActivityDuplicateFileBindingImpl::new);
    bind(R.layout.dialog_delete_dup_files_progress, "layout/dialog_delete_dup_files_progress_0",
        DialogDeleteDupFilesProgressBindingImpl::new);
    bind(R.layout.activity_delete_finish, "layout/activity_delete_finish_0",
        ActivityDeleteFinishBindingImpl::new);
    bind(R.layout.activity_purchase3, "layout/activity_purchase3_0",
        ActivityPurchase3BindingImpl::new);
    bind(R.layout.activity_personal, "layout/activity_personal_0",
        ActivityPersonalBindingImpl::new);
    bind(R.layout.activity_setting, "layout/activity_setting_0", ActivitySettingBindingImpl::new);
    bind(R.layout.notify_push_act_layout, "layout/notify_push_act_layout_0",
        NotifyPushActLayoutBindingImpl::new);
  }

  /**
   * Writes one layout into all three tables so the lookups stay consistent. LAYOUT_IDS sits in a
   * nested class that is initialised on its first use here. Registering the same tag twice keeps
   * the last layout id.
   */
  private static void bind(int layoutId, String tag,
      BiFunction<DataBindingComponent, View, ViewDataBinding> binding) {
    viewTagIds.put(layoutId, 1);
    BINDINGS.put(layoutId, binding);
    InnerLayoutIdLookup.LAYOUT_IDS.put(tag, layoutId);
  }

  @SuppressWarnings("unchecked")
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: for activity_main the root must carry "layout/activity_main_0". A missing tag
    // throws RuntimeException. An unknown tag maps to null, and one belonging to another layout,
    // such as "layout/activity_scan_0", maps to a different id; either case throws
    // IllegalArgumentException.
    if (viewTagIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
      if (!Integer.valueOf(layoutId).equals(InnerLayoutIdLookup.LAYOUT_IDS.get(view.getTag()))) {
        throw new IllegalArgumentException("The tag of this layout is invalid. Received: " + view.getTag());
      }
      return BINDINGS.get(layoutId).apply(bindingComponent, view);
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = InnerLayoutIdLookup.LAYOUT_IDS.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.BR_NAMES.get(localId);
  }

  /**
   * For a registered layout this path only insists that the first view is tagged. It then returns
   * null for every layout, since each binding here is built from a single root view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    if (viewTagIds.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> BR_NAMES = new SparseArray<String>(1);

    static {
      BR_NAMES.put(0, "_all");
    }
  }

  /**
   * Filled only by bind; read by getDataBinder and getLayoutId.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<String, Integer>();
  }
}
