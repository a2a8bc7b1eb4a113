/*
 * Inflates the placeholder view for the contacts screen when contact permission is missing, and
 * forwards its two button taps to the listener passed in. Above Android Q, the allow button is
 * hidden when the system reports that no rationale should be shown for READ_CONTACTS.
 */
package co.prisator.marcopolo.ui.screens.contacts

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import co.prisator.marcopolo.R

@SuppressLint("ViewConstructor")
class ContactsNoPermissionsView(
    context: Context,
    val _listener: NoPermissionsViewClickListener
) : FrameLayout(context) {

    interface NoPermissionsViewClickListener {
        fun onAddFromContactsClicked()
        fun onAllowContactsClicked()
    }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.contacts_fragment_no_permissions_view, this)

        // The !! throws during construction if the inflated layout lacks either id.
        val addFromContactsButton =
            findViewById<Button>(R.id.contacts_fragment_no_permissions_view_add_from_contacts_btn)!!
        val allowContactsButton =
            findViewById<TextView>(R.id.contacts_fragment_no_permissions_view_allow_contacts_btn)!!

        // The context must be an Activity or the cast throws. shouldShowRequestPermissionRationale
        // returns false both before a first request and after repeated denials, so in either case
        // only the add-from-contacts button stays visible.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
            && !ActivityCompat.shouldShowRequestPermissionRationale(
                context as Activity,
                Manifest.permission.READ_CONTACTS
            )
        ) {
            allowContactsButton.visibility = GONE
        }

        addFromContactsButton.setOnClickListener { _listener.onAddFromContactsClicked() }
        allowContactsButton.setOnClickListener { _listener.onAllowContactsClicked() }
    }
}
