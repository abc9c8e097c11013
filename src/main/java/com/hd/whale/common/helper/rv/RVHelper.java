/*
 * Wires a RecyclerView, a BaseQuickAdapter and an optional SwipeRefreshLayout into one paginated
 * list. Builder collects the options; the private constructor copies them, and applyBuilder
 * installs the layout manager, animations, decoration, pull-to-refresh and load-more. Refresh and
 * load-more callbacks hand the caller a page number and size. The caller feeds results back
 * through insertItems (or appendItems, prependItems, replaceItems), which fills or extends the
 * adapter, advances page, updates the load-more footer and schedules the refresh spinner to stop.
 * page is the shared cursor: when it is 1, the next result replaces the list.
 */
package com.hd.whale.common.helper.rv;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hd.whale.common.helper.rv.decoration.SpacesItemDecoration;
import com.hd.whale.common.helper.rv.view.DefaultLoadMoreView;
import com.hd.whale.common.utils.DisplayUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * @ClassName RVHelper
 * @Description 列表辅助类
 */
public class RVHelper<T> {
    /**
     * Values accepted by setLoadMoreStatus; STATUS_IDLE matches no case there and changes nothing.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_END = 3;
    public static final int STATUS_COMPLETE = 4;
    public final Context context;
    public final BaseQuickAdapter<T, BaseViewHolder> adapter;
    public final RecyclerView recyclerView;
    @Nullable
    public final RefreshListener refreshListener;
    @Nullable
    public final LoadMoreListener loadMoreListener;
    public RefrshHelper refreshHelper;
    /**
     * Page the next result belongs to. It starts at 1, is reset to 1 by refresh, resetPage and
     * replaceItems, and is incremented by each non-empty insertItems.
     */
    public int page;
    public final int pageSize;
    public final int firstPage = 1;
    /**
     * Main-looper handler, so the stop-refresh task touches the SwipeRefreshLayout on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily and reused, so a pending stop can be cancelled and re-posted.
     */
    public Runnable stopRefreshTask;
    public final boolean loadMoreEnabled;

    /**
     * 添加数据
     *
     * @param items 数据列表
     */
    public void appendItems(List<T> items) {
        insertItems(items, -1);
    }

    /**
     * 头部添加
     *
     * @param items 数据列表
     */
    public void prependItems(List<T> items) {
        // Index 0 only matters past the first page; when page is 1, insertItems replaces the whole
        // list instead.
        insertItems(items, 0);
        // Scrolls to the top so the newly added head items are visible.
        recyclerView.scrollToPosition(0);
    }

    public void postStopRefreshing() {
        postStopRefreshingDelayed(500);
    }

    public void postStopRefreshingDelayed(long delay) {
        // Any pending stop is cancelled before re-posting, so only the latest call counts: calls
        // at 0 ms and 300 ms with 500 ms delays hide the spinner at 800 ms.
        if (stopRefreshTask != null) {
            handler.removeCallbacks(stopRefreshTask);
        } else {
            stopRefreshTask = new StopRefreshRunnable(this);
        }
        handler.postDelayed(stopRefreshTask, delay);
    }

    public List<T> getData() {
        return adapter.getData();
    }

    /**
     * 当前页码
     *
     * @return 页码
     */
    public int getPage() {
        return page;
    }

    /**
     * @return 每页数据大小
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * @return 起始页码
     */
    public int getStartPage() {
        return firstPage;
    }

