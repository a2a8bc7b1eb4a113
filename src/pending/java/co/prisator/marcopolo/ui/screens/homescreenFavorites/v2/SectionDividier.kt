/*
 * A Groupie item that inflates the favorites footer layout and fills in no data, so every instance
 * looks the same.
 */
package co.prisator.marcopolo.ui.screens.homescreenFavorites.v2

import android.view.View
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.HomescreenListFavoritesFooterBinding
import co.prisator.marcopolo.utils.pass
import com.xwray.groupie.viewbinding.BindableItem

class SectionDividier : BindableItem<HomescreenListFavoritesFooterBinding>() {
  override fun initializeViewBinding(view: View) = HomescreenListFavoritesFooterBinding.bind(view)

  /**
   * Ignores both the binding and the position.
   */
  override fun bind(viewBinding: HomescreenListFavoritesFooterBinding, position: Int) = pass

  override fun getLayout(): Int = R.layout.homescreen_list_favorites_footer
}
