/*
 * Room converters that store NDServicePermissions and string lists as JSON text through the shared
 * Moshi instance, and read them back. In each direction a null value passes through as null. Any
 * exception thrown while looking up an adapter or while converting is printed and turned into
 * null, so a malformed column reads back as null instead of failing the query.
 */
package app.converter

import androidx.room.TypeConverter

import com.squareup.moshi.Types

import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.store.model.v2.NDServicePermissions

class PermissionsConverter {
    @TypeConverter
    fun permissionsToJson(permissions: NDServicePermissions?): String? {
        return try {
            permissions?.let { EcogenieMoshiProvider.moshi.adapter(NDServicePermissions::class.java).toJson(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @TypeConverter
    fun stringListToJson(list: List<String>?): String? {
        return try {
            // Moshi needs a parameterized List<String> type here, because List::class.java alone
            // erases the element type.
            val type =
                Types.newParameterizedType(List::class.java, String::class.java)
            list?.let { EcogenieMoshiProvider.moshi.adapter<List<String>>(type).toJson(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @TypeConverter
    fun jsonToPermissions(jsonPermissions: String?): NDServicePermissions? {
        return try {
            jsonPermissions?.let {
                EcogenieMoshiProvider.moshi.adapter(NDServicePermissions::class.java).fromJson(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @TypeConverter
    fun jsonToStringList(stringListJson: String?): List<String>? {
        return try {
            val type = Types.newParameterizedType(List::class.java, String::class.java)
            // This uses the same List<String> type as the writer, so a stored list such as
            // ["a","b"] reads back as a two-item list.
            stringListJson?.let { EcogenieMoshiProvider.moshi.adapter<List<String>>(type).fromJson(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
