/*
 * Parcelable settings for the new-account confirmation dialog: a phone number plus string resource
 * IDs for the title, subtitle and buttons, each with a default. The subtitle string is formatted
 * with the phone number.
 */
package co.prisator.marcopolo.ui.screens.accountAccess.collision

import android.os.Parcelable
import androidx.annotation.StringRes
import co.prisator.marcopolo.R
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewAccountDialogConfig(
  val phoneNumber: String,
  @StringRes val titleText: Int = R.string.new_account_confirmation_title,
  @StringRes val subtitleText: Int = R.string.new_account_confirmation_more_info,
  @StringRes val okButtonText: Int = R.string.new_account_confirmation_ok,
  @StringRes val cancelButtonText: Int = R.string.new_account_confirmation_cancel,
) : Parcelable
