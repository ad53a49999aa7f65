package common

/** The character classes a generated AP-mode password draws from (as char codes). */
object PasswordGenerator {
    @JvmField
    val lowercaseChars: ArrayList<Int> = ArrayList(('a'..'z').map { it.code })

    @JvmField
    val uppercaseChars: ArrayList<Int> = ArrayList(('A'..'Z').map { it.code })

    @JvmField
    val digitChars: ArrayList<Int> = ArrayList(('0'..'9').map { it.code })

    @JvmField
    val symbolChars: ArrayList<Int> = ArrayList("!#%+-=@_".map { it.code })
}
