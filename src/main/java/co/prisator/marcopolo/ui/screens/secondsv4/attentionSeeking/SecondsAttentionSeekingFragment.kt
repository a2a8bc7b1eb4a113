/*
 * Base fragment for attention seekers in the seconds UI mode. It swallows every touch on its root
 * view and reports itself visible when it has no parent fragment.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.attentionSeeking

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import co.prisator.common.fragment.BaseFragment
import co.prisator.hbmx.mp.UiMode

open class SecondsAttentionSeekingFragment : BaseFragment(), View.OnTouchListener {
    override val uiMode: UiMode
        get() = UiMode.SECONDS

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnTouchListener(this)

        // With no parent fragment, onHiddenChanged(false) is called directly, so the visible-state
        // handling runs once the view exists.
        if (parentFragment == null) {
            onHiddenChanged(false)
        }
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // Consume all touches so they don't pass through to the views beneath
        return true
    }
}
