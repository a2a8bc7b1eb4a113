/*
 * Joins a list of names into one display string, shortening names longer than the limit.
 */
@file:JvmName("StringExtensionsKt")

package co.prisator.common.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.prisator.common.R

@Composable
fun List<String>.buildNameList(truncateLength: Int = Int.MAX_VALUE): String {
    return mapIndexed { i, name ->
        var nameString = name
        if (nameString.length > truncateLength) {
            // With truncateLength 6, "abcdefgh" becomes "abc...fgh", longer than the limit.
            nameString = nameString.take(truncateLength / 2) + "..." + nameString.takeLast(truncateLength / 2)
        }
        // Index 0 is matched first, so a single name comes back bare.
        when (i) {
            0 -> nameString
            lastIndex -> stringResource(R.string.build_name_list_and, nameString)
            else -> ", $nameString"
        }
    }.joinToString("")
}
