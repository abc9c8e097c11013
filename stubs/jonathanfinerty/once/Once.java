// Replacement for Once (jonathanfinerty.once, not served here): remembers, across starts, the
// actions that have been done, in the app's SharedPreferences.
package jonathanfinerty.once;

import android.content.Context;
import android.content.SharedPreferences;

public class Once {

    private static SharedPreferences done;

    /** Called once at the app's start. */
    public static void initialise(Context context) {
        done = context.getSharedPreferences("once_done", Context.MODE_PRIVATE);
    }

    public static void markDone(String tag) {
        done.edit().putLong(tag, System.currentTimeMillis()).apply();
    }
}
