/*
 * Shows the add-members flow as a bottom sheet dialog whose content is a Compose screen backed by
 * a view model. Callers go through show, which stores the tracking data in the fragment's
 * arguments. The view model factory reads that data back through trackingData when the view model
 * is first used in onCreateView, so the arguments must already be set by then.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package co.prisator.proPlan.memberManagement.ui.addMembers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import co.prisator.common.navigation.ProPlanAddMembersTrackingData
import co.prisator.designsystem.extensions.designKitContent
import co.prisator.proPlan.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ProPlanAddMembersBottomSheetFragment : BottomSheetDialogFragment() {
    private val viewModel: ProPlanAddMembersViewModel by viewModels {
        ProPlanAddMembersViewModelFactory(this)
    }

    /**
     * This throws if the arguments or their tracking entry are missing, so instances must come
     * from newInstance and not the bare constructor.
     */
    internal val trackingData: ProPlanAddMembersTrackingData
        get() =
            BundleCompat.getParcelable(
                requireArguments(), TRACKING_DATA, ProPlanAddMembersTrackingData::class.java)!!

    override fun getTheme(): Int = R.style.MarcoPolo_Theme_Dialog_Transparent

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = designKitContent {
        ProPlanAddMembersBottomSheet(this, viewModel)
    }

    companion object {
        private const val TAG = "ProPlanAddMembersBottomSheet"
        private const val TRACKING_DATA = "TRACKING_DATA"

        /**
         * This uses the parent's own fragment manager, so the sheet is added beside parent rather
         * than as its child.
         */
        fun show(parent: Fragment, trackingData: ProPlanAddMembersTrackingData) {
            newInstance(trackingData).show(parent.parentFragmentManager, TAG)
        }

        fun show(parent: FragmentActivity, trackingData: ProPlanAddMembersTrackingData) {
            newInstance(trackingData).show(parent.supportFragmentManager, TAG)
        }

        private fun newInstance(data: ProPlanAddMembersTrackingData) =
            ProPlanAddMembersBottomSheetFragment().apply {
                arguments = bundleOf(TRACKING_DATA to data)
            }
    }
}
