package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SetReadByDeviceStatement extends SharedSQLiteStatement {

    public SetReadByDeviceStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
      // Every event of the device becomes read; a NULL argument matches no row.
      return "UPDATE event SET is_read = 1 WHERE device_uuid = ?";
    }
}
