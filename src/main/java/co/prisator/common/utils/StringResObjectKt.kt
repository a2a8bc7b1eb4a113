/*
 * Resolves a StringResObject to text: a non-null quantity selects the plural lookup, and format
 * args are spread only when present. The Context and composable variants both delegate to
 * getString.
 */
@file:JvmName("StringResObjectKt")

package co.prisator.common.utils

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

fun StringResObject.getString(context: Context): String {
    return if (quantity == null) {
        // With no args, the resource text is returned without format processing.
        if (formatArgs.isEmpty()) {
            context.getString(resId)
        } else {
            context.getString(resId, *formatArgs)
        }
    } else {
        if (formatArgs.isEmpty()) {
            context.resources.getQuantityString(resId, quantity)
        } else {
            context.resources.getQuantityString(resId, quantity, *formatArgs)
        }
    }
}

fun Context.getString(stringResObject: StringResObject): String {
    return stringResObject.getString(this)
}

/**
 * Resolves the string with the composition's local context.
 */
@Composable
fun StringResObject.stringResource(): String {
    return getString(LocalContext.current)
}
