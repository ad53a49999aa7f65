/*
 * Callable with two modes, set by the constructor used. The SharedPreferences constructor sets
 * type 0, whose call reads a long under the key and falls back to the stored Long default. The
 * MeasurementHandler constructor sets type 1, whose call prepares the handler's owner, checks its
 * worker and resets MeasurementState.
 */
package app.prefs;

import android.content.SharedPreferences;

import com.google.android.gms.measurement.internal.zzas;

import java.util.concurrent.Callable;

import measurement.MeasurementHandler;
import measurement.MeasurementState;

public final class LongPrefTask implements Callable {

    public final Object source;
    public final int type;
    public final String key;
    public final Object value;

    public LongPrefTask(MeasurementHandler handler, zzas source, String str) {
        this.type = 1;
        this.value = handler;
        this.source = source;
        this.key = str;
    }

    @Override
    public final Object call() {
        int i = this.type;
        if (i != 0) {
            ((MeasurementHandler) this.value).owner.prepare();
            ((MeasurementHandler) this.value).owner.getWorker().check();
            MeasurementState.reset();
            throw null;
        }
        // A null default fails with NullPointerException when it is unboxed.
        return Long.valueOf(((SharedPreferences) this.source).getLong(this.key, ((Long) this.value).longValue()));
    }

    public LongPrefTask(SharedPreferences preferences, String str, Long l) {
        this.type = 0;
        this.source = preferences;
        this.key = str;
        this.value = l;
    }
}
