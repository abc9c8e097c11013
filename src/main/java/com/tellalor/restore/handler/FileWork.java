package com.tellalor.restore.handler;

import android.content.Context;
import android.os.Process;

import androidx.annotation.Nullable;

import com.tellalor.restore.handler.data.ProtectFileInfo;
import com.tellalor.restore.utils.MediaFileUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 文件工作类
 * 负责管理受保护文件的打开、复制和状态跟踪
 * 
 * <h3>核心功能</h3>
 * <ul>
 *   <li><b>文件打开：</b>通过 FileBridge 打开文件，占用系统 FD</li>
 *   <li><b>文件复制：</b>通过已打开的 fd 将文件复制到回收箱</li>
 *   <li><b>资源管理：</b>追踪已打开文件数量，防止超过文件描述符限制</li>
 * </ul>
 * 
 * <h3>资源限制策略</h3>
 * <p>使用系统限制的 90% 作为安全阈值（{@code resLimitThreshold}），
 * 超过阈值时新文件将被记录但不实际打开。</p>
 * 
 * <h3>与 FileWorkerConnector 的分工</h3>
 * <ul>
 *   <li>FileWork：管理当前进程内的文件句柄</li>
 *   <li>FileWorkerConnector：管理跨进程通信，转发请求到对应的工作进程</li>
 * </ul>
 */
public class FileWork {

    /** 日志标签 */
    public static final String TAG = "FileWork";
    
    /** 受保护文件缓存：路径 → 文件信息（包含 fd） */
    public final ConcurrentHashMap<String, ProtectFileInfo> protectedFiles = new ConcurrentHashMap<>();
    
    /**
     * 资源限制阈值
     * 
     * <p>设为系统限制的 90%。</p>
     */
    public long resLimitThreshold = (long) (FileBridge.getResLimit() * 0.9);

    /**
     * 打开文件并记录
     * 
     * <p>这是文件保护的核心操作。打开后的文件将占用一个系统 FD，直到复制完成后关闭。</p>
     * 
     * <h3>资源检查逻辑</h3>
     * <pre>
     * 剩余可打开文件数 = 阈值 - 资源数
     * 
     * 如果剩余 <= 0：
     *   - 不实际打开文件
     *   - 记录文件信息，fd 设为 -1（表示未打开）
     * 
     * 如果剩余 > 0：
     *   - 调用 C 层 open() 打开文件
     *   - 成功则记录文件信息，包含有效 fd
     * </pre>
     * 
     * @param file 要打开的文件
     * @return 文件描述符：
     *         <ul>
     *           <li>非 -1：打开成功</li>
     *           <li>-1：达到资源限制或打开失败</li>
     *         </ul>
     */
    public int openFile(File file) {
        // 获取当前进程已打开的 FD 数
        long openFileCount = countOpenFiles();
        // 如果无法读取已打开数，使用已记录文件数
        if (openFileCount == 0) {
            openFileCount = protectedFiles.size();
        }
        // 计算剩余可用文件数
        long remaining = resLimitThreshold - openFileCount;

        // Files past the limit are still recorded, with fd -1, so the path stays known. The size
        // is read now, while the file still exists.
        String filePath = file.getAbsolutePath();
        if (remaining <= 0) {
            // 达到资源限制，记录文件但不打开
            ProtectFileInfo protectFileInfo = new ProtectFileInfo(-1, file.length());
            protectedFiles.put(filePath, protectFileInfo);
            return -1;
        }
        
        // 调用 C 层打开文件
        int fd = FileBridge.open(filePath);
        // A failed open adds nothing and leaves any earlier entry for this path as it was.
        if (fd != -1) {
            // 打开成功，记录文件信息
            ProtectFileInfo protectFileInfo = new ProtectFileInfo(fd, file.length());
            protectedFiles.put(filePath, protectFileInfo);
        }
        return fd;
    }

    /**
     * 将保护文件复制到回收箱
     * 
     * <p>这是文件恢复的核心操作。通过已打开的 fd 读取文件内容，
     * 写入回收箱目录。</p>
     * 
     * <h3>执行流程</h3>
     * <ol>
     *   <li>从缓存获取文件信息（包含 fd）</li>
     *   <li>通过 fd 读取原文件内容</li>
     *   <li>写入回收箱文件</li>
     *   <li>更新文件信息（新路径、新名称）</li>
     *   <li>根据 isDelete 决定是否关闭 fd</li>
     * </ol>
     * 
     * @param context    上下文对象
     * @param parentPath 文件所在父目录路径
     * @param fileName   文件名
     * @param isDelete   是否为删除操作（删除后关闭 fd）
     * @return ProtectFileInfo 复制结果，包含新路径和新名称
     */
    @Nullable
    public ProtectFileInfo restoreFile(Context context, String parentPath, String fileName, long deleteNowTimestamp, boolean isDelete) {

        // 构建文件完整路径
        StringBuilder sb = new StringBuilder();
        // The key must match the absolute path that openFile stored, so parentPath must be given
        // in the same form (e.g. no trailing separator).
        sb.append(parentPath).append(File.separatorChar).append(fileName);
        String filePath = sb.toString();
        
        // 从缓存获取文件信息
        ProtectFileInfo info = protectedFiles.get(filePath);
        if (info == null) {
            return null;  // 文件未被保护
        }
        
        int fd = info.getFd();               // 获取保护文件的 fd
        long fileSize = info.getFileSize();  // 获取文件大小
        
        // 构建回收箱文件名
        String restoreFileName = deleteNowTimestamp + MediaFileUtils.getFileSuffix(fileName);
        // The recovery-bin name is deleteNowTimestamp followed by the original suffix; two
        // deletions with the same timestamp and suffix map to the same file.
        File restoreFile = MediaFileUtils.getRestoreFile(context, restoreFileName);

        // 执行文件复制
        String path = restoreFile.getAbsolutePath();
        boolean copied = FileBridge.copy(fd, path, fileSize);
        if (copied) {
            // 复制成功，更新文件信息
            info.setRestoreFileName(restoreFileName);  // 更新新文件名
            info.setRestoreFilePath(path);    // 更新新路径
            info.setOriginalPath(filePath);
            // Without isDelete the fd stays open and the entry stays cached, so the file can be
            // copied again later.
            if (isDelete) {
                // 删除操作，关闭 fd
                protectedFiles.remove(filePath);
                FileBridge.close(fd);
            }
            
            return info;
        }
        // On a failed copy the entry and its fd are kept.
        return null;
    }

    /**
     * 获取所有受保护的文件
     * 
     * @return 受保护文件映射表（路径 → 文件信息）
     */
    public ConcurrentHashMap<String, ProtectFileInfo> getProtectedFiles() {
        // Returns the live map, not a copy; callers that change it change this instance.
        return protectedFiles;
    }

    /**
     * 统计当前进程已打开的文件描述符数量
     * 
     * <p>通过读取 /proc/{pid}/fd 目录来获取已打开文件数。</p>
     * 
     * @return 已打开的文件描述符数量
     */
    public final int countOpenFiles() {

        // Counts every descriptor listed in /proc/<pid>/fd, including ones this class did not
        // open; gives 0 if the directory cannot be listed.
        int fdCount = 0;
        // 获取当前进程的 PID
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
}
