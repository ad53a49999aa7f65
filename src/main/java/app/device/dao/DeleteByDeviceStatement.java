package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByDeviceStatement extends SharedSQLiteStatement {

    public DeleteByDeviceStatement(RoomDatabase database) {
        super(database);
    }
    
    @Override
    public final String createQuery() {
      // Removes all events of one device; a NULL argument removes nothing.
      return "DELETE from event WHERE device_uuid = ? ";
        
    }
}
