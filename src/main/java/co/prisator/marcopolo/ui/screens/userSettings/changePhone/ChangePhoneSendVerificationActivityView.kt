/*
 * Builds the change-phone verification form: construction sets the action bar title and back
 * arrow, then inflates a layout holding old and new phone fields, each paired with a country
 * spinner, plus a verify button. Every field is found lazily on first read and throws if its id is
 * absent from the inflated layout.
 */
package co.prisator.marcopolo.ui.screens.userSettings.changePhone

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import co.prisator.marcopolo.R
import co.prisator.marcopolo.utils.ActivityUtils

@SuppressLint("ViewConstructor")
class ChangePhoneSendVerificationActivityView(activity: ChangePhoneSendVerificationActivity) : LinearLayout(activity) {
    val oldPhoneText: EditText by lazy { findViewById(R.id.change_phone_send_verification_old_edit_text)!! }
    val oldPhoneCountrySpinner: Spinner by lazy { findViewById(R.id.change_phone_send_verification_old_country_spinner)!!}
    val newPhoneText: EditText by lazy { findViewById(R.id.change_phone_send_verification_new_edit_text)!!}
    val newPhoneCountrySpinner: Spinner by lazy { findViewById(R.id.change_phone_send_verification_new_country_spinner)!!}
    val verifyButton: Button by lazy { findViewById(R.id.change_phone_send_verification_verify_button)!!}

    init {

        ActivityUtils.setCustomActionBarTitle(activity, activity.getString(R.string.change_phone_title))
        ActivityUtils.setBackVisible(activity, true)

        val layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Must run before any field above is read, since their lookups search this view's
        // children.
        layoutInflater.inflate(R.layout.change_phone_send_verification_activity, this, true)
    }
}
