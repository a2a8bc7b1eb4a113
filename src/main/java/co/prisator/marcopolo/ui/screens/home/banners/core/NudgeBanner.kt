package co.prisator.marcopolo.ui.screens.home.banners.core

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.Composable

/**
 * The view a NudgeBannerController shows: a Compose banner whose content is the nudge (e.g.
 * ClosableNudgeBanner for its view model).
 */
@SuppressLint("ViewConstructor")
open class NudgeBanner(context: Context, content: @Composable () -> Unit) : Banner(context, content)
