/*
 * Builds a contacts-list header row whose layout and behaviour are fixed by the HeaderConfig given
 * at construction. DEFAULT, BADGED and EMPTY inflate the standard header layout. ACTION inflates
 * the action layout with an optional end icon. The chosen binding is kept in a SelectedLayout, and
 * each public method switches on it, acting only when that layout owns the view in question and
 * doing nothing otherwise. BADGED rows read the suggested-contacts flag from Preferences at
 * construction and again each time refreshSuggestionBadge is called.
 */
package co.prisator.marcopolo.ui.screens.contacts

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ContactsHeaderActionCellBinding
import co.prisator.marcopolo.databinding.ContactsHeaderCellBinding
import co.prisator.marcopolo.utils.pass

/**
 * The constructor needs text and a config, so this view is built in code rather than inflated from
 * XML; the lint check about missing standard constructors is suppressed for that reason.
 */
@SuppressLint("ViewConstructor")
class ContactsHeaderCell @JvmOverloads constructor(
        context: Context,
        text: String?,
        headerConfig: HeaderConfig,
        @DrawableRes endIconRes: Int? = null
) : FrameLayout(context) {

    /**
     * EMPTY hides the header text, shows the no-search-results view and hides the divider.
     */
    enum class HeaderConfig {
        DEFAULT,
        BADGED,
        ACTION,
        EMPTY
    }

    private val _root: View
        get() = _selectedLayout.root
    /**
     * Returns the end icon view only for ACTION cells; every config that uses the standard layout
     * gets null.
     */
    val endButton: ImageView?
        get() = when (val selectedLayout = _selectedLayout) {
            is SelectedLayout.Standard -> null
            is SelectedLayout.Actionable -> selectedLayout.viewBinding.contactsHeaderActionCellEndIcon
        }

    // region Internals

    private val _selectedLayout: SelectedLayout

    init {
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)

        // Each config inflates with attachToParent set to true, so the binding root becomes a
        // child of this cell.
        _selectedLayout = when (headerConfig) {
            HeaderConfig.DEFAULT -> {
                val binding = ContactsHeaderCellBinding.inflate(layoutInflater, this, true).also {
                    it.contactsHeaderCellText.text = text
                }
                SelectedLayout.Standard(binding)
            }
            HeaderConfig.BADGED -> {
                val binding = ContactsHeaderCellBinding.inflate(layoutInflater, this, true).also {
                    it.contactsHeaderCellText.text = text
                }
                SelectedLayout.Standard(binding)
            }
            HeaderConfig.ACTION -> {
                val binding = ContactsHeaderActionCellBinding.inflate(layoutInflater, this, true)
                    .also {
                        it.contactsHeaderActionCellText.text = text
                        // Without endIconRes, the icon keeps whatever image the layout defines.
                        endIconRes?.let { iconRes ->
                            it.contactsHeaderActionCellEndIcon.setImageResource(iconRes)
                        }
                    }
                SelectedLayout.Actionable(binding)
            }
            HeaderConfig.EMPTY -> {
                // Currently this config only applies to non-actionable cells
                val binding = ContactsHeaderCellBinding.inflate(layoutInflater, this, true).also {
                    it.contactsHeaderCellText.visibility = View.GONE
                    it.contactsListNoSearchResults.visibility = View.VISIBLE
                }
                SelectedLayout.Standard(binding)
            }
        }

        // DEFAULT and BADGED share the default row height; ACTION and EMPTY use the action row
        // height.
        val heightIdRes = when (headerConfig) {
            HeaderConfig.DEFAULT, HeaderConfig.BADGED -> R.dimen.contacts_header_default_row_height
            HeaderConfig.ACTION, HeaderConfig.EMPTY -> R.dimen.contacts_header_action_row_height
        }

        // getDimension returns pixels as a float, and toInt() truncates the value for the fixed
        // row height.
        layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimension(heightIdRes).toInt(),
                )

        // Per-config setup that runs after inflation. BADGED and EMPTY call methods that read
        // _selectedLayout, so this step must stay after its assignment.
        when (headerConfig) {
            HeaderConfig.DEFAULT -> {
                pass
            }
            HeaderConfig.BADGED -> {
                refreshSuggestionBadge()
            }
            HeaderConfig.ACTION -> {
                pass
            }
            HeaderConfig.EMPTY -> {
                hideDivider()
            }
        }
    }

    /**
     * Only the standard layout has a divider to hide; on an action cell this does nothing.
     */
    fun hideDivider() {
        when (val selectedLayout = _selectedLayout) {
            is SelectedLayout.Standard -> {
                selectedLayout.viewBinding.divider.visibility = View.GONE
            }
            is SelectedLayout.Actionable -> {
                pass
            }
        }
    }

    /**
     * Affects only action cells. badgeText is applied only when showing, so hiding leaves the
     * previous text in the view.
     */
    fun toggleActionBadge(show: Boolean, badgeText: String = "") {
        when (val selectedLayout = _selectedLayout) {
            is SelectedLayout.Standard -> {
                pass
            }
            is SelectedLayout.Actionable -> {
                with(selectedLayout.viewBinding.contactsHeaderActionBadge) {
                    if (show) {
                        visibility = View.VISIBLE
                        text = badgeText
                    } else {
                        visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Shows the localized new-suggestions badge while INVITE_CONTACT_SUGGESTED_SHOULD_BADGE is
     * true. That is the flag ContactsBadgeController sets when invite suggestions appear after the
     * badge period. The cell does not observe Preferences, so call this again after the flag
     * changes. Action cells are left unchanged.
     */
    fun refreshSuggestionBadge() {
        when (val selectedLayout = _selectedLayout) {
            is SelectedLayout.Standard -> {
                with(selectedLayout.viewBinding.contactsHeaderBadge) {
                    if (Preferences.getInstance().getBoolean(
                            "INVITE_CONTACT_SUGGESTED_SHOULD_BADGE"
                        )
                    ) {
                        visibility = View.VISIBLE
                        text = _root.context.getString(
                            R.string.contacts_header_new_suggested_contacts_badge
                        )
                    } else {
                        visibility = View.GONE
                    }
                }
            }
            is SelectedLayout.Actionable -> {
                pass
            }
        }
    }
}
