@file:JvmName("MiriLinAccountAgentKt")

package io.mirilin.product.ecogenie.services.account

import com.auth0.android.jwt.JWT

import java.util.Date

/** True when the string is a JWT whose expiry lies more than ten seconds ahead. */
internal fun String.isValidAsJWTToken() = try {
    if (isNotEmpty()) {
        val token = JWT(this)
        // A token without an expiry counts as invalid. One that expires 5 s from now gives false,
        // and one 11 s away gives true.
        token.expiresAt?.let {
            (it.time - 10000) > Date().time
        } ?: false
    } else {
        false
    }
} catch (e: Exception) {
    // Malformed tokens make the JWT constructor throw, and any such failure yields false.
    false
}
