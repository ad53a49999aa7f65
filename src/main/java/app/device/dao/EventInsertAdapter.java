package app.device.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.converters.EcogenieTypeConverters;

import io.mirilin.ecogenie.storage.db.data.NDEventInfo;

/**
 * Binds one NDEventInfo to the eight placeholders in the column order of the INSERT text, so the
 * two must change together.
 */
public final class EventInsertAdapter extends EntityInsertionAdapter<NDEventInfo> {

    private final EcogenieTypeConverters converters;

    public EventInsertAdapter(RoomDatabase database, EcogenieTypeConverters converters) {
        super(database);
        this.converters = converters;
    }

    @Override
    public final String createQuery() {
        // With OR IGNORE, an event that violates a uniqueness constraint is skipped. The stored
        // row, including its is_read flag, stays as it was.
        return "INSERT OR IGNORE INTO `event` (`device_uuid`,`gateway_uuid`,`scope`,`model`,`trigger_at`,`is_read`,`event_value`,`event_parameter`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement _stmt, NDEventInfo value) {

        if (value.getDeviceUuid() == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, value.getDeviceUuid());
        }
       if (value.getGatewayUuid() == null) {
            _stmt.bindNull(2);
        } else {
           _stmt.bindString(2, value.getGatewayUuid());
        }
        final String _tmp = this.converters.scopeToString(value.getScope());
        if (_tmp == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, _tmp);
        }

        final String _tmpModel = this.converters.deviceModelToString(value.getModel());
        if (_tmpModel == null) {
            _stmt.bindNull(4);
        } else {
            _stmt.bindString(4, _tmpModel);
        }
        _stmt.bindLong(5, value.getTriggeredAt());
        // Stored as 1 or 0; readers treat any nonzero value as read.
        final int _tmpIsRead = value.isRead() ? 1 : 0;
        _stmt.bindLong(6, _tmpIsRead);
        if (value.getValue() == null) {
            _stmt.bindNull(7);
        } else {
            _stmt.bindString(7, value.getValue());
        }

        final String _tmpParams = this.converters.parameterToString(value.getParameter());
        if (_tmpParams == null) {
            _stmt.bindNull(8);
        } else {
            _stmt.bindString(8, _tmpParams);
        }
    }
}
