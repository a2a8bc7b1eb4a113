/*
 * Base for the mode-specific screen bodies, defining how the activity pushes a query source, an
 * initial selection and a selection handler into them.
 */
package co.prisator.marcopolo.ui.screens.homescreenFavorites

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import co.prisator.marcopolo.models.Conversation
import com.j256.ormlite.stmt.PreparedQuery

abstract class FavoritesListActivityView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    var queryDelegate: (() -> PreparedQuery<Conversation>)? = null
        set(value) {
            // updateQuery runs only when the value actually changes, and that includes being set
            // to null.
            if (field != value) {
                field = value
                updateQuery()
            }
        }

    abstract fun updateQuery()
    abstract fun setInitialSelection(selected: List<Conversation>)
    abstract fun setSelectionHandler(handler: (Conversation) -> Unit)

}
