/*
 * Shows a full-screen gift-redemption takeover. The view model is built from a referrer index
 * stored in the fragment arguments, and a show event is logged once the view exists. Redeem binds
 * the progress and button state to the view model, then awaits createTestDrive in the view's
 * lifecycle scope. Success finishes the host activity. Failure shows an alert whose OK button
 * retries and whose cancel button finishes the activity.
 */
package co.prisator.marcopolo.ui.screens.testDrives.janCampaign.redeemGift

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.TestDriveCampaignRedeemGiftTakeoverBinding
import co.prisator.marcopolo.datalayer.repository.RepositoryBundle
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.utils.bindEnabled
import co.prisator.marcopolo.utils.bindVisible
import kotlinx.coroutines.launch

private const val REFERRER_EXTRA = "REFERRER_EXTRA"

class TestDriveCampaignRedeemGiftFragment : Fragment(R.layout.test_drive_campaign_redeem_gift_takeover) {

  private val viewModel: TestDriveCampaignRedeemGiftFragmentViewModel by viewModels {
    // The argument holds an enum ordinal, so 2 maps to values()[2]. A missing value reads as -1
    // and becomes null, which fails the !! below, so REFERRER_EXTRA must always be supplied.
    val referrer = requireArguments().getInt(REFERRER_EXTRA, -1).let {
      if (it == -1) null else AnalyticSchema.Properties.JanCampaignReferrer.values()[it]
    }
    TestDriveCampaignRedeemGiftFragmentViewModelFactory(
      referrer = referrer!!,
      repositoryBundle = RepositoryBundle(),
      resourceProvider = requireContext().asResourceProvider
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The binding is assigned here, before any click listener can call redeemGiftButtonTapped,
    // which reads _layoutBinding.
    _layoutBinding = TestDriveCampaignRedeemGiftTakeoverBinding.bind(view).apply {
      testDriveCampaignRedeemGiftTakeoverRedeemButton.setOnClickListener { redeemGiftButtonTapped() }
      testDriveCampaignRedeemGiftTakeoverNoThanks.setOnClickListener { logDismissEvent(); requireActivity().finish() }
    }

    viewModel.logShowEvent()
  }

  fun logDismissEvent() {
    viewModel.logDismissEvent()
  }

  // private
  private lateinit var _layoutBinding: TestDriveCampaignRedeemGiftTakeoverBinding

  /**
   * The bindings observe through viewLifecycleOwner, so they stop updating once the view is
   * destroyed.
   */
  private fun redeemGiftButtonTapped() {
    // set the UI
    viewModel.progressBarVisible
      .bindVisible(_layoutBinding.testDriveCampaignRedeemGiftTakeoverProgressLayout, viewLifecycleOwner)

    viewModel.actionsEnabled
      .bindEnabled(_layoutBinding.testDriveCampaignRedeemGiftTakeoverNoThanks, viewLifecycleOwner)

    viewModel.actionsEnabled
      .bindEnabled(_layoutBinding.testDriveCampaignRedeemGiftTakeoverRedeemButton, viewLifecycleOwner)

    // The coroutine belongs to the view's lifecycle scope, so leaving the screen cancels a pending
    // createTestDrive.
    viewLifecycleOwner.lifecycleScope.launch {
      try {
        viewModel.createTestDrive()

        activity?.finish()
      } catch (e: Exception) {
        // If the fragment is no longer attached, activity is null and no dialog appears.
        activity?.run {
          AlertDialog.Builder(this)
            .setTitle(viewModel.errorAlertTitle)
            .setMessage(viewModel.errorAlertMessage)
            .setPositiveButton(viewModel.errorAlertOkButtonText) { _, _ -> redeemGiftButtonTapped() }
            .setNegativeButton(viewModel.errorAlertCancelButtonText) { _, _ -> activity?.finish() }
            .create()
            .show()
        }
      }
    }
  }
}
