/*
 * Builds a search-capable action bar for the multi-select screen: the constructor inflates the
 * toolbar layout, installs it as the host activity's action bar custom view and wires its buttons
 * and edit box. Two states alternate, default (title, search button, skip or back) and search
 * (edit box, back), switched by setSearchMode and setDefaultMode and tracked in isShowingDefault.
 * Each edit in the box is published to the text property, and both skip and back call
 * onSkipListener. handleBackPressed lets the host leave search mode on a back press, and show must
 * be called before the custom view is displayed.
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
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.R
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.getColor

class FuxMultiSelectToolbarWithSearch : LinearLayout {

    private val _activity: AppCompatActivity
    var title: TextView
    private var searchClose: ImageButton
    private var searchBtn: ImageButton
    private var searchEditText: EditText
    private var skipButton: TextView
    private var backButton: ImageButton

    /**
     * True in default mode and false in search mode; handleBackPressed and setDefaultMode read it
     * to decide whether there is a search state to undo.
     */
    var isShowingDefault = true
    /**
     * Called by both the skip and the back button; its Boolean result is ignored here.
     */
    var onSkipListener: (() -> Boolean)? = null
    /**
     * Holds the current search text and is set on every edit of the box, including the clears done
     * by the mode switches and the close button.
     */
    var text: Property<String?> = Property(null)
    /**
     * When true, both modes show the back button tinted blue and keep skip hidden; it is read only
     * when a mode is set, so change it before calling setSearchMode or setDefaultMode.
     */
    var seeAllFriends = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {

        // The context must be an AppCompatActivity because the inflated layout is placed in its
        // support action bar; any other context also fails the cast on the next line.
        PlatformUtils.Assert(context is AppCompatActivity, "context is not activity")
        _activity = context as AppCompatActivity
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // The content root is passed only for layout params; with attachToRoot false the view is
        // added neither to the content root nor to this layout, and lives in the action bar
        // instead.
        val toolbar = inflater.inflate(
            R.layout.fux_multiselect_toolbar_with_search, _activity.findViewById<ViewGroup>(android.R.id.content), false
        )

        // If the activity has no support action bar, the custom view is never installed, though
        // the lookups below still work on the detached view.
        _activity.supportActionBar?.setCustomView(toolbar)
        title = toolbar.findViewById(R.id.fux_multiselect_toolbar_with_search_title)
        searchClose = toolbar.findViewById(R.id.fux_multiselect_toolbar_with_search_close)
        searchBtn = toolbar.findViewById(R.id.fux_multiselect_toolbar_with_search_search)
        searchEditText = toolbar.findViewById(R.id.fux_multiselect_toolbar_with_search_edittext)
        skipButton = toolbar.findViewById(R.id.fux_multiselect_toolbar_with_search_skip)
        backButton = toolbar.findViewById(R.id.fux_multiselect_toolbar_with_search_back)

        // Tints the edit box background white, only when a background drawable exists.
        if (searchEditText.background != null) {
            searchEditText.background.setColorFilter(getColor(R.color.bg_white),
                PorterDuff.Mode.SRC_ATOP)
        }

        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable) {
                text.set(s.toString())

                // The close button appears only while the box holds text; clearing it, for example
                // through the close button, hides it again through this same callback.
                searchClose.visibility = if (s.isEmpty()) View.GONE else View.VISIBLE
            }
        })

        searchClose.setOnClickListener { searchEditText.setText("") }

        searchBtn.setOnClickListener { setSearchMode() }
        skipButton.setOnClickListener {
            onSkipListener?.invoke()
        }
        backButton.setOnClickListener {
            onSkipListener?.invoke()
        }
    }

    /**
     * @return true if it handles the back press, false if not.
     */
    fun handleBackPressed(): Boolean {
        // In search mode, back leaves search instead of leaving the screen; in default mode,
        // returning false lets the host handle back itself.
        if (!isShowingDefault) {
            // Toolbar is showing a search text box, so tapping back just closes that box.
            setDefaultMode()

            return true
        }

        return false
    }

    fun setSearchMode() {
        // Clearing first fires the watcher, so text becomes empty and any previous query is
        // dropped.
        searchEditText.setText("")
        isShowingDefault = false
        hideTitle()
        searchBtn.visibility = View.INVISIBLE
        searchClose.visibility = View.GONE
        searchEditText.visibility = View.VISIBLE
        // Both branches hide skip and show back, and the back button still calls onSkipListener;
        // only the blue tint differs.
        if (seeAllFriends) {
            skipButton.visibility = View.INVISIBLE
            backButton.visibility = View.VISIBLE
            backButton.setColorFilter(resources.getColor(R.color.blue_primary), PorterDuff.Mode.SRC_ATOP)
        } else {
            skipButton.visibility = View.INVISIBLE
            backButton.visibility =View.VISIBLE
        }
        searchEditText.requestFocus()
        ActivityUtils.showKeyboard(searchEditText)
    }

    fun setDefaultMode() {
        searchEditText.setText("")
        if (!isShowingDefault) showTitle()
        isShowingDefault = true
        searchBtn.visibility = View.VISIBLE
        searchClose.visibility = View.INVISIBLE
        searchEditText.visibility = View.INVISIBLE
        if (seeAllFriends) {
            skipButton.visibility = View.INVISIBLE
            backButton.visibility = View.VISIBLE
            backButton.setColorFilter(resources.getColor(R.color.blue_primary), PorterDuff.Mode.SRC_ATOP)
        } else {
            skipButton.visibility = View.VISIBLE
            backButton.visibility = View.INVISIBLE
        }
        ActivityUtils.hideKeyboard(searchEditText)
    }

    fun showTitle() {
        title.visibility = View.VISIBLE
    }

    fun hideTitle() {
        title.visibility = View.INVISIBLE
    }

    /**
     * Resets to default mode before replacing the action bar title with the custom view. The title
     * view is restored only when leaving search mode; otherwise it stays as it was.
     */
    fun show() {
        setDefaultMode()
        _activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        _activity.supportActionBar?.setBackgroundDrawable(resources.getDrawable(R.color.white_primary))
        // The custom view was set in the constructor and becomes visible only once this flag is
        // enabled.
        _activity.supportActionBar?.setDisplayShowCustomEnabled(true)
        _activity.invalidateOptionsMenu()
    }

}
