/*
 * Provides a SpannableStringBuilder that records every URLSpan set on it and edits the text of a
 * given link span in place. Linkify adds its spans through setSpan, so after a linkify pass
 * foundUrlSpans holds the detected links in the order they were set. The editing methods read each
 * span's current bounds and replace that text; except when clearing, they then set the same span
 * again over the new text. Those re-sets also go through setSpan, so the list grows during edits
 * and callers iterate over a copy.
 */
package co.prisator.common.urls

import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import android.text.util.Linkify
import androidx.core.text.util.LinkifyCompat
import java.net.URI
import java.net.URISyntaxException
import java.util.Locale
import kotlin.text.Regex

class LinkifyStringBuilder(source: CharSequence): SpannableStringBuilder(source) {
    /** URL spans set on this builder, collected by the [setSpan] override so
     * that the links found by Linkify can be read back. */
    val foundUrlSpans: MutableList<URLSpan> = mutableListOf();
    override fun get(index: Int) = super.get(index);
    override val length: Int get() = super.length;
    override fun setSpan(span: Any?, start: Int, end: Int, flags: Int) {
        super.setSpan(span, start, end, flags)
        if (span is URLSpan) {
            foundUrlSpans.add(span);
        }
    }

    fun clearUrlSpan(span: URLSpan) {
        val start = getSpanStart(span);
        val end = getSpanEnd(span);
        // A '/' right after the link is removed with it. This also happens when that slash is
        // the last character.
        if (end < length) {
            val terminator = CharArray(1);
            getChars(end, end + 1, terminator, 0);
            if (terminator[0] == '/') {
                replace(start, end + 1, "");
                return;
            }
        }
        replace(start, end, "");
    }

    fun removePrefix(prefix: String, span: URLSpan) {
        val start = getSpanStart(span);
        val end = getSpanEnd(span);

        val spanString = subSequence(start, end);
        if (spanString.toString().lowercase(Locale.getDefault())
                .startsWith(prefix.lowercase())) {
            val replacementString = spanString.subSequence(prefix.length, end - start);
            replace(start, end, replacementString);
            removeSpan(span);
            setSpan(span, start, start + replacementString.length, getSpanFlags(span));
        }
    }

    /**
     * Cuts a link longer than maxLinkLength to that many characters plus an ellipsis: with the
     * default of 20, a 25-character link becomes 21 characters.
     */
    fun truncate(span: URLSpan, maxLinkLength: Int = 20) {
        val start = getSpanStart(span);
        val end = getSpanEnd(span);
        val spanString = subSequence(start, end);
        if (spanString.length > maxLinkLength) {
            val truncatedString = spanString.subSequence(0, maxLinkLength).toString() + "\u2026";
            replace(start, end, truncatedString);
            removeSpan(span);
            setSpan(span, start, start + truncatedString.length, getSpanFlags(span));
        }
    }

    /**
     * Inserts a space after every slash, e.g. "a.com/b/c" becomes "a.com/ b/ c", so text layout
     * can wrap there; the span is set again over the longer text.
     */
    fun breakOnSlash(span: URLSpan) {
        val start = getSpanStart(span);
        val end = getSpanEnd(span);
        val spanString = Regex("/").replace(subSequence(start, end), "/ ");
        replace(start, end, spanString);
        removeSpan(span);
        setSpan(span, start, start + spanString.length, getSpanFlags(span));
    }

    companion object {
        @Throws(URISyntaxException::class)
        fun findURLs(text: CharSequence): List<URI> {
            val linkify = LinkifyStringBuilder(text);
            LinkifyCompat.addLinks(linkify, Linkify.WEB_URLS);
            return linkify.foundUrlSpans.map {
                URI(it.url.replace("http:", "https:"))
            };
        }
    }
}
