package co.prisator.appFeatures.playback.domain

/**
 * The transcript panel mode the user has selected, or whether a selection was ever made.
 */
enum class TranscriptPanelSelectedMode {
    CC,
    FULL,
    /**
     * NO_SELECTION is distinct from NEVER_SELECTED; only NEVER_SELECTED makes neverSelected true.
     */
    NO_SELECTION,
    NEVER_SELECTED;

    fun isCC(): Boolean = this == CC

    fun isFull(): Boolean = this == FULL

    val neverSelected: Boolean get() = this == NEVER_SELECTED
}

/**
 * The mode read while none has been stored: the user has never chosen one.
 */
internal val DEFAULT_TRANSCRIPT_PANEL_SELECTION = TranscriptPanelSelectedMode.NEVER_SELECTED
