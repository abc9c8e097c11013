/*
 * Streams scan results of a given type from FileRepository. It also restores a previewed file
 * through RestoreMediaRepository and posts the Boolean outcome to restoreResult. Both repositories
 * are created lazily.
 */
package com.solrenia.seach.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.solrenia.seach.model.ScanBean
import com.solrenia.seach.repository.FileRepository
import com.solrenia.seach.repository.RestoreMediaRepository
import java.io.File
import kotlinx.coroutines.flow.Flow

class FileVM(application: Application) : BaseViewModel(application) {
    private val fileRepository by lazy { FileRepository() }
    fun restoreFileToStore(previewFile: File) {
        launch {
            // If the restore throws, launch posts the failure to errorLiveData, and restoreResult
            // gets no value.
            restoreResult.postValue(restoreRepository.restoreFileToStore(previewFile))
        }
    }

    private val restoreRepository by lazy { RestoreMediaRepository(application) }
    val restoreResult by lazy { MutableLiveData<Boolean>() }
    var currentIndex = 0

    suspend fun loadScanFiles(type: Int): Flow<List<ScanBean>> {
        return fileRepository.startScanFile(type)
    }
}
