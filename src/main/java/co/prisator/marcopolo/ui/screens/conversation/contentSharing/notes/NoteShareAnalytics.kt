/*
 * Reports note events to two trackers. Start and link-open events go to the legacy tracker as
 * fixed names. Send and play events go to the schema tracker as typed records. noteSend derives
 * text features from the message: lines, characters, Linkify-detected link kinds and emoji. Both
 * send and play report nothing for a message without a conversation ID. The single shared instance
 * is created lazily.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes

import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify
import co.prisator.analyticschema.AnalyticComponent
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.utils.containsEmoji
import kotlin.jvm.JvmStatic

/**
 * The private constructor leaves the companion's lazy instance as the only way to obtain one.
 */
class NoteShareAnalytics private constructor (
        private val legacyAnalyticTracker: co.prisator.marcopolo.analytics.LegacyAnalyticTracker,
        private val analyticTracker: AnalyticTracker
) {
    companion object {
        /**
         * Created on first use. Analytics.instance must be non-null by then, or this throws.
         */
        @JvmStatic val instance: NoteShareAnalytics by lazy {
            NoteShareAnalytics(
                    Analytics.instance!!.tracker,
                    AnalyticComponent.analyticTracker
            )
        }
    }

    fun noteStart() {
        legacyAnalyticTracker.track("NOTE START")
    }

    fun noteSend(message: co.prisator.marcopolo.models.Message) {
        val conversationXID = message.conversationXID ?: return
        // Throws if a message with a conversation ID has null text.
        val textContent = message.text!!

        // Counts split pieces, not newlines: "a\nb" gives 2, and an empty text gives 1.
        val lineCount  = textContent.lines().size
        // Counts UTF-16 chars, so an emoji outside the basic plane adds 2.
        val charCount  = textContent.count()
        val urlSpans   = SpannableString(textContent).run {
            // addLinks returns false when nothing matched, and this yields an empty array instead
            // of querying spans.
            if (Linkify.addLinks(this, Linkify.ALL)) getSpans(0, length, URLSpan::class.java)
            else emptyArray()
        }
        // Each flag tests the span URL scheme that Linkify produced. A text holding only an email
        // address gives one mailto: span, so only hasEmail is true.
        val hasMapLink = urlSpans.any { it.url?.startsWith("geo:")    ?: false }
        val hasURL     = urlSpans.any {
            it.url?.let { u -> u.startsWith("http:") || u.startsWith("https:") } ?: false
        }
        val hasPhone   = urlSpans.any { it.url?.startsWith("tel:")    ?: false }
        val hasEmail   = urlSpans.any { it.url?.startsWith("mailto:") ?: false }
        // If the text contains any of the three listed sequences, this is false, even when other
        // emoji are present.
        val hasEmoji   = containsEmoji(textContent) &&
            !textContent.contains("\u2764\ufe0f") &&
            !textContent.contains("\ud83d\ude01") &&
            !textContent.contains("\ud83d\udc4d")

        val urgent                 = message.urgent
        val backgroundColorEnum    = message.textBackgroundRaw
        // The animated emoji's description takes precedence, and specializedEmoji is used only
        // when there is none.
        val specializedEmojiSymbol = message.animatedEmojiForNote()?.description
                ?: message.specializedEmoji
        val specializedNoteType    = message.specializedTypeRaw

        analyticTracker.track(
                co.prisator.marcopolo.analytics.AnalyticSchema.Note.Send(
                        conversationXID,
                        lineCount,
                        charCount,
                        hasPhone,
                        hasURL,
                        hasMapLink,
                        hasEmail,
                        hasEmoji,
                        urgent,
                        backgroundColorEnum,
                        specializedEmojiSymbol,
                        specializedNoteType
                )
        )
    }

    fun noteLinkOpen() {
        legacyAnalyticTracker.track("NOTE LINK OPEN")
    }

    fun notePlay(
            message: co.prisator.marcopolo.models.Message,
            source: co.prisator.marcopolo.analytics.AnalyticSchema.Properties.LinkType?
    ) {
        val conversationXID = message.conversationXID ?: return

        // True exactly when the message resolves to an animated emoji, the same lookup used for
        // the symbol below.
        val isAnimationNote = message.animatedEmojiForNote() != null
        val specializedEmojiSymbol = message.animatedEmojiForNote()?.description
                ?: message.specializedEmoji
        val specializedNoteType = message.specializedTypeRaw

        analyticTracker.track(
                co.prisator.marcopolo.analytics.AnalyticSchema.Note.Play(
                        conversationXID,
                        isAnimationNote,
                        source,
                        specializedEmojiSymbol,
                        specializedNoteType
                )
        )
    }
}
