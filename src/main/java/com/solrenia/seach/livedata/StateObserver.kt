/*
 * Receives a request's outcome by kind (data, empty, failure code or exception), plus a completion
 * signal.
 */
package com.solrenia.seach.livedata

/**
 * @Description: 结果回调 — what a StateObserverWrapper hands each result to.
 */
interface StateObserver {
    fun onSuccess(data: Any?)
    fun onEmpty()
    fun onFailed(code: Int, msg: String)
    fun onError(e: Throwable)
    fun onComplete()
}
