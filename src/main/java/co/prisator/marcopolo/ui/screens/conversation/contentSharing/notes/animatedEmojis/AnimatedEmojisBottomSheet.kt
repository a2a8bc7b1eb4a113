/*
 * Shows animated emojis in a four-column grid inside a bottom sheet dialog and reports the chosen
 * one to the caller. While its view exists, the fragment registers itself as the adapter's click
 * listener. It forwards each click to animatedEmojiClickListener and then closes. If that listener
 * is null, a click only dismisses the sheet.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import co.prisator.marcopolo.databinding.AnimatedEmojisBottomSheetBinding
import co.prisator.marcopolo.ui.screens.conversation.reactions.emojis.getDialogBottomSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AnimatedEmojisBottomSheet :
    BottomSheetDialogFragment(),
    AnimatedEmojiClickListener {
    /**
     * Assigned in onCreateView. Because it is lateinit, reading it before then throws.
     */
    private lateinit var _viewBinding: AnimatedEmojisBottomSheetBinding

    /**
     * Lazy because requireContext throws until the fragment is attached. Its first use is in
     * onViewCreated.
     */
    private val adapter by lazy { AnimatedEmojiAdapter(requireContext()) }

    var animatedEmojiClickListener: AnimatedEmojiClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = AnimatedEmojisBottomSheetBinding.inflate(inflater, container, false)

        return _viewBinding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val gridLayoutManager =
            GridLayoutManager(context, GRID_COLUMNS).apply {
                // Every position takes exactly one span, so each emoji fills a single one of the
                // GRID_COLUMNS cells.
                spanSizeLookup =
                    object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int = 1
                    }
            }

        adapter.setClickListener(this)

        with(_viewBinding.animatedEmojisRecycler) {
            setHasFixedSize(true)
            this.layoutManager = gridLayoutManager
            this.adapter = this@AnimatedEmojisBottomSheet.adapter
        }

        // Without this, links in the attribution text would not respond to taps.
        _viewBinding.attribution.movementMethod = LinkMovementMethod.getInstance()

        // Dismissing on STATE_HIDDEN closes the dialog fragment once the sheet is hidden. If
        // getDialogBottomSheet returns null, no callback is registered.
        getDialogBottomSheet(this)?.behavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(
                bottomSheet: View,
                newState: Int
            ) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(
                bottomSheet: View,
                slideOffset: Float
            ) {
                /* no-op */
            }
        })
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so clearing it here drops its
        // reference to this fragment.
        adapter.setClickListener(null)
        super.onDestroyView()
    }

    override fun onClickAnimatedEmoji(view: View, animatedEmoji: AnimatedEmoji) {
        // The listener is called before dismiss, so the caller gets the click while the sheet is
        // still showing.
        animatedEmojiClickListener?.onClickAnimatedEmoji(view, animatedEmoji)
        dismiss()
    }

    companion object {
        const val TAG = "AnimatedEmojisBottomSheet"
        private const val GRID_COLUMNS = 4
    }
}
