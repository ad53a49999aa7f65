/*
 * Reports whether the device has a network of the requested kind by checking ConnectivityManager
 * network capabilities. WIFI and MOBILE scan every known network for the matching transport, while
 * BOTH looks only at the active network and accepts either transport. A missing service or a null
 * capabilities result counts as not connected.
 */
package io.mirilin.ecogenie.architecture.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object ConnectivityUtil {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isConnected(context: Context, type: Type): Boolean {
        return when (type) {
            // The safe cast with the elvis false means a context without a ConnectivityManager
            // reports false, as does having no networks at all.
            Type.WIFI -> (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let { manager ->
                manager.allNetworks?.any { network ->
                    manager.getNetworkCapabilities(network)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
                }
            } ?: false

            Type.MOBILE -> (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let { manager ->
                manager.allNetworks?.any { network ->
                    manager.getNetworkCapabilities(network)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
                }
            } ?: false

            else -> (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
                ?.let { manager ->
                    manager.activeNetwork?.let { network ->
                        manager.getNetworkCapabilities(network)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
                                || manager.getNetworkCapabilities(network)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
                    }
                } ?: false
        }
    }

    /**
     * Selects which branch isConnected takes.
     */
    enum class Type {
        BOTH,
        WIFI,
        MOBILE
    }
}
