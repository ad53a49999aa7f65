/*
 * Generic account agent that signs in with config type T to produce K, signs out, and exposes
 * token expiry as LiveData.
 */
package io.mirilin.product.ecogenie.services.account

import androidx.lifecycle.LiveData

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.user.NDEcogenieUser

internal interface MiriLinAccountAgent<T : SignInConfig, K> : NDEcogenieUser {
    fun getTokenExpired(): LiveData<Boolean>

    suspend fun signIn(config: T): NDEcogenieResponse<K>

    suspend fun signOut(): NDEcogenieResponse<Unit>

}
