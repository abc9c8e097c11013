/*
 * Runs in a worker process that keeps descriptors open on files, so their contents can still be
 * copied into the restore folder after the files are deleted. It talks to the main process over
 * Messenger. Message 100 asks how many more descriptors the worker may open. Message 101 opens a
 * list of paths and replies 201 with the opened records and the paths refused for lack of room.
 * Message 102 copies one held file and replies 202. Held descriptors live in protectedFiles keyed
 * by full path, and onDestroy closes every one of them.
 */
package com.tellalor.restore.handler;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tellalor.restore.handler.data.ProtectFileInfo;
import com.tellalor.restore.utils.MediaFileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文件工作服务基类
 * 负责文件的保护（占用 fd）、复制，并通过 Messenger 向主进程报告
 * 
 * <h3>工作模式</h3>
 * <ol>
 *   <li>主进程询问剩余资源数（阈值为系统限制的 90%）</li>
 *   <li>主进程下发待保护的文件列表，服务打开文件并维持 fd 占用</li>
 *   <li>服务回复已打开与打开失败的文件列表</li>
 *   <li>删除事件触发时，主进程请求复制被保护的文件</li>
 *   <li>复制完成后按需释放 fd</li>
 * </ol>
 * 
 */
public abstract class FileWorkService extends Service {

    /** 日志标签 */
    public static final String TAG = "FileWorkServiceBase";
    
    /** 回复消息通道（发送给主进程） */
    public Messenger replyMessenger;

    /** 受保护文件缓存 */
    public ConcurrentHashMap<String, ProtectFileInfo> protectedFiles = new ConcurrentHashMap<>();
    
    /** 进程索引 */
    public int processIndex;

    /** 资源限制阈值 */
    public long resLimitThreshold;
    
    /** 服务消息通道（接收主进程消息） */
    public final Messenger serviceMessenger = new Messenger(new ServiceHandler(this));

