/*
 * Shows a banner whose inflated layout is attached to this ConstraintLayout, and turns a tap
 * anywhere on the banner root into one onBannerClicked call on the listener given at construction.
 */
package co.prisator.marcopolo.ui.screens.conversation.broadcast

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.marcopolo.databinding.BroadcastRecruitmentBannerBinding

/**
 * The constructor needs a listener, so this view can only be built in code, not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class BroadcastRecruitmentCellView(context: Context, val _listener: BroadcastRecruitmentListener): ConstraintLayout(context) {

    private val _viewBinding = BroadcastRecruitmentBannerBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        _viewBinding.root.setOnClickListener {
            _listener.onBannerClicked()
        }
    }

    interface BroadcastRecruitmentListener {
        fun onBannerClicked()
    }
}
