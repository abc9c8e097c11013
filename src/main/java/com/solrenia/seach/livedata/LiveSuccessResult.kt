/*
 * Wraps delivered data as a LiveResult with code 0, so isSuccess is true.
 */
package com.solrenia.seach.livedata

/**
 * @Description: 成功结果
 */
data class LiveSuccessResult<T>(val dataResult: T) : LiveResult<T>(data = dataResult, code = 0) {
    override fun toString(): String {
        return "LiveSuccessResult(dataResult=$dataResult)"
    }
}
