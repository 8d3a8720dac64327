/*
 * Exposes internet reachability as a Flow<Boolean>. Each collection first emits whether the active
 * network has internet capability. It then registers a callback for Wi-Fi or cellular networks and
 * emits on every change until collection stops.
 */
package ua.com.wl.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

class NetworkStatusTracker(context: Context) {
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val networkRequest: NetworkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .build()
    /**
     * distinctUntilChanged turns true, true, false into true, false. flowOn runs the registration
     * on IO, and catch ends the flow with a single false on any exception.
     */
    val isAvailable: Flow<Boolean> = callbackFlow{
        // Missing capabilities count as no internet, so false is sent.
        val currentState =  connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        trySend(currentState?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false)
        val networkStatusCallback = object : ConnectivityManager.NetworkCallback(){
            override fun onAvailable(network: Network) {
                // onAvailable gives only the Network, so its capabilities are read again to
                // confirm internet access.
                val networkCapability = connectivityManager.getNetworkCapabilities(network)
                val isInternetAvailable =
                    networkCapability?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                trySend(isInternetAvailable)
            }

            override fun onLost(network: Network) {
                trySend(false)
            }

            override fun onUnavailable() {
                trySend(false)
            }
        }
        connectivityManager.registerNetworkCallback(networkRequest, networkStatusCallback)
        // Unregistering when the collector cancels leaves no callback registered after collection
        // ends.
        awaitClose{
            connectivityManager.unregisterNetworkCallback(networkStatusCallback)
        }
    }.distinctUntilChanged()
        .flowOn(Dispatchers.IO)
        .catch { emit(false) }
}
