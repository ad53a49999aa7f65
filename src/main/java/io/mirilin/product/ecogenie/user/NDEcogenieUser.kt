/*
 * Abstracts a user's token handling, where refreshing suspends and may yield null.
 */
package io.mirilin.product.ecogenie.user

interface NDEcogenieUser {
    fun isTokenValid(token: String): Boolean
    suspend fun exchangeToken(refreshToken: String): String?
    fun getToken(): String?
    fun getAppUUID(): String
}
