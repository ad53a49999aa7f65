/*
 * Implements the library's AssetPackLocation as an immutable pair of nullable strings, a path and
 * an assets path, with the storage method fixed at 0. equals and hashCode use only these three
 * values, so they stay consistent with each other.
 */
package app.oblanex;

import androidx.annotation.Nullable;

public final class AssetPackLocation extends com.google.android.play.core.assetpacks.AssetPackLocation {
    public final String assetsPath;
    public final String path;

    @Override
    @Nullable
    public final String assetsPath() {
        return this.assetsPath;
    }

    /**
     * Constant: no constructor argument or field can change it, and equals requires the other
     * object to report the same 0.
     */
    @Override
    public final int packStorageMethod() {
        return 0;
    }

    @Override
    @Nullable
    public final String path() {
        return this.path;
    }

    /**
     * For example, new AssetPackLocation("/a", null) prints AssetPackLocation{packStorageMethod=0,
     * path=/a, assetsPath=null}, because appending a null String writes "null".
     */
    @Override
    public final String toString() {
        final String path = this.path;
        final String assetsPath = this.assetsPath;
        final StringBuilder sb = new StringBuilder("AssetPackLocation{packStorageMethod=");
        sb.append(0);
        sb.append(", path=");
        sb.append(path);
        return sb.append(", assetsPath=").append(assetsPath).append("}").toString();
    }

    public AssetPackLocation(@Nullable final String path, @Nullable final String assetsPath) {
        this.path = path;
        this.assetsPath = assetsPath;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Fields are compared through the base getters. Any base AssetPackLocation that reports
        // method 0 and has equal paths is therefore equal to this one, and a null path matches
        // only null.
        if (o instanceof com.google.android.play.core.assetpacks.AssetPackLocation) {
            final com.google.android.play.core.assetpacks.AssetPackLocation assetPackLocationBase = (com.google.android.play.core.assetpacks.AssetPackLocation)o;
            if (assetPackLocationBase.packStorageMethod() == 0 && ((path != null) ? path.equals(assetPackLocationBase.path()) : (assetPackLocationBase.path() == null)) && ((assetsPath != null) ? assetsPath.equals(assetPackLocationBase.assetsPath()) : (assetPackLocationBase.assetsPath() == null))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final String path = this.path;
        int hashCode = 0;
        int hashCode2;
        if (path == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = path.hashCode();
        }
        // A null path or assets path contributes 0. The path hash is mixed with the fixed constant
        // and multiplied by 1000003 before the assets path hash is XORed in.
        final int n = (hashCode2 ^ 0xd5009d89) * 1000003;
        final String assetsPath = this.assetsPath;
        if (assetsPath != null) {
            hashCode = assetsPath.hashCode();
        }
        return n ^ hashCode;
    }
}
