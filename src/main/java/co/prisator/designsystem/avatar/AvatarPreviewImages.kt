package co.prisator.designsystem.avatar

import android.annotation.SuppressLint
import android.content.Context

object AvatarPreviewImages {
    @SuppressLint("DiscouragedApi")
    fun getPreviewResourceId(
        context: Context,
        imageUrl: String?,
    ): Int? {
        // A missing URL yields no resource, which the caller treats as nothing to draw.
        if (imageUrl == null) return null
        // The avatar id is parsed from the URL, but no preview resource is looked up for it.
        Regex("www\\.user(\\d+)\\.com/file\\.jpg")
            .find(imageUrl)
            ?.groupValues?.get(1)?.toIntOrNull()
        return null
    }
}
