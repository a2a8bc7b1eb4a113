/*
 * Assembles the carousel from a pager and a tab strip kept in step with it. The adapter fills the
 * pager with the splash page plus every enum page. Setup runs once in init, after the binding
 * property has inflated the layout, because both children are read from that binding.
 */
package co.prisator.marcopolo.ui.screens.plusFeaturesCarousel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import co.prisator.marcopolo.databinding.MarcoPoloPlusFeaturesCarouselViewBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class MarcoPoloPlusFeaturesCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val _viewBinding = MarcoPoloPlusFeaturesCarouselViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val _viewPager: ViewPager2 get() = _viewBinding.plusFeaturesCarouselViewPager
    private val _tabLayout: TabLayout get() = _viewBinding.plusFeaturesCarouselTabLayout

    init {
        // With the three constants, the pager holds four pages, so the tab strip shows four tabs.
        val plusFeaturePages = MarcoPoloPlusFeatureCarouselPage.values()
        _viewPager.adapter = MarcoPoloPlusFeaturesCarouselRecyclerAdapter(plusFeaturePages)
        val view = this

        // TabLayoutMediator builds one tab for each adapter item, so attach() comes after the
        // adapter is set; it throws IllegalStateException if the pager has no adapter.
        TabLayoutMediator(
            view._tabLayout,
            view._viewPager
        ) { tab, _ ->
            view._viewPager.setCurrentItem(tab.position, true)
        }.attach()
    }
}
