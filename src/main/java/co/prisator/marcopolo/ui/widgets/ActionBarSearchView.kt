package co.prisator.marcopolo.ui.widgets

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import co.prisator.common.rx.Property
import co.prisator.marcopolo.databinding.ActionBarSearchViewBinding
import co.prisator.marcopolo.utils.ActivityUtils

/**
 * A search field that takes the place of the activity's action bar title while it is showing.
 * [text] follows what is typed and goes back to "" when the search is closed. Showing and closing
 * invalidate the options menu, so the host can hide its search item while the field is up.
 */
class ActionBarSearchView(private val activity: AppCompatActivity) {
    private val binding = ActionBarSearchViewBinding.inflate(LayoutInflater.from(activity))

    /**
     * The current search text; "" while nothing is typed or the search is closed.
     */
    @JvmField
    val text = Property("")

    /**
     * True between [show] and the tap on the close button.
     */
    var isShowing: Boolean = false
        private set

    init {
        binding.viewActionBarSearchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                text.set(s?.toString() ?: "")
            }
        })
        binding.viewActionBarSearchClose.setOnClickListener { hide() }
    }

    fun hasText(): Boolean = text.get().isNotEmpty()

    /**
     * Puts the field in the action bar, focused and with the keyboard up.
     */
    fun show() {
        if (isShowing) return
        val actionBar = activity.supportActionBar ?: return
        isShowing = true
        actionBar.setDisplayShowTitleEnabled(false)
        actionBar.setDisplayShowCustomEnabled(true)
        actionBar.setCustomView(
            binding.root,
            ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT)
        )
        binding.viewActionBarSearchText.requestFocus()
        ActivityUtils.showKeyboard(binding.viewActionBarSearchText)
        activity.invalidateOptionsMenu()
    }

    /**
     * Clears the text and gives the action bar its title back.
     */
    fun hide() {
        if (!isShowing) return
        isShowing = false
        ActivityUtils.hideKeyboard(binding.viewActionBarSearchText)
        binding.viewActionBarSearchText.setText("")
        activity.supportActionBar?.apply {
            setDisplayShowCustomEnabled(false)
            setDisplayShowTitleEnabled(true)
        }
        activity.invalidateOptionsMenu()
    }
}
