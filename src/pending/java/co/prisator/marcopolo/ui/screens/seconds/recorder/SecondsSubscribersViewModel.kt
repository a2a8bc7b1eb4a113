package co.prisator.marcopolo.ui.screens.seconds.recorder

import co.prisator.marcopolo.ImmutableProperty
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.models.SecondsSubscriber
import co.prisator.marcopolo.repository.OngoingRepositoryRequest
import co.prisator.marcopolo.ui.screens.seconds.repository.SecondsRecorderRepositoryIntf

/**
 * A ViewModel for handling ongoing SecondsSubscribers data requests.
 * Helps to abstract the count of subscribers on a UI element.
 */
class SecondsSubscribersViewModel(private val _repository: SecondsRecorderRepositoryIntf) :
    SecondsSubscribersViewModelIntf {

    /**
     * Lazy, so the request is built from the repository on first use, which is the listener setup
     * in init.
     */
    override val allSubscribersRequest: OngoingRepositoryRequest<SecondsSubscriber> by lazy {
        _repository.allSubscribersRequest()
    }

    /**
     * Zero until the first load finishes. Only the results-loaded listener below updates it.
     */
    private val _subscribersCount = Property(0)

    override val subscribersCount: ImmutableProperty<Int>
        get() = _subscribersCount

    init {
        prepareRequestListener()
    }

    /**
     * Add a listener for when the data request for the list of SecondsSubscribers is loaded.
     * This allows us to retrieve the number of subscribers in the repository to be used elsewhere.
     */
    private fun prepareRequestListener() {
        allSubscribersRequest.setResultsLoadedListener(object :
            OngoingRepositoryRequest.OnResultsLoadedListener {
            override fun onLoadFinished() {
                _subscribersCount.set(allSubscribersRequest.count())
            }
        })
    }

    /**
     * Building the view model only attaches the listener; no loading happens until this is called.
     */
    override fun startRequests() {
        allSubscribersRequest.startRequest()
    }

    override fun stopRequests() {
        allSubscribersRequest.stopRequest()
    }
}
