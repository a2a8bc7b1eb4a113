/*
 * Formats a phone number as it is typed, for display in a Compose text field. On every call,
 * filter rebuilds the display text by clearing a shared AsYouTypeFormatter and feeding it each
 * non-separator character again. It then builds index tables that move cursor offsets between the
 * raw text and the formatted text. The formatter keeps state between calls, so reformat must clear
 * it before it feeds any digits.
 */
package co.prisator.phone

import android.content.Context
import android.telephony.PhoneNumberUtils
import android.text.Selection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import io.michaelrocks.libphonenumber.android.AsYouTypeFormatter
import java.util.Locale

/**
 * A [VisualTransformation] that performs real-time formatting as a user types a phone number
 */
class PhoneNumberVisualTransformation(private val phoneNumberFormatter: AsYouTypeFormatter) :
    VisualTransformation {

    /**
     * Builds the formatter for the given region, which defaults to the country of the device
     * locale.
     */
    constructor(
        context: Context,
        countryCode: String = Locale.getDefault().country
    ) : this(
        PhoneNumberUtilComponent.getInstance(context).getAsYouTypeFormatter(countryCode)
    )

    override fun filter(text: AnnotatedString): TransformedText {
        val res = reformat(text, Selection.getSelectionEnd(text))
        return TransformedText(
            AnnotatedString(res.formatted ?: ""),
            object : OffsetMapping {
                override fun originalToTransformed(offset: Int): Int {
                    // Both tables always end with a sentinel entry, so they are never empty, and
                    // coerceIn clamps an out-of-range offset to the first or last entry.
                    return res.originalToTransformed[
                        offset.coerceIn(res.originalToTransformed.indices)
                    ]
                }

                override fun transformedToOriginal(offset: Int): Int {
                    return res.transformedToOriginal[
                        offset.coerceIn(res.transformedToOriginal.indices)
                    ]
                }
            }
        )
    }

    private fun reformat(
        s: CharSequence,
        cursor: Int
    ): Transformation {

        // Index of the character just before the cursor
        var phoneNumberCursor = cursor - 1

        // This clear is needed because the same formatter is reused across filter calls and would
        // otherwise append the new digits to the previous number.
        phoneNumberFormatter.clear()
        var curIndex = 0
        var formatted: String? = null
        var lastNonSeparator = 0.toChar()
        var hasCursor = false
        while (curIndex < s.length) {
            val nextChar = s[curIndex]
            if (PhoneNumberUtils.isNonSeparator(nextChar)) {
                // Each character is fed one step late, so when the loop passes the cursor index,
                // the pending character is the last non-separator at or before it, and that is the
                // one whose position is remembered.
                if (lastNonSeparator != 0.toChar()) {
                    formatted = getFormattedNumber(lastNonSeparator, hasCursor)
                    hasCursor = false
                }
                lastNonSeparator = nextChar
            }
            if (curIndex == phoneNumberCursor) {
                hasCursor = true
            }
            curIndex++
        }
        if (lastNonSeparator != 0.toChar()) {
            formatted = getFormattedNumber(lastNonSeparator, hasCursor)
        }
        val originalToTransformed = mutableListOf<Int>()
        val transformedToOriginal = mutableListOf<Int>()
        var specialCharsCount = 0
        // For example, "(650) 2" gives originalToTransformed [1, 2, 3, 6] and
        // transformedToOriginal [0, 0, 1, 2, 2, 2, 3]; the sentinels 7 and 4 are appended after
        // the loop.
        formatted?.forEachIndexed { index, char ->
            if (!PhoneNumberUtils.isNonSeparator(char)) {
                specialCharsCount++
            } else {
                originalToTransformed.add(index)
            }
            transformedToOriginal.add(
                (index - specialCharsCount).coerceAtLeast(0)
            )
        }
        originalToTransformed.add(originalToTransformed.maxOrNull()?.plus(1) ?: 0)
        transformedToOriginal.add(transformedToOriginal.maxOrNull()?.plus(1) ?: 0)
        return Transformation(formatted, originalToTransformed, transformedToOriginal)
    }

    private fun getFormattedNumber(lastNonSeparator: Char, hasCursor: Boolean): String {
        return if (hasCursor) {
            phoneNumberFormatter.inputDigitAndRememberPosition(lastNonSeparator)
        } else {
            phoneNumberFormatter.inputDigit(lastNonSeparator)
        }
    }

    data class Transformation(
        val formatted: String?,
        val originalToTransformed: List<Int>,
        val transformedToOriginal: List<Int>
    )
}
