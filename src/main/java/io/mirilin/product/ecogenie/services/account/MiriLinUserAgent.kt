/*
 * Fixes the account agent to users signing in with NDSignInUserConfig and getting back a
 * SignInResponse. It adds email-based sign-up, confirmation-code resend and confirmation, password
 * recovery and change, and account deletion.
 */
package io.mirilin.product.ecogenie.services.account

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.account.model.v1.DeleteAccountResponse
import io.mirilin.product.ecogenie.services.account.model.v1.SignInResponse

internal interface MiriLinUserAgent : MiriLinAccountAgent<NDSignInUserConfig, SignInResponse> {
    /**
     * Signs up a new user.
     *
     * @return [NDEcogenieResponse]
     */
    suspend fun signUp(
        email: String,
        password: String,
        localeLang: String
    ): NDEcogenieResponse<Unit>

    /***** confirm api ******/

    suspend fun resendConfirmCode(
        email: String,
        password: String,
        localeLang: String
    ): NDEcogenieResponse<Unit>

    /**
     * Takes the email and password again along with the confirmation code.
     */
    suspend fun confirmUser(
        email: String,
        password: String,
        confirmationCode: String,
        localeLang: String
    ): NDEcogenieResponse<Unit>


    /***** Change password ******/

    suspend fun forgotPassword(
        email: String,
        localeLang: String
    ): NDEcogenieResponse<Unit>

    /**
     * Unlike forgotPassword, this takes the confirmation code and the new password but no locale.
     */
    suspend fun resetNewPassword(
        email: String,
        password: String,
        confirmationCode: String
    ): NDEcogenieResponse<Unit>

    /**
     * Takes only the previous and proposed passwords, with no email or locale argument.
     */
    suspend fun changePassword(
        previousPassword: String,
        proposedPassword: String
    ): NDEcogenieResponse<Unit>

    /***** Delete Account ******/
    suspend fun deleteAccount(
        password: String
    ): NDEcogenieResponse<DeleteAccountResponse>
}
