/*
 * Supplies a shared statement overwriting seventeen gateway columns at once; values bind in SET
 * order at positions 1 to 17, and the uuid at position 18 selects the row. Columns it does not
 * list, such as ota_status and rssi, keep their values.
 */
package app.device.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateGatewayAllFieldsStatement extends SharedSQLiteStatement {
    public UpdateGatewayAllFieldsStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String query = "UPDATE gateway SET name = ?, online_status = ?, pid = ?, network = ?, firmware_version = ?, is_apmode_enabled = ?, ap_mode_password = ?, postal_code = ?, latitude = ?, longitude = ?, location_key = ?, city = ?, weather = ?, network_priority = ?, is_apmode_modifying = ?, is_wifi_modifying = ?, usb_eth = ? WHERE uuid = ?";
        return query;
    }
}
