package co.prisator.marcopolo.ui.screens.accountAccess.recoupling

import android.os.Parcelable
import androidx.annotation.StringRes
import co.prisator.marcopolo.R
import kotlinx.parcelize.Parcelize

/**
 * Input params for getting the account recoupling verification dialog
 * @property okButtonText Positive button label text
 * @property cancelButtonText Negative button label text
 */
@Parcelize
data class AccountRecouplingDialogConfig(
  @StringRes
  val titleText: Int = R.string.recoupling_number_verification_title,
  @StringRes
  val subtitleText: Int = R.string.recoupling_number_verification_more_info,
  @StringRes
  val okButtonText: Int = R.string.recoupling_number_verification_confirmation_ok,
  @StringRes
  val cancelButtonText: Int = R.string.recoupling_number_verification_confirmation_cancel
) : Parcelable, AccountRecouplingDisplayable
