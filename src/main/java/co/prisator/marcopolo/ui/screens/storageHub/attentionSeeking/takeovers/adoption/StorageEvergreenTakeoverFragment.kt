/*
 * Shows a Compose takeover screen whose state lives in StorageEvergreenTakeoverViewModel, and
 * turns the view model's actions into activity navigation. newInstance stores the analytics
 * referrer in the arguments. The lazy referrer reads it back and feeds the factory, and the view
 * model and EvergreenScreen share that factory. Back presses, onViewCreated and onPause are
 * forwarded to the view model. The view model's actions close the activity, return a trash result
 * to the caller, or open the plan picker, whose OK result marks a purchase and closes the
 * activity.
 */
package co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.takeovers.adoption

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import co.prisator.common.utils.consume
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.di.appComponent
import co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.takeovers.adoption.compose.EvergreenScreen
import co.prisator.monetization_ui.pickPlan.PickPlanActivity
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel

/**
 * Request code linking the startActivityForResult call in openStorageUpsellTakeover to the check
 * in onActivityResult; both must use this same constant.
 */
private const val REQUEST_CODE_OPEN_STORAGE_UPSELL_SCREEN = 44

private const val REFERRER_EXTRA = "REFERRER_EXTRA"

class StorageEvergreenTakeoverFragment : Fragment() {

    companion object {

        /**
         * Public so the activity receiving this fragment's result can read the trash referrer
         * ordinal from the result Intent under this key.
         */
        const val GLOBAL_TRASH_SCREEN_REFERRER = "GLOBAL_TRASH_SCREEN_REFERRER"

        @JvmStatic
        fun newInstance(
            referrer: AnalyticSchema.Properties.StorageAnnouncementTakeoverReferrer
        ) = StorageEvergreenTakeoverFragment().apply {
            arguments = Bundle().apply {
                // Only the ordinal is stored, so reordering the enum's constants changes which
                // referrer an already saved int maps back to.
                putInt(REFERRER_EXTRA, referrer.ordinal)
            }
        }
    }

    private val referrer: AnalyticSchema.Properties.StorageAnnouncementTakeoverReferrer
            by lazy {
                // Throws if the fragment was created without arguments, so instances are expected
                // to come from newInstance.
                val arguments = requireArguments()
                // Stored as an ordinal; falls back to a serialized value
                val ordinal = arguments.getInt(REFERRER_EXTRA, -1).takeIf { it != -1 }
                // -1 is the absence sentinel; for example a stored 0 resolves to the first enum
                // constant via enumConstants.
                val value = if (ordinal != null) {
                    AnalyticSchema.Properties.StorageAnnouncementTakeoverReferrer::class.java
                        .enumConstants?.get(ordinal)
                        ?: arguments.getSerializable(REFERRER_EXTRA)
                                as AnalyticSchema.Properties.StorageAnnouncementTakeoverReferrer?
                } else {
                    arguments.getSerializable(REFERRER_EXTRA)
                            as AnalyticSchema.Properties.StorageAnnouncementTakeoverReferrer?
                }
                // Throws when neither the ordinal nor a serialized value was found.
                value!!
            }

    /**
     * The same factory goes to viewModels below and to EvergreenScreen in onCreateView.
     */
    private val viewModelFactory: StorageEvergreenTakeoverViewModelFactory
            by lazy {
                val appComponent = requireContext().appComponent
                appComponent.storageEvergreenTakeoverViewModelFactory(referrer)
            }

    private val viewModel: StorageEvergreenTakeoverViewModel by viewModels {
        viewModelFactory
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to this fragment's lifecycle, so the callback is removed when it is destroyed.
        // Being enabled, it takes every back press while active, and the view model decides the
        // outcome instead of default back navigation.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.handleBackPressEvent()
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(context = requireContext()).also {
            // Disposes the composition with the fragment's view lifecycle, so a recreated view
            // builds a fresh composition.
            it.setViewCompositionStrategy(
                strategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            it.setContent {
                EvergreenScreen(viewModelFactory = viewModelFactory)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Action handling is registered before the view model is told the view exists.
        consume(viewModel.action) {
            handleAction(it)
        }
        viewModel.onViewCreated()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result from the plan picker counts as a purchase; cancels and other request
        // codes go to the default handling.
        if (
            requestCode == REQUEST_CODE_OPEN_STORAGE_UPSELL_SCREEN &&
            resultCode == Activity.RESULT_OK
        ) {
            viewModel.purchaseSucceed()
            // Closes the host activity, and with it the takeover, once the purchase is reported.
            requireActivity().finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun handleAction(action: StorageEvergreenTakeoverViewModel.Action) {
        when (action) {
            StorageEvergreenTakeoverViewModel.Action.Dismiss -> requireActivity().finish()
            is StorageEvergreenTakeoverViewModel.Action.PresentPickPlanScreen ->
                openStorageUpsellTakeover(action)
            is StorageEvergreenTakeoverViewModel.Action.ShowTrashOverview ->
                openTrashSettings(action.referrer)
        }
    }

    private fun openTrashSettings(referrer: AnalyticSchema.Properties.GlobalTrashScreenReferrer) {
        // Returns without doing anything when the fragment is detached, so the action is dropped.
        val activity = this.activity ?: return
        // Result code telling the caller to open the trash overview
        activity.setResult(9, Intent().apply {
            // The caller decodes this ordinal back into GlobalTrashScreenReferrer.
            putExtra(GLOBAL_TRASH_SCREEN_REFERRER, referrer.ordinal)
        })
        activity.finish()
    }

    private fun openStorageUpsellTakeover(
        action: StorageEvergreenTakeoverViewModel.Action.PresentPickPlanScreen
    ) {
        // The picker's result comes back through onActivityResult above with this request code.
        startActivityForResult(
            PickPlanActivity.buildStartIntent(
                context = requireContext(),
                offer = PickPlanViewModel.Offer.Storage,
                referrer = action.referrer
            ),
            REQUEST_CODE_OPEN_STORAGE_UPSELL_SCREEN
        )
    }
}
