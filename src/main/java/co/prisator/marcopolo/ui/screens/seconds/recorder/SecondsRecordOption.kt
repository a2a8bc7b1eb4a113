/*
 * Lists the three modes the Seconds recorder button switches between.
 */
package co.prisator.marcopolo.ui.screens.seconds.recorder

enum class SecondsRecordOption {
    RECORD,
    PHOTO,
    CARD,
}
