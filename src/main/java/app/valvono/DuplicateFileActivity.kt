/*
 * Scans for duplicate files, lists them, tracks which ones the user selects and offers to delete
 * them. The adapter's selection callback feeds onItemSelectionChanged, which edits the view
 * model's shared selectedFiles list and republishes selectInfo; the selectInfo observer then
 * redraws the bottom message and enables or disables rootContainer. startScan shows a scanning
 * dialog and collects batches from scanDupFile into the adapter, and when the flow ends the dialog
 * closes and rootContainer is hidden if the list is empty. Items emitted by deleteEvents are
 * removed from the adapter one by one, and tapping rootContainer opens the confirmation dialog
 * only while something is selected.
 */
package app.valvono

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.hd.whale.common.utils.SizeUtils
import com.hd.whale.common.utils.bar.BarUtils
import com.solrenia.seach.R
import com.solrenia.seach.activity.base.BaseBindingActivity
import com.solrenia.seach.adaper.DuplicateFileAdapter
import com.solrenia.seach.databinding.ActivityDuplicateFileBinding
import com.solrenia.seach.dialog.action.DeleteDupFilesProgressDialog
import com.solrenia.seach.dialog.action.DeleteDupFilesTipsDialog
import com.solrenia.seach.dialog.builder.ScanningProgressDialog
import com.solrenia.seach.model.duplicate.DupFileSelectInfo
import com.solrenia.seach.model.duplicate.DuplicateBean
import com.solrenia.seach.vm.DupFileVM
import com.tellalor.ad.AdmobManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class DuplicateFileActivity : BaseBindingActivity<ActivityDuplicateFileBinding>() {

    /**
     * Built on the first showScanningDialog call and reused after that; onDestroy dismisses it and
     * clears it.
     */
    private var progressDialog: ScanningProgressDialog? = null

    val viewModel: DupFileVM by lazy {
        ViewModelProvider(this).get(DupFileVM::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_duplicate_file
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, DuplicateFileActivity::class.java))
        }
    }

    lateinit var mAdapter: DuplicateFileAdapter

    /**
     * mAdapter must be assigned before startScan runs, because the scan collector calls addData
     * and updateEmptyState reads mAdapter.data.
     */
    override fun initData() {
        mAdapter = DuplicateFileAdapter().apply {
            setSelectedListener { position, duplicate ->
                onItemSelectionChanged(position, duplicate)
            }
        }

        // RecyclerView 配置
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = mAdapter

        // 观察选择信息变化
        viewModel.selectInfo.observe(this) { info ->
            updateSelectionUi(info)
        }

        // This collector runs on the main thread and is cancelled with lifecycleScope, so adapter
        // removals never happen after the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.deleteEvents.collect { item ->
                // 仅 remove 指定项
                mAdapter.remove(item)       // BaseQuickAdapter 提供
            }
        }
        // 开始扫描
        startScan()

        loadNativeAd()

    }

    override fun initViews() {
        BarUtils.fitStatusBar(binding.toolbar)
        setupToolbarBack(binding.toolbar)
        binding.rootContainer.setOnClickListener { v ->
            onDeleteClick(v)
        }
    }

    override fun isInterstitialEnabled(): Boolean = true


    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
        progressDialog = null
    }

    fun showDeleteProgress() {
        showDeleteProgressDialog()

    }

    private fun loadNativeAd() {
        AdmobManager.getInstance(this).bindNativeView("native_rep", binding.contentView)
    }


    /**
     * 选中某项时的处理函数
     */
    private fun onItemSelectionChanged(position: Int, duplicate: DuplicateBean) {
        // 获取当前选择信息（不为空）
        val info = viewModel.selectInfo.value ?: DupFileSelectInfo()

        // 操作共享的 selectedFiles
        val files = viewModel.selectedFiles

        // The contains check stops a repeated select callback from counting the same file's size
        // twice. On deselect, remove returns false for a file that was never added, so the size
        // only drops when it was counted. Example: selecting a 2 MB file and a 3 MB file gives
        // count 2 and 5 MB; deselecting the 2 MB file leaves count 1 and 3 MB.
        if (duplicate.isSelected) {
            if (!files.contains(duplicate)) {
                files.add(duplicate)
                info.selectedSize += duplicate.fileSize
            }
        } else if (files.remove(duplicate)) {
            info.selectedSize -= duplicate.fileSize
        }

        // 更新数量（使用 files.size）
        info.selectedCount = files.size

        // 发布新状态
        viewModel.selectInfo.value = info
    }

    /**
     * 根据 DupFileSelectInfo 更新底部 UI
     */
    private fun updateSelectionUi(info: DupFileSelectInfo) {
        val count = info.selectedCount
        val sizeStr = SizeUtils.formatFileSize(info.selectedSize)
        // A zero count also disables rootContainer, so delete taps are ignored until something is
        // selected.
        val hasSelection = count > 0

        if (hasSelection) {
            binding.messageText.text = getString(R.string.file_selected_size, count, sizeStr)
        } else {
            binding.messageText.text = getString(R.string.no_duplicates_to_clean)
        }

        binding.rootContainer.isEnabled = hasSelection
    }

    /**
     * 删除按钮点击处理
     */
    private fun onDeleteClick(v: View) {
        val dupCount = viewModel.selectedFiles.size
        // Second guard: the click is ignored if the list is empty, whatever the enabled state of
        // the container.
        if (dupCount == 0) return

        showDeleteTipsDialog()
    }

    private fun showScanningDialog() {
        if (progressDialog == null) {
            val builder = ScanningProgressDialog.Builder(this)
            progressDialog = builder.build()
        }
        progressDialog?.show()
    }

    private fun showDeleteProgressDialog() {
        val deleteDupFilesProgressDialog = DeleteDupFilesProgressDialog()
        deleteDupFilesProgressDialog.showDialog(this.supportFragmentManager)
    }

    private fun refreshAfterScan() {
        // 全部扫描完成
        updateEmptyState()
    }

    private fun updateEmptyState() {
        // The scan's onCompletion can run while the activity is closing, so dialogs and views are
        // left alone then.
        if (isDestroyed || isFinishing) return

        progressDialog?.dismiss()

        // 更新列表状态
        if (mAdapter.data.isNotEmpty()) {
            binding.rootContainer.visibility = View.VISIBLE
        } else {
            binding.rootContainer.visibility = View.GONE
        }
    }

    private fun showDeleteTipsDialog() {
        val deleteTipsDialog = DeleteDupFilesTipsDialog(this)
        deleteTipsDialog.setActionListener(ConfirmDialogListener(this));
        // Not cancelable, so the user must press one of the dialog's own actions to close it.
        deleteTipsDialog.setCancelable(false)

        deleteTipsDialog.show()
    }

    private fun startScan() {
        showScanningDialog()
        lifecycleScope.launch(Dispatchers.Main) {
            // onCompletion also runs when the flow fails or is cancelled, so the empty-state
            // refresh happens in those cases too.
            viewModel.scanDupFile().onCompletion {
                refreshAfterScan()

            }.collect {
                // scanIndex adds up the batch sizes so the dialog shows a running total, for
                // example batches of 4 and then 6 show 4 and then 10.
                viewModel.scanIndex += it.size
                progressDialog?.setCount(viewModel.scanIndex)
                mAdapter.addData(it)
                viewModel.getSelectedDupFileInfo(it)
            }
        }
    }
}
