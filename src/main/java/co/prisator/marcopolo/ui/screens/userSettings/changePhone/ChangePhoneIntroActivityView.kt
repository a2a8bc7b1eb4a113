/*
 * Builds the first change-phone screen: construction sets the activity's action bar title and back
 * arrow, then inflates the intro layout into this LinearLayout, after which the lazily found next
 * button can be read.
 */
package co.prisator.marcopolo.ui.screens.userSettings.changePhone

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import co.prisator.marcopolo.R
import co.prisator.marcopolo.utils.ActivityUtils

@SuppressLint("ViewConstructor")
class ChangePhoneIntroActivityView(activity: ChangePhoneIntroActivity) : LinearLayout(activity) {
    /**
     * Exposed as a plain View, so callers can attach click handling without needing the Button
     * type.
     */
    val next: View by lazy { findViewById<Button>(R.id.change_phone_intro_next_button)!! }

    init {

        ActivityUtils.setCustomActionBarTitle(activity, activity.resources.getString(R.string.change_phone_title))
        ActivityUtils.setBackVisible(activity, true)

        val layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.change_phone_intro_activity, this, true)
    }
}
