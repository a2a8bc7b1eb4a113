/*
 * Implements a reaction bar: a toggle expands or collapses a row of up to five emoji buttons, a
 * custom emoji button, a picker button and a hold-to-record video reaction button. Taps go through
 * handleSendReaction, which passes the emoji to the attached ReactionsHandler, plays a fade and a
 * floating-copy animation, adds the emoji to the recently used list in Preferences and reports an
 * analytics source. Long presses open popups to pick a skin tone or, when the plan enables custom
 * emoji reactions, to replace a tray slot; the chosen emoji is saved in Preferences. State outside
 * one instance lives in Preferences, in CustomEmoji.selectedSkinTone and in the companion's
 * session emoji. Callers reset per-message state with resetForNewMessage and release the bus
 * listener with onDestroyView.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.emoji.widget.EmojiTextView
import co.prisator.common.logging.LogProducer
import co.prisator.common.utils.log
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.EventBus
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.EmojiCustomizationPopupViewBinding
import co.prisator.marcopolo.databinding.SendReactionsViewBinding
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.ui.screens.conversation.reactions.emojis.CustomEmoji
import co.prisator.marcopolo.ui.screens.conversation.reactions.emojis.EmojiHistory
import co.prisator.marcopolo.ui.screens.conversation.reactions.emojis.EmojiSkinTone
import co.prisator.marcopolo.ui.screens.conversation.reactions.emojis.EmojiSkinToneChanged
import co.prisator.marcopolo.ui.screens.conversation.reactions.emojis.EmojisPickerBottomFragment
import co.prisator.marcopolo.ui.screens.conversation.reactions.emojis.SkinTonePickedListener
import co.prisator.marcopolo.ui.screens.conversation.reactions.emojis.SkinTonePickerPopupController
import co.prisator.marcopolo.ui.screens.home.RootNavigationActivity
import co.prisator.marcopolo.ui.widgets.popup.Popup
import co.prisator.marcopolo.ui.widgets.popup.PopupAlignment
import co.prisator.marcopolo.utils.AnimUtils
import com.squareup.otto.Subscribe
import java.io.File
import java.time.Duration
import kotlin.math.roundToInt

class SendReactionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Created on first access; its customEmojiReactionsEnabled flag picks between the custom-tray
     * and basic-tray paths throughout the class.
     */
    private val _planFeatures: SubscriptionPlanFeatures by lazy { SubscriptionPlanFeatures() }

    /// Emoji history for ranking purposes.
    private val _emojiHistory: EmojiHistory? =
        if (!isInEditMode && _planFeatures.customEmojiReactionsEnabled && FeatureManager.emojiRecentlyUsedAndroid.get()) {
            // The last-used flag is checked first, so if both feature flags are on, history is
            // sorted by last use. In edit mode, when the plan disables custom reactions, or when
            // neither flag is on, the field is null and addToRecentlyUsed records no history.
            EmojiHistory(
                getEmojiHistoryFile(getContext()),
                EmojiHistory.SortOrder.lastUsed
            )
        } else if (!isInEditMode && _planFeatures.customEmojiReactionsEnabled && FeatureManager.emojiFrecentlyUsedAndroid.get()) {
            EmojiHistory(
                getEmojiHistoryFile(getContext()),
                EmojiHistory.SortOrder.frecency
            )
        } else {
            null
        }

    private var _onVisibilityListener: VisibilityListener? = null

    /**
     * Starts collapsed; init restores the saved state through updateExpandedFromLastKnown.
     */
    private var _isExpanded = false

    /**
     * Read from resources once. handleSendReaction uses it to tell static bar emojis apart from
     * the others.
     */
    private val _basicEmojis: List<String> by lazy {
        resources.getStringArray(R.array.default_basic_reaction_emojis).toList()
    }

    /**
     * Re-reads the string array on every access, so a tray refresh reads it once per slot looked
     * up through customEmojiAt.
     */
    private val _defaultPlusEmojis: List<String>
        get() = resources.getStringArray(
            if (_planFeatures.customEmojiReactionsEnabled) {
                R.array.default_plus_reaction_emojis_customization_enabled
            } else {
                R.array.default_plus_reaction_emojis
            }
        ).toList()

    @Suppress("UNCHECKED_CAST")
    private var _recentCustomEmojis: ArrayList<String>? = if (isInEditMode) {
        null
    } else {
        Preferences.getInstance()
            .getObject("RECENTLY_USED_EMOJIS") as? ArrayList<String>
    }
    /**
     * The first analytics source of the current message. It is cleared by resetForNewMessage and
     * set by computedEmojiSource.
     */
    private var _firstEmojiSource: Analytics.EmojiSource? = null
    private var _recordButtonVisible = true

    private var _reactionsHandler: ReactionsHandler? = null

    /**
     * Refreshes only when the view goes from not visible to VISIBLE. For example, GONE to VISIBLE
     * calls updateView, but VISIBLE to VISIBLE or VISIBLE to GONE does not.
     */
    override fun setVisibility(visibility: Int) {
        val changingVisibility = getVisibility() != View.VISIBLE
        super.setVisibility(visibility)
        if (changingVisibility && visibility == View.VISIBLE) {
            updateView()
        }
    }

    /**
     * Persists the expanded state so updateExpandedFromLastKnown can restore it. It then shows or
     * hides every part of the bar from _isExpanded, the plan flag and _recordButtonVisible, and
     * notifies the visibility listener last.
     */
    private fun updateView() {
        Preferences.getInstance().setBoolean("REACTIONS_MENU_VISIBLE", _isExpanded)

        _backgroundAndCustomGroup.visibility = if (_isExpanded) VISIBLE else GONE

        if (_planFeatures.customEmojiReactionsEnabled) {
            _customEmojiButton.text = lastUsedCustomEmojiForSession?.stringForSelectedSkinTone
            _customEmojiButton.visibility =
                if (_isExpanded && _customEmojiButton.text?.isNotBlank() == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            updateCustomEmojiTray()
        } else {
            setButtonTexts(_basicEmojis)
            _customEmojiButton.visibility = View.GONE
        }

        _videoReactionRecord.visibility =
            if (_isExpanded && _recordButtonVisible) View.VISIBLE else View.GONE
        _onVisibilityListener?.onVisibility(_isExpanded)
    }

    private val _toggleExpanded: ImageButton
        get() = _viewBinding.reactionsToggleExpanded

    /**
     * Hiding the toggle while collapsed would leave no control to expand the bar, so it is forced
     * open.
     */
    fun setToggleVisible(isVisible: Boolean) {
        _toggleExpanded.visibility = if (isVisible) VISIBLE else GONE
        if (!isVisible && !_isExpanded) {
            // Force layout expanded.
            updateExpanded(true)
        }
    }

    /**
     * When no state has been saved yet, the bar defaults to expanded. The toggle's selected flag
     * holds the expanded state that its click handler flips.
     */
    fun updateExpandedFromLastKnown() {
        if (Preferences.getInstance().contains("REACTIONS_MENU_VISIBLE")) {
            _toggleExpanded.isSelected = Preferences.getInstance().getBoolean("REACTIONS_MENU_VISIBLE")
        } else {
            _toggleExpanded.isSelected = true
        }
        updateExpanded(_toggleExpanded.isSelected)
    }

    fun interface VisibilityListener {
        fun onVisibility(visible: Boolean)
    }

    fun setReactionsHandler(reactionsHandler: ReactionsHandler?) {
        _reactionsHandler = reactionsHandler
    }

    /**
     * Stores the flag and refreshes immediately. The button still appears only while the bar is
     * expanded.
     */
    fun setVideoReactionRecordButtonVisibility(show: Boolean) {
        _recordButtonVisible = show
        updateView()
    }

    private val _backgroundAndCustomGroup: Group
        get() = _viewBinding.reactionsBackgroundAndCustom

    /**
     * Internal so other code in the module can read this button.
     */
    internal val _customEmojiButton: EmojiTextView
        get() = _viewBinding.customEmojiButton

    private val _customEmojiPickerButton: ImageButton
        get() = _viewBinding.customEmojiPickerButton

    private val _reactionsViewLayout: ConstraintLayout
        get() = _viewBinding.playerReactionsLayout

    private val _reactionButtonOne: EmojiTextView
        get() = _viewBinding.reactionsButtonOne

    private val _reactionButtonTwo: EmojiTextView
        get() = _viewBinding.reactionsButtonTwo

    private val _reactionButtonThree: EmojiTextView
        get() = _viewBinding.reactionsButtonThree

    private val _reactionButtonFour: EmojiTextView
        get() = _viewBinding.reactionsButtonFour

    private val _reactionButtonFive: EmojiTextView
        get() = _viewBinding.reactionsButtonFive

    /**
     * Inflates the layout and attaches it to this FrameLayout during construction. Property
     * initializers run in declaration order, so this binding must come before _reactionButtons,
     * whose button getters read it.
     */
    private val _viewBinding: SendReactionsViewBinding =
        SendReactionsViewBinding.inflate(LayoutInflater.from(getContext()), this, true)

    private val _reactionButtons: List<EmojiTextView> = listOf(
        _reactionButtonOne,
        _reactionButtonTwo,
        _reactionButtonThree,
        _reactionButtonFour,
        _reactionButtonFive
    )

    private val _videoReactionRecord: ImageButton
        get() = _viewBinding.videoReactionRecord

    private var _emojiSkinToneChangedListener: Any? = null

    /// Shows the emoji customization notice on the third emoji reaction button, if necessary,
    /// and returns its popup.
    @MainThread
    fun showEmojiCustomizationNotice(): Popup? {
        // Shows the notice only when custom reactions are enabled and both the bar and the third
        // button are visible. Otherwise the method returns null.
        if (_planFeatures.customEmojiReactionsEnabled && visibility == View.VISIBLE && _reactionButtonThree.visibility == View.VISIBLE) {
            val prefs = Preferences.getInstance()
            if (!prefs.getBoolean("HAS_ACKNOWLEDGED_EMOJI_CUSTOMIZATION_NOTICE")) {
                prefs.setBoolean("HAS_SHOWN_EMOJI_CUSTOMIZATION_NOTICE", true)

                // The popup width is two thirds of the screen width. For example, a 1080 px wide
                // screen gives 720 px.
                val imageSize = (resources.displayMetrics.widthPixels / 1.5f).roundToInt()
                return Popup.notice(context, R.string.new_emoji_customization)
                    .setWidth(imageSize)
                    .setAlignment(PopupAlignment.ALIGN_LEFT_OF_ANCHOR)
                    .setCancelable(true)
                    .setFocusable(false)
                    .setOutsideTouchable(true)
                    .setDismissOnTap(true)
                    .setOnTap { CustomReactionUtils.acknowledgeExplainerTooltipIfSeen() }
                    .show(_reactionButtonThree)
            }
        }
        return null
    }

    /**
     * Button i shows emojis[i] when the bar is expanded and the list has an i-th entry. For
     * example, a three-item list hides buttons four and five and sets their text to null. Each
     * entry is shown in the selected skin tone when CustomEmoji can parse it, and unchanged
     * otherwise.
     */
    private fun setButtonTexts(emojis: List<String>) {
        _reactionButtons.forEachIndexed { index, view ->
            view.visibility = if (_isExpanded && index < emojis.size) View.VISIBLE else View.GONE

            var emoji = emojis.getOrNull(index)
            emoji = emoji?.let { CustomEmoji.from(it)?.stringForSelectedSkinTone } ?: emoji

            view.text = emoji
        }
    }

    /**
     * A slot the user has customized wins. Otherwise the default plus array supplies the slot, and
     * an index past its end gives null.
     */
    private fun customEmojiAt(slotIndex: Int): String? {
        val key: String? = Preferences.getInstance().getString(
            Preferences.getReactionEmojiSlotKey(slotIndex)
        )
        return if (key == null) _defaultPlusEmojis.getOrNull(slotIndex) else key
    }

    /**
     * Looks up slots 0 to 4 and drops nulls before filling the buttons, so fewer buttons show when
     * some slots have no emoji.
     */
    internal fun updateCustomEmojiTray() {
        setButtonTexts((0 until 5).mapNotNull { slotIndex ->
            customEmojiAt(slotIndex)
        })
    }

    /**
     * Clears per-message analytics state and reloads the recently used snapshot. This decides how
     * handleSendCustomReaction classifies reactions in the next message. It also closes any open
     * customization popup.
     */
    fun resetForNewMessage() {
        _firstEmojiSource = null
        @Suppress("UNCHECKED_CAST")
        _recentCustomEmojis = Preferences.getInstance()
            .getObject("RECENTLY_USED_EMOJIS") as? ArrayList<String>
        closeEmojiCustomizationPopup()
    }

    private var emojiCustomizationPopup: Popup? = null
    /**
     * Safe to call when no popup is open. Nulling the field keeps a later call from dismissing the
     * same popup twice.
     */
    fun closeEmojiCustomizationPopup() {
        emojiCustomizationPopup?.dismiss()
        emojiCustomizationPopup = null
    }

    fun setVisibilityListener(visibilityListener: VisibilityListener) {
        _onVisibilityListener = visibilityListener
    }

    /**
     * The raw text is saved as the last used emoji. The session emoji changes only when
     * CustomEmoji can parse the text. updateView then refreshes the custom button before the
     * reaction is sent.
     */
    internal fun handleSendCustomReaction(emojiTextView: EmojiTextView) {
        val emoji = emojiTextView.text.toString()
        Preferences.getInstance().setString("LAST_USED_CUSTOM_EMOJI", emoji)
        CustomEmoji.from(emoji)?.also { customEmoji ->
            lastUsedCustomEmojiForSession = customEmoji
        }
        updateView()
        handleSendReaction(
            emojiTextView,
            if (_recentCustomEmojis?.contains(CustomEmoji.from(emoji)?.string ?: emoji) == true) {
                Analytics.EmojiSource.TRAY_MRU
            } else {
                Analytics.EmojiSource.TRAY_OTHER
            }
        )
    }

    /**
     * Order matters: any popup closes first, the handler sends (nothing happens if none is
     * attached), then animation and history run. Without an explicit source, an emoji from the
     * basic array counts as BAR_STATIC and any other as BAR_MRU.
     */
    private fun handleSendReaction(emojiTextView: EmojiTextView, emojiSource: Analytics.EmojiSource? = null) {
        closeEmojiCustomizationPopup()
        CustomReactionUtils.acknowledgeExplainerTooltipIfSeen()
        val emoji = emojiTextView.text.toString()
        _reactionsHandler?.sendReaction(emoji)
        animateSelectedEmoji(emojiTextView)
        addToRecentlyUsed(emoji)
        val source = emojiSource ?: if (_basicEmojis.contains(emoji)) {
            Analytics.EmojiSource.BAR_STATIC
        } else {
            Analytics.EmojiSource.BAR_MRU
        }
        Analytics.instance?.plus?.emojiSourceTrack(emoji, computedEmojiSource(source))
    }

    /// The first emoji source sent for a message is remembered. Later reactions from the same
    /// source report that source; reactions from any other source report `EmojiSource.VARIOUS`.
    private fun computedEmojiSource(emojiSource: Analytics.EmojiSource): Analytics.EmojiSource {
        // For example, sources BAR_STATIC, then BAR_MRU, then BAR_STATIC report BAR_STATIC,
        // VARIOUS, BAR_STATIC, because the first source stays fixed until resetForNewMessage.
        _firstEmojiSource?.also { firstEmojiSource ->
            if (emojiSource == firstEmojiSource) return emojiSource
            return Analytics.EmojiSource.VARIOUS
        }
        _firstEmojiSource = emojiSource
        return emojiSource
    }

    @MainThread
    private fun addToRecentlyUsed(emojiText: String) {
        PlatformUtils.AssertMainThread()

        // Always store the base form of a custom emoji.
        val baseForm = CustomEmoji.from(emojiText)?.string ?: emojiText

        // A missing or non-list stored value starts a new list. New emojis go to the front. An
        // emoji already in the list keeps its position, and the list is written back either way.
        @Suppress("UNCHECKED_CAST")
        val recentEmojis = (Preferences.getInstance()
            .getObject("RECENTLY_USED_EMOJIS") as? ArrayList<String>) ?: ArrayList()
        if (!recentEmojis.contains(baseForm)) {
            recentEmojis.add(0, baseForm)
        }
        Preferences.getInstance().setObject("RECENTLY_USED_EMOJIS", recentEmojis)

        // Only emojis CustomEmoji can parse reach the ranking history, and only when _emojiHistory
        // exists.
        CustomEmoji.from(baseForm)?.also { customEmoji ->
            _emojiHistory?.didUse(customEmoji.string)
        }
    }

    private fun animateSelectedEmoji(emojiTextView: EmojiTextView) {
        // Fades the tapped button to 30% over 100 ms, then back to full opacity over 100 ms after
        // a 150 ms delay.
        emojiTextView
            .animate()
            .alpha(0.3f)
            .setInterpolator(DecelerateInterpolator())
            .setDuration(100)
            .withEndAction {
                emojiTextView.animate()
                    .setStartDelay(150)
                    .alpha(1f)
                    .setInterpolator(AccelerateInterpolator())
                    .setDuration(100)
            }

        // A half-size copy of the emoji starts at the button's y position and floats away, leaving
        // the button itself in place.
        val clone = EmojiTextView(context)
        clone.text = emojiTextView.text
        clone.setTextSize(TypedValue.COMPLEX_UNIT_PX, emojiTextView.getTextSize() * 0.5f)
        clone.alpha = 0.8f
        clone.translationY = emojiTextView.y
        clone.translationX = 0f
        clone.scaleX = 1f
        clone.scaleY = 1f
        val cloneLayoutParams =
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        _reactionsViewLayout.addView(clone, cloneLayoutParams)

        val animator = clone.animate()
        AnimUtils.floatView(
            clone,
            animator,
            4,
            60.0f,
            -200,
            SEGMENT_DURATION.toMillis(),
            true,
            null
        ) {
            // Runs when the float animation ends and removes the copy, so repeated taps do not
            // leave copies behind.
            _reactionsViewLayout.removeView(clone)
        }
    }

    private fun updateEmojiSkinTone(emojiTextView: EmojiTextView, skinTone: EmojiSkinTone) {
        val customEmoji = CustomEmoji.from(emojiTextView.text.toString())
        // Don't attempt to replace the skin tone of an emoji that doesn't have skin tones.
        if (customEmoji != null && customEmoji.hasSkinTones) {
            // Formats from the base string, so any earlier skin tone is replaced rather than
            // stacked.
            emojiTextView.text = CustomEmoji.format(customEmoji.string, skinTone)
        }
    }

    /**
     * Covers the custom button and all five tray buttons. It runs at init, on each bus skin tone
     * event and when this view's picker chooses a tone.
     */
    private fun updateEmojiSkinTones(skinTone: EmojiSkinTone) {
        updateEmojiSkinTone(_customEmojiButton, skinTone)
        _reactionButtons.forEach { updateEmojiSkinTone(it, skinTone) }
    }

    /**
     * Sets the skin tone on CustomEmoji, which this view and others read. It then re-tints this
     * view's buttons and closes the popup that produced the choice.
     */
    private val skinTonePickedListener = SkinTonePickedListener { skinTone ->
        CustomEmoji.selectedSkinTone = skinTone
        updateEmojiSkinTones(skinTone)
        closeEmojiCustomizationPopup()
    }

    /**
     * Returns false for text without skin tones, so the long press is not consumed. The popup is
     * kept in emojiCustomizationPopup so closeEmojiCustomizationPopup can dismiss it.
     */
    private fun tryOpenEmojiSkinTonePicker(targetEmojiTextView: EmojiTextView): Boolean {
        val emoji = CustomEmoji.from(targetEmojiTextView.text?.toString().orEmpty())
        if (emoji == null || !emoji.hasSkinTones) return false

        emojiCustomizationPopup = Popup.Builder()
            .setWidth(resources.getDimensionPixelSize(R.dimen.emoji_customization_popup_width))
            .setAlignment(PopupAlignment.ALIGN_LEFT_OF_ANCHOR)
            .setCustomLayout(R.layout.skin_tone_picker_view)
            .show(targetEmojiTextView, SkinTonePickerPopupController(emoji, skinTonePickedListener))

        return true
    }

    /**
     * Returns false when the button text is not a parseable emoji. Otherwise the popup offers skin
     * tones and a button that opens the full picker for this slot.
     */
    private fun tryOpenEmojiCustomizationPopup(slotIndex: Int, targetEmojiTextView: EmojiTextView): Boolean {
        CustomReactionUtils.acknowledgeExplainerTooltipIfSeen()

        val emoji = CustomEmoji.from(targetEmojiTextView.text?.toString().orEmpty())
        if (emoji == null) return false
        emojiCustomizationPopup = Popup.Builder()
            .setWidth(resources.getDimensionPixelSize(R.dimen.emoji_customization_popup_width))
            .setCustomLayout((R.layout.emoji_customization_popup_view))
            .setAlignment(PopupAlignment.ALIGN_LEFT_OF_ANCHOR)
            .show(targetEmojiTextView, { popup: Popup, contentView: View ->
                val viewBinding = EmojiCustomizationPopupViewBinding.bind(contentView)
                SkinTonePickerPopupController.onPopupShown(viewBinding.skinTones, emoji, skinTonePickedListener)
                viewBinding.changeEmojiButton.setOnClickListener {
                    val emojisPickerBottomFragment = EmojisPickerBottomFragment()
                    emojisPickerBottomFragment.emojiSelectionListener = object : EmojisPickerBottomFragment.EmojiSelectionListener {
                        override fun didSelectEmoji(emojiTextView: EmojiTextView) {
                            // Saves the pick under this slot's key, then refreshes the tray so
                            // customEmojiAt returns the new emoji.
                            val key = Preferences.getReactionEmojiSlotKey(slotIndex)
                            val emoji = emojiTextView.text.toString()
                            Preferences.getInstance().setString(key, emoji)
                            updateCustomEmojiTray()
                            ReactionsAnalytics.instance.reactionButtonChanged(slotIndex, emoji)
                        }

                        override fun didHideEmojiPicker() {
                            _reactionsHandler?.hideCustomEmojiPicker()
                        }
                    }
                    // Requires the view's context to be a RootNavigationActivity; the cast throws
                    // otherwise. The handler is told the picker is showing, and didHideEmojiPicker
                    // reports its closing.
                    emojisPickerBottomFragment.show((context as RootNavigationActivity).getSupportFragmentManager(), "EmojisPickerBottomFragment")
                    _reactionsHandler?.showCustomEmojiPicker()
                    popup.dismiss()
                }
            })

        return true
    }

    /**
     * Unregisters the bus listener at most once, then closes any open popup. Without this call the
     * bus keeps the listener registered.
     */
    fun onDestroyView() {
        _emojiSkinToneChangedListener?.apply {
            EventBus.getInstance().unregister(this)
            _emojiSkinToneChangedListener = null
        }
        closeEmojiCustomizationPopup()
    }

    init {
        // In the layout editor no listeners, preferences or bus are set up.
        if (!isInEditMode) {
            if (_planFeatures.customEmojiReactionsEnabled) {
                _customEmojiButton.setOnClickListener {
                    handleSendCustomReaction(_customEmojiButton)
                }
                _customEmojiButton.setOnLongClickListener {
                    tryOpenEmojiSkinTonePicker(_customEmojiButton)
                }
            } else if (FeatureManager.claudeQWPlusButtonsNoOrangeAndroid.get()) {
                // Keep the default picker icon.
            } else {
                _customEmojiPickerButton.setImageResource(R.drawable.ic_custom_emoji_upsell)
            }

            _reactionButtons.forEachIndexed { index, view ->
                view.setOnClickListener {
                    handleSendReaction(view)
                }
                // With custom reactions, a long press edits slot index. Otherwise it offers skin
                // tones only. Returning false lets the long press go unconsumed.
                view.setOnLongClickListener {
                    if (_planFeatures.customEmojiReactionsEnabled) {
                        return@setOnLongClickListener tryOpenEmojiCustomizationPopup(index, view)
                    }
                    tryOpenEmojiSkinTonePicker(view)
                }
            }

            _customEmojiPickerButton.setOnClickListener {
                if (FeatureManager.claudeQWCustomEmojiIconTapAnalyticsAndroid.get()) {
                    MPApplication.getInstance().appComponent.analyticTracker?.track(AnalyticSchema.CustomEmojiIcon.Tap)
                }
                val emojisPickerBottomFragment = EmojisPickerBottomFragment()
                emojisPickerBottomFragment.emojiSelectionListener = object : EmojisPickerBottomFragment.EmojiSelectionListener {
                    override fun didSelectEmoji(emojiTextView: EmojiTextView) {
                        // Shows the chosen emoji on the custom button right away.
                        // handleSendCustomReaction then saves and sends it, classifying it by the
                        // recently used snapshot.
                        CustomEmoji.from(emojiTextView.text.toString())?.also { emoji ->
                            _customEmojiButton.text = emoji.stringForSelectedSkinTone
                            _customEmojiButton.visibility = View.VISIBLE
                        }
                        handleSendCustomReaction(emojiTextView)
                    }

                    override fun didHideEmojiPicker() {
                        _reactionsHandler?.hideCustomEmojiPicker()
                    }
                }
                emojisPickerBottomFragment.show((context as RootNavigationActivity).getSupportFragmentManager(), "EmojisPickerBottomFragment")
                _reactionsHandler?.showCustomEmojiPicker()
            }

            _videoReactionRecord.setOnTouchListener { view: View, event: MotionEvent ->
                log.debug("_playerReactionRecord event action: " + MotionEvent.actionToString(event.action) + " on view " + view)

                // Returning true on ACTION_DOWN tells Android to deliver the rest of the gesture,
                // so the matching UP or CANCEL arrives to stop recording. Other actions return
                // false.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    log.debug("ReactionsController: ACTION_DOWN")
                    _reactionsHandler?.startRecordingVideoReaction()
                    return@setOnTouchListener true
                }
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    log.debug("ReactionsController: ACTION_UP or ACTION_CANCEL")
                    _reactionsHandler?.stopRecordingVideoReaction()
                    return@setOnTouchListener true
                }
                false
            }

            // The selected state doubles as the expanded flag. Collapsing the bar also
            // acknowledges the explainer tooltip.
            _toggleExpanded.setOnClickListener { view: View ->
                view.isSelected = !view.isSelected
                updateExpanded(view.isSelected)
                if (!view.isSelected) CustomReactionUtils.acknowledgeExplainerTooltipIfSeen()
            }

            // Restores the expanded state before applying the current skin tone, so buttons
            // already hold their emojis when re-tinted.
            updateExpandedFromLastKnown()
            updateEmojiSkinTones(CustomEmoji.selectedSkinTone)

            // Otto finds @Subscribe methods on the registered object by reflection, so this method
            // is only called that way. The object is kept in a field so onDestroyView can
            // unregister it.
            _emojiSkinToneChangedListener = object {
                @Suppress("unused")
                @Subscribe
                fun emojiSkinToneChanged(event: EmojiSkinToneChanged) {
                    updateEmojiSkinTones(CustomEmoji.selectedSkinTone)
                }
            }
            EventBus.getInstance().register(_emojiSkinToneChangedListener)
        }
    }

    /**
     * Sets the flag before refreshing, because updateView reads _isExpanded.
     */
    private fun updateExpanded(expanded: Boolean) {
        _isExpanded = expanded
        updateView()
    }

    /**
     * Clears the emoji held in the companion for every instance. Each view stops showing it on its
     * next updateView.
     */
    fun resetLastUsedCustomEmoji() {
        lastUsedCustomEmojiForSession = null
    }

    /**
     * Shared by all instances. It holds the history file location and the session emoji that
     * updateView shows on the custom button.
     */
    companion object Persistence : LogProducer {
        /**
         * The emoji history is kept in the app's private files folder, one file for all views.
         */
        fun getEmojiHistoryFile(context: Context): File = File(context.filesDir, "emoji_history.json")

        /**
         * File.delete also returns false when the file does not exist, so an error is logged in
         * that case too.
         */
        fun deleteEmojiHistory(context: Context) {
            if (!getEmojiHistoryFile(context).delete()) {
                log.error("Could not delete emoji history")
            }
        }
        /**
         * Held in the companion, so it outlives any single view and is shared by all of them until
         * resetLastUsedCustomEmoji clears it.
         */
        private var lastUsedCustomEmojiForSession: CustomEmoji? = null
    }
}

private const val NUM_SEGMENTS = 4

/**
 * Passed to AnimUtils.floatView through toMillis(), that is, 400.
 */
private val SEGMENT_DURATION = Duration.ofMillis(400)

// The X distance any given segment can wander from the X center of the view
private const val X_SEGMENT_VARIANCE = 60

// The distance we're trying to have segments travel in the Y direction
private const val Y_SEGMENT_DISTANCE = -200

/**
 * Names a file in the app's private files directory; internal visibility limits it to this module.
 */
internal val Context.emojiHistoryFile: File
    get() {
        return File(filesDir, "CustomEmojiReactionHistory.json")
    }
