/*
 * Implements both home view contracts on top of generated layout bindings. The outer adapter
 * inflates the home layout once at construction and forwards each view property to that binding.
 * The nested app bar adapter binds to the included app bar view and forwards its properties to
 * that second binding. The only member that changes state is setTitleMode, which swaps the logo
 * image.
 */
package co.prisator.marcopolo.ui.screens.home.main.ui.reskin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.HomeFragmentAppBarLayoutV2ReskinBinding
import co.prisator.marcopolo.databinding.HomeFragmentV2ReskinBinding

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.prisator.home_screen.globalsearch.ui.GlobalSearchBarView

class HomeFragmentBindingV2ReskinAdapter(inflater: LayoutInflater, container: ViewGroup?) :
    HomeFragmentBindingAdapter {
    /**
     * The layout is inflated without attaching, so container only supplies layout params and
     * whoever takes root must add it to the hierarchy. A null container is accepted.
     */
    private val binding = HomeFragmentV2ReskinBinding.inflate(inflater, container, false)

    override val root: View
        get() = binding.root

    class AppBarV2ReskinAdapter(appBarView: View) : AppBarLayoutAdapter {
        /**
         * bind() wraps the already inflated app bar view instead of inflating a new one, so both
         * adapters hand out the same view instances.
         */
        private val appBarBinding: HomeFragmentAppBarLayoutV2ReskinBinding = HomeFragmentAppBarLayoutV2ReskinBinding.bind(appBarView)

        override val root: View
            get() = appBarBinding.root
        override val toolbarLayout: CollapsingToolbarLayout
            get() = appBarBinding.toolbarLayout
        override val tabLayout: TabLayout
            get() = appBarBinding.tabLayout
        override val toolbar: Toolbar
            get() = appBarBinding.toolbar
        override val toolbarSubTitle: TextView
            get() = appBarBinding.toolbarSubTitle
        override val toolbarProgress: View
            get() = appBarBinding.toolbarProgress
        override val toolbarTitleGroup: View
            get() = appBarBinding.toolbarTitleGroup
        override val toolbarConnectionText: TextView
            get() = appBarBinding.toolbarConnectionText
        override val toolbarProLogo: ImageView
            get() = appBarBinding.toolbarProLogo
        override val bannerContainerLayout: LinearLayout
            get() = appBarBinding.bannerContainerLayout
        /**
         * Unlike the other members, this is a constant layout resource id rather than a view taken
         * from the binding.
         */
        override val tabLayoutResource: Int
            get() = R.layout.home_tab_layout_v2_reskin
        override val searchBar: GlobalSearchBarView
            get() = appBarBinding.searchBar

        /**
         * Each mode sets a different drawable on toolbarProLogo, and no other app bar view is
         * touched.
         */
        override fun setTitleMode(mode: AppBarLayoutAdapter.TitleMode) {
            when (mode) {
                AppBarLayoutAdapter.TitleMode.Free -> appBarBinding.toolbarProLogo.setImageResource(R.drawable.img_logo_reskin_free)
                AppBarLayoutAdapter.TitleMode.Plus -> appBarBinding.toolbarProLogo.setImageResource(R.drawable.img_logo_reskin_plus)
                AppBarLayoutAdapter.TitleMode.Pro -> appBarBinding.toolbarProLogo.setImageResource(R.drawable.img_logo_pro)
            }
        }
    }

    /**
     * Built eagerly once, unlike the getter-backed properties. It must stay below binding because
     * property initializers run in declaration order, and binding would not yet be set if this
     * came first.
     */
    override val appBarAdapter: AppBarLayoutAdapter = AppBarV2ReskinAdapter(binding.appbarLayout.root)
    override val pager: ViewPager2
        get() = binding.pager
    override val tooltipTopContainerLayout: LinearLayout
        get() = binding.tooltipTopContainerLayout
    override val tooltipBottomContainerLayout: FrameLayout
        get() = binding.tooltipBottomContainerLayout
}
