/*
 * Declares four suspending auth calls, each returning its payload wrapped in NDEcogenieResponse.
 * Sign-up and sign-in send a device id and token and get back a user id, access token and refresh
 * token; refreshToken takes a TokenRefreshRequest, and signOut needs no body.
 */
package io.mirilin.product.ecogenie.services.auth

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.auth.model.v1.SignInRequest
import io.mirilin.product.ecogenie.services.auth.model.v1.SignInResponse
import io.mirilin.product.ecogenie.services.auth.model.v1.SignOutResponse
import io.mirilin.product.ecogenie.services.auth.model.v1.SignUpRequest
import io.mirilin.product.ecogenie.services.auth.model.v1.SignUpResponse
import io.mirilin.product.ecogenie.services.auth.model.v1.TokenRefreshRequest
import io.mirilin.product.ecogenie.services.auth.model.v1.TokenRefreshResponse

interface AuthService {
    suspend fun signUp(body: SignUpRequest): NDEcogenieResponse<SignUpResponse>

    suspend fun signIn(body: SignInRequest): NDEcogenieResponse<SignInResponse>

    suspend fun refreshToken(body: TokenRefreshRequest): NDEcogenieResponse<TokenRefreshResponse>

    suspend fun signOut(): NDEcogenieResponse<SignOutResponse>
}
