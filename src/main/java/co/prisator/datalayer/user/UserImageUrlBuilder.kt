/*
 * Resolves a user's image URL. An icon id takes priority and is turned into a URL by the REST API;
 * otherwise the stored photo URI is returned, and missing info gives null.
 */
package co.prisator.datalayer.user

import co.prisator.hbmx.mp.RestApiIntf

class UserImageUrlBuilder(
    private val userRoomDao: UserRoomDao,
    private val restApi: RestApiIntf
) {
    suspend fun build(userId: Long) = build(userRoomDao.getUserImageInfo(userId))

    fun build(userInfo: UserImageUrlInfo?): String? {
        if (userInfo == null) {
            return null
        }
        val iconId = userInfo.iconId
        return if (iconId != null) {
            restApi.iconUrlForImageID(iconId)
        } else {
            userInfo.photoURI
        }
    }
}
