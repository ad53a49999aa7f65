/*
 * Runs an OAuth account refresh synchronously. It blocks on the main dispatcher until the
 * continuation handed to AccountLiveDataObserver is resumed, then passes the resulting account to
 * the callback.
 */
package io.mirilin.ecogenie.data.agent

import io.mirilin.ecogenie.data.repository.UserRepository
import io.mirilin.ecogenie.storage.db.data.AccountInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.account.AccountLiveDataObserver
import kotlin.coroutines.suspendCoroutine

fun refreshOauthToken(callback: ((info: AccountInfo) -> Unit)?, info: AccountInfo) {
    val refreshTask: () -> Unit = {
        runBlocking(Dispatchers.Main) {
            // Waits until the observer resumes with the refreshed account
            val account = suspendCoroutine<AccountInfo?> { continuation ->
                val accountLiveData = UserRepository.getAccount()
                val observer = AccountLiveDataObserver(
                    accountLiveData,
                    continuation,
                    info
                )
                accountLiveData.observeForever(observer)
            }
            // A null account or a null callback skips the callback, so the caller hears nothing in
            // that case.
            account?.let { callback?.invoke(it) }
        }
    }
    refreshTask()
}
