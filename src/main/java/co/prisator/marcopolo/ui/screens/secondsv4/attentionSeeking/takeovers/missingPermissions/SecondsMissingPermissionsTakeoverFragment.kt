/*
 * Shows a full-screen prompt asking the user to enable permissions, built on the attention-seeking
 * fragment base. The view model supplies the title, subtitle, button text and permission list.
 * onCreateView inflates the binding, and onViewCreated fills in the text and wires the button to
 * the settings prompt. Each time the fragment becomes active it checks the permission again and,
 * if granted, asks the delegate to dismiss it.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.attentionSeeking.takeovers.missingPermissions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.marcopolo.databinding.SecondsMissingPermissionsTakeoverFragmentBinding
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.ui.screens.secondsv4.attentionSeeking.SecondsAttentionSeekerDelegate
import co.prisator.marcopolo.ui.screens.secondsv4.attentionSeeking.SecondsAttentionSeekingFragment
import co.prisator.marcopolo.utils.PermissionsUtils

/**
 * The delegate comes in through the constructor and is used only to ask for this takeover to be
 * dismissed.
 */
class SecondsMissingPermissionsTakeoverFragment(
    private val delegate: SecondsAttentionSeekerDelegate
) : SecondsAttentionSeekingFragment() {

    /**
     * Set in onCreateView, so onViewCreated can rely on it, but any read before inflation throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: SecondsMissingPermissionsTakeoverFragmentBinding

    /**
     * Created lazily on first access and scoped to this fragment; the factory builds it from the
     * context's resource provider, so first access needs an attached context.
     */
    private val viewModel: SecondsMissingPermissionsTakeoverViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // Fails with IllegalArgumentException for any requested class that this view model
                // type cannot be assigned to.
                require(modelClass.isAssignableFrom(SecondsMissingPermissionsTakeoverViewModel::class.java)) {
                    "cannot create $modelClass"
                }
                // T is erased at runtime, so the cast is unchecked; only the require above limits
                // which T reaches it.
                @Suppress("UNCHECKED_CAST")
                return SecondsMissingPermissionsTakeoverViewModel(requireContext().asResourceProvider)
                    as T
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = SecondsMissingPermissionsTakeoverFragmentBinding.inflate(inflater)
        return viewBinding.root
    }

    /**
     * Re-checked on every activation, so a permission granted while the takeover was inactive
     * closes it.
     */
    override fun didBecomeActive() {
        super.didBecomeActive()
        if (viewModel.permissionsGranted) {
            delegate.currentAttentionSeekerWantsDismissed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.titleTextView.setText(viewModel.title)
        viewBinding.subtitleTextView.setText(viewModel.subtitle)
        viewBinding.enableButton.setText(viewModel.buttonText)
        viewBinding.enableButton.setOnClickListener {
            // The spread copies the enum's vararg array into a new Array<String> before handing it
            // to the prompt helper.
            PermissionsUtils.promptOpenPermissionSettingsForSeconds(
                requireContext(),
                arrayOf(*viewModel.state.permissionTypes)
            ) { permissionsGranted, isFirstTry ->
                if (permissionsGranted) {
                    // Open the app's settings page so the user can grant the permissions
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:co.prisator.marcopolo")
                    )
                    // The package URI is a fixed string rather than one read from the context, so
                    // it always opens that package's details page.
                    startActivity(intent)
                }
            }
        }
    }
}
