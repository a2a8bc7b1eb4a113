/*
 * Marker interface with no members, implemented by the import facilitator.
 */
package co.prisator.marcopolo.ui.screens.seconds.recorder.mediaPicker

interface SecondsImportFacilitatorIntf
