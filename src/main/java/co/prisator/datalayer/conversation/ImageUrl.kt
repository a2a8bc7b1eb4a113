package co.prisator.datalayer.conversation

data class ImageUrl(
    val placeHolder: Int,
    val url: String? = null,
    val avatarId: Int = 0,
)
