package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SetAllReadStatement extends SharedSQLiteStatement {

    public SetAllReadStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
       // Marks every event read, leaving nothing for the unread latest-event queries.
       return "UPDATE event SET is_read = 1";
    }
}
