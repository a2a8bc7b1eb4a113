package co.prisator.marcopolo.ui.widgets

import android.graphics.Typeface
import co.prisator.marcopolo.utils.CustomTypefaceSpan

/**
 * Typeface span for menu item titles: sets the menu font on the title text.
 */
class MenuTypefaceSpan(typeface: Typeface?) : CustomTypefaceSpan(typeface)
