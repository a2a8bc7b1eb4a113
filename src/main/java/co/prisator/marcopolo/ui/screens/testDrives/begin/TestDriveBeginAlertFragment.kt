/*
 * A non-cancelable dialog asks the user to start or decline the test drive whose xid is passed in
 * the fragment arguments. A view-model factory builds the view model from that xid, and
 * onCreateDialog binds the model's description, loading and button-visibility streams to the
 * views. Each button logs an analytics event, then calls updateTestDrive in the view model's
 * scope: starting opens a launch intent on success or shows an error text on failure, and
 * declining dismisses the dialog either way. The binding exists from onCreateDialog until
 * onDestroyView, so the callbacks that can outlive the view reach it only through safe calls.
 */
package co.prisator.marcopolo.ui.screens.testDrives.begin

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.log
import co.prisator.datalayer.testDrives.data.TestDriveRoom
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.TestDriveBeginAlertFragmentBinding
import co.prisator.marcopolo.datalayer.repository.RepositoryBundle
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.utils.bindEmphasized
import co.prisator.marcopolo.utils.bindVisible

import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class TestDriveBeginAlertFragment : DialogFragment() {

    companion object {
        private const val TEST_DRIVE_XID = "TEST_DRIVE_XID"

        /**
         * Only the xid goes into the arguments, and the factory reads it back with a non-null
         * assertion, so an instance built without this method throws the first time the view model
         * is used.
         */
        fun createFragment(testDrive: TestDriveRoom): TestDriveBeginAlertFragment {
            val fragment = TestDriveBeginAlertFragment()
            val bundle = Bundle()
            bundle.putString(TEST_DRIVE_XID, testDrive.xid)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The factory builds only TestDriveBeginAlertViewModel and throws for any other requested
     * class, which is what lets the result be cast to T.
     */
    private val viewModel: TestDriveBeginAlertViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                if (!modelClass.isAssignableFrom(TestDriveBeginAlertViewModel::class.java)) {
                    throw IllegalArgumentException("cannot create $modelClass")
                }
                return TestDriveBeginAlertViewModel(
                    testDriveXid = requireArguments().getString(TEST_DRIVE_XID)!!,
                    repositoryBundle = RepositoryBundle(),
                    resourceProvider = requireActivity().asResourceProvider,
                    createOrUpdateTestDriveUseCases = MPApplication.getInstance().appComponent.createOrUpdateTestDriveUseCases
                ) as T
            }
        }
    }

    private var binding: TestDriveBeginAlertFragmentBinding? = null

    /**
     * Resolved from the application component on every access rather than held in a field.
     */
    private val analyticTracker: AnalyticTracker
        get() = MPApplication.getInstance().appComponent.analyticTracker

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = TestDriveBeginAlertFragmentBinding.inflate(layoutInflater)

        // Back presses and outside touches do not close the dialog, so the user has to pick one of
        // the two buttons.
        isCancelable = false

        // The observers are tied to the activity's lifecycle, not to the dialog's, so they follow
        // the activity.
        binding?.apply {
            viewModel.description.bindEmphasized(
                descriptionTextView,
                lifecycleOwner = requireActivity()
            )

            viewModel.loadingIndicatorIsVisible.bindVisible(
                loadingIndicator,
                lifecycleOwner = requireActivity()
            )

            // Buttons keep their layout space while hidden
            viewModel.buttonsAreVisible.bindVisible(
                okButton,
                lifecycleOwner = requireActivity(),
                hiddenType = View.INVISIBLE
            )
            viewModel.buttonsAreVisible.bindVisible(
                noThanksButton,
                lifecycleOwner = requireActivity(),
                hiddenType = View.INVISIBLE
            )

            okButton.setOnClickListener { onOkButtonPressed() }
            noThanksButton.setOnClickListener { onNoThanksButtonPressed() }
        }

        // This runs on every onCreateDialog call, so a dialog recreated after a rotation logs
        // BeginShow again.
        analyticTracker.track(
            AnalyticSchema.TestDrive.BeginShow(viewModel.variant)
        )

        // The non-null assertion holds because binding was assigned at the top of this method.
        return AlertDialog.Builder(activity)
            .setView(binding!!.root)
            .create()
    }

    /**
     * Starting the test drive only opens the app's launch intent on success. This handler does not
     * dismiss the dialog itself.
     */
    private fun onOkButtonPressed() {
        analyticTracker.track(
            AnalyticSchema.TestDrive.BeginTap(
                viewModel.variant,
                AnalyticSchema.Properties.TestDriveBeginTapResult.START
            )
        )

        binding?.failedToRedeemTextView?.visibility = View.GONE // Reset failedToRedeemTextView validation error
        // This runs in the view model's scope, so it can finish after the view is destroyed and the
        // fragment detached (a rotation). That is why the binding is only touched through safe calls
        // and the launch falls back to the application, which the intent's NEW_TASK flag allows.
        viewModel.viewModelScope.launch {
            // updateTestDrive returns a Result. The failure branch logs the exception message, or
            // "unknown" when it has none, both to analytics and to the log before showing the
            // error text.
            viewModel.updateTestDrive(true).fold(
                onSuccess = {
                    val context = activity ?: MPApplication.getInstance()
                    val launchIntent = MPApplication.getInstance().createLaunchIntent(
                        context,
                        Intent.ACTION_VIEW,
                        null,
                        false
                    )
                    context.startActivity(launchIntent)
                },
                onFailure = {
                    analyticTracker.track(
                        AnalyticSchema.TestDrive.RedeemFail(
                            viewModel.variant,
                            it.message ?: "unknown"
                        )
                    )

                    log.error("Error redeeming post purchase cancellation test drive: ${it.message}")
                    binding?.failedToRedeemTextView?.visibility = View.VISIBLE
                }
            )
        }
    }

    /**
     * Declining records the NO_THANKS tap before the save, so the event is logged even if saving
     * fails.
     */
    private fun onNoThanksButtonPressed() {
        analyticTracker.track(
            AnalyticSchema.TestDrive.BeginTap(
                viewModel.variant,
                AnalyticSchema.Properties.TestDriveBeginTapResult.NO_THANKS
            )
        )

        viewModel.viewModelScope.launch {
            viewModel.updateTestDrive(false).fold(
                onSuccess = {
                },
                onFailure = {
                    log.error("Failed to decline post purchase cancellation test drive: ${it.message}")
                }
            )
            // The dialog is dismissed whether or not the decline was saved, so a failure is only
            // logged. A detached fragment (a rotation) has nothing left to dismiss, and one whose
            // state is already saved (the app left) can only be dismissed allowing state loss.
            if (isAdded) dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the views. Coroutine callbacks that finish later then see
        // null, and their safe calls do nothing.
        binding = null
    }
}
