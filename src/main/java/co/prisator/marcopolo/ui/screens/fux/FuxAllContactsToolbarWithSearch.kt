/*
 * Custom action-bar view for an all-contacts screen that switches between a default mode (title,
 * search icon, next button) and a search mode (back arrow, text field, clear button). Construction
 * inflates the layout, installs it as the activity's action-bar custom view and wires the click
 * and text listeners; show() and hide() then switch the action bar between this view and its
 * normal title. Typed text flows through a TextWatcher into the text property for observers to
 * read. isShowingDefault tracks the mode and lets handleBackPressed consume a back press to leave
 * search mode.
 */
package co.prisator.marcopolo.ui.screens.fux

import android.content.Context
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.FuxAllContactsToolbarWithSearchBinding
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.getColor

class FuxAllContactsToolbarWithSearch @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * The hosting activity; the constructor asserts the context is an AppCompatActivity and casts
     * it, since this view drives its support action bar.
     */
    private val _activity: AppCompatActivity
    private val _viewBinding: FuxAllContactsToolbarWithSearchBinding

    var listener: InteractionListener? = null

    /**
     * True in default mode, false in search mode; setDefaultMode and setSearchMode keep it in step
     * with the visible views.
     */
    var isShowingDefault: Boolean = true

    /**
     * Mirrors the search field on every edit; it starts null until the first change, and hide()
     * sets it to an empty string.
     */
    val text: Property<String?> = Property(null)

    private val title get() = _viewBinding.fuxAllContactsToolbarWithSearchTitle
    private val searchEditText get() = _viewBinding.fuxAllContactsToolbarWithSearchEdittext
    private val searchBack get() = _viewBinding.fuxAllContactsToolbarWithSearchBack
    private val searchClose get() = _viewBinding.fuxAllContactsToolbarWithSearchClose
    private val searchButton get() = _viewBinding.fuxAllContactsToolbarWithSearchSearch
    private val nextButton get() = _viewBinding.fuxAllContactsToolbarWithSearchNext

    interface InteractionListener {
        fun onNext()
    }

    /**
     * Returns true when the press was used to leave search mode, and false in default mode so the
     * caller handles back itself.
     */
    fun handleBackPressed() = if (!isShowingDefault) {
        setDefaultMode()
        true
    } else {
        false
    }

    private fun setSearchMode() {
        // Clearing first runs the text watcher, which publishes empty text and hides the clear
        // button before the field is shown.
        searchEditText.setText("")

        isShowingDefault = false

        hideTitle()
        searchButton.visibility = View.GONE
        searchBack.visibility = View.VISIBLE
        // Stays hidden until text is typed; the text watcher toggles it from then on.
        searchClose.visibility = View.GONE
        searchEditText.visibility = View.VISIBLE
        nextButton.visibility = View.GONE

        searchBack.setColorFilter(resources.getColor(R.color.blue_primary), PorterDuff.Mode.SRC_ATOP)

        searchEditText.requestFocus()
        ActivityUtils.showKeyboard(searchEditText)
    }

    private fun setDefaultMode() {
        searchEditText.setText("")

        isShowingDefault = true

        showTitle()
        searchBack.visibility = View.GONE
        searchButton.visibility = View.VISIBLE
        // INVISIBLE keeps these views taking layout space in default mode, unlike the GONE used
        // for the buttons hidden in search mode.
        searchClose.visibility = View.INVISIBLE
        searchEditText.visibility = View.INVISIBLE
        nextButton.visibility = View.VISIBLE

        ActivityUtils.hideKeyboard(searchEditText)
    }

    fun showTitle() {
        title.visibility = View.VISIBLE
    }

    fun hideTitle() {
        title.visibility = View.INVISIBLE
    }

    /**
     * Resets to default mode, then swaps the action bar's own title for this custom view on a
     * white background and refreshes the options menu.
     */
    fun show() {
        setDefaultMode()
        _activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        _activity.supportActionBar?.setBackgroundDrawable(ResourcesCompat.getDrawable(resources, R.color.white_primary, null))
        _activity.supportActionBar?.setDisplayShowCustomEnabled(true)
        _activity.invalidateOptionsMenu()
    }

    /**
     * Reverses show() by restoring the title and blue background and clearing text; it leaves the
     * mode and keyboard as they are.
     */
    fun hide() {
        hideTitle()
        text.set("")
        _activity.supportActionBar?.setDisplayShowTitleEnabled(true)
        _activity.supportActionBar?.setBackgroundDrawable(ResourcesCompat.getDrawable(resources, R.color.blue_primary, null))
        _activity.supportActionBar?.setDisplayShowCustomEnabled(false)
        _activity.invalidateOptionsMenu()
    }

    init {
        PlatformUtils.Assert(context is AppCompatActivity, "context is not activity")
        _activity = context as AppCompatActivity
        val parent = _activity.findViewById<ViewGroup>(android.R.id.content)
        // With attachToRoot false, the content view supplies only layout parameters; the root is
        // then installed as the action bar's custom view.
        _viewBinding = FuxAllContactsToolbarWithSearchBinding.inflate(LayoutInflater.from(context), parent, false)
        _activity.supportActionBar?.customView = _viewBinding.getRoot()
        searchEditText.background?.setColorFilter(
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(getColor(R.color.bg_white), BlendModeCompat.SRC_ATOP)
        )
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                text.set(s.toString())

                // The clear button is visible only while the field holds text.
                if (s.isEmpty()) {
                    searchClose.visibility = View.GONE
                } else {
                    searchClose.visibility = View.VISIBLE
                }
            }
        })
        searchBack.setOnClickListener { setDefaultMode() }
        // Clearing runs the watcher, which empties text and hides this button again.
        searchClose.setOnClickListener { searchEditText.setText("") }
        searchButton.setOnClickListener { setSearchMode() }
        nextButton.setOnClickListener { listener?.onNext() }
    }
}
