/*
 * Mutable record of a checkpoint: extraction status, file path, offset, remaining bytes and
 * previous chunk, compared by value. equals and hashCode both cover all five fields. Because the
 * fields are public and writable, changing one after the object is stored in a hash-based
 * collection changes its hash code.
 */
package app.oblanex;

import androidx.annotation.Nullable;

public final class SliceCheckpoint {
    public int fileExtractionStatus;
    public String filePath;
    public long fileOffset;
    public int previousChunk;
    public long remainingBytes;

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof SliceCheckpoint) {
            SliceCheckpoint sliceCheckpoint = (SliceCheckpoint) object;
            if (this.fileExtractionStatus == sliceCheckpoint.fileExtractionStatus) {
                String path = this.filePath;
                String otherPath = sliceCheckpoint.filePath;
                boolean sameFields = false;
                // A null path matches only another null path.
                if (path != null ? path.equals(otherPath) : otherPath == null) {
                    if (this.fileOffset == sliceCheckpoint.fileOffset) {
                        if (this.remainingBytes == sliceCheckpoint.remainingBytes) {
                            sameFields = this.previousChunk == sliceCheckpoint.previousChunk;
                        }
                    }
                }
                if (sameFields) {
                    return true;
                }
            }
        }
        return false;
    }

    public SliceCheckpoint() {
    }

    public SliceCheckpoint(int fileExtractionStatus, @Nullable String filePath, long fileOffset, long remainingBytes, int previousChunk) {
        this();
        this.fileExtractionStatus = fileExtractionStatus;
        this.filePath = filePath;
        this.fileOffset = fileOffset;
        this.remainingBytes = remainingBytes;
        this.previousChunk = previousChunk;
    }

    @Override
    public final int hashCode() {
        // 0xf4243 is the same value as the 1000003 multiplier, so the first step is the same as
        // every later one.
        int statusHash = (this.fileExtractionStatus ^ 0xf4243) * 1000003;
        int hashCode = this.filePath == null ? 0 :
            this.filePath.hashCode();
        long offset = this.fileOffset;
        long remaining = this.remainingBytes;

        // Each long is folded as (int)(v ^ v >>> 32); for example, remainingBytes 7 contributes 7.
        return (((statusHash ^ hashCode) * 1000003
            ^ (int) (offset ^ offset >>> 32)) * 1000003
            ^ (int) (remaining >>> 32 ^ remaining)) * 1000003
            ^ this.previousChunk;
    }

    @Override
    public final String toString() {
        int status = this.fileExtractionStatus;
        String path = this.filePath;
        long offset = this.fileOffset;
        long remaining = this.remainingBytes;
        int chunk = this.previousChunk;
        // A null path counts as the four characters of "null". The 157 is only an initial
        // capacity, and the builder grows if the text is longer.
        int length = String.valueOf(path).length();
        StringBuilder sb = new StringBuilder(length + 157);
        sb.append("SliceCheckpoint{fileExtractionStatus=");
        sb.append(status);
        sb.append(", filePath=");
        sb.append(path);
        sb.append(", fileOffset=");
        sb.append(offset);
        sb.append(", remainingBytes=");
        sb.append(remaining);
        sb.append(", previousChunk=");
        sb.append(chunk);
        sb.append("}");
        return sb.toString();
    }
}
