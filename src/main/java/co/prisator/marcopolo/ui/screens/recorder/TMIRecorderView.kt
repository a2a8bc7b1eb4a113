/*
 * Shows a user-chosen emoji as a video filter and keeps that choice in the "TMI_EMOJI" preference.
 * The picker and display are inflated only on devices that are not low-end and only when the
 * emoji-filter feature flag is off. Six picker slots are filled from the recents manager, or from
 * its defaults when it has none. Tapping a slot stores that emoji and highlights it. The overflow
 * button opens an emoji popup bound to a hidden editor, and the first text change there stores the
 * emoji, adds it to recents and refreshes the slots. showSelected redraws the display and then
 * notifies the listener.
 */
package co.prisator.marcopolo.ui.screens.recorder

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.Environment
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.conversation.ConversationAnalytics
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.HighResEmojis
import co.prisator.marcopolo.utils.Preferences
import co.prisator.marcopolo.video.gl.UIVideoFilterView

import com.vanniktech.emoji.EmojiEditText
import com.vanniktech.emoji.EmojiPopup
import com.vanniktech.emoji.EmojiTextView
import com.vanniktech.emoji.emoji.Emoji

@SuppressLint("ViewConstructor")
class TMIRecorderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : UIVideoFilterView(context, attrs), TextWatcher {

    /**
     * Supplies the emojis for the six slots and the popup's recent list, and is persisted after
     * each pick made through the editor.
     */
    private val recentsManager = TMIEmojiRecents()
    /**
     * Pixel size passed to HighResEmojis when drawing the selected emoji into the display.
     */
    private val emojiSize: Int = resources.getDimensionPixelSize(R.dimen.tmi_emoji_size)

    var _onTMIChangedListener: OnTMIChangedListener? = null

    // region: android lifecycle
    init {
        val env: Environment = MPApplication.getInstance().environment!!
        // When this check fails nothing is inflated, so the picker, editor and display views do
        // not exist in this view.
        if (!env.isLowEndDevice && !FeatureManager.disableEmojiFiltersAndroid.get()) {
            val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view: View = inflater.inflate(R.layout.tmi_recorder_view, this, true)
            findViewById<ImageView>(R.id.tmi_recorder_display)!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

            val selectedEmoji: String?
            if (Preferences.getInstance().contains("TMI_EMOJI")) {
                selectedEmoji = getSelectedEmoji()
            } else {
                // On first run the smile emoji is stored so a selection exists before the
                // selectors are filled.
                // ReactionEmoji has no smile entry any more, so the emoji is spelled out here.
                val smile = "\uD83D\uDE04"
                Preferences.getInstance().setString("TMI_EMOJI", smile)
                selectedEmoji = smile
            }

            // The slots are filled before their click listeners are attached. If the stored emoji
            // is not among the recents, slot 0's emoji replaces it in preferences.
            updateEmojiSelectors(selectedEmoji)

            for (i in 0 until SELECTOR_SIZE) {
                val item = findViewById<LinearLayout>(R.id.emoji_picker_container)!!.getChildAt(i) as EmojiTextView
                // The tag holds the slot index so the shared click handler can pass it to
                // showSelected.
                item.tag = i
                item.setOnClickListener { v ->
                    v as EmojiTextView
                    Preferences.getInstance().setString("TMI_EMOJI", v.text.toString())
                    showSelected(v.tag as Int)
                }
            }

            findViewById<ImageView>(R.id.emoji_picker_overflow)!!.setOnClickListener {
                // Any watcher from an earlier tap is removed and the editor is cleared before the
                // watcher is attached, so this reset does not fire afterTextChanged with empty text.
                findViewById<EmojiEditText>(R.id.tmi_recorder_editor)!!.removeTextChangedListener(this)
                findViewById<EmojiEditText>(R.id.tmi_recorder_editor)!!.setText("")
                findViewById<EmojiEditText>(R.id.tmi_recorder_editor)!!.addTextChangedListener(this)
                findViewById<EditText>(R.id.tmi_recorder_editor)!!.visibility = View.VISIBLE

                // A new popup is built on every tap and bound to the editor, so an emoji chosen in
                // it lands in the editor and triggers afterTextChanged.
                val popup = EmojiPopup.Builder.fromRootView(view).setRecentEmoji(recentsManager).build(findViewById<EmojiEditText>(R.id.tmi_recorder_editor)!!)
                popup.toggle()
            }
        }
    }
    // endregion

    // region: public api
    fun setOnTMIChangedListener(onTMIChangedListener: OnTMIChangedListener?) {
        PlatformUtils.AssertMainThread()
        _onTMIChangedListener = onTMIChangedListener
    }

    /**
     * Returns true only for the display container, so the picker and editor are left out of the
     * bitmap.
     */
    override fun renderChildViewInBitmap(child: View): Boolean {
        return (child == findViewById<FrameLayout>(R.id.tmi_recorder_display_container))
    }
    // endregion

