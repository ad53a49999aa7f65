/*
 * An auto sign-in flag plus an optional account; the defaults are false and null.
 */
package auth

import io.mirilin.ecogenie.data.user.AccountData

data class AutoSignInInfo(
    val enabled: Boolean = false,
    val account: AccountData? = null
)
