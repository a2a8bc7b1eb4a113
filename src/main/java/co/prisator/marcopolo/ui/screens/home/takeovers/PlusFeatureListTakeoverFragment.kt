/*
 * Shows a subscription upsell screen that lists plus features, built on UpsellFragmentDeprecated.
 * The view model is created lazily from the fragment arguments that buildArguments writes, so
 * those arguments must be attached before the view model is first read. onViewCreated creates the
 * layout binding, feeds the view model's rows into a RecyclerView and binds the branding, title
 * and pricing views to view model data. onDestroyView drops the binding again. The close and
 * subscribe buttons hand off to close() and startPurchaseFlow().
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import android.os.Bundle
import android.view.View
import androidx.annotation.MainThread
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.marcopolo.databinding.PlusFeatureListTakeoverActivityBinding
import co.prisator.marcopolo.datalayer.resourceProviders.asResourceProvider
import co.prisator.marcopolo.ui.screens.upsells.UpsellFragmentDeprecated
import co.prisator.marcopolo.utils.bind

private val REFERRER_EXTRA = "REFERRER_EXTRA"

private val VARIANT_EXTRA = "VARIANT_EXTRA"

class PlusFeatureListTakeoverFragment : UpsellFragmentDeprecated(R.layout.plus_feature_list_takeover_activity) {
    /**
     * Runs on first access of viewModel, which happens in onViewCreated at the latest, so
     * requireArguments throws if the fragment was added without a bundle.
     */
    override val viewModel: PlusFeaturesListTakeoverViewModel by viewModels<PlusFeaturesListTakeoverViewModel> {
        // Arguments hold the enum ordinal; fall back to a serialized enum value
        val referrerArgs = requireArguments()
        // -1 marks a missing int entry, since no ordinal is negative; if neither the int nor a
        // serialized value is found, the !! throws. For example, an ordinal of 2 stored by
        // buildArguments maps back through enumConstants[2].
        val referrer = (
            referrerArgs.getInt(REFERRER_EXTRA, -1).takeIf { it != -1 }
                ?.let { SubPlusOfferReferrer::class.java.enumConstants?.get(it) }
                ?: referrerArgs.getSerializable(REFERRER_EXTRA) as SubPlusOfferReferrer?
            )!!
        val variantArgs = requireArguments()
        val variant = (
            variantArgs.getInt(VARIANT_EXTRA, -1).takeIf { it != -1 }
                ?.let { SubPlusOfferVariant::class.java.enumConstants?.get(it) }
                ?: variantArgs.getSerializable(VARIANT_EXTRA) as SubPlusOfferVariant?
            )!!
        val resourceProvider = requireContext().asResourceProvider
        PlusFeaturesListTakeoverViewModelFactory(referrer, variant, resourceProvider)
    }

    /**
     * Holds the binding only between onViewCreated and onDestroyView; _recyclerView is derived
     * from it, so both read null outside that window.
     */
    private var _layoutBinding: PlusFeatureListTakeoverActivityBinding? = null
    private val _recyclerView get() = _layoutBinding?.featuresRecyclerView

    override val uiMode = UiMode.SUBSCRIPTIONS

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _layoutBinding = PlusFeatureListTakeoverActivityBinding.bind(view)

        _recyclerView?.let { rv ->
            rv.adapter = PlusFeatureListTakeoverRecyclerAdapter(viewModel.rows)
        }
        _recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        _recyclerView?.addItemDecoration(HiddenLastDividerItemDecoration(requireContext()))

        viewModel.brandingText.bind(_layoutBinding?.activityBrandingTextView, viewLifecycleOwner)
        viewModel.emphasizedBrandingText.observe(viewLifecycleOwner) {
            _layoutBinding?.activityBrandingTextView?.emphasizedText = it
        }

        // The pricing view and subscribe button are nullable in the binding; pricing is configured
        // only when both are present, otherwise the block is skipped.
        _layoutBinding?.run {
            val subscribeButton = activitySubscribeButton ?: return@run
            val pricingView = pricingView ?: return@run
            pricingView.configure(
                viewModel,
                subscribeButton,
                viewLifecycleOwner,
                this@PlusFeatureListTakeoverFragment
            )
        }

        _layoutBinding?.activityOfferTitleTextView?.let { offerTitleTextView ->
            viewModel.offerTitleText.bind(offerTitleTextView, viewLifecycleOwner)
        }

        _layoutBinding?.activityCloseButton?.setOnClickListener {
            close()
        }

        _layoutBinding?.activitySubscribeButton?.setOnClickListener {
            startPurchaseFlow()
        }
    }

    @MainThread
    override fun onResume() {
        super.onResume()
        // Forwarded on every resume, not just the first one.
        viewModel.onResume()
    }

    companion object {
        fun buildArguments(
            referrer: SubPlusOfferReferrer,
            variant: SubPlusOfferVariant
        ) = Bundle().apply {
            // Ordinals are stored, which the viewModels factory reads back first; reordering
            // either enum changes what an existing bundle decodes to.
            putInt(REFERRER_EXTRA, referrer.ordinal)
            putInt(VARIANT_EXTRA, variant.ordinal)
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment keeps no reference to the destroyed view hierarchy.
        _layoutBinding = null
        super.onDestroyView()
    }
}
