/*
 * Hosts a conversation picker screen whose subclasses choose the back button and the chip field
 * hint. onCreate builds a ConversationPickerActivityView, gives it a query delegate that turns
 * search text into a prepared Conversation query, and preselects any IDs passed in the launch
 * intent. Back or home finishes with a cancelled result, while the done or send menu item writes
 * the selected IDs into the intent and reports success. onDestroy clears the delegate so the view
 * stops calling back into the activity.
 */
package co.prisator.marcopolo.ui.screens.conversationPicker

import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.StringRes
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.screens.base.BaseNotificationActionBarActivity
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.addOnBackPressedCallback
import co.prisator.marcopolo.utils.hideKeyboard
import com.j256.ormlite.stmt.PreparedQuery

abstract class ConversationPickerActivity : BaseNotificationActionBarActivity() {
    lateinit var view: ConversationPickerActivityView

    abstract fun shouldShowBack(): ConversationPickerActivityView.ShowBack

    @StringRes
    abstract fun getHintText(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view = ConversationPickerActivityView(this).also {
            setContentView(it)
        }
        // Back, whether system or through the home item that dispatches here, always finishes with
        // RESULT_CANCELED.
        addOnBackPressedCallback {
            configureActivityResult(true)
            finish()
        }

        ActivityUtils.setCustomActionBarTitle(
            this, resources.getString(co.prisator.marcopolo.R.string.conversation_picker_title)
        )
        co.prisator.common.utils.ActivityUtils.setBackVisible(
            this, shouldShowBack() === ConversationPickerActivityView.ShowBack.TRUE
        )
        // The view runs this on the main thread right away when it is set, and again each time the
        // search text changes.
        view.setQueryDelegate { searchText: String? ->
            PlatformUtils.AssertMainThread()
            // The base getter returns a new empty list on each read, so adding the current
            // selection below does not carry over into later queries.
            val excluded = excludedConversations
            // While searching, keep already-selected conversations out of the results
            if (view.conversationsList.isSearching) {
                excluded.addAll(view.conversationsList.selected)
            }
            prepareQuery(excluded, searchText)
        }

        // When this extra is absent, nothing is preselected.
        val initialConversations = intent.getIntegerArrayListExtra(
            IN_INITIAL_CONVERSATION_IDS
        )
        if (initialConversations != null) {
            view.conversationsList.setInitialConversations(initialConversations)
        }
        view.chipsView.setHint(this.getHintText())
    }

    open val excludedConversations: MutableList<Conversation>
        get() = mutableListOf()

    override val uiMode: UiMode get() {
        return UiMode.CONVERSATION_INFO
    }

    /**
     * A null delegate also makes the view clear its list query.
     */
    override fun onDestroy() {
        view.setQueryDelegate(null)
        super.onDestroy()
    }

    override fun willBecomeInactive() {
        hideKeyboard(this, view.chipsView)
        super.willBecomeInactive()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }

            co.prisator.marcopolo.R.id.done_menu_done, co.prisator.marcopolo.R.id.send_menu_send -> {
                handleDone()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun prepareQuery(
        excludedConversations: List<Conversation>, searchText: String?
    ): PreparedQuery<Conversation> {
        return Conversation.getAllForConversationPickerWithSearchPreparedQuery(
            excludedConversations, searchText, true
        )
    }

    open fun handleDone() {
        configureActivityResult(false)
        finish()
    }

    /**
     * On success the launch intent is reused to carry the result; for example, selected
     * conversations with IDs 4 and 9 return [4, 9], in the selected set's iteration order.
     */
    open fun configureActivityResult(cancelled: Boolean) {
        if (!cancelled) {
            val selected = ArrayList<Int?>()
            for (conversation in view.selected) {
                selected.add(conversation.id)
            }
            intent.putIntegerArrayListExtra(
                OUT_SELECTED_CONVERSATION_IDS, selected
            )
            setResult(RESULT_OK, intent)
        } else {
            setResult(RESULT_CANCELED, intent)
        }
    }

    companion object {
        /**
         * The input key stays private, while the output key is public so callers can read the
         * result.
         */
        private const val IN_INITIAL_CONVERSATION_IDS = "IN_INITIAL_CONVERSATION_IDS"
        const val OUT_SELECTED_CONVERSATION_IDS: String = "OUT_SELECTED_CONVERSATION_IDS"
    }
}
