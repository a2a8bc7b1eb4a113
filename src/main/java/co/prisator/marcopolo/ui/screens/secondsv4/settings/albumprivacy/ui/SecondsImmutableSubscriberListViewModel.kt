/*
 * Builds a one-section list of the user's connections, sorted by last name, for a diffable list
 * screen. It also logs an analytics event on each resume. The use case's connection flow is
 * sorted, then each emission is wrapped in a fresh Sections object.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.settings.albumprivacy.ui

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.datalayer.repository.secondsSubscriber.SecondsSubscriberRepositoryIntf
import co.prisator.marcopolo.datalayer.repository.user.UserRepositoryOrmliteIntf
import co.prisator.marcopolo.datalayer.usecase.seconds.FetchAutoAddEligibleUsersUseCases
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.ui.diffable.DiffableFlowViewModel
import co.prisator.marcopolo.ui.diffable.DiffableSections
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SecondsImmutableSubscriberListViewModel(
  userRepository: UserRepositoryOrmliteIntf,
  subscriberRepository: SecondsSubscriberRepositoryIntf,
  private val analyticTracker: AnalyticTracker?
) : DiffableFlowViewModel<SecondsImmutableSubscriberListViewModel.Sections, SecondsImmutableSubscriberListViewModel.Type>() {

  private val fetchAutoAddEligibleUsers =
    FetchAutoAddEligibleUsersUseCases(subscriberRepository, userRepository)

  /**
   * Lazy, so the use case flow is only built when sectionsFlow is first read. Each emitted list is
   * sorted again, so a list holding Young then Adams comes out as Adams then Young.
   */
  private val subscribers by lazy {
    fetchAutoAddEligibleUsers.getAllConnectionsFlow()
      .map { users -> users.sortedBy { it.lastName } }
  }

  override val sectionsFlow: Flow<Sections> by lazy {
    subscribers.map { users ->
      Sections(Type.Subscribers(users))
    }
  }

  /**
   * Nothing is tracked when no tracker was supplied.
   */
  fun onResume() {
    analyticTracker?.track(AnalyticSchema.Sec.AlbumPrivacyAllContactsShow)
  }

  class Sections(subscribers: Type.Subscribers) : DiffableSections<Type> {
    /**
     * Always exactly one section.
     */
    override val sections: List<Type> = listOf(subscribers)
  }

  sealed class Type : DiffableSections.Type {
    class Subscribers(users: List<User>) : Type() {
      val items = users.map { CellType.Subscriber(it) }
    }

    sealed class CellType {
      class Subscriber(val user: User) : CellType() {
        /**
         * The User's hashCode widened to Long, so users with equal hash codes share an id.
         */
        val id: Long
          get() = user.hashCode().toLong()
      }
    }
  }
}
