/*
 * Value object pairing a split's file with its id, where equality and hashing use both fields.
 */
package splitinstall;

import java.io.File;
import java.util.Objects;

public final class SplitFileInfo {

    public File splitFile;
    public String splitId;

    public SplitFileInfo(File file, String splitId) {
        this();
        this.splitFile = file;
        // splitId must be non-null, or a NullPointerException with the message Null splitId is
        // thrown. splitFile is stored as given.
        this.splitId = Objects.requireNonNull(splitId, "Null splitId");
    }

    /**
     * Leaves both fields null until they are set.
     */
    public SplitFileInfo() {
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SplitFileInfo) {
            SplitFileInfo splitFileInfo = (SplitFileInfo) obj;
            if (this.splitFile.equals(splitFileInfo.splitFile) && this.splitId.equals(splitFileInfo.splitId)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Folds both hashes using the constant 1000003, and any int overflow in the multiply wraps
        // around.
        return ((this.splitFile.hashCode() ^ 1000003) * 1000003) ^ this.splitId.hashCode();
    }

    public final String toString() {
        String valueOf = String.valueOf(this.splitFile);
        String str = this.splitId;
        // 35 is the length of the fixed text: 24 for SplitFileInfo{splitFile=, 10 for , splitId=
        // and 1 for the closing brace.
        StringBuilder sb = new StringBuilder(valueOf.length() + 35 + str.length());
        sb.append("SplitFileInfo{splitFile=");
        sb.append(valueOf);
        sb.append(", splitId=");
        sb.append(str);
        sb.append("}");
        return sb.toString();
    }
}
