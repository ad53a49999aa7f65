/*
 * Pairs a search query with the Geocoder that should resolve it.
 */
package app.location

import android.location.Geocoder

class GeocodeRequest(
    val query: String,
    val geocoder: Geocoder
)
