/*
 * Runs fragment operations in one transaction with fade animations, then commits it once the work
 * has run.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.attentionSeeking

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import co.prisator.marcopolo.R

internal inline fun FragmentManager.transaction(work: FragmentTransaction.() -> Unit) {
    beginTransaction().apply {
        // Set before the work runs so the animations apply to the operations it adds.
        setCustomAnimations(R.anim.attention_seeking_fade_in, R.anim.attention_seeking_fade_out)
        work()
        commit()
    }
}
