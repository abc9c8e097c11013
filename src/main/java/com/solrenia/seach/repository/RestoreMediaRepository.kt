/*
 * Manages protected files, which are copies kept under the app's ".protect" external directory and
 * tracked as ProtectFileEntity rows through a Room DAO. It offers paged loading and observing,
 * deletion of the stored copy and its row, and restoring a copy into the album or other storage.
 * The restore path runs recoverFile, then restoreFileToStore, then saveRestoredFile, which picks a
 * MyFileUtils save method from the file-type code.
 */
package com.solrenia.seach.repository

import android.app.Application
import androidx.lifecycle.LiveData
import com.blankj.utilcode.util.FileUtils
import com.hd.whale.common.utils.DateUtils
import com.solrenia.seach.util.MyFileUtils
import com.tellalor.restore.room.MediaRestoreDatabase
import com.tellalor.restore.room.dao.ProtectFileDao
import com.tellalor.restore.room.entity.ProtectFileEntity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class RestoreMediaRepository(
    val application:Application
) {
    /**
     * The DAO is resolved on first use, not at construction.
     */
    private val dao by lazy { MediaRestoreDatabase.getInstance(application).protectFileDao() }

    suspend fun addTestData() {
        val entity = ProtectFileEntity()
        entity.deleteTime = System.currentTimeMillis()
        entity.fileName = "Test: ${DateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss")}"
        entity.fileSize = 6666
        entity.protectPath = ""
        entity.originalPath = ""
        entity.mimeType = "*/*"
        entity.fileType = 0
        // Waits 5000 ms before inserting a row whose paths are empty strings.
        delay(1000 * 5)
        MediaRestoreDatabase.getInstance(application).protectFileDao().insert(entity)
    }


    /**
     * If the stored copy is already missing, the row is still deleted.
     */
    suspend fun deleteProtectFile(item: ProtectFileEntity) {
        // 先删文件
        item.protectPath.let { path ->
            val file = File(path)
            if (file.exists()) {
                FileUtils.delete(file)
            }
        }
        // 再删除数据库记录
        dao.deleteById(item.id)
    }

    suspend fun deleteProtectFileAll() {
        dao.clearAll()
        // Rows are cleared first, then the directory's contents are emptied; the directory itself
        // is kept.
        FileUtils.deleteAllInDir(application.getExternalFilesDir(".protect"))
    }

    suspend fun deleteProtectFiles(list: List<ProtectFileEntity>) {
        // Items are handled one at a time, and an exception stops the remaining items.
        list.forEach { item ->
            deleteProtectFile(item)
        }
    }

    suspend fun loadProtectFiles(page: Int, pageSize: Int): List<ProtectFileEntity> =
        dao.queryPage(page, pageSize)

    fun observeProtectFiles(page: Int, pageSize: Int): LiveData<List<ProtectFileEntity>> =
        dao.observePage(page, pageSize)

    /**
     * Only protectPath is used; originalPath plays no part in where the file goes.
     */
    suspend fun recoverFile(item: ProtectFileEntity): Boolean = withContext(Dispatchers.IO) {
        // 将保护目录中的文件恢复到相册/存储
        restoreFileToStore(File(item.protectPath))
    }

    /**
     * Counts true results, so three items with one failed save return 2.
     */
    suspend fun recoverFiles(list: List<ProtectFileEntity>): Int {
        var success = 0
        list.forEach { item ->
            if (recoverFile(item)) success++
        }
        return success
    }

    suspend fun restoreFileToStore(file: File): Boolean = withContext(Dispatchers.IO){
        val fileType = when (MyFileUtils.getFileType(file)) {
            0 -> "photo"
            1 -> "video"
            else -> ""
        }
        // Success means the save call returned a non-empty string.
        saveRestoredFile(fileType, file.path).isNotEmpty()
    }

    /**
     * Any unrecognised type, including the empty string, goes to saveOtherFile.
     */
    suspend fun saveRestoredFile(fileType: String, filePath: String): String = withContext(Dispatchers.IO) {
        when (fileType) {
            "photo" -> MyFileUtils.savePhotoToAlbum(application, filePath)
            "video" -> MyFileUtils.saveVideoToAlbum(application, filePath)
            else -> MyFileUtils.saveOtherFile(filePath) // 其他类型的兜底路径
        }
    }
}
