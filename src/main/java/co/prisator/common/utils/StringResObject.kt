package co.prisator.common.utils

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Stable

// A data class to hold a string or plural resource and its format args
@Stable
data class StringResObject(
        @PluralsRes
        @StringRes
        val resId: Int,
        val formatArgs: Array<Any> = emptyArray(),
        val quantity: Int? = null
) {
    /**
     * Compares resId, the contents of formatArgs and quantity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // quantity is compared too, so objects differing only in quantity are not equal.
        if (javaClass != other?.javaClass) return false

        other as StringResObject

        if (resId != other.resId) return false
        // Arrays compare by identity by default, so contents are compared here.
        if (!formatArgs.contentEquals(other.formatArgs)) return false
        if (quantity != other.quantity) return false

        return true
    }

    /**
     * formatArgs is important for distinct objects
     */
    override fun hashCode(): Int {
        // quantity is included to stay consistent with equals.
        var result = resId
        result = 31 * result + formatArgs.contentHashCode()
        result = 31 * result + (quantity ?: 0)
        return result
    }
}
