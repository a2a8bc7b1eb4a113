/*
 * Keeps a Room table of seconds subscriptions, one per publisher, in step with server responses
 * and exposes it as Flows that re-emit when the table changes. A full sync runs through
 * process(SecondsSubscriptionsDTO): rows for publishers missing from the response are deleted,
 * then each subscription stores its publisher through UserDao and its newest second or card
 * through SecondDao before its own row is upserted with that content's added time. The read
 * queries sort subscriptions into watched and unwatched by comparing latestSecondAdded with
 * viewed. The collaborator DAOs come from RoomStack.database, so that database must exist before
 * process is called.
 */
package co.prisator.marcopolo.datalayer.repository.secondsSubscription

import androidx.annotation.VisibleForTesting
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.seconds.data.CardDTO
import co.prisator.datalayer.seconds.data.SecondDTO
import co.prisator.datalayer.seconds.data.SecondsSubscriptionDTO
import co.prisator.datalayer.seconds.data.SecondsSubscriptionRoom
import co.prisator.datalayer.seconds.data.SecondsSubscriptionsDTO
import co.prisator.datalayer.seconds.data.SubscriptionType
import co.prisator.datalayer.user.UserDao
import co.prisator.datalayer.user.UserXid
import co.prisator.marcopolo.datalayer.repository.second.SecondDao
import co.prisator.marcopolo.datalayer.room.RoomStack
import co.prisator.marcopolo.datalayer.room.entities.seconds.SecondsSubscriptionWithUserRoom

import kotlinx.coroutines.flow.Flow

@Dao
abstract class SecondsSubscriptionDao : LogProducer {

    /**
     * Custom getter, so every access calls secondDao() again instead of holding one instance.
     */
    val secondCreator: SecondDao get() = RoomStack.database.secondDao()
    val userProcessor: UserDao get() = RoomStack.database.userDao

    /**
     * Room returns the new row id, or -1 when a conflicting row makes IGNORE skip the insert.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insert(secondsSubscriptionRoom: SecondsSubscriptionRoom): Long
    /**
     * Conflicting rows are skipped silently and never updated.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insert(secondsSubscriptionRoom: Array<SecondsSubscriptionRoom>)
    /**
     * Finds the existing row by the entity's primary key and overwrites every column.
     */
    @Update
    abstract suspend fun update(rows: SecondsSubscriptionRoom)

    // Insert is ignored (-1) when the row already exists, so fall back to an update
    @Transaction
    open suspend fun upsert(rows: SecondsSubscriptionRoom) =
        if (insert(rows) == -1L) {
            update(rows)
        } else {
            // Gives both branches the type Unit, so upsert returns Unit either way.
            Unit
        }

    /**
     * The delete runs before any insert so that publishers left out of the response drop out. For
     * example, local rows A, B, C and a response with B, D leave B updated, D inserted, and A and
     * C removed. An empty response deletes every row.
     */
    @Transaction
    open suspend fun process(subscriptionsInfo: SecondsSubscriptionsDTO) {
        val subscriptions = subscriptionsInfo.subscriptions
        deleteAllExcept(subscriptions.map { it.userXid })
        subscriptions.forEach { receivedSubscription -> process(receivedSubscription) }
    }

    @Transaction
    open suspend fun process(subscription: SecondsSubscriptionDTO) {
        // Stores the publisher user before the subscription, so queries that load a subscription
        // together with its user can find it.
        userProcessor.process(subscription.publisher)
        val latestSecond: SecondDTO? = subscription.latestSecond
        val latestCard: CardDTO? = subscription.latestCard
        // When both are present the newer by added wins, and ties go to the card because the test
        // is strict. Second 200 and card 150 pick the second; 150 and 150 pick the card.
        val latestContent = if (latestSecond != null && latestCard != null) {
            log.warn("Response contained latest_second and latest_card, but subscription should only have one for user id: ${subscription.userXid}")
            if (latestSecond.added > latestCard.added) {
                secondCreator.processSecondUpsert(latestSecond, subscription.userXid, false)
            } else {
                secondCreator.processCardUpsert(latestCard, subscription.userXid, false)
            }
        } else if (latestSecond != null) {
            secondCreator.processSecondUpsert(latestSecond, subscription.userXid, false)
        } else if (latestCard != null) {
            secondCreator.processCardUpsert(latestCard, subscription.userXid, false)
        } else {
            log.debug("No latest second found for subscription with user id: ${subscription.userXid}")
            null
        }

        // latestContent is null only when neither a second nor a card came in, so null is passed
        // as the added time.
        val subscriptionRoom = SecondsSubscriptionRoom(subscription, latestContent?.added)

        // For a known publisher, upsert replaces all stored columns with the values built from the
        // DTO, viewed and isHidden included.
        upsert(subscriptionRoom)
    }

