/*
 * Extensions that give a Fresco SimpleDraweeView a new controller with animation autoplay on,
 * loading either an Android resource id or an animated emoji.
 */
package co.prisator.marcopolo.utils

import android.net.Uri
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis.AnimatedEmoji
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import java.io.File

fun SimpleDraweeView.setImageResourceId(resourceId: Int) {
    controller =
        Fresco.newDraweeControllerBuilder()
            .setUri(UriUtil.getUriForResourceId(resourceId))
            .setAutoPlayAnimations(true)
            .build()
}

fun SimpleDraweeView.setAnimatedEmoji(animatedEmoji: AnimatedEmoji) {
    val largeAsset: File? = animatedEmoji.getLargeWebpFile(context)
    val uri: Uri
    // Uses the large WebP file when getLargeWebpFile returns one and otherwise the bundled
    // smallAsset resource; each call replaces the view's current controller.
    if (largeAsset != null) {
        uri = Uri.fromFile(largeAsset)
    } else {
        uri = UriUtil.getUriForResourceId(animatedEmoji.smallAsset)
    }
    controller =
        Fresco.newDraweeControllerBuilder()
            .setUri(uri)
            .setAutoPlayAnimations(true)
            .build()
}
