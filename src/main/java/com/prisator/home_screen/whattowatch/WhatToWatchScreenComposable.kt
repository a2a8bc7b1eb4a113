/*
 * Builds a Compose screen that, for a loaded state, shows a fixed conversation header above a
 * scrolling list of unwatched message transcripts grouped under day headers. Depending on the
 * transcript feature state, an upsell row can appear at the top of the list or an upgrade row at
 * the bottom. Every user action arrives as a callback and is passed unchanged to the header,
 * transcript rows or offer rows, so the screen holds no state of its own. When the grouped map is
 * empty, a centered caught-up placeholder fills the space below the header. Previews drive the
 * screen with fake states whose messages are grouped by local calendar day.
 */
package com.prisator.home_screen.whattowatch

import android.view.View
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.appFeatures.playback.domain.PlaybackMuteState
import co.prisator.appFeatures.transcripts.domain.TranscriptAppFeatures
import co.prisator.contracts.datalayer.data.ConversationXid
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.datalayer.conversation.ImageUrl
import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import com.prisator.home_screen.R
import com.prisator.home_screen.whattowatch.domain.WhatToWatchHeaderInfo
import com.prisator.home_screen.whattowatch.domain.WhatToWatchMessageContent
import com.prisator.home_screen.whattowatch.domain.WhatToWatchState
import com.prisator.home_screen.whattowatch.ui.WhatToWatchConversationHeader
import java.time.Instant
import java.time.LocalDate
import java.time.Month
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/**
 * Entry point for the screen; it only lays out the state it is given and routes the callbacks into
 * the list content, so any reaction to a click happens in the caller.
 */
@Composable
fun WhatToWatchScreen(
    whatToWatchState: WhatToWatchState,
    onCloseClicked: () -> Unit,
    onLearnMoreClicked: () -> Unit,
    onMuteClicked: () -> Unit,
    onMarkAllAsWatchedClicked: () -> Unit,
    onGroupButtonClicked: (String) -> Unit,
    onFavoriteClicked: (String) -> Unit,
    onMoreClicked: (View, String) -> Unit,
    onUpsellEvent: (WhatToWatchSummaryScreen.ClickEvent) -> Unit,
    onShowMoreClicked: () -> Unit,
    whatToWatchBottomControlDelegates: WhatToWatchBottomControlDelegates,
) {
    // Any state other than Loaded draws nothing at all: no spinner, error text or header.
    if (whatToWatchState is WhatToWatchState.Loaded) {

        // The navigation bar inset padding keeps the last list rows and the placeholder from being
        // drawn under the system navigation bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MPColor.walter)
                .windowInsetsPadding(WindowInsets.navigationBars),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            LazyWhatToWatchColumnContent(
                whatToWatchState,
                onCloseClicked,
                onLearnMoreClicked,
                onMuteClicked,
                onMarkAllAsWatchedClicked,
                onGroupButtonClicked,
                onFavoriteClicked,
                onMoreClicked,
                onUpsellEvent,
                onShowMoreClicked,
                whatToWatchBottomControlDelegates,
            )

            // With an empty map the list below emits no items, because both offer rows also need a
            // non-empty map, so the placeholder gets the whole height left under the header.
            if (whatToWatchState.unwatchedMessageTranscripts.isEmpty()) {
                EmptyPlaceHolder()
            }
        }
    }
}

/**
 * Centered caught-up message: a celebration emoji and two slate-colored strings, separated by 8dp
 * spacers; only the last string is center-aligned.
 */
@Composable
private fun EmptyPlaceHolder() {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "🎉",
            style = MPTextStyle.w350_S24_H28
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.what_to_watch_empty_caught_up),
            color = MPColor.slate,
            style = MPTextStyle.w350_S15_H20
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.what_to_watch_empty_when_ready),
            color = MPColor.slate,
            style = MPTextStyle.w350_S13_H16,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Puts the header above a LazyColumn and decides which rows the list gets: an optional upsell row,
 * then for each day a header, its transcripts and a spacer, then an optional upgrade row.
 */
