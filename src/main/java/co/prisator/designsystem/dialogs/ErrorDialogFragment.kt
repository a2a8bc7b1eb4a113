/*
 * Shows a Compose error dialog inside a DialogFragment: show() puts the title and description into
 * the arguments bundle, and onCreateView reads them back through the properties below and passes
 * them to ErrorDialogHost. Keeping them in arguments lets the values survive fragment recreation.
 */
package co.prisator.designsystem.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import co.prisator.designsystem.extensions.designKitContent

class ErrorDialogFragment : DialogFragment() {
    val title: String
        get() = arguments?.getString(TITLE) ?: "Error"

    val description: String?
        get() = arguments?.getString(DESCRIPTION)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return designKitContent {
            // The state here is never null, so the dialog always shows, and dismissing it closes
            // this fragment.
            ErrorDialogHost(
                state = ErrorDialogState(title = title, description = description, onDismiss = { dismiss() })
            )
        }
    }

    companion object {
        private const val TAG = "ErrorDialogFragment"
        private const val TITLE = "TITLE"
        private const val DESCRIPTION = "DESCRIPTION"

        /**
         * Uses the given fragment's parent manager, so the dialog is added beside that fragment
         * rather than as its child.
         */
        fun show(fragment: Fragment, title: String, description: String? = null) {
            ErrorDialogFragment().apply {
                arguments = bundleOf(TITLE to title, DESCRIPTION to description)
            }.show(fragment.parentFragmentManager, TAG)
        }
    }
}
