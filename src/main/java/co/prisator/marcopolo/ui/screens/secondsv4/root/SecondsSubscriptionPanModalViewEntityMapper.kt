package co.prisator.marcopolo.ui.screens.secondsv4.root

import co.prisator.marcopolo.datalayer.resourceProviders.SecondsResourceProviderIntf

/**
 * Mapper for the subscriptions pan modal of My Seconds. SecondsViewEntityMappers builds it beside
 * the other mappers; no screen converts anything with it yet, so it holds only its resource
 * provider.
 */
class SecondsSubscriptionPanModalViewEntityMapper(
    @Suppress("unused") private val _resourceProvider: SecondsResourceProviderIntf
)
