/*
 * Narrows the account agent contract to OAuthSignInConfig and Unit as type arguments, and adds a
 * suspending sign-up that takes an OAuthSignUpConfig.
 */
package io.mirilin.product.ecogenie.services.auth

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.account.MiriLinAccountAgent

internal interface MiriLinAuthAccountAgent: MiriLinAccountAgent<OAuthSignInConfig, Unit> {
    suspend fun signUp(config: OAuthSignUpConfig): NDEcogenieResponse<Unit>
}
