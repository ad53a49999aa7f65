package io.mirilin.product.ecogenie.api.impl.extra.user.ioe

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.NDEcogenieHandler
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.account.NDSignInUserConfig
import io.mirilin.product.ecogenie.services.account.MiriLinUserAgent
import io.mirilin.product.ecogenie.services.account.isValidAsJWTToken
import io.mirilin.product.ecogenie.services.account.model.v1.ChangePasswordRequest
import io.mirilin.product.ecogenie.services.account.model.v1.ConfirmNewPasswordRequest
import io.mirilin.product.ecogenie.services.account.model.v1.ConfirmUserRequest
import io.mirilin.product.ecogenie.services.account.model.v1.DeleteAccountData
import io.mirilin.product.ecogenie.services.account.model.v1.DeleteAccountResponse
import io.mirilin.product.ecogenie.services.account.model.v1.ForgotPasswordRequest
import io.mirilin.product.ecogenie.services.account.model.v1.RefreshTokenResponse
import io.mirilin.product.ecogenie.services.account.model.v1.SignInRequest
import io.mirilin.product.ecogenie.services.account.model.v1.SignInResponse
import io.mirilin.product.ecogenie.services.account.model.v1.SignUpRequest

/**
 * Implements MiriLinUserAgent by forwarding calls to the SDK's accountService. Most requests
 * send appId along with the user's fields.
 */
internal class MiriLinUserAgentImpl : MiriLinUserAgent {

    // Handle to the Ecogenie SDK API.
    private val handler: Lazy<NDEcogenieHandler> = lazy { NDEcogenie.getInstance().handler }

    // LiveData to notify observers of token expiration.
    private val tokenExpired = MutableLiveData<Boolean>()

    // AppID sent with the account requests.
    private val appId: String = "YOUR_APP_ID"

    /**
     * Confirms a user's registration using a confirmation code.
     */
    override suspend fun confirmUser(
        email: String,
        username: String,
        confirmationCode: String,
        password: String
    ): NDEcogenieResponse<Unit> {
        // Call the accountService to confirm the user asynchronously.
        return handler.value.accountService.confirmUser(
            ConfirmUserRequest(
                email,
                username,
                confirmationCode,
                password,
                appId
            )
        )
    }

    /**
     * Returns the refreshed access token, or "" on failure. Every failure path here throws
     * IllegalArgumentException (require does too), so each one ends in the catch and flags
     * tokenExpired. Other exceptions from refreshToken propagate to the caller.
     */
    override suspend fun exchangeToken(token: String): String {
        return try {
            // A null result from isValidAsJWTToken counts as invalid, so no request is sent.
            require(token.isValidAsJWTToken() ?: false)
            val response = handler.value.accountService.refreshToken(token)
            if (!response.isSuccessful) {
                throw IllegalArgumentException("Token exchange failed")
            }
            // A missing body, data or accessToken collapses to "", which the next check turns into
            // a failure.
            val exchangedToken = (response.body as RefreshTokenResponse?)?.data?.accessToken ?: ""
            require(exchangedToken.isNotEmpty())
            exchangedToken
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
            // postValue is used rather than setValue because this suspend call may resume off the
            // main thread. Observers receive true later on the main thread.
            tokenExpired.postValue(true)
            ""
        }

    }

    override fun getAppUUID(): String {
        return ""
    }

    /**
     * Requests a password reset for a user.
     */
    override suspend fun forgotPassword(
        email: String,
        userName: String
    ): NDEcogenieResponse<Unit> {
        return handler.value.accountService.forgotPassword(
            ForgotPasswordRequest(
                email,
                userName,
                appId
            )
        )
    }

    override fun getToken(): String {
        return ""
    }

    /**
     * Retrieves a LiveData instance to indicate token expiration.
     */
    override fun getTokenExpired(): LiveData<Boolean> {
        return tokenExpired
    }

    override fun isTokenValid(token: String): Boolean {
        // This is a local check with no request. A null result from isValidAsJWTToken is read as
        // false.
        return token.isValidAsJWTToken() ?: false
    }

    /**
     * Resends a confirmation code.
     */
    override suspend fun resendConfirmCode(
        email: String,
        username: String,
        password: String
    ): NDEcogenieResponse<Unit> {
        // Resending sends the same sign-up request again; there is no separate resend request.
        return signUp(email, username, password)
    }

    /**
     * Resets a user's password with a confirmation code.
     */
    override suspend fun resetNewPassword(
        resetCode: String,
        newPassword: String,
        userName: String
    ): NDEcogenieResponse<Unit> {
        return handler.value.accountService.confirmNewPassword(
            ConfirmNewPasswordRequest(
                userName,
                resetCode,
                newPassword,
                appId
            )
        )
    }

    /**
     * Signs in a user with the provided credentials.
     */
    override suspend fun signIn(userConfig: NDSignInUserConfig): NDEcogenieResponse<SignInResponse> {
        return handler.value.accountService.signIn(
            SignInRequest(
                userConfig.email,
                userConfig.password,
                appId,
                userConfig.uuid
            )
        )
    }

    /**
     * Signs out the current user.
     */
    override suspend fun signOut(): NDEcogenieResponse<Unit> {
        return NDEcogenieResponse<Unit>(Unit)
    }

    /**
     * Signs up a new user with the given credentials.
     */
    override suspend fun signUp(
        email: String,
        userName: String,
        password: String
    ): NDEcogenieResponse<Unit> {
        // Call the accountService to sign up the user asynchronously.
        return handler.value.accountService.signUp(
            SignUpRequest(
                email,
                userName,
                password,
                appId
            )
        )
    }

    /**
     * Retrieves the NDEcogenieHandler associated with this instance. The handler is used to interact with the Ecogenie SDK API.
     *
     * @return The NDEcogenieHandler instance.
     */
    fun getHandler(): NDEcogenieHandler {
        // The first access runs NDEcogenie.getInstance(). Lazy initialisation moves that from
        // construction to the first account call.
        return handler.value
    }

    /**
     * Change user password
     */
    override suspend fun changePassword(
        oldPassword: String,
        newPassword: String
    ): NDEcogenieResponse<Unit> {
        // Unlike the other account requests, this one carries no appId.
        val response = getHandler().accountService.changePassword(
            ChangePasswordRequest(
                oldPassword,
                newPassword
            )
        )
        return response
    }

    /**
     * Delete user account
     */
    override suspend fun deleteAccount(password: String): NDEcogenieResponse<DeleteAccountResponse> {
        val response = getHandler().accountService.deleteAccount(
            DeleteAccountData(
                password
            )
        )
        return response
    }
}
