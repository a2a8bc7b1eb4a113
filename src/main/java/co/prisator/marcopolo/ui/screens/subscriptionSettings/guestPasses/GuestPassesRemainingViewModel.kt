/*
 * Holds the remaining guest pass count from the paid product manager and the gifted count stored
 * under a preference key, as LiveData for the activity. Both are read at construction and read
 * again on every willShow. The help link is parsed into a Uri once, on first access.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses

import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.services.subscriptions.PaidProductManager

class GuestPassesRemainingViewModel(
  private val _paidProductManager: PaidProductManager,
  private val _preferences: KeyValueStore
) : ViewModel() {
  private val _guestPassesRemaining = MutableLiveData(_paidProductManager.guestPassesRemaining())
  private val _giftedGuestPasses =
    MutableLiveData(_preferences.getInteger("GUEST_PASS_GIFTED_COUNT"))
  val learnMoreUri: Uri by lazy { Uri.parse("https://support.example/article/208-plus-passes") }

  fun willShow() {
    _guestPassesRemaining.value = _paidProductManager.guestPassesRemaining()
    _giftedGuestPasses.value =
      _preferences.getInteger(
        "GUEST_PASS_GIFTED_COUNT"
      )
  }

  val guestPassesRemaining: LiveData<Short>
    get() = _guestPassesRemaining
  val giftedGuestPasses: LiveData<Int>
    get() = _giftedGuestPasses
}
