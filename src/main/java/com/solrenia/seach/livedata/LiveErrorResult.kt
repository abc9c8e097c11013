/*
 * Wraps a thrown exception as a LiveResult error, leaving data null and code -1.
 */
package com.solrenia.seach.livedata

/**
 * @Description: 异常结果
 * @param throwable 异常
 */
data class LiveErrorResult<T>(val throwable: Throwable) : LiveResult<T>(error = throwable) {
    override fun toString(): String {
        return "LiveErrorResult(throwable=$throwable)"
    }
}
