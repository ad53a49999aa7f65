/*
 * Pairs a gateway's display name with its identifier, compared by value.
 */
package io.mirilin.product.libraryshared.gateway.ble.data

data class GatewayInfo(val name: String, val id: String)
