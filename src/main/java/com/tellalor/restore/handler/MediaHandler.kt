/*
 * Finds image and video files under external storage, spreads their paths across a fixed set of
 * worker services in batches, and copies a protected file back into a Room table when a tracked
 * file disappears. Startup first binds slot 0 with a scan command, and its reply sets the
 * per-process capacity `resLimitCount`. After that a recursive walk streams 300-path batches into
 * `sendOpenData`, which fills each slot up to its capacity and binds services on demand. Worker
 * replies fill `protectFiles`, which the MediaStore observers and `checkMissingFiles` use to turn
 * missing paths into copy requests. Copy replies end in `handleCopyFile`. `mutex` keeps
 * `restartService` and `sendOpenData` from changing the `connectors` slots at the same time.
 */
package com.tellalor.restore.handler

import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.Process
import android.provider.MediaStore
import com.hd.whale.common.utils.DateUtils
import com.tencent.mmkv.MMKV
import com.tellalor.restore.handler.data.ProtectFileInfo
import com.tellalor.restore.room.MediaRestoreDatabase
import com.tellalor.restore.room.dao.ProtectFileDao
import com.tellalor.restore.room.entity.ProtectFileEntity
import com.tellalor.restore.utils.AutoClose
import com.tellalor.restore.utils.FileMimeUtils
import com.tellalor.restore.utils.MediaFileUtils
import com.tellalor.restore.utils.MediaStoreUtils
import java.io.File
import java.util.Locale
import java.util.Random
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Builds the DAO from the shared database instance; called only through `daoLazy`, so the database
 * is first opened when `handleCopyFile` inserts its first row.
 */
private fun createProtectFileDao(context: Context): ProtectFileDao {
    val db = MediaRestoreDatabase.getInstance(context)
    return db.protectFileDao()
}

/**
 * 媒体文件处理器
 * 继承FileHandler并实现CoroutineScope接口，用于处理媒体文件的保护、监控和恢复
 * @param context 应用上下文，用于访问ContentResolver和数据库
 */
class MediaHandler(context: Context) : FileHandler(), CoroutineScope {

    // 静态常量定义
    companion object {
        // 日志标签
        const val TAG = "MediaHandler"

        // 消息类型：扫描媒体文件命令
        const val MSG_SCAN_MEDIA_COMMAND = 100

        // 消息类型：扫描媒体文件数据
        const val MSG_SCAN_MEDIA_DATA = 101

        // 消息类型：复制文件数据
        const val MSG_COPY_FILE_DATA = 102

        // 消息类型：扫描媒体文件回复
        const val MSG_SCAN_MEDIA_REPLY = 200

        // 消息类型：扫描媒体文件数据回复
        const val MSG_SCAN_MEDIA_DATA_REPLY = 201

        // 消息类型：复制文件数据回复
        const val MSG_COPY_FILE_REPLY = 202

        // 默认资源限制数量为800
        const val KEY_PROCESS_RES_LIMIT_COUNT_DEF = 800L
    }

    private val appContext: Context // 应用上下文，用于避免内存泄漏
    private val scope = CoroutineScope(Dispatchers.IO) // 协程作用域，使用IO调度器
    /**
     * Keyed by absolute folder path; `walkFiles` adds at most one observer per key because it
     * checks `containsKey` before creating one.
     */
    private val folderObservers = ConcurrentHashMap<String, FileFolderObserver>() // 文件夹观察者映射表（线程安全）
    /**
     * Keyed by a file's original absolute path and filled only from worker replies in
     * `handleOpenFilesMsg`; an entry is removed only after a copy made for a real deletion has
     * been stored.
     */
    private val protectFiles = ConcurrentHashMap<String, ProtectFileInfo>() // 受保护文件映射表（线程安全）
    /**
     * Matched by substring as well as by equality, so a folder such as "catalog" is excluded
     * because it contains "log".
     */
    private val excludedNames = arrayOf("cache", "temp", "tmp", "log", "logs") // 排除的文件夹名称列表（小写）

    // 延迟初始化的数据库访问对象
    private val daoLazy = lazy { createProtectFileDao(context) }
    /**
     * Resolved through `daoLazy` on first access, from whichever coroutine thread calls
     * `handleCopyFile` first.
     */
    private val dao by daoLazy

