/*
 * Tracks device network reachability for a shared connection manager and republishes the
 * connection and sync status that manager reports back. init must run first: it builds the
 * broadcast receiver, stores the manager, registers this object as its callbacks and reports the
 * initial state, and only then can listenForConnectivityChanges register that receiver. Each
 * connectivity broadcast or refresh goes through reportStateChange, which pushes reachability and
 * Wi-Fi state to the manager and starts a sync when the network comes back for a signed-in user.
 * Status arrives through the callback methods and is written to both a Property and a StateFlow,
 * which start at CONNECTED and SUCCEEDED.
 */
package co.prisator.marcopolo.hbmx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build

import co.prisator.common.logging.LogProducer
import co.prisator.common.rx.Property
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ConnectionEvent
import co.prisator.hbmx.mp.ConnectionManagerCallbackIntf
import co.prisator.hbmx.mp.ConnectionManagerIntf
import co.prisator.hbmx.mp.ConnectionStatus
import co.prisator.hbmx.mp.SyncStatus
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.utils.getCurrentUser

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class ConnectionManager private constructor() : ConnectionManagerCallbackIntf, LogProducer {
    /**
     * Created by init, so init must run before listenForConnectivityChanges registers it.
     */
    private var _receiver: BroadcastReceiver? = null
    /**
     * Keeps the receiver from being registered or unregistered twice.
     */
    private var _receiversInitialized = false
    /**
     * Last reachability pushed to the manager; it starts false, so the refresh done by init always
     * reports state.
     */
    var isReachable = false
        private set
    private var _manager: ConnectionManagerIntf? = null

    val connectionStatusDeprecated = Property<ConnectionStatus>(ConnectionStatus.CONNECTED)
    private val _connectionStatus = MutableStateFlow(ConnectionStatus.CONNECTED)
    val connectionStatus: Flow<ConnectionStatus> = _connectionStatus

    val syncStatusDeprecated = Property<SyncStatus>(SyncStatus.SUCCEEDED)
    private val _syncStatus = MutableStateFlow(SyncStatus.SUCCEEDED)
    val syncStatus: Flow<SyncStatus> = _syncStatus

    @Synchronized
    fun init(connectivityManager: ConnectivityManager, connectionManager: ConnectionManagerIntf, userManager: UserManagerIntf) {
        _receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Locks on the manager itself, the same monitor the @Synchronized methods use, so
                // a broadcast cannot change isReachable while init or a refresh is running.
                synchronized(this@ConnectionManager) {
                    reportStateChange(
                        connectivityManager.activeNetworkInfo,
                        userManager,
                        false
                    )
                }
            }
        }
        _manager = connectionManager
        // Routes onConnectionChange and onSyncStatusChange from the manager back to the singleton.
        _manager!!.setCallbacks(_instance)
        // onInit is true here, so the initial report never starts a sync.
        refreshNetworkState(connectivityManager, userManager, true)
    }

    init {
        log.trace("Creating ConnectionManager instance…")
    }

    fun listenForConnectivityChanges(context: Context) {
        if (!_receiversInitialized) {
            _receiversInitialized = true
            // With isReachable already true, a broadcast reporting a connected network gives
            // goingReachable false, so registering alone never starts a sync; a sync needs some
            // report of unreachable first.
            isReachable = true

            val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            // On API 33 and up the receiver is registered with the not-exported flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION")
                context.registerReceiver(_receiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(_receiver, filter)
            }
        }
    }

    fun stopListeningForConnectivityChanges(context: Context) {
        if (_receiversInitialized) {
            // isReachable is left as it is, so later refreshes stay no-ops while it is true.
            context.unregisterReceiver(_receiver)
            _receiversInitialized = false
        }
    }

    @Synchronized
    private fun refreshNetworkState(
        connectivityManager: ConnectivityManager,
        userManager: UserManagerIntf,
        onInit: Boolean
    ) {
        // Only an unreachable state is re-checked; while reachable, a loss of network is reported
        // by broadcasts.
        if (!isReachable) {
            reportStateChange(connectivityManager.activeNetworkInfo, userManager, onInit)
        }
    }

    /**
     * Passes onInit false, so finding a connection here can start a sync.
     */
    fun refreshNetworkState(connectivityManager: ConnectivityManager, userManager: UserManagerIntf) {
        refreshNetworkState(connectivityManager, userManager, false)
    }

    fun reportConnectionEvent(event: ConnectionEvent) {
        // Requires init to have stored the manager.
        PlatformUtils.AssertNonnull(_manager)
        _manager!!.reportConnectionEvent(event)
    }

    /**
     * Each value goes to both the deprecated Property and the flow, so both kinds of observer see
     * the same status.
     */
    override fun onConnectionChange(status: ConnectionStatus, syncStatus: SyncStatus) {
        connectionStatusDeprecated.set(status)
        _connectionStatus.value = status
        syncStatusDeprecated.set(syncStatus)
        _syncStatus.value = syncStatus
    }

    /**
     * Changes only sync status; connection status keeps its last value.
     */
    override fun onSyncStatusChange(syncStatus: SyncStatus) {
        syncStatusDeprecated.set(syncStatus)
        _syncStatus.value = syncStatus
    }

    private fun reportStateChange(networkInfo: NetworkInfo?, userManager: UserManagerIntf, onInit: Boolean) {
        val connected = isConnected(networkInfo)
        val onWifi = connected && hasWifiConnection(networkInfo)
        // True only on a false-to-true change: with isReachable false and a connected Wi-Fi
        // network, connected, onWifi and goingReachable are all true and the manager gets
        // setReachability(true, true); a null networkInfo gives false, false and no sync.
        val goingReachable = connected && !isReachable

        isReachable = connected

        PlatformUtils.AssertNonnull(_manager)
        _manager!!.setReachability(isReachable, onWifi)
        log.trace("Connection reachable: " + isReachable + " onWifi: " + onWifi)

        // Sync when the network comes back, except during init
        if (!onInit && goingReachable && userManager.getCurrentUser() != null) {
            MPApplication.getInstance().runSyncService()
        }
    }

    companion object {
        private var _instance: ConnectionManager? = null

        private fun isConnected(activeNetworkInfo: NetworkInfo?): Boolean {
            // Null info means no active network, so it counts as disconnected.
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable && activeNetworkInfo.isConnected
        }

        private fun hasWifiConnection(activeNetworkInfo: NetworkInfo?): Boolean {
            // Counts only a connected network of Wi-Fi type; reportStateChange also requires
            // isConnected before using it.
            return activeNetworkInfo != null && activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI && activeNetworkInfo.isConnected
        }

        @JvmStatic
        val instance: ConnectionManager
            get() {
                // Created on first access; the constructor is private, so this getter is the only
                // way to get an instance.
                if (_instance == null) {
                    _instance = ConnectionManager()
                }
                return _instance!!
            }
    }
}
