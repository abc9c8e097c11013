/*
 * Keeps the state of the duplicate-file flow: the beans the user has selected, a running selection
 * summary in selectInfo, and the positions used while scanning and deleting. Scans and deletes
 * come from DupFileRepository as flows whose upstream runs on Dispatchers.IO. Starting a scan
 * empties selectedFiles. During a delete, each removed bean is re-emitted on deleteEvents, dropped
 * from selectedFiles and counted in listPosition.
 */
package com.solrenia.seach.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.solrenia.seach.model.duplicate.DupFileSelectInfo
import com.solrenia.seach.model.duplicate.DuplicateBean
import com.solrenia.seach.repository.DupFileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class DupFileVM(application: Application) : BaseViewModel(application) {
    private val repository = DupFileRepository(application)
    val selectedFiles: MutableList<DuplicateBean> = ArrayList()
    val selectInfo: MutableLiveData<DupFileSelectInfo> = MutableLiveData()
    var scanIndex = 0
    var listPosition = 0
    /**
     * Has no replay and no buffer, so emit suspends until every collector has taken the bean. A
     * bean emitted while nothing collects is lost.
     */
    val deleteEvents: MutableSharedFlow<DuplicateBean> by lazy {
        MutableSharedFlow()
    }

    /**
     * Adds each selected bean to selectedFiles and its fileSize to the stored total, so repeated
     * calls accumulate. For example, beans of 10 and 20 bytes on top of a stored 5 give 35. The
     * count is the size of the whole selectedFiles list.
     */
    fun getSelectedDupFileInfo(dupFiles: MutableList<DuplicateBean>) {
        launch {
            val info = selectInfo.value ?: DupFileSelectInfo()
            var selectSize = info.selectedSize
            dupFiles.forEach { bean ->
                if (bean.isSelected) {
                    selectedFiles.add(bean)
                    selectSize += bean.fileSize
                }
            }
            info.selectedCount = selectedFiles.size
            info.selectedSize = selectSize
            selectInfo.postValue(info)
        }
    }

    suspend fun scanDupFile(): Flow<MutableList<DuplicateBean>> {
        // flowOn moves only the repository work to IO. The onStart runs in the collector's
        // context.
        return repository.scanDupFile().flowOn(Dispatchers.IO).onStart {
            selectedFiles.clear()
        }
    }

    suspend fun deleteDupFileList(dupFiles: MutableList<DuplicateBean>): Flow<DuplicateBean> {
        // The repository walks a copy: the deleted beans leave selectedFiles, which callers pass in.
        return repository.deleteDupFileList(ArrayList(dupFiles)).flowOn(Dispatchers.IO).onStart {
            // The selection summary resets before the first deletion arrives.
            selectInfo.postValue(DupFileSelectInfo())
            listPosition = 0
        }.onEach {
            // Each deleted file leaves the list, and counts for the finish screen.
            deleteEvents.emit(it)
            selectedFiles.remove(it)
            listPosition++
        }
    }
}
