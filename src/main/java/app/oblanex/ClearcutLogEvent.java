/*
 * Passes code and message to the c2_2 constructor and keeps an event code, timestamp, package name
 * and version name as public final fields.
 */
package app.oblanex;

import com.google.android.gms.internal.clearcut.c2_2;

public final class ClearcutLogEvent extends c2_2 {
    public final int eventCode;
    public final long timestamp;
    public final String packageName;
    public final String versionName;

    public ClearcutLogEvent(int code, String message, int eventCode, long timestamp, String packageName, String versionName) {
        super(code, message);
        this.eventCode = eventCode;
        this.timestamp = timestamp;
        this.packageName = packageName;
        this.versionName = versionName;
    }
}
