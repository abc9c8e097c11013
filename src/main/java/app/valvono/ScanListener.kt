package app.valvono

import com.solrenia.seach.model.ScanBean

/**
 * Called once per scanned file, then once when the scan finishes.
 */
interface ScanListener {
    /**
     * 每扫描一个文件回调
     * @param scanBean 文件信息
     */
    fun onFileScanned(scanBean: ScanBean, currentTotalTime: Long)

    /**
     * 扫描完成回调
     */
    fun onScanFinished()
}
