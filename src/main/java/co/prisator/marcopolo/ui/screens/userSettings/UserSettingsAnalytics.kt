/*
 * Sends named analytics events for the user settings and profile screens through the inherited
 * track and trackOnce helpers. Most events carry a single Source or Enabled property. Callers
 * reach it through the lazily created shared instance in the companion object.
 */
package co.prisator.marcopolo.ui.screens.userSettings

import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.marcopolo.logging.AnalyticsBase

class UserSettingsAnalytics : AnalyticsBase() {
    fun emailEdit(source: String) {
        track("USER PROFILE EDIT EMAIL", PropertiesBuilder().put("Source", source))
    }

    fun nameEdit(source: String) {
        track("USER PROFILE EDIT NAME", PropertiesBuilder().put("Source", source))
    }

    fun reduceNotificationsToggle(on: Boolean) {
        track("TOGGLE REDUCE ACTIVITY NOTIFICATIONS", PropertiesBuilder().put("Enabled", on))
    }

    fun activityNotificationsToggle(on: Boolean) {
        track(
            "TOGGLE DISABLE ACTIVITY NOTIFICATIONS",
            PropertiesBuilder().put("Enabled", on)
        )
    }

    fun reduceEmailsToggle(on: Boolean) {
        track("TOGGLE REDUCE EMAIL", PropertiesBuilder().put("Enabled", on))
    }

    fun hideActiveStatusToggle(on: Boolean) {
        track("TOGGLE HIDE ACTIVE STATUS", PropertiesBuilder().put("Enabled", on))
    }

    fun flipFrontCamera(on: Boolean) {
        track("TOGGLE FRONT CAMERA", PropertiesBuilder().put("Enabled", on))
    }

    fun addPhotoStart(source: String) {
        track("ADD PHOTO START", PropertiesBuilder().put("Source", source))
    }

    /**
     * Records the one-time first-photo event via trackOnce, then forwards source, origin and
     * optional filter to the application-wide analytics object. If getAnalytics returns null, the
     * forwarding is skipped, but the trackOnce call has already run.
     */
    fun addPhotoSuccess(source: String, from: String, filter: String?) {
        trackOnce("1ST ADD PROFILE PHOTO")
        ApplicationIntf.getAnalytics()?.addPhotoSuccess(source, from, filter)
    }

    fun addPhotoCancel(source: String) {
        track("ADD PHOTO CANCEL", PropertiesBuilder().put("Source", source))
    }

    fun showUserProfile(source: String) {
        track("SHOW USER PROFILE", PropertiesBuilder().put("Source", source))
    }

    fun birthdaySet() {
        track("BIRTHDAY SET")
    }

    fun birthdayEdit() {
        track("BIRTHDAY EDIT")
    }

    fun birthdayClear() {
        track("BIRTHDAY CLEAR")
    }

    companion object {
        @JvmStatic
        val instance: UserSettingsAnalytics by lazy { UserSettingsAnalytics() }
    }
}
