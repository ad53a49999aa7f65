/*
 * Stores the signed-in account as a single Room row and checks its OAuth tokens: tokenValid and
 * refreshTokenValid decode the stored JWT strings on every read and compare their exp claim with
 * the current time.
 */
package io.mirilin.ecogenie.storage.db.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.auth0.android.jwt.JWT

import java.util.Date

@Entity(tableName = "account")
data class AccountInfo(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String,

    @ColumnInfo(name = "email")
    var email: String = "",

    @ColumnInfo(name = "name")
    var name: String = "",

    @ColumnInfo(name = "oauth_token")
    var oauthToken: String = "",

    @ColumnInfo(name = "refresh_token")
    var refreshToken: String = "",

    @ColumnInfo(name = "pic")
    var picture: String? = null,

    @ColumnInfo(name = "uuid")
    val uuid: String = "",

    @ColumnInfo(name = "gateway_hint", defaultValue = "1")
    val gatewayHint: Boolean = true,

    @ColumnInfo(name = "accessory_hint", defaultValue = "1")
    val accessoryHint: Boolean = true
) {
    // The access token counts as expired 10 seconds before its real expiry.
    val tokenValid: Boolean get() =
        if (oauthToken.isEmpty()) false
        else JWT(oauthToken).run { expiresAt?.let { Date(it.time - 10 * 1000) }?.after(Date()) ?: false }

    /**
     * There is no margin here: with exp at 12:00:00 and now 11:59:55 this is true while tokenValid
     * is already false; an empty token or one without exp gives false.
     */
    val refreshTokenValid: Boolean get() =
        if (refreshToken.isEmpty()) false
        else JWT(refreshToken).run { expiresAt?.let { Date(it.time) }?.after(Date()) ?: false }
}
