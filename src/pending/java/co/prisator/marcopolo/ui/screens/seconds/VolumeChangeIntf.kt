package co.prisator.marcopolo.ui.screens.seconds

/**
 * Empty marker type. VolumeContentObserver casts it to SecondsPlaybackActivity.
 */
interface VolumeChangeIntf {
    //Interface implementation done in SecondsPlaybackActivity
}
