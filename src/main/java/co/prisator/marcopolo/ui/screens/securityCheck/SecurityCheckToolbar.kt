/*
 * Builds the security-check action bar view: three buttons that all report to one listener, plus a
 * flag for default versus hidden mode. Fragments install the listener and choose which buttons are
 * visible. handleBackPressed lets the toolbar absorb one back press by leaving hidden mode before
 * the caller handles navigation.
 */
package co.prisator.marcopolo.ui.screens.securityCheck

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.databinding.SecurityCheckToolbarBinding

class SecurityCheckToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var onSkipListener: (() -> Boolean)? = null

    /**
     * This becomes false only after hide(), and setDefaultMode sets it back to true.
     */
    private var isShowingDefault = true

    private val _activity: AppCompatActivity
    private val _binding: SecurityCheckToolbarBinding

    private val backButton get() = _binding.securityCheckToolbarBack
    private val done get() = _binding.securityCheckToolbarDone
    private val cancel get() = _binding.securityCheckToolbarCancel

    /**
     * The context must be an AppCompatActivity, because the cast below throws ClassCastException
     * otherwise. Inflation attaches the layout directly to this view.
     */
    init {
        PlatformUtils.Assert(context is AppCompatActivity, "context is not activity")
        _activity = context as AppCompatActivity
        _binding = SecurityCheckToolbarBinding.inflate(LayoutInflater.from(context), this, true)

        // Every toolbar button forwards to the skip listener
        backButton.setOnClickListener { onSkipListener?.invoke() }
        cancel.setOnClickListener { onSkipListener?.invoke() }
        done.setOnClickListener { onSkipListener?.invoke() }
    }

    /**
     * Returns true when it used the press to leave hidden mode, so callers skip their own back
     * handling.
     */
    fun handleBackPressed(): Boolean =
        if (!isShowingDefault) {
            setDefaultMode()
            true
        } else {
            false
        }

    /**
     * Only cancel is made visible again, so back and done stay hidden after hide() until showBack
     * or showDone is called.
     */
    private fun setDefaultMode() {
        cancel.visibility = VISIBLE
        isShowingDefault = true
    }

    private fun setBackButton() {
        backButton.visibility = VISIBLE
    }

    private fun setDoneButton() {
        done.visibility = VISIBLE
    }

    private fun hideButtons() {
        backButton.visibility = INVISIBLE
        cancel.visibility = INVISIBLE
        done.visibility = INVISIBLE
    }

    fun show() {
        setDefaultMode()
    }

    fun showBack() {
        setBackButton()
    }

    fun showDone() {
        setDoneButton()
    }

    fun hide() {
        hideButtons()
        isShowingDefault = false
    }
}
