package co.prisator.marcopolo.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

// Creates (or fetches) the view model of type VM from this provider
inline fun <reified VM : ViewModel> ViewModelProvider.instantiate(): VM {
    return get(VM::class.java)
}
