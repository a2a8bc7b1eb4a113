package co.prisator.marcopolo.ui.screens.userSettings.settings

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SettingsListItemBinding

/**
 * Presents a list item supporting an icon, title, subtitle, badge, and separators.
 *
 * Subtitle and icon will automatically dictate view visibility, so visibility must not be
 * explicitly set.
 */
@StabilityInferred(parameters = 0)
class SettingsListItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
    /**
     * Passing this as the parent attaches the inflated children directly to this layout.
     */
    private val _binding: SettingsListItemBinding = SettingsListItemBinding.inflate(LayoutInflater.from(context), this)

    /** Controls the style of the list item's bottom separator. */
    var bottomSeparatorStyle: BottomSeparatorStyle
        get() =
            with(_binding.settingListItemSeparatorBottom) {
                // Visibility is checked first, so a hidden separator reads GONE whatever its
                // constraints are.
                when {
                    visibility != View.VISIBLE -> BottomSeparatorStyle.GONE

                    // if start is aligned to parent then it's "full width"
                    (layoutParams as LayoutParams).startToStart == LayoutParams.PARENT_ID -> BottomSeparatorStyle.FULL_WIDTH

                    // For any other configuration we assume it's "indented"
                    else -> BottomSeparatorStyle.INDENTED
                }
            }
        set(value) {
            with(_binding.settingListItemSeparatorBottom) {
                when (value) {
                    BottomSeparatorStyle.GONE -> {
                        // Constraints are left as they were. Both visible styles below therefore
                        // set startToStart themselves.
                        visibility = GONE
                    }

                    BottomSeparatorStyle.FULL_WIDTH -> {
                        visibility = VISIBLE

                        updateLayoutParams<LayoutParams> {
                            startToStart = LayoutParams.PARENT_ID
                        }
                    }

                    BottomSeparatorStyle.INDENTED -> {
                        visibility = VISIBLE

                        updateLayoutParams<LayoutParams> {
                            // Indented means the separator starts where the title starts.
                            startToStart = _binding.settingListItemTitle.id
                        }
                    }
                }
            }
        }

    /** Supports setting the visibility of a badge. */
    var badgeVisible: Boolean
        get() = _binding.settingsListItemBadge.visibility == View.VISIBLE
        set(value) {
            _binding.settingsListItemBadge.visibility = if (value) View.VISIBLE else View.GONE
        }

    /** Supports getting and setting the list item's icon. */
    var icon: Drawable?
        get() = _binding.settingListItemIcon.drawable
        set(value) {
            with(_binding.settingListItemIcon) {
                setImageDrawable(value)
                visibility = if (value == null) View.GONE else View.VISIBLE
            }
        }

    /** Supports getting and setting the list item subtitle. */
    var subtitle: CharSequence?
        get() = _binding.settingListItemSubtitle.text
        set(value) {
            with(_binding.settingListItemSubtitle) {
                text = value
                // An empty subtitle hides the view as well as a null one.
                visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }

    /** Supports getting and setting the list item subtitle's text color. */
    @get:ColorInt
    var subtitleTextColor
        get() = _binding.settingListItemSubtitle.currentTextColor
        set(value) {
            _binding.settingListItemSubtitle.setTextColor(value)
        }

    /** Supports getting and setting the list item's title text. */
    var title: CharSequence?
        get() = _binding.settingListItemTitle.text
        set(value) {
            _binding.settingListItemTitle.text = value
        }

    /** Supports setting the visibility of the top separator. */
    var topSeparatorVisible: Boolean
        get() = _binding.settingListItemSeparatorTop.visibility == View.VISIBLE
        set(value) {
            _binding.settingListItemSeparatorTop.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * Declaration order is the ordinal read from XML, so reordering these changes what existing
     * layouts mean.
     */
    enum class BottomSeparatorStyle {
        GONE,
        FULL_WIDTH,
        INDENTED,
    }

    /**
     * The properties set here have no backing fields and write straight to the bound views. A
     * property added later with its own initializer, declared below this block, would run after it
     * and overwrite the XML value.
     */
    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.walter))

        val attributes =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.SettingsListItem,
                0,
                0
            )
        // Get data out of XML: bottom separator style, icon, subtitle, title, top separator visibility
        val index = attributes.getInteger(0, -1)
        if (index != -1) {
            bottomSeparatorStyle = BottomSeparatorStyle.values()[index]
        }
        // A missing icon or subtitle gives null, and the setters then hide those views.
        icon = attributes.getDrawable(1)
        subtitle = attributes.getText(2)
        title = attributes.getText(3)
        // When the attribute is absent, the default is the visibility already set in the layout.
        topSeparatorVisible = attributes.getBoolean(4, topSeparatorVisible)
        // The typed array must be recycled after its last read and not used afterwards.
        attributes.recycle()
    }
}
