/*
 * Email and password pair that Moshi reads and writes as JSON.
 */
package io.mirilin.ecogenie.data.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountData(
    val email: String,
    val password: String
)
