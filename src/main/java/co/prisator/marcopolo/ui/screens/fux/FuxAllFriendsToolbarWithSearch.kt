/*
 * A toolbar that switches between a default mode (title, search button, and skip, exit or back
 * buttons) and a search mode (edit text with a clear button). Each edit of the search text is
 * published through the text Property. isShowingDefault records the current mode, and
 * handleBackPressed uses it to leave search mode first. seeAllFriends and showExitInsteadOfSkip
 * only take effect on the next mode switch, so set them before calling show.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import co.prisator.common.rx.Property
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.FuxAllFriendsToolbarWithSearchBinding
import co.prisator.marcopolo.utils.getColor
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.showKeyboard

class FuxAllFriendsToolbarWithSearch @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val _activity: AppCompatActivity
    private val _viewBinding: FuxAllFriendsToolbarWithSearchBinding

    /**
     * This starts true even though init never calls setDefaultMode, so the first visible state
     * comes from the layout until show is called.
     */
    var isShowingDefault = true

    var listener: FuxAllFriendsToolbarWithSearchListener? = null
    /**
     * When true, a tinted back button replaces skip and exit in both modes.
     */
    var seeAllFriends = false

    /**
     * This is only read in default mode when seeAllFriends is false, and it picks exactly one of
     * skip or exit.
     */
    var showExitInsteadOfSkip = false

    /**
     * Starts at null and then holds the edit text contents after each change.
     */
    val text: Property<String?> = Property<String?>(null)

    private val title: TextView
        get() = _viewBinding.fuxAllFriendsToolbarWithSearchTitle
    private val searchEditText: EditText
        get() = _viewBinding.fuxAllFriendsToolbarWithSearchEdittext
    private val searchClose: ImageButton
        get() = _viewBinding.fuxAllFriendsToolbarWithSearchClose
    private val searchBtn: ImageButton
        get() = _viewBinding.fuxAllFriendsToolbarWithSearchSearch
    private val skipButton: TextView
        get() = _viewBinding.fuxAllFriendsToolbarWithSearchSkip
    private val backButton: ImageButton
        get() = _viewBinding.fuxAllFriendsToolbarWithSearchBack
    private val exitButton: ImageButton
        get() = _viewBinding.fuxAllFriendsToolbarWithSearchExit

    /**
     * Returns true when the press was used to leave search mode, and false so the caller handles
     * back itself.
     */
    fun handleBackPressed(): Boolean {
        if (!isShowingDefault) {
            setDefaultMode()
            return true
        }
        return false
    }

    private fun setSearchMode() {
        // Clearing the text fires afterTextChanged, so the text Property emits an empty string on
        // entering search mode.
        searchEditText.setText("")
        isShowingDefault = false
        hideTitle()
        searchBtn.visibility = View.INVISIBLE
        searchClose.visibility = View.GONE
        searchEditText.visibility = View.VISIBLE
        if (seeAllFriends) {
            skipButton.visibility = View.INVISIBLE
            exitButton.visibility = View.INVISIBLE
            backButton.visibility = View.VISIBLE
            backButton.setColorFilter(
                ResourcesCompat.getColor(resources, R.color.summer_sky, null),
                PorterDuff.Mode.SRC_ATOP
            )
        } else {
            skipButton.visibility = View.INVISIBLE
            exitButton.visibility = View.INVISIBLE
            backButton.visibility = View.VISIBLE
        }
        searchEditText.requestFocus()
        // The keyboard is shown through the application's current activity rather than _activity;
        // if there is none, the keyboard is left as it is.
        val app: Activity? = MPApplication.getInstance().getCurrentActivity()
        if (app != null) {
            app.showKeyboard(searchEditText)
        }
    }

    /**
     * The title is not shown again here; callers use showTitle for that.
     */
    private fun setDefaultMode() {
        searchEditText.setText("")
        isShowingDefault = true
        searchBtn.visibility = View.VISIBLE
        searchClose.visibility = View.INVISIBLE
        searchEditText.visibility = View.INVISIBLE
        if (seeAllFriends) {
            skipButton.visibility = View.INVISIBLE
            exitButton.visibility = View.INVISIBLE
            backButton.visibility = View.VISIBLE
            backButton.setColorFilter(
                ResourcesCompat.getColor(resources, R.color.summer_sky, null),
                PorterDuff.Mode.SRC_ATOP
            )
        } else {
            // Example: with showExitInsteadOfSkip true, skip becomes INVISIBLE and exit becomes
            // VISIBLE.
            skipButton.visibility = if (showExitInsteadOfSkip) View.INVISIBLE else View.VISIBLE
            exitButton.visibility = if (showExitInsteadOfSkip) View.VISIBLE else View.INVISIBLE
            backButton.visibility = View.INVISIBLE
        }
        val app: Activity? = MPApplication.getInstance().getCurrentActivity()
        if (app != null) {
            app.hideKeyboard(searchEditText)
        }
    }

    fun showTitle() {
        title.setVisibility(View.VISIBLE)
    }

    fun hideTitle() {
        title.setVisibility(View.INVISIBLE)
    }

    fun show() {
        setDefaultMode()
    }

    /**
     * Only the Property is set to empty; the edit text keeps its contents and visibility.
     */
    fun hide() {
        hideTitle()
        this.text.set("")
    }

    init {
        // Checked before the cast below, so a non-activity context fails with this message.
        PlatformUtils.Assert(context is AppCompatActivity, "context is not activity")
        _activity = context as AppCompatActivity
        _viewBinding = FuxAllFriendsToolbarWithSearchBinding.inflate(LayoutInflater.from(context), this, true)
        searchEditText.background?.setColorFilter(
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            getColor(R.color.bg_white),
            BlendModeCompat.SRC_ATOP
        )
        )
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                text.set(s.toString())
                // The clear button appears only while there is text to clear.
                searchClose.visibility = if (s.length == 0) View.GONE else View.VISIBLE
            }
        })

        searchClose.setOnClickListener(View.OnClickListener { v: View? -> searchEditText.setText("") })

        searchBtn.setOnClickListener(View.OnClickListener { v: View? -> setSearchMode() })

        skipButton.setOnClickListener(View.OnClickListener { v: View? -> listener?.onSkip() })
        // Back reports onSkip, the same as the skip button, not onExit.
        backButton.setOnClickListener(View.OnClickListener { v: View? -> listener?.onSkip() })
        exitButton.setOnClickListener(View.OnClickListener { v: View? -> listener?.onExit() })
    }
}
