/*
 * Room insertion adapter that writes HomePostCacheInfo rows into home_post_cache, replacing any
 * existing row whose key conflicts.
 */
package app.cache.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.mirilin.ecogenie.storage.cache.data.HomePostCacheInfo;

/**
 *  Insert adapter for HomePostCacheDao_Impl.
 */
public final class PostCacheInsertAdapter extends EntityInsertionAdapter<HomePostCacheInfo> {
    public PostCacheInsertAdapter(final RoomDatabase db) {
        super(db);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public String createQuery() {
        // Placeholder indexes are 1-based: 1 is postId and 2 is cache_data, matching the bind
        // order below.
        return "INSERT OR REPLACE INTO `home_post_cache` (`postId`,`cache_data`) VALUES (?,?)";
    }

    @Override // androidx.room.EntityInsertionAdapter
    public void bind(SupportSQLiteStatement stmt, HomePostCacheInfo value) {
        // Each null field is bound as SQL NULL explicitly rather than passed to bindString.
        if (value.getPostId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getPostId());
        }
        if (value.getCacheData() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getCacheData());
        }
    }
}
