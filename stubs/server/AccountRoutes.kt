// Stand-in cloud (see CloudServer.kt): the account service behind account.AccountApi (v1/users/...:
// e-mail sign-up with a confirmation code, sign-in, token refresh, password reset and change, user config,
// deletion) and auth.AuthApi (v1/auth/...: sign-in with a device id and an outside identity token).
// The confirmation code that the real service mails is kept on the account (Account.confirmationCode)
// and printed, so a test or a person can type it.
package stubserver

object AccountRoutes : Routes {
    // Codes the app's screens tell apart (NDUserError.kt).
    private const val INVALID_PARAMETER = 40001
    private const val WRONG_USER_INFO = 40301
    private const val USER_NOT_FOUND = 40302
    private const val DUPLICATED_USER = 40305
    private const val INCORRECT_CODE = 40306

    private fun Call.str(name: String): String =
        (body[name] as? String)?.takeIf { it.isNotBlank() } ?: fail(400, "missing $name", INVALID_PARAMETER)

    private fun Call.known(email: String): Account = state.accountByEmail(email) ?: fail(403, "user not found", USER_NOT_FOUND)

    private fun Call.mail(account: Account): String = state.newCode().also {
        account.confirmationCode = it
        println("stand-in cloud: confirmation code for ${account.email} is $it")
    }

    private fun signInData(state: CloudState, a: Account) =
        mapOf("userUuid" to a.userId, "accessToken" to state.accessToken(a), "refreshToken" to state.refreshToken(a))

    private fun oauthData(state: CloudState, a: Account) =
        mapOf("userId" to a.userId, "accessToken" to state.accessToken(a), "refreshToken" to state.refreshToken(a))

    override fun register(router: Router) = with(router) {
        post("v1/users/sign-up", auth = false) {
            val email = str("email")
            // The app resends a code by signing up again: an account not yet confirmed gets a new code.
            val pending = state.accountByEmail(email)?.also { if (it.confirmed) fail(403, "user exists", DUPLICATED_USER) }
            val account = pending?.also { it.password = str("password") }
                ?: state.createAccount(email, str("password"), confirmed = false)
            mail(account)
            Reply.ok()
        }
        post("v1/users/confirm", auth = false) {
            val account = known(str("email"))
            if (account.confirmationCode == null || account.confirmationCode != body["confirmationCode"]) {
                fail(403, "incorrect confirmation code", INCORRECT_CODE)
            }
            account.confirmed = true
            account.confirmationCode = null
            Reply.ok()
        }
        post("v1/users/forgot-password", auth = false) {
            mail(known(str("email")))
            Reply.ok()
        }
        post("v1/users/confirm-new-password", auth = false) {
            val account = known(str("email"))
            if (account.confirmationCode == null || account.confirmationCode != body["confirmationCode"]) {
                fail(403, "incorrect confirmation code", INCORRECT_CODE)
            }
            account.password = str("password")
            account.confirmationCode = null
            account.tokenVersion++
            Reply.ok()
        }
        post("v1/users/sign-in", auth = false) {
            val account = known(str("email"))
            if (account.password != body["password"] || !account.confirmed) fail(403, "wrong user info", WRONG_USER_INFO)
            Reply.ok(mapOf("data" to signInData(state, account)))
        }
        post("v1/users/refresh-token", auth = false) {
            val account = headers["Authorization"]?.let { state.accountForRefresh(it) } ?: fail(401, "Unauthorized", 40100)
            Reply.ok(mapOf("data" to mapOf("accessToken" to state.accessToken(account))))
        }
        post("v1/users/change-password") {
            // The app tells a wrong current password by this 2xx status (ResetPasswordViewModel).
            if (user.password != body["previousPassword"]) fail(299, "wrong user info", WRONG_USER_INFO)
            user.password = str("proposedPassword")
            Reply.ok()
        }
        delete("v1/users/me") {
            if (body["password"] != null && body["password"] != user.password && body["password"] != user.userId) {
                fail(403, "wrong user info", WRONG_USER_INFO)
            }
            state.removeAccount(user)
            Reply.ok(mapOf("data" to mapOf("surveyUrl" to "${CloudServer.apiUrl()}v1/pages/survey")))
        }
        get("v1/users/config") { Reply.ok(mapOf("name" to user.name)) }
        put("v1/users/config") {
            user.name = str("name")
            Reply.ok()
        }

        // Sign-in through an outside identity: the token names the person, the device id the phone.
        fun Call.oauthAccount(create: Boolean): Account {
            val identity = "oauth:" + str("token")
            return state.accountByEmail(identity)
                ?: if (create) state.createAccount(identity, "") else fail(403, "user not found", USER_NOT_FOUND)
        }
        post("v1/auth/sign-up", auth = false) {
            if (state.accountByEmail("oauth:" + str("token")) != null) fail(403, "user exists", DUPLICATED_USER)
            Reply.ok(oauthData(state, oauthAccount(create = true)))
        }
        post("v1/auth/sign-in", auth = false) { Reply.ok(oauthData(state, oauthAccount(create = false))) }
        post("v1/auth/token", auth = false) {
            val account = state.accountForRefresh(str("refreshToken")) ?: fail(401, "Unauthorized", 40100)
            Reply.ok(oauthData(state, account))
        }
        post("v1/auth/sign-out") {
            user.tokenVersion++
            Reply.ok(mapOf("deviceId" to (headers["uuid"] ?: "")))
        }
    }
}
