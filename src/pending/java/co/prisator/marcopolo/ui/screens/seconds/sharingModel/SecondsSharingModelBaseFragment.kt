/*
 * Gives sharing model screens access to a SharingModelBaseFlow supplied by the host context. The
 * flow is obtained in onAttach and cleared in onDetach. requireSharingModelFlow is therefore
 * usable only while the fragment is attached.
 */
package co.prisator.marcopolo.ui.screens.seconds.sharingModel

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class SecondsSharingModelBaseFragment : Fragment {
    private var _sharingModelFlow: SharingModelBaseFlow? = null

    public fun requireSharingModelFlow(): SharingModelBaseFlow {
        // Throws a NullPointerException before onAttach or after onDetach.
        return _sharingModelFlow!!
    }

    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that is not a SharingModelBaseFlowProvider makes the cast fail, and the failure
        // is rethrown with a message naming the context.
        _sharingModelFlow = try {
            (context as SharingModelBaseFlowProvider).getSharingModelFlow()
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement SecondsSharingModelBaseFlowProvider!")
        }
    }

    override fun onDetach() {
        _sharingModelFlow = null

        super.onDetach()
    }
}
