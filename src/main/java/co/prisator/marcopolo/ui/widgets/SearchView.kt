/*
 * Wraps a text field and a clear button, showing the button only while the field holds text and
 * reporting each finished edit to a caller-supplied callback.
 */
package co.prisator.marcopolo.ui.widgets

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.marcopolo.databinding.SearchViewBinding

@StabilityInferred(parameters = 0)
class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val _viewBinding = SearchViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val editText: EditText
        get() = _viewBinding.searchViewEditText

    private val clearButton: ImageView
        get() = _viewBinding.searchViewClear

    /**
     * Each call adds another watcher, so calling it twice runs both actions on every change, while
     * the clear button's handler is simply replaced.
     */
    fun doAfterTextChanged(action: (Editable?) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                clearButton.visibility = when {
                    s.isNullOrEmpty() -> GONE
                    else -> VISIBLE
                }
                action(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        clearButton.setOnClickListener {
            // Setting empty text fires afterTextChanged, which hides the clear button and passes
            // the empty text to the action.
            editText.setText("", TextView.BufferType.EDITABLE)
        }
    }
}
