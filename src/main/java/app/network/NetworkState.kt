/*
 * The two connectivity states: a network is available, or it was lost.
 */
package app.network

sealed class NetworkState {
    object Available : NetworkState()

    object Lost : NetworkState()
}
