/*
 * Reports whether a view is VISIBLE, asserting it is never INVISIBLE, so callers treat GONE as
 * hidden.
 */
@file:JvmName("RecorderControlsViewKt")

package co.prisator.marcopolo.ui.screens.recorder

import android.view.View
import co.prisator.hbmx.PlatformUtils

internal val View.isVisible: Boolean
    get() {
        PlatformUtils.Assert((this.visibility != View.INVISIBLE), "Extension property not configured for invisible state");
        return (this.visibility == View.VISIBLE)
    }
