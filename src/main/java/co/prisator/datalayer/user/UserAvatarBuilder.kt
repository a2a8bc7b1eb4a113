/*
 * Builds an AvatarUser from stored user info. Names and phone are copied from the info, the image
 * URL comes from UserImageUrlBuilder and the subscription level from UserSubscriptionLevelBuilder.
 * The suspend overloads first load the info through userDao by xid or id.
 */
package co.prisator.datalayer.user

import co.prisator.contracts.datalayer.data.UserId
import co.prisator.contracts.datalayer.user.AvatarUser
import co.prisator.datalayer.user.domain.UserAvatarInfo

class UserAvatarBuilder(
    private val userImageUrlBuilder: UserImageUrlBuilder,
    private val userDao: UserDao,
    private val userSubscriptionLevelBuilder: UserSubscriptionLevelBuilder
) {
    fun build(info: UserAvatarInfo?): AvatarUser {
        return if (info != null) {
            AvatarUser(
                info.firstName,
                info.lastName,
                info.phone,
                userImageUrlBuilder.build(info),
                userSubscriptionLevelBuilder.build(info)
            )
        } else {
            // Null info, such as a null result from userDao.getBy, gives AvatarUser.empty instead
            // of failing.
            AvatarUser.empty
        }
    }

    suspend fun build(uxid: UserXid): AvatarUser = build(userDao.getBy(uxid))

    suspend fun build(uid: UserId): AvatarUser = build(userDao.getBy(uid))
}
