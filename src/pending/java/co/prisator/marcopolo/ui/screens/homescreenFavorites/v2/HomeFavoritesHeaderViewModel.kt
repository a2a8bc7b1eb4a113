/*
 * Supplies the favorites section header with fixed text: the favorite-chats title and a sort
 * action label, both read from resources once at construction, with the action button always
 * shown.
 */
package co.prisator.marcopolo.ui.screens.homescreenFavorites.v2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.prisator.marcopolo.R
import co.prisator.marcopolo.utils.ResourceProviderIntf

class HomeFavoritesHeaderViewModel(private val resourceProvider: ResourceProviderIntf) : SectionHeaderViewModel {
    override val title: LiveData<String> = MutableLiveData(resourceProvider.getString(R.string.home_conversation_header_favorite_chats))
    override val actionTitle: LiveData<String> = MutableLiveData(resourceProvider.getString(R.string.home_conversation_header_sort))
    override val hideActionButton: LiveData<Boolean> = MutableLiveData(false)
}