@Composable
private fun LazyWhatToWatchColumnContent(
    loaded: WhatToWatchState.Loaded,
    onCloseClicked: () -> Unit,
    onLearnMoreClicked: () -> Unit,
    onMuteClicked: () -> Unit,
    onMarkAllAsWatchedClicked: () -> Unit,
    onGroupButtonClicked: (String) -> Unit,
    onFavoriteClicked: (String) -> Unit,
    onMoreClicked: (View, String) -> Unit,
    onUpsellEvent: (WhatToWatchSummaryScreen.ClickEvent) -> Unit,
    onShowMoreClicked: () -> Unit,
    whatToWatchBottomControlDelegates: WhatToWatchBottomControlDelegates,
) {
    Column {
    // The header sits outside the LazyColumn, so it stays in place while the transcripts scroll.
    WhatToWatchConversationHeader(
        loaded.whatToWatchHeaderInfo,
        onCloseClicked = onCloseClicked,
        onToggleMuteClicked = onMuteClicked,
        onMarkAllAsWatchedClicked = onMarkAllAsWatchedClicked,
        onGroupButtonClicked = onGroupButtonClicked,
        onFavoriteClicked = onFavoriteClicked,
        onMoreClicked = onMoreClicked,
        onLearnMoreClicked = onLearnMoreClicked
    )

    LazyColumn {
        // The same index value goes to every transcript row rather than each row's position:
        // Int.MAX_VALUE by default, or 3 once the upsell condition below holds.
        var index = Int.MAX_VALUE
        // The upsell case needs both an Upsell feature state and at least one transcript; with an
        // empty map neither the index change nor the upsell row happens.
        if (loaded.appFeatureState is TranscriptAppFeatures.State.Upsell && loaded.unwatchedMessageTranscripts.isNotEmpty()) {
            index = 3
            // When basic see-more is enabled the upsell row is left out, but the index stays 3
            // because it was set before this check.
            if (!loaded.isBasicTranscriptSeeMoreEnabled) {
                // UpsellItem returns something that is invoked with the item scope receiver, so
                // its content is drawn inside this list item.
                item { UpsellItem(loaded.appFeatureState, onUpsellEvent)(this) }
            }
        }
        // Iterates the map in its own entry order and destructures each entry into the day key and
        // that day's transcripts; days are not sorted here.
        loaded.unwatchedMessageTranscripts.forEach { item ->
            val (datetime, transcripts) = item
            item { WhatToWatchDayHeader(datetime) }
            // Keys come from the message id and must be unique across the whole LazyColumn, not
            // just within one day, since lazy lists reject duplicate keys; day headers and spacers
            // have no key.
            this.items(
                items = transcripts,
                key = { transcript -> transcript.messageXid.value }
            ) { content ->
                TranscriptItem(
                    whatToWatchMessageContent = content,
                    whatToWatchBottomControlDelegates = whatToWatchBottomControlDelegates,
                    index = index,
                    isBasicSeeMoreEnabled = loaded.isBasicTranscriptSeeMoreEnabled,
                    onShowMoreClicked = onShowMoreClicked
                )
            }
            // Adds a spacer item after each day's transcripts, including the last day.
            item(content = itemSpacer)
        }
        // The upgrade row appears only for a free-trial state with at least one transcript, and
        // always after the last day group.
        if (loaded.appFeatureState is TranscriptAppFeatures.State.FreeTrial && loaded.unwatchedMessageTranscripts.isNotEmpty()) {
            item { UpgradeToPlusItem(onUpsellEvent = onUpsellEvent)(this) }
        }
    }
    }
}

/**
 * Centered day label for one group; the text comes from the group's ZonedDateTime key, which the
 * previews truncate to local midnight.
 */
@Composable
fun WhatToWatchDayHeader(datetime: ZonedDateTime) {

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = datetime.toRelativeDateText(),
            modifier = Modifier
                .padding(
                    vertical = 12.dp
                ),
            textAlign = TextAlign.Center,
            style = subtitleTextStyle
        )
    }
}

/**
 * Maps the transcript offer to its button label resource; because when is used as an expression,
 * adding another offer constant fails to compile until it is handled here.
 */
@get:StringRes
val TranscriptAppFeatures.TranscriptOffer.buttonTextRes: Int
    get() = when (this) {
        TranscriptAppFeatures.TranscriptOffer.FREE_TRIAL -> R.string.try_plus_family_for_free
        TranscriptAppFeatures.TranscriptOffer.TRY_PLUS -> R.string.try_plus_family
    }

/**
 * Maps the transcript offer to its price caption resource: FREE_TRIAL uses the after-trial price
 * string and TRY_PLUS the plain price string.
 */
@get:StringRes
val TranscriptAppFeatures.TranscriptOffer.priceTextRes: Int
    get() = when (this) {
        TranscriptAppFeatures.TranscriptOffer.FREE_TRIAL -> R.string.price_after_trial
        TranscriptAppFeatures.TranscriptOffer.TRY_PLUS -> R.string.price
    }

/**
 * Each preview passes no-op callbacks and a different fake state; this one shows the caught-up
 * placeholder because its transcript map is empty.
 */
