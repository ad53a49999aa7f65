package io.mirilin.ecogenie.ui.main.account

import androidx.lifecycle.ViewModel
import io.mirilin.ecogenie.data.repository.UserRepository
import kotlinx.coroutines.CoroutineScope
import util.Coroutines

class DeleteAccountViewModel : ViewModel(), CoroutineScope by Coroutines.createScopeHolder() {
    /**
     * Passes the typed password straight to UserRepository and keeps no state here.
     */
    fun deleteAccount(password: String) = UserRepository.deleteAccount(password)
}
