/*
 * Section header view that inflates its layout into itself and shows the title upper-cased.
 */
package co.prisator.marcopolo.ui.screens.debug

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import co.prisator.marcopolo.databinding.DebugHeaderCellBinding
import java.util.Locale

class DebugSectionHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val viewBinding: DebugHeaderCellBinding =
        DebugHeaderCellBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTitle(title: String) {
        // The default locale affects the result; for example, under a Turkish locale "info"
        // becomes "İNFO".
        viewBinding.debugHeaderCellTitle.text = title.uppercase(Locale.getDefault())
    }
}
