package co.prisator.marcopolo.ui.screens.home.conversationsList.contentcards.domain

import android.os.Parcel
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.home.conversationsList.contentcards.ui.HomeScreenContentCard
import co.prisator.marcopolo.ui.screens.home.conversationsList.contentcards.ui.HomeScreenContentCardType
import com.braze.Braze
import com.braze.coroutine.BrazeCoroutineScope
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.events.SdkDataWipeEvent
import com.braze.models.cards.CaptionedImageCard
import com.braze.ui.contentcards.handlers.IContentCardsUpdateHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Use cases for managing Braze content cards.
 * - [requestContentCards] for getting content cards from the SDK that were published
 * - Cards are passed to **getValidCards** for filtering
 * - Allows you to create a [HomeScreenContentCard] for the UI
 * - [clearAllCards] and [dismissCard] to undisplay cards that have been dismissed
 *
 * ### Logging
 * - [logCardImpression]
 * - [logCardClicked]
 *
 * ### Filtering
 * - When a card reaches its impression limits, filter it out
 */
class BrazeContentCardsUseCases(
    private val braze: Braze,
    private val analyticTracker: AnalyticTracker?,
    private val brazeContentCardsImpressionsTracker: BrazeContentCardsImpressionsTracker,
) {
    private var contentCardUpdatedSubscriber: IEventSubscriber<ContentCardsUpdatedEvent>? = null
    private var timeoutJob: Job? = null

    /**
     * Responsible for handling card updates from Braze.
     */
    private val defaultContentCardUpdatedHandler = object : IContentCardsUpdateHandler {
        override fun handleCardUpdate(contentCardUpdateEvent: ContentCardsUpdatedEvent): List<CaptionedImageCard> {
            val validCards = getValidCards(contentCardUpdateEvent)
            // Drops locally stored impression counts for cards that are no longer active, so the
            // tracker only keeps entries for current cards.
            brazeContentCardsImpressionsTracker.removeOldCards(
                activeCardIds = validCards.map { it.id },
            )
            analyticTracker?.track(
                AnalyticSchema.ContentCards.Load(
                    count = validCards.size,
                    cardTypes = validCards.map { it.campaignName },
                ),
            )
            return validCards
        }

        // The handler interface requires Parcelable; this handler holds no state, so nothing is
        // written.
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    /**
     * Whenever we want to recalculate the card view entities (eg. from [refreshContentCardViewEntities]), we emit this.
     */
    private val _refreshRenderingContentCardsViewEntities = MutableSharedFlow<Unit>()

    /**
     * Creates a [HomeScreenContentCard] from a [CaptionedImageCard]
     * so that it can be passed to the UI for ux consumption.
     *
     * When a ContentCard is dismissed or has been seen too many times, we remove it
     * from the ViewEntities, which the UI will display.
     */
    val contentCardViewEntities: Flow<List<HomeScreenContentCard>> by lazy {
        // Declared by lazy because _allValidCards is initialised further down; reading it while
        // the object is being built would find it still null. The onStart emit lets combine
        // produce a first list without waiting for a refresh, and each later refresh re-checks
        // impression limits, since the tracker's counts are not a flow and would not trigger this
        // by themselves.
        combine(
            _refreshRenderingContentCardsViewEntities.onStart { emit(Unit) },
            _allValidCards,
        ) { _, allValidCards ->
            allValidCards
                .filterNot { captionedImageCard ->
                    brazeContentCardsImpressionsTracker.isImpressionLimitReached(
                        cardId = captionedImageCard.id,
                        impressionLimit = captionedImageCard.impressionLimit,
                    )
                }.map { filtered ->
                    HomeScreenContentCard(
                        filtered.id,
                        filtered.campaignName,
                        filtered.imageUrl,
                        filtered.url.orEmpty(),
                        filtered.title,
                        filtered.contentCardType,
                    )
                }
        }
    }

    /**
     * Emits all valid cards.
     */
    private val _allValidCards: MutableStateFlow<List<CaptionedImageCard>> = MutableStateFlow(emptyList())

    /**
     * Requests cards for the currently logged in user from Braze.
     * Returns the cards when first emitted and then stops subscribing.
     */
    fun requestContentCards() {
        // Subscribe before asking for a refresh so that a fast reply cannot arrive before anyone
        // is listening.
        stopObservingContentCards()
        startObservingContentCards()
        // Stop observing and report a failure if Braze hasn't responded in time
        timeoutJob = BrazeCoroutineScope.launchDelayed(
            FETCH_TIMEOUT_MS,
            Dispatchers.IO,
        ) {
            // Still subscribed means no update arrived before the timeout
            if (contentCardUpdatedSubscriber != null) {
                stopObservingContentCards()
                // This call is cancelling its own job, but no suspension point follows, so the
                // failure is still tracked.
                analyticTracker?.track(AnalyticSchema.ContentCards.LoadFail("Load Content Card Timeout"))
            }
        }
        // Initiate the request to Braze
        braze.requestContentCardsRefresh()
    }

    /**
     * Clears the currently shown cards when the SDK data is wiped.
     */
    private val sdkDataWipeEventSubscriber = IEventSubscriber<SdkDataWipeEvent> {
        _allValidCards.value = emptyList()
    }

    /**
     * Starts listening for for updates from Braze
     * (will be called from requestContentCards())
     */
    private fun startObservingContentCards() {
        val subscriber = IEventSubscriber<ContentCardsUpdatedEvent> { contentCardsUpdatedEvent ->
            _allValidCards.value = defaultContentCardUpdatedHandler
                .handleCardUpdate(contentCardsUpdatedEvent)
                .filterIsInstance<CaptionedImageCard>()
            // One-shot: only the first update is applied, and stopping here also cancels the
            // pending timeout.
            stopObservingContentCards()
        }
        contentCardUpdatedSubscriber = subscriber

        braze.subscribeToContentCardsUpdates(subscriber)
        // The wipe listener is attached only while a request is pending and is removed again in
        // stopObservingContentCards.
        braze.addSingleSynchronousSubscription(
            sdkDataWipeEventSubscriber,
            SdkDataWipeEvent::class.java,
        )
    }

    /**
     * Stops listening for updates from Braze
     * (called on the first update or on timeout)
     */
    private fun stopObservingContentCards() {
        braze.removeSingleSubscription(contentCardUpdatedSubscriber, ContentCardsUpdatedEvent::class.java)
        braze.removeSingleSubscription(sdkDataWipeEventSubscriber, SdkDataWipeEvent::class.java)
        contentCardUpdatedSubscriber = null
        timeoutJob?.cancel()
        timeoutJob = null
    }

    /**
     * Filters [contentCardUpdate] to return a list of cards:
     * - That are captioned image card
     * - That are not removed
     * - Whose url exists
     */
    private fun getValidCards(contentCardUpdate: ContentCardsUpdatedEvent) = contentCardUpdate
        .allCards
        .filterIsInstance<CaptionedImageCard>()
        .filter { !it.isRemoved && it.url != null }

    /**
     * Marks the impression on the card in the Braze dashboard,
     * and increments the impression counter locally in the [brazeContentCardsImpressionsTracker]
     */
    fun logCardImpression(id: String) {
        // Ids that are not among the current valid cards are ignored.
        val captionedImageCard = getCaptionedImageCard(id) ?: return
        captionedImageCard.logImpression()
        // This local count is what isImpressionLimitReached reads. A card that hits its limit
        // stays visible until refreshContentCardViewEntities is called.
        brazeContentCardsImpressionsTracker.trackImpression(captionedImageCard.id)
        analyticTracker?.track(
            AnalyticSchema.ContentCard.Show(
                cardType = captionedImageCard.title,
                contentCard = captionedImageCard.campaignName,
                actionUrl = captionedImageCard.actionUrl,
            ),
        )
    }

    /**
     * Marks the clicked action in the Braze dashboard
     */
    fun logCardClicked(id: String) {
        val captionedImageCard = getCaptionedImageCard(id) ?: return
        captionedImageCard.logClick()
        analyticTracker?.track(
            AnalyticSchema.ContentCard.Tap(
                cardType = captionedImageCard.title,
                contentCard = captionedImageCard.campaignName,
                actionUrl = captionedImageCard.actionUrl,
            ),
        )
    }

    /**
     * Triggers a recomposition of the currently shown cards.
     * Should be used to hide a card that has been seen too many times.
     */
    fun refreshContentCardViewEntities() {
        // emit suspends, so it is launched. The shared flow has no replay, so a refresh sent while
        // nothing collects is dropped.
        BrazeCoroutineScope.launch { _refreshRenderingContentCardsViewEntities.emit(Unit) }
    }

    private fun getCaptionedImageCard(id: String): CaptionedImageCard? {
        return _allValidCards.value.find { captionedImageCard ->
            captionedImageCard.id == id
        }
    }

    fun dismissCard(id: String) {
        // A fresh list is assigned because StateFlow compares by equality, and mutating the
        // current list in place would never emit. For an unknown id the assigned copy equals the
        // old list, so nothing is emitted.
        val mutableList = _allValidCards.value.toMutableList()
        getCaptionedImageCard(id)?.also {
            it.isDismissed = true
            mutableList.remove(it)
            analyticTracker?.track(
                AnalyticSchema.ContentCard.Dismiss(
                    cardType = it.title,
                    contentCard = it.campaignName,
                ),
            )
        }
        _allValidCards.value = mutableList
    }

    fun clearAllCards() {
        // Analytics are recorded with the full list before each card is marked dismissed and the
        // list is cleared.
        _allValidCards.value.also {
            analyticTracker?.track(
                AnalyticSchema.ContentCards.SectionDismiss(
                    contentCards = it.size,
                    cardTypes = it.map(CaptionedImageCard::getCampaignName),
                ),
            )
        }.forEach { it.isDismissed = true }
        _allValidCards.value = emptyList()
    }

    /**
     * Only reports the current count and campaign names; nothing shown on screen changes.
     */
    fun onSectionAppeared() {
        _allValidCards.value.also {
            analyticTracker?.track(
                AnalyticSchema.ContentCards.SectionShow(
                    contentCards = it.size,
                    cardTypes = it.map(CaptionedImageCard::getCampaignName),
                ),
            )
        }
    }

    companion object {
        /**
         * Stop fetching after getting 5 seconds without a response
         */
        private const val FETCH_TIMEOUT_MS = 5000
    }
}

private const val EXTRA_CAMPAIGN_NAME_KEY = "campaign_name"
private const val EXTRA_CAMPAIGN_NAME_NOT_PROVIDED_VALUE = "not provided"
private const val EXTRA_CONTENT_TYPE_KEY = "content_type"
private const val EXTRA_CONTENT_TYPE_WATCH_VALUE = "watch"
private const val EXTRA_IMPRESSION_LIMIT_KEY = "impression_limit"

val CaptionedImageCard.campaignName: String
    get() {
        // A missing key yields "not provided", so callers always get a name.
        return this.extras[EXTRA_CAMPAIGN_NAME_KEY] ?: EXTRA_CAMPAIGN_NAME_NOT_PROVIDED_VALUE
    }

val CaptionedImageCard.contentCardType: HomeScreenContentCardType
    get() {
        val typeValue = this.extras[EXTRA_CONTENT_TYPE_KEY]

        // Any content_type other than exactly "watch" (case-sensitive), including a missing key,
        // maps to Read.
        return if (typeValue == EXTRA_CONTENT_TYPE_WATCH_VALUE) {
            HomeScreenContentCardType.Watch
        } else {
            HomeScreenContentCardType.Read
        }
    }

val CaptionedImageCard.actionUrl: String
    get() {
        // A null url becomes an empty string, so callers never handle null.
        return this.url ?: ""
    }

// Cards without a parsable limit are treated as unlimited
val CaptionedImageCard.impressionLimit: Int
    get() {
        val stringValue = this.extras[EXTRA_IMPRESSION_LIMIT_KEY]

        // For example "3" gives 3 and "-1" gives -1.
        return stringValue?.toIntOrNull() ?: Int.MAX_VALUE
    }
