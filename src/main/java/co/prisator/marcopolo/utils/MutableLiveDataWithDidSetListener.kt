package co.prisator.marcopolo.utils

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData

class MutableLiveDataWithDidSetListener<D>(
    initialValue: D,
    val didSet: (D) -> Unit
) : MutableLiveData<D>(initialValue) {

    /**
     * Sets the value, then passes it to [didSet].
     */
    @MainThread
    override fun setValue(value: D) {
        super.setValue(value)
        // Runs after active observers have already received the new value.
        didSet(value)
    }
}
