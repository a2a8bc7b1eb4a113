/*
 * Toolbar view for the account-access screens that inflates its own layout and sends back-button
 * taps to a settable skip listener. It also tracks whether it is in default mode. Calling hide
 * makes the back button invisible and leaves default mode. The next back press then shows the
 * button again and is reported as handled. Calling show restores the button directly.
 */
package co.prisator.marcopolo.ui.screens.accountAccess

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.AccountAccessToolbarBinding
import kotlin.jvm.JvmOverloads

class AccountToolbar @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

  private val _binding: AccountAccessToolbarBinding
  private val _activity: AppCompatActivity
  var onSkipListener: (() -> Boolean)? = null

  init {
    // The host context must be an AppCompatActivity, because the cast on the next line throws
    // otherwise.
    PlatformUtils.Assert(context is AppCompatActivity, "context is not activity")
    _activity = context as AppCompatActivity
    _binding = AccountAccessToolbarBinding.inflate(LayoutInflater.from(context), this, true)
    backButton.setOnClickListener {
      // The listener's Boolean result is ignored here.
      onSkipListener?.invoke()
    }
  }

  private val backButton: ImageButton get() = _binding.accountAccessToolbarBack
  private val title: TextView get() = _binding.accountAccessToolbarTitle

  private var isShowingDefault = true

  fun handleBackPressed(): Boolean {
    if (!isShowingDefault) {
      setDefaultMode()
      return true
    }
    return false
  }

  private fun setDefaultMode() {
    backButton.visibility = View.VISIBLE
    isShowingDefault = true
  }

  private fun hideButtons() {
    // INVISIBLE rather than GONE keeps the button's space in the layout.
    backButton.visibility = View.INVISIBLE
  }

  fun show() {
    setDefaultMode()
  }

  fun showTitle(titleText: String? = context.getString(R.string.recoupling_number_verification_toolbar_title)) {
    title.text = titleText
    title.visibility = View.VISIBLE
  }

  fun hide() {
    hideButtons()
    isShowingDefault = false
  }
}
