/*
 * Supplies a shared statement setting usb_eth on the gateway whose uuid is bound as the second
 * value.
 */
package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateGatewayUsbEthStatement extends SharedSQLiteStatement {
    public UpdateGatewayUsbEthStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "UPDATE gateway set usb_eth = ? WHERE uuid = ?";
        return query;
    }
}
