/*
 * Shows a spinning progress indicator while the duplicate files selected in the shared view model
 * are deleted. initData collects the deletion flow, and every emitted item raises a counter shown
 * in the message text. When the flow ends, it waits briefly, opens the finish screen and dismisses
 * itself.
 */
package com.solrenia.seach.dialog.action

import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.solrenia.seach.R
import com.solrenia.seach.dialog.BaseBindingDialogFragment
import com.solrenia.seach.databinding.DialogDeleteDupFilesProgressBinding
import com.solrenia.seach.model.duplicate.DuplicateBean
import com.solrenia.seach.vm.DupFileVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import app.valvono.DeleteFinishActivity

/**
 * 删除重复文件的进度弹窗
 */
class DeleteDupFilesProgressDialog : BaseBindingDialogFragment<DialogDeleteDupFilesProgressBinding>() {

    /**
     * Scoped to the host activity, so selectedFiles and listPosition are the values that other
     * users of that activity's DupFileVM set.
     */
    private val viewModel: DupFileVM by lazy {
        ViewModelProvider(hostActivity as ViewModelStoreOwner).get(DupFileVM::class.java)
    }

    override fun getLayoutId(): Int = R.layout.dialog_delete_dup_files_progress

    override fun initView(view: View) {
        binding.progressBar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate))
        setProgressText(0)
    }

    override fun initData() {
        val sourceList = viewModel.selectedFiles
        // With nothing selected there is no flow to complete, so the dialog closes at once and the
        // finish screen is never opened.
        if (sourceList.isEmpty()) {
            dismissDialog()
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.deleteDupFileList(sourceList)
                .onCompletion {
                    // 终止时延迟 500ms, 启动删除完成页面并关闭当前弹窗
                    delay(500L)
                    DeleteFinishActivity.launch(hostActivity, viewModel.listPosition)
                    dismissDialog()
                }
                .collect(ProgressCollector())
        }

    }

    fun setProgressText(count: Int) {
        binding.messageText.text = getString(R.string.deleting_duplicate_photos_progress_message, count)
    }

    /**
     * 每删除一个文件就更新进度文字的收集器
     */
    private inner class ProgressCollector : FlowCollector<DuplicateBean> {
        /**
         * Each collector starts at zero, so the count is per run; for example, three emitted items
         * show 3.
         */
        private var deletedCount = 0

        override suspend fun emit(value: DuplicateBean) {
            deletedCount++
            setProgressText(deletedCount)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
