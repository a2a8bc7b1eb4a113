/*
 * Declares a data-access contract over SecondsSubscription and Int on top of the generic Dao,
 * adding an observable per-user subscription lookup.
 */
package co.prisator.marcopolo.datalayer.repository.secondsSubscription

import androidx.lifecycle.LiveData
import co.prisator.marcopolo.datalayer.repository.Dao
import co.prisator.marcopolo.models.SecondsSubscription
import co.prisator.marcopolo.models.User

interface SecondsSubscriptionDaoIntf : Dao<SecondsSubscription, Int> {
    fun getSubscription(user: User): LiveData<SecondsSubscription>
}
