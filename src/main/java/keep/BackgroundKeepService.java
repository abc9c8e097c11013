/*
 * Keeps a binding to ProtectGuardService and restores it when the connection drops: onCreate binds
 * with auto-create, and the disconnect callback starts the service and binds again. Its own binder
 * is an IRecycleLive stub that implements nothing. A peer binding to it therefore gains only the
 * connection and the notice when this process dies.
 */
package keep;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.solrenia.seach.IRecycleLive;

import app.guard.ProtectGuardService;

/**
 * The protection service's companion, in a process of its own (":keep"). Each of the two binds
 * the other; when the other's process dies, it starts and binds it again.
 */
public class BackgroundKeepService extends Service {

    private final IBinder keepBinder = new IRecycleLive.Stub() {
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        // Restarts the protection service and binds to it again when the connection drops.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Intent intent = new Intent(BackgroundKeepService.this, ProtectGuardService.class);
            try {
                startService(intent);
                // Reuses the same connection object, so a later drop runs this callback again.
                // Errors from either call are swallowed so the callback never throws.
                bindService(intent, connection, BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        bindService(new Intent(this, ProtectGuardService.class), connection, BIND_AUTO_CREATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return keepBinder;
    }
}
