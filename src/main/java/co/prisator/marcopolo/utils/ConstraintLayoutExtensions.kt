/*
 * Adds a ConstraintLayout helper that copies the layout's current constraints into a
 * ConstraintSet, lets the caller edit them, then applies and returns them.
 */
package co.prisator.marcopolo.utils

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.Transition
import androidx.transition.TransitionManager

inline fun ConstraintLayout.updateConstraints(
    animated: Boolean = true,
    transition: Transition? = null,
    updateBlock: (ConstraintSet) -> Unit
): ConstraintSet {
    if (animated) {
        // Starts before applyTo so the change animates; a null transition gets the default one.
        TransitionManager.beginDelayedTransition(this, transition)
    }
    val constraintSet = ConstraintSet()
    constraintSet.clone(this)
    updateBlock(constraintSet)
    constraintSet.applyTo(this)
    return constraintSet
}
