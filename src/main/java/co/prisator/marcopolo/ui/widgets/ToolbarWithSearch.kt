/*
 * A toolbar that switches between a title and an inline search field. showSearch and hideSearch
 * swap the visible views, clear the field, and show or hide the keyboard through the application's
 * current activity, while publishing the mode through viewConfiguration. A text watcher copies
 * every edit of the field into text and toggles the clear button. Send and done buttons are
 * optional and report clicks through FinishClickListener.
 */
package co.prisator.marcopolo.ui.widgets

import android.content.Context
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import co.prisator.common.rx.Property
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ToolbarSearchViewBinding
import co.prisator.marcopolo.utils.getColor
import co.prisator.marcopolo.utils.hideKeyboard
import co.prisator.marcopolo.utils.pass
import co.prisator.marcopolo.utils.showKeyboard

class ToolbarWithSearch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Toolbar(context, attrs) {

    enum class ViewConfig {
        DEFAULT,
        SEARCHING
    }

    private val viewBinding = ToolbarSearchViewBinding.inflate(LayoutInflater.from(context), this, true)
    val title get() = viewBinding.toolbarWithSearchTitle
    val searchEditText get() = viewBinding.toolbarWithSearchText
    val backBtn get() = viewBinding.toolbarWithSearchBackBtn
    private val doneBtn get() = viewBinding.toolbarWithSearchDone
    private val sendBtn get() = viewBinding.toolbarWithSearchSend
    private val searchCloseBtn get() = viewBinding.toolbarWithSearchClose
    private val searchOpenBtn get() = viewBinding.toolbarWithSearch

    /**
     * Observable mode, updated by showSearch and hideSearch but not by typing.
     */
    val viewConfiguration = Property(ViewConfig.DEFAULT)
    /**
     * Null until the field is first edited, then the field's current contents after every change,
     * including clears done by setText.
     */
    val text = Property<String?>(null)

    init {
        for (button in listOf(searchOpenBtn, searchCloseBtn, backBtn, doneBtn)) {
            button.setColorFilter(
                ContextCompat.getColor(context, R.color.slate),
                PorterDuff.Mode.SRC_ATOP
            )
        }
        if (!isInEditMode) {
            searchEditText.background?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                getColor(R.color.slate), BlendModeCompat.SRC_ATOP
            )
        }
        searchEditText.background = null
        searchEditText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = pass
                override fun afterTextChanged(s: Editable) = pass
                // Runs for programmatic setText calls too, so clearing the field from code also
                // empties text and hides the close button.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    text.set(s.toString())
                    searchCloseBtn.setVisibility(if (s.isNotEmpty()) View.VISIBLE else View.GONE)
                }
            }
        )
        searchCloseBtn.setOnClickListener {
            // Clearing goes through the watcher, which empties text and hides this button.
            searchEditText.setText("")
        }
        searchOpenBtn.setOnClickListener {
            showSearch()
        }
    }

    fun showSearch() {
        // The mode is published before the views switch and before the field is cleared, so
        // observers see SEARCHING before text changes to empty.
        viewConfiguration.set(ViewConfig.SEARCHING)
        title.setVisibility(View.GONE)
        searchOpenBtn.setVisibility(View.GONE)
        searchEditText.setVisibility(View.VISIBLE)
        searchCloseBtn.setVisibility(View.GONE)
        searchEditText.setText("")
        searchEditText.requestFocus()
        // No keyboard is shown if the application has no current activity.
        MPApplication.getInstance().currentActivity?.also {
            it.showKeyboard(searchEditText)
        }
    }

    fun hideSearch() {
        // Search counts as shown only when the field is visible, so a second call, or one made
        // before showSearch, does nothing.
        if (isShowingSearch()) {
            searchEditText.setText("")
            viewConfiguration.set(ViewConfig.DEFAULT)
            MPApplication.getInstance().currentActivity?.also {
                it.hideKeyboard(searchEditText)
            }
            title.setVisibility(View.VISIBLE)
            searchOpenBtn.setVisibility(View.VISIBLE)
            searchEditText.setVisibility(View.GONE)
            searchCloseBtn.setVisibility(View.GONE)
        }
    }

    private fun isShowingSearch(): Boolean {
        return searchEditText.getVisibility() == View.VISIBLE
    }

    fun setSearchVisible(isSearchAvailable: Boolean) {
        searchOpenBtn.setVisibility(if (isSearchAvailable) View.VISIBLE else View.GONE)
    }

    override fun setTitle(@StringRes titleRes: Int) {
        title.setText(titleRes)
    }

    override fun setTitle(t: CharSequence) {
        title.text = t
    }

    override fun getTitle(): CharSequence {
        return title.text
    }

    /**
     * The listener is replaced on every call, even when the button is hidden.
     */
    fun setSendButton(isSendVisible: Boolean, clickListener: FinishClickListener) {
        sendBtn.setVisibility(if (isSendVisible) View.VISIBLE else View.GONE)
        sendBtn.setOnClickListener {
            clickListener.onFinish()
        }
    }

    /**
     * A null listener leaves the button clickable but with no effect.
     */
    fun setDoneButton(isSendVisible: Boolean, clickListener: FinishClickListener?) {
        doneBtn.setVisibility(if (isSendVisible) View.VISIBLE else View.GONE)
        doneBtn.setOnClickListener {
            clickListener?.onFinish()
        }
    }

    fun setBackButtonVisibility(isVisible: Boolean) {
        backBtn.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

    interface FinishClickListener {
        fun onFinish()
    }
}
