/*
 * Formats note text for a TextView. Links become shortened URL spans, demo broadcast URLs become
 * labelled links, and the text size comes from a NoteTextSizeFamily based on how many characters
 * or laid-out lines the note takes. populateNoteTextView is the main entry: it linkifies the note,
 * sets it as the text, sizes it with noteTextSize through setNoteTextSize, then applies the font,
 * white colours and balanced line breaks. The storyline variants reuse it, then size the text
 * again with their own family and set a background. Demo broadcast notes go to
 * addHyperLinksAndPopulateNoteForBroadcastDemo, which builds its own spans and then applies the
 * same styling steps.
 */
package co.prisator.marcopolo.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.icu.text.BreakIterator
import android.os.Build
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.Patterns
import android.util.TypedValue
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.models.Message

import java.util.Locale
import java.util.regex.Pattern

import kotlin.math.max

/**
 * Adds link spans for every pattern in mask, then rewrites the visible text of each URL span while
 * the span keeps pointing at the full URL. Each helper reads the span bounds again, because the
 * previous helper may have moved them.
 */
fun linkifyShortened(builder: SpannableStringBuilder, mask: Int = Linkify.ALL) {
    Linkify.addLinks(builder, mask)
    builder.getSpans(0, builder.length, URLSpan::class.java).forEach {
        it.removePrefix(builder, "http://")
        it.removePrefix(builder, "https://")
        it.removePrefix(builder, "")
        it.breakOnSlash(builder)
        it.truncate(builder, 35)
    }
}

private fun URLSpan.removePrefix(builder: SpannableStringBuilder, prefix: String) {
    val start = builder.getSpanStart(this)
    val end = builder.getSpanEnd(this)
    val originalCharSequence = builder.subSequence(start, end)
    val originalString = originalCharSequence.toString()
    // Only the test ignores case; the cut uses prefix.length, so the remaining text keeps its
    // original casing.
    if (originalString.lowercase(Locale.getDefault()).startsWith(prefix.lowercase())) {
        val newCharSequence = originalCharSequence.subSequence(prefix.length, end - start)
        builder.replace(start, end, newCharSequence)
        builder.removeSpan(this)
        builder.setSpan(this, start, start + newCharSequence.length, builder.getSpanFlags(this))
    }
}

/**
 * Keeps the first maxLength characters of a longer label and narrows the span to match.
 * linkifyShortened passes 35 rather than the default 20, so a 50-character label shrinks to 35.
 */
private fun URLSpan.truncate(builder: SpannableStringBuilder, maxLength: Int = 20) {
    val start = builder.getSpanStart(this)
    val end = builder.getSpanEnd(this)
    val originalCharSequence = builder.subSequence(start, end)
    if (originalCharSequence.length > maxLength) {
        val newString = originalCharSequence.subSequence(0, maxLength).toString() + ""
        builder.replace(start, end, newString)
        builder.removeSpan(this)
        builder.setSpan(this, start, start + newString.length, builder.getSpanFlags(this))
    }
}

private fun URLSpan.breakOnSlash(builder: SpannableStringBuilder) {
    val start = builder.getSpanStart(this)
    val end = builder.getSpanEnd(this)
    val originalCharSequence = builder.subSequence(start, end)

    originalCharSequence.replace("/".toRegex(), "/ ")

    builder.replace(start, end, originalCharSequence)
    builder.removeSpan(this)
    builder.setSpan(this, start, start + originalCharSequence.length, builder.getSpanFlags(this))
}

fun containsEmoji(text: String): Boolean {
    val emojiPattern = Pattern.compile("")
    return emojiPattern.matcher(text.toByteArray().toString(Charsets.UTF_8)).matches()
}

/**
 * Returns the matched URL only when Patterns.WEB_URL matches exactly once; no match or a second
 * match both give null.
 */
fun containsOneLink(text: String): String? {
    var mFoundUrlIsUniq = false
    var mCountedUrl: String? = null

    val matcher = Patterns.WEB_URL.matcher(text)
    if (matcher.find()) {
        val url = matcher.group()
        mCountedUrl = url
    }
    // This second find continues after the first match, so it succeeds only if another URL
    // follows. When the first find failed, this one fails too, but mCountedUrl stays null, so the
    // result is still null.
    if (!matcher.find()) {
        mFoundUrlIsUniq = true
    }

    if (mFoundUrlIsUniq && mCountedUrl != null) {
        return mCountedUrl
    }

    return null
}

