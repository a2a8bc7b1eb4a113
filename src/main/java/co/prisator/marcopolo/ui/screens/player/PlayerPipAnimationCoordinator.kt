/*
 * Moves the player's parent FrameLayout between full screen and a storyline cell by scaling and
 * translating it around its top-left corner, optionally animated, with rounded corners while in
 * the cell. The constructor records the container's full-screen size on its first layout; until
 * then toStoryline does nothing, and if the player's parent is not a FrameLayout neither public
 * method does anything. toStoryline may also change the container's height so its aspect ratio
 * follows the cell's, and toFullScreen restores MATCH_PARENT and identity transforms.
 */
package co.prisator.marcopolo.ui.screens.player

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.logging.LogProducer
import co.prisator.marcopolo.ui.widgets.player.PlayerView
import kotlin.math.abs

private const val CORNER_RADIUS_DP = 32

private const val CORNER_MARGIN_DP = 2

@StabilityInferred(parameters = 0)
class PlayerPipAnimationCoordinator(
    private val player: PlayerView
) : LogProducer {

    private val playerContainer: FrameLayout?
    private var fullScreenSize: Pair<Int, Int>? = null

    init {
        val parent = player.parent
        playerContainer = parent as? FrameLayout
        playerContainer?.addOnLayoutChangeListener(
            object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed on its first call, so later layout passes never overwrite the
                    // recorded full-screen size.
                    view.removeOnLayoutChangeListener(this)
                    // Scale and translate relative to the top-left corner
                    playerContainer?.apply {
                        pivotX = 0f
                        pivotY = 0f
                    }
                    fullScreenSize = Pair(view.width, view.height)
                }
            }
        )
    }

    /**
     * Translates and transforms the player to match the given [cellRect].
     */
    fun toStoryline(cellRect: Rect, animate: Boolean) {
        val playerContainer = playerContainer ?: return
        val (fullWidth) = fullScreenSize ?: return
        // Example at density 3: the margin is 6 px, so the container sits 3 px right of and 4 px
        // below the cell's top-left and is scaled to (cell width − 6) / full width, e.g. (366 − 6)
        // / 1080 = 1/3.
        val cornerRadiusPx = CORNER_RADIUS_DP * playerContainer.resources.displayMetrics.density
        val cornerMarginPx = CORNER_MARGIN_DP * playerContainer.resources.displayMetrics.density
        playerContainer.outlineProvider = OutlineProvider(cornerRadiusPx)
        resizeContainerToMaintainAspectRatio(cellRect, fullWidth)
        val translationX = cellRect.left + cornerMarginPx / 2
        val translationY = cellRect.top + cornerMarginPx / 1.5f
        val scaleXY = (cellRect.width() - cornerMarginPx) / fullWidth
        playerContainer.apply {
            // Cancels any running animation so an earlier transition cannot keep moving the
            // container after this call.
            animate().cancel()
            if (animate) {
                animate().x(translationX).y(translationY).scaleX(scaleXY).scaleY(scaleXY)
            } else {
                x = translationX
                y = translationY
                scaleX = scaleXY
                scaleY = scaleXY
            }
        }
    }

    /**
     * Translates and transforms the player to full-screen dimensions.
     */
    fun toFullScreen(animate: Boolean) {
        val playerContainer = playerContainer ?: return
        playerContainer.outlineProvider = OutlineProvider(0f)
        // Resets both dimensions to MATCH_PARENT, undoing any height set by
        // resizeContainerToMaintainAspectRatio; reassigning the params requests a new layout.
        playerContainer.layoutParams.let {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.MATCH_PARENT
            playerContainer.layoutParams = it
        }
        player.onResume()
        playerContainer.apply {
            animate().cancel()
            if (animate) {
                animate().x(0f).y(0f).scaleX(1f).scaleY(1f)
            } else {
                x = 0f
                y = 0f
                scaleX = 1f
                scaleY = 1f
            }
        }
    }

    /**
     * Keeps the full width and changes only the height, so uniform scaling in toStoryline brings
     * the container close to the cell's aspect ratio; cells taller than twice their width are left
     * alone. Example: a 300×200 cell gives ratio 0.667 and, with width 1080, a height of 720. The
     * layout changes only when the current aspect differs from the target by more than 0.01, and
     * the params must be MarginLayoutParams.
     */
    private fun resizeContainerToMaintainAspectRatio(cellRect: Rect, width: Int) {
        val playerContainer = playerContainer ?: return
        val ratio = cellRect.height().toFloat() / cellRect.width()
        val insideMaxRatio = ratio > 2
        if (!insideMaxRatio) {
            val newHeightPx = (ratio * width).toInt()
            val newSize = Rect(0, 0, width, newHeightPx)
            val isOffsideBy1Pct = abs(playerContainer.height.toFloat() / playerContainer.width - newSize.height().toFloat() / width) > 0.01
            if (isOffsideBy1Pct) {
                val paramsWidth = playerContainer.layoutParams as ViewGroup.MarginLayoutParams
                paramsWidth.width = newSize.width()
                paramsWidth.height = newSize.height()
                playerContainer.layoutParams = paramsWidth as ViewGroup.LayoutParams
                player.onResume()
            }
        }
    }
}