    fun getSelectedEmoji(): String? {
        return Preferences.getInstance().getString("TMI_EMOJI")
    }

    /**
     * Each of the six slots needs an entry, because elementAt(i) is read for i from 0 to 5. For
     * example, if the stored emoji is the fourth recent, lastSelected becomes 3; if it matches
     * none, slot 0 is stored and highlighted.
     */
    fun updateEmojiSelectors(selectedEmoji: String?) {
        PlatformUtils.AssertMainThread()

        var recents: Collection<Emoji> = recentsManager.getRecentEmojis()
        if (recents.isEmpty()) {
            recents = recentsManager.configureDefaultRecents()
        }

        var lastSelected = -1

        for (i in 0 until SELECTOR_SIZE) {
            val item = findViewById<LinearLayout>(R.id.emoji_picker_container)!!.getChildAt(i) as EmojiTextView
            val currentEmojiString = recents.elementAt(i).unicode
            item.text = currentEmojiString

            // A later match overwrites an earlier one, so a duplicate emoji selects its last slot.
            if (selectedEmoji == currentEmojiString) {
                lastSelected = i
            }
        }

        if (lastSelected == -1) {
            lastSelected = 0

            val item = findViewById<LinearLayout>(R.id.emoji_picker_container)!!.getChildAt(lastSelected) as EmojiTextView
            Preferences.getInstance().setString("TMI_EMOJI", item.text.toString())
        }

        showSelected(lastSelected)
    }

    /**
     * First resets all six backgrounds, with slot 0 using the top variant, then marks the chosen
     * slot with the matching selected variant.
     */
    fun showSelected(indexOfSelector: Int) {
        PlatformUtils.AssertMainThread()

        for (i in 0 until SELECTOR_SIZE) {
            val item = findViewById<LinearLayout>(R.id.emoji_picker_container)!!.getChildAt(i) as EmojiTextView

            if (i == 0) {
                item.setBackgroundResource(R.drawable.tmi_selector_top_unselected_bg)
            } else {
                item.setBackgroundResource(R.drawable.tmi_selector_unselected_bg)
            }
        }

        val selectedItem = findViewById<LinearLayout>(R.id.emoji_picker_container)!!.getChildAt(indexOfSelector) as EmojiTextView
        if (indexOfSelector == 0) {
            selectedItem.setBackgroundResource(R.drawable.tmi_selector_top_selected_bg)
        } else {
            selectedItem.setBackgroundResource(R.drawable.tmi_selector_selected_bg)
        }

        val currentEmojiString = selectedItem.text.toString()
        var didUpdate = false

        // The high-res drawable at emojiSize is tried first and the recents manager's resource
        // second. If neither is found, the display keeps its previous image.
        val drawable = HighResEmojis.instance.getDrawable(currentEmojiString, emojiSize, context)
        if (drawable != null) {
            findViewById<ImageView>(R.id.tmi_recorder_display)!!.setImageDrawable(drawable)
            didUpdate = true
        }

        if (!didUpdate) {
            val emoji = recentsManager.getEmoji(currentEmojiString)
            if (emoji != null) {
                findViewById<ImageView>(R.id.tmi_recorder_display)!!.setImageResource(emoji.resource)
            }
        }

        // The listener is called only if one is set, and only after the display has been updated.
        PlatformUtils.runOnMain {
            if (_onTMIChangedListener != null) {
                _onTMIChangedListener!!.onTMIChanged()
            }
        }
    }

    // region: implementation TextWatcher
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // nothing
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // nothing
    }

    /**
     * Stores the emoji typed through the popup, records it for analytics and recents, then
     * refreshes the slots with that text so it becomes the selected slot, and hides the keyboard.
     */
    override fun afterTextChanged(s: Editable) {
        // The watcher is detached before the editor is cleared, so setText("") does not call this
        // method again.
        findViewById<EmojiEditText>(R.id.tmi_recorder_editor)!!.removeTextChangedListener(this)
        findViewById<EditText>(R.id.tmi_recorder_editor)!!.visibility = View.GONE
        findViewById<EmojiEditText>(R.id.tmi_recorder_editor)!!.setText("")

        var text = s.toString()
        Preferences.getInstance().setString("TMI_EMOJI", text)
        ConversationAnalytics.instance.emojiFilterIconAdd(text)

        // The emoji is added to recents and persisted before updateEmojiSelectors runs, so that
        // refresh already sees it among the recents.
        recentsManager.addRecentEmoji(recentsManager.getEmoji(text))
        recentsManager.persist()

        updateEmojiSelectors(s.toString())

        ActivityUtils.hideKeyboard(findViewById<EmojiEditText>(R.id.tmi_recorder_editor))
    }
    // endregion

    interface OnTMIChangedListener {
        fun onTMIChanged()
    }

    companion object {
        /**
         * Number of picker slots. The emoji_picker_container layout must hold at least this many
         * EmojiTextView children.
         */
        private const val SELECTOR_SIZE: Int = 6
    }
}
