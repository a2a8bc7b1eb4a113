/*
 * Declares the view contract for the home app bar. It exposes a set of views plus a layout
 * resource id, and one method that switches the logo between three title modes.
 */
package co.prisator.marcopolo.ui.screens.home.main.ui.reskin

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.prisator.home_screen.globalsearch.ui.GlobalSearchBarView

interface AppBarLayoutAdapter {
    val root: View
    val toolbarLayout: CollapsingToolbarLayout
    val tabLayout: TabLayout
    val toolbar: Toolbar
    val toolbarSubTitle: TextView
    val toolbarProgress: View
    val toolbarTitleGroup: View
    val toolbarConnectionText: TextView
    val toolbarProLogo: ImageView
    val bannerContainerLayout: LinearLayout
    val tabLayoutResource: Int
    val searchBar: GlobalSearchBarView

    fun setTitleMode(mode: TitleMode)

    /**
     * Closed set of three singleton modes. Callers pass Free, Plus or Pro, and implementations
     * match each one with its own when branch.
     */
    sealed class TitleMode {
        object Free : TitleMode()
        object Plus : TitleMode()
        object Pro : TitleMode()
    }
}
