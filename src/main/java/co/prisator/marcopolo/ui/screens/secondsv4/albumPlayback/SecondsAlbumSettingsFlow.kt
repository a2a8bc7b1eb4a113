/*
 * Builds and shows a popup options menu for one subscription's album and forwards the chosen
 * action to the subscription repository. showMenu inflates the menu, and configureMenu then looks
 * up the four action items, restyles item titles with a font span, sets each action's visibility
 * from the view entity and attaches click listeners. Each click first records an analytics
 * selection event, then launches the matching repository call on this instance's IO coroutine
 * scope without waiting for it.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.albumPlayback

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu

import androidx.core.content.res.ResourcesCompat

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SecondsAlbumOptionMenuSelection
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepository
import co.prisator.marcopolo.datalayer.repository.secondsSubscription.SecondsSubscriptionRepositoryIntf
import co.prisator.marcopolo.ui.screens.secondsv4.subscriptions.SecondsAlbumSettingsViewEntity
import co.prisator.marcopolo.ui.widgets.MenuTypefaceSpan

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SecondsAlbumSettingsFlow(
    private val _context: Context,
    private val _viewEntity: SecondsAlbumSettingsViewEntity,
    private val analyticTracker: AnalyticTracker,
    private val _secondsSubscriptionRepository: SecondsSubscriptionRepositoryIntf = SecondsSubscriptionRepository()
) {
    /**
     * Repository calls launched from menu clicks run on the IO dispatcher under a Job owned by
     * this instance.
     */
    private val _scope = CoroutineScope(Dispatchers.IO + Job())
    /**
     * Assigned only in showMenu, and the item fields below only in configureUI, so reading any of
     * them before showMenu runs throws UninitializedPropertyAccessException.
     */
    private lateinit var _popupMenu: PopupMenu
    private lateinit var _muteButton: MenuItem
    private lateinit var _unmuteButton: MenuItem
    private lateinit var _hideButton: MenuItem
    private lateinit var _showButton: MenuItem

    companion object {
        private val MENU_LAYOUT = R.menu.seconds_options_menu
    }

    /**
     * Every call builds a fresh PopupMenu and reassigns all item fields, replacing references to
     * any earlier menu; the show event is tracked after the menu is displayed.
     */
    fun showMenu(view: View) {
        _popupMenu = PopupMenu(_context, view)
            .apply {
                inflate(MENU_LAYOUT)
            }

        configureMenu()

        _popupMenu.show()

        analyticTracker.track(AnalyticSchema.Sec.AlbumOptionMenuShow(_viewEntity.publisherXid.raw))
    }

    /**
     * The order matters: configureUI assigns the lateinit items that the other two steps read.
     */
    private fun configureMenu() {
        configureUI()
        configureObservables()
        configureClickListeners()
    }

    private fun configureUI() {
        _muteButton = _popupMenu.menu.findItem(R.id.seconds_options_menu_mute)
        _unmuteButton = _popupMenu.menu.findItem(R.id.seconds_options_menu_unmute)
        _hideButton = _popupMenu.menu.findItem(R.id.seconds_options_menu_hide)
        _showButton = _popupMenu.menu.findItem(R.id.seconds_options_menu_show)

        applyGothamFontToMenu(_popupMenu.menu)
    }

    /**
     * Visibility is copied once from the view entity while the menu is built, so later changes to
     * the entity do not reach an already open menu.
     */
    private fun configureObservables() {
        _hideButton.isVisible = _viewEntity.isHideButtonVisible
        _showButton.isVisible = _viewEntity.isShowButtonVisible
        _muteButton.isVisible = _viewEntity.isMuteButtonVisible
        _unmuteButton.isVisible = _viewEntity.isUnmuteButtonVisible
    }

    private fun trackSecAlbumOptionMenuSelect(selected: SecondsAlbumOptionMenuSelection) {
        analyticTracker.track(AnalyticSchema.Sec.AlbumOptionMenuSelect(_viewEntity.publisherXid.raw, selected))
    }

    /**
     * Each listener returns true to mark the click as consumed; the Show item maps to
     * unhideSubscription.
     */
    private fun configureClickListeners() {
        _muteButton.setOnMenuItemClickListener {
            trackSecAlbumOptionMenuSelect(SecondsAlbumOptionMenuSelection.MUTE)
            _scope.launch {
                _secondsSubscriptionRepository.muteSubscription(_viewEntity.publisherXid)
            }
            true
        }

        _unmuteButton.setOnMenuItemClickListener {
            trackSecAlbumOptionMenuSelect(SecondsAlbumOptionMenuSelection.UNMUTE)
            _scope.launch {
                _secondsSubscriptionRepository.unmuteSubscription(_viewEntity.publisherXid)
            }
            true
        }

        _hideButton.setOnMenuItemClickListener {
            trackSecAlbumOptionMenuSelect(SecondsAlbumOptionMenuSelection.HIDE)
            _scope.launch {
                _secondsSubscriptionRepository.hideSubscription(_viewEntity.publisherXid)
            }
            true
        }

        _showButton.setOnMenuItemClickListener {
            trackSecAlbumOptionMenuSelect(SecondsAlbumOptionMenuSelection.SHOW)
            _scope.launch {
                _secondsSubscriptionRepository.unhideSubscription(_viewEntity.publisherXid)
            }
            true
        }
    }

    /**
     * Covers every item the inflated menu holds, visible or not, since visibility is applied
     * afterwards; the font is fetched inside the loop, once per item.
     */
    private fun applyGothamFontToMenu(menu: Menu) {
        val menuItems = menu.size()
        for (i in 0 until menuItems) {
            val mi = menu.getItem(i)
            val gothamFont = ResourcesCompat.getFont(_context, R.font.gotham_rounded_med)
            val mNewTitle = SpannableString(mi.title)
            // The span runs from 0 to the full title length, so a title like "Mute" gets the font
            // over all four characters.
            mNewTitle.setSpan(MenuTypefaceSpan(gothamFont), 0, mNewTitle.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            mi.title = mNewTitle
        }
    }
}
