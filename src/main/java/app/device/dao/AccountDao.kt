/*
 * Room access to the account table, where the signed-in account is a row with a non-empty
 * oauth_token. saveConfig reads that row and writes back a copy carrying the config's name, all in
 * one transaction. clearTokens signs an account out by blanking both tokens, so that account drops
 * out of getFirstLoggedInAccount and getAccountLiveData.
 */
package app.device.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.mirilin.ecogenie.storage.db.data.AccountInfo
import io.mirilin.product.ecogenie.services.account.model.v1.NDUserConfig

@Dao
abstract class AccountDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAccount(account: AccountInfo)

    /** Writes the user's config onto the signed-in account; nothing when nobody is signed in. */
    @Transaction
    open suspend fun saveConfig(ndUserConfig: NDUserConfig) {
        // Only name is taken from the config; every other field comes from the stored row, and the
        // REPLACE insert overwrites that row.
        getFirstLoggedInAccount()?.let { insertAccount(it.copy(name = ndUserConfig.name)) }
    }

    @Query("SELECT * FROM account WHERE email = :email")
    abstract suspend fun getByEmail(email: String): AccountInfo?

    @Query("SELECT * FROM account WHERE oauth_token != '' LIMIT 1")
    abstract fun getAccountLiveData(): LiveData<AccountInfo>

    /**
     * There is no ORDER BY, so when several rows are signed in, which one comes back is not fixed.
     */
    @Query("SELECT * FROM account WHERE oauth_token != '' LIMIT 1")
    abstract suspend fun getFirstLoggedInAccount(): AccountInfo?

    @Query("DELETE FROM account WHERE id = :accountId")
    abstract suspend fun deleteById(accountId: String)

    @Query("UPDATE account SET oauth_token = '', refresh_token = '' WHERE id = :accountId")
    abstract suspend fun clearTokens(accountId: String)

    @Query("UPDATE account SET gateway_hint = :hint WHERE id = :accountId")
    abstract suspend fun updateGatewayHint(accountId: String, hint: Boolean)

    @Query("UPDATE account SET accessory_hint = :hint WHERE id = :accountId")
    abstract suspend fun updateAccessoryHint(accountId: String, hint: Boolean)
}
