/*
 * Defines the extra keys that MarkdownViewActivity reads and the shared builder its start-intent
 * factories call; JvmName exposes them to Java as MarkdownViewActivityKt.
 */
@file:JvmName("MarkdownViewActivityKt")

package co.prisator.marcopolo.ui.widgets

import android.app.Activity
import android.content.Intent

import androidx.annotation.StringRes

import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent

internal const val TITLE_PARAM = "TITLE_PARAM"
internal const val ASSET_PARAM = "ASSET_PARAM"
internal const val CONTENT_PARAM = "CONTENT_PARAM"
internal const val CSS_PARAM = "CSS_PARAM"

internal fun buildIntent(activity: Activity, @StringRes titleId: Int, cssUrl: String?): Intent {
    val intent = BaseActivityLoadIntent(activity, MarkdownViewActivity::class)
    intent.putExtra(TITLE_PARAM, titleId)
    // A null url leaves CSS_PARAM absent, so showContent takes the plain loadMarkdown branch.
    if (cssUrl != null) {
        intent.putExtra(CSS_PARAM, cssUrl)
    }

    return intent
}
