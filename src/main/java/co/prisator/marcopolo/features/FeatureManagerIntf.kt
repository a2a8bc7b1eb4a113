package co.prisator.marcopolo.features

/**
 * Global feature configuration access for the app.
 */
interface FeatureManagerIntf {}
