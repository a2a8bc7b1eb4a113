/*
 * Holds the Plus upsell home banner's text as LiveData: a title built once with orange emphasis
 * spans, and a subtitle and benefit list rebuilt from raw BenefitItem templates with the given
 * SkuDetails. The constructor calls update once, possibly with null details, and later callers
 * push new details through update.
 */
package co.prisator.marcopolo.ui.screens.home.upsellVariants

import android.text.style.ForegroundColorSpan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferVariant
import co.prisator.marcopolo.repository.ContextRepositoryIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.subscriptionOffer.BenefitItem
import co.prisator.marcopolo.utils.asEmphasizedSpannable

import com.android.billingclient.api.SkuDetails

class PlusUpsellHomeBannerViewModel(
    private val _context: ContextRepositoryIntf,
    titleResId: Int,
    private val _rawSubtitle: BenefitItem,
    private val _rawBenefits: List<BenefitItem>,
    val variant: SubPlusOfferVariant,
    private val paidProductManager: PaidProductManager,
    details: SkuDetails?
) {
    /**
     * Set only here, so new SkuDetails never change the title.
     */
    private val _title = MutableLiveData<CharSequence>(_context.stringResource(titleResId).asEmphasizedSpannable(
        ForegroundColorSpan(_context.colorResource(R.color.marco_polo_orange))
    ))
    private val _subtitle = MutableLiveData<CharSequence>()
    private val _benefits = MutableLiveData<List<String>>()

    /**
     * Must stay below the _subtitle and _benefits declarations, or update would write to fields
     * that are not yet initialized.
     */
    init {
        update(details)
    }

    val title: LiveData<CharSequence>
        get() = _title
    val subtitle: LiveData<CharSequence>
        get() = _subtitle
    val benefits: LiveData<List<String>>
        get() = _benefits

    /**
     * Assigns LiveData.value, which must happen on the main thread.
     */
    fun update(details: SkuDetails?) {
        _subtitle.value = BenefitItem.textify(_rawSubtitle, _context, details)
            .asEmphasizedSpannable(ForegroundColorSpan(_context.colorResource(R.color.marco_polo_orange)))

        _benefits.value = BenefitItem.textify(_rawBenefits, _context, details)
    }
}
