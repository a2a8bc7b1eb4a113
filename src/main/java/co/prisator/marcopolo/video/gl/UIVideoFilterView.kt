/*
 * Renders this layout's content into an offscreen bitmap of a requested size, scaled to fit while
 * keeping its aspect ratio. renderBitmap builds a scale-and-center matrix and checks the bitmap's
 * byte size against the drawing cache limit. It then allocates an ARGB_8888 bitmap and draws into
 * it the children of the single child container. buildFilteredChildList picks those children: it
 * keeps the visible ones that the renderChildViewInBitmap hook accepts and orders them by z.
 * Subclasses can override the hook to leave views out.
 */
package co.prisator.marcopolo.video.gl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.utils.log
import kotlin.math.min

abstract class UIVideoFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Hook called for each visible child of the inner container. It decides whether that child is
     * drawn. The default accepts every one.
     */
    open fun renderChildViewInBitmap(child: View): Boolean {
        return true
    }

    fun renderBitmap(targetWidth: Int, targetHeight: Int): Bitmap? {
        val sourceWidth = right - left
        val sourceHeight = bottom - top

        val sourceWidthF = sourceWidth.toFloat()
        val sourceHeightF = sourceHeight.toFloat()

        val scaleX = targetWidth / sourceWidthF
        val scaleY = targetHeight / sourceHeightF
        // Taking the smaller scale makes the whole view fit inside the target. For example, a
        // 1000x500 source into 400x400 gives scaleX 0.4 and scaleY 0.8, so scale is 0.4. The
        // result is 400x200, with offsetY 100, centering it vertically.
        val scale = min(scaleX, scaleY)
        val scaledWidth = (sourceWidthF * scale).toInt()
        val scaledHeight = (sourceHeightF * scale).toInt()

        val offsetX = (targetWidth - scaledWidth) / 2
        val offsetY = (targetHeight - scaledHeight) / 2
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        matrix.postTranslate(offsetX.toFloat(), offsetY.toFloat())

        // ARGB_8888 takes four bytes per pixel.
        val requiredBytes = (targetWidth * targetHeight * 4).toLong()
        val maxBytes = ViewConfiguration.get(context).scaledMaximumDrawingCacheSize.toLong()
        // A zero or negative target size returns null without logging. Only an oversize request
        // writes a warning.
        if (targetWidth <= 0 ||
            targetHeight <= 0 ||
            requiredBytes > maxBytes
        ) {
            if (targetWidth > 0 && targetHeight > 0) {
                log.warn(javaClass.simpleName + " not rendered because it is too large to fit into a software layer " +
                        "(or drawing cache), needs " + requiredBytes + " bytes, only " +
                        maxBytes + " available")
            }
            return null
        }
        val bitmap: Bitmap
        try {
            bitmap = Bitmap.createBitmap(context.resources.displayMetrics, targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
            bitmap.density = resources.displayMetrics.densityDpi
            // Marking the bitmap as having no alpha matches views that report themselves opaque.
            if (isOpaque) bitmap.setHasAlpha(false)
        } catch (e: OutOfMemoryError) {
            log.warn(javaClass.simpleName + " not rendered because we ran out of memory " +
                    "trying to create the bitmap of " + requiredBytes + " bytes.")
            return null
        }
        val canvas = Canvas(bitmap)
        canvas.setMatrix(matrix)
        // Starts from fully transparent so undrawn areas stay clear.
        bitmap.eraseColor(0x00000000)
        computeScroll()
        val restoreCount = canvas.save()
        // Undoes the scroll offset. That is why the clip rectangle below adds scrollX and scrollY,
        // so it lines up with the padding edges.
        canvas.translate((-scrollX).toFloat(), (-scrollY).toFloat())
        val clipState = if (clipToPadding) {
            val restoreCount = canvas.save()
            canvas.clipRect((scrollX + paddingLeft).toFloat(), (scrollY + paddingTop).toFloat(),
                (scrollX + right - left - paddingRight).toFloat(),
                (scrollY + bottom - top - paddingBottom).toFloat())
            restoreCount
        } else {
            0
        }
        // One drawing time is shared by all children drawn in this pass.
        val drawingTime = drawingTime
        for (child in buildFilteredChildList()) {
            drawChild(canvas, child, drawingTime)
        }
        if (clipToPadding) {
            canvas.restoreToCount(clipState)
        }
        canvas.restoreToCount(restoreCount)
        // Detaches the bitmap from the canvas before handing it to the caller.
        canvas.setBitmap(null)
        return bitmap
    }

    private fun buildFilteredChildList(): ArrayList<View> {
        // Expects exactly one child that is a ViewGroup. Its children, not the single child
        // itself, are what get drawn.
        if (childCount != 1) {
            PlatformUtils.Assert(childCount == 1,
                "UIVideoFilterView must be implemented as a FrameLayout with a single child. You shouldn't be able to get here.")
        }
        val container = getChildAt(0) as ViewGroup
        val childCount = container.childCount
        val list = ArrayList<View>(childCount)
        if (childCount > 0) {
            for (index in 0 until childCount) {
                val child = container.getChildAt(index)
                if (child.visibility == View.VISIBLE &&
                    renderChildViewInBitmap(child)
                ) {
                    // Keep the list sorted by z so children draw back to front
                    val z = child.z
                    // Insertion sort from the end. The strict greater-than keeps children with
                    // equal z in index order, so ties draw in their original child order.
                    var insertIndex = list.size
                    while (insertIndex > 0 && list[insertIndex - 1].z > z) {
                        insertIndex--
                    }
                    list.add(insertIndex, child)
                }
            }
        }
        return list
    }
}
