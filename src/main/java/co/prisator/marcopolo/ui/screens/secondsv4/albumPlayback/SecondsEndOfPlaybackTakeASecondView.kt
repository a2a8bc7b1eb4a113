/*
 * Shows the end-of-playback take-a-second prompt. configure formats the user name into the byline,
 * and the button forwards each click to the callback set most recently.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsEndOfPlaybackTakeASecondBinding

class SecondsEndOfPlaybackTakeASecondView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding = SecondsEndOfPlaybackTakeASecondBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Each call replaces the previous click listener on the button.
     */
    fun setOnTakeASecondClicked(onClicked: () -> Unit) {
        binding.takeASecondButton.setOnClickListener { onClicked() }
    }

    fun configure(viewEntity: ViewEntity) {
        binding.byline.text = viewEntity.byline(context)
    }

    data class ViewEntity(
        val userName: String,
    ) {
        /**
         * userName is inserted as the format argument of the heading string resource.
         */
        fun byline(context: Context) =
            context.getString(R.string.seconds_eop_take_a_second_heading, userName)
    }
}
