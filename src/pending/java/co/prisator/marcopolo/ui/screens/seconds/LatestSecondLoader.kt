/*
 * Reads the user's seconds subscription from the database and reports its latest Second, with the
 * unwatched state, through a completion callback. queryForData builds an anonymous
 * PreparedQueryLoader and sets its query. It keeps that loader so stop can clear the query and
 * halt it. Rows are mapped in the background callback, and the result or null is posted to the
 * main thread.
 */
package co.prisator.marcopolo.ui.screens.seconds

import android.database.Cursor
import androidx.fragment.app.FragmentActivity
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.models.SecondsSubscription
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ormlite.PreparedQueryLoader
import co.prisator.marcopolo.ormlite.QueryLoader
import co.prisator.marcopolo.utils.pass
import com.j256.ormlite.android.AndroidDatabaseResults
import com.j256.ormlite.stmt.PreparedQuery

class LatestSecondLoader(
    val mustBeUnwatched: Boolean, // Return null if latest Second has been viewed
    val user: User,
    val activity: FragmentActivity
) : QueryLoader<LatestSecond> {

    /**
     * Each queryForData call overwrites this field, so stop affects only the most recently created
     * loader.
     */
    private var _subscriptionQueryLoader: PreparedQueryLoader<SecondsSubscription>? = null

    override fun queryForData(completionHandler: (data: LatestSecond?) -> Unit) {
        val secondsSubscriptionDao = CommonDaoManager.getInstance().secondsSubscriptionDao

        with(object : PreparedQueryLoader<SecondsSubscription>(activity, secondsSubscriptionDao) {
            override fun onLoadFinished(cursor: Cursor?, query: PreparedQuery<SecondsSubscription>?) {
                // Results are delivered from the background callback instead.
                pass
            }

            override fun onResultsLoadedInBackground(cursor: Cursor?, query: PreparedQuery<SecondsSubscription>?) {
                // Only the first row is used; an empty or null cursor reports null.
                if (cursor != null && cursor.moveToFirst()) {
                    val subscription = query?.mapRow(
                        AndroidDatabaseResults(
                            cursor,
                            secondsSubscriptionDao.objectCache,
                            true
                        )
                    )
                    PlatformUtils.runOnMain {
                        // With mustBeUnwatched true and unviewedCount 0, the result is null. With
                        // it false and a count of 0, the result is a LatestSecond whose
                        // isUnwatched is false.
                        if (subscription != null && (!mustBeUnwatched || subscription.unviewedCount > 0)) {
                            completionHandler(
                                LatestSecond(
                                    subscription.latestSecond!!,
                                    subscription.unviewedCount > 0
                                )
                            )
                        } else {
                            completionHandler(null)
                        }
                    }
                } else {
                    PlatformUtils.runOnMain { completionHandler(null) }
                }
            }

            override fun onLoaderReset() {
                // Unlike the other paths, this calls the handler directly rather than through
                // runOnMain.
                completionHandler(null)
            }
        }) {
            setQuery(SecondsSubscription.getAllForPublisherPreparedQuery(user, true))
            // Stored so stop can reach this loader later.
            _subscriptionQueryLoader = this
        }
    }

    override fun stop() {
        _subscriptionQueryLoader?.let {
            // Does nothing if queryForData has never run; otherwise the query is cleared before
            // stopping.
            it.setQuery(null)
            it.stop()
        }
    }
}
