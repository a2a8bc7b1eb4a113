/*
 * Converts underscore markup into a SpannableStringBuilder by copying the plain segments and
 * appending the delimited segments with the emphasis object.
 */
package co.prisator.marcopolo.utils

import android.text.SpannableStringBuilder
import android.text.Spanned

// Text between a pair of underscores gets the emphasis span; the underscores themselves are dropped.
fun CharSequence.asEmphasizedSpannable(emphasis: Any): CharSequence {
    val str = this
    val spannableString = SpannableStringBuilder()
    val length = str.length
    var position = 0
    var start = 0

    // The loop stops when no underscore remains or the last one is the final character, and
    // unmatched underscores are copied literally by the final append. For "a_b_c" this gives
    // start=1 and end=3, producing "a", an emphasized "b", then "c".
    while ((str.indexOf('_', position).also { start = it }) != -1 && start != (length - 1)) {
        val end = str.indexOf('_', start + 1)
        if (end == -1) {
            break
        }
        spannableString.append(str, position, start)
        spannableString.append(
            str.subSequence(start + 1, end),
            emphasis,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        position = end + 1
    }
    spannableString.append(str, position, length)

    return spannableString
}
