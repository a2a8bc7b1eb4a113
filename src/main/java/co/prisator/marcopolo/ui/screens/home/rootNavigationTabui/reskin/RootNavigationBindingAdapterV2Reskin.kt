/*
 * Inflates the reskinned root navigation layout into the given parent and exposes its bottom tabs,
 * keyline and onboarding prompt through the adapter interface. At construction the four fragment
 * containers share one outline provider that clips them so only their bottom corners are rounded.
 */
package co.prisator.marcopolo.ui.screens.home.rootNavigationTabui.reskin

import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import co.prisator.marcopolo.databinding.RootNavigationViewV2ReskinBinding
import co.prisator.marcopolo.databinding.SecondsBottomNavPromptBinding
import com.google.android.material.tabs.TabLayout

class RootNavigationBindingAdapterV2Reskin(parent: ViewGroup) : RootNavigationBindingAdapter {
    /**
     * Inflating with attachToParent true adds the layout to parent at once, so it must not be
     * added to a parent again.
     */
    val viewBinding = RootNavigationViewV2ReskinBinding.inflate(LayoutInflater.from(parent.context), parent, true)
    /**
     * 16dp converted to pixels and truncated, e.g. density 2.75 gives 44px.
     */
    private val cornerRadiusPx = (16 * parent.context.resources.displayMetrics.density).toInt()

    /**
     * Reads the view size on every call, so one instance serves all four containers whatever their
     * sizes.
     */
    private val roundedBottomOutlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Use negative top to extend clipping upward so bottom corners stay rounded
            outline.setRoundRect(0, -cornerRadiusPx, view.width, view.height, cornerRadiusPx.toFloat())
        }
    }

    /**
     * Without clipToOutline the outline would only shape shadows and would not clip the fragment
     * content.
     */
    init {
        viewBinding.apply {
            rootNavigationHomeFragmentStub.apply {
                outlineProvider = roundedBottomOutlineProvider
                clipToOutline = true
            }
            rootNavigationPeopleFragmentStub.apply {
                outlineProvider = roundedBottomOutlineProvider
                clipToOutline = true
            }
            rootNavigationContentCardsFragmentStub.apply {
                outlineProvider = roundedBottomOutlineProvider
                clipToOutline = true
            }
            rootNavigationSettingsFragmentStub.apply {
                outlineProvider = roundedBottomOutlineProvider
                clipToOutline = true
            }
        }
    }

    override val navBottomTabs: TabLayout
        get() = viewBinding.navBottomTabs
    override val navBottomTabsKeyline: View
        get() = viewBinding.navBottomTabsKeyline

    override val rootNavigationSecondsOnboardingPrompt: SecondsBottomNavPromptBinding
        get() = viewBinding.rootNavigationSecondsOnboardingPrompt
}
