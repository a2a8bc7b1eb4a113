/*
 * Gives code access to the application Context and to app-wide managers. Because environment is
 * nullable, every caller must handle a null value.
 */
package co.prisator.marcopolo

import android.content.Context
import co.prisator.marcopolo.experiments.AmplitudeExperimentManager
import co.prisator.marcopolo.managers.InviteMessageManager
import co.prisator.marcopolo.services.subscriptions.PaidProductManager

interface ApplicationProvider {
    val context: Context
    fun getApplicationContext(): Context
    val paidProductManager: PaidProductManager
    val environment: Environment?
    val amplitudeExperimentManager: AmplitudeExperimentManager
    val inviteMessageManager: InviteMessageManager
}
