/*
 * Reads and writes the posts of the home_post table. Each PostInfo row holds an integer post_id
 * and a Post that PostConverter turns to and from a string in the content column. insertPost and
 * the transactional upsert run through coroutines, updatePost blocks its caller, and pagingPosts
 * hands Room's paging a LimitOffsetPagingSource that reloads when home_post changes. Both adapters
 * and the paging source share the one converter, so a string written by serialize must read back
 * through deserialize.
 */
package app.cache.dao;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.PostConverter;

import io.mirilin.ecogenie.storage.cache.dao.HomePostDao;
import io.mirilin.ecogenie.storage.cache.data.PostInfo;
import io.mirilin.product.ecogenie.services.post.model.v2.Post;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class HomePostDao_Impl extends HomePostDao {

    public final RoomDatabase __db;

    /**
     * Shared by both bind methods and by convertRows, so this one converter sets the stored string
     * format.
     */
    public final PostConverter converter = new PostConverter();
    public final EntityInsertionAdapter<PostInfo> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<PostInfo> updateAdapter;

    public HomePostDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.insertAdapter = new EntityInsertionAdapter(__db) {

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement stmt, Object value) {
                PostInfo entity = (PostInfo) value;
                // Binds post_id to the first ?, and nullif turns it into NULL when it is 0:
                // post_id 0 is sent as NULL, and post_id 42 as 42.
                stmt.bindLong(1, (long) entity.getPost_id());
                stmt.bindString(2, HomePostDao_Impl.this.converter.serialize(entity.getContent()));
            }

            @Override // androidx.room.EntityInsertionAdapter
            public String createQuery() {
                // OR IGNORE skips a row whose key clashes with a stored one instead of replacing
                // it, so the stored content stays as it was.
                return "INSERT OR IGNORE INTO `home_post` (`post_id`,`content`) VALUES (nullif(?, 0),?)";
            }
           
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(__db) {

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement stmt, Object value) {
                PostInfo entity = (PostInfo) value;
                // Parameters 1 and 2 fill the SET clause and parameter 3 fills the WHERE clause.
                // All three use the same post_id, so a row keeps its key and only its content
                // changes.
                stmt.bindLong(1, (long) entity.getPost_id());
                stmt.bindString(2, HomePostDao_Impl.this.converter.serialize(entity.getContent()));
                stmt.bindLong(3, (long) entity.getPost_id());
            }

            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public String createQuery() {
                return "UPDATE OR REPLACE `home_post` SET `post_id` = ?,`content` = ? WHERE `post_id` = ?";
            }
        };
    }

    @Override  // HomePostDao
    public void updatePost(final PostInfo post) {
        // updatePost blocks its caller; this check throws if it is called from inside a suspending
        // transaction such as the one upsert opens.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle runs the UPDATE for this one entity; if no row has its post_id, nothing
            // changes.
            this.updateAdapter.handle(post);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override  // HomePostDao
    public Object insertPost(final PostInfo post, final Continuation<? super Long> $completion) {
        return CoroutinesRoom.Companion.execute(this.__db, true, new Callable<Long>() {
            @Override // java.util.concurrent.Callable
            public Long call() throws Exception {
                HomePostDao_Impl.this.__db.beginTransaction();
                try {
                    // Returns the new row id. When OR IGNORE skips a duplicate, Android's insert
                    // reports -1 instead.
                    Long it = HomePostDao_Impl.this.insertAdapter.insertAndReturnId(post);
                    HomePostDao_Impl.this.__db.setTransactionSuccessful();
                    return it;
                } finally {
                    HomePostDao_Impl.this.__db.endTransaction();
                }
            }
        }, $completion);
    }

  

    @Override  // HomePostDao
    public PagingSource<Integer, PostInfo> pagingPosts() {
        // The query takes no arguments and selects every row; LimitOffsetPagingSource adds the
        // LIMIT and OFFSET for each page.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
            "SELECT `home_post`.`post_id` AS `post_id`, `home_post`.`content` AS `content` FROM home_post",
            0
        );
        // The table list tells Room to invalidate this source when home_post changes, so the pager
        // then loads a fresh one.
        return new LimitOffsetPagingSource<PostInfo>(
            _statement,
            this.__db,
            new String[]{"home_post"}
        ) {
            @Override // androidx.room.paging.LimitOffsetPagingSource
            public List<PostInfo> convertRows(Cursor cursor) {
                // Column positions follow the SELECT: post_id is column 0 and content is column 1.
                int _cursorIndexOfPostId  = 0;
                List<PostInfo> _result   = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    int _tmpPost_id;
                    Post _tmpContent;
                    _tmpPost_id = cursor.getInt(_cursorIndexOfPostId);
                    String _tmpContent2 = null;
                    if (!cursor.isNull(1)) {
                        _tmpContent2 = cursor.getString(1);
                    }
                    // A NULL content cell reaches deserialize as null.
                    _tmpContent = HomePostDao_Impl.this.converter.deserialize(_tmpContent2);
                    _result.add(new PostInfo(_tmpPost_id, _tmpContent));
                }
                return _result;
            }
        };
    }

    @Override
    public Object upsert(PostInfo post, Continuation<? super Unit> $completion) {
        // withTransaction runs UpsertPostTransaction in a single transaction and suspends until it
        // ends, so its writes commit together or not at all.
        return RoomDatabaseKt.withTransaction(
                this.__db,
                new UpsertPostTransaction(this, post),
                $completion);
    }

    /** The DAO's own upsert, run by UpsertPostTransaction inside the transaction. */
    public Object superUpsert(PostInfo post, Continuation<? super Unit> $completion) {
        return super.upsert(post, $completion);
    }
}
