/*
 * Debug menu action that shows the current variant and payload of one Amplitude experiment flag in
 * a long toast.
 */
package co.prisator.marcopolo.ui.screens.debug

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.experiments.AmplitudeXPFlag
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView.DebugFeature

class AmplitudeXpPayloadFeature : DebugFeature {
    override val name: String = "Test Amplitude XP Payload"

    override fun invoke(activity: FragmentActivity) {
        val flag = AmplitudeXPFlag.TEST_AMPLITUDE_XP_PAYLOAD

        // A missing assignment or payload is shown as the literal text null rather than failing.
        val variantName = flag.getAssignment()?.variantName ?: "null"
        val payloadString = flag.getPayload()?.toString() ?: "null"

        Toast.makeText(activity, "Variant: $variantName\nPayload: $payloadString", Toast.LENGTH_LONG).show()
    }
}