    @Transaction
    @Query("""SELECT * FROM SecondsSubscriptionRoom""")
    abstract fun getAllSubscriptionsWithUser(): Flow<List<SecondsSubscriptionWithUserRoom>>

    /**
     * In SQLite NULL sorts lowest, so rows without a latestSecondAdded come last in this DESC
     * order.
     */
    @Transaction
    @Query(
        """
        SELECT * FROM SecondsSubscriptionRoom
        WHERE isHidden = :isHidden
        ORDER BY latestSecondAdded DESC
        """,
    )
    abstract fun getAllSubscriptionsWithUsers(
        isHidden: Boolean,
    ): Flow<List<SecondsSubscriptionWithUserRoom>>

    @Transaction
    @Query(
        """
        SELECT * FROM SecondsSubscriptionRoom
        WHERE subscriptionType = :subscriptionType
        """,
    )
    abstract fun getAllSubscriptionsWithUsersByType(
        subscriptionType: SubscriptionType,
    ): Flow<List<SecondsSubscriptionWithUserRoom>>

    @Query("""SELECT * FROM SecondsSubscriptionRoom""")
    abstract fun getAllSubscriptions(): Flow<List<SecondsSubscriptionRoom>>
    @Query("""SELECT * FROM SecondsSubscriptionRoom WHERE isHidden = :isHidden""")
    abstract fun getAllSubscriptions(isHidden: Boolean): Flow<List<SecondsSubscriptionRoom>>
    @Query(
        """
            SELECT * FROM SecondsSubscriptionRoom
            WHERE userXid IN (:publisherXids)
            AND isHidden = :isHidden
        """,
    )
    abstract fun getAllByPublisherXidsAndIsHidden(publisherXids: List<String>, isHidden: Boolean):
        Flow<List<SecondsSubscriptionRoom>>
    @Query("""SELECT * FROM SecondsSubscriptionRoom WHERE userXid IN (:publisherXids)""")
    abstract fun getSubscriptions(publisherXids: List<String>): Flow<List<SecondsSubscriptionRoom>>
    /**
     * Emits null while no row exists for the publisher.
     */
    @Query("""SELECT * FROM SecondsSubscriptionRoom WHERE userXid = :publisherXid LIMIT 1""")
    abstract fun getSubscription(publisherXid: String): Flow<SecondsSubscriptionRoom?>
    @Query("""SELECT * FROM SecondsSubscriptionRoom WHERE userXid = :userXid LIMIT 1""")
    @Transaction
    abstract fun getSubscriptionWithUser(userXid: UserXid): Flow<SecondsSubscriptionWithUserRoom?>
    /**
     * Matches only when both the publisher and the subscription type agree.
     */
    @Query("""SELECT * FROM SecondsSubscriptionRoom WHERE userXid = :publisherXid AND subscriptionType = :subscriptionType LIMIT 1""")
    abstract fun getSubscription(
        publisherXid: String,
        subscriptionType: SubscriptionType,
    ): Flow<SecondsSubscriptionRoom?>

    @Query(
        """
        SELECT * FROM SecondsSubscriptionRoom
        WHERE userXid = :publisherXid AND subscriptionType = :subscriptionType AND isHidden = :isHidden
        LIMIT 1
        """,
    )
    abstract fun getSubscription(
        publisherXid: String,
        subscriptionType: SubscriptionType,
        isHidden: Boolean,
    ): Flow<SecondsSubscriptionRoom?>

    @Query(
        """
        SELECT * FROM SecondsSubscriptionRoom
        WHERE subscriptionType = :subscriptionType
        """,
    )
    abstract fun getAllBySubscriptionType(subscriptionType: SubscriptionType): Flow<List<SecondsSubscriptionRoom>>

