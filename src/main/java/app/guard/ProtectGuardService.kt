package app.guard

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.solrenia.seach.IRecycleLive
import com.solrenia.seach.manage.notify.NotifyManager
import com.solrenia.seach.util.MyPermissionUtils
import com.solrenia.seach.util.TimerTask
import com.orhanobut.hawk.Hawk
import com.tellalor.restore.handler.MediaHandler
import com.tellalor.restore.room.entity.ProtectFileEntity
import keep.BackgroundKeepService
import java.util.Objects

class ProtectGuardService : Service(), MediaHandler.StateChangeListener {

    private var timerTask: TimerTask? = null

    companion object {
        const val TAG: String = "BP"
        /**
         * 1000 * 60 * 30 = 1,800,000 ms, which is 30 minutes.
         */
        const val notifyInterval = 1000 * 60 * 30L
    }

    private lateinit var connection: ServiceConnection
    private var keepBinder: KeepBinder? = KeepBinder()

    private val mediaHandler: MediaHandler by lazy {
        MediaHandler(applicationContext)
    }

    inner class KeepServiceConnection : ServiceConnection {
        // Restarts the keep-alive service and binds to it again when the connection drops.
        override fun onServiceDisconnected(componentName: ComponentName) {
            val intent = Intent(this@ProtectGuardService, BackgroundKeepService::class.java)
            try {
                startService(intent)
                bindService(
                    Intent(this@ProtectGuardService,
                        BackgroundKeepService::class.java),
                    connection,
                    Context.BIND_AUTO_CREATE
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
        }
    }

    class KeepBinder : IRecycleLive.Stub() {
    }

    override fun onFileCopied(data: ProtectFileEntity) {
        Objects.toString(data)
        // Notifications show unless "show_notify" has been stored as false.
        if (Hawk.get<Boolean>("show_notify", true))
            NotifyManager.getInstance(this)
                .showNotificationWithImage(data.protectPath, data.fileType)
        LiveEventBus.get("protect_file_change", Any::class.java).post(true)
        // Restarting the countdown here means the status notification only appears after 30
        // minutes with no copied file.
        timerTask?.reset()
    }

    override fun onScanFinished() {

    }

    private fun startNotifyTimer() {
        timerTask = object : TimerTask(notifyInterval, 1000) {
            override fun onFinish() {
                NotifyManager.getInstance(applicationContext).showStatusNotification()
                // Restarting from onFinish makes the status notification repeat every
                // notifyInterval instead of firing once.
                reset()
            }

            override fun onTick(time: Long) {

            }
        }.start()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return keepBinder
    }

    override fun onCreate() {
        super.onCreate()
        // Must be set before any bind, since the disconnect callback rebinds with this connection.
        connection = KeepServiceConnection()
        bindService(Intent(this, BackgroundKeepService::class.java), connection, Context.BIND_AUTO_CREATE)
        mediaHandler.setListener(this)
        startNotifyTimer()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        NotifyManager.getInstance(this).startForegroundWithService(this)
        // The started check stops a repeated start command from monitoring twice; without storage
        // permission, monitoring waits for a later start command.
        if (MyPermissionUtils.hasStoragePermission(this) && !mediaHandler.started) {
            mediaHandler.startMonitoring()
        }
        // If the system kills the service, it is not recreated automatically.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        timerTask?.cancel()
        timerTask = null
        unbindService(connection)
        super.onDestroy()
    }


}
