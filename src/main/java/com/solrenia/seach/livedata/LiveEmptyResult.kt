package com.solrenia.seach.livedata

/**
 * @Description: 空结果 — the request succeeded with no data.
 */
class LiveEmptyResult<T> : LiveResult<T>()
