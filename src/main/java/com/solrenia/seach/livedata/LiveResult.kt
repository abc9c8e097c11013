package com.solrenia.seach.livedata

/**
 * @param code 接口服务端返回结果码
 * @param msg 描述信息
 * @param data 接口数据
 * @param error 异常
 */
open class LiveResult<T>(
    open val data: T? = null, open val code: Int = -1, open val msg: String = "", open val error: Throwable? = null
) {
    /**
     * Only code 0 counts; the default -1 reads as not successful.
     */
    val isSuccess: Boolean
        get() = code == 0
}
