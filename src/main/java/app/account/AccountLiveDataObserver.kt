/*
 * Waits on a LiveData of account resources and hands one result to a suspended continuation. A
 * SUCCESS with a valid token gives that account. A SUCCESS without one, or an ERROR, gives
 * fallbackAccount. Other statuses are ignored and the observer stays attached.
 */
package app.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.storage.db.data.AccountInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AccountLiveDataObserver(
    private val source: LiveData<Resource<AccountInfo>>,
    private val continuation: Continuation<AccountInfo?>,
    private val fallbackAccount: AccountInfo?
) : Observer<Resource<AccountInfo>?> {

    override fun onChanged(resource: Resource<AccountInfo>?) {
        if (resource == null) {
            return
        }
        when (resource.status) {
            Status.SUCCESS -> {
                if (resource.data?.tokenValid == true) {
                    // Detaching before resuming stops a later emission from resuming the same
                    // continuation a second time, which would throw.
                    source.removeObserver(this)
                    continuation.resume(resource.data)
                } else {
                    source.removeObserver(this)
                    continuation.resume(fallbackAccount)
                }
            }
            Status.ERROR -> {
                source.removeObserver(this)
                continuation.resume(fallbackAccount)
            }
            else -> {
            }
        }
    }
}
