package com.solrenia.seach.livedata

/**
 * @Description: 失败结果
 * @param code 接口服务端返回结果码
 * @param msg 错误描述信息
 */
data class LiveFailedResult<T>(override val code: Int, override val msg: String) : LiveResult<T>(code = code, msg = msg) {
    /**
     * A code of 0 still makes isSuccess true for this result.
     */
    override fun toString(): String {
        return "LiveFailedResult(code=$code, msg=$msg)"
    }
}