@Preview
@Composable
fun PreviewWhatToWatch_Empty() {
    WhatToWatchScreen(
        fakeEmptyWtWState,
        onCloseClicked = {},
        onLearnMoreClicked = {},
        onMuteClicked = {},
        onMarkAllAsWatchedClicked = {},
        onGroupButtonClicked = {},
        onFavoriteClicked = {},
        onMoreClicked = { _, _ -> },
        onUpsellEvent = {},
        onShowMoreClicked = {},
        FakeWhatToWatchBottomControlDelegates,
    )
}

/**
 * Upsell state with TRY_PLUS and four messages, so the upsell row is drawn above three day groups.
 */
@Preview
@Composable
fun PreviewWhatToWatch() {
    WhatToWatchScreen(
        fakeWtWState,
        onCloseClicked = {},
        onLearnMoreClicked = {},
        onMuteClicked = {},
        onMarkAllAsWatchedClicked = {},
        onGroupButtonClicked = {},
        onFavoriteClicked = {},
        onMoreClicked = { _, _ -> },
        onUpsellEvent = {},
        onShowMoreClicked = {},
        FakeWhatToWatchBottomControlDelegates,
    )
}

/**
 * Free-trial state, so there is no upsell row, the index stays Int.MAX_VALUE and the upgrade row
 * closes the list.
 */
@Preview
@Composable
fun PreviewWhatToWatch_FreeTrial() {
    WhatToWatchScreen(
        fakeWtWFreeTrial,
        onCloseClicked = {},
        onLearnMoreClicked = {},
        onMuteClicked = {},
        onMarkAllAsWatchedClicked = {},
        onGroupButtonClicked = {},
        onFavoriteClicked = {},
        onMoreClicked = { _, _ -> },
        onUpsellEvent = {},
        onShowMoreClicked = {},
        FakeWhatToWatchBottomControlDelegates,
    )
}

/**
 * Same messages as the upsell preview but with basic see-more enabled, which hides the upsell row
 * while rows still receive index 3.
 */
@Preview
@Composable
fun PreviewWhatToWatch_BasicSeeMoreOn() {
    WhatToWatchScreen(
        fakeWtWBasicSeeMore,
        onCloseClicked = {},
        onLearnMoreClicked = {},
        onMuteClicked = {},
        onMarkAllAsWatchedClicked = {},
        onGroupButtonClicked = {},
        onFavoriteClicked = {},
        onMoreClicked = { _, _ -> },
        onUpsellEvent = {},
        onShowMoreClicked = {},
        FakeWhatToWatchBottomControlDelegates,
    )

}

/**
 * A single message at local midnight on one day yields a map with one key, so the list shows one
 * day header, one row, one spacer and the upgrade row.
 */
val fakeWtWFreeTrial: WhatToWatchState = WhatToWatchState.Loaded(
    whatToWatchHeaderInfo = WhatToWatchHeaderInfo(
        conversationXid = ConversationXid(""),
        title = "Sattlers",
        unwatchedPolos = 3,
        isLoading = false,
        isGroupConversation = false,
        isFavorite = false,
        isMuted = false,
        conversationType = ConversationType.ONE_ON_ONE,
    ),

    appFeatureState = TranscriptAppFeatures.State.FreeTrial,
    unwatchedMessageTranscripts = listOf(
        WhatToWatchMessageContent.Loaded(
            messageXid = MessageXid("1"),
            messageImage = ImageUrl(R.drawable.avatar_head, null, 0),
            userName = "User1",
            createdAt = LocalDate.of(2024, Month.JANUARY, 1).atStartOfDay().atZone(ZoneId.systemDefault()).toEpochSecond(),
            fullTranscript = "This is a transcript",
            summary = "This is a summary",
            note = "This is a note content",
            videoDuration = 20_000,

            muteState = PlaybackMuteState.Enabled(false),
        ),
    ).groupBy {
        // Groups by the message's local calendar day: the epoch seconds become a ZonedDateTime in
        // the system zone, and truncating to DAYS zeroes the time, so every message from the same
        // local day gets an equal key.
        Instant.ofEpochSecond(it.createdAt).atZone(ZoneId.systemDefault()).truncatedTo(ChronoUnit.DAYS)
    },
)

/**
 * Four messages over three local days test long titles and user names, null summaries and notes,
 * and both enabled and disabled mute states.
 */
