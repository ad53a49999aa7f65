package app.location

/**
 * Name is the gateway uuid; postal data and coordinates are each nullable and independent.
 */
class LocationDetails(
    val name: String,
    val postalInfo: PostalCodeKey?,
    val coordinates: GeoCoordinates?
) {
    class PostalCodeKey(
        val postalCode: String,
        val locationKey: String
    )

    class GeoCoordinates(
        val latitude: String,
        val longitude: String,
        val countryCode: String
    )
}