    /**
     * 拷贝保护文件到回收箱
     * 
     * <p>通过 FileBridge.copy() 经由 fd 读取文件内容，写入回收箱目录。
     * 如果是删除操作，复制完成后关闭 fd，释放资源。</p>
     * 
     * <h3>WakeLock 使用</h3>
     * <p>使用 PARTIAL_WAKE_LOCK 防止在后台执行文件复制时 CPU 休眠。</p>
     * 
     * @param folderPath  文件所在文件夹路径
     * @param fileName    文件名
     * @param fileSize    文件大小
     * @param deleteTime  时间戳（用于生成回收箱文件名）
     * @param isDeleted 是否为删除操作
     * @return 包含回收箱文件信息的 ProtectFileInfo，失败返回 null
     */
    @Nullable
    public synchronized ProtectFileInfo copyProtectedFile(String folderPath, String fileName, long fileSize, long deleteTime, boolean isDeleted) {
        
        // 复制期间保持 CPU 唤醒
        PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService(POWER_SERVICE);
        // A partial wake lock keeps the CPU running during the copy; each return below releases
        // it.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "restore:copy");
        wakeLock.acquire();
        
        Context context = getApplicationContext();
        
        // 构建原始文件路径
        String filePath = folderPath + File.separatorChar + fileName;
        // The key must match what openProtectedFile stored: folder, separator, name. For example,
        // "/sdcard/DCIM" and "a.jpg" give "/sdcard/DCIM/a.jpg".
        ProtectFileInfo info = protectedFiles.get(filePath);
        if (info == null) {
            wakeLock.release();
            return null;
        }

        // 获取文件描述符
        int fd = info.getFd();
        // The size comes from the caller, not from the record. A size of zero or less, or a record
        // holding fd -1, returns null without copying.
        if (fileSize <= 0 || fd == -1) {
            wakeLock.release();
            return null;
        }
        
        // 构建回收箱文件名和路径
        String restoreFileName = deleteTime + MediaFileUtils.getFileSuffix(fileName);
        // The first name tried is deleteTime plus the original suffix S. Later tries become
        // deleteTime_1 plus S, deleteTime_2 plus S, and so on.
        File restoreFile = MediaFileUtils.getRestoreFile(context, restoreFileName);
        // A name already taken, in this worker's process or another's, gets a counter.
        try {
            // createNewFile claims a name only when no such file exists, and the loop stops at the
            // first one it creates. On IOException the loop ends and the copy goes to the last
            // name tried.
            for (int n = 1; !restoreFile.createNewFile(); n++) {
                restoreFileName = deleteTime + "_" + n + MediaFileUtils.getFileSuffix(fileName);
                restoreFile = MediaFileUtils.getRestoreFile(context, restoreFileName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        // 通过 FileBridge 复制文件内容
        String dstPath = restoreFile.getAbsolutePath();
        // Reads fileSize bytes through the held descriptor. Under POSIX, an open descriptor still
        // reaches the data after its path has been unlinked.
        boolean copied = FileBridge.copy(fd, dstPath, fileSize);
        if (copied) {
            // 复制成功，更新文件信息
            info.setRestoreFileName(restoreFileName);   // 回收箱文件名
            info.setRestoreFilePath(dstPath);      // 回收箱路径
            // The record's size is replaced by the caller-supplied size.
            info.setFileSize(fileSize);     // 原文件大小
            info.setOriginalPath(filePath);
            // For a deletion, the record and its descriptor are dropped. Otherwise the descriptor
            // stays held, so the same file can be copied again later.
            if (isDeleted) {
                // 删除操作，关闭 fd
                protectedFiles.remove(filePath);
                FileBridge.close(fd);
            }
            wakeLock.release();
            return info;
        }
        // A failed copy keeps the record and descriptor, so a later 102 message for the same file
        // can try again.
        wakeLock.release();
        
        return null;
    }

    /**
     * 查找已保护的文件
     * 
     * <p>根据路径列表查找缓存中的文件信息，
     * 用于响应主进程的文件列表询问。</p>
     * 
     * @param filePathList 文件路径列表
     * @return 已保护的文件信息列表
     */
    public final ArrayList<ProtectFileInfo> findProtectedFiles(ArrayList<String> filePathList) {
        
        // Paths without a record are skipped, so the result follows input order and may be shorter
        // than the input.
        ArrayList<ProtectFileInfo> result = new ArrayList<>();
        
        ProtectFileInfo restoreFileInfo;
        for (String filePath : filePathList) {
            restoreFileInfo = protectedFiles.get(filePath);
            if (restoreFileInfo != null) {
                result.add(restoreFileInfo);
            }
        }
        
        return result;
    }

    /**
     * 统计当前进程已打开的文件描述符数量
     * 
     * <p>通过读取 /proc/{pid}/fd 目录获取。</p>
     * 
     * @return 已打开的文件数量
     */
    public final int countOpenFds() {
        
        // Returns 0 if the directory cannot be listed, which makes the remaining count in messages
        // 100 and 101 equal the full threshold.
        int fdCount = 0;
        // 获取当前进程 PID
        int processId = Process.myPid();
        
        // 读取 /proc/{pid}/fd 目录
        File dir = new File("/proc/" + processId + "/fd");
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                fdCount = files.length;
            }
        }

        return fdCount;
    }

    // ==================== 服务消息处理 Handler ====================
    
    /**
     * 服务消息处理 Handler
     * 处理主进程发送的各种指令
     */
    public static class ServiceHandler extends Handler {

        /** 外层服务实例 */
        public final FileWorkService service;

        /**
         * The handler is created in a field initializer with the no-argument Handler constructor.
         * It therefore runs on the looper of the thread that constructs the service.
         */
        public ServiceHandler(FileWorkService service) {
            this.service = service;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 获取回复消息通道
            if (service.replyMessenger == null) {
                // Only the first non-null replyTo is kept; replies to every later message go to
                // that same messenger.
                service.replyMessenger = msg.replyTo;
            }

            Bundle data;
            switch (msg.what) {
                case 100:
                    // 主进程询问资源限制
                    long resLimitCount = service.countOpenFds();
                    // Example: a limit of 32768 gives a threshold of 29491; with 120 descriptors
                    // open, the reply is 29371. The result can be negative.
                    resLimitCount = service.resLimitThreshold - resLimitCount;
                    data = new Bundle();
                    data.putLong("key_process_res_limit_count", resLimitCount);
                    service.sendReply(200, data);
                    break;
                    
                case 101:
                    // 开始保护文件
                    service.processIndex = msg.arg1;
                    
                    data = msg.getData();
                    ArrayList<String> openFiles = data.getStringArrayList("key_open_files");
                    if (openFiles == null || openFiles.isEmpty()) {
                        // A missing or empty list returns without sending any 201 reply.
                        return;
                    }

                    // 打开受保护的文件列表
                    ArrayList<String> failFiles = new ArrayList<>();
                    ArrayList<String> openSuccessList = new ArrayList<>();
                    int openFdCount = service.countOpenFds();
                    // The budget is counted once, then decremented per open attempt, whether the
                    // open succeeds or fails. Example: with a budget of 2 and paths A, B, C, A and
                    // B are tried and C goes to failFiles. While budget remains, empty paths are
                    // skipped for free; once the budget is used up, they are listed as failures
                    // too.
                    long resLimit = service.resLimitThreshold - openFdCount;
                    for (String filePath : openFiles) {
                        if (resLimit > 0) {
                            if (TextUtils.isEmpty(filePath)) {
                                continue;
                            }
                            // 占用FD使用
                            int fd = service.openProtectedFile(filePath);
                            // A path whose open fails lands in neither list.
                            if (fd != -1) {
                                openSuccessList.add(filePath);
                            }
                            resLimit--;
                        } else {
                            failFiles.add(filePath);
                        }
                    }

                    data = new Bundle();
                    if (!failFiles.isEmpty()) {
                        data.putStringArrayList("key_reply_fail_files", failFiles);
                    }
                    if (!openSuccessList.isEmpty()) {
                        // The records are looked up after opening, so the reply carries each
                        // file's fd, size, name and process index.
                        ArrayList<ProtectFileInfo> protectFiles = service.findProtectedFiles(openSuccessList);
                        data.putParcelableArrayList("key_reply_open_files", protectFiles);
                    }
                    data.putInt("key_work_pid", Process.myPid());
                    // This is the budget left after the batch, not a fresh count of open
                    // descriptors.
                    data.putLong("key_process_res_limit_count", resLimit);
                    service.sendReply(201, data);
                    break;
                    
                case 102:
                    // 执行文件复制
                    data = msg.getData();
                    String folderPath = data.getString("key_copy_folder_path");
                    String fileName = data.getString("key_copy_file_name");
                    long fileSize = data.getLong("key_copy_file_size");
                    // A missing delete time becomes now, and a missing flag counts as a deletion.
                    // A missing size reads as 0, which makes copyProtectedFile return null.
                    long deleteTime = data.getLong("key_copy_delete_time", System.currentTimeMillis());
                    boolean isDeleted = data.getBoolean("key_copy_is_delete", true);
                    
                    if (TextUtils.isEmpty(folderPath) || TextUtils.isEmpty(fileName)) {
                        return;
                    }

                    // 复制受保护文件
                    ProtectFileInfo info = service.copyProtectedFile(folderPath, fileName, fileSize, deleteTime, isDeleted);
                    // When the copy returns null, no reply is sent.
                    if (info != null) {
                        data = new Bundle();
                        data.putParcelable("key_reply_copy_protect_file", info);
                        data.putBoolean("key_copy_is_delete", isDeleted);
                        data.putLong("key_copy_delete_time", deleteTime);
                        service.sendReply(202, data);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 打开受保护的文件
     * 
     * <p>通过 FileBridge 打开文件，占用系统 FD。
     * 如果文件已被打开，会先关闭旧的 FD。</p>
     * 
     * @param filePath 文件路径
     * @return 文件描述符，-1 表示失败
     */
    public synchronized int openProtectedFile(String filePath) {
        
        File file = new File(filePath);
        // The new descriptor is opened first. Only on success is any earlier record for the path
        // dropped and its old descriptor closed, so a path never keeps two descriptors. The size
        // is read with file.length() at open time.
        int fd = FileBridge.open(filePath);
        
        if (fd != -1) {
            // 检查是否已被打开过
            ProtectFileInfo protectFileInfo = protectedFiles.get(filePath);
            if (protectFileInfo != null) {
                // 关闭旧的 FD
                int oldFd = protectFileInfo.getFd();
                FileBridge.close(oldFd);
                protectedFiles.remove(filePath);
            }
            // 创建新的保护文件记录
            protectFileInfo = new ProtectFileInfo(fd, file.length());
            protectFileInfo.filePath = filePath;
            protectFileInfo.fileName = file.getName();
            // Takes the index set by the most recent 101 message.
            protectFileInfo.processIndex = processIndex;
            protectedFiles.put(filePath, protectFileInfo);
        }
        
        return fd;
    }

    /**
     * 关闭所有已打开的文件
     * 
     * <p>服务销毁时调用，释放所有 FD。</p>
     */
    public final void closeAllFiles() {
        // Descriptors are closed, but the entries remain in the map.
        if (protectedFiles.isEmpty()) {
            return;
        }
        
        for (ProtectFileInfo value : protectedFiles.values()) {
            FileBridge.close(value.getFd());
        }
    }

    /**
     * 发送回复给主进程
     * 
     * @param msgWhat 消息类型
     * @param data    消息数据
     */
    public void sendReply(int msgWhat, Bundle data) {
        if (replyMessenger == null) {
            return;
        }
        Message reply = Message.obtain(null, msgWhat);
        // arg1 carries processIndex and identifies which worker sent the reply.
        reply.arg1 = processIndex;
        if (data != null) {
            reply.setData(data);
        }
        try {
            // On RemoteException the trace is printed and the reply is lost.
            replyMessenger.send(reply);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(@NonNull Intent intent) {
        return serviceMessenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind when a client binds again.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        // The map is created at field initialization, so this only applies if something has
        // reassigned it to null.
        if (protectedFiles == null) {
            protectedFiles = new ConcurrentHashMap<>();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent may
        // then be null.
        return START_STICKY;  // Keep alive
    }

    @Override
    public void onCreate() {
        // The threshold stays 0 until this runs, which would make every remaining count zero or
        // negative.
        super.onCreate();
        // Initialize resource limit threshold
        resLimitThreshold = (long) (FileBridge.getResLimit() * 0.9);
    }

    @Override
    public void onDestroy() {
        // Releases every descriptor still held by this worker.
        super.onDestroy();
        // 关闭所有文件，释放资源
        closeAllFiles();
    }
}
