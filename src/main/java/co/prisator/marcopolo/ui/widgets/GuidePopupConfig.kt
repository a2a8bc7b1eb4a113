/*
 * Holds the icon and string resource ids for one guide popup; @Parcelize makes it Parcelable so
 * GuidePopupDialogFragment can carry it in its arguments Bundle.
 */
package co.prisator.marcopolo.ui.widgets

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import co.prisator.marcopolo.R
import kotlinx.parcelize.Parcelize

@Parcelize
data class GuidePopupConfig(@DrawableRes val iconDrawable: Int,
                            @StringRes val titleText: Int,
                            @StringRes val subtitleText: Int,
                            @StringRes val buttonText: Int = R.string.next,
                            @StringRes val skipButtonText: Int = 0) :
    Parcelable
