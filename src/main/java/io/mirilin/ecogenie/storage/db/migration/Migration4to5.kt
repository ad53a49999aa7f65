/*
 * Upgrades the schema from version 4 to 5 by adding nullable order_index and fetch_time integer
 * columns to the gateway and accessory tables, then stamps every existing row's fetch_time with
 * one shared timestamp. All rows are read into GatewayInfo and AccessoryInfo lists first, and only
 * after both reads finish are the UPDATE statements run inside a single runInTransaction block.
 */
package io.mirilin.ecogenie.storage.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

class Migration4to5 : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Both tables get the same pair of columns, and ALTER TABLE ADD COLUMN leaves them NULL in
        // every existing row.
        val addNewColumn = { db: SupportSQLiteDatabase, tableName: String ->
            db.execSQL("ALTER TABLE $tableName ADD COLUMN order_index INTEGER")
            db.execSQL("ALTER TABLE $tableName ADD COLUMN fetch_time INTEGER")
        }
        addNewColumn(database, "gateway")
        addNewColumn(database, "accessory")

        // This is whole seconds, not milliseconds: for example, 12345 ms becomes 12. Every gateway
        // and accessory gets this same value.
        val fetchTime = System.currentTimeMillis() / 1000
        val gateways = mutableListOf<GatewayInfo>()
        query(
            database,
            "SELECT uuid, name, model, online_status FROM gateway ORDER BY order_index IS NULL, fetch_time, uuid"
        ) { cursor ->
            gateways.add(
                GatewayInfo(
                    cursor.getString(0),
                    cursor.getString(1),
                    NDDeviceModel.valueOf(cursor.getString(2)),
                    NDDevice.OnlineStatus.valueOf(cursor.getString(3)),
                    fetchTime = fetchTime
                )
            )
        }

        val accessories = mutableListOf<AccessoryInfo>()
        query(
            database,
            "SELECT host_uuid, uuid, name, model, online_status FROM accessory ORDER BY order_index IS NULL, fetch_time, uuid"
        ) { cursor ->
            accessories.add(
                AccessoryInfo(
                    cursor.getString(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    NDDeviceModel.valueOf(cursor.getString(3)),
                    NDDevice.OnlineStatus.valueOf(cursor.getString(4)),
                    fetchTime = fetchTime
                )
            )
        }
        runInTransaction(database) {
            for (info in gateways) {
                database.execSQL(
                    "UPDATE gateway SET fetch_time = ? WHERE uuid = ?",
                    arrayOf(info.fetchTime, info.uuid)
                )
            }
            for (info in accessories) {
                // Accessory rows are matched on uuid together with host_uuid, not on uuid alone.
                database.execSQL(
                    "UPDATE accessory set fetch_time = ? WHERE uuid = ? AND host_uuid = ?",
                    arrayOf(info.fetchTime, info.uuid, info.hostUuid)
                )
            }
            true
        }
    }
}
