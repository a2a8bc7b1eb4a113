/*
 * Shows text with highlighted spans in a chosen color and font, taken from an EmphasizedString or
 * from a plain substring. Each emphasis property setter stores its backing field and re-runs
 * emphasize, and setText re-runs it whenever the characters change. emphasize writes its result
 * back through setText, which is why setText compares plain strings. addPlusIconIfNecessary
 * inserts a placeholder before the plus sign and covers it with an image after emphasis.
 */
package co.prisator.marcopolo.ui.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.marcopolo.R
import co.prisator.marcopolo.utils.CustomTypefaceSpan
import co.prisator.marcopolo.utils.StringUtils

@Deprecated("Use TextView with EmphasizedString or SpannableString instead.")
class EmphasizedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var _emphasizedText: String? = null
    private var _emphasizedString: EmphasizedString? = null
    private var _emphasizedShouldUnderline: Boolean? = null
    private var _emphasizedTextColor = ContextCompat.getColor(context, R.color.slate)
    private var _emphasizedTextFont = R.font.gotham_rounded_med

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Read before super.setText replaces it, so the old and new content can be compared.
        val c = getText()

        super.setText(text, type)
        // Only re-emphasize when the text actually changed
        if (text != null && c.toString() != text.toString()) {
            emphasize()
        }
    }

    var emphasizedString: EmphasizedString?
        get() { return _emphasizedString }
        set(emphasizedString) {
            _emphasizedString = emphasizedString
            emphasize()
        }

    var emphasizedText: String?
        get() = _emphasizedText
        set(emphasizedText) {
            _emphasizedText = emphasizedText
            emphasize()
        }

    var emphasizedShouldUnderline: Boolean?
        get() = _emphasizedShouldUnderline
        set(emphasizedShouldUnderline) {
            _emphasizedShouldUnderline = emphasizedShouldUnderline
            emphasize()
        }

    var emphasizedTextColor: Int
        get() { return _emphasizedTextColor }
        set(emphasizedTextColor) {
            _emphasizedTextColor = emphasizedTextColor
            emphasize()
        }

    var emphasizedTextFont: Int
        get() { return _emphasizedTextFont }
        set(emphasizedTextFont) {
            _emphasizedTextFont = emphasizedTextFont
            emphasize()
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.EmphasizedTextView)
        // Each setter call here runs emphasize; a missing attribute becomes the empty string,
        // which emphasize treats as nothing to highlight.
        emphasizedText = a.getString(2) ?: ""
        emphasizedTextColor = a.getColor(3, ContextCompat.getColor(context, R.color.slate))
        emphasizedTextFont = a.getResourceId(0, R.font.gotham_rounded_med)
        a.recycle()
    }

    fun emphasize() {
        // An EmphasizedString takes precedence over the substring, color, font and underline
        // settings.
        if (_emphasizedString != null) {
            setEmphasizedString(_emphasizedString!!)
            return
        }

        val text = getText()
        if (text.isNullOrEmpty()) {
            return
        }
        if (emphasizedText.isNullOrEmpty()) {
            // Drops old spans by re-setting the same characters as a plain String; setText sees
            // equal content and does not recurse.
            setText(getText().toString())
            return
        }

        // If the font cannot be loaded, the text keeps whatever spans it already had.
        val typeface = ResourcesCompat.getFont(this.context, emphasizedTextFont) ?: return
        // Null counts as no underline.
        if (_emphasizedShouldUnderline == true) {
            StringUtils.setTextWithSpanAndUnderline(
                this,
                text.toString(),
                emphasizedText!!,
                UnderlineSpan(),
                ForegroundColorSpan(emphasizedTextColor),
                CustomTypefaceSpan(typeface)
            )
        } else {
            StringUtils.setTextWithSpan(
                this,
                text.toString(),
                emphasizedText!!,
                ForegroundColorSpan(emphasizedTextColor),
                CustomTypefaceSpan(typeface)
            )
        }
    }

    fun addPlusIconIfNecessary() {
        val plusSignEmphasized = context.getString(R.string.plus)
        // Puts a four-underscore placeholder before every plus string, so "Tap + to add" becomes
        // "Tap ____ + to add".
        val newText = getText().toString().replace(plusSignEmphasized, "____ " + plusSignEmphasized)
        setText(newText)
        // Needed when no plus was found: setText then saw unchanged content, skipped emphasize,
        // and left the text plain.
        this.emphasize()

        // Add plus icon
        val plusDrawable = ContextCompat.getDrawable(context, R.drawable.ic_plus_action_bar)
        if (plusDrawable != null) {
            // With a lineHeight of 40 the bounds are left 0, top 6, right 26, bottom 26.
            plusDrawable.setBounds(0, 6, lineHeight - 14, lineHeight - 14)
            replaceTagWithDrawable("____", plusDrawable)
        }
    }

    private fun replaceTagWithDrawable(tag: String, drawable: Drawable) {
        val text = getText()
        val index = text.indexOf(tag)

        if (index >= 0) {
            // Reuses the current SpannableString so emphasis spans stay, otherwise copies the
            // text; only the first placeholder gets the image.
            val ss = getText() as? SpannableString ?: SpannableString(getText())
            ss.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), index, index + tag.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The characters are unchanged, so setText does not re-emphasize and the ImageSpan
            // survives.
            setText(ss)
        }
    }
}
