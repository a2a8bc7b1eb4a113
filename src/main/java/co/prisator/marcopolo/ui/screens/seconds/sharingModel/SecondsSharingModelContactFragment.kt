/*
 * Hosts the contact sharing view for choosing which users can see the content, wired to
 * SecondsSharingModelViewModel. Cancel records an analytics event and goes back. Done records an
 * event and, only when the view model reports changes, saves them with a blocking progress dialog.
 * A successful save pops the fragment, and any other status shows a toast. With no changes, Done
 * only records the event and the screen stays open.
 */
package co.prisator.marcopolo.ui.screens.seconds.sharingModel

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.SecondsSharingModelContactFragmentBinding
import co.prisator.marcopolo.datalayer.repository.RepositoryBundle
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.utils.showUnableToUpdateToast
import dmax.dialog.SpotsDialog

class SecondsSharingModelContactFragment : Fragment(R.layout.seconds_sharing_model_contact_fragment) {

    private var _binding: SecondsSharingModelContactFragmentBinding? = null
    /**
     * Throws if read before onViewCreated or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() = _binding!!
    private val analyticTracker: AnalyticTracker get() = requireAppComponent().analyticTracker
    private var progressDialog: SpotsDialog? = null

    /**
     * The factory builds the view model with a new RepositoryBundle and throws for any other
     * requested class.
     */
    internal val viewModel by viewModels<SecondsSharingModelViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (modelClass.isAssignableFrom(SecondsSharingModelViewModel::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return SecondsSharingModelViewModel(
                        repositoryBundle = RepositoryBundle()
                    ) as T
                }
                throw IllegalArgumentException("cannot create $modelClass")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = SecondsSharingModelContactFragmentBinding.bind(view)

        binding.sharingContactView.configure(this, viewModel)
        binding.sharingContactView.onCancelListener = {
            analyticTracker.track(AnalyticSchema.Sec.AlbumPrivacySelectCancel)
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        binding.sharingContactView.onActionListener = {
            analyticTracker.track(AnalyticSchema.Sec.AlbumPrivacySelectDone)
            if (viewModel.hasChanges()) {
                // launchWhenResumed suspends the save flow while the fragment is not resumed. It
                // is tied to the view lifecycle, so it is cancelled when the view is destroyed.
                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    showProgress(R.string.one_moment)
                    // saveChanges suspends; the progress dialog stays up until it returns a
                    // status.
                    val status = viewModel.saveChanges()
                    hideProgress()
                    // Only NO_ERROR closes the screen; every other status keeps it open so the
                    // user can retry.
                    when (status) {
                        SecondsSubscriberSetListStatus.NO_ERROR -> {
                            parentFragmentManager.popBackStack()
                        }
                        else -> {
                            showUnableToUpdateToast()
                        }
                    }
                }
            }
        }
    }

    private fun showUnableToUpdateToast() {
        // Does nothing if the fragment is no longer attached to an activity.
        activity?.let {
            it.showUnableToUpdateToast()
        }
    }

    private fun showProgress(messageStringId: Int) {
        @Suppress("DEPRECATION")
        SpotsDialog(requireActivity(), resources.getString(messageStringId)).apply {
            // Not cancelable by touch or back, so the user cannot dismiss it while a save is
            // running.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            show()

            // Looked up after show(), since the dialog's views are not created before it is shown;
            // the !! below throws if the title view is missing.
            val tv = findViewById<TextView>(R.id.dmax_spots_title)
            val typeface = ResourcesCompat.getFont(requireContext(), R.font.gotham_rounded_med)
            tv!!.typeface = typeface
            // Only the latest dialog is kept. hideProgress dismisses it but does not clear the
            // field.
            progressDialog = this
        }
    }

    private fun hideProgress() {
        progressDialog?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dismisses a dialog that is still showing when the view goes away, for example if the
        // save coroutine is cancelled before hideProgress runs.
        progressDialog?.dismiss()
        _binding = null
    }
}
