/*
 * Settings cell that inflates its storage upsell layout into itself when constructed and has no
 * other behaviour.
 */
package co.prisator.marcopolo.ui.screens.userSettings.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.marcopolo.databinding.SettingsStorageUpsellCellBinding

class SettingsStorageUpsellCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * With attachToRoot set to true, the inflated views become direct children of this
     * ConstraintLayout.
     */
    private val viewBinding = SettingsStorageUpsellCellBinding.inflate(LayoutInflater.from(context), this, true)
}
