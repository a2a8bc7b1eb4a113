package co.prisator.marcopolo.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Returns true if the device has a valid network connection that can be used for internet purposes
 * see [ConnectivityManager.NetworkCallback] for info on how to register a listener for network availability
 */
fun hasNetwork(context: Context): Boolean {
    val connectivityManager = context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
    // Null when there is no active network.
    val activeNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
    // VALIDATED requires the system's connectivity check to have passed. A captive portal or a
    // network with no internet access returns false.
    return activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
        activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
}