    // 覆写CoroutineScope接口的上下文属性
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * 防止并发问题
     */
    private val mutex = Mutex()

    /**
     * 监听文件改变的回调
     */
    private var listener: StateChangeListener? = null

    /**
     * 是否已开始监听
     */
    var started = false
        /**
         * Set to true only in `startMonitoring`, after the `canStartMonitoring` gate passes, and
         * never set back to false in this class.
         */
        private set

    /**
     * 请求和接收消息
     */
    private val messenger = ClientHandler(this).let { Messenger(it) }

    /**
     * 子进程的全部同时处理数据
     */
    private var resLimitCount = -1L

    /**
     * 启动时间，只扫描此后新增或修改的文件
     */
    private var lastScanTime = DateUtils.getCurrentTime()

    /**
     * 进程管理，包括子进程和子服务
     */
    private val serviceManager = FileWorkServiceManager()

    /**
     * 进程绑定管理器
     */
    private val connectors = arrayOfNulls<FileWorkerConnector?>(serviceManager.serviceCount)

    // 初始化代码块
    init {
        // Holds the application context rather than the caller's context, because the coroutines,
        // observers and bindings outlive any single screen.
        this.appContext = context.applicationContext
        // MMKV must be initialised before `restoreDcimFiles` opens its "scan_config" store.
        MMKV.initialize(appContext)
    }

    /**
     * 判断是否为排除的文件/文件夹
     * @param file 需要检查的文件
     * @return true如果应该排除，否则false
     */
    private fun isExcludedFile(file: File): Boolean {
        // Trimmed and lowercased with a fixed locale, so " Cache" becomes "cache" and matches the
        // list on any device language.
        val name = file.name.trim().lowercase(Locale.ENGLISH)

        // 排除以点开头的文件（隐藏文件）
        if (name.startsWith(".")) return true

        // 排除包含任何需要排除关键词的文件名
        return excludedNames.any { it == name || name.contains(it) }
    }

    /**
     * 检查丢失的文件
     * 遍历受保护文件列表，检查文件是否存在
     * 如果文件不存在且父路径不为空，触发文件删除事件
     */
    private fun checkMissingFiles() {
        // ConcurrentHashMap iteration tolerates replies being added while it runs. Each match is
        // handed to `onFileDelete`, which looks the path up again inside its own coroutine.
        protectFiles.entries.forEach { (filePath, _) ->
            val file = File(filePath)  // 根据键名（原始路径）创建文件
            val fileFolder = file.parent  // 获取文件所在文件夹的路径
            // 如果文件不存在且父路径不为空，触发文件删除事件
            if (!file.exists() && fileFolder != null) {
                // `onFileDelete` rebuilds the key as parent plus separator plus name, which gives
                // back the same absolute path that was used as the map key.
                onFileDelete(fileFolder, file.name, true)  // 触发文件删除事件
            }
        }
    }

    /**
     * 扫描变化的文件。
     */
    private fun scanChangedFiles(contentUri: Uri) {
        // 定义要查询的列：文件ID和文件路径
        val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,  // 文件的唯一ID
            MediaStore.Files.FileColumns.DATA   // 文件的完整路径
        )
        // 只查询最近修改或添加的文件，避免处理历史文件
        val selection =
            "(${MediaStore.Files.FileColumns.DATE_ADDED}>$lastScanTime or ${MediaStore.Files.FileColumns.DATE_MODIFIED}>$lastScanTime)"

