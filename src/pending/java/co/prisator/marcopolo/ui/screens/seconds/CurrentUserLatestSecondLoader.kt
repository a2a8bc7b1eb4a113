/*
 * Loads the current user's latest Second through a PreparedQueryLoader and reports it to a
 * callback on the main thread. queryForData builds an anonymous loader whose background callback
 * turns the first cursor row into a Second. It then gives that loader the query chosen by the
 * scrapbookCards feature flag. stop shuts the loader down, so it must only be called after
 * queryForData.
 */
package co.prisator.marcopolo.ui.screens.seconds

import android.database.Cursor
import android.support.v4.app.FragmentActivity

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.Second
import co.prisator.marcopolo.ormlite.CommonDaoManager
import co.prisator.marcopolo.ormlite.PreparedQueryLoader
import co.prisator.marcopolo.ormlite.QueryLoader
import co.prisator.marcopolo.utils.pass

import com.j256.ormlite.android.AndroidDatabaseResults
import com.j256.ormlite.stmt.PreparedQuery

/**
 * Uses a PreparedQueryLoader to load the current user's latest Second.
 */
class CurrentUserLatestSecondLoader(val activity: FragmentActivity) : QueryLoader<LatestSecond> {

    /**
     * Set only by queryForData; because the property is lateinit, calling stop before then throws.
     */
    lateinit var _latestSecondQueryLoader: PreparedQueryLoader<Second>

    override fun queryForData(completionHandler:(LatestSecond?) -> Unit) {
        val secondDao = CommonDaoManager.getInstance().getSecondDao()
        _latestSecondQueryLoader = object : PreparedQueryLoader<Second>(activity, secondDao) {

            // A reset reports null, which differs from the LatestSecond(null, true) sent when
            // nothing is found.
            override fun onLoaderReset() {
                completionHandler(null)
            }

            // Results are delivered from onResultsLoadedInBackground
            override fun onLoadFinished(cursor: Cursor?, query: PreparedQuery<Second>?) = pass

            override fun onResultsLoadedInBackground(cursor: Cursor?, query: PreparedQuery<Second>?) {
                // A null or empty cursor and a row that cannot be mapped all end in the same
                // LatestSecond(null, true) result.
                if (cursor != null && cursor.moveToFirst()) {
                    val second = query?.let {
                        query.mapRow(AndroidDatabaseResults(cursor, secondDao.objectCache, true))
                    }

                    if (second != null) {
                        // Found results are posted to the main thread rather than handed to the
                        // callback from the background thread.
                        PlatformUtils.runOnMain(Runnable {
                            completionHandler(LatestSecond(second, false))
                        })
                    } else {
                        PlatformUtils.runOnMain(Runnable {
                            completionHandler(LatestSecond(null, true))
                        })
                    }
                } else {
                    PlatformUtils.runOnMain(Runnable {
                        completionHandler(LatestSecond(null, true))
                    })
                }
            }
        }

        val currentUserLatestSecondQuery = Second.getLatestForCurrentUser(
            FeatureManager.scrapbookCards.get()
        )
        _latestSecondQueryLoader.setQuery(currentUserLatestSecondQuery)
    }

    override fun stop() {
        _latestSecondQueryLoader.stop()
    }

}
