package co.prisator.common.utils

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.graphics.Insets
import co.prisator.common.R
import co.prisator.common.databinding.SystemBarsProtectionLayoutBinding

/**
 * Layout that contains colored overlay views to protect content areas from system bars.
 *
 * Layout structure:
 * - statusBarProtection: Colored view at top for status bar area
 * - actionBarSpacer: Spacer whose height matches the action bar
 * - contentContainer: Container for the actual content
 * - navBarProtection: Colored view at bottom for navigation bar area
 */
class SystemBarsProtectionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RelativeLayout(context, attrs) {

    private val binding: SystemBarsProtectionLayoutBinding

    /**
     * Every instance gets the same fixed id.
     */
    init {
        // Set the container ID
        id = R.id.system_bars_protection_container
        // With attachToRoot set to true, the inflated views become children of this layout.
        // Binding must come after this, because it looks them up on this.
        LayoutInflater.from(context).inflate(R.layout.system_bars_protection_layout, this, true)
        binding = SystemBarsProtectionLayoutBinding.bind(this)
    }

    /**
     * Constructor for programmatic creation with content and action bar height.
     */
    constructor(
        context: Context,
        content: View,
        initialActionBarHeight: Int,
    ) : this(context) {
        setContent(content)
        setActionBarHeight(initialActionBarHeight)
    }

    /**
     * Replaces the content container's children with the given view.
     */
    fun setContent(view: View) {
        // Clearing first keeps at most one content child. addView throws if the view still has
        // another parent.
        binding.contentContainer.removeAllViews()
        binding.contentContainer.addView(view, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
    }

    /**
     * Sets the action bar spacer height.
     */
    fun setActionBarHeight(height: Int) {
        // Reassigning layoutParams requests a new layout, which in-place mutation alone would not
        // do. The cast requires the spacer's parent to be a RelativeLayout.
        binding.actionBarSpacer.layoutParams =
            (binding.actionBarSpacer.layoutParams as RelativeLayout.LayoutParams).apply {
                this.height = height
            }
    }

    /**
     * Applies system insets to the protection views.
     *
     * Status bar and nav bar protection views expand to match their respective
     * insets when protected, and collapse to zero height otherwise.
     */
    fun applySystemInsets(insets: Insets, protectTop: Boolean, protectBottom: Boolean) {
        // Status bar protection - matches status bar height
        binding.statusBarProtection.layoutParams =
            (binding.statusBarProtection.layoutParams as RelativeLayout.LayoutParams).apply {
                // With protectTop set, a 63px top inset gives a 63px view. Otherwise the view
                // collapses to 0.
                height = if (protectTop) insets.top else 0
            }

        // Nav bar protection - matches navigation bar height
        binding.navBarProtection.layoutParams =
            (binding.navBarProtection.layoutParams as RelativeLayout.LayoutParams).apply {
                // Uses only the bottom inset. Side insets are ignored here.
                height = if (protectBottom) insets.bottom else 0
            }
    }

    /**
     * Updates the status bar protection color.
     */
    fun updateStatusBarColor(colorRes: Int) {
        // Takes a color resource id, not a resolved color int.
        binding.statusBarProtection.setBackgroundResource(colorRes)
    }

    /**
     * Updates the navigation bar protection color.
     */
    fun updateNavBarColor(colorRes: Int) {
        binding.navBarProtection.setBackgroundResource(colorRes)
    }
}
