/*
 * Keeps search results as rows of the search_post table, each holding an integer _id and a Post
 * stored as a string by PostConverter. insert writes a whole list in one transaction through a
 * coroutine. getAllPaged reads the rows back page by page through a LimitOffsetPagingSource that
 * Room invalidates when search_post changes.
 */
package app.cache.dao;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.PostConverter;

import io.mirilin.ecogenie.storage.cache.data.SearchPost;
import io.mirilin.product.ecogenie.services.post.model.v2.Post;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SearchPostDao_Impl extends SearchPostDao {

    public final RoomDatabase __db;

    /**
     * Used both when binding content for the insert and when reading rows back, so the two
     * directions stay matched.
     */
    public final PostConverter converter;

    public final EntityInsertionAdapter<SearchPost> insertAdapter;

    public SearchPostDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.converter = new PostConverter();
        this.insertAdapter = new EntityInsertionAdapter<SearchPost>(__db) {
            public String createQuery() {
                // OR REPLACE overwrites a row whose key already exists, and nullif sends an _id of
                // 0 as NULL: _id 0 goes in as NULL, and _id 7 as 7.
                return "INSERT OR REPLACE INTO `search_post` (`_id`,`content`) VALUES (nullif(?, 0),?)";
            }

            @Override // EntityInsertionAdapter
            public void bind(SupportSQLiteStatement stmt, SearchPost value) {
                stmt.bindLong(1, (long) value.get_id());
                // Content is serialized by the same converter that convertRows uses to read it
                // back.
                stmt.bindString(2, converter.serialize(value.getContent()));
            }
        };
    }

    @Override // SearchPostDao
    public PagingSource<Integer, SearchPost> getAllPaged() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
            "SELECT `search_post`.`_id` AS `_id`, `search_post`.`content` AS `content` FROM search_post",
            0);
        return new LimitOffsetPagingSource<SearchPost>(_statement, __db, new String[]{"search_post"}) {
            @Override // androidx.room.paging.LimitOffsetPagingSource
            public List<SearchPost> convertRows(Cursor cursor) {
                final List<SearchPost> _result = new ArrayList<SearchPost>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // Indices follow the SELECT order, with _id at 0 and content at 1; a NULL
                    // content cell reaches deserialize as null.
                    final int _tmpId = cursor.getInt(0);
                    final String _tmp = cursor.isNull(1) ? null : cursor.getString(1);
                    final Post _tmpContent = converter.deserialize(_tmp);
                    _result.add(new SearchPost(_tmpId, _tmpContent));
                }
                return _result;
            }
        };
    }

    @Override // SearchPostDao
    public Object insert(final List<SearchPost> posts, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // The whole list is written inside one transaction, so an exception on any
                    // item rolls back every item; an empty list commits without writing anything.
                    SearchPostDao_Impl.this.insertAdapter.insert(posts);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }
}
