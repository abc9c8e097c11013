/*
 * Shows the results of a file scan in a list and opens a tapped result in a matching viewer.
 * initViews builds the adapter and its click handling, and initData collects FileVM.loadScanFiles,
 * appending each emitted batch to the adapter while a progress dialog shows the batch count. When
 * the flow ends, scanFileSorted closes the dialog and replaces the list with a copy sorted newest
 * first, then by name. mAdapter is lateinit, so initViews must run before the flow emits.
 * onDestroy closes the dialog and cancels scanJob.
 */
package app.valvono

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.hd.whale.common.helper.rv.RVHelper
import com.hd.whale.common.utils.bar.BarUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.solrenia.seach.R
import com.solrenia.seach.activity.base.BaseBindingActivity
import com.solrenia.seach.databinding.ActivityValvoNoBinding
import com.solrenia.seach.dialog.ViewerDialog
import com.solrenia.seach.dialog.builder.ScanningProgressDialog
import com.solrenia.seach.model.ScanBean
import com.solrenia.seach.vm.FileVM
import com.tellalor.ad.AdmobManager
import app.intent.RecoveringActivity
import app.ui.DocDetailActivity
import app.ui.VideoOpener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ValvoNoActivity : BaseBindingActivity<ActivityValvoNoBinding>() {
    /**
     * Obtained through ViewModelProvider scoped to this activity; its currentIndex field holds the
     * batch counter shown in the progress dialog.
     */
    private val viewModel: FileVM by lazy {
        ViewModelProvider(this)[FileVM::class.java]
    }
    private lateinit var mAdapter: ScanResultAdapter
    var recyclerHelper: RVHelper<ScanBean>? = null
    /**
     * Built on the first showProgress call and reused after that; onDestroy sets it back to null.
     */
    private var progressDialog: ScanningProgressDialog? = null
    /**
     * Kept so onDestroy can cancel the collection started in initData.
     */
    private var scanJob: Job? = null

    override fun isInterstitialEnabled(): Boolean = true

    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.dismiss()
        progressDialog = null
        scanJob?.cancel()
    }

    override fun initViews() {
        BarUtils.fitStatusBar(binding.toolbar)
        setupToolbarBack(binding.toolbar)
        mAdapter = ScanResultAdapter().apply {
            // position indexes the adapter's current data. fileType picks the target: 0 opens the
            // photo viewer, 1 builds a video intent, and any other value opens DocDetailActivity.
            setOnItemClickListener { _, view, position ->
                val bean = data[position]
                val filePath = bean.filePath
                when (bean.fileType) {
                    0 -> {
                        // If no interstitial info is returned for "insert_other", the viewer opens
                        // at once; otherwise it opens from the ad listener callback. filePath!!
                        // throws when the bean has no path.
                        val ad = AdmobManager.getInstance(this@ValvoNoActivity)
                            .getInterstitialInfo("insert_other")
                        if (ad != null) {
                            AdmobManager.getInstance(this@ValvoNoActivity)
                                .showInterstitialWithListener(this@ValvoNoActivity, ad) {
                                    showViewer(view, filePath!!)
                                }
                        } else {
                            showViewer(view, filePath!!)
                        }
                    }
                    1 -> {
                        launchIntentWithAd(
                            VideoOpener.buildIntent(
                                this@ValvoNoActivity,
                                filePath,
                                "video",
                                -1
                            ),
                            "insert_other"
                        )
                    }
                    else -> {
                        launchIntentWithAd(
                            DocDetailActivity.createIntent(this@ValvoNoActivity, filePath),
                            "insert_other"
                        )
                    }
                }
            }
        }
        recyclerHelper = RVHelper.Builder(this, binding.recyclerView, mAdapter, null).build()
        loadNativeAd()
    }

    override fun initData() {
        showProgress()
        // Falls back to 0 when the launching intent has no "key_scan_type" extra.
        val scanType = intent.getIntExtra("key_scan_type", 0)
        // flowOn(Dispatchers.IO) moves loading off the main thread, while onCompletion and collect
        // stay on the main thread where the adapter changes, so the sort sees every item.
        // onCompletion also fires when the flow fails or when onDestroy cancels scanJob.
        scanJob = lifecycleScope.launch {
            viewModel.loadScanFiles(scanType)
                .flowOn(Dispatchers.IO)
                .onCompletion { scanFileSorted() }
                .collect { list ->
                    viewModel.currentIndex++
                    progressDialog?.setCount(viewModel.currentIndex)
                    mAdapter.addData(list)
                }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_doc_scan

    private fun loadNativeAd() {
        AdmobManager.getInstance(this).bindNativeView("native_other", binding.contentView)
    }

    private fun showProgress() {
        if (progressDialog == null) {
            progressDialog = ScanningProgressDialog.Builder(this)
                .build()
        }
        progressDialog?.show()
    }

    private fun showViewer(view: View, filePath: String) {
        val viewerDialog = ViewerDialog(
            this,
            -1,
            "photo",
            filePath
        ) { position: Int, parentPath: String, currentPath: String ->
            RecoveringActivity.start(
                this,
                parentPath,
                currentPath,
                position
            )
        }
        // The tapped row's recycle_image view is passed as the source view for the popup, together
        // with the path to load through Glide.
        viewerDialog.setSingleSrcView(
            view.findViewById<ImageView>(R.id.recycle_image), filePath
        )
            .setXPopupImageLoader(SmartGlideImageLoader(0, 0))
            .isShowSaveButton(false).also {
                it.popupInfo = XPopup.Builder(
                    this
                ).popupInfo
            }.show()
    }

    /**
     * Runs from onCompletion, so it also runs after the scan fails or is cancelled, with whatever
     * items were added up to then.
     */
    private fun scanFileSorted() {
        progressDialog?.dismiss()
        ToastUtils.showLong(getString(R.string.toast_scan_complete))
        // Sort in background — RecyclerView already has all items from outer collect
        lifecycleScope.launch(Dispatchers.IO) {
            // sortedWith returns a new list and leaves mAdapter.data as it is; setList then
            // replaces the list on the main thread.
            val sortedResult = mAdapter.data.sortedWith { a, b -> compareScanBeans(a, b) }
            withContext(Dispatchers.Main) {
                mAdapter.setList(sortedResult)
            }
        }
    }

    private fun compareScanBeans(a: ScanBean, b: ScanBean): Int {
        return compareByDateThenName(a, b)
    }

    /**
     * Later fileDate comes first, because dateB is compared to dateA. Equal dates fall back to
     * ascending fileName. A null nameA counts as equal, and a null nameB with a non-null nameA
     * throws. Example: dates 5 and 3 give 3.compareTo(5) < 0, so the bean dated 5 sorts first.
     */
    private fun compareByDateThenName(a: ScanBean, b: ScanBean): Int {
        val dateA = a.fileDate
        val nameA = a.fileName
        val dateB = b.fileDate
        val nameB = b.fileName
        return if (dateA == dateB) {
            if (nameA == null) 0 else nameA.compareTo(nameB!!)
        } else dateB.compareTo(dateA)
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, scanType: Int) {
            val intent = Intent(activity, ValvoNoActivity::class.java)
            intent.putExtra("key_scan_type", scanType)
            activity.startActivity(intent)
        }
    }
}
