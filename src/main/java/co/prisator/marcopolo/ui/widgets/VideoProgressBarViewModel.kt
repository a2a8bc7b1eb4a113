/*
 * Holds progress bar state as observable properties, plus plain styling fields that the view reads
 * only once.
 */
package co.prisator.marcopolo.ui.widgets

import co.prisator.marcopolo.Property

class VideoProgressBarViewModel {
    val currentTimeMillis: Property<Long> = Property(0)
    val durationMillis: Property<Long> = Property(0)
    val isScrubbing: Property<Boolean> = Property(false)
    var thumbResourceId: Int? = null
    var elaspedColor: Int? = null
}
