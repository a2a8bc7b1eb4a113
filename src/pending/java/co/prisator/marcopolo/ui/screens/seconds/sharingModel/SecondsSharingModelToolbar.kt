/*
 * A toolbar that switches between a default mode and a hidden mode, tracked by isShowingDefault.
 * In the default mode the title and back button are visible; in the hidden mode the title, back
 * and done buttons are made invisible. Back presses are consumed only while hidden, and then they
 * restore the default mode. Both back and done call onSkipListener, and its Boolean result is
 * ignored.
 */
package co.prisator.marcopolo.ui.screens.seconds.sharingModel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.databinding.SecondsSharingModelToolbarBinding

@StabilityInferred(parameters = 0)
class SecondsSharingModelToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    var onSkipListener: (() -> Boolean)? = null

    private var isShowingDefault = true

    private val _activity: AppCompatActivity

    private val _binding: SecondsSharingModelToolbarBinding

    private val title: TextView
        get() = _binding.secondsSharingModelToolbarTitle

    private val back: ImageView
        get() = _binding.secondsSharingModelToolbarBack

    private val done: TextView
        get() = _binding.secondsSharingModelToolbarDone

    init {
        // If the assert does not stop execution, the cast on the next line still throws
        // ClassCastException for a non-activity context.
        PlatformUtils.Assert(context is AppCompatActivity, "context is not activity");
        _activity = context as AppCompatActivity

        _binding = SecondsSharingModelToolbarBinding.inflate(LayoutInflater.from(context), this, true)

        back.setOnClickListener {
            onSkipListener?.invoke()
        }
        done.setOnClickListener {
            onSkipListener?.invoke()
        }
    }

    /**
     * Returns true when the press was used to leave hidden mode, so the caller should not also
     * handle it.
     */
    fun handleBackPressed(): Boolean = if (!isShowingDefault) {
        setDefaultMode()
        true
    } else {
        false
    }

    private fun setDefaultMode() {
        title.visibility = VISIBLE
        back.visibility = VISIBLE
        isShowingDefault = true
    }

    private fun hideTitle() {
        title.visibility = INVISIBLE
    }

    private fun hideButtons() {
        back.visibility = INVISIBLE
        done.visibility = INVISIBLE
    }

    fun setTitle(titleText: String) {
        title.text = titleText
    }

    fun show() {
        setDefaultMode()
    }

    fun hide() {
        hideTitle()
        hideButtons()
        isShowingDefault = false
    }
}
