/*
 * Mutable value record of an archive entry: name, size, compression method, partial and
 * end-of-archive flags, and header bytes. It offers simple queries on method and name. equals and
 * hashCode cover every field and compare the header array by content.
 */
package app.oblanex;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class ZipEntry {
    public int compressionMethod;
    public byte[] headerBytes;
    public boolean isEndOfArchive;
    public boolean isPartial;
    public String name;
    public long size;

    public ZipEntry() {
    }

    /**
     * The headerBytes reference is stored as given, so later writes to that array by the caller
     * show up in this entry.
     */
    public ZipEntry(@Nullable String name, long size, int compressionMethod, boolean isPartial, boolean isEndOfArchive, @Nullable byte[] headerBytes) {
        this();
        this.name = name;
        this.size = size;
        this.compressionMethod = compressionMethod;
        this.isPartial = isPartial;
        this.isEndOfArchive = isEndOfArchive;
        this.headerBytes = headerBytes;
    }

    public final boolean isStored() {
        return this.compressionMethod == 0;
    }

    /**
     * For example, "assets/" is a directory and "assets/a.png" is not; a null name is never a
     * directory.
     */
    public final boolean isDirectory() {
        if (this.name == null) {
            return false;
        }
        return this.name.endsWith("/");
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ZipEntry) {
            final ZipEntry zipEntry = (ZipEntry) o;
            // Arrays.equals compares contents, and two null header arrays count as equal.
            return ((this.name == null) ? (zipEntry.name == null) : this.name.equals(zipEntry.name))
                    && this.size == zipEntry.size
                    && this.compressionMethod == zipEntry.compressionMethod
                    && this.isPartial == zipEntry.isPartial
                    && this.isEndOfArchive == zipEntry.isEndOfArchive
                    && Arrays.equals(this.headerBytes, zipEntry.headerBytes);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final String name = this.name;
        int hashCode;
        if (name == null) {
            hashCode = 0;
        } else {
            hashCode = name.hashCode();
        }

        final long size = this.size;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. Arrays.hashCode
        // of a null array is 0.
        return (((((hashCode ^ 0xf4243) * 1000003
                ^ (int) (size ^ size >>> 32)) * 1000003
                ^ this.compressionMethod) * 1000003
                ^ (this.isPartial ? 1231 : 1237)) * 1000003
                ^ (this.isEndOfArchive ? 1231 : 1237)) * 1000003
                ^ Arrays.hashCode(this.headerBytes);
    }

    @Override
    public final String toString() {
        // A null header array prints as "null".
        final String headerText = Arrays.toString(this.headerBytes);
        return new StringBuilder("ZipEntry{name=").append(this.name)
                .append(", size=").append(this.size)
                .append(", compressionMethod=").append(this.compressionMethod)
                .append(", isPartial=").append(this.isPartial)
                .append(", isEndOfArchive=").append(this.isEndOfArchive).append(", headerBytes=").append(headerText).append("}").toString();
    }
}