    /**
     * 通过Builder应用设置
     *
     * @param builder 帮助类
     */
    public final void applyBuilder(Builder<T> builder) {
        // Builder.build() always fills itemAnimator, so this is skipped only when a builder
        // reaches here without going through build().
        if (builder.itemAnimator != null) {
            recyclerView.setItemAnimator(builder.itemAnimator);
        }
        adapter.setAdapterAnimation(builder.adapterAnimation == null ? new DefaultListAnimator() : builder.adapterAnimation);
        // Without a given layout manager, a non-reversed LinearLayoutManager is made from
        // orientation; with one, orientation is ignored.
        if (builder.layoutManager == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, builder.orientation, false));
        } else {
            recyclerView.setLayoutManager(builder.layoutManager);
        }
        recyclerView.setAdapter(adapter);
        if (builder.decorationEnabled) {
            RecyclerView.ItemDecoration itemDecoration = builder.itemDecoration;
            // Decoration is on by default. When none is supplied, a SpacesItemDecoration is built
            // with a transparent color and a 10 dp value converted to pixels.
            if (itemDecoration == null) {
                itemDecoration = new SpacesItemDecoration(context).setDivider(android.R.color.transparent, DisplayUtils.dp2px(10.0F), 0.0F, 0.0F);
            }
            recyclerView.addItemDecoration(itemDecoration);
        }
        if (builder.swipeRefreshLayout != null) {
            refreshHelper = RefrshHelper.create(builder.swipeRefreshLayout);
            // Refresh is wired only when a SwipeRefreshLayout was given. The callback gets the
            // first page, so the list it loads replaces the shown one.
            refreshHelper.setRefreshListener(() -> {
                if (refreshListener != null) {
                    // The assignment resets page to firstPage before the call, so the reply passed
                    // to insertItems takes the page == 1 branch and calls setList.
                    refreshListener.onRefresh(page = firstPage, pageSize);
                }
            });
        }
        if (loadMoreEnabled) {
            // Runs only when load-more was enabled in the builder. The footer uses
            // DefaultLoadMoreView, and autoLoadMore is passed on from the builder, where it is
            // false by default.
            BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
            loadMoreModule.setEnableLoadMore(true);
            loadMoreModule.setLoadMoreView(new DefaultLoadMoreView(0));
            loadMoreModule.setAutoLoadMore(builder.autoLoadMore);
            // The listener gets the next page; insertItems advances page once it arrives.
            loadMoreModule.setOnLoadMoreListener(() -> {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore(page, pageSize);
                }
            });
        }
    }

    /**
     * 是否为第一页
     *
     * @return true 第一页
     */
    public boolean isFirstPage() {
        // Compares with the literal 1, the same value as firstPage.
        return page == 1;
    }

    public final void endRefresh() {
        // Hides the spinner at once, unlike postStopRefreshing, which waits.
        setRefreshing(false);
    }

    /**
     * 重新分页
     */
    public void resetPage() {
        page = 1;
    }

    /**
     * 替换内容
     *
     * @param items 替换数据
     */
    public void replaceItems(List<T> items) {
        // Resetting page first makes insertItems call setList, which drops the old rows. A null or
        // empty list leaves the old rows in place and only marks load-more as ended.
        page = 1;
        insertItems(items, -1);
    }

    /**
     * @param status 加载更多状态
     * @see LoadStatus
     */
    public void setLoadMoreStatus(@LoadStatus int status) {
        setLoadMoreStatus(status, false);
    }

    public void setLoadMoreStatus(@LoadStatus int status, boolean gone) {
        // Uses the adapter's load-more module; gone is passed only to loadMoreEnd, to hide the
        // footer instead of showing the end view.
        BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
        switch (status) {
            case STATUS_LOADING:
                loadMoreModule.loadMoreToLoading();
                break;
            case STATUS_FAILED:
                loadMoreModule.loadMoreFail();
                break;
            case STATUS_END:
                loadMoreModule.loadMoreEnd(gone);
                break;
            case STATUS_COMPLETE:
                loadMoreModule.loadMoreComplete();
                break;
            default:
                break;
        }
    }

    public void setPage(int page) {
        // Zero and negative pages are ignored, keeping the current value.
        if (page <= 0) {
            return;
        }
        this.page = page;
    }

    public void setRefreshing(boolean refreshing) {
        // No-op when no SwipeRefreshLayout was given to the builder.
        if (refreshHelper != null) {
            refreshHelper.getSwipeRefreshLayout().setRefreshing(refreshing);
        }
    }

    /**
     * 插入数据(支持分页加载)
     *
     * @param items 数据列表
     * @param at 插入位置
     */
    public void insertItems(List<T> items, int at) {
        // Example with pageSize 20: on page 1, 20 items replace the list, page becomes 2 and the
        // footer is set to complete. On page 2, 7 items are appended, page becomes 3 and the
        // footer is set to end, because 7 < 20.
        if (items != null && items.size() > 0) {
            int size = items.size();
            if (page == 1) {
                adapter.setList(items);
            } else {
                // Positions outside 0..size, such as the -1 from appendItems, fall back to
                // appending at the end.
                if (at >= 0 && at <= getData().size()) {
                    adapter.addData(at, items);
                } else {
                    adapter.addData(items);
                }
            }
            page += 1;
            // The footer status is updated only when the adapter class implements LoadMoreModule;
            // other adapters skip it.
            if (adapter instanceof LoadMoreModule) {
                if (size < pageSize) {
                    setLoadMoreStatus(STATUS_END);
                } else {
                    setLoadMoreStatus(STATUS_COMPLETE);
                }
            }
            postStopRefreshing();
        } else {
            if (adapter instanceof LoadMoreModule) {
                setLoadMoreStatus(STATUS_END);
            }
            postStopRefreshing();
        }
    }

    /**
     * Copies the builder's values, starts page at 1 and then applies the view setup, so the helper
     * is ready when build() returns.
     */
    private RVHelper(Builder<T> builder) {
        this.context = builder.context;
        this.adapter = builder.adapter;
        this.recyclerView = builder.recyclerView;
        this.refreshListener = builder.refreshListener;
        this.loadMoreListener = builder.loadMoreListener;
        this.page = 1;
        this.pageSize = builder.pageSize;
        this.loadMoreEnabled = builder.loadMoreEnabled;
        applyBuilder(builder);
    }

    /**
     * Source-only annotation that restricts setLoadMoreStatus arguments to the five status
     * constants.
     */
    @IntDef(value = {
            STATUS_IDLE,
            STATUS_LOADING,
            STATUS_FAILED,
            STATUS_END,
            STATUS_COMPLETE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadStatus {
    }

    /**
     * Collects options for one RecyclerView and adapter. Defaults are a vertical linear layout,
     * page size 20, decoration on, load-more off and auto load-more off.
     */
    public static class Builder<T> {
        public final RecyclerView recyclerView;
        public final BaseQuickAdapter<T, BaseViewHolder> adapter;
        public BaseAnimation adapterAnimation;
        public RefreshListener refreshListener;
        public LoadMoreListener loadMoreListener;
        public SwipeRefreshLayout swipeRefreshLayout;
        public RecyclerView.ItemAnimator itemAnimator;
        public RecyclerView.ItemDecoration itemDecoration;
        public RecyclerView.LayoutManager layoutManager;
        public int orientation = RecyclerView.VERTICAL;
        public boolean loadMoreEnabled = false;
        public int pageSize = 20;
        public final Context context;
        public boolean autoLoadMore = false;
        public boolean decorationEnabled = true;

        public Builder(@NonNull Context context, @NonNull RecyclerView recyclerView, @NonNull BaseQuickAdapter<T, BaseViewHolder> adapter) {
            // Delegates with no SwipeRefreshLayout, so pull-to-refresh stays off unless
            // setSwipeRefreshLayout is called.
            this(context, recyclerView, adapter, null);
        }

        /**
         * @param refreshListener 刷新时监听
         * @return Builder
         */
        public Builder<T> setRefreshListener(RefreshListener refreshListener) {
            this.refreshListener = refreshListener;
            return this;
        }

        public Builder<T> setDecorationEnabled(boolean decorationEnabled) {
            this.decorationEnabled = decorationEnabled;
            return this;
        }

        /**
         * @return 构建RVHelper
         */
        public RVHelper<T> build() {
            // Guarantees a non-null item animator, defaulting to DefaultItemAnimator.
            if (itemAnimator == null) {
                itemAnimator = new DefaultItemAnimator();
            }
            return new RVHelper<>(this);
        }

        public Builder<T> setAdapterAnimation(BaseAnimation adapterAnimation) {
            this.adapterAnimation = adapterAnimation;
            return this;
        }

        public Builder<T> setAutoLoadMore(boolean autoLoadMore) {
            this.autoLoadMore = autoLoadMore;
            return this;
        }

        public Builder<T> setLoadMoreEnabled(boolean loadMoreEnabled) {
            this.loadMoreEnabled = loadMoreEnabled;
            return this;
        }

        public Builder<T> setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
            this.itemAnimator = itemAnimator;
            return this;
        }

        /**
         * @param itemDecoration 间隔
         * @see SpacesItemDecoration
         * @return Builder
         */
        public Builder<T> setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
            this.itemDecoration = itemDecoration;
            return this;
        }

        /**
         * @param layoutManager 缺省时，默认是线性布局
         * @return Builder
         */
        public Builder<T> setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        /**
         * @param loadMoreListener 加载更多监听
         * @return Builder
         */
        public Builder<T> setLoadMoreListener(LoadMoreListener loadMoreListener) {
            this.loadMoreListener = loadMoreListener;
            return this;
        }

        /**
         * @param orientation 布局方向 {@link RecyclerView#HORIZONTAL} {@link RecyclerView#VERTICAL}
         * @return Builder
         */
        public Builder<T> setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder<T> setPageSize(int pageSize) {
            // Zero or negative sizes are ignored, keeping the previous value (20 by default).
            if (pageSize > 0) {
                this.pageSize = pageSize;
            }
            return this;
        }

        public Builder<T> setSwipeRefreshLayout(SwipeRefreshLayout refreshLayout) {
            this.swipeRefreshLayout = refreshLayout;
            return this;
        }

        /**
         * @param context         上下文
         * @param recyclerView    RecyclerView
         * @param adapter         BaseQuickAdapter
         * @param swipeRefreshLayout 下拉刷新
         */
        public Builder(@NonNull Context context, @NonNull RecyclerView recyclerView, @NonNull BaseQuickAdapter<T, BaseViewHolder> adapter,
                       SwipeRefreshLayout swipeRefreshLayout) {
            this.context = context;
            this.recyclerView = recyclerView;
            this.adapter = adapter;
            this.swipeRefreshLayout = swipeRefreshLayout;
        }
    }

    /**
     * Called on swipe refresh with the first page; the spinner keeps showing until insertItems,
     * endRefresh or setRefreshing(false) hides it.
     */
    public interface RefreshListener {
        /**
         * 刷新回调
         *
         * @param page     当前页码 起始值{@link RVHelper#getStartPage()}
         * @param pageSize 每页数据大小 {@link RVHelper#getPageSize()}
         */
        void onRefresh(int page, int pageSize);
    }

    /**
     * Called from the adapter's load-more module. Results go back through insertItems or
     * appendItems, and failures through setLoadMoreStatus(STATUS_FAILED).
     */
    public interface LoadMoreListener {
        /**
         * 加载更多回调
         * {@link Builder#setAutoLoadMore(boolean)} 影响加载更多触发的时机
         *
         * @param page     当前页码 起始值{@link RVHelper#getStartPage()} , {@link RVHelper#STATUS_COMPLETE}加载完成时，需要设置完成后的页码
         * @param pageSize 每页数据大小 {@link RVHelper#getPageSize()}
         * @see RVHelper#setLoadMoreStatus(int)
         */
        void onLoadMore(int page, int pageSize);
    }
}
