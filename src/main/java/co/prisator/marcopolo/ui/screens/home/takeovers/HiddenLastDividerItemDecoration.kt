/*
 * Draws the divider drawable in a horizontal strip under each attached RecyclerView child except
 * the final one, painted over the items after they are drawn. The drawable comes from the
 * constructor or, failing that, the theme's listDivider attribute, and is resolved once at
 * construction. If neither gives one, a warning is logged and nothing is drawn.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Draws a divider below every child of the RecyclerView except the last one.
 */
@StabilityInferred(parameters = 0)
public class HiddenLastDividerItemDecoration public constructor(
  _context: Context,
  _dividerDrawable: Drawable? = null,
  _log: Logger = LoggerFactory.getLogger(HiddenLastDividerItemDecoration::class.java),
) : RecyclerView.ItemDecoration() {

  private var _divider: Drawable?

  init {
    // ATTRS holds one attribute, so the theme's listDivider is read back at index 0.
    val attributes = _context.obtainStyledAttributes(ATTRS)
    _divider = _dividerDrawable ?: attributes.getDrawable(0).also {
      if (it == null) {
        _log.warn(
          "A divider drawable was not explicitly set or included in the theme used for this " +
            "DividerItemDecoration. Please set that attribute with setDrawable() or update the " +
            "@android:attr/listDivider attribute.",
        )
      }
    }
    // The drawable has already been taken out, so the typed array can be released here.
    attributes.recycle()
  }

  override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    if (_divider == null) {
      return
    }
    val left = parent.paddingLeft
    val right = parent.width - parent.paddingRight

    // Skip the last child so no divider is drawn below it
    val childCount = parent.childCount - 1
    // With 3 attached children, childCount is 2, so dividers go under indices 0 and 1 only; with 0
    // children the range is empty.
    for (i in 0 until childCount) {
      val child = parent.getChildAt(i)
      val params = child.layoutParams as RecyclerView.LayoutParams
      // The strip starts below the child's bottom margin, is as tall as the drawable's intrinsic
      // height and spans the parent's width inside its padding.
      val top = child.bottom + params.bottomMargin
      val bottom = top + _divider!!.intrinsicHeight
      _divider!!.setBounds(left, top, right, bottom)
      _divider!!.draw(canvas)
    }
  }

  public companion object {
    private val ATTRS: IntArray = intArrayOf(
      android.R.attr.listDivider,
    )
  }
}
