/*
 * Accepts a file name only if the whole name matches the pattern q_2.a; the directory argument is
 * ignored.
 */
package app.oblanex;

import java.io.File;
import java.io.FilenameFilter;

public final class PatternFileFilter implements FilenameFilter {
    public static final PatternFileFilter INSTANCE = new PatternFileFilter();

    @Override
    public final boolean accept(final File file, final String name) {
        return com.google.android.play.core.assetpacks.q_2.a.matcher(name).matches();
    }
}
