/*
 * Holds the date pattern that onViewCreated uses for the show analytics event.
 */
package co.prisator.marcopolo.ui.screens.storageHub.attentionSeeking.takeovers.adoption

const val StorageAnnounceYearMonthPattern = "yyyyMM"
