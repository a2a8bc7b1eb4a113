/*
 * Exposes the newInviteFlowAndroid flag, reading it again on every access instead of caching it.
 */
package co.prisator.marcopolo.features

class InviteFeatures {
    val useNewInviteFlow: Boolean
        get() = FeatureManager.newInviteFlowAndroid.get()
}
