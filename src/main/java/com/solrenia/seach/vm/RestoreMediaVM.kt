/*
 * Holds the state for a protected-file restore screen. Each public method runs one repository call
 * inside launch, which comes from BaseViewModel. It then posts the outcome to a LiveData with
 * postValue, so observers receive it on the main thread.
 */
package com.solrenia.seach.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.solrenia.seach.repository.RestoreMediaRepository
import com.tellalor.restore.room.entity.ProtectFileEntity

class RestoreMediaVM(application: Application) : BaseViewModel(application) {
    /**
     * The repository is created with the Application on first access and reused after that.
     */
    val repository: RestoreMediaRepository by lazy { RestoreMediaRepository(application) }

    // region 数据来源
    @JvmField
    val protectFiles = MutableLiveData<List<ProtectFileEntity>>()
    @JvmField
    val deleteResult = MutableLiveData<Boolean>()
    @JvmField
    val recoverResult = MutableLiveData<Int>()
    val saveResult by lazy { MutableLiveData<String>() }
    // endregion

    // region 对外开放的业务功能

    fun getProtectFileList(page: Int, pageSize: Int) {
        launch {
            protectFiles.postValue(repository.loadProtectFiles(page, pageSize))
        }
    }

    fun deleteProtectFiles(deleteItems: List<ProtectFileEntity>) {
        launch {
            repository.deleteProtectFiles(deleteItems)
            // Posted only if the repository call returns without throwing.
            deleteResult.postValue(true)
        }
    }

    fun deleteProtectFile(deleteItem: ProtectFileEntity) {
        launch {
            repository.deleteProtectFile(deleteItem)
            deleteResult.postValue(true)
        }
    }

    /**
     * Unlike the other deletes, this posts nothing to deleteResult.
     */
    fun deleteProtectFileAll() {
        launch {
            repository.deleteProtectFileAll()
        }
    }

    fun recoverFile(recoverItem: ProtectFileEntity) {
        launch {
            val result = repository.recoverFile(recoverItem)
            // Maps the Boolean to 1 or 0 so that single and batch recoveries share recoverResult.
            recoverResult.postValue(if (result) 1 else 0)
        }
    }

    fun recoverFiles(recoverItems: List<ProtectFileEntity>) {
        launch {
            recoverResult.postValue(repository.recoverFiles(recoverItems))
        }
    }

    fun addData() {
        launch {
            repository.addTestData()
        }
    }

    fun saveRestoredFile(fileType: String, filePath: String) {
        launch {
            try {
                saveResult.postValue(repository.saveRestoredFile(fileType, filePath))
            } catch (ex: Exception) {
                ex.printStackTrace()
                // Rethrown after logging, so saveResult receives no value on failure.
                throw ex
            }
        }
    }
    // endregion

    // -------业务功能 end--------
}