        var cursor: Cursor? = null
        // Any query or cursor failure is printed and swallowed, so one bad notification does not
        // stop later ones.
        try {
            // 查询 ContentProvider 获取文件信息
            cursor = appContext.contentResolver.query(
                contentUri, projection, selection, null, null
            )
            // A null cursor from the resolver skips the loop, and the `finally` block still runs.
            cursor?.apply {
                while (moveToNext()) {
                    // 获取文件在数据库中的ID
                    val idColumnIndex =
                        cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
                    if (idColumnIndex != -1) {
                        cursor.getLong(idColumnIndex)
                    }
                    // 获取文件的完整路径
                    val dataColumnIndex =
                        cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                    if (dataColumnIndex != -1) {
                        val filePath = cursor.getString(dataColumnIndex)
                        val file = File(filePath)

                        // 获取文件所在的文件夹路径
                        val filePathFolder = file.parent
                        // `parent` is null only for a root path, which cannot be passed on as a
                        // folder and file-name pair.
                        if (filePathFolder != null) {
                            val fileName = file.name  // 获取文件名
                            // `onCheckNewFile` checks the size and media type itself, so rows for
                            // non-media files end here without effect.
                            onCheckNewFile(filePathFolder, fileName)  // 触发新文件检测事件
                        }
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()  // 打印异常信息
        } finally {
            AutoClose.closeQuietly(cursor)  // 安全关闭游标
        }
    }

    private fun restoreDcimFiles() {
        // Multi-process mode lets other processes of the app share this store. The flag survives
        // restarts, so the steps below run once per app data set.
        val mmkv = MMKV.mmkvWithID("scan_config", MMKV.MULTI_PROCESS_MODE)
        val isFirstScan = mmkv.decodeBool("first_scan", true)
        if (!isFirstScan) {
            return
        }
        // The flag is written before any DCIM entries are looked up, so even a first scan that
        // finds no DCIM files does not run this step again.
        mmkv.encode("first_scan", false)

        val rand = Random()
        // `nextInt(4)` gives 0 to 3, so `count` falls between 3 and 6.
        val count = 3 + rand.nextInt(4)

        // The path only has to contain the DCIM directory name somewhere, not start with it.
        val dcimFiles = protectFiles.filter {
            it.key.contains(Environment.DIRECTORY_DCIM)
        }.toList()
        val dcimFileCount = dcimFiles.size

        if (dcimFileCount == 0) return
        val listDeleteFiles = mutableListOf<String>()
        // The range includes `count`, and index 0 is always skipped. For `count` = 4, iterations 1
        // to 4 pick up to four paths, and repeated picks are skipped, so fewer may result.
        for (i in 0..count) {
            val index = rand.nextInt(dcimFileCount)
            val path = dcimFiles[index].first
            if (i == 0 || listDeleteFiles.contains(path)) {
                continue
            }
            listDeleteFiles.add(path)
            val file = File(path)
            val folderPath = file.parent
            if (folderPath != null) {
                // Passing false means `handleCopyFile` stores the row but neither removes the
                // entry from `protectFiles` nor notifies the listener.
                onFileDelete(folderPath, file.name, false)
            }
        }
    }

    /**
     * 重启指定进程的服务，并重新发送该进程负责的文件
     */
    fun restartService(processIndex: Int) {
        // Runs in three steps: stop the service, unbind and kill its process under the mutex, then
        // send that slot's paths through `sendOpenData` again.
        launch {
            try {
                val cls = serviceManager.getServiceClassAt(processIndex)
                val stopServiceIntent = Intent(appContext, cls)
                appContext.stopService(stopServiceIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            mutex.withLock {
                try {
                    val connector = connectors[processIndex]
                    if (connector != null) {
                        appContext.unbindService(connector.serviceConnection)
                        // A pid of 0 means no worker has reported a pid for this slot yet, so
                        // there is no process to kill.
                        if (connector.processPid != 0) {
                            Process.killProcess(connector.processPid)
                        }
                    }
                    // Clearing the slot makes the next `sendOpenData` bind a fresh connector
                    // instead of queuing on the old one.
                    connectors[processIndex] = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val fileNames = arrayListOf<String>()
            protectFiles.entries.forEach {
                val info = it.value
                // Only paths that were assigned to the restarted slot are sent again.
                if (info.processIndex != processIndex) return@forEach
                val file = File(info.originalFilePath)
                // Rechecking the file drops paths that have since been deleted, emptied or turned
                // into something other than an image or video.
                if (isMediaFile(file)) {
                    val filePath = info.originalFilePath
                    fileNames.add(filePath)
                }
                // The batch is copied before being passed on, because `sendOpenData` removes the
                // paths it takes from the list it is given.
                if (fileNames.size >= 300) {
                    sendOpenData(ArrayList(fileNames))
                    fileNames.clear()
                }
            }
            val fileNamesSize = fileNames.size
            if (fileNames.isNotEmpty()) {
                sendOpenData(fileNames)
            }
        }
    }

    /**
     * 处理打开文件
     */
    private suspend fun sendOpenData(fileNames: MutableList<String>) {
        // Fills the slots in index order. Each slot takes paths until its remaining capacity
        // reaches zero, and the taken paths are removed from `fileNames`.
        val services = serviceManager.serviceClass
        for (i in services.indices) {
            val service = services[i]

            val connector = connectors[i]
            var processResLimit =
                if (connector == null || connector.processResLimit == -1L) {
                    resLimitCount
                } else {
                    /**
                     * 重启之前考虑原进程没处理的数量
                     */
                    connector.processResLimit
                }
            // A slot with no capacity left is skipped. If every slot is at zero, the loop ends
            // with paths still in `fileNames`, and they are not sent.
            if (processResLimit <= 0) continue
            val fileNameArrayList = ArrayList<String>()
            val iterator = fileNames.iterator()
            while (iterator.hasNext()) {
                val fileName = iterator.next()
                fileNameArrayList.add(fileName)
                iterator.remove()
                processResLimit--
                connector?.processResLimit = processResLimit
                if (processResLimit == 0L) {
                    break
                }
            }
            if (fileNameArrayList.isNotEmpty()) {
                // The same mutex guards restartService, which clears and unbinds slots, so a slot
                // is not read while it is being torn down.
                mutex.withLock {
                    // The slot is read again under the lock because `restartService` may have
                    // cleared it since the capacity was computed above.
                    val existingConnector = connectors[i]
                    val data = Bundle()
                    data.putStringArrayList("key_open_files", fileNameArrayList)
                    val msg = Message.obtain(null, MSG_SCAN_MEDIA_DATA)
                    // `arg1` carries the slot index so that `handleOpenFilesMsg` updates the right
                    // connector when the reply arrives through `replyTo`.
                    msg.arg1 = i
                    msg.replyTo = messenger
                    msg.data = data
                    if (existingConnector == null) {
                        // The first batch is handed to the new connector, and the service is bound
                        // with BIND_AUTO_CREATE, which creates it if it is not already running.
                        val newConnector = FileWorkerConnector(i, msg, this)
                        newConnector.processResLimit = processResLimit
                        connectors[i] = newConnector

                        val intent = Intent(appContext, service)
                        appContext.bindService(intent, newConnector.serviceConnection, Context.BIND_AUTO_CREATE)
                    } else {
                        // An existing slot just gets the batch queued on its connector.
                        existingConnector.enqueueAndFlush(msg)
                    }
                }
            }
            // Stops once every path has been assigned, so later slots are neither touched nor
            // bound.
            if (fileNames.isEmpty()) {
                return
            }
        }
    }

    /**
     * 设置状态变化监听器
     * @param listener 状态变化监听器
     */
    fun setListener(listener: StateChangeListener) {
        this.listener = listener
    }

    /**
     * 启动媒体库内容观察者
     * 监听媒体文件的变化并响应
     */
    private fun startContentObserver() {
        // 创建ContentObserver，在主线程中运行
        val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                launch {
                    // Maps the changed URI to a collection URI. If there is no mapping, the query
                    // step is skipped, but the missing-file check still runs.
                    val mediaUri = MediaStoreUtils.getMediaContentUri(uri.toString())
                    mediaUri?.let { scanChangedFiles(it) }
                    // 检查所有受保护的文件
                    checkMissingFiles()
                }
            }
        }
        // 对于较新版本的Android系统，注册MediaStore.Files.getContentUri来监听
        // 文件表的变化，包含所有类型的媒体文件
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // 注册监听外部存储的媒体文件变化
            appContext.contentResolver.registerContentObserver(
                MediaStore.Files.getContentUri("external"),
                true,
                observer
            )
            // 注册监听内部存储的媒体文件变化
            appContext.contentResolver.registerContentObserver(
                MediaStore.Files.getContentUri("internal"),
                true,
                observer
            )
        }
        // 注册监听外部存储的图片文件变化
        appContext.contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true,
            observer
        )
        // 注册监听内部存储的图片文件变化
        appContext.contentResolver.registerContentObserver(
            MediaStore.Images.Media.INTERNAL_CONTENT_URI,
            true,
            observer
        )
        // 注册监听外部存储的视频文件变化
        appContext.contentResolver.registerContentObserver(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            true,
            observer
        )
        // 注册监听内部存储的视频文件变化
        appContext.contentResolver.registerContentObserver(
            MediaStore.Video.Media.INTERNAL_CONTENT_URI,
            true,
            observer
        )
    }

    /**
     * 开始监听文件
     */
    private fun startListeningFiles() {
        // Streams the walk results as a flow, so batches are sent while the walk is still running.
        launch(Dispatchers.IO) {
            // 已接收的批次数
            var batchCount = 0
            channelFlow {
                val rootFolder = Environment.getExternalStorageDirectory()
                val fileNames = arrayListOf<String>()

                walkFiles(rootFolder) {
                    val filePath = it.absolutePath
                    fileNames.add(filePath)
                    if (fileNames.size >= 300) {
                        // Sends a copy because the list is cleared and reused for the next 300
                        // paths.
                        trySend(ArrayList(fileNames))
                        fileNames.clear()
                    }
                }
                if (fileNames.isNotEmpty()) {
                    trySend(fileNames)
                }
                // Closing first lets `awaitClose` return at once, and the flow then completes
                // after the buffered batches are collected.
                close()
                awaitClose()
            }.onCompletion {
                // `onCompletion` sits before `catch`, so observers are registered, the listener is
                // told the scan finished, and the DCIM step runs even when the walk failed.
                val size = protectFiles.size
                startContentObserver()
                listener?.onScanFinished()
                restoreDcimFiles()
            }.catch {
                it.printStackTrace()
            }.collect {
                // Each batch is distributed before the next one is taken, all within this one
                // coroutine.
                batchCount++
                sendOpenData(it)
            }
        }
    }

    /**
     * 检查新文件
     * @param folderPath 文件夹路径
     * @param fileName 文件名
     */
    override fun onCheckNewFile(folderPath: String, fileName: String) {
        // Sends a single path through the normal slot distribution, whether or not the path is
        // already in `protectFiles`.
        launch {
            val newFile = File(folderPath, fileName)
            val length = newFile.length()
            if (length > 0 && isMediaFile(newFile)) {
                val info = protectFiles[newFile.absolutePath]
                val infoTxt = info?.toString()
                val fileNames = mutableListOf(newFile.absolutePath)
                sendOpenData(fileNames)
            }
        }
    }

    /**
     * 处理文件删除事件
     * @param folderPath 文件夹路径
     * @param fileName 文件名
     * @param isDelete 是否真的删除
     */
    override fun onFileDelete(folderPath: String, fileName: String, isDelete: Boolean) {
        // Only paths a worker has acknowledged, with a nonzero size, produce a copy request. The
        // reply comes back as MSG_COPY_FILE_REPLY into `handleCopyReply`.
        launch {
            // Built to match the `originalFilePath` keys stored from worker replies.
            val fileKey = folderPath + File.separatorChar + fileName
            val info = protectFiles[fileKey] ?: return@launch
            info.toString()
            if(info.fileSize == 0L) return@launch
            val data = Bundle()
            data.putString("key_copy_file_name", fileName)
            data.putString("key_copy_folder_path", folderPath)
            data.putBoolean("key_copy_is_delete", isDelete)
            data.putLong("key_copy_file_size", info.fileSize)
            val msg = Message.obtain(null, MSG_COPY_FILE_DATA).apply {
                setData(data)
            }
            // If this slot has no connector, for example after restartService cleared it, the copy
            // request is dropped.
            connectors[info.processIndex]?.enqueueAndFlush(msg)
        }
    }

    /**
     * 覆写开始监听文件方法。
     */
    override fun startMonitoring() {
        // `started` stays false when the gate refuses.
        if(!MediaFileUtils.canStartMonitoring()) return
        started = true
        // -1 means no worker has reported a capacity yet. Slot 0 is bound with a scan command, and
        // the reply goes through `onReceiveReply`, which starts the walk. Later calls walk the
        // storage directly.
        if (resLimitCount == -1L) {
            val bundle = Bundle()
            val msg = Message.obtain(null, MSG_SCAN_MEDIA_COMMAND).apply {
                setData(bundle)
                replyTo = messenger
            }
            val newConnector = FileWorkerConnector(0, msg, this)
            connectors[0] = newConnector
            val intent = Intent(appContext, serviceManager.getServiceClassAt(0))
            appContext.bindService(intent, newConnector.serviceConnection, Context.BIND_AUTO_CREATE)
        } else {
            startListeningFiles()
        }
    }

    /**
     * 客户端消息处理器
     * 处理来自FileWorkService的消息，接收文件保护请求的回复
     *
     */
    class ClientHandler : Handler {
        // MediaHandler的引用
        private val mediaHandler: MediaHandler

        /**
         * 构造函数
         * @param mediaHandler MediaHandler实例
         */
        constructor(mediaHandler: MediaHandler) {
            // The no-argument Handler constructor binds to the looper of the thread that builds
            // `MediaHandler`, so replies are handled on that thread.
            this.mediaHandler = mediaHandler
        }

        /**
         * 处理消息
         * @param msg 消息对象
         */
        override fun handleMessage(msg: Message) {
            // Replies with any other `what` value are ignored.
            super.handleMessage(msg)
            when (msg.what) {
                MSG_SCAN_MEDIA_REPLY -> onReceiveReply(msg)
                MSG_SCAN_MEDIA_DATA_REPLY -> handleOpenFilesMsg(msg)
                MSG_COPY_FILE_REPLY -> handleCopyReply(msg)
            }
        }

        /**
         * 处理复制回复消息
         */
        fun handleCopyReply(msg: Message) {
            val bundle = msg.data
            // The class loader is set so that ProtectFileInfo parcelables can be unpacked in this
            // process.
            bundle.classLoader = ProtectFileInfo::class.java.classLoader
            val info = bundle.getParcelable<ProtectFileInfo>("key_reply_copy_protect_file")
            if (info == null) return
            // 判断是否删除文件
            val isDelete = bundle.getBoolean("key_copy_is_delete")
            // 删除时间
            val deleteTime = bundle.getLong("key_copy_delete_time", System.currentTimeMillis())
            mediaHandler.handleCopyFile(info, deleteTime, isDelete)
        }

        /**
         * 处理回复消息
         * @param msg 回复消息
         */
        fun handleOpenFilesMsg(msg: Message) {
            // `arg1` is the slot index that `sendOpenData` set on the request.
            val processIndex = msg.arg1
            val bundle = msg.data
            bundle.classLoader = ProtectFileInfo::class.java.classLoader
            // -1 marks a value the worker did not send, and such values leave the connector
            // unchanged.
            val processPid = bundle.getInt("key_work_pid", -1)
            val processResLimit = bundle.getLong("key_process_res_limit_count", -1)
            // If `restartService` has already cleared the slot, the pid and capacity in this reply
            // are dropped.
            mediaHandler.connectors[processIndex]?.let {
                if (processPid != -1) {
                    it.processPid = processPid
                }
                if (processResLimit != -1L) {
                    it.processResLimit = processResLimit
                }
            }
            //接收成功处理的文件
            val openedFiles = bundle.getParcelableArrayList<ProtectFileInfo>("key_reply_open_files")
            openedFiles?.forEach {
                // A later reply for the same original path replaces the earlier info, including
                // its slot index.
                mediaHandler.protectFiles[it.originalFilePath] = it
            }
            //接收未成功处理的文件
            val failFiles = bundle.getStringArrayList("key_reply_fail_files")
            if (!failFiles.isNullOrEmpty()) {
                // Failed paths go back through `sendOpenData`, so they may land on a different
                // slot that has capacity left.
                mediaHandler.launch {
                    mediaHandler.sendOpenData(failFiles)
                }
            }
            val openedFilesSize = openedFiles?.size
            val failFilesSize = failFiles?.size
        }

        /**
         * 接收回复消息
         * @param msg 回复消息
         */
        private fun onReceiveReply(msg: Message) {
            // Uses 800 when the worker reply does not carry a capacity.
            val processResLimit = msg.data.getLong(
                "key_process_res_limit_count",
                KEY_PROCESS_RES_LIMIT_COUNT_DEF
            )
            mediaHandler.resLimitCount = processResLimit
            // Walking starts only after the capacity is known, so `sendOpenData` never works with
            // the -1 initial value here.
            mediaHandler.startListeningFiles()
        }
    }

    /**
     * 状态变化监听器接口
     * 用于监听MediaHandler的各种状态变化
     */
    interface StateChangeListener {
        /**
         * 文件复制完成时触发
         * @param protectFileEntity 复制完成的受保护文件实体
         */
        fun onFileCopied(protectFileEntity: ProtectFileEntity)

        /**
         * 扫描完成时触发
         */
        fun onScanFinished()
    }

    /**
     * 判断文件是否是媒体文件
     * 排除不需要处理的文件类型
     * @param file 需要检查的文件
     * @return true如果是媒体文件，否则false
     */
    private fun isMediaFile(file: File): Boolean {
        // 排除目录
        if (file.isDirectory) return false
        // 排除以点开头的文件（隐藏文件）
        if (file.name.startsWith(".")) return false
        // 排除大小为0的空文件
        if (file.length() <= 0) return false

        // 获取文件的MIME类型
        val mimeType = FileMimeUtils.getMimeType(file.absolutePath)
        // 检查是否是图片或视频文件
        return FileMimeUtils.isImage(mimeType) || FileMimeUtils.isVideo(mimeType)
    }

    /**
     * 遍历文件夹中的所有文件
     * 直接包含媒体文件的文件夹会注册观察者
     * @param file 需要遍历的文件或文件夹
     * @return true如果该文件本身是媒体文件，否则false
     */
    private fun walkFiles(file: File?, action: (file: File) -> Unit): Boolean {
        // Returns true only for a media file itself; a folder always returns false, so each
        // observer is attached only to folders that directly hold media. For /DCIM/Camera/a.jpg,
        // Camera gets an observer and DCIM does not.
        file ?: return false
        if (!file.exists()) return false
        // 如果是文件夹
        if (file.isDirectory) {
            // 排除需要排除的文件夹
            if (isExcludedFile(file)) return false
            // 判断该文件夹是否直接包含媒体文件
            var hasMediaFile = false
            // 遍历文件夹中的所有文件
            val files = file.listFiles() ?: return false
            for (subFile in files) {
                val containsMediaFile = walkFiles(subFile, action)
                if (containsMediaFile) {
                    hasMediaFile = true
                }
            }

            val key = file.absolutePath
            // Repeated walks reuse the existing observer for a folder instead of starting another
            // one.
            if (hasMediaFile && !folderObservers.containsKey(key)) {
                val observer = FileFolderObserver(key, this)
                folderObservers[key] = observer
                observer.startWatching()
            }
        } else {
            // 如果是媒体文件，添加到列表中
            if (isMediaFile(file)) {
                action(file)
                return true
            }
        }

        return false
    }

    /**
     * 处理文件保护结果
     * 将保护文件信息写入数据库，若为删除事件则从监听列表移除并通知监听器
     * @param protectFile 需要保护的文件信息对象
     * @param deleteTime 删除时间，用于记录文件删除的时间戳
     * @param isDelete 是否为删除事件，true表示监测到删除，false表示程序启动后主动保护
     */
    private fun handleCopyFile(protectFile: ProtectFileInfo, deleteTime: Long, isDelete: Boolean) {
        launch {
            val key = protectFile.originalFilePath
            // The MIME type comes from the protected copy's path, not from the original path.
            val mimeType = FileMimeUtils.getMimeType(protectFile.protectFilePath)
            val fileType = FileMimeUtils.getFileType(mimeType)
            // 创建需要保护的文件实体
            val protectFileEntity = ProtectFileEntity()
            protectFileEntity.deleteTime = deleteTime // 设置删除时间
            protectFileEntity.fileName = protectFile.fileName // 设置保护文件名
            protectFileEntity.fileSize = protectFile.fileSize // 设置保护文件大小
            protectFileEntity.protectPath = protectFile.protectFilePath // 设置保护文件路径
            protectFileEntity.originalPath = protectFile.originalFilePath // 设置保护文件原始路径
            protectFileEntity.mimeType = mimeType // 设置保护文件的MIME类型
            protectFileEntity.fileType = fileType // 文件类型
            // The id returned by Room's insert is stored on the entity before it is passed to the
            // listener.
            val id = dao.insert(protectFileEntity)
            protectFileEntity.id = id // 设置保护文件实体的主键ID
            // 如果是删除事件，则从监听文件列表移除并通知监听器
            if (isDelete) {
                // Removing the entry stops `checkMissingFiles` from reporting the same deleted
                // path again on later changes.
                protectFiles.remove(key)
                listener?.onFileCopied(protectFileEntity)
            }
        }
    }
}
