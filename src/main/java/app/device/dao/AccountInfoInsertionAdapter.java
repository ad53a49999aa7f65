/*
 * Turns an AccountInfo into one row of the `account` table: Room takes the SQL from createQuery,
 * and bind fills its nine placeholders from the entity's getters in column order.
 */
package app.device.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.mirilin.ecogenie.storage.db.data.AccountInfo;

public final class AccountInfoInsertionAdapter extends EntityInsertionAdapter<AccountInfo> {
    public AccountInfoInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE makes a conflicting insert overwrite the existing row; placeholder positions
        // follow this column list, so bind indexes 1 to 9 must change with it.
        return "INSERT OR REPLACE INTO `account` (`id`,`email`,`name`,`oauth_token`,`refresh_token`,`pic`,`uuid`,`gateway_hint`,`accessory_hint`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, AccountInfo entity) {
        // Each text field is bound as SQL NULL when absent, so bindString is never handed a null.
        if (entity.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getId());
        }
        if (entity.getEmail() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getEmail());
        }
        if (entity.getName() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getName());
        }
        if (entity.getOauthToken() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getOauthToken());
        }
        if (entity.getRefreshToken() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getRefreshToken());
        }
        if (entity.getPicture() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getPicture());
        }
        if (entity.getUuid() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getUuid());
        }
        final int _tmp;
        // Booleans go in as 1 or 0, matching the nonzero check used when rows are read back.
        _tmp = entity.getGatewayHint() ? 1 : 0;
        statement.bindLong(8, (long) _tmp);
        final int _tmp_1;
        _tmp_1 = entity.getAccessoryHint() ? 1 : 0;
        statement.bindLong(9, (long) _tmp_1);
    }
}
