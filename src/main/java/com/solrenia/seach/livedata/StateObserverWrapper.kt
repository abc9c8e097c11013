/*
 * Adapts a StateObserver to IStateObserver<Any?> by forwarding each callback with its arguments
 * unchanged, so it can observe LiveResult values of any data type.
 */
package com.solrenia.seach.livedata

/**
 * @Description: IStateObserver 包装
 */
class StateObserverWrapper(private val observer: StateObserver) : IStateObserver<Any?>() {
    override fun onSuccess(data: Any?) = observer.onSuccess(data)
    override fun onEmpty() = observer.onEmpty()
    override fun onFailed(code: Int, msg: String) = observer.onFailed(code, msg)
    override fun onError(e: Throwable) = observer.onError(e)
    override fun onComplete() = observer.onComplete()
}
