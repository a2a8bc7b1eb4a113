/*
 * Wraps Compose content in a banner view. The inflated binding is attached to this view, and its
 * compose view renders the given content.
 */
package co.prisator.marcopolo.ui.screens.home.banners.core

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import co.prisator.marcopolo.databinding.ComposableBannerBinding

@SuppressLint("ViewConstructor")
open class Banner(context: Context, content: @Composable () -> Unit) : BannerView(context) {
    override val rootLayout: ViewGroup get() = viewBinding.root

    /**
     * Nothing needs preparing before showing.
     */
    override fun willShow() { }

    private val viewBinding = ComposableBannerBinding
        .inflate(LayoutInflater.from(context), this, true)
        .apply { composeView.setContent(content) }
}
