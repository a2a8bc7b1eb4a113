/*
 * Holds the palette's state as observable properties: the open menu, video filter, voice effect,
 * caption text and color, doodle color, and the doodle flags raised by the view. Lists of
 * selectable item view models are bound two ways to these properties through the shared
 * ViewObservable: a property change marks the matching items selected and the rest unselected, and
 * an item becoming selected writes its value back. Filter and color bindings are made in init;
 * main-menu and voice bindings are made when their lists are assigned. The two record-mode methods
 * set aside and restore non-default filter and voice choices.
 */
package co.prisator.marcopolo.ui.screens.conversation.palette

import androidx.annotation.MainThread
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.rx.Property
import co.prisator.common.rx.ViewObservable
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.ui.screens.conversation.palette.filter.PaletteFiltersListViewModel
import co.prisator.marcopolo.ui.screens.conversation.palette.main.PaletteMainItemViewModel
import co.prisator.marcopolo.ui.screens.conversation.palette.voice.PaletteVoiceItemViewModel
import co.prisator.marcopolo.ui.screens.conversation.palette.voice.VoiceItem
import co.prisator.marcopolo.video.gl.VideoFilterGraph.VideoFilter

@StabilityInferred(parameters = 0)
class PaletteViewModel(
    private val _observable: ViewObservable,
    val paletteFiltersListViewModel: PaletteFiltersListViewModel,
) {
    val selectedPaletteMenu = Property(PaletteMenu.NONE)
    val filter = Property(VideoFilter.NATURAL)
    /**
     * Holds the filter set aside by nonPoloRecordModeEnabled; null means there is nothing to
     * restore.
     */
    private var _cachedVideoFilter: VideoFilter? = null

    val voice = Property(VoiceItem.NORMAL)
    private var _cachedVoiceItem: VoiceItem? = null

    val textColor = Property(PaletteColor.WHITE)
    /**
     * Nullable because nonPoloRecordModeEnabled writes null here rather than an empty string.
     */
    var text = Property<String?>("")

    val doodleColor = Property(PaletteColor.WHITE)
    val hasDoodle = Property(false)

    /**
     * Each list has one item per PaletteColor and is built separately, so text and doodle
     * selections don't share isSelected state.
     */
    val textColorsViewModel = PaletteColor.values().map { ColorItemViewModel(it) }
    val doodleColorsViewModel = PaletteColor.values().map { ColorItemViewModel(it) }

    /**
     * Requests raised by the doodle panel's undo button (tap and long press) and by
     * nonPoloRecordModeEnabled.
     */
    val doodleNeedsUndo = Property(false)
    val doodleNeedsClear = Property(false)

    /**
     * Stays empty until the view assigns it; the setter then creates the two-way bindings with
     * selectedPaletteMenu.
     */
    var mainMenuViewModels: List<PaletteMainItemViewModel> = emptyList()
        set(value) {
            field = value
            bindMainMenu()
        }

    var paletteVoiceItemViewModels: List<PaletteVoiceItemViewModel> = listOf()
        set(value) {
            field = value
            setupVoiceEffectBindings()
        }

    /**
     * Runs after every property above is initialized, so the color lists already exist when they
     * are bound.
     */
    init {
        setupVideoFilterBindings()
        setupCaptionBindings()
        setupDoodleBindings()
    }

    @MainThread
    fun nonPoloRecordModeEnabled() {
        PlatformUtils.AssertMainThread()
        // A value is cached only if it differs from the default, so a second call, finding
        // NATURAL, keeps the first cached filter. Example: filter F, then this call caches F and
        // sets NATURAL; poloRecordModeEnabled later sets F back and clears the cache.
        if (filter.get() != VideoFilter.NATURAL) {
            _cachedVideoFilter = filter.get()
            filter.set(VideoFilter.NATURAL)
        }
        if (voice.get() != VoiceItem.NORMAL) {
            _cachedVoiceItem = voice.get()
            voice.set(VoiceItem.NORMAL)
        }
        // Doodle and text are cleared without caching, so poloRecordModeEnabled does not bring
        // them back.
        doodleNeedsClear.set(true)
        text.set(null)
    }

    @MainThread
    fun poloRecordModeEnabled() {
        PlatformUtils.AssertMainThread()
        // Each cached value is restored and then forgotten; with nothing cached the current choice
        // is kept.
        _cachedVideoFilter?.let {
            filter.set(it)
            _cachedVideoFilter = null
        }
        _cachedVoiceItem?.let {
            voice.set(it)
            _cachedVoiceItem = null
        }
    }

    private fun bindMainMenu() {
        bindPropertySelection(mainMenuViewModels, selectedPaletteMenu)
        bindViewModelSelection(mainMenuViewModels, selectedPaletteMenu)
    }

    private fun setupVideoFilterBindings() {
        bindPropertySelection(paletteFiltersListViewModel.filterItemViewModels, filter)
        bindViewModelSelection(paletteFiltersListViewModel.filterItemViewModels, filter)
    }

    private fun setupVoiceEffectBindings() {
        bindPropertySelection(paletteVoiceItemViewModels, voice)
        bindViewModelSelection(paletteVoiceItemViewModels, voice)
    }

    private fun setupCaptionBindings() {
        // The color starts at the first PaletteColor entry, the same value the list's first item
        // holds.
        textColor.set(textColorsViewModel.first().color)
        bindViewModelSelection(textColorsViewModel, textColor)
        bindPropertySelection(textColorsViewModel, textColor)
    }

    private fun setupDoodleBindings() {
        doodleColor.set(doodleColorsViewModel.first().color)
        bindViewModelSelection(doodleColorsViewModel, doodleColor)
        bindPropertySelection(doodleColorsViewModel, doodleColor)
    }

    /**
     * Whenever the property changes, marks as selected exactly the items whose value equals it;
     * with unique item values that is one item, or none if no item holds that value.
     */
    private fun <T : PaletteSelectableItemViewModel<U>, U> bindPropertySelection(viewModels: List<T>, property: Property<U>) {
        _observable.bind(property) { propertyValue: U ->
            viewModels.forEach { viewModel ->
                viewModel.isSelected.set(viewModel.value == propertyValue)
            }
        }
    }

    /**
     * Only a change to true writes the property; deselecting an item leaves the property alone, so
     * its value comes from the item most recently selected.
     */
    private fun <T : PaletteSelectableItemViewModel<U>, U> bindViewModelSelection(viewModels: List<T>, property: Property<U>) {
        viewModels.forEach { definition ->
            _observable.bind(definition.isSelected) { selected ->
                if (selected) {
                    property.set(definition.value)
                }
            }
        }
    }
}
