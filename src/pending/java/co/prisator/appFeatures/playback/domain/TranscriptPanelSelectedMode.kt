package co.prisator.appFeatures.playback.domain

/**
 * The transcript panel mode the user has selected, or whether a selection was ever made.
 */
internal enum class TranscriptPanelSelectedMode {
    CC,
    FULL,
    /**
     * NO_SELECTION is distinct from NEVER_SELECTED; only NEVER_SELECTED makes getNeverSelected
     * true.
     */
    NO_SELECTION,
    NEVER_SELECTED;

    fun isCC(): Boolean = this == CC

    fun isFull(): Boolean = this == FULL

    fun getNeverSelected(): Boolean = this == NEVER_SELECTED
}
