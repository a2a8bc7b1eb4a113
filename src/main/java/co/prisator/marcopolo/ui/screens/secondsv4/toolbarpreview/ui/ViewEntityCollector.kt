/*
 * Translates each toolbar preview mode into a ViewEntity and forwards it to the downstream
 * collector. Two independent choices are made for each mode: first a background color plus light
 * flag, then which preview the SecondsPreviewView entity shows, built with that background.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.toolbarpreview.ui

import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.secondsv4.toolbarpreview.domain.SubscriptionToolbarPreviewMode
import co.prisator.marcopolo.ui.screens.secondsv4.widgets.SecondsPreviewView
import kotlinx.coroutines.flow.FlowCollector

internal class ViewEntityCollector(private val collector: FlowCollector<SubscriptionToolbarPreviewFragment.ViewEntity>) : FlowCollector<SubscriptionToolbarPreviewMode> {

    override suspend fun emit(value: SubscriptionToolbarPreviewMode) {
        // NoContacts and Watched use bg_white with light false; every other mode, Single and
        // BackAndFront included, gets summer_sky with light true.
        val (bgDrawableRes, light) = when (value) {
            is SubscriptionToolbarPreviewMode.NoContacts -> R.color.bg_white to false
            is SubscriptionToolbarPreviewMode.Watched -> R.color.bg_white to false
            else -> R.color.summer_sky to true
        }
        // Only Single and BackAndFront show seconds; for example Watched yields Hidden, so its
        // bg_white choice only affects the light flag.
        val previewEntity = when (value) {
            is SubscriptionToolbarPreviewMode.Single -> SecondsPreviewView.Entity.fromSingleSecond(value.second, bgDrawableRes)
            is SubscriptionToolbarPreviewMode.BackAndFront -> SecondsPreviewView.Entity.fromTwoSeconds(value.front, value.back, bgDrawableRes)
            else -> SecondsPreviewView.Entity.Hidden
        }
        collector.emit(
            SubscriptionToolbarPreviewFragment.ViewEntity(
                previewEntity,
                light
            )
        )
    }
}
