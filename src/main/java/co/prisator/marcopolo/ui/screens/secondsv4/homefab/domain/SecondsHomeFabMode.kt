/*
 * Describes every mode the home floating button can show: turned off, prompting the current user
 * to take a second (with their last one or a placeholder), or offering unwatched seconds from one
 * contact or several.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.homefab.domain

import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.datalayer.user.SecondsUserIntf

sealed interface SecondsHomeFabMode {

    object Disabled : SecondsHomeFabMode
    sealed interface TakeASecond : SecondsHomeFabMode {
        class ShowLastSecond(val second: SecondIntf) : TakeASecond
        object ShowPlaceholder : TakeASecond
    }

    sealed interface WatchSeconds : SecondsHomeFabMode {
        class SingleContact(val user: SecondsUserIntf, val second: SecondIntf) : WatchSeconds
        class MultipleContacts(val front: SecondIntf, val back: SecondIntf) : WatchSeconds
    }
}
