/*
 * Builds the load-more module for a Java adapter: one static call wraps the given adapter in a new
 * BaseLoadMoreModule, so every call gives the adapter a module of its own.
 */
package loadmore;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

/**
 * The load-more module that BRVAH's LoadMoreModule gives Kotlin adapters by default, for adapters
 * written in Java, which cannot take the interface's default.
 */
public class LoadMoreHelper {

    @NonNull
    public static BaseLoadMoreModule createLoadMoreModule(@NonNull LoadMoreModule module,
                                                          @NonNull BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule(adapter);
    }
}
