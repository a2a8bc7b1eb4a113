/*
 * Renders the notification preferences screen from a list of section view entities. A stateful
 * entry point collects that list from the view model and hands it to a stateless scaffold, which
 * lays out one Section per entry in a lazy column below a back-arrow top bar. Each Section draws a
 * header and then its rows, either toggle rows or the two-row system-disabled prompt, with
 * dividers between them. The background of each Section animates toward a highlight colour. User
 * actions leave only through callbacks carried on the entities or the back-arrow callback, so
 * these composables hold no preference state beyond the list's scroll position.
 */
package co.prisator.marcopolo.ui.screens.userSettings.notifications.preferencesCenter

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.prisator.common.utils.StringResObject
import co.prisator.common.utils.getString
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.marcopolo.R

/**
 * Stateful entry point. It collects the view model's section flow only while the lifecycle is at
 * least STARTED, and delegates everything else to the private overload.
 */
@Composable
fun NotificationPreferencesCenterScreen(viewModel: NotificationPreferencesCenterViewModel) {
    // Reading through the `by` delegate makes this composable recompose whenever the flow emits a
    // new list, which in turn re-renders the stateless overload.
    val sectionViewEntities by viewModel.sectionViewEntities.collectAsStateWithLifecycle()
    NotificationPreferencesCenterScreen(
        sectionViewEntities = sectionViewEntities,
        onNavigationIconPressed = viewModel::onNavigationIconPressed
    )
}

/**
 * Stateless overload with the same name, chosen by its parameter list. Keeping it private and free
 * of the view model lets the previews below call it with fixed data.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
@Suppress("LongMethod", "CognitiveComplexMethod")
private fun NotificationPreferencesCenterScreen(
    sectionViewEntities: List<NotificationPreferencesCenter.SectionViewEntity>,
    onNavigationIconPressed: () -> Unit
) {
    // The remembered scroll state survives recomposition, so the list keeps its position when the
    // view model emits updated sections, for example when a toggle's inProgress flag flips.
    val lazyListState = rememberLazyListState()
    MaterialTheme {
        // The scaffold's innerPadding accounts for the top bar, and it is applied to the
        // LazyColumn so that the first section starts below the bar rather than under it.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = onNavigationIconPressed) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = null
                            )
                        }
                    }
                )
            },
            containerColor = MPColor.toque
        ) { innerPadding ->
            LazyColumn(
                modifier = Modifier.padding(innerPadding),
                state = lazyListState
            ) {
                // Each section is a single lazy item, so all rows within a section compose
                // together and only whole sections are composed lazily.
                items(sectionViewEntities) { sectionViewEntity ->
                    Section(sectionViewEntity)
                }
            }
        }
    }
}

/**
 * Section header: the title stacked over a smaller grey subtitle, with 16dp padding on every side
 * and a 12dp gap between the two texts.
 */
@Composable
private fun Header(
    title: String,
    subtitle: String
) {
    Column(
        modifier = Modifier.padding(
            start = 16.dp,
            top = 16.dp,
            end = 16.dp,
            bottom = 16.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            color = MPColor.slate,
            style = MPTextStyle.medium16
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = subtitle,
            color = MPColor.gull,
            style = MPTextStyle.medium11
        )
    }
}

/**
 * Maps a row id to its title string resource. Several ids share a resource: ACCOUNT_EMAIL and
 * TRASH_EMAIL both give the email title, so only the enclosing section header tells them apart.
 * The when has no else branch, so any new Row value must be mapped here before the code compiles.
 */
private fun getTitle(row: NotificationPreferencesCenter.Row): Int {
    return when (row) {
        NotificationPreferencesCenter.Row.ACCOUNT_EMAIL -> R.string.notification_preference_email_title
        NotificationPreferencesCenter.Row.TRASH_EMAIL -> R.string.notification_preference_email_title
        NotificationPreferencesCenter.Row.TRANSCRIPT_PUSH_NOTIFICATION -> R.string.notification_preference_show_transcript_in_push_notificaiton
        NotificationPreferencesCenter.Row.ACCOUNT_PUSH_NOTIFICATION -> R.string.notification_preference_push_notifications_title
        NotificationPreferencesCenter.Row.TRASH_PUSH_NOTIFICATION -> R.string.notification_preference_push_notifications_title
        NotificationPreferencesCenter.Row.TRASH_IN_APP -> R.string.notification_preference_in_app_title
        NotificationPreferencesCenter.Row.MARKETING_PUSH_NOTIFICATION -> R.string.notification_preference_push_notifications_title
        NotificationPreferencesCenter.Row.ACCOUNT_SYSTEM_DISABLED_PUSH_NOTIFICATION -> R.string.notification_preference_turn_on_notifications_title
    }
}

/**
 * Toggle row. The weighted text column takes all leftover width, which pins the optional spinner
 * and the switch to the end edge.
 */
