/*
 * Computes user behavior analytic values over a look-back interval by querying stored playback,
 * record and invite events created after the interval's control date. get chooses the query for
 * each property and pairs the result with that property's analytic name. all does this for every
 * UserBehaviorProperty value. Each query result is read synchronously through synchronouslyOnMain.
 */
package co.prisator.marcopolo.logging.userBehavior

import co.prisator.hbmx.tasks.TaskObservable
import co.prisator.marcopolo.analytics.AnalyticProperty
import co.prisator.marcopolo.models.InviteEvent
import co.prisator.marcopolo.models.PlaybackEvent
import co.prisator.marcopolo.models.RecordEvent

class UserBehaviorProperties {

    operator fun get(property: UserBehaviorProperty, interval: UserBehaviorInterval): UserBehaviorAnalyticProperty {
        val controlDate = interval.controlDate.time
        val value = when (property) {
            UserBehaviorProperty.MINUTES_PLAYED_ONE_ON_ONE -> minutes(PlaybackEvent.getAllOneOnOnesCreatedAfter(controlDate))
            UserBehaviorProperty.MINUTES_PLAYED_GROUPS_AND_BROADCASTS -> minutes(PlaybackEvent.getAllGroupsAndBroadcastsCreatedAfter(controlDate))
            UserBehaviorProperty.MINUTES_RECORDED_ONE_ON_ONE -> minutes(RecordEvent.getAllOneOnOnesCreatedAfter(controlDate))
            UserBehaviorProperty.MINUTES_RECORDED_GROUPS_AND_BROADCASTS -> minutes(RecordEvent.getAllGroupsAndBroadcastsCreatedAfter(controlDate))
            // Invites are counted rather than timed.
            UserBehaviorProperty.INVITES_SENT -> InviteEvent.getAllCreatedAfter(controlDate).synchronouslyOnMain.size
        }
        return UserBehaviorAnalyticProperty(property.analyticName(interval), value)
    }

    fun all(interval: UserBehaviorInterval): List<AnalyticProperty> =
        UserBehaviorProperty.values().map {
            get(it, interval)
        }

    private fun <T : PlaybackRecordEventIntf> minutes(taskObservable: TaskObservable<List<T>>): Int {
        val total = taskObservable
            .synchronouslyOnMain
            .fold(0) { acc, item ->
                acc + item.duration.seconds.toInt()
            }
        // Whole seconds are summed per event, with sub-second parts dropped, and the total is
        // rounded to the nearest minute; e.g. 89 s gives 1, and 150 s gives 2 because rint rounds
        // halves to even.
        val seconds = total.toFloat()
        return Math.rint(seconds / 60.0).toInt()
    }
}
