/*
 * Provides coroutine helpers tied to viewModelScope, so the work ends when the view model is
 * cleared. Both launch variants catch failures from their block and pass them through postError to
 * errorLiveData, which the UI can observe. errorLiveData is created lazily, on its first use.
 * async catches nothing, so its failures reach whoever awaits the Deferred.
 */
package com.solrenia.seach.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.hd.whale.common.helper.SingleLiveData
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        const val TAG = "BaseViewModel"

        internal fun createErrorLiveData(): SingleLiveData<Throwable> {
            return SingleLiveData()
        }
    }

    val errorLiveData: SingleLiveData<Throwable> by lazy {
        createErrorLiveData()
    }

    /**
     * Failures are not posted to errorLiveData here. They surface when the Deferred is awaited.
     */
    fun <T> async(block: suspend () -> T): Deferred<T> {
        return viewModelScope.async { block() }
    }

    fun cancelJob(job: Job?) {
        // A null, finished or already cancelled job is left alone, so callers can pass any job
        // they hold.
        if (job != null && job.isActive && !job.isCompleted && !job.isCancelled) {
            job.cancel()
        }
    }

    /**
     * Failures are caught and posted to errorLiveData, not rethrown, so the job still completes
     * without an exception. A cancellation is no failure and is rethrown.
     */
    fun launch(block: suspend () -> Unit): Job {
        return viewModelScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                postError(e)
                e.printStackTrace()
            }
        }
    }

    /**
     * Both handlers run inside the coroutine, after block has thrown. Either one may be omitted.
     */
    fun launch(
        block: suspend () -> Unit,
        error: (suspend (Exception) -> Unit)? = null,
        cancel: (suspend (Exception) -> Unit)? = null
    ): Job {
        return viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                // Cancellation is handed to the cancel handler only; other failures are also posted as errors
                when (e) {
                    is CancellationException -> {
                        cancel?.invoke(e)
                    }
                    else -> {
                        postError(e)
                        error?.invoke(e)
                    }
                }
            }
        }
    }

    private fun postError(e: Exception) {
        // postValue hands the value over to the main thread, so failures can be posted from any
        // dispatcher.
        errorLiveData.postValue(e)
    }
}