    /**
     * Unwatched means latestSecondAdded > viewed. With viewed 100, an added time of 150 counts and
     * 100 does not. A NULL latestSecondAdded fails both this test and the watched one. Hidden rows
     * are left out.
     */
    @Transaction
    @Query("""SELECT * FROM SecondsSubscriptionRoom WHERE latestSecondAdded > viewed AND latestSecondAdded >= :timestamp AND isHidden = '0' ORDER BY latestSecondAdded DESC""")
    abstract fun getUnwatchedAfterTimestampWithUser(timestamp: Long): Flow<List<SecondsSubscriptionWithUserRoom>>

    @Transaction
    @Query("""SELECT * FROM SecondsSubscriptionRoom WHERE latestSecondAdded > viewed AND isHidden = '0' ORDER BY latestSecondAdded DESC""")
    abstract fun getUnwatchedWithUser(): Flow<List<SecondsSubscriptionWithUserRoom>>

    /**
     * Unlike the WithUser variant, this query also includes hidden subscriptions.
     */
    @Query("""SELECT * FROM SecondsSubscriptionRoom WHERE latestSecondAdded > viewed ORDER BY latestSecondAdded DESC""")
    abstract fun getUnwatchedSubscriptions(): Flow<List<SecondsSubscriptionRoom>>

    /**
     * Emits a new count whenever the table changes. The ORDER BY has no effect on a single COUNT
     * row.
     */
    @Query("""SELECT COUNT(*) FROM SecondsSubscriptionRoom WHERE latestSecondAdded > viewed ORDER BY latestSecondAdded DESC""")
    abstract fun getUnwatchedSubscriptionsCount(): Flow<Int>

    /**
     * Watched uses the opposite test, latestSecondAdded <= viewed.
     */
    @Query("""SELECT * FROM SecondsSubscriptionRoom WHERE latestSecondAdded <= viewed ORDER BY latestSecondAdded DESC""")
    abstract fun getWatchedSubscriptions(): Flow<List<SecondsSubscriptionRoom>>

    @Transaction
    @Query("""SELECT * FROM SecondsSubscriptionRoom WHERE latestSecondAdded <= viewed  AND isHidden = '0' ORDER BY latestSecondAdded DESC""")
    abstract fun getWatchedWithUser(): Flow<List<SecondsSubscriptionWithUserRoom>>

    /**
     * Partial update: Room finds the row by the primary-key field in SubscriptionSettings and
     * writes only these columns, so latestSecondAdded keeps its value.
     */
    @Update(entity = SecondsSubscriptionRoom::class)
    abstract suspend fun updateSettings(settings: SubscriptionSettings)

    /**
     * With an empty list, NOT IN () is true for every row, so the table is emptied.
     */
    @Query("DELETE FROM SecondsSubscriptionRoom WHERE userXid NOT IN (:publisherXids)")
    abstract suspend fun deleteAllExcept(publisherXids: List<String>)

    @VisibleForTesting
    @Query("""DELETE FROM SecondsSubscriptionRoom""")
    abstract suspend fun nuke()

    /**
     * Only moves viewed forward. It returns the number of changed rows, which is 0 when the
     * publisher has no row or time is not later. Viewed 500 with time 400 gives 0.
     */
    @Query("UPDATE SecondsSubscriptionRoom SET viewed = :time WHERE userXid = :publisherXid AND viewed < :time")
    abstract suspend fun updateViewedAt(publisherXid: String, time: Long): Int

    /**
     * Not suspend, so it runs and blocks on the calling thread.
     */
    @Delete
    abstract fun delete(subscription: SecondsSubscriptionRoom)

    /**
     * The subset of subscription columns that updateSettings writes.
     */
    data class SubscriptionSettings(
        val userXid: String,
        val isHidden: Boolean,
        val muteSecondsAdd: Boolean,
        val muteSecondsAddManual: Boolean?,
        val viewed: Long,
    ) {
        // Copies the settings fields from a server DTO so they can be applied without touching
        // latestSecondAdded.
        constructor(subscription: SecondsSubscriptionDTO) : this(
            subscription.userXid,
            subscription.isHidden,
            subscription.muteSecondsAdd,
            subscription.muteSecondsAddManual,
            subscription.viewed,
        )
    }
}
