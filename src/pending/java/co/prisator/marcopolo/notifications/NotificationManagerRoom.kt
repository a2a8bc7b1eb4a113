package co.prisator.marcopolo.notifications

import android.app.Application
import co.prisator.marcopolo.di.AppComponent

/**
 * The notification manager for the Room-backed data layer. The AppComponent builds it lazily with
 * the application and itself; it keeps both for the notification work that moves onto Room.
 */
class NotificationManagerRoom(
    val application: Application,
    val appComponent: AppComponent,
)
