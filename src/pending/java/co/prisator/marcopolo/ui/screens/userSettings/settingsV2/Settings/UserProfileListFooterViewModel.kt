/*
 * Holds the activity that the footer's click listeners finish.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settingsV2.Settings

import android.app.Activity

class UserProfileListFooterViewModel(val activity: Activity){
}
