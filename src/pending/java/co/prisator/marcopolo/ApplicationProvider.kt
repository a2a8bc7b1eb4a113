package co.prisator.marcopolo

import android.content.Context
import co.prisator.marcopolo.experiments.AmplitudeExperimentManager
import co.prisator.marcopolo.managers.InviteMessageManager
import co.prisator.marcopolo.services.subscriptions.PaidProductManager

/**
 * Gives callers the context and app-wide managers through an interface instead of the Application
 * type.
 */
interface ApplicationProvider {
    fun getContext(): Context
    fun getApplicationContext(): Context
    fun getPaidProductManager(): PaidProductManager
    fun getEnvironment(): Environment
    fun getAmplitudeExperimentManager(): AmplitudeExperimentManager
    fun getInviteMessageManager(): InviteMessageManager
}
