/*
 * Combines the title, image URL and subscription level user interfaces into one user avatar type.
 */
package co.prisator.datalayer.user.domain

import co.prisator.contracts.datalayer.user.UserSubscriptionLevelInfo
import co.prisator.datalayer.user.UserImageUrlInfo
import co.prisator.datalayer.user.UserTitleInfo

interface UserAvatarInfo:
        UserTitleInfo,
        UserImageUrlInfo,
        UserSubscriptionLevelInfo
