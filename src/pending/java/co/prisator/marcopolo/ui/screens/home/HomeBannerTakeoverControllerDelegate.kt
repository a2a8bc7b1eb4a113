package co.prisator.marcopolo.ui.screens.home

import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer

/**
 * Receives takeovers that providers show in place rather than as an Intent.
 */
interface HomeBannerTakeoverControllerDelegate {
    fun onShowTakeoverAlertDialog(referrer: SubPlusOfferReferrer)
    fun onShowFamilyPlanTooltip()
    fun onHideFamilyPlanTooltip()
    fun onShowUpdatePhoneNumberDialog()
}
