/*
 * Applies system bar themes for home-related screens to an activity that may be null.
 */
package co.prisator.contracts.home.ui

import android.app.Activity

interface HomeSkinConfigIntf {
    fun applyHomeSystemBarsTheme(activity: Activity?)
    fun applySecondsSystemBarsTheme(activity: Activity?)
    fun applyPartialReskinSystemBars(activity: Activity?)
}
