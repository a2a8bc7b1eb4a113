/*
 * Maps each text context, VIEW, PREVIEW and REPLY, to its own dimension resource IDs for giant,
 * large and medium font sizes, picked per constant by exhaustive when expressions.
 */
package co.prisator.marcopolo.utils

import co.prisator.marcopolo.R

enum class NoteTextSizeFamily {
    VIEW, PREVIEW, REPLY;

    /**
     * Computed on each access, e.g. PREVIEW gives note_preview_font_size_giant; a new constant
     * must be added to all three whens or compilation fails.
     */
    val giantSizeResource: Int
        get() =
            when (this) {
                VIEW ->
                    R.dimen.note_font_size_giant

                PREVIEW ->
                    R.dimen.note_preview_font_size_giant

                REPLY ->
                    R.dimen.note_reply_font_size_giant
            }

    val largeSizeResource: Int
        get() =
            when (this) {
                VIEW ->
                    R.dimen.note_font_size_large

                PREVIEW ->
                    R.dimen.note_preview_font_size_large

                REPLY ->
                    R.dimen.note_reply_font_size_large
            }

    val mediumSizeResource: Int
        get() =
            when (this) {
                VIEW ->
                    R.dimen.note_font_size_medium

                PREVIEW ->
                    R.dimen.note_preview_font_size_medium

                REPLY ->
                    R.dimen.note_reply_font_size_medium
            }
}
