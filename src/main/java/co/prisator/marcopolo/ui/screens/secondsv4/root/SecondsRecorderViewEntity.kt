package co.prisator.marcopolo.ui.screens.secondsv4.root

import androidx.core.view.isVisible
import co.prisator.marcopolo.databinding.SecondsRecorderViewV4Binding
import co.prisator.marcopolo.datalayer.resourceProviders.SecondsResourceProviderIntf

/**
 * The recorder controls for one recording state: the flip button only shows while the camera can
 * flip and nothing is recording, and the record button takes no new press while recording.
 */
data class SecondsRecorderViewEntity(
    val isFlipCameraButtonVisible: Boolean,
    val isRecordButtonEnabled: Boolean,
) {
    constructor(
        @Suppress("UNUSED_PARAMETER") resourceProvider: SecondsResourceProviderIntf,
        isRecording: Boolean,
        isCameraFlipEnabled: Boolean
    ) : this(
        isFlipCameraButtonVisible = isCameraFlipEnabled && !isRecording,
        isRecordButtonEnabled = !isRecording,
    )
}

fun SecondsRecorderViewV4Binding.configure(viewEntity: SecondsRecorderViewEntity) {
    flipCameraButton.isVisible = viewEntity.isFlipCameraButtonVisible
    recordButton.isEnabled = viewEntity.isRecordButtonEnabled
}
