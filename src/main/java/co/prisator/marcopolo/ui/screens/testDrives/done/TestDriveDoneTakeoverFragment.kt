/*
 * Shows the test-drive-done takeover screen. On view creation it logs a show event tagged with the
 * view model's variant. It wires the close and stay-free taps to finish the activity and the
 * purchase tap to the inherited startPurchaseFlow. Then it binds the description and button-label
 * flows to their views.
 */
package co.prisator.marcopolo.ui.screens.testDrives.done

import android.os.Bundle
import android.view.View
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.TestDriveDoneTakeoverActivityBinding
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.di.requireAppComponent
import co.prisator.marcopolo.ui.screens.upsells.UpsellFragmentDeprecated
import co.prisator.marcopolo.utils.bind
import co.prisator.marcopolo.utils.bindEmphasized

class TestDriveDoneTakeoverFragment : UpsellFragmentDeprecated(R.layout.test_drive_done_takeover_activity) {

    /**
     * This is lazy because requireActivity only works once the fragment is attached, so the view
     * model is built on first access from onViewCreated.
     */
    override val viewModel: TestDriveDoneTakeoverViewModel by lazy {
        TestDriveDoneTakeoverViewModel(resourceProvider = requireActivity().asResourceProvider)
    }

    private lateinit var viewBinding: TestDriveDoneTakeoverActivityBinding

    private val analyticTracker: AnalyticTracker by lazy { requireAppComponent().analyticTracker }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs on every view creation, so a recreated view logs the show event again.
        analyticTracker.track(AnalyticSchema.TestDrive.DoneShow(variant = viewModel.variant))

        viewBinding = TestDriveDoneTakeoverActivityBinding.bind(view)
        viewBinding.closeButton.setOnClickListener {
            requireActivity().finish()
        }

        viewBinding.purchaseButton.setOnClickListener {
            startPurchaseFlow()
        }

        viewBinding.goToFreeTextView.setOnClickListener {
            requireActivity().finish()
        }

        // Both bindings use viewLifecycleOwner, so updates stop when the view is destroyed rather
        // than when the fragment is.
        viewModel.description.bindEmphasized(viewBinding.descriptionTextView, viewLifecycleOwner)
        viewModel.purchaseText.bind(viewBinding.purchaseButton, viewLifecycleOwner)
    }

    override val uiMode: UiMode get() = UiMode.SUBSCRIPTIONS

}
