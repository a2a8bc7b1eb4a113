/*
 * Creates the contact-us view model for a ViewModelProvider by pulling it from the activity's
 * dependency component.
 */
package co.prisator.marcopolo.ui.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.marcopolo.di.appComponent

class ContactUsViewModelFactory(private val activity: ContactUsActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ContactUsViewModel::class.java)) {
            // A null contact source gives a null argument here rather than an exception.
            return activity.appComponent.contactUsViewModel(activity.getContactSource()?.newSource) as T
        }
        throw IllegalArgumentException("cannot create $modelClass")
    }
}
