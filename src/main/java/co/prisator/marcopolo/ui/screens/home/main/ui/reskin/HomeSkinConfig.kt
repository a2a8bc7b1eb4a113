/*
 * Selects the home screen skin. Its factories always return the V2 reskin adapters, and its theme
 * methods apply one of three system bar themes to a non-null activity. As a singleton object, it
 * computes the feature flag it reads once per process and shares it with all callers.
 */
package co.prisator.marcopolo.ui.screens.home.main.ui.reskin

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import co.prisator.common.utils.applySystemBarsTheme
import co.prisator.contracts.home.ui.HomeSkinConfigIntf
import co.prisator.designsystem.themes.SystemBarsTheme
import co.prisator.marcopolo.R
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.home.rootNavigationTabui.reskin.RootNavigationBindingAdapter
import co.prisator.marcopolo.ui.screens.home.rootNavigationTabui.reskin.RootNavigationBindingAdapterV2Reskin

object HomeSkinConfig : HomeSkinConfigIntf {

    /**
     * Evaluated on the first read of reskinNewChat and cached afterwards, so later changes to the
     * flag are not seen.
     */
    private val reskinNewChatDelegate = lazy { FeatureManager.newChatReskin.get() }
    val reskinNewChat: Boolean by reskinNewChatDelegate

    fun createHomeFragmentAdapter(inflater: LayoutInflater, container: ViewGroup?): HomeFragmentBindingAdapter {
        return HomeFragmentBindingV2ReskinAdapter(inflater, container)
    }

    fun createRootNavigationAdapter(parent: ViewGroup): RootNavigationBindingAdapter {
        return RootNavigationBindingAdapterV2Reskin(parent)
    }

    override fun applyHomeSystemBarsTheme(activity: Activity?) {
        // A null activity makes the call a no-op, and the two theme methods below guard the same
        // way.
        if (activity == null) return
        activity.applySystemBarsTheme(SystemBarsTheme.HOME_RESKIN)
    }

    override fun applyPartialReskinSystemBars(activity: Activity?) {
        if (activity == null) return
        activity.applySystemBarsTheme(SystemBarsTheme.HOME_RESKIN_ONLY_BOTTOM)
    }

    override fun applySecondsSystemBarsTheme(activity: Activity?) {
        if (activity == null) return
        activity.applySystemBarsTheme(SystemBarsTheme.DARK)
    }

    fun getBottomTabLayout(): Int {
        return R.layout.bottom_nav_tab_layout_v2_reskin
    }

    fun getTopAppBarMenuIconsColor(): Int {
        return R.color.design_kit_light_mode_primary_text
    }
}
