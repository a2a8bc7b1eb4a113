/*
 * Holds a section heading as a string resource plus a select-all flag; the second constructor
 * wraps a raw resource id.
 */
package co.prisator.designsystem.itemSelection.domain

import androidx.annotation.StringRes
import co.prisator.common.utils.StringResObject

data class SectionTitle(
    val text: StringResObject,
    val canSelectAll: Boolean = true,
) {
    constructor(@StringRes textRes: Int, canSelectAll: Boolean = true) : this(StringResObject(textRes), canSelectAll)
}
