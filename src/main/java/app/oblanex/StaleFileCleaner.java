/*
 * On task success, receives a List of names and walks the File list returned by storage.d(). Each
 * file whose name is absent from the list and whose c_2.c(file, true) value differs from the
 * version code from storage.b is passed to c_2.h. A result that is not a List throws
 * ClassCastException.
 */
package app.oblanex;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class StaleFileCleaner implements app.tasks.SuccessListener {
    public final com.google.android.play.core.assetpacks.c_2 storage;

    @Override
    public final void onSuccess(Object object) {
        final com.google.android.play.core.assetpacks.c_2 storage = this.storage;
        final List list = (List)object;
        final int versionCode = storage.b.getVersionCode();
        for (final File file : (ArrayList<File>) (ArrayList) storage.d()) {
            // Both conditions must hold: a file named in the list is skipped even when its value
            // differs, and an unlisted file with a matching value is skipped too.
            if (!list.contains(file.getName()) && com.google.android.play.core.assetpacks.c_2.c(file, true) != versionCode) {
                com.google.android.play.core.assetpacks.c_2.h(file);
            }
        }
    }

    public StaleFileCleaner(com.google.android.play.core.assetpacks.c_2 storage) {
        this.storage = storage;
    }
}
