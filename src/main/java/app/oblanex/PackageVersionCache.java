/*
 * Reads the app's own versionCode from PackageManager on first use and caches it, using -1 to mean
 * not yet known. The getter is synchronized, so concurrent callers do not query at the same time.
 */
package app.oblanex;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageVersionCache {
    public static final com.google.android.play.core.internal.ag PACKAGE_STATE_LOGGER = new com.google.android.play.core.internal.ag("PackageStateCache");
    public final Context context;
    public int versionCode = -1;

    public PackageVersionCache(final Context context) {
        this.context = context;
    }

    public final synchronized int getVersionCode() {
        if (this.versionCode != -1) {
            return this.versionCode;
        }
        try {
            // If the lookup throws NameNotFoundException, the message goes to
            // PACKAGE_STATE_LOGGER.b and -1 is returned. The field stays -1, so the next call
            // tries the lookup again.
            this.versionCode = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException ex) {
            PackageVersionCache.PACKAGE_STATE_LOGGER.b("The current version of the app could not be retrieved", new Object[0]);
        }
        return this.versionCode;
    }
}
