/*
 * Routes call audio between the earpiece, the speaker and Bluetooth, and keeps statistics for each
 * routing session. startRouting resets the session counters and, if the platform supports routing
 * and routing is not already on, subscribes to route-change events on the event bus and watches
 * system settings for volume changes; stopRouting undoes both and ends privacy mode. Each route
 * change goes through updateForCurrentAudioRoutes, which reports it to analytics and then lets the
 * proximity sensor pick earpiece or speaker when there is no Bluetooth, or publishes the
 * configuration and tells the delegate. initializeRoutingMenu must run before showRouteMenu, which
 * lets the user pick a preferred route.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.annotation.SuppressLint
import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.provider.Settings
import android.view.MenuItem
import android.widget.PopupMenu

import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.common.logging.LogProducer
import co.prisator.common.rx.Property
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.EventBus
import co.prisator.hbmx.Hbmx
import co.prisator.hbmx.PlatformAudioOutput
import co.prisator.hbmx.PlatformAudioOutput.AudioRouteChangeEvent
import co.prisator.hbmx.PlatformAudioOutput.Route.RouteType
import co.prisator.hbmx.PlatformAudioOutput.RouteChangeReason
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.utils.ProximityListener

import com.squareup.otto.Subscribe

@StabilityInferred(parameters = 0)
class PrivacyModeAudioRouter(private val _context: Context) : LogProducer {

    /**
     * NONE is published while routing is off and whenever there is no Bluetooth, because the
     * proximity sensor then chooses between earpiece and speaker.
     */
    enum class AudioRouteConfiguration {
        BLUETOOTH, SPEAKER, NONE
    }

    // initialized in the initializer
    private val _audioOut: PlatformAudioOutput
    /**
     * Keeps startRouting and stopRouting from registering or unregistering the listeners twice.
     */
    private var _routing = false

    /**
     * Receives the volume and new-route callbacks; it is read from the volume observer and the
     * route handler.
     */
    private var _delegate: PrivacyModeAudioRouterDelegate? = null

    // Event grouping
    private var _usedBluetooth = false
    private var _usedPrivacyMode = false
    /**
     * Session statistics that startRouting resets, including on a call made while routing is
     * already on.
     */
    private var _startTime: Long = 0

    /**
     * Zero means the phone is not close to the face; otherwise it holds when the current
     * close-to-face interval began.
     */
    private var _privacyModeStart: Long = 0
    /**
     * Sum of the finished close-to-face intervals in milliseconds; an interval from 1000 to 4000
     * adds 3000.
     */
    private var _privacyModeTime: Long = 0
    /**
     * Stays null until initializeRoutingMenu is called.
     */
    private var _routeMenu: PopupMenu? = null

    /**
     * Property providing the current audio processing/output mode.
     */
    val audioRouteConfiguration = Property(AudioRouteConfiguration.NONE)

    // close to face: YES/NO - only valid when !wired/bt
    val privacyMode = Property(false)

    /**
     * Name of the last reported Bluetooth route; it is cleared when a non-Bluetooth route is
     * reported.
     */
    var currentBluetoothDeviceName: String? = null
        private set
    private val _proximityListener = ProximityListener()
    /**
     * Reads its baseline music volume when this router is constructed.
     */
    private val _volumeContentObserver: VolumeContentObserver = VolumeContentObserver(_context)

    /**
     * toString returns the lowercase value, which is the form passed to audioRouteSwitch.
     */
    enum class RouteSwitchTrigger(val _propertyValue: String) {
        PRIVACY("privacy"),
        EXTERNAL("external"),
        BLUETOOTH("bluetooth"),
        MENU("menu"),
        NONE("none");

        override fun toString(): String {
            return _propertyValue
        }
    }

    /**
     * Last reported route type; switches are sent to analytics only when the type changes.
     */
    var currentRoute: PlatformAudioOutput.Route.RouteType? = null
        private set

    init {
        val hbmx = Hbmx.instance
        // Hbmx.instance must already exist when this router is constructed, or the !! throws.
        _audioOut = hbmx!!.platform.platformAudioOut
    }

    var delegate: PrivacyModeAudioRouterDelegate?
        get() = _delegate
        @MainThread
        set(delegate) {
            PlatformUtils.AssertMainThread()
            _delegate = delegate
        }

    @MainThread
    fun startRouting() {
        PlatformUtils.AssertMainThread()
        _usedPrivacyMode = privacyMode.get()
        _usedBluetooth = false
        _startTime = System.currentTimeMillis()
        _privacyModeTime = 0L
        // If the session starts close to the face, privacy time is counted from now.
        _privacyModeStart = if (_usedPrivacyMode) System.currentTimeMillis() else 0L
        if (!_routing && _audioOut.supportsAudioRouting()) {
            _routing = true

            // will be updated by route listener, via updateForCurrentAudioRoutes
            audioRouteConfiguration.set(AudioRouteConfiguration.NONE)
            EventBus.getInstance().register(_routeChangeListener)
            // Watching descendants of Settings.System means volume changes reach onChange.
            _context.contentResolver.registerContentObserver(
                    Settings.System.CONTENT_URI, true, _volumeContentObserver)
        }
    }

    @SuppressLint("NewApi")
    @MainThread
    fun stopRouting() {
        PlatformUtils.AssertMainThread()
        if (_routing && _audioOut.supportsAudioRouting()) {
            _routing = false
            // The sensor is stopped first so that no proximity callback can turn privacy mode back
            // on after the forced false below.
            _proximityListener.stopListening()
            audioRouteConfiguration.set(AudioRouteConfiguration.NONE)
            // Closes any open privacy interval, clears privacyMode and asks for speaker output
            // again.
            updateForProximityChange(false)
            EventBus.getInstance().unregister(_routeChangeListener)
            _context.contentResolver.unregisterContentObserver(_volumeContentObserver)
        }
    }

    /**
     * Event Bus Event that indicates our audio configuration has changed (headset in, etc.)
     */
    private val _routeChangeListener: Any = object : Any() {
        // Otto finds this method by its annotation and its event type, and passes on the event's
        // new route and reason.
        @Subscribe
        fun audioRouteChanged(event: AudioRouteChangeEvent) {
            updateForCurrentAudioRoutes(event.newRoute, event.routeChangeReason)
        }
    }

    /**
     * Without bluetooth, listens to the proximity sensor for privacy mode.
     *
     * Runs on main thread.
     *
     * @param selectedRoute The current audio source/destination.
     */
    @MainThread
    private fun updateForCurrentAudioRoutes(
        selectedRoute: PlatformAudioOutput.Route?,
        reason: RouteChangeReason?
    ) {
        PlatformUtils.AssertMainThread()
        // Runs first so that the analytics and the Bluetooth name reflect this event before the
        // delegate hears of it.
        reportNewRoute(selectedRoute, reason)
        if (!_audioOut.hasBluetooth()) {
            // A true PRIVACY_MODE_DISABLE preference keeps the proximity sensor off.
            if (!Preferences.getInstance().getBoolean("PRIVACY_MODE_DISABLE")) {
                _proximityListener.startListening { closeToFace ->
                    updateForProximityChange(closeToFace)
                }
            }
            audioRouteConfiguration.set(AudioRouteConfiguration.NONE)

            // ensure we set to null so we get the 'default' route
            _audioOut.setPreferredRoute(null)
        } else if (selectedRoute != null) {
            // With Bluetooth present, every non-Bluetooth route, the earpiece included, maps to
            // SPEAKER; a null route with Bluetooth present changes nothing.
            val route = selectedRoute
            _proximityListener.stopListening()
            audioRouteConfiguration.set(
                    if (route.deviceType == RouteType.BLUETOOTH) {
                        AudioRouteConfiguration.BLUETOOTH
                    } else {
                        AudioRouteConfiguration.SPEAKER
                    })
            val delegate = _delegate
            delegate?.onNewAudioRoute(route)
        }
    }

    /**
     * A null route is ignored. Reason NONE records the type without analytics, and a null reason
     * maps to the NONE trigger. Example: going from EARPIECE to BLUETOOTH with BLUETOOTH_ENABLE
     * records audioRouteSwitch(EARPIECE, BLUETOOTH, BLUETOOTH, device name).
     */
    private fun reportNewRoute(newRoute: PlatformAudioOutput.Route?, reason: RouteChangeReason?) {
        if (newRoute != null) {
            if (newRoute.deviceType == RouteType.BLUETOOTH) {
                _usedBluetooth = true
                currentBluetoothDeviceName = newRoute.name
            } else {
                currentBluetoothDeviceName = null
            }
            if (reason != RouteChangeReason.NONE) {
                val trigger: RouteSwitchTrigger = when (reason) {
                    RouteChangeReason.PREFERRED_DEVICE -> RouteSwitchTrigger.MENU
                    RouteChangeReason.SPEAKER_OVERRIDE -> RouteSwitchTrigger.PRIVACY
                    RouteChangeReason.BLUETOOTH_ENABLE -> RouteSwitchTrigger.BLUETOOTH
                    RouteChangeReason.AVAILABLE_DEVICE_CHANGE -> RouteSwitchTrigger.EXTERNAL
                    else -> RouteSwitchTrigger.NONE
                }
                val oldRoute = currentRoute
                if (oldRoute != newRoute.deviceType) {
                    currentRoute = newRoute.deviceType
                    Analytics.instance!!
                            .recorder
                            .audioRouteSwitch(oldRoute, newRoute.deviceType, trigger, currentBluetoothDeviceName)
                }
            } else {
                currentRoute = newRoute.deviceType
            }
        }
    }

    /**
     * Creates the audio route options menu, anchored to the view's audio route button.
     */
    fun initializeRoutingMenu(view: ConversationFragmentView) {
        // Must be called before showRouteMenu, which logs an error and returns while the menu is
        // null.
        _routeMenu = PopupMenu(_context, view.audioRouteButton)
    }

    /**
     * Shows a menu of the available audio routes, with the current output route checked.
     * Selecting an item makes that route the preferred one.
     */
    @MainThread
    fun showRouteMenu() {
        PlatformUtils.AssertMainThread()
        if (_routeMenu == null) {
            log.error("Could not show audio route menu. Its view is null")
            return
        }
        val menu = _routeMenu!!.menu
        // The menu is rebuilt on each show because the available routes can change.
        menu.clear()
        val currentRoute = _audioOut.outputRoute
        // The item at position i stands for routes[i]; the click handler relies on this to map a
        // tapped item back to its route.
        val menuItems: MutableList<MenuItem> = ArrayList()
        val routes = _audioOut.availableRoutes
        for (route in routes) {
            val title: String = when (route!!.deviceType) {
                // The earpiece and the speaker get localized labels; other devices show their
                // reported name.
                RouteType.EARPIECE -> _context.getString(R.string.android_earpiece)
                RouteType.SPEAKER -> _context.getString(R.string.android_speaker)
                else -> route.name
            }
            val menuItem = menu.add(title)
            menuItems.add(menuItem)
            if (currentRoute != null && currentRoute == route) {
                menuItem.isChecked = true
            }
        }
        // The items are added to group 0, the default group; non-exclusive means check marks
        // rather than radio buttons.
        _routeMenu!!.menu.setGroupCheckable(0, true, false) // Makes the items checkable
        _routeMenu!!.setOnMenuItemClickListener { item ->
            val index = menuItems.indexOf(item)
            if (index != -1) {
                val newRoute = routes[index]
                _audioOut.setPreferredRoute(newRoute)
            }
            // Returning true marks the click as handled; a tap on an unknown item (index -1) is
            // ignored.
            true
        }
        _routeMenu!!.show()
    }

    /**
     * Toggle between speaker and earpiece.
     *
     * @param closeToFace whether the device is close to the user's face
     */
    @SuppressLint("NewApi")
    @MainThread
    private fun updateForProximityChange(closeToFace: Boolean) {
        PlatformUtils.AssertMainThread()

        // Each close event opens a new interval, and a far event adds the open interval to the
        // total.
        if (closeToFace) {
            _usedPrivacyMode = true
            _privacyModeStart = System.currentTimeMillis()
        } else if (_privacyModeStart != 0L) {
            _privacyModeTime += System.currentTimeMillis() - _privacyModeStart
            _privacyModeStart = 0L
        }
        privacyMode.set(closeToFace)
        // The speaker is preferred except while the phone is close to the face.
        _audioOut.setPreferSpeakerOutput(!privacyMode.get())
    }

    // Support for OS-level volume control
    interface PrivacyModeAudioRouterDelegate {
        /**
         * increase is true when the music volume rose; route is the output route at that moment.
         */
        fun onVolumeChange(increase: Boolean, route: PlatformAudioOutput.Route?)
        fun onNewAudioRoute(route: PlatformAudioOutput.Route)
    }

    /**
     * Uses Handler() without arguments, so change callbacks come on the looper of the thread that
     * builds the router.
     */
    inner class VolumeContentObserver(var _context: Context) : ContentObserver(Handler()) {
        private var _previousVolume: Int

        init {
            val audio = _context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            _previousVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
        }

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            val audio = _context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
            // Any Settings.System change fires this method, so only a nonzero delta in music
            // volume is reported; going from 5 to 7 gives delta 2, so increase is true.
            val delta = currentVolume - _previousVolume
            if (delta != 0 && _delegate != null) {
                _delegate!!.onVolumeChange(delta > 0, _audioOut.outputRoute)
            }
            // The baseline is updated even when no delegate is set.
            _previousVolume = currentVolume
        }
    }
}
