package app.location

/**
 * Both are required: locality is the gateway uuid the lookup is made for.
 */
class PostalLocation(
    val locality: String,
    val postalCode: String
)
