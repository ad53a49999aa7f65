/*
 * Forwards the password to UserRepository.deleteAccount and returns that result unchanged for the
 * fragment to observe.
 */
package io.mirilin.ecogenie.ui.main.account

import androidx.lifecycle.ViewModel
import io.mirilin.ecogenie.data.repository.UserRepository
import kotlinx.coroutines.CoroutineScope
import coroutines.Coroutines

class DeleteAccountViewModel : ViewModel(), CoroutineScope by Coroutines.createScope() {
    fun deleteAccount(password: String) = UserRepository.deleteAccount(password)
}