/**
 * Picks a pixel size from the family's dimension resources; a null note gets the large size.
 */
fun noteTextSize(note: String?, family: NoteTextSizeFamily, textView: TextView, context: Context) : Float {
    note ?: return context.resources.getDimensionPixelSize(family.largeSizeResource).toFloat()

    // The loop stops once the count passes 40. That is enough to decide between the thresholds of
    // 2 and 40 used below.
    val maxCountedCharacters = max(2, 40)
    // A character instance counts user-perceived characters, so an emoji built from several code
    // points counts as one.
    val bi = BreakIterator.getCharacterInstance()
    bi.setText(note)
    var count = 0
    while (count <= maxCountedCharacters && bi.next() != (BreakIterator.DONE)) {
        count += 1
    }

    // A note of one or two characters that are all emoji gets the giant size.
    return if (count <= 2 && note.isOnlyEmoji()) {
        context.resources.getDimensionPixelSize(family.giantSizeResource).toFloat()
    }
    else if (textView.measuredWidth == 0) {
        context.resources.getDimensionPixelSize(if (count <= 40) family.largeSizeResource else family.mediumSizeResource).toFloat()
    }
    else {
        // Works on a copy of the view's paint, so changing its size leaves the view alone. The
        // note is laid out at the large size with the view's width and spacing, and the large size
        // is kept only if the text fits in three lines or fewer.
        val textPaint = TextPaint(textView.paint)
        textPaint.textSize = context.resources.getDimensionPixelSize(family.largeSizeResource).toFloat()
        val staticLayout = StaticLayout(note, textPaint, textView.measuredWidth,
            Layout.Alignment.ALIGN_CENTER, textView.lineSpacingMultiplier, textView.lineSpacingExtra, textView.includeFontPadding)

        context.resources.getDimensionPixelSize(if (staticLayout.lineCount <= 3) family.largeSizeResource else family.mediumSizeResource).toFloat()
    }
}

fun setNoteTextSize(note: String?, family: NoteTextSizeFamily, textView: TextView, context: Context)  {
    // Raw pixel units, because noteTextSize returns values from getDimensionPixelSize.
    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, noteTextSize(note, family, textView, context))
}

/**
 * Fills textView with the note as linkified, styled text. A null note leaves the view untouched.
 */
@SuppressLint("WrongConstant")
fun populateNoteTextView(conversation: Conversation?, note: String?, textView: TextView, context: Context) {
    note ?: return

    // A demo broadcast note containing either demo URL, in any case, gets labelled links instead
    // and returns early. The demo path applies the styling itself.
    if (conversation != null && conversation.isBroadcast && isDemoSharecast(conversation)) {
        if (note.contains(MPApplication.getInstance().environment!!.broadcastAprilLearnMoreURL, true)) {
            addHyperLinksAndPopulateNoteForBroadcastDemo(note, NoteTextSizeFamily.VIEW, textView, context)
            return
        }

        if (note.contains(MPApplication.getInstance().environment!!.broadcastCreateFromNoteUrl, true)) {
            addHyperLinksAndPopulateNoteForBroadcastDemo(note, NoteTextSizeFamily.VIEW, textView, context)
            return
        }
    }

    val builder = SpannableStringBuilder(note)
    linkifyShortened(builder, Linkify.ALL)
    textView.text = builder

    // Auto-sizing is turned off so it cannot override the explicit size set next.
    TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
    setNoteTextSize(note, NoteTextSizeFamily.VIEW, textView, context)
    try {
        // If the font resource is not found, the view keeps its current typeface.
        textView.typeface = ResourcesCompat.getFont(context, R.font.gotham_rounded_medium)
    } catch (e: Resources.NotFoundException) {
        // Keep the default typeface
    }
    textView.setTextColor(Color.WHITE)
    textView.setLinkTextColor(Color.WHITE)

    textView.hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE
    textView.breakStrategy = Layout.BREAK_STRATEGY_BALANCED
}

/**
 * Passes a null conversation to populateNoteTextView so its demo check is skipped, then sizes the
 * text again with the given family. A null note returns before the background is set, so the view
 * keeps its old background.
 */
