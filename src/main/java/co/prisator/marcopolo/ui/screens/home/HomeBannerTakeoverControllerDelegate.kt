/*
 * Callbacks through which takeover logic asks the host screen to show dialogs, or to show or hide
 * the family plan tooltip.
 */
package co.prisator.marcopolo.ui.screens.home

import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer

interface HomeBannerTakeoverControllerDelegate {
    fun onShowTakeoverAlertDialog(referrer: SubPlusOfferReferrer)
    fun onShowFamilyPlanTooltip()
    fun onHideFamilyPlanTooltip()
    fun onShowUpdatePhoneNumberDialog()
}
