/*
 * Reports settings and profile events through one LegacyAnalyticTracker. Each method builds a
 * PropertiesBuilder of key/value pairs, then calls track, or trackOnce, with a fixed event name.
 * Callers can only use the lazily created shared instance, because the constructor is private. The
 * nested enums and the data class implement AnalyticProperty. For each of them the key comes from
 * the type and the value from description, so they can be passed straight to put.
 */
package co.prisator.marcopolo.ui.screens.userSettings

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.analytics.AnalyticProperty
import co.prisator.marcopolo.analytics.LegacyAnalyticTracker
import co.prisator.marcopolo.logging.Analytics
import kotlin.jvm.JvmStatic

@Suppress("DEPRECATION")
class SettingsAnalytics private constructor(
    private val tracker: LegacyAnalyticTracker,
) {
    /**
     * Every entry reports under the fixed key "Error" with its description as the value. For
     * example, NO_IMAGE_DATA_RECEIVED puts Error = "No image data received".
     */
    enum class AddPhotoError(
        override val description: String,
    ) : AnalyticProperty {
        UNRECOGNIZED_REQUEST_CODE("Unrecognized request code"),
        NO_IMAGE_DATA_RECEIVED("No image data received"),
        ;

        override val key: String = "Error"
    }

    /**
     * All entries share the key "From", so an event that puts one of them carries exactly one of
     * these values.
     */
    enum class AddPhotoFrom(
        override val description: String,
    ) : AnalyticProperty {
        UNKNOWN("unknown"),
        GALLERY("gallery"),
        PHOTO("photo"),
        ;

        override val key: String = "From"
    }

    /**
     * Wraps a free-form source string so it can be put under the key "Source". Unlike the enums it
     * accepts any text, so the set of possible values is open.
     */
    data class AddPhotoSource(override val description: String) : AnalyticProperty {
        override val key: String = "Source"
    }

    companion object {
        @JvmStatic
        val instance: SettingsAnalytics by lazy {
            val analytics = Analytics.instance
            SettingsAnalytics(analytics!!.tracker)
        }
    }

    fun addPhotoStart(source: String) {
        val props = LegacyAnalyticTracker.PropertiesBuilder()
        props.put(AddPhotoSource(source))
        tracker.track("ADD PHOTO START", props)
    }

    @Deprecated(message = "This can be removed once the `profilePhotoSelectionFixAndroid` FF is resolved to ON")
    fun addPhotoSuccess(
        source: String,
        from: String,
        filter: String?,
    ) {
        // The first-photo event goes through trackOnce, a separate call from track. The detailed
        // success, with its nullable filter, is handed to the application-level analytics, and the
        // safe call skips that hand-off when getAnalytics returns null.
        tracker.trackOnce("1ST ADD PROFILE PHOTO")
        ApplicationIntf.getAnalytics()?.addPhotoSuccess(source, from, filter)
    }

    fun addPhotoSuccess(
        source: String,
        from: AddPhotoFrom,
    ) {
        // The chained calls show that put returns the builder. For example, source "settings" with
        // GALLERY gives Source = "settings" and From = "gallery".
        val props =
            LegacyAnalyticTracker.PropertiesBuilder()
                .put(AddPhotoSource(source))
                .put(from)

        tracker.track("ADD PHOTO SUCCESS", props)
    }

    fun addPhotoError(
        error: AddPhotoError,
        source: String,
        from: AddPhotoFrom,
    ) {
        // The error event carries three properties in the order Error, Source, From, so it holds
        // everything the success event has plus the reason.
        val props =
            LegacyAnalyticTracker.PropertiesBuilder()
                .put(error)
                .put(AddPhotoSource(source))
                .put(from)
        tracker.track("ADD PHOTO ERROR", props)
    }

    fun addPhotoCancel(source: String) {
        val props = LegacyAnalyticTracker.PropertiesBuilder()
        props.put(AddPhotoSource(source))
        tracker.track("ADD PHOTO CANCEL", props)
    }

    fun activityNotificationsToggle(on: Boolean) {
        val props = LegacyAnalyticTracker.PropertiesBuilder()
        // Uses the raw key/value form of put, shared by all the toggle methods. "Enabled" holds
        // the switch's new state, not the state before the change.
        props.put("Enabled", on)
        tracker.track("TOGGLE DISABLE ACTIVITY NOTIFICATIONS", props)
    }

    fun profileShow() {
        tracker.track("SETTINGS PROFILE SHOW")
    }

    fun reduceNotificationsToggle(on: Boolean) {
        val props = LegacyAnalyticTracker.PropertiesBuilder()
        props.put("Enabled", on)
        tracker.track("TOGGLE REDUCE ACTIVITY NOTIFICATIONS", props)
    }

    fun hideActiveStatusToggle(on: Boolean) {
        val props = LegacyAnalyticTracker.PropertiesBuilder()
        props.put("Enabled", on)
        tracker.track("TOGGLE HIDE ACTIVE STATUS", props)
    }

    fun requireConversationApprovalToggle(on: Boolean) {
        val props = LegacyAnalyticTracker.PropertiesBuilder()
        props.put("Enabled", on)
        tracker.track("TOGGLE REQUIRE CONVERSATION APPROVAL", props)
    }

    fun reduceEmailsToggle(on: Boolean) {
        val props = LegacyAnalyticTracker.PropertiesBuilder()
        props.put("Enabled", on)
        tracker.track("TOGGLE REDUCE EMAIL", props)
    }

    fun nameEdit(source: String) {
        val props = LegacyAnalyticTracker.PropertiesBuilder()
        props.put("Source", source)
        tracker.track("USER PROFILE EDIT NAME", props)
    }

    /**
     * emailChanged defaults to true, so a caller that omits it reports the email as changed.
     */
    fun emailEdit(
        source: String,
        emailChanged: Boolean = true,
    ) {
        val props = LegacyAnalyticTracker.PropertiesBuilder()
        props.put("Source", source)
        props.put("EmailChanged", emailChanged)
        tracker.track("USER PROFILE EDIT EMAIL", props)
    }

    fun birthdaySet() {
        tracker.track("BIRTHDAY SET")
    }

    fun birthdayEdit() {
        tracker.track("BIRTHDAY EDIT")
    }

    fun birthdayClear() {
        tracker.track("BIRTHDAY CLEAR")
    }

    fun flipFrontCamera(on: Boolean) {
        val props = LegacyAnalyticTracker.PropertiesBuilder()
        props.put("Enabled", on)
        tracker.track("TOGGLE FRONT CAMERA", props)
    }

    fun emailSubmitTap(status: String) {
        val props = LegacyAnalyticTracker.PropertiesBuilder()
        // status is passed through unchanged, so its possible values depend entirely on the
        // caller.
        props.put("Status", status)
        tracker.track("SETTINGS EMAIL UPDATE", props)
    }

    fun guestPassShow() {
        tracker.track("GUEST PASS SHOW")
    }

    fun guestPassMoreShow() {
        tracker.track("GUEST PASS MORE SHOW")
    }
}
