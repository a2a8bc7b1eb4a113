/*
 * Screen telling the user that guest passes have been added and can be gifted. `onCreate` inflates
 * the layout and hides the action bar. It then wires a close button and a gift button, and fills
 * two sentences with the pass count and the free-months phrase in bold. The gift button opens the
 * gifting screen only when the view model finds a product id for gifting. Becoming active clears
 * the preference flag that `shouldShow` reads, so after one appearance `shouldShow` returns false
 * until something sets the flag again.
 */
package co.prisator.marcopolo.ui.screens.guestPasses.availablePasses

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.common.utils.ActivityUtils
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.UiMode
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.GuestPassesAvailableActivityViewBinding
import co.prisator.marcopolo.ui.screens.base.BaseActionBarActivity
import co.prisator.marcopolo.ui.screens.base.BaseActivityLoadIntent
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.marcopolo.ui.screens.subscriptionSettings.guestPasses.GuestPassGiftActivity
import co.prisator.marcopolo.utils.CustomTypefaceSpan
import co.prisator.marcopolo.utils.makeTextMultiLine

class GuestPassesAvailableActivity : BaseActionBarActivity() {

    /**
     * Created directly rather than through a ViewModelProvider, so each activity instance,
     * including one recreated after rotation, gets its own plain object.
     */
    private val _viewModel:GuestPassesAvailableViewModel = GuestPassesAvailableViewModel()
    /**
     * Assigned at the start of `onCreate`. Reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var _layoutBinding: GuestPassesAvailableActivityViewBinding

    override val uiMode: UiMode = UiMode.SUBSCRIPTIONS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _layoutBinding = GuestPassesAvailableActivityViewBinding.inflate(layoutInflater)
        setContentView(_layoutBinding.root)
        ActivityUtils.setActionBarVisible(this,false)

        _layoutBinding.guestPassesAvailableActivityViewCloseButton.setOnClickListener {
            finish()
        }

        _layoutBinding.guestPassesAvailableActivityViewButton.setOnClickListener {
            // With no product id, a two-line error toast is shown and the screen stays open. Only
            // with an id does it move to gifting and close itself.
            if (_viewModel.getAssociatedProductId() == null) {
                Toast(this).makeTextMultiLine(
                    layoutInflater,
                    getString(R.string.guest_pass_error_unknown),
                    getString(R.string.guest_pass_missing_product_id)
                ).show()
                return@setOnClickListener
            }

            startActivity(GuestPassGiftActivity.buildStartIntent(this))
            finish()
        }

        // The count serves both as the plural selector and as the format argument. For 3 passes,
        // English picks the "other" form and inserts 3.
        val guestPassesString = resources.getQuantityString(
            R.plurals.guest_pass_view_guest_passes,
            _viewModel.getNumberOfAvailablePasses(), _viewModel.getNumberOfAvailablePasses()
        )
        setAttributedText(
            _layoutBinding.guestPassesAvailableActivityViewAddedPassesText,
            getString(R.string.guest_pass_view_added_passes, guestPassesString),
            guestPassesString
        )

        val freeMonthsString = getString(R.string.guest_pass_view_two_free_months)
        setAttributedText(
            _layoutBinding.guestPassesAvailableActivityViewSharePlusText,
            getString(R.string.guest_pass_view_share_plus_text, freeMonthsString),
            freeMonthsString
        )
    }

    /**
     * The view model first records the screen as seen and clears the show flag. Then the
     * appearance is reported to the takeover tracker under the guest-pass-available key.
     */
    override fun didBecomeActive() {
        super.didBecomeActive()
        _viewModel.viewDidBecomeActive()
        TakeoverDidAppearTracker.instance().scoped(TakeoverTrackerKey.GUEST_PASS_AVAILABLE).didAppear()
    }

    private fun setAttributedText(textView: TextView, text: String, boldText: String) {
        // If either font fails to load, the method returns without touching the view, so the text
        // view keeps whatever text the layout gave it.
        val medFont = ResourcesCompat.getFont(this, R.font.gotham_rounded_med) ?: return
        val boldFont = ResourcesCompat.getFont(this, R.font.gotham_rounded_bold) ?: return
        val spannableText = SpannableString(text)
        // Finds the first occurrence of the bold text, or -1 if it is absent. For "You got 3 guest
        // passes" with bold text "3 guest passes", start is 8 and end is 22.
        val start = text.indexOf(boldText)
        // The medium font covers the whole string. The bold span is layered over just the
        // substring, and only when that substring was found.
        spannableText.setSpan(CustomTypefaceSpan(medFont), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (start >= 0) {
            val end = start + boldText.length
            spannableText.setSpan(CustomTypefaceSpan(boldFont), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = spannableText
    }

    companion object {

        /**
         * Reads the same key that `GuestPassesAvailableViewModel.viewDidBecomeActive` sets to
         * false.
         */
        fun shouldShow(preferences: KeyValueStore = Preferences.getInstance()): Boolean {
            return preferences.getBoolean("NEEDS_TO_SHOW_GUEST_PASS_AVAILABLE_TAKEOVER")
        }

        fun buildStartIntent(context: Context): Intent {
            return BaseActivityLoadIntent(context, GuestPassesAvailableActivity::class)
        }
    }
}
