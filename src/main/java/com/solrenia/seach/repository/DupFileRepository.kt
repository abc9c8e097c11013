/*
 * Finds image files on external storage that have matching content, reports them as groups, and
 * deletes the files the caller picks. scanDupFile walks the storage tree through collectFiles,
 * which uses classify to sort each file by extension into the shared filesByExtension buckets.
 * Each bucket then goes through findDuplicates, which narrows it with groupBySize and confirms
 * matches with isSameContent. Each group is emitted as a header row followed by file rows. The
 * buckets are cleared at the start of each scan, so an earlier scan's files do not carry over.
 */
package com.solrenia.seach.repository

import android.app.Application
import android.os.Environment
import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.solrenia.seach.R
import com.solrenia.seach.model.duplicate.DuplicateBean
import com.solrenia.seach.util.MyFileUtils
import com.tellalor.restore.utils.AutoClose
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow

class DupFileRepository(app: Application) {

    /**
     * One bucket per extension. classify fills them, and filterKnownExtensions hands the same
     * lists on to the duplicate search.
     */
    private val filesByExtension: HashMap<String, MutableList<File>> = HashMap()
    private val groupTitle = app.getString(R.string.files)

    /**
     * The keys must exist before classify runs, because its ?.add silently drops a file whose
     * bucket is absent.
     */
    init {
        filesByExtension["jpg"] = ArrayList()
        filesByExtension["jpeg"] = ArrayList()
        filesByExtension["png"] = ArrayList()
        filesByExtension["bmp"] = ArrayList()
        filesByExtension["gif"] = ArrayList()
        filesByExtension["webp"] = ArrayList()
    }

    /**
     * Walks the tree depth first. Directories are listed and recursed into, every other entry goes
     * to classify, and a null array is skipped.
     */
    private fun collectFiles(files: Array<File>?) {
        files?.let {
            for (file in it) {
                if (file.isDirectory) {
                    collectFiles(MyFileUtils.listFiles(file.path))
                } else {
                    classify(file)
                }
            }
        }
    }

