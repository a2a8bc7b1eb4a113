/*
 * Lists the answers a reader can give, each tied to a button label string resource that actionText
 * resolves; THANKS reuses the Thanks fallback message string.
 */
package co.prisator.marcopolo.ui.screens.conversation.lowEffort

import android.content.Context
import androidx.annotation.StringRes
import co.prisator.marcopolo.R

enum class LowEffortResponse constructor(@StringRes status: Int) {
    WAVE_BACK(R.string.specialized_note_low_effort_view_waved_at_you_response_button),
    THANKS(R.string.specialized_note_low_effort_view_thanks);

    @StringRes
    val responseButtonText: Int = status

    fun actionText(context: Context): String {
        return context.getString(this.responseButtonText)
    }
}
