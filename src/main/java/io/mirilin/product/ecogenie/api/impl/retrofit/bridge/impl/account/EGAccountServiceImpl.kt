/*
 * Adapts the account endpoints of a Retrofit-backed ApiService to the AccountService interface, so
 * that callers get an NDEcogenieResponse rather than a thrown Exception. Each override passes its
 * argument to the method of the same name on client.accountService and wraps what comes back. If
 * the call throws, the exception type is mapped to a code from 900 to 903. An error Response is
 * then built whose error body is an NDError, serialized to JSON by the shared
 * EcogenieMoshiProvider. The class keeps no state besides the injected client, so its methods need
 * no particular call order.
 */
package io.mirilin.product.ecogenie.api.impl.retrofit.bridge.impl.account

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.api.impl.retrofit.ApiService
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.NDError
import io.mirilin.product.ecogenie.services.account.AccountService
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
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException

/**
 * Every override uses the same try/catch pattern, so any change to the code table or to the error
 * body has to be repeated in all eleven of them to keep the endpoints consistent.
 */
internal class EGAccountServiceImpl(
    val client: ApiService
) : AccountService {
    /**
     * Sends the sign-up request. The success type is Unit, so apart from status the only data this
     * response can hold is the NDError body on failure.
     */
    override suspend fun signUp(request: SignUpRequest): NDEcogenieResponse<Unit> {
        try {
            // The return inside let leaves signUp itself, not just the lambda, so the catch block
            // runs only when the remote call throws.
            this.client.accountService.signUp(request).let {
                return NDEcogenieResponse(it)
            }
        } catch (e: Exception) {
            // Branch order matters because SocketTimeoutException and SocketException are both
            // IOException subclasses, and testing IOException first would make 901 and 902
            // unreachable. For example, a read timeout gives 901, a reset connection gives 902, an
            // UnknownHostException gives 903, and an IllegalStateException gives 900.
            val code = when (e) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            // Retrofit's Response.error rejects codes below 400, and the 900-range values pass
            // that check. The resulting Response has a null body and reports isSuccessful as
            // false. The JSON is reached through errorBody.
            return NDEcogenieResponse(
                Response.error(
                    code,
                    EcogenieMoshiProvider.moshi
                        .adapter(NDError::class.java).let {
                            // An exception message can be null, so in that case the one-argument
                            // NDError constructor is used instead of passing a null string. For
                            // example, a SocketTimeoutException with message "timeout" becomes the
                            // JSON of NDError(901, "timeout"), while a message-less
                            // SocketException becomes NDError(902).
                            it.toJson(e.message.let { err ->
                                if (err == null) {
                                    NDError(code)
                                } else {
                                    NDError(code, err)
                                }
                            })
                        }
                        .toResponseBody("application/json; charset=utf-8".toMediaType())
                )
            )
        }
    }

    /**
     * Forgot-password call, wrapped exactly like signUp. Only the request type and the delegated
     * method differ.
     */
    override suspend fun forgotPassword(request: ForgotPasswordRequest): NDEcogenieResponse<Unit> {
        try {
            this.client.accountService.forgotPassword(request).let {
                return NDEcogenieResponse(it)
            }
        } catch (e: Exception) {
            // Same exception-to-code table as the other methods, so a given code means the same
            // kind of failure whichever endpoint produced it.
            val code = when (e) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            return NDEcogenieResponse(
                Response.error(
                    code,
                    EcogenieMoshiProvider.moshi
                        .adapter(NDError::class.java).let {
                            // toResponseBody encodes the JSON string with the charset named in the
                            // media type, here UTF-8.
                            it.toJson(e.message.let { err ->
                                if (err == null) {
                                    NDError(code)
                                } else {
                                    NDError(code, err)
                                }
                            })
                        }
                        .toResponseBody("application/json; charset=utf-8".toMediaType())
                )
            )
        }
    }

    /**
     * Forwards the new-password confirmation unchanged. On failure the caller receives a 900-range
     * code, never a thrown Exception.
     */
    override suspend fun confirmNewPassword(request: ConfirmNewPasswordRequest): NDEcogenieResponse<Unit> {
        try {
            this.client.accountService.confirmNewPassword(request).let {
                return NDEcogenieResponse(it)
            }
        } catch (e: Exception) {
            // Keep this table identical to the other copies; 900 is the fallback for any Exception
            // that is not an IOException.
            val code = when (e) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            return NDEcogenieResponse(
                Response.error(
                    code,
                    EcogenieMoshiProvider.moshi
                        .adapter(NDError::class.java).let {
                            it.toJson(e.message.let { err ->
                                if (err == null) {
                                    NDError(code)
                                } else {
                                    NDError(code, err)
                                }
                            })
                        }
                        .toResponseBody("application/json; charset=utf-8".toMediaType())
                )
            )
        }
    }

    /**
     * Change-password call with the same wrapping; nothing in the request is checked or altered
     * before it is sent.
     */
    override suspend fun changePassword(request: ChangePasswordRequest): NDEcogenieResponse<Unit> {
        try {
            this.client.accountService.changePassword(request).let {
                return NDEcogenieResponse(it)
            }
        } catch (e: Exception) {
            val code = when (e) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            return NDEcogenieResponse(
                Response.error(
                    code,
                    EcogenieMoshiProvider.moshi
                        .adapter(NDError::class.java).let {
                            it.toJson(e.message.let { err ->
                                if (err == null) {
                                    NDError(code)
                                } else {
                                    NDError(code, err)
                                }
                            })
                        }
                        .toResponseBody("application/json; charset=utf-8".toMediaType())
                )
            )
        }
    }

    /**
     * Forwards the user confirmation request and wraps the outcome. The Unit success type means
     * success is read only from the response status.
     */
    override suspend fun confirmUser(request: ConfirmUserRequest): NDEcogenieResponse<Unit> {
        try {
            this.client.accountService.confirmUser(request).let {
                return NDEcogenieResponse(it)
            }
        } catch (e: Exception) {
            val code = when (e) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            return NDEcogenieResponse(
                Response.error(
                    code,
                    EcogenieMoshiProvider.moshi
                        .adapter(NDError::class.java).let {
                            it.toJson(e.message.let { err ->
                                if (err == null) {
                                    NDError(code)
                                } else {
                                    NDError(code, err)
                                }
                            })
                        }
                        .toResponseBody("application/json; charset=utf-8".toMediaType())
                )
            )
        }
    }

    /**
     * Unlike the Unit calls, a success here carries a SignInResponse. When an exception is caught,
     * the synthetic Response has no body, so no SignInResponse exists and only the NDError JSON is
     * available.
     */
    override suspend fun signIn(request: SignInRequest): NDEcogenieResponse<SignInResponse> {
        try {
            // The Retrofit result is handed to NDEcogenieResponse without inspection, so any
            // status the call returns is passed through as received.
            this.client.accountService.signIn(request).let {
                return NDEcogenieResponse(it)
            }
        } catch (e: Exception) {
            val code = when (e) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            return NDEcogenieResponse(
                Response.error(
                    code,
                    EcogenieMoshiProvider.moshi
                        .adapter(NDError::class.java).let {
                            it.toJson(e.message.let { err ->
                                if (err == null) {
                                    NDError(code)
                                } else {
                                    NDError(code, err)
                                }
                            })
                        }
                        .toResponseBody("application/json; charset=utf-8".toMediaType())
                )
            )
        }
    }

    /**
     * Overload without a user id. It calls the no-argument getUserConfig on accountService and
     * leaves the choice of user to that call.
     */
    override suspend fun getUserConfig(): NDEcogenieResponse<NDUserConfig> {
        try {
            this.client.accountService.getUserConfig().let {
                return NDEcogenieResponse(it)
            }
        } catch (e: Exception) {
            val code = when (e) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            return NDEcogenieResponse(
                Response.error(
                    code,
                    EcogenieMoshiProvider.moshi
                        .adapter(NDError::class.java).let {
                            it.toJson(e.message.let { err ->
                                if (err == null) {
                                    NDError(code)
                                } else {
                                    NDError(code, err)
                                }
                            })
                        }
                        .toResponseBody("application/json; charset=utf-8".toMediaType())
                )
            )
        }
    }

    /**
     * The userId is forwarded as given. An empty or blank id is not checked here, so it reaches
     * the remote call unchanged.
     */
    override suspend fun getUserConfig(userId: String): NDEcogenieResponse<NDUserConfig> {
        try {
            this.client.accountService.getUserConfig(userId).let {
                return NDEcogenieResponse(it)
            }
        } catch (e: Exception) {
            val code = when (e) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            return NDEcogenieResponse(
                Response.error(
                    code,
                    EcogenieMoshiProvider.moshi
                        .adapter(NDError::class.java).let {
                            it.toJson(e.message.let { err ->
                                if (err == null) {
                                    NDError(code)
                                } else {
                                    NDError(code, err)
                                }
                            })
                        }
                        .toResponseBody("application/json; charset=utf-8".toMediaType())
                )
            )
        }
    }

    /**
     * Sends the whole NDUserConfig. A 901 only means the client stopped waiting for a reply; it
     * does not show whether the update reached the server.
     */
    override suspend fun setUserConfig(config: NDUserConfig): NDEcogenieResponse<Unit> {
        try {
            this.client.accountService.setUserConfig(config).let {
                return NDEcogenieResponse(it)
            }
        } catch (e: Exception) {
            val code = when (e) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            // Same error construction as above. The NDError code always equals the Response status
            // code, because both come from the single code value.
            return NDEcogenieResponse(
                Response.error(
                    code,
                    EcogenieMoshiProvider.moshi
                        .adapter(NDError::class.java).let {
                            it.toJson(e.message.let { err ->
                                if (err == null) {
                                    NDError(code)
                                } else {
                                    NDError(code, err)
                                }
                            })
                        }
                        .toResponseBody("application/json; charset=utf-8".toMediaType())
                )
            )
        }
    }

    /**
     * Delete-account call. On success the payload is a DeleteAccountResponse; on a caught
     * exception the body is null and only the error body is set.
     */
    override suspend fun deleteAccount(data: DeleteAccountData): NDEcogenieResponse<DeleteAccountResponse> {
        try {
            this.client.accountService.deleteAccount(data).let {
                return NDEcogenieResponse(it)
            }
        } catch (e: Exception) {
            val code = when (e) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            return NDEcogenieResponse(
                Response.error(
                    code,
                    EcogenieMoshiProvider.moshi
                        .adapter(NDError::class.java).let {
                            it.toJson(e.message.let { err ->
                                if (err == null) {
                                    NDError(code)
                                } else {
                                    NDError(code, err)
                                }
                            })
                        }
                        .toResponseBody("application/json; charset=utf-8".toMediaType())
                )
            )
        }
    }

    /**
     * Same behaviour as the other methods, written without let: the remote result is passed
     * straight into NDEcogenieResponse inside the try.
     */
    override suspend fun refreshToken(email: String): NDEcogenieResponse<RefreshTokenResponse> {
        try {
            return NDEcogenieResponse(this.client.accountService.refreshToken(email))
        } catch (e: Exception) {
            // For example, a SocketException thrown while refreshing the token yields 902; any
            // non-IO Exception yields 900.
            val code = when (e) {
                is SocketTimeoutException -> 901
                is SocketException -> 902
                is IOException -> 903
                else -> 900
            }
            // Builds the error response the same way as the other methods, so callers can read
            // refresh failures with the same NDError parsing they use elsewhere.
            return NDEcogenieResponse(
                Response.error(code,
                    EcogenieMoshiProvider.moshi
                        .adapter(NDError::class.java).let {
                            // A null message selects the single-argument NDError(code); otherwise
                            // the message text is kept alongside the code.
                            it.toJson(e.message.let { err ->
                                if (err == null) {
                                    NDError(code)
                                } else {
                                    NDError(code, err)
                                }
                            })
                        }
                        .toResponseBody("application/json; charset=utf-8".toMediaType())
                )
            )
        }
    }


}
