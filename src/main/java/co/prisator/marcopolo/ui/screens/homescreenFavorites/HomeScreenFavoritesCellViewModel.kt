/*
 * An open favorites-cell view model that adds nothing to LatestSecondViewModel and passes the user
 * and query loader straight through.
 */
package co.prisator.marcopolo.ui.screens.homescreenFavorites

import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ormlite.QueryLoader
import co.prisator.marcopolo.ui.screens.seconds.LatestSecond
import co.prisator.marcopolo.ui.screens.seconds.LatestSecondViewModel

open class HomeScreenFavoritesCellViewModel(user: User, queryLoader: QueryLoader<LatestSecond>) :
    LatestSecondViewModel(user, queryLoader)
