package app.location

/**
 * postalCode is required, while locality may be null.
 */
class PostalLocation(
    val locality: String?,
    val postalCode: String
)
