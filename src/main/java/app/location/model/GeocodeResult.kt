/*
 * Represents a lookup outcome as one of two cases: a list of postal-code locations or a list of
 * Android addresses.
 */
package app.location.model

import android.location.Address
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.location.Location

sealed class GeocodeResult {
    data class PostalCodeResult(val locations: List<Location>) : GeocodeResult()
    data class AddressResult(val addresses: List<Address>) : GeocodeResult()
}
