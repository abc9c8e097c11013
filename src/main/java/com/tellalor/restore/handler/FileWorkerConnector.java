package com.tellalor.restore.handler;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 工作进程连接器
 * 管理与 FileWorkService 之间的 Binder 连接和消息传递
 * 
 * <h3>为什么需要连接器？</h3>
 * <p>FileWorkService 与主进程通信需要 Binder 机制。
 * FileWorkerConnector 充当主进程与工作进程之间的桥梁：</p>
 * <ul>
 *   <li>建立和维护 Binder 连接</li>
 *   <li>管理消息队列（连接建立前缓存消息）</li>
 *   <li>在连接建立后批量发送待处理消息</li>
 *   <li>断开时通知 MediaHandler 重启服务</li>
 * </ul>
 * 
 * <h3>消息队列机制</h3>
 * <p>在服务连接建立之前，需要发送的消息会被缓存到队列中。
 * 一旦连接建立，onServiceConnected 回调会被触发，
 * flushPendingMessages() 会将队列中的所有消息一次性发送。</p>
 * 
 * <h3>生命周期</h3>
 * <ol>
 *   <li>创建 Connector 时，初始化消息队列并加入首条消息</li>
 *   <li>Service 连接建立前，消息被缓存到队列</li>
 *   <li>Service 连接建立，flushPendingMessages 被调用</li>
 *   <li>后续消息入队后在已连接时立即发送</li>
 *   <li>Service 断开时清空队列，mediaHandler.restartService 触发重启</li>
 * </ol>
 */
public class FileWorkerConnector {

    /** 日志标签 */
    public static final String TAG = "FileWorkerConnector";
    
    /** 进程索引 */
    public final int processIndex;
    
    /** 工作进程 PID */
    public int processPid;
    
    /** 工作进程资源限制数量 */
    public long processResLimit = -1;
    
    /** 连接状态 */
    public boolean connected = false;
    
    /**
     * 消息队列
     * 用于在 Service 连接建立之前缓存待发送的消息
     */
    public final LinkedBlockingQueue<Message> pendingMessages;
    
    /**
     * 发送锁
     * 保证消息发送的原子性，避免并发发送导致乱序
     */
    public final Object sendLock = new Object();
    
    /**
     * 连接状态锁
     */
    public final Object connectionLock = new Object();
    
    /** 消息通道 */
    public Messenger messenger;
    
    /** 媒体处理器引用 */
    public MediaHandler mediaHandler;

    /**
     * 服务连接回调
     * 监听 FileWorkService 的连接和断开事件
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 更新连接状态
            synchronized (connectionLock) {
                // connected and messenger are set together under connectionLock before the flush,
                // so enqueueAndFlush never sees connected without a messenger.
                connected = true;
                messenger = new Messenger(service);
            }
            
            // 发送所有缓存的消息
            flushPendingMessages();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // 更新连接状态
            synchronized (connectionLock) {
                connected = false;
                // Queued messages are discarded, not resent after the restart, and messenger is
                // not cleared. mediaHandler must already be set, as the constructor does.
                pendingMessages.clear();
            }
            
            // 通知 MediaHandler 重启服务
            mediaHandler.restartService(processIndex);
        }
    };

    /**
     * 创建工作进程连接器
     * 
     * @param processIndex  进程索引
     * @param msg           待发送的消息（通常是启动保护的消息）
     * @param mediaHandler  媒体处理器引用
     */
    public FileWorkerConnector(int processIndex, Message msg, MediaHandler mediaHandler) {
        // The first message waits in the queue until onServiceConnected flushes it.
        this.processIndex = processIndex;
        this.pendingMessages = new LinkedBlockingQueue<>();
        this.mediaHandler = mediaHandler;
        
        // 将启动消息加入队列
        enqueueMessage(msg);
    }

    /**
     * 将消息加入队列并尝试刷新
     * 
     * @param msg 待发送的消息
     */
    public void enqueueAndFlush(Message msg) {
        // Enqueuing before reading the state means a message added just before onServiceConnected
        // is still sent by that callback's flush.
        enqueueMessage(msg);
        boolean isConnected;
        synchronized (connectionLock) {
            isConnected = connected;
        }
        // 如果已连接，立即刷新
        if (isConnected) {
            flushPendingMessages();
        }
    }

    /**
     * 将消息加入队列
     * 
     * @param msg 待发送的消息
     */
    public void enqueueMessage(Message msg) {
        try {
            // The queue has no capacity bound, so put does not block here.
            pendingMessages.put(msg);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新待发送的消息
     * 
     * <p>将队列中所有消息发送到 Service。
     * 使用 poll() 非阻塞方式获取消息。</p>
     */
    public void flushPendingMessages() {
        synchronized (sendLock) {
            Message pendingMessage;

            // sendLock keeps concurrent flushes from interleaving, so messages go out in enqueue
            // order. With a null messenger, polled messages are dropped, not requeued; a failed
            // send also drops its message and the loop continues.
            while ((pendingMessage = pendingMessages.poll()) != null) {
                try {
                    if (messenger != null) {
                        messenger.send(pendingMessage);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取进程索引
     * 
     * @return 进程索引值
     */
    public int getProcessIndex() {
        return processIndex;
    }

    /**
     * 获取 ServiceConnection 回调
     * 
     * @return ServiceConnection 实例
     */
    public ServiceConnection getServiceConnection() {
        return serviceConnection;
    }

    /**
     * 获取工作进程 PID
     * 
     * @return 进程 ID
     */
    public int getProcessPid() {
        return processPid;
    }

    /**
     * 设置工作进程 PID
     * 
     * @param processPid 进程 ID
     */
    public void setProcessPid(int processPid) {
        this.processPid = processPid;
    }

    /**
     * 获取工作进程资源限制
     * 
     * @return 剩余可用文件描述符数量
     */
    public long getProcessResLimit() {
        return processResLimit;
    }

    /**
     * 设置工作进程资源限制
     * 
     * @param processResLimit 剩余可用文件描述符数量
     */
    public void setProcessResLimit(long processResLimit) {
        this.processResLimit = processResLimit;
    }
}
