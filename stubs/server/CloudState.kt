// Stand-in cloud's memory (see CloudServer.kt): the accounts with their tokens and their own tables
// (gateways, devices, settings, rules, subscriptions, ...), the shared tables (catalogs, posts, services),
// and every request the app sent. Tests seed and read it; nothing is kept on disk.
package stubserver

import java.util.UUID

typealias Row = MutableMap<String, Any?>

class Account(val userId: String, var email: String, var password: String) {
    var name: String = email
    var confirmed = true
    var confirmationCode: String? = null
    /** Raised on sign-out and password change: tokens issued before stop working. */
    var tokenVersion = 0L
    private val tables = LinkedHashMap<String, MutableMap<String, Row>>()

    /** This account's rows of one kind, by id, in the order they came. */
    fun table(name: String): MutableMap<String, Row> = synchronized(tables) { tables.getOrPut(name) { LinkedHashMap() } }

    /** This account's single document of one kind (settings, subscription, ...). */
    fun doc(name: String): Row = table("doc").getOrPut(name) { LinkedHashMap() }
}

class CloudState {
    /** Lifetimes of the tokens issued from now on; a test may shorten them to see a refresh. */
    @Volatile var accessSeconds = 3600L
    @Volatile var refreshSeconds = 30L * 24 * 3600
    /** The confirmation code the next sign-up or password reset gets; random when null. */
    @Volatile var nextCode: String? = null

    private val accounts = LinkedHashMap<String, Account>()
    private val shared = LinkedHashMap<String, MutableMap<String, Row>>()
    private val recorded = mutableListOf<Recorded>()

    @Synchronized fun accounts(): List<Account> = accounts.values.toList()
    @Synchronized fun accountByEmail(email: String): Account? = accounts.values.find { it.email.equals(email, true) }
    @Synchronized fun account(userId: String): Account? = accounts[userId]

    /** Adds an account, confirmed unless said otherwise (tests seed one and sign in with it). */
    @Synchronized
    fun createAccount(email: String, password: String, confirmed: Boolean = true): Account =
        Account(UUID.randomUUID().toString(), email, password).also {
            it.confirmed = confirmed
            accounts[it.userId] = it
        }

    @Synchronized fun removeAccount(account: Account) { accounts.remove(account.userId) }

    fun newCode(): String = nextCode ?: (100000 + (Math.random() * 900000).toInt()).toString()

    fun accessToken(account: Account): String = token(account, "access", accessSeconds)
    fun refreshToken(account: Account): String = token(account, "refresh", refreshSeconds)

    private fun token(account: Account, type: String, seconds: Long): String {
        val now = System.currentTimeMillis() / 1000
        return Jwt.issue(mapOf("sub" to account.userId, "email" to account.email, "typ" to type,
            "ver" to account.tokenVersion, "iat" to now, "exp" to now + seconds, "jti" to UUID.randomUUID().toString()))
    }

    fun accountForToken(token: String): Account? = accountFor(token, "access")
    fun accountForRefresh(token: String): Account? = accountFor(token, "refresh")

    private fun accountFor(token: String, type: String): Account? {
        val claims = Jwt.verify(token) ?: return null
        if (claims["typ"] != type) return null
        val account = account(claims["sub"] as? String ?: return null) ?: return null
        return if ((claims["ver"] as? Number)?.toLong() == account.tokenVersion) account else null
    }

    /** Rows every account sees (catalogs, posts, services), by id. */
    fun table(name: String): MutableMap<String, Row> = synchronized(shared) { shared.getOrPut(name) { LinkedHashMap() } }

    /** Finds a row of this account's table by id, or answers 404. */
    fun row(account: Account, table: String, id: String): Row = account.table(table)[id] ?: fail(404, "$table $id not found")

    fun record(r: Recorded) = synchronized(recorded) { recorded += r }

    /** Every request so far, oldest first. */
    fun requests(): List<Recorded> = synchronized(recorded) { recorded.toList() }

    /** Forgets everything: accounts, tables and requests. */
    fun clear() {
        synchronized(this) { accounts.clear() }
        synchronized(shared) { shared.clear() }
        synchronized(recorded) { recorded.clear() }
        nextCode = null
        accessSeconds = 3600L
        refreshSeconds = 30L * 24 * 3600
    }
}

fun newId(): String = UUID.randomUUID().toString()

/** A copy without the server's own keys (those starting with "_"). */
fun Row.public(): Row = filterKeys { !it.startsWith("_") }.toMutableMap()
