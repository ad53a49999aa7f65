package io.mirilin.ecogenie.data.user

import app.reflect.g_2

/**
 * Both fields are required: the adapter rejects JSON missing either or holding null.
 */
@g_2(generateAdapter = true)
data class AccountData(
    val email: String,
    val password: String
)