    /**
     * Missing files or different lengths give false at once. Files of up to 3000 bytes are
     * compared by MyFileUtils.isSameFile, and larger ones by sampling two 512-byte windows. Any
     * exception gives false.
     */
    fun isSameContent(file1: File, file2: File): Boolean {
        if (!file1.exists() || !file2.exists()) {
            return false
        }
        if (file1.length() != file2.length()) {
            return false
        }
        // An IOException from isSameFile leaves ret false.
        if (file1.length() <= 3000) {
            var ret = false
            try {
                ret = MyFileUtils.isSameFile(file1, file2)
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
            return ret
        }
        var fis1: FileInputStream? = null
        var fis2: FileInputStream? = null
        try {
            if (!file1.exists()) {
                return false
            }
            fis1 = FileInputStream(file1)
            fis2 = FileInputStream(file2)
            // 比较文件中间和末尾的 512 字节
            MyFileUtils.readFully(fis1, ByteArray(512), 0, 512)
            // Stream positions for length L: the first read leaves it at 512, this skip moves it
            // to L/2+256, the middle read to L/2+768, the next skip to L-512 and the end read to
            // L. For L = 10000 that is 512, 5256, 5768, 9488, 10000. The first 512 bytes only
            // advance the stream and take no part in the comparison.
            MyFileUtils.skipFully(fis1, file1.length() / 2 - 256)
            val middleBuf1 = ByteArray(512)
            MyFileUtils.readFully(fis1, middleBuf1, 0, 512)
            // The windows are compared as Strings decoded as UTF-8.
            val middle1: String = String(middleBuf1)
            MyFileUtils.skipFully(fis1, file1.length() - 512 - (file1.length() / 2 + 768))
            val endBuf1 = ByteArray(512)
            MyFileUtils.readFully(fis1, endBuf1, 0, 512)
            val end1: String = String(endBuf1)
            MyFileUtils.readFully(fis2, ByteArray(512), 0, 512)
            MyFileUtils.skipFully(fis2, file2.length() / 2 - 256)
            val middleBuf2 = ByteArray(512)
            MyFileUtils.readFully(fis2, middleBuf2, 0, 512)
            val middle2: String = String(middleBuf2)
            MyFileUtils.skipFully(fis2, file2.length() - 512 - (file2.length() / 2 + 768))
            val endBuf2 = ByteArray(512)
            MyFileUtils.readFully(fis2, endBuf2, 0, 512)
            val end2: String = String(endBuf2)
            // The files count as equal only when both the middle and the end windows match.
            return middle1 == middle2 && end1 == end2
        } catch (ex: Exception) {
            ex.printStackTrace()
            return false
        } finally {
            AutoClose.closeQuietly(fis1)
            AutoClose.closeQuietly(fis2)
        }
    }

    /**
     * Tests the lower-cased name against the six extensions in order. Because .jpg and .jpeg go to
     * separate buckets, such files are never compared with each other, and any other name is
     * ignored.
     */
    fun classify(file: File) {
        val fileName = file.name
        val kindName = fileName.lowercase(Locale.getDefault())
        if (kindName.endsWith(".jpg")) {
            filesByExtension["jpg"]?.add(file)
        } else if (kindName.endsWith(".jpeg")) {
            filesByExtension["jpeg"]?.add(file)
        } else if (kindName.endsWith(".png")) {
            filesByExtension["png"]?.add(file)
        } else if (kindName.endsWith(".bmp")) {
            filesByExtension["bmp"]?.add(file)
        } else if (kindName.endsWith(".gif")) {
            filesByExtension["gif"]?.add(file)
        } else if (kindName.endsWith(".webp")) {
            filesByExtension["webp"]?.add(file)
        }
    }

    /**
     * 将文件列表按照文件大小分配给hashmap，文件大小相同的一组
     */
    fun groupBySize(files: List<File>): HashMap<Long, MutableList<File>> {
        val fileMap = HashMap<Long, MutableList<File>>()
        for (file in files) {
            val size = file.length()
            if (fileMap.containsKey(size)) {
                fileMap[size]?.add(file)
            } else {
                fileMap[size] = mutableListOf(file)
            }
        }
        // A size held by only one file cannot have a duplicate, so it is removed. Looping over a
        // copy of the keys lets the map change during the loop. For example, sizes 100, 100 and
        // 250 leave only key 100, with two files.
        val set = ArrayList(fileMap.keys)
        for (size in set) {
            try {
                val sameSizeFiles = fileMap[size]
                if (sameSizeFiles?.size == 1) {
                    fileMap.remove(size)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return fileMap
    }

    /**
     * 查找重复文件
     */
    private fun findDuplicates(files: List<File>?): HashMap<File, MutableList<File>> {
        val outMap: HashMap<File, MutableList<File>> = HashMap()
        // A null bucket gives an empty map.
        if (files == null) {
            return outMap
        }
        val fileMap = groupBySize(files)
        val set = ArrayList(fileMap.keys)
        for (size in set) {
            val sameSizeFiles = fileMap[size]
            sameSizeFiles?.let {
                // Each file is checked against the others of its size until one matches; it is
                // then added once, to the group of its content.
                for (i in 0 until it.size) {
                    for (j in 0 until it.size) {
                        try {
                            // The break after the first match means each file is added at most
                            // once, and a file that matches no other file of its size is never
                            // added.
                            if (i != j && isSameContent(it[i], it[j])) {
                                val outFile: File = it[i]
                                // Each group is keyed by its first file and holds the files of
                                // that file's content.
                                val key = outMap.keys.firstOrNull { k -> isSameContent(k, outFile) } ?: outFile
                                if (outMap.containsKey(key)) {
                                    val fileGroup = outMap[key]
                                    fileGroup?.let {
                                        if (!it.contains(outFile)) it.add(outFile)
                                    }
                                } else {
                                    outMap[key] = mutableListOf(outFile)
                                }
                                break
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        return outMap
    }

    private fun filterKnownExtensions(map: HashMap<String, MutableList<File>>): HashMap<String, MutableList<File>?> {
        val outMap: HashMap<String, MutableList<File>?> = HashMap()
        outMap["jpg"] = map["jpg"]
        outMap["jpeg"] = map["jpeg"]
        outMap["png"] = map["png"]
        outMap["bmp"] = map["bmp"]
        outMap["gif"] = map["gif"]
        outMap["webp"] = map["webp"]
        return outMap
    }

    /**
     * The channel flow runs the scan on each collection. Each duplicate group is sent as its own
     * list: a header row, then one row per file. A new ArrayList is sent, so clearing dups
     * afterwards leaves the sent list untouched.
     */
    suspend fun scanDupFile(): Flow<MutableList<DuplicateBean>> {
        return channelFlow {
            val rootPath = Environment.getExternalStorageDirectory().absolutePath
            val files = MyFileUtils.listFiles(rootPath)
            // Clearing first keeps files from an earlier scan out of this one.
            filesByExtension.values.forEach { it.clear() }
            collectFiles(files)
            val resultMap = filterKnownExtensions(filesByExtension)
            val extensions = ArrayList(resultMap.keys)
            val dups = ArrayList<DuplicateBean>()
            var index = 1
            for (extension in extensions) { // extension 文件后缀格式 jpg png
                val groups = findDuplicates(resultMap[extension])
                if (groups.size > 0) {
                    //  key: a group's first file, value: the files of its content
                    val groupKeys: Set<File> = groups.keys
                    var index1 = 0
                    for (groupKey in groupKeys) {
                        // 该大小的文件集合
                        index1++
                        val list = groups[groupKey]
                        if (list?.isNotEmpty() == true) {
                            val header = DuplicateBean()
                            header.isHeader = true
                            // index counts groups across all extensions. With two jpg groups and
                            // one png group, the titles end in 1, 2 and 3.
                            header.titleGroup = "${groupTitle}: ${index}"
                            dups.add(header)
                            for ((i, file) in list.withIndex()) {
                                val item = DuplicateBean()
                                val type = MyFileUtils.getFileType(file)
                                item.filePath = file.absolutePath    //文件路径
                                item.fileExtension =
                                    FileUtils.getFileExtension(file) //文件扩展名
                                item.fileSize = file.length()    //文件大小
                                item.fileName =
                                    FileUtils.getFileName(file)//文件名称

                                item.fileDate =
                                    FileUtils.getFileLastModified(file)//文件日期
                                item.fileType = type         // 媒体类型 1:视频 0:图片
                                // Type 0 becomes "photo", 1 becomes "video", and anything else an
                                // empty string.
                                item.fileTypeStr = when (type) {
                                    0 -> {
                                        "photo"
                                    }
                                    1 -> {
                                        "video"
                                    }
                                    else -> {
                                        ""
                                    }
                                }
                                // Every file but the first in a group starts selected, so by
                                // default one copy of each group is kept.
                                item.isSelected = i != 0
                                dups.add(item)
                            }
                            index++
                            send(ArrayList(dups))
                            dups.clear()
                            // Pauses 30 ms after sending each group.
                            delay(30)
                        }
                    }
                }
            }
            // close ends the channel after the last group, and awaitClose then returns at once, so
            // collection completes.
            close()
            awaitClose()
        }.catch {
            it.printStackTrace()
        }

    }

    /**
     * 删除重复文件
     */
    suspend fun deleteDupFileList(selectedFiles: List<DuplicateBean>): Flow<DuplicateBean> {
        // Deletes each selected file in list order and emits its bean only when the delete
        // succeeds. Entries with an empty path or a missing file are skipped without a pause.
        return flow {
            val size = selectedFiles.size
            selectedFiles.forEachIndexed { index, data ->
                val path = data.getFilePath()
                if (!TextUtils.isEmpty(path)) {
                    val file = File(path)
                    if (file.exists()) {
                        if (FileUtils.delete(file)) {
                            emit(data)
                        }
                        // The pause shrinks along the list: with 3 entries it is 110, 90 and 70 ms
                        // for indices 0, 1 and 2. It is taken whether or not the delete succeeded.
                        delay((size - index) * 20L + 50L)
                    }
                }
            }
        }.catch {
            // Errors are printed and end the flow without reaching the collector.
            it.printStackTrace()
        }
    }

    companion object {
        const val TAG = "DupFileRepository"
    }
}
