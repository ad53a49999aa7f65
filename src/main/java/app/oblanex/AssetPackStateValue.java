/*
 * Holds one immutable snapshot of an asset pack's state: name, status, error code, byte counts,
 * progress percentage and update availability. It implements the library's AssetPackState through
 * these values. equals, hashCode and toString all cover all seven values.
 */
package app.oblanex;

import com.google.android.play.core.assetpacks.AssetPackState;

public final class AssetPackStateValue extends AssetPackState {
    public final long bytesDownloaded;
    public final int errorCode;
    public final String name;
    public final int status;
    public final long totalBytesToDownload;
    public final int transferProgressPercentage;
    public final int updateAvailability;

    /**
     * The name must not be null: a null name throws NullPointerException("Null name") before any
     * field is set, so name() and hashCode can rely on it.
     */
    public AssetPackStateValue(String name, int status, int errorCode, long bytesDownloaded, long totalBytesToDownload, int transferProgressPercentage, int updateAvailability) {
        if (name != null) {
            this.name = name;
            this.status = status;
            this.errorCode = errorCode;
            this.bytesDownloaded = bytesDownloaded;
            this.totalBytesToDownload = totalBytesToDownload;
            this.transferProgressPercentage = transferProgressPercentage;
            this.updateAvailability = updateAvailability;
            return;
        }
        throw new NullPointerException("Null name");
    }

    /**
     * Exposes updateAvailability through the base class method a(); equals reads the same method
     * from the other object.
     */
    @Override
    public final int a() {
        return this.updateAvailability;
    }

    @Override
    public final long bytesDownloaded() {
        return this.bytesDownloaded;
    }

    @Override
    public final int errorCode() {
        return this.errorCode;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Any AssetPackState implementation can compare equal, since the other side is read
        // through its getters. If the other name() returns null, this.name.equals yields false.
        if (object instanceof AssetPackState) {
            AssetPackState assetPackState = (AssetPackState) object;
            if (this.name.equals(assetPackState.name())) {
                if (this.status == assetPackState.status()) {
                    if (this.errorCode == assetPackState.errorCode()) {
                        if (this.bytesDownloaded == assetPackState.bytesDownloaded()) {
                            if (this.totalBytesToDownload == assetPackState.totalBytesToDownload()) {
                                if (this.transferProgressPercentage == assetPackState.transferProgressPercentage()) {
                                    if (this.updateAvailability == assetPackState.a()) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final String name() {
        return this.name;
    }

    @Override
    public final int status() {
        return this.status;
    }

    @Override
    public final long totalBytesToDownload() {
        return this.totalBytesToDownload;
    }

    @Override
    public final int hashCode() {
        // Each long is folded to an int as v ^ (v >>> 32). For example, bytesDownloaded 2^32+5
        // gives (2^32+5) ^ 1 = 2^32+4, whose int cast is 4.
        int nameHash = this.name.hashCode();
        int status = this.status;
        int errorCode = this.errorCode;
        long downloaded = this.bytesDownloaded;
        long total = this.totalBytesToDownload;
        return ((((((((((((nameHash ^ 1000003) * 1000003) ^ status) * 1000003) ^ errorCode) * 1000003) ^ ((int) (downloaded ^ (downloaded >>> 32)))) * 1000003) ^ ((int) (total ^ (total >>> 32)))) * 1000003) ^ this.transferProgressPercentage) * 1000003) ^ this.updateAvailability;
    }

    @Override
    public final int transferProgressPercentage() {
        return this.transferProgressPercentage;
    }

    /**
     * For example, a pack named "p" with status 2 and all other values 0 prints
     * AssetPackState{name=p, status=2, errorCode=0, bytesDownloaded=0, totalBytesToDownload=0,
     * transferProgressPercentage=0, updateAvailability=0}.
     */
    @Override
    public final String toString() {
        String name = this.name;
        int status = this.status;
        int errorCode = this.errorCode;
        long downloaded = this.bytesDownloaded;
        long total = this.totalBytesToDownload;
        int progress = this.transferProgressPercentage;
        int availability = this.updateAvailability;
        StringBuilder sb = new StringBuilder("AssetPackState{name=");
        sb.append(name);
        sb.append(", status=");
        sb.append(status);
        sb.append(", errorCode=");
        sb.append(errorCode);
        sb.append(", bytesDownloaded=");
        sb.append(downloaded);
        sb.append(", totalBytesToDownload=");
        sb.append(total);
        sb.append(", transferProgressPercentage=");
        sb.append(progress);
        sb.append(", updateAvailability=");
        sb.append(availability);
        sb.append("}");
        return sb.toString();
    }
}