fun populateStorylineNoteTextView(conversation: Conversation?, note: String?, background: Drawable?, textView: TextView, context: Context, size: NoteTextSizeFamily = NoteTextSizeFamily.PREVIEW) {
    note ?: return

    if (conversation != null && conversation.isBroadcast && isDemoSharecast(conversation)) {
        if (note.contains(MPApplication.getInstance().environment!!.broadcastAprilLearnMoreURL, true) || note.contains(MPApplication.getInstance().environment!!.broadcastCreateFromNoteUrl, true)) {
            addHyperLinksAndPopulateNoteForBroadcastDemo(note, size, textView, context)
        }
        else {
            populateNoteTextView(null, note, textView, context)
            setNoteTextSize(note, size, textView, context)
        }
    }
    else {
        populateNoteTextView(null, note, textView, context)
        setNoteTextSize(note, size, textView, context)
    }

    textView.background = background
}

/**
 * Resolves the drawable resource and uses the default PREVIEW family.
 */
fun populateStorylineNoteTextView(conversation: Conversation?, note: String?, @DrawableRes backgroundRes: Int, textView: TextView, context: Context) {
    populateStorylineNoteTextView(conversation, note, ContextCompat.getDrawable(context, backgroundRes), textView, context)
}

/**
 * True when the message text contains either subscription request URL; null text gives false.
 * Unlike the demo URL checks, this match is case-sensitive.
 */
fun containsInviteRequestLink(message: Message): Boolean {
    if (message.text == null) {
        return false
    }

    val text = message.text

    if (text.contains(MPApplication.getInstance().environment!!.scrapbooksSubscriptionRequestUrl) || text.contains(MPApplication.getInstance().environment!!.secondsSubscriptionRequestUrl)) {
        return true
    }

    return false
}

/**
 * Replaces the broadcast demo URLs in the note with readable link text and attaches
 * a URL span pointing at the original URL to each replaced text.
 */
fun addHyperLinksAndPopulateNoteForBroadcastDemo(note: String, textSize: NoteTextSizeFamily, textView: TextView, context: Context) {
    val learnMoreURL = MPApplication.getInstance().environment!!.broadcastAprilLearnMoreURL
    val createFromURL = MPApplication.getInstance().environment!!.broadcastCreateFromNoteUrl
    val customLearnMore = context.resources.getString(R.string.learn_more_all_lower)
    val customCreateFrom = context.resources.getString(R.string.broadcast_create_a_sharecast_hyperlink)
    // process holds the note as rewritten so far, so the create-from replacement works on text
    // that already has the learn-more label.
    var process = note
    var learnMoreFlag = false
    var createFromFlag = false

    // if it contains, then replace
    if (note.contains(learnMoreURL, true)) {
        // Replaces every occurrence, ignoring case; the flag records that the label needs a span
        // below.
        process = note.replace(learnMoreURL, customLearnMore, true)
        learnMoreFlag = true
    }

    if (process.contains(createFromURL, true)) {
        process = process.replace(createFromURL, customCreateFrom, true)
        createFromFlag = true
    }

    // applies to populated note text view
    val ss: Spannable = SpannableString(process)

    if (learnMoreFlag) {
        // Searches case-sensitively from the start, so only the first occurrence of the label gets
        // the span.
        var startIndexOfLink: Int = process.indexOf(customLearnMore, 0, false)

        // new span
        ss.setSpan(URLSpan(learnMoreURL), startIndexOfLink, startIndexOfLink + customLearnMore.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }

    if (createFromFlag) {
        // Like the learn-more case, only the first occurrence of this label is linked, pointing at
        // createFromURL.
        var startIndexOfLink: Int = process.indexOf(customCreateFrom, 0, false)
        ss.setSpan(URLSpan(createFromURL), startIndexOfLink, startIndexOfLink + customCreateFrom.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }

    textView.text = ss

    // The size is chosen from the text after replacement, so the short labels are counted rather
    // than the long URLs.
    val noteString = ss.toString()
    TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
    setNoteTextSize(noteString, textSize, textView, context)
    try {
        textView.typeface = ResourcesCompat.getFont(context, R.font.gotham_rounded_medium)
    } catch (e: Resources.NotFoundException) {
        // Keep the default typeface
    }
    textView.setTextColor(Color.WHITE)
    textView.setLinkTextColor(Color.WHITE)

    // On older versions the view keeps its current hyphenation and break settings.
    if (Build.VERSION.SDK_INT >= 29) {
        textView.hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE
        textView.breakStrategy = Layout.BREAK_STRATEGY_BALANCED
    }
}

/**
 * A null conversation counts as not a demo.
 */
private fun isDemoSharecast(conversation: Conversation?) : Boolean {
    return conversation?.isDemoSharecast ?: false
}
