// Stands in for Google's check of a sign-in auth code on the app's REST API server (api/user/login
// with google_auth_code): it reads which Google account a code names, in the form the Google sign-in
// stand-in (stubs/java/.../LocalSignInActivity) writes into serverAuthCode, instead of asking Google.
package vn.bridelor.truyencuoi.stubs

object GoogleAuthCode {
    /** "local-google-auth:<21-digit account id, first digit 1>:<16 hex digits, new per sign-in>". */
    private val FORM = Regex("^local-google-auth:(1[0-9]{20}):([0-9a-f]{16})$")

    class Account(val id: String, val email: String, val name: String)

    /** The account a valid code names, or null for any other text. */
    fun parse(code: String): Account? {
        val match = FORM.matchEntire(code.trim()) ?: return null
        val id = match.groupValues[1]
        return Account(id, "", "Google user " + id.takeLast(4))
    }
}
