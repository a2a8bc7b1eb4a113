/*
 * Builds the phone-verification screen as a LinearLayout that inflates itself. The constructor
 * first sets the owning activity's action bar title and back button, then inflates the screen
 * layout into this view. The public properties find child views lazily on first read, which can
 * only happen after construction, so the children already exist.
 */
package co.prisator.marcopolo.ui.screens.userSettings.changePhone

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import co.prisator.marcopolo.R
import co.prisator.marcopolo.utils.ActivityUtils

/**
 * Lint is silenced because the only constructor takes the activity, so this view can be created in
 * code but not from XML.
 */
@SuppressLint("ViewConstructor")
internal class ChangePhoneVerifyActivityView(activity: ChangePhoneVerifyActivity) :
    LinearLayout(activity) {
    /**
     * Each lookup runs once on first access and is then cached; the !! turns an id missing from
     * the layout into a NullPointerException at that first read.
     */
    val manualEntryView by lazy { findViewById<EditText>(R.id.change_phone_verify_manual_entry_code)!! }
    val resendTextView by lazy { findViewById<TextView>(R.id.change_phone_verify_resend_msg)!! }
    val phone by lazy { findViewById<TextView>(R.id.change_phone_verify_phone_number)!! }
    val editPhoneView: View by lazy { findViewById<Button>(R.id.change_phone_verify_edit_phone)!! }
    val resendBySmsView: View by lazy { findViewById<Button>(R.id.change_phone_verify_send_new_by_sms)!! }
    val resendByPhoneView: View by lazy { findViewById<Button>(R.id.change_phone_verify_send_new_by_phone)!! }
    val resendControls: View by lazy { findViewById<LinearLayout>(R.id.change_phone_verify_resend_controls)!! }
    val manualControls: View by lazy { findViewById<LinearLayout>(R.id.change_phone_verify_manual_entry_controls)!! }

    init {
        val resources = activity.resources
        ActivityUtils.setCustomActionBarTitle(
            activity, resources.getString(R.string.change_phone_title)
        )
        ActivityUtils.setBackVisible(activity, true)
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this with attachToRoot true places the layout's children inside this
        // LinearLayout, which the lazy lookups above then search.
        inflater.inflate(R.layout.change_phone_verify_activity, this, true)
    }
}
