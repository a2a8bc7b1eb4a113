/*
 * Edit text for an invite message that keeps a link in place. The text is colored grey or slate,
 * the link and everything after it get a highlight color, and the caret is kept out of the link.
 * When only the link and whitespace remain, the view swaps to a formatted hint (ghost text)
 * holding the space-free link. Any edit while the hint shows swaps back to the typed text plus
 * paddedLink. setAttributedText calls setText, which re-enters onTextChanged, so the ghost flag
 * and protectedText are set in a fixed order around each call.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import co.prisator.marcopolo.R
import kotlin.math.min
import kotlin.properties.Delegates

class InviteEditorEditText(
    context: Context, attributeSet: AttributeSet
) : AppCompatEditText(context, attributeSet) {

    /**
     * True from the end of showGhostText until hideGhostText starts; while true, the caret is
     * pinned to 0 and the next text change ends ghost mode.
     */
    var isShowingGhostText = false
        private set
    /**
     * The string searched for in the text for coloring and selection clamping; null turns off
     * every search, since startIndexWithinText then returns null.
     */
    var protectedText: String? = null
    /**
     * Each assignment also overwrites protectedText, even while the ghost hint shows.
     */
    var paddedLink: String? by Delegates.observable<String?>(null) { _, _, newValue ->
        protectedText = newValue
    }

    fun setAttributedText(
        text: String,
        linkText: String,
        isGhostText: Boolean
    ) {
        val spannableString = SpannableString(text)
        @ColorRes val ghostTextColor =
            if (isGhostText) R.color.grey_border else R.color.slate

        // check to see if we need to re-color the label
        val labelIndex = startIndexWithinText(text, linkText)
        val flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        // use placeholder color if we are showing ghost text
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, ghostTextColor)),
            0, text.length, flags
        )

        // The highlight runs from the link's start to the end of the text, not just the link's
        // length: text "Join me abc" with link "abc" gives index 8 and a span of 8..11.
        if (labelIndex != null && labelIndex >= 0) {
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.summer_sky)),
                labelIndex,
                spannableString.length,
                flags
            )
        }
        setText(spannableString)
    }

    fun showGhostText() {
        if (isShowingGhostText) return
        // Formatted with ghostTextParam, which still reads the old protectedText; both forms give
        // the same space-free link.
        val hintText = resources.getString(
            R.string.invite_editor_message_ghost_text, ghostTextParam
        )
        val compactLink = paddedLink.orEmpty().replace(" ", "")
        protectedText = compactLink

        setAttributedText(hintText, compactLink, true)
        // Set only after setAttributedText, so the re-entrant onTextChanged does not see the flag
        // and call hideGhostText at once.
        isShowingGhostText = true
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // If the protected text is no longer found but its space-free form is, the text is
        // recolored with its space-free form replaced by the protected text. setText re-enters
        // this method.
        val containsCompactLink = text?.contains(protectedText?.replace(" ", "") ?: "") == true
        // Null (no protectedText) and any index of 0 or more match no branch; only -1, not found,
        // is handled.
        when (startIndexWithinText(text?.toString().orEmpty(), protectedText)) {
            -1 -> {
                if (containsCompactLink) {
                    setAttributedText(
                        text.toString().replaceFirst(
                            protectedText.orEmpty().replace(" ", ""),
                            protectedText.orEmpty()
                        ),
                        protectedText.orEmpty(),
                        isShowingGhostText
                    )
                }
            }
        }

        if (isShowingGhostText) {
            hideGhostText()
        } else if (protectedText != null) {
            // Only whitespace is left once every copy of the link is removed, e.g. "  abc" with
            // link "abc", so the ghost hint comes back.
            if (text.toString().replace(protectedText.orEmpty(), "").isBlank()) {
                showGhostText()
            }
        }
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // Null when there is no protectedText, -1 when it is absent; both skip the clamping below
        // and go to super.
        val marcoUrlIndex = startIndexWithinText(text.toString(), protectedText)
        val marcoUrlRangeStart = marcoUrlIndex ?: 0
        val marcoUrlRangeEnd = marcoUrlRangeStart + (protectedText?.length ?: 0)

        if (isShowingGhostText) {
            setSelection(0, 0)
        } else if (marcoUrlIndex != null && marcoUrlIndex >= 0) {
            // keep the selection out of the protected link
            when {
                // A selection starting before the link is cut at the link start: with the link at
                // 8..11, selecting 2..10 becomes 2..8.
                selStart < marcoUrlIndex -> {
                    val endPoint = min(selEnd, marcoUrlIndex)
                    if (selStart <= endPoint) setSelection(selStart, endPoint)
                }
                // Selections wholly after the link are kept; any other selection starts inside the
                // link and collapses to the link start, e.g. selStart 9 becomes 8..8.
                selStart >= marcoUrlRangeEnd && selectionEnd >= marcoUrlRangeEnd -> setSelection(selStart, selEnd)
                else -> setSelection(marcoUrlIndex, marcoUrlIndex)
            }
        } else {
            super.onSelectionChanged(selStart, selEnd)
        }
    }

    /**
     * A newline plus protectedText without spaces, or empty when protectedText is null; it is the
     * hint's format argument both when adding and when removing the hint.
     */
    private val ghostTextParam: String
        get() {
            return protectedText?.let { text ->
                "\n" + text.replace(" ", "")
            }.orEmpty()
        }

    private fun hideGhostText() {
        if (!isShowingGhostText) return
        // Cleared before setText so the re-entrant onTextChanged takes the non-ghost branch.
        isShowingGhostText = false

        // Swaps the whole rebuilt hint for paddedLink and keeps text typed around it, so "x" typed
        // before hint H gives "x" plus paddedLink. If the hint itself was altered, nothing
        // matches.
        val messageText = text.toString().replace(
            resources.getString(
                R.string.invite_editor_message_ghost_text, ghostTextParam
            ), paddedLink.orEmpty()
        )
        // Restores the spaced link as protectedText before recoloring, so the re-entrant
        // onTextChanged searches for it.
        protectedText = paddedLink
        setAttributedText(
            messageText,
            paddedLink.orEmpty(),
            false
        )
    }

    private fun startIndexWithinText(
        text: String,
        protectedText: String?
    ): Int? {
        if (protectedText == null) return null
        return text.indexOf(protectedText)
    }
}
