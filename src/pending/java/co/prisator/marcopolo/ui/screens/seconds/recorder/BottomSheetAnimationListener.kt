/*
 * Sets the recorder's bottom sheet visibility around an animation: when showing, the sheet becomes
 * visible as the animation starts; when hiding, it stays on screen until the animation ends, then
 * goes GONE.
 */
package co.prisator.marcopolo.ui.screens.seconds.recorder

import android.view.View
import android.view.animation.Animation
import co.prisator.marcopolo.utils.pass

class BottomSheetAnimationListener(
    private val visible: Boolean,
    private val view: SecondsRecorderView
) : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation?) { pass }

    override fun onAnimationEnd(animation: Animation?) {
        if (!visible) { view._bottomSheetLayout.visibility = View.GONE }
    }

    override fun onAnimationStart(animation: Animation?) {
        if (visible) { view._bottomSheetLayout.visibility = View.VISIBLE }
    }
}
