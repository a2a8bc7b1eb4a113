/*
 * Lists every transmission speed in a single-choice dialog and preselects the one the transmission
 * manager is using now. Tapping a row closes the dialog and sets the chosen speed as the new
 * throttle.
 */
package co.prisator.marcopolo.features

import android.app.AlertDialog
import android.widget.ArrayAdapter
import androidx.fragment.app.FragmentActivity
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.TransmissionSpeed
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView

class ThrottleNetworkDebugFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Throttle Network"

    override operator fun invoke(activity: FragmentActivity) {
        val transmissionThrottle = ApplicationIntf.getTransmissionManager()!!.transmissionThrottle

        val builder = AlertDialog.Builder(activity)

        builder.setTitle("Network Throttle")

        val adapter = ArrayAdapter(
            activity,
            android.R.layout.simple_list_item_single_choice,
            TransmissionSpeed.values()
        )
        // indexOfFirst returns -1 when the current throttle matches no entry, and with -1 the list
        // opens with nothing checked.
        val index = TransmissionSpeed.values().let { transmissionSpeeds ->
            transmissionSpeeds.indexOfFirst { it == transmissionThrottle }
        }
        builder.setSingleChoiceItems(adapter, index) { dialog, which ->
            dialog.dismiss()
            // which is the tapped row's position. It can index values() because the adapter lists
            // the same array in the same order.
            val transmissionSpeed = TransmissionSpeed.values()[which]
            ApplicationIntf.getTransmissionManager()!!.transmissionThrottle = transmissionSpeed
        }
        builder.show()
    }
}
