/*
 * Declares the views a root navigation layout must expose: its bottom tab bar, keyline view and
 * onboarding prompt binding.
 */
package co.prisator.marcopolo.ui.screens.home.rootNavigationTabui.reskin

import android.view.View
import co.prisator.marcopolo.databinding.SecondsBottomNavPromptBinding
import com.google.android.material.tabs.TabLayout

interface RootNavigationBindingAdapter {
    val navBottomTabs: TabLayout
    val navBottomTabsKeyline: View
    val rootNavigationSecondsOnboardingPrompt: SecondsBottomNavPromptBinding
}