@Composable
private fun ToggleRow(entity: NotificationPreferencesCenter.RowViewEntity.ToggleViewEntity) {
    Row(
        modifier = Modifier.padding(
            start = 16.dp,
            top = 12.dp,
            end = 16.dp,
            bottom = 12.dp
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The title comes from the row id through getTitle, not from any text stored on the
            // entity.
            Text(text = stringResource(getTitle(entity.id)), style = MPTextStyle.medium13)
            // Copying the subtitle into a local val lets the null check smart-cast it. When it is
            // null, nothing is drawn under the title.
            val subtitle = entity.subtitle
            if (subtitle != null) {
                // The subtitle is a StringResObject resolved through the context helper, e.g. the
                // preview's disabled-until resource with the format argument "11:59PM".
                Text(
                    text = LocalContext.current.getString(subtitle),
                    modifier = Modifier.padding(top = 2.dp),
                    color = MPColor.gull,
                    style = MPTextStyle.book11
                )
            }
        }
        // The spinner is drawn beside the switch rather than in its place, so the switch stays
        // visible and still accepts taps while a change is in progress.
        if (entity.inProgress) {
            CircularProgressIndicator(
                modifier = Modifier.padding(end = 8.dp).size(24.dp),
                color = MPColor.slate
            )
        }
        // This is a controlled switch: a tap only passes the new value to the listener, and the
        // thumb moves only when a new entity arrives with an updated checked value.
        Switch(
            checked = entity.checked,
            onCheckedChange = { entity.onCheckedChangeListener(it) },
            // A non-null thumb content keeps the thumb at full size when unchecked
            thumbContent = {},
            colors = SwitchDefaults.colors(
                checkedTrackColor = MPColor.summerSky,
                uncheckedThumbColor = MPColor.slate,
                uncheckedTrackColor = MPColor.gull,
                uncheckedBorderColor = Color(0xFFE5E5EA)
            )
        )
    }
}

/**
 * Prompt shown when push notifications are off at system level. It has a tappable row with a red
 * badge, an inner divider, and a non-tappable explanation row.
 */
@Composable
private fun SystemDisabledPushNotificationRows(onClick: () -> Unit) {
    Column() {
        // Clickable is placed before padding, so the touch target and ripple cover the padded area
        // and the full width.
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(
                start = 16.dp,
                top = 12.dp,
                end = 16.dp,
                bottom = 12.dp
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = stringResource(R.string.notification_preference_turn_on_notifications_title),
                modifier = Modifier.weight(1f),
                color = MPColor.summerSky,
                style = MPTextStyle.medium13
            )
            // The clip comes before the background so the flamenco fill is painted in a 22dp
            // circle instead of a square.
            Box(
                modifier = Modifier.size(22.dp).clip(CircleShape).background(MPColor.flamenco)
                    .wrapContentSize(),
                contentAlignment = Alignment.Center
            ) {
                // The badge always shows the fixed text "1"; it takes no count from the entity.
                Text(
                    text = "1",
                    modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                    color = MPColor.walter,
                    style = MPTextStyle.medium11
                )
            }
        }
        // The divider between the two rows lives here because Section adds no divider after a
        // system-disabled row.
        RowDivider()
        Row(
            modifier = Modifier.padding(
                start = 16.dp,
                top = 12.dp,
                end = 16.dp,
                bottom = 12.dp
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = stringResource(R.string.notification_preference_turn_on_notifications_subtitle),
                color = MPColor.gull,
                style = MPTextStyle.medium11
            )
        }
    }
}

/**
 * Internal rather than private, so other code in this module can render a single section.
 */
@Composable
internal fun Section(entity: NotificationPreferencesCenter.SectionViewEntity) {
    // Animates the background over 1000 ms whenever isHighlighted changes, e.g. true to false
    // fades from blueMist to walter across one second. On first composition it starts at the
    // target colour without animating.
    val highlightAnimation by animateColorAsState(
        targetValue = if (entity.isHighlighted) MPColor.blueMist else MPColor.walter,
        animationSpec = tween(1000),
        label = "highlightAnimation"
    )
    Column(
        modifier = Modifier.background(color = highlightAnimation),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Header(
            title = stringResource(entity.title),
            subtitle = stringResource(entity.subtitle)
        )
        // A divider always follows the header, whatever the rows are.
        RowDivider()
        // Dividers go after toggle rows only, and never after the last row: with three rows at
        // indices 0, 1 and 2, dividers follow indices 0 and 1. A toggle placed before a
        // system-disabled row still gets one, since it is not last.
        entity.rowViewEntities.forEachIndexed { index, viewEntity ->
            when (viewEntity) {
                is NotificationPreferencesCenter.RowViewEntity.ToggleViewEntity -> {
                    ToggleRow(viewEntity)
                    if (index < (entity.rowViewEntities.size - 1)) {
                        RowDivider()
                    }
                }
                is NotificationPreferencesCenter.RowViewEntity.SystemDisabledPushNotificationRow -> {
                    // Only the click listener is passed on; the row's id plays no part in
                    // rendering.
                    SystemDisabledPushNotificationRows(viewEntity.onClickListener)
                }
            }
        }
    }
}

/**
 * Row separator, inset 16dp from the start to line up with the row text padding.
 */
@Composable
private fun RowDivider() {
    Divider(
        modifier = Modifier.padding(start = 16.dp),
        thickness = 1.dp,
        color = MPColor.puff
    )
}

