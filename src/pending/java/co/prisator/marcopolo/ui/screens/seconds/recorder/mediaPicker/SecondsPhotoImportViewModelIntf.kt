/*
 * Empty interface; the shown callers cast it to SecondsPhotoImportViewModel before use.
 */
package co.prisator.marcopolo.ui.screens.seconds.recorder.mediaPicker

interface SecondsPhotoImportViewModelIntf {

}