private val fakeWtWState: WhatToWatchState = WhatToWatchState.Loaded(
    whatToWatchHeaderInfo = WhatToWatchHeaderInfo(
        conversationXid = ConversationXid(""),
        title = "Sattlers_With_A_Big_Name_What_Would_Happen",
        unwatchedPolos = 3,
        isLoading = false,
        isGroupConversation = false,
        isFavorite = false,
        isMuted = false,
        conversationType = ConversationType.ONE_ON_ONE,
    ),

    appFeatureState = TranscriptAppFeatures.State.Upsell(
        price = "\$99",
        TranscriptAppFeatures.TranscriptOffer.TRY_PLUS
    ),
    unwatchedMessageTranscripts = listOf(
        WhatToWatchMessageContent.Loaded(
            messageXid = MessageXid("1"),
            messageImage = ImageUrl(R.drawable.avatar_head, null, 0),
            // this has cut off names in one item
            userName = "User1WithABigNameToMakeSureTheLayoutIsWorking",
            createdAt = LocalDate.of(2024, Month.JANUARY, 1).atStartOfDay().atZone(ZoneId.systemDefault()).toEpochSecond(),
            fullTranscript = "This is a transcript",
            summary = "This is a summary",
            note = null,
            videoDuration = 20_000,
            muteState = PlaybackMuteState.Enabled(false),
        ),
        WhatToWatchMessageContent.Loaded(
            messageXid = MessageXid("2"),
            messageImage = ImageUrl(R.drawable.avatar_head, null, 1),
            userName = "User2",
            createdAt = LocalDate.of(
                2024,
                Month.JANUARY,
                1
            ).atTime(13, 29, 39).atZone(ZoneId.systemDefault()).toEpochSecond(),
            fullTranscript = "This is a transcript. It can be very long and I'm going to put some placeholder text after. " +
                    "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Vivamus at ante eget felis egestas faucibus luctus quis nisi. Nullam consectetur.",
            summary = null,
            note = null,
            videoDuration = 60_000,
            muteState = PlaybackMuteState.Enabled(false),
        ),
        WhatToWatchMessageContent.Loaded(
            messageXid = MessageXid("3"),
            messageImage = ImageUrl(R.drawable.avatar_head, null, 2),
            userName = "User2",
            createdAt = LocalDate.of(
                2024,
                Month.FEBRUARY,
                29
            ).atTime(10, 59, 2).atZone(ZoneId.systemDefault()).toEpochSecond(),
            fullTranscript = null,
            summary = null,
            note = null,
            videoDuration = 256_000,
            muteState = PlaybackMuteState.Enabled(true),
        ),
        WhatToWatchMessageContent.Loaded(
            messageXid = MessageXid("4"),
            messageImage = ImageUrl(R.drawable.avatar_head, null, 2),
            userName = "User3",
            createdAt = ZonedDateTime.now(ZoneId.systemDefault()).toEpochSecond(),
            fullTranscript = "Hello, hello, hello",
            summary = "This is a longer summary from today. It will be a bit longer",
            note = null,
            videoDuration = 9_999_000,
            muteState = PlaybackMuteState.Disabled,
        ),
    ).groupBy {
        // Messages 1 and 2 both fall on 2024-01-01 and share one key, message 3 gets 2024-02-29
        // and message 4 gets today, giving three entries in first-seen order, so three day
        // headers.
        Instant.ofEpochSecond(it.createdAt).atZone(ZoneId.systemDefault()).truncatedTo(ChronoUnit.DAYS)
    }
)

/**
 * The cast holds because fakeWtWState is built as Loaded; the copy keeps all messages and the
 * Upsell state and only turns on the two see-more flags.
 */
private val fakeWtWBasicSeeMore: WhatToWatchState = (fakeWtWState as WhatToWatchState.Loaded).copy(
    isBasicTranscriptSeeMoreEnabled = true,
    showBasicSeeMoreAffordance = true
)

/**
 * An empty map with an Upsell state still shows no upsell row, since that row also needs at least
 * one transcript.
 */
private val fakeEmptyWtWState: WhatToWatchState = WhatToWatchState.Loaded(
    whatToWatchHeaderInfo = WhatToWatchHeaderInfo(
        conversationXid = ConversationXid(""),
        title = "Sattlers",
        unwatchedPolos = 0,
        isLoading = false,
        isGroupConversation = false,
        isFavorite = false,
        isMuted = false,
        conversationType = ConversationType.ONE_ON_ONE,
    ),
    appFeatureState = TranscriptAppFeatures.State.Upsell(
        price = "\$99",
        TranscriptAppFeatures.TranscriptOffer.FREE_TRIAL
    ),
    unwatchedMessageTranscripts = mapOf(),
)