/**
 * Preview of three sections. The second is highlighted, and its first row is in progress, so the
 * spinner shows beside that switch.
 */
@Preview
@Composable
private fun PreviewNotificationPreference() {
    NotificationPreferencesCenterScreen(
        sectionViewEntities = listOf(
            NotificationPreferencesCenter.SectionViewEntity(
                title = R.string.notification_preference_account_title,
                subtitle = R.string.notification_preference_account_subtitle,
                rowViewEntities = listOf(
                    NotificationPreferencesCenter.RowViewEntity.ToggleViewEntity(
                        id = NotificationPreferencesCenter.Row.ACCOUNT_EMAIL,
                        checked = false,
                        subtitle = null,
                        inProgress = false,
                        onCheckedChangeListener = {}
                    ),
                    NotificationPreferencesCenter.RowViewEntity.ToggleViewEntity(
                        id = NotificationPreferencesCenter.Row.ACCOUNT_PUSH_NOTIFICATION,
                        checked = true,
                        subtitle = null,
                        inProgress = false,
                        onCheckedChangeListener = {}
                    ),
                    NotificationPreferencesCenter.RowViewEntity.ToggleViewEntity(
                        id = NotificationPreferencesCenter.Row.TRANSCRIPT_PUSH_NOTIFICATION,
                        checked = true,
                        subtitle = null,
                        inProgress = false,
                        onCheckedChangeListener = {}
                    )
                ),
                isHighlighted = false
            ),
            NotificationPreferencesCenter.SectionViewEntity(
                title = R.string.notification_preference_trash_reminders_title,
                subtitle = R.string.notification_preference_trash_reminders_subtitle,
                rowViewEntities = listOf(
                    NotificationPreferencesCenter.RowViewEntity.ToggleViewEntity(
                        id = NotificationPreferencesCenter.Row.TRASH_IN_APP,
                        checked = false,
                        subtitle = null,
                        inProgress = true,
                        onCheckedChangeListener = {}
                    ),
                    NotificationPreferencesCenter.RowViewEntity.ToggleViewEntity(
                        id = NotificationPreferencesCenter.Row.TRASH_EMAIL,
                        checked = true,
                        subtitle = null,
                        inProgress = false,
                        onCheckedChangeListener = {}
                    ),
                    NotificationPreferencesCenter.RowViewEntity.ToggleViewEntity(
                        id = NotificationPreferencesCenter.Row.TRASH_PUSH_NOTIFICATION,
                        checked = true,
                        subtitle = null,
                        inProgress = false,
                        onCheckedChangeListener = {}
                    )
                ),
                isHighlighted = true
            ),
            NotificationPreferencesCenter.SectionViewEntity(
                title = R.string.notification_preference_marketing_title,
                subtitle = R.string.notification_preference_marketing_subtitle,
                rowViewEntities = listOf(
                    NotificationPreferencesCenter.RowViewEntity.ToggleViewEntity(
                        id = NotificationPreferencesCenter.Row.MARKETING_PUSH_NOTIFICATION,
                        checked = true,
                        subtitle = null,
                        inProgress = false,
                        onCheckedChangeListener = {}
                    )
                ),
                isHighlighted = false
            )
        ),
        onNavigationIconPressed = {}
    )
}

/**
 * Preview of a section mixing both row kinds. The toggle row gets a divider because it is not
 * last, and the system-disabled prompt closes the section.
 */
@Preview
@Composable
private fun PreviewNotificationPreferenceSystemDisabled() {
    NotificationPreferencesCenterScreen(
        sectionViewEntities = listOf(
            NotificationPreferencesCenter.SectionViewEntity(
                title = R.string.notification_preference_account_title,
                subtitle = R.string.notification_preference_account_subtitle,
                rowViewEntities = listOf(
                    NotificationPreferencesCenter.RowViewEntity.ToggleViewEntity(
                        id = NotificationPreferencesCenter.Row.ACCOUNT_EMAIL,
                        checked = false,
                        subtitle = null,
                        inProgress = false,
                        onCheckedChangeListener = {}
                    ),
                    NotificationPreferencesCenter.RowViewEntity.SystemDisabledPushNotificationRow(
                        id = NotificationPreferencesCenter.Row.ACCOUNT_SYSTEM_DISABLED_PUSH_NOTIFICATION,
                        onClickListener = {}
                    )
                ),
                isHighlighted = false
            )
        ),
        onNavigationIconPressed = {}
    )
}

/**
 * Preview of a lone toggle row whose subtitle is a formatted resource, showing the two-line text
 * layout.
 */
@Preview
@Composable
private fun PreviewToggleRowWithSubtitle() {
    ToggleRow(
        entity = NotificationPreferencesCenter.RowViewEntity.ToggleViewEntity(
            id = NotificationPreferencesCenter.Row.ACCOUNT_PUSH_NOTIFICATION,
            checked = false,
            subtitle = StringResObject(
                resId = R.string.notification_preference_disabled_until,
                formatArgs = arrayOf("11:59PM")
            ),
            inProgress = false,
            onCheckedChangeListener = {}
        )
    )
}
