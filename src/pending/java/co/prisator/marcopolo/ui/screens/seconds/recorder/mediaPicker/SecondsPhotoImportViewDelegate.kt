/*
 * Callback the photo import view fires when its gallery button is pressed.
 */
package co.prisator.marcopolo.ui.screens.seconds.recorder.mediaPicker

interface SecondsPhotoImportViewDelegate {
    fun didPressGalleryButton()
}
