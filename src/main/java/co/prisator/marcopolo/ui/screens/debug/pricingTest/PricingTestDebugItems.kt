/*
 * Builds the pricing-test section of the debug list. It has two grouped action features, each with
 * an emoji heading and the current search text. One group launches the retention and winback
 * offers, and the other opens one upsell screen per offer variant.
 */
package co.prisator.marcopolo.ui.screens.debug.pricingTest

import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant.*
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView

/**
 * Groups appear in the order listed here, and searchText, null included, is passed unchanged to
 * each group.
 */
fun pricingTestDebugItems(searchText: String?): List<DebugRecyclerView.DebugFeature> =
    listOf(
        winbackGroup(searchText),
        upsellsByVariantGroup(searchText),
    )

fun winbackGroup(searchText: String?) =
    DebugRecyclerView.DebugActionsFeature(
        name = "💎 Winback & Retention",
        searchText = searchText,
        actions =
            listOf(
                PricingTestRetentionTakeoverDebugItem,
                PricingTestWinbackTakeoverDebugItem,
            ),
    )

/**
 * Most entries wrap a variant in UpsellVariantDebugItem, while the fux reskin entry is a separate
 * object placed after BEST_VERSION. Any variant added here must also get a branch in
 * UpsellVariantDebugItem.invoke, because its else branch returns without opening anything.
 */
fun upsellsByVariantGroup(searchText: String?) =
    DebugRecyclerView.DebugActionsFeature(
        name = "🎭 Upsells by Variant",
        searchText = searchText,
        actions =
            listOf(
                UpsellVariantDebugItem(TWO5_PERCENT_SPECIAL_OFFER),
                UpsellVariantDebugItem(AI_FEATURES_LAUNCH),
                UpsellVariantDebugItem(BACKGROUND_AUDIO_FAMILY),
                UpsellVariantDebugItem(BASELINE),
                UpsellVariantDebugItem(BASELINE_FAMILY),
                UpsellVariantDebugItem(BEST_VERSION),
                FuxReskinBestVersionDebugItem,
                UpsellVariantDebugItem(PERKS_LIST),
                UpsellVariantDebugItem(PICK_PLAN_B),
                UpsellVariantDebugItem(PICK_YOUR_PLAN),
                UpsellVariantDebugItem(PLAN_OPTIONS_V2),
                UpsellVariantDebugItem(TRANSCRIPTS),
                UpsellVariantDebugItem(UNLIMITED_STORAGE),
                UpsellVariantDebugItem(WHOLEFAMILY_GRAPHIC_3_ENJOY_PLUS_GREY),
            ),
    )
