package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByGatewayStatement extends SharedSQLiteStatement {

    public DeleteByGatewayStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
       // Removes every event of one gateway; a NULL argument removes nothing.
       return "DELETE from event WHERE gateway_uuid = ? ";
    }
}
