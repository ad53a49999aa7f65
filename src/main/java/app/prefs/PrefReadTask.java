/*
 * Callable that reads one SharedPreferences value: type 0 reads a boolean and any other type reads
 * a string, each falling back to the given default.
 */
package app.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class PrefReadTask implements Callable {

    public final Object defaultValue;
    public final String key;
    public final int type;
    public final SharedPreferences preferences;

    @Override
    public final Object call() {
        if (this.type == 0) {
            // For type 0, the default must be a non-null Boolean, because it is cast and unboxed.
            return Boolean.valueOf(this.preferences.getBoolean(this.key, ((Boolean) this.defaultValue).booleanValue()));
        }
        return this.preferences.getString(this.key, (String) this.defaultValue);
    }
    public PrefReadTask(SharedPreferences preferences, String key, Object defaultValue, int type) {
        this.type = type;
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
