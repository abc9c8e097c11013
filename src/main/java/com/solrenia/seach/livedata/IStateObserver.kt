/*
 * Dispatches each LiveResult emitted by LiveData to the subclass callback for its concrete result
 * type, then calls onComplete once per emitted value.
 */
package com.solrenia.seach.livedata

import androidx.lifecycle.Observer

//LiveData 封装
abstract class IStateObserver<T> : Observer<LiveResult<T>> {
    override fun onChanged(value: LiveResult<T>) {
        when (value) {
            is LiveSuccessResult -> onSuccess(value.dataResult)
            is LiveEmptyResult -> onEmpty()
            is LiveFailedResult -> onFailed(value.code, value.msg)
            is LiveErrorResult -> onError(value.throwable)
        }
        // Runs after any matched branch, and also on its own when the value is a plain LiveResult
        // that no branch matches.
        onComplete()
    }

    abstract fun onSuccess(data: T)
    abstract fun onEmpty()
    abstract fun onFailed(code: Int, msg: String)
    abstract fun onError(e: Throwable)
    abstract fun onComplete()
}
