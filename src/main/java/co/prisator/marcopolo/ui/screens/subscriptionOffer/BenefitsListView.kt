/*
 * A vertical LinearLayout that shows one TextView with a checkmark icon for each string and reuses
 * the rows it already has. Setting items first adds or removes children at the end until their
 * count equals the list size, then writes each string into the child at the same index. The getter
 * returns the copy kept in _rawItems.
 */
package co.prisator.marcopolo.ui.screens.subscriptionOffer

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import co.prisator.marcopolo.R

class BenefitsListView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private var _rawItems = listOf<String>()

    init {
        orientation = VERTICAL
    }

    var items: List<String>
        get() = _rawItems
        set(newValue) {
            // A copy, so later changes to the caller's list don't change what the getter returns.
            _rawItems = newValue.toList()

            // Example: 5 rows and 3 items give delta 2, which removes the last two rows; 2 rows
            // and 3 items give -1, which adds one; equal sizes change nothing.
            val delta = childCount - _rawItems.size
            if (delta > 0) {
                removeViews(childCount - delta, delta)
            } else {
                repeat(-delta) {
                    TextView(context).apply {
                        TextViewCompat.setTextAppearance(this, R.style.subscription_plan_benefit)

                        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            this, R.drawable.ic_checkmark_orange_plus, 0, 0, 0)

                        // A 10dp gap between the checkmark and the text, converted to pixels for
                        // the screen density.
                        compoundDrawablePadding =
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                10f,
                                resources.displayMetrics)
                                .toInt()

                        LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT,
                        ).let {
                            // childCount here is the LinearLayout's, counted before this row is
                            // added, so only rows after the first get the 12dp top margin.
                            if (childCount > 0) {
                                it.topMargin =
                                    TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_DIP,
                                        12f,
                                        resources.displayMetrics)
                                        .toInt()
                            }

                            addView(this, it)
                        }
                    }
                }
            }

            // Each child shows the item at its own position
            newValue.zip(0..childCount) { i, v ->
                (getChildAt(v) as TextView).text = i
            }
        }
}
