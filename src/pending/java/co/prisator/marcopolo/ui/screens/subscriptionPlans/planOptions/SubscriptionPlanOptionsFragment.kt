package co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions

/**
 * These must equal the literal keys written by SubscriptionPlanOptionsActivity.buildStartIntent.
 */
private const val REFERRER_EXTRA = "REFERRER_EXTRA"
private const val VARIANT_EXTRA = "VARIANT_EXTRA"
