/*
 * Drives the conversation scratchpad screen: it holds the configured conversation, exposes date
 * text, editing permission, toolbar location and toolbar buttons as LiveData, and writes edited
 * notes back to the conversation. configure must run first, since edits, clear and undo change the
 * stored conversation only when one is set. Toolbar location follows plan features, editing
 * permission and keyboard events, and the last visible location is cached so that enabling editing
 * restores it. While configure hands notes to the delegate, a flag makes notesUpdated ignore any
 * calls made during that hand-off.
 */
package co.prisator.marcopolo.ui.screens.conversation.scratchpad

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.designsystem.text.EmphasizedString
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.models.Conversation
import co.prisator.marcopolo.ui.widgets.plusBranding
import co.prisator.marcopolo.utils.MutableLiveDataWithDidSetListener
import co.prisator.monetization.domain.SubscriptionPlanType
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.time.Instant

class ScratchpadViewModel(
    private val _delegate: ScratchpadViewModelDelegate,
    private val _scratchPadResourceProvider: ScratchpadViewResourceProvider,
    private val _planFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures(),
    private val _log: Logger = LoggerFactory.getLogger(ScratchpadViewModel::class.java),
    private val _resourceProvider: ResourceProviderIntf
) : ViewModel() {
    /**
     * Null until configure receives a conversation; until then, note edits change only the toolbar
     * buttons.
     */
    private var _conversation: Conversation? = null
    /**
     * True only while onNotesTextUpdated is calling the delegate, so notesUpdated calls made
     * during that call are dropped.
     */
    private var _updating = false

    /**
     * Holds the notes removed by the last clear; while it is non-null and the notes are empty,
     * getToolbarButtons offers Undo.
     */
    var undoText: String? = null
        private set

    /**
     * Starts as SCRATCHPAD, and because the setter keeps the old value when given NONE, it can
     * never become NONE.
     */
    private var _mostRecentVisibleToolbarLocation: ScratchpadToolbarLocation = INITIAL_TOOLBAR_LOCATION
        set(value) { // Cache the most recent visible component to re-show in case of refocusing
            field = if (value == ScratchpadToolbarLocation.NONE) field else value
        }

    private val _dateText = MutableLiveData<String>()
    private val _allowEditing = MutableLiveData(true)
    /**
     * Each set logs the new value and copies any visible location into the cache, so
     * setAllowEditing(true) can restore it after a hide.
     */
    private val _toolbarLocation = MutableLiveDataWithDidSetListener(INITIAL_TOOLBAR_LOCATION) { newValue ->
      _log.trace("Toolbar location set to: $newValue")
      if (newValue != ScratchpadToolbarLocation.NONE) {
          _mostRecentVisibleToolbarLocation = newValue
      }
    }
    private val _toolbarButtons = MutableLiveData<List<ScratchpadToolbarButton>>(emptyList())

    val upsellText: LiveData<EmphasizedString> by lazy {
      MutableLiveData(plusBranding(
          SubscriptionPlanType.DEFAULT,
          R.string.scratchpad_upsell_family_placeholder,
          R.string.scratchpad_upsell_placeholder
      ))
    }

    /**
     * Runs after the LiveData fields declared above are initialized, which the setValue call here
     * depends on.
     */
    init {
        // Hide the toolbar when the plan has no scratchpad
        if (!_planFeatures.scratchpadEnabled) {
            _toolbarLocation.setValue(ScratchpadToolbarLocation.NONE)
        }
    }

    val dateText: LiveData<String>
        get() = _dateText

    val allowEditing: LiveData<Boolean>
        get() = _allowEditing

    val toolbarLocation: LiveData<ScratchpadToolbarLocation>
        get() = _toolbarLocation

    val toolbarButtons: LiveData<List<ScratchpadToolbarButton>>
        get() = _toolbarButtons

    companion object {
        @JvmStatic
        fun makeVisibilityMapFrom(
            visibleToolbarButtons: List<ScratchpadToolbarButton>
        ): Map<ScratchpadToolbarButton, Boolean> {
            // Maps every enum constant, so buttons missing from the list map to false; for [SHARE]
            // the result is CLEAR_ALL=false, UNDO=false, SHARE=true.
            return enumValues<ScratchpadToolbarButton>().associateWith {
                visibleToolbarButtons.contains(it)
            }
        }
    }

    fun setAllowEditing(allowEditing: Boolean) {
      _log.trace("`setAllowEditing` called: $allowEditing")
      _allowEditing.value = allowEditing
      // Enabling edits restores the cached location; disabling edits, or a plan without
      // scratchpad, hides the toolbar.
      if (allowEditing && _planFeatures.scratchpadEnabled) {
        _toolbarLocation.setValue(_mostRecentVisibleToolbarLocation)
      } else {
        _toolbarLocation.setValue(ScratchpadToolbarLocation.NONE)
      }
    }

    fun onKeyboardShow() {
        _log.trace("`onKeyboardShow` called")
        onKeyboardChange(true)
    }

    fun onKeyboardHide() {
        _log.trace("`onKeyboardHide` called")
        onKeyboardChange(false)
    }

    /**
     * Resets undo, rebuilds the buttons and date text, then sends the notes to the delegate; it
     * returns true for any non-null notes, including an empty string.
     */
    fun configure(conversation: Conversation?): Boolean {
        _conversation = conversation
        undoText = null
        _toolbarButtons.value = getToolbarButtons(conversation?.notes, undoText)
        updateDateText()
        val notesText = conversation?.notes
        onNotesTextUpdated(notesText)
        return notesText != null
    }

    fun onClearTapped() {
        _log.trace("`onClearTapped` called")
        // Saves the notes before clearing them so undo can put them back; with no conversation,
        // undoText becomes null and Undo does not show.
        undoText = _conversation?.notes
        notesUpdated("")
    }

    fun onUndoTapped() {
        _log.trace("`onUndo` called: $undoText")
        // notesUpdated must see the saved text before undoText is reset to null.
        notesUpdated(undoText)
        undoText = null
    }

    fun notesUpdated(notes: String?) {
        if (!_updating) {
            // Buttons update even with no conversation; the notes, timestamp and date text change
            // only when a conversation is set.
            _toolbarButtons.value = getToolbarButtons(notes, undoText)

            _conversation?.run {
                this.notes = notes
                notesUpdatedAt = Instant.now()
                update()
                // Runs after notesUpdatedAt is set, so the date shows the new time, or is cleared
                // when the notes are empty.
                updateDateText()
            }
        }
    }

    fun getUpsellViewVisibility(): Int {
      // The upsell view and the notes editor always have opposite visibility, both set by
      // notesEnabled.
      return if (_planFeatures.notesEnabled) { View.GONE } else {
        View.VISIBLE
      }
    }

    fun getNotesEditTextVisibility(): Int {
      return if (_planFeatures.notesEnabled) { View.VISIBLE } else {
        View.GONE
      }
    }

    /**
     * With scratchpad enabled, keyboard events target SCRATCHPAD; while editing is off they only
     * update the cache, so the toolbar appears once setAllowEditing(true) runs.
     */
    private fun onKeyboardChange(showKeyboard: Boolean) {
      if (_planFeatures.scratchpadEnabled) {
        val location = ScratchpadToolbarLocation.SCRATCHPAD

        if (_allowEditing.value == true) {
          _toolbarLocation.setValue(location)
        } else {
          _mostRecentVisibleToolbarLocation = location
        }
      } else {
        _toolbarLocation.setValue(ScratchpadToolbarLocation.NONE)
      }
    }

    private fun onNotesTextUpdated(notes: String?) {
        _updating = true
        _delegate.onScratchpadNotesUpdated(notes)
        _updating = false
    }

    private fun updateDateText() {
        // Null or empty notes, or no conversation at all, set the date text to null.
        if (_conversation?.notes.isNullOrEmpty()) {
            _dateText.value = null
        } else {
            _conversation?.let {
                _dateText.value = _scratchPadResourceProvider.getDateText(it.notesUpdatedAt)
            }
        }
    }
}
