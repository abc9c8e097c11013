/*
 * Recursively walks external storage, keeps files that match a type code (0 images, 1 videos) and
 * turns each match into a ScanBean handed to a suspend callback. startScanFile wraps that walk in
 * a channelFlow: matches are buffered, emitted in batches of ten, and then the leftover is
 * emitted. The whole scan runs inside the flow's producer, so nothing is read from disk until the
 * flow is collected.
 */
package com.solrenia.seach.repository

import android.os.Environment
import com.blankj.utilcode.util.FileUtils
import com.solrenia.seach.model.ControllerModel
import com.solrenia.seach.model.ScanBean
import com.solrenia.seach.util.MyFileUtils
import java.io.File
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow

class FileRepository  {

    suspend fun scanFiles(
        file: File?,
        type: Int,
        onFound: suspend (ScanBean) -> Unit
    ) {
        // A null or missing path ends only this branch, so one bad entry does not stop the rest of
        // the walk.
        if (file == null || !file.exists())
            return
        if (file.isDirectory) {//文件为文件夹
            (file.listFiles() ?: return).forEach {//列出文件夹里所有的文件及文件夹
                //递归，如果是文件夹继续遍历，否则判断文件类型后输出
                scanFiles(it, type, onFound)
            }
        } else {
            // Rejected files are dropped before any metadata is read.
            if(isEligibleFile(file,type).not()) return
            val scanBean = ScanBean()
            val fileType = MyFileUtils.getFileType(file)
            scanBean.filePath = file.path
            scanBean.fileExtension = FileUtils.getFileExtension(file)
            scanBean.fileSize = file.length()
            scanBean.fileName = FileUtils.getFileName(file)
            scanBean.fileDate = FileUtils.getFileLastModified(file)
            scanBean.fileType = fileType
            // getFileType's codes map 0 to "photo" and 1 to "video"; any other code gives an empty
            // string.
            scanBean.fileTypeStr = when(fileType){
                0 -> "photo"
                1 -> "video"
                else -> ""
            }
            onFound(scanBean)
        }
    }

    /**
     * A file passes only if it is outside recoverPath and at least 1024 bytes long (a 1023-byte
     * file fails). After that, type 0 needs an image and type 1 needs a video or video temp file;
     * any other type is rejected.
     */
    fun isEligibleFile(file: File, type: Int): Boolean {
        //跳过恢复目录
        if(file.path.contains(ControllerModel.recoverPath))return false
        //小于1kb的文件不恢复
        if(file.length()<1024L)return false
        return when(type){
            0 -> MyFileUtils.isImageFile(file)
            1 -> {
                //是否是视频文件
                val isVideoOrVideoTmp = MyFileUtils.isVideoFile(file) || MyFileUtils.isVideoTmpFile(file)
                // The age window is 7,776,000,000 ms, so a file modified 91 days ago fails. A
                // future lastModified gives a negative age and passes.
                if (isVideoOrVideoTmp) {
                    //90天以内的文件才允许恢复
                    (System.currentTimeMillis() - file.lastModified()) <=
                            1000L * 60 * 60 * 24 * 90
                } else {
                    false
                }
            }
            else -> false
        }
    }

    suspend fun startScanFile(type: Int): Flow<List<ScanBean>> {
        return channelFlow {
            val list = mutableListOf<ScanBean>()
            scanFiles(Environment.getExternalStorageDirectory(), type) {
                list.add(it)
                // A copy is sent because the buffer is cleared and reused. With 25 matches, this
                // sends 10 and 10, and the final 5 go out after the walk.
                if (list.size >= 10) {
                    // 当集合大小达到10时，发送一份拷贝并清空
                    send(ArrayList(list))
                    list.clear()
                }
            }
            if (list.isNotEmpty()){
                // The last batch can be sent without copying because the buffer is not touched
                // again.
                send(list)
            }
            // The channel is closed before awaitClose, so awaitClose returns at once instead of
            // suspending.
            close()
            awaitClose {

            }
        }.catch {
            // 扫描出错时结束流
        }
    }

    companion object {
        const val TAG = "FileRepository"
    }
}
