/*
 * One-off actions that the album privacy screen emits; each is a stateless singleton.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.settings.albumprivacy.ui

sealed class SecondsAlbumPrivacyEvents {
    object OpenContacts: SecondsAlbumPrivacyEvents()
    object LearnMore: SecondsAlbumPrivacyEvents()
    object OpenImmutableSubscriberList: SecondsAlbumPrivacyEvents()
}
