/*
 * Turns system connectivity callbacks into a LiveData stream of NetworkState. observeNetworkState
 * registers this object with ConnectivityManager and returns a mediator fed from the private
 * state. onAvailable and onLost post into that state, while onCapabilitiesChanged only logs.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.events.ChangeOnlyObserver

class NetworkStateNotifier : ConnectivityManager.NetworkCallback() {
    private val state: MutableLiveData<NetworkState> = MutableLiveData()

    fun observeNetworkState(context: Context): LiveData<NetworkState> {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // API 24 and later follow the default network; older versions register a request built
        // with the builder's defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cm.registerDefaultNetworkCallback(this)
        } else {
            cm.registerNetworkCallback(NetworkRequest.Builder().build(), this)
        }

        // only forwards values that differ from the previous one
        val mediator = MediatorLiveData<NetworkState>()
        mediator.addSource(state, ChangeOnlyObserver(mediator))
        return mediator
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        Log.d(this::class.simpleName, "Network on available: $network")
        // postValue is used because these callbacks arrive off the main thread, where setValue
        // would throw.
        state.postValue(NetworkState.Available)
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        // The capability check is only logged and never changes the published state.
        val hasNetworkCapability = networkCapabilities
            .hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        Log.d(this::class.simpleName, "onCapabilitiesChanged(): $hasNetworkCapability")
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        Log.d(this::class.simpleName, "Network on lost: $network")
        state.postValue(NetworkState.Lost)
    }
}
