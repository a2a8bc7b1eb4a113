/*
 * Shows a bottom sheet with a grid of custom emojis, split into sections with headers, as loaded
 * from EmojisCache. Each change to the search text reloads the sections with that query, and
 * addEmojiSections rebuilds the adapter from scratch. Tapping a cell reports its text view to
 * emojiSelectionListener and dismisses the sheet, but only when the plan feature is enabled;
 * otherwise an upsell overlay is shown instead. Long-pressing an emoji that has skin tones opens a
 * popup, and a picked tone is stored globally on CustomEmoji before every cell is rebound. The
 * view binding is set in onCreateView, and every view getter at the bottom depends on it.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions.emojis

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.emoji.widget.EmojiTextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.databinding.EmojisPickerBottomFragmentBinding
import co.prisator.marcopolo.datalayer.resourceProviders.ResourceProvider
import co.prisator.marcopolo.enthusiast.SubscriptionOfferManager
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.ui.recyclerAdapter.ArrayRecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.screens.enthusiast.MarcoPoloPlusButton
import co.prisator.marcopolo.ui.widgets.plusBranding
import co.prisator.marcopolo.ui.widgets.setEmphasizedString
import co.prisator.marcopolo.ui.widgets.popup.Popup
import co.prisator.monetization.domain.SubscriptionPlanType

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class EmojisPickerBottomFragment : BottomSheetDialogFragment(), SkinTonePickedListener {

    /**
     * Created in onViewCreated before the first addEmojiSections call. The span lookup reads it
     * only when the grid lays out.
     */
    private lateinit var _adapter: SectionedRecyclerAdapter
    /**
     * The open skin-tone popup, or null when none is tracked.
     */
    private var _skinTonePopup: Popup? = null
    private val _planFeatures: SubscriptionPlanFeatures by lazy {
        SubscriptionPlanFeatures()
    }
    /**
     * Set by the host. While it is null, selections and dismissals go unreported.
     */
    var emojiSelectionListener: EmojiSelectionListener? = null

    /**
     * Assigned in onCreateView; the view getters below throw if they are read before that.
     */
    private lateinit var _viewBinding: EmojisPickerBottomFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _viewBinding = EmojisPickerBottomFragmentBinding.inflate(
            inflater,
            container,
            false
        )
        return _viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The column count is fixed when the view is created; see calculateColumnCount.
        val gridLayoutManager = GridLayoutManager(context, calculateColumnCount())
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Headers fill a whole row, so each section starts on its own line. With 6
                // columns, a header spans 6 and each emoji spans 1.
                return if (_adapter.isViewTypeHeader(_adapter.getItemViewType(position))) {
                    gridLayoutManager.spanCount
                } else {
                    1
                }
            }
        }
        _recyclerView.layoutManager = gridLayoutManager
        _recyclerView.setHasFixedSize(true)
        _adapter = SectionedRecyclerAdapter(context as FragmentActivity)
        // The first load passes no query, so it shows the unfiltered set.
        addEmojiSections(EmojisCache.loadEmojis(requireContext()))

        configureSearchView()

        // The grid stays populated under the overlay, and cell taps are ignored by the check in
        // onBindView.
        if (!_planFeatures.customEmojiReactionsEnabled) {
            _upsellOverlay.visibility = View.VISIBLE
            _upsellTitle.setEmphasizedString(
                plusBranding(
                    SubscriptionPlanType.DEFAULT,
                    R.string.emojis_picker_bottom_upsell_family_text,
                    R.string.emojis_picker_bottom_upsell_text
                )
            )
            _tryPlusButton.text = _planFeatures.getTryPlusButtonText(ResourceProvider(view.context), SubscriptionPlanType.DEFAULT)
            // Opens the subscription offer and closes the picker so the offer is not covered.
            _tryPlusButton.setOnClickListener {
                SubscriptionOfferManager.showAsOverlay(
                    view.context,
                    AnalyticSchema.Properties.SubPlusOfferReferrer.CUSTOM_EMOJI
                )
                dismiss()
            }
        }
        // Any scroll closes the popup, so it never stays behind while its anchor cell moves away.
        _recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                closeSkinTonePickerPopup()
            }
        })
        // Dragging the sheet fully down clears the search focus first, and then dismisses the
        // fragment.
        getDialogBottomSheet(this)?.behavior?.setBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    _searchView.clearFocus()
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        // Taps outside the sheet do not close it; only dragging or the actions below do.
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Runs on every dismissal path: a cell tap, the upsell button or a hidden sheet.
     */
    override fun onDismiss(dialog: DialogInterface) {
        emojiSelectionListener?.didHideEmojiPicker()
        super.onDismiss(dialog)
    }

    /**
     * Dismisses the popup before the view it is anchored to goes away.
     */
    override fun onDestroyView() {
        closeSkinTonePickerPopup()
        super.onDestroyView()
    }

    /**
     * The tone is global state, so notifyDataSetChanged rebinds every visible cell and updateItem
     * redraws it with the new tone.
     */
    override fun onSkinTonePicked(skinTone: EmojiSkinTone) {
        CustomEmoji.selectedSkinTone = skinTone
        _adapter.notifyDataSetChanged()
        closeSkinTonePickerPopup()
    }

    /**
     * Called for the first load and again on each query change, replacing all sections each time.
     */
    private fun addEmojiSections(emojisCacheSections: List<EmojisCacheSection>) {
        _adapter.removeAllSections()

        // Returns before setting the adapter, so an empty result leaves the recycler with either
        // no adapter (on first load) or an adapter with no sections.
        if (emojisCacheSections.isEmpty()) return

        emojisCacheSections.forEach { section ->
            val headerFactory: RecyclerAdapterSection.HeaderFactory =
                object : RecyclerAdapterSection.HeaderFactory() {
                    // Inflated without attaching it to the recycler, and labeled with this
                    // section's name.
                    override fun onCreateHeaderView(): View = (context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                            .inflate(R.layout.emoji_section_header, _recyclerView, /*attachToRoot=*/false)
                            .apply {
                                findViewById<TextView>(R.id.emoji_section_header_text_view)!!.text = section.name
                            }
                }
            val recyclerSection: ArrayRecyclerAdapterSection<CustomEmoji, CustomEmojiItemCellView> =
                object :
                        ArrayRecyclerAdapterSection<CustomEmoji, CustomEmojiItemCellView>(
                            _adapter,
                            headerFactory
                        ) {
                    override fun onCreateView(): CustomEmojiItemCellView {
                        return CustomEmojiItemCellView(context!!)
                    }

                    override fun onBindView(itemView: CustomEmojiItemCellView, emoji: CustomEmoji) {
                        itemView.updateItem(emoji)
                        // Cells are recycled, so the listener is replaced on every bind to capture
                        // the emoji now shown.
                        itemView.setOnClickListener {
                            if (_planFeatures.customEmojiReactionsEnabled) {
                                _searchView.clearFocus()
                                // Hands over the cell's text view rather than the CustomEmoji
                                // itself.
                                emojiSelectionListener?.didSelectEmoji(itemView.emojiTextView)
                                dismiss()
                            }
                        }
                        // Returning true consumes the long press only for emojis with skin tones;
                        // false lets default handling continue.
                        itemView.setOnLongClickListener { view: View ->
                            if (emoji.hasSkinTones) {
                                showSkinTonePickerPopup(view, emoji)
                                return@setOnLongClickListener true
                            }
                            false
                        }
                    }
                }
            // Items are set before the section is added to the adapter.
            recyclerSection.setItems(section.emojis)
            _adapter.addSection(recyclerSection)
        }

        // Reassigned after each rebuild so the recycler picks up the new section layout.
        _recyclerView.adapter = _adapter
    }

    private fun configureSearchView() {
        _searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves the submit action to the SearchView's default handling.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Every keystroke reloads the filtered emojis; an empty string reloads with that empty
            // query.
            override fun onQueryTextChange(newText: String): Boolean {
                addEmojiSections(EmojisCache.loadEmojis(context!!, newText))
                return true
            }
        })

        // Gaining focus expands the sheet and turns off fit-to-contents so it can reach full
        // height. Losing focus collapses it, but fit-to-contents is not turned back on.
        _searchView.setOnQueryTextFocusChangeListener { _: View?, hasFocus: Boolean ->

            if (hasFocus) {
                getDialogBottomSheet(this)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                getDialogBottomSheet(this)?.behavior?.isFitToContents = false
            } else {
                getDialogBottomSheet(this)?.behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }

            // When unfocused, a click on the search bar expands it so the search text shows
            if (hasFocus) {
                // Unset listener if it is already focused
                _searchView.setOnClickListener(null)
            } else {
                // Setting isIconified to false opens the search field again after it has lost
                // focus.
                _searchView.setOnClickListener {
                    _searchView.isIconified = false
                }
            }
        }
    }

    /**
     * At 480 dpi a cell is (480 × 0.35).toInt() = 168 px, so a 1080 px wide display gives 1080 /
     * 168 = 6 columns after integer division.
     */
    private fun calculateColumnCount(): Int {
        // Each emoji cell is about 0.35 inch (56dp) wide.
        val emojiItemSize = (requireContext().resources.displayMetrics.densityDpi * .35f).toInt()
        return MPApplication.getInstance().displaySize.x / emojiItemSize
    }

    /**
     * Anchored to the long-pressed cell. The controller receives this fragment as its
     * SkinTonePickedListener, so a pick calls back into onSkinTonePicked.
     */
    private fun showSkinTonePickerPopup(itemView: View, emoji: CustomEmoji) {
        _skinTonePopup = Popup.Builder()
            .setWidth(resources.getDimensionPixelSize(R.dimen.emoji_customization_popup_width))
            .setCustomLayout(R.layout.skin_tone_picker_view)
            .show(itemView, SkinTonePickerPopupController(emoji, this))
    }

    /**
     * Does nothing when no popup is held.
     */
    private fun closeSkinTonePickerPopup() {
        _skinTonePopup?.dismiss()
        _skinTonePopup = null
    }

    /**
     * These getters read through the binding on each call, so they are valid only between
     * onCreateView and the view's destruction.
     */
    private val _recyclerView: RecyclerView get() = _viewBinding.emojisPickerRecyclerView

    private val _searchView: SearchView get() = _viewBinding.emojisPickerSearchView

    private val _upsellOverlay: LinearLayout get() = _viewBinding.emojisPickerUpsellOverlay

    private val _upsellTitle: TextView get() = _viewBinding.emojisPickerUpsellTitle

    private val _tryPlusButton: MarcoPoloPlusButton get() = _viewBinding.emojisPickerUpsellTryPlusButton

    /**
     * Implemented by the host to learn when the picker closes and which emoji cell was tapped.
     */
    interface EmojiSelectionListener {
        fun didHideEmojiPicker()

        fun didSelectEmoji(emojiTextView: EmojiTextView)
    }

    companion object {
        /**
         * Tag used to identify this fragment.
         */
        const val TAG = "EmojisPickerBottomFragment"
    }
}

// The fragment's dialog as a bottom sheet dialog, if it is one.
fun getDialogBottomSheet(fragment: BottomSheetDialogFragment): BottomSheetDialog? =
    fragment.dialog as? BottomSheetDialog
