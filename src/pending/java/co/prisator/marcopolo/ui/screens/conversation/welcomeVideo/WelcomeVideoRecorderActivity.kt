package co.prisator.marcopolo.ui.screens.conversation.welcomeVideo

import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale

private const val CONVERSATION_ID = "CONVERSATION_ID"
private const val IS_EDIT_MODE = "IS_EDIT_MODE"
private const val VIDEO_ID = "VIDEO_ID"
private const val QUICK_SHARE_XID = "quickshare"
private val TIMER_UPDATE_PERIOD: Duration = Duration.ofSeconds(1)
private val MAX_RECORDING_TIME = Duration.ofMinutes(1)
/**
 * Minutes and seconds only, enough for the one-minute cap, for example 01:00.
 */
private val TIME_FORMATTER = SimpleDateFormat("mm:ss", Locale.getDefault())
