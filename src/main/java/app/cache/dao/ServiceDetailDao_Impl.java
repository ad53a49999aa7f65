/*
 * Caches service detail records in one SQLite table through Room. An insertion adapter flattens a
 * ServiceDetailEntity into sixteen column values, and getByUuid rebuilds the entity from the same
 * columns. Plain strings are stored as text, the redirect flag as 1 or 0, and the status enum by
 * its constant name. Lists and permissions are stored as JSON made by PermissionsConverter, and
 * info and category as JSON made by the shared Moshi instance. Writes are suspend calls run inside
 * a transaction. The read is a LiveData that Room runs again whenever the service_detail table
 * changes.
 */
package app.cache.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.PermissionsConverter;

import io.mirilin.ecogenie.storage.cache.data.ServiceDetailEntity;
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider;
import io.mirilin.product.ecogenie.services.store.model.v1.NDServiceCategory;
import io.mirilin.product.ecogenie.services.store.model.v1.NDServiceInfo;
import io.mirilin.product.ecogenie.services.store.model.v2.NDServicePermissions;
import io.mirilin.product.ecogenie.services.store.model.v2.NDServiceV2;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ServiceDetailDao_Impl implements ServiceDetailDao {
    /**
     * The same converter instance binds rows and reads them back, so the JSON written for
     * thumbnails, images and permissions is parsed by the converter that produced it.
     */
    public final PermissionsConverter converters = new PermissionsConverter();
    public final RoomDatabase database;
    public final ServiceDetailInsertAdapter insertAdapter;
    /**
     * Pooled statement used by deleteAll. It is acquired before use and released afterwards so the
     * pool can hand it out again.
     */
    public final ServiceDetailDeleteAll deleteStatement;

    /**
     * Supplies the SQL and parameter binding for Room's EntityInsertionAdapter. The adapter's
     * insert() acquires the compiled statement, calls bind for the entity, executes it and
     * releases it.
     */
    public class ServiceDetailInsertAdapter extends EntityInsertionAdapter<ServiceDetailEntity> {
        ServiceDetailInsertAdapter(RoomDatabase roomDatabase) {
            super(roomDatabase);
        }

        @Override // androidx.room.SharedSQLiteStatement
        public String createQuery() {
            // With OR REPLACE, an entity that clashes with a stored row on a uniqueness constraint
            // replaces that row instead of failing the insert. The sixteen columns must keep the
            // order used by the bind indexes below and by the column reads in getByUuid.
            return "INSERT OR REPLACE INTO `service_detail` (`uuid`,`name`,`icon`,`description`,`status`,`activate_page_url`,`activate_description`,`is_redirected`,`thumbnails`,`images`,`permissions`,`info`,`category`,`language`,`privacy`,`faq`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override // androidx.room.EntityInsertionAdapter
        public void bind(SupportSQLiteStatement supportSQLiteStatement, ServiceDetailEntity serviceDetailEntity) {
            if (serviceDetailEntity.getUuid() == null) {
                supportSQLiteStatement.bindNull(1);
            } else {
                supportSQLiteStatement.bindString(1, serviceDetailEntity.getUuid());
            }
            if (serviceDetailEntity.getName() == null) {
                supportSQLiteStatement.bindNull(2);
            } else {
                supportSQLiteStatement.bindString(2, serviceDetailEntity.getName());
            }
            if (serviceDetailEntity.getIcon() == null) {
                supportSQLiteStatement.bindNull(3);
            } else {
                supportSQLiteStatement.bindString(3, serviceDetailEntity.getIcon());
            }
            if (serviceDetailEntity.getDescription() == null) {
                supportSQLiteStatement.bindNull(4);
            } else {
                supportSQLiteStatement.bindString(4, serviceDetailEntity.getDescription());
            }
            if (serviceDetailEntity.getStatus() == null) {
                supportSQLiteStatement.bindNull(5);
            } else {
                // The status is stored as its constant's name, for example ENABLED becomes the
                // text "ENABLED". __EnabledState_stringToEnum turns the text back into the
                // constant on read.
                supportSQLiteStatement.bindString(5, ServiceDetailDao_Impl.this.__EnabledState_enumToString(serviceDetailEntity.getStatus()));
            }
            if (serviceDetailEntity.getActivatePageUrl() == null) {
                supportSQLiteStatement.bindNull(6);
            } else {
                supportSQLiteStatement.bindString(6, serviceDetailEntity.getActivatePageUrl());
            }
            if (serviceDetailEntity.getActivateDescription() == null) {
                supportSQLiteStatement.bindNull(7);
            } else {
                supportSQLiteStatement.bindString(7, serviceDetailEntity.getActivateDescription());
            }
            // The flag is stored as an integer: true binds 1, false binds 0 and null binds NULL.
            // getByUuid reads any nonzero value back as true.
            Boolean redirected = serviceDetailEntity.isRedirected();
            Integer num = null;
            if (redirected == null) {
                num = null;
            } else {
                num = Integer.valueOf(redirected.booleanValue() ? 1 : 0);
            }
            if (num == null) {
                supportSQLiteStatement.bindNull(8);
            } else {
                supportSQLiteStatement.bindLong(8, num.intValue());
            }
            // Thumbnails and images are stored as JSON text from the shared converter. If the
            // converter returns null, the column is set to NULL.
            String stringListToJson = ServiceDetailDao_Impl.this.converters.stringListToJson(serviceDetailEntity.getThumbnails());
            if (stringListToJson == null) {
                supportSQLiteStatement.bindNull(9);
            } else {
                supportSQLiteStatement.bindString(9, stringListToJson);
            }
            String stringListToJson2 = ServiceDetailDao_Impl.this.converters.stringListToJson(serviceDetailEntity.getImages());
            if (stringListToJson2 == null) {
                supportSQLiteStatement.bindNull(10);
            } else {
                supportSQLiteStatement.bindString(10, stringListToJson2);
            }
            String permissionsToJson = ServiceDetailDao_Impl.this.converters.permissionsToJson(serviceDetailEntity.getPermissions());
            if (permissionsToJson == null) {
                supportSQLiteStatement.bindNull(11);
            } else {
                supportSQLiteStatement.bindString(11, permissionsToJson);
            }
            NDServiceInfo info = serviceDetailEntity.getInfo();
            String infoToJson;
            if (info == null) {
                infoToJson = null;
            } else {
                // A Moshi failure is caught and only printed. The row is still written, with a
                // NULL info column, so the insert is not aborted.
                try {
                    infoToJson = EcogenieMoshiProvider.INSTANCE.getMoshi().adapter(NDServiceInfo.class).toJson(info);
                } catch (Exception e) {
                    e.printStackTrace();
                    infoToJson = null;
                }
            }
            if (infoToJson == null) {
                supportSQLiteStatement.bindNull(12);
            } else {
                supportSQLiteStatement.bindString(12, infoToJson);
            }
            // Follows the same pattern as info: a category that fails to serialize is stored as
            // NULL and the insert carries on.
            NDServiceCategory category = serviceDetailEntity.getCategory();
            String categoryToJson = null;
            if (category != null) {
                try {
                    categoryToJson = EcogenieMoshiProvider.INSTANCE.getMoshi().adapter(NDServiceCategory.class).toJson(category);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if (categoryToJson == null) {
                supportSQLiteStatement.bindNull(13);
            } else {
                supportSQLiteStatement.bindString(13, categoryToJson);
            }
            if (serviceDetailEntity.getLanguage() == null) {
                supportSQLiteStatement.bindNull(14);
            } else {
                supportSQLiteStatement.bindString(14, serviceDetailEntity.getLanguage());
            }
            if (serviceDetailEntity.getPrivacy() == null) {
                supportSQLiteStatement.bindNull(15);
            } else {
                supportSQLiteStatement.bindString(15, serviceDetailEntity.getPrivacy());
            }
            if (serviceDetailEntity.getFaq() == null) {
                supportSQLiteStatement.bindNull(16);
            } else {
                supportSQLiteStatement.bindString(16, serviceDetailEntity.getFaq());
            }
        }
    }

    /**
     * Creates the insert adapter and the delete statement once for each DAO instance, both tied to
     * this database.
     */
    public ServiceDetailDao_Impl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new ServiceDetailInsertAdapter(roomDatabase);
        this.deleteStatement = new ServiceDetailDeleteAll(roomDatabase);
    }

    @Override
    public Object insert(final ServiceDetailEntity serviceDetailEntity, Continuation<? super Unit> continuation) {
        // Passing true makes Room run the callable as a transactional write. The explicit begin,
        // setTransactionSuccessful and end calls commit the row only if insert returns normally.
        // If it throws, endTransaction runs without the success mark and the write is rolled back.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                ServiceDetailDao_Impl.this.database.beginTransaction();
                try {
                    ServiceDetailDao_Impl.this.insertAdapter.insert(serviceDetailEntity);
                    ServiceDetailDao_Impl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ServiceDetailDao_Impl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public Unit call() throws Exception {
                // The statement is acquired before the transaction begins and released in the
                // finally block after it ends. It therefore returns to the pool even when the
                // delete throws.
                SupportSQLiteStatement acquire = ServiceDetailDao_Impl.this.deleteStatement.acquire();
                ServiceDetailDao_Impl.this.database.beginTransaction();
                try {
                    acquire.executeUpdateDelete();
                    ServiceDetailDao_Impl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ServiceDetailDao_Impl.this.database.endTransaction();
                    ServiceDetailDao_Impl.this.deleteStatement.release(acquire);
                }
            }
        }, continuation);
    }

    @Override
    public LiveData<ServiceDetailEntity> getByUuid(String uuid) {
        // The query object comes from Room's shared pool and is bound once here. The LiveData
        // callable runs again on each table change, so the query is released only in finalize, not
        // after each run.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM service_detail WHERE uuid = ?", 1);
        // A null uuid is bound as NULL. Because uuid = NULL is never true in SQL, the query finds
        // no row and the LiveData emits null.
        if (uuid == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, uuid);
        }
        // Room watches the service_detail table and, while the LiveData has active observers, runs
        // call() again after each write to it, including this DAO's own inserts and deletes. The
        // false flag means the read is not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"service_detail"}, false, new Callable<ServiceDetailEntity>() {
            @Override // java.util.concurrent.Callable
            public ServiceDetailEntity call() throws Exception {
                ServiceDetailEntity serviceDetailEntity;
                NDServiceInfo _tmpInfo;
                NDServiceCategory _tmpCategory;
                Cursor query = DBUtil.query(ServiceDetailDao_Impl.this.database, acquire, false, null);
                try {
                    // Columns are looked up by name, so the mapping does not depend on the column
                    // order of SELECT *. A missing column throws IllegalArgumentException.
                    int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(query, "uuid");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(query, "icon");
                    int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(query, "description");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(query, "status");
                    int _cursorIndexOfActivatePageUrl = CursorUtil.getColumnIndexOrThrow(query, "activate_page_url");
                    int _cursorIndexOfActivateDescription = CursorUtil.getColumnIndexOrThrow(query, "activate_description");
                    int _cursorIndexOfIsRedirected = CursorUtil.getColumnIndexOrThrow(query, "is_redirected");
                    int _cursorIndexOfThumbnails = CursorUtil.getColumnIndexOrThrow(query, "thumbnails");
                    int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(query, "images");
                    int _cursorIndexOfPermissions = CursorUtil.getColumnIndexOrThrow(query, "permissions");
                    int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(query, "info");
                    int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(query, "category");
                    int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(query, "language");
                    int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(query, "privacy");
                    int _cursorIndexOfFaq = CursorUtil.getColumnIndexOrThrow(query, "faq");
                    // Only the first row is used. With no matching row the result is null.
                    if (query.moveToFirst()) {
                        String _tmpUuid = query.isNull(_cursorIndexOfUuid) ? null : query.getString(_cursorIndexOfUuid);
                        String _tmpName = query.isNull(_cursorIndexOfName) ? null : query.getString(_cursorIndexOfName);
                        String _tmpIcon = query.isNull(_cursorIndexOfIcon) ? null : query.getString(_cursorIndexOfIcon);
                        String _tmpDescription = query.isNull(_cursorIndexOfDescription) ? null : query.getString(_cursorIndexOfDescription);
                        // The stored status text goes through the string-to-enum mapper. Any text
                        // other than the four known names throws out of call().
                        NDServiceV2.EnabledState _tmpStatus = ServiceDetailDao_Impl.this.__EnabledState_stringToEnum(query.getString(_cursorIndexOfStatus));
                        String _tmpActivatePageUrl = query.isNull(_cursorIndexOfActivatePageUrl) ? null : query.getString(_cursorIndexOfActivatePageUrl);
                        String _tmpActivateDescription = query.isNull(_cursorIndexOfActivateDescription) ? null : query.getString(_cursorIndexOfActivateDescription);
                        Integer _tmp = query.isNull(_cursorIndexOfIsRedirected) ? null : Integer.valueOf(query.getInt(_cursorIndexOfIsRedirected));
                        // Reverses the encoding used in bind: 0 gives false, 1 or any other
                        // nonzero number such as 2 gives true, and NULL stays null.
                        Boolean _tmpIsRedirected = _tmp == null ? null : Boolean.valueOf(_tmp.intValue() != 0);
                        String _tmpThumbnailsJson = query.isNull(_cursorIndexOfThumbnails) ? null : query.getString(_cursorIndexOfThumbnails);
                        List<String> _tmpThumbnails = ServiceDetailDao_Impl.this.converters.jsonToStringList(_tmpThumbnailsJson);
                        String _tmpImagesJson = query.isNull(_cursorIndexOfImages) ? null : query.getString(_cursorIndexOfImages);
                        List<String> _tmpImages = ServiceDetailDao_Impl.this.converters.jsonToStringList(_tmpImagesJson);
                        String _tmpPermissionsJson = query.isNull(_cursorIndexOfPermissions) ? null : query.getString(_cursorIndexOfPermissions);
                        NDServicePermissions _tmpPermissions = ServiceDetailDao_Impl.this.converters.jsonToPermissions(_tmpPermissionsJson);
                        String _tmpInfoJson = query.isNull(_cursorIndexOfInfo) ? null : query.getString(_cursorIndexOfInfo);
                        if (_tmpInfoJson == null) {
                            _tmpInfo = null;
                        } else {
                            try {
                                // JSON that Moshi cannot parse is printed and gives a null info
                                // field instead of failing the whole read.
                                _tmpInfo = EcogenieMoshiProvider.INSTANCE.getMoshi().adapter(NDServiceInfo.class).fromJson(_tmpInfoJson);
                            } catch (Exception e) {
                                e.printStackTrace();
                                _tmpInfo = null;
                            }
                        }
                        String _tmpCategoryJson = query.isNull(_cursorIndexOfCategory) ? null : query.getString(_cursorIndexOfCategory);
                        if (_tmpCategoryJson == null) {
                            _tmpCategory = null;
                        } else {
                            try {
                                _tmpCategory = EcogenieMoshiProvider.INSTANCE.getMoshi().adapter(NDServiceCategory.class).fromJson(_tmpCategoryJson);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                _tmpCategory = null;
                            }
                        }
                        // The constructor arguments follow the column order of the insert
                        // statement. The language, privacy and faq values are read inline.
                        serviceDetailEntity = new ServiceDetailEntity(_tmpUuid, _tmpName, _tmpIcon, _tmpDescription, _tmpStatus, _tmpActivatePageUrl, _tmpActivateDescription, _tmpIsRedirected, _tmpThumbnails, _tmpImages, _tmpPermissions, _tmpInfo, _tmpCategory, query.isNull(_cursorIndexOfLanguage) ? null : query.getString(_cursorIndexOfLanguage), query.isNull(_cursorIndexOfPrivacy) ? null : query.getString(_cursorIndexOfPrivacy), query.isNull(_cursorIndexOfFaq) ? null : query.getString(_cursorIndexOfFaq));
                    } else {
                        serviceDetailEntity = null;
                    }
                    return serviceDetailEntity;
                } finally {
                    // The cursor is closed after every run, while the pooled query stays held for
                    // the next one.
                    query.close();
                }
            }

            public void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Maps each of the four status constants to its own name. A null status returns null, which
     * bind stores as NULL, and any other constant throws.
     */
    public String __EnabledState_enumToString(NDServiceV2.EnabledState enabledState) {
        if (enabledState == null) {
            return null;
        }
        switch (enabledState) {
            case UNSUBSCRIBED:
                return "UNSUBSCRIBED";
            case DISABLED:
                return "DISABLED";
            case WAITING:
                return "WAITING";
            case ENABLED:
                return "ENABLED";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + enabledState);
        }
    }

    /**
     * Reverses __EnabledState_enumToString. The match is exact and case-sensitive, so "enabled" or
     * "ENABLED " throws IllegalArgumentException, while null returns null.
     */
    public NDServiceV2.EnabledState __EnabledState_stringToEnum(String str) {
        if (str == null) {
            return null;
        }
        if (str.equals("UNSUBSCRIBED")) {
            return NDServiceV2.EnabledState.UNSUBSCRIBED;
        }
        if (str.equals("ENABLED")) {
            return NDServiceV2.EnabledState.ENABLED;
        }
        if (str.equals("DISABLED")) {
            return NDServiceV2.EnabledState.DISABLED;
        }
        if (str.equals("WAITING")) {
            return NDServiceV2.EnabledState.WAITING;
        }
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
    }
}
