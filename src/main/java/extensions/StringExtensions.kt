package extensions

/** This string as a Float, or [defaultValue] when it is not a number. */
fun String.toFloatOr(defaultValue: Float): Float = toFloatOrNull() ?: defaultValue
