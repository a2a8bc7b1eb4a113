/*
 * Pairs a full string resource with the resource for the part of it that gets marked.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers.multitaskHighlightDark

import androidx.annotation.StringRes

data class UnderlineString(@StringRes val text: Int, @StringRes val underlineText: Int)
