/*
 * Gives each home-screen tooltip layout one sealed type. Each subclass inflates its own generated
 * view binding into the given container when it is constructed. It then exposes that layout's root
 * view, close icon and arrow guideline id through the shared abstract members. Code holding a
 * HomeTooltipViewBinding can show, dismiss or anchor any tooltip without knowing its layout, and
 * can still reach the typed binding through the subclass's binding field. Every subclass reports
 * the same R.id.arrow_guideline, so each of these layouts must declare a view with that id.
 */
package co.prisator.marcopolo.ui.screens.home.tooltips

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BroadcastLearnMoreTooltipBinding
import co.prisator.marcopolo.databinding.FamilyPlanNudgeTooltipBinding
import co.prisator.marcopolo.databinding.GivePlusPassesHomeTooltipBinding
import co.prisator.marcopolo.databinding.GivePlusPassesIndividualNudgeHomeTooltipBinding
import co.prisator.marcopolo.databinding.ProFeatureDiscoveryTooltipBinding
import co.prisator.marcopolo.databinding.ProSearchPolosDiscoveryTooltipBinding
import co.prisator.marcopolo.databinding.StorageEvergreenTooltipBinding
import co.prisator.marcopolo.databinding.TryPlusHomeTooltipBinding

/**
 * Sealed, so a when over its subclasses must cover all eight tooltip layouts.
 */
sealed class HomeTooltipViewBinding {

    /**
     * The inflated layout's top view, already attached to the container passed to the constructor.
     */
    abstract val root: View
    /**
     * Each subclass takes this from its binding's closeIcon field, so every tooltip layout has
     * that ImageView.
     */
    abstract val closeIcon: ImageView

    /**
     * Tooltip view arrow position guideline id.
     */
    abstract val arrowGuidelineId: Int

    class FamilyPlanNudge(inflater: LayoutInflater, container: ViewGroup) : HomeTooltipViewBinding() {
        /**
         * Passing true attaches the inflated view to container during construction, so creating
         * one of these objects adds a tooltip to the view tree. Creating it a second time adds a
         * second copy.
         */
        val binding = FamilyPlanNudgeTooltipBinding.inflate(inflater, container, true)
        override val root: View = binding.root
        override val closeIcon: ImageView = binding.closeIcon
        override val arrowGuidelineId = R.id.arrow_guideline
    }

    class GivePlusPasses(inflater: LayoutInflater, container: ViewGroup) : HomeTooltipViewBinding() {
        val binding = GivePlusPassesHomeTooltipBinding.inflate(inflater, container, true)
        override val root: View = binding.root
        override val closeIcon: ImageView = binding.closeIcon
        override val arrowGuidelineId = R.id.arrow_guideline
    }

    class GivePlusPassesIndividualNudge(inflater: LayoutInflater, container: ViewGroup) : HomeTooltipViewBinding() {
        val binding = GivePlusPassesIndividualNudgeHomeTooltipBinding.inflate(inflater, container, true)
        override val root: View = binding.root
        override val closeIcon: ImageView = binding.closeIcon
        override val arrowGuidelineId = R.id.arrow_guideline
    }

    class LearnMoreSharecast(inflater: LayoutInflater, container: ViewGroup) : HomeTooltipViewBinding() {
        val binding = BroadcastLearnMoreTooltipBinding.inflate(inflater, container, true)
        override val root: View = binding.root
        override val closeIcon: ImageView = binding.closeIcon
        override val arrowGuidelineId = R.id.arrow_guideline
    }

    class ProFeaturesDiscovery(inflater: LayoutInflater, container: ViewGroup) : HomeTooltipViewBinding() {
        val binding = ProFeatureDiscoveryTooltipBinding.inflate(inflater, container, true)
        override val root: View = binding.root
        override val closeIcon: ImageView = binding.closeIcon
        override val arrowGuidelineId = R.id.arrow_guideline
    }

    class ProSearchPolosDiscovery(inflater: LayoutInflater, container: ViewGroup) : HomeTooltipViewBinding() {
        val binding = ProSearchPolosDiscoveryTooltipBinding.inflate(inflater, container, true)
        override val root: View = binding.root
        override val closeIcon: ImageView = binding.closeIcon
        override val arrowGuidelineId = R.id.arrow_guideline
    }

    class StorageEvergreen(inflater: LayoutInflater, container: ViewGroup) : HomeTooltipViewBinding() {
        val binding = StorageEvergreenTooltipBinding.inflate(inflater, container, true)
        override val root: View = binding.root
        override val closeIcon: ImageView = binding.closeIcon
        override val arrowGuidelineId = R.id.arrow_guideline
    }

    class TryPlus(inflater: LayoutInflater, container: ViewGroup) : HomeTooltipViewBinding() {
        val binding = TryPlusHomeTooltipBinding.inflate(inflater, container, true)
        override val root: View = binding.root
        override val closeIcon: ImageView = binding.closeIcon
        /**
         * R.id.arrow_guideline is one shared id, so this value is equal across all subclasses;
         * only the inflated layout decides where that guideline sits.
         */
        override val arrowGuidelineId = R.id.arrow_guideline
    }
}
