/*
 * Inflates the header layout binding into this FrameLayout and exposes its label as textView, so
 * that section header factories can set the title text.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import co.prisator.marcopolo.databinding.FuxAllContactsListHeaderBinding

class FuxAllContactsListHeader(context: Context) : FrameLayout(context) {
    private val _viewBinding: FuxAllContactsListHeaderBinding =
        FuxAllContactsListHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    val textView: TextView
        get() = _viewBinding.fuxAllContactsListHeaderText
}
