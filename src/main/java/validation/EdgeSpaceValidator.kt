/*
 * Rejects a non-empty string that starts or ends with a plain space. Empty strings pass, and so do
 * tabs or other whitespace at the edges.
 */
package validation

class EdgeSpaceValidator(private val message: String) : Validator {
    override fun isValid(value: String): Boolean {
        return !(
            value.isNotEmpty() &&
                (
                    (
                        value[0] == ' '
                        ) || (value[value.length - 1] == ' ')
                )

            )
    }

    override fun getMessage(): String = message
}
