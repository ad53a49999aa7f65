/*
 * Opens the google_sdk_flags preferences on first request, through a ContextTask run by
 * CallableRunner, and caches them in a static field that later callers reuse.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import util.CallableRunner;

public final class SdkFlags {

    public static SharedPreferences prefs = null;

    public static SharedPreferences getSdkFlags(Context context) throws Exception {
        // Created once and shared, guarded by the class lock.
        synchronized (SharedPreferences.class) {
            if (prefs == null) {
                prefs = (SharedPreferences) CallableRunner.run(new ContextTask(context, 0));
            }
            return prefs;
        }
    }
}
