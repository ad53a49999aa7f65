/*
 * Declares the suspending account calls: sign-up, confirmation, password recovery and change,
 * sign-in, account deletion, reading and writing user configuration, and token refresh. Each
 * result is wrapped in NDEcogenieResponse, with Unit where there is no payload. Request bodies are
 * the model.v1 types.
 */
package io.mirilin.product.ecogenie.services.account

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.account.model.v1.ChangePasswordRequest
import io.mirilin.product.ecogenie.services.account.model.v1.ConfirmNewPasswordRequest
import io.mirilin.product.ecogenie.services.account.model.v1.ConfirmUserRequest
import io.mirilin.product.ecogenie.services.account.model.v1.DeleteAccountData
import io.mirilin.product.ecogenie.services.account.model.v1.DeleteAccountResponse
import io.mirilin.product.ecogenie.services.account.model.v1.ForgotPasswordRequest
import io.mirilin.product.ecogenie.services.account.model.v1.NDUserConfig
import io.mirilin.product.ecogenie.services.account.model.v1.RefreshTokenResponse
import io.mirilin.product.ecogenie.services.account.model.v1.SignInRequest
import io.mirilin.product.ecogenie.services.account.model.v1.SignInResponse
import io.mirilin.product.ecogenie.services.account.model.v1.SignUpRequest

interface AccountService {
    suspend fun signUp(body: SignUpRequest): NDEcogenieResponse<Unit>

    suspend fun forgotPassword(body: ForgotPasswordRequest): NDEcogenieResponse<Unit>

    suspend fun confirmNewPassword(body: ConfirmNewPasswordRequest): NDEcogenieResponse<Unit>

    suspend fun confirmUser(body: ConfirmUserRequest): NDEcogenieResponse<Unit>

    suspend fun signIn(body: SignInRequest): NDEcogenieResponse<SignInResponse>

    suspend fun changePassword(
        body: ChangePasswordRequest
    ): NDEcogenieResponse<Unit>

    /**
     * Besides signIn, getUserConfig and refreshToken, this is the only call that returns a payload
     * instead of Unit.
     */
    suspend fun deleteAccount(body: DeleteAccountData): NDEcogenieResponse<DeleteAccountResponse>

    /**
     * One getUserConfig overload takes a token explicitly. The other takes none, so its
     * authentication is left to the implementation.
     */
    suspend fun getUserConfig(token: String): NDEcogenieResponse<NDUserConfig>

    suspend fun getUserConfig(): NDEcogenieResponse<NDUserConfig>

    suspend fun setUserConfig(body: NDUserConfig): NDEcogenieResponse<Unit>

    suspend fun refreshToken(
        refreshToken: String
    ): NDEcogenieResponse<RefreshTokenResponse>
}
