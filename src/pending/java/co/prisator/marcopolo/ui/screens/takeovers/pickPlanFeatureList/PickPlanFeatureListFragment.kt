package co.prisator.marcopolo.ui.screens.takeovers.pickPlanFeatureList

/**
 * These must match the extra keys written by buildStartIntent.
 */
private const val REFERRER_ARG = "REFERRER_ARG"
private const val OFFER_ARG = "OFFER_ARG"
private const val PLAN_TYPE_ARG = "PLAN_TYPE_ARG"
