/*
 * Hosts the palette's main menu and its four option panels (filters, voice, text, doodle) in one
 * layout and switches between them. The constructor fills each panel's title, footer, buttons and
 * options, then hands the main-menu and voice item lists to a PaletteViewModel. That view model's
 * selectedPaletteMenu drives the panels: a value other than NONE slides the matching panel in from
 * the right, and backPressed slides the current panel out and resets the menu to NONE. Panel
 * buttons write into the view model's properties, and bindings on those properties set the
 * buttons' visibility.
 */
package co.prisator.marcopolo.ui.screens.conversation.palette

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.rx.ViewObservable
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PaletteViewBinding
import co.prisator.marcopolo.ui.screens.conversation.palette.filter.FiltersEffectsDataSource
import co.prisator.marcopolo.ui.screens.conversation.palette.filter.PaletteFiltersListViewModel
import co.prisator.marcopolo.ui.screens.conversation.palette.main.PaletteMainView
import co.prisator.marcopolo.ui.screens.conversation.palette.voice.PaletteVoiceOptionsView
import co.prisator.marcopolo.utils.AnimUtils

@StabilityInferred(parameters = 0)
class PaletteView : RelativeLayout {

    /**
     * Inflated and attached as a child during property initialization, which runs before the
     * constructor body, so the panel getters below can already be used there.
     */
    private val _viewBinding = PaletteViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val _observable = ViewObservable(this)
    /**
     * Created on first use; in the constructor that first use is inside setFilterOptions, so the
     * view model's init bindings for filters and for text and doodle colors are made at that
     * point.
     */
    val paletteViewModel by lazy {
        PaletteViewModel(
            _observable,
            PaletteFiltersListViewModel(FiltersEffectsDataSource(context)),
        )
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // In edit mode (layout editor preview) all wiring is skipped and only the inflated layout
        // is shown.
        if (!isInEditMode) {
            // must run before binding `mainMenuViewModels`
            setMainOptions()
            // setVoiceOptions calls voiceOptions.setup() before that panel's
            // paletteVoiceItemViewModels are read below.
            setVoiceOptions()
            setFilterOptions()
            setTextOptions()
            setDoodleOptions()

            // Assigning these lists runs PaletteViewModel's setters, which bind each list two
            // ways, to selectedPaletteMenu and to voice respectively.
            paletteViewModel.mainMenuViewModels = main.mainMenuViewModels
            paletteViewModel.paletteVoiceItemViewModels = voiceOptions.paletteVoiceItemViewModels

            // Panels only slide in here; hiding happens in backPressed. NONE maps to no view, so
            // the NONE written by backPressed starts no animation.
            _observable.bind(paletteViewModel.selectedPaletteMenu) { paletteMenu ->
                viewForMenuItem(paletteMenu!!)?.also {
                    slideIn(it)
                }
            }
        }
    }

    /**
     * The panel to hide is looked up from the menu selected at call time, so it is read before the
     * reset to NONE. With animated false the panel is hidden at once; if the menu is already NONE
     * only the reset happens.
     */
    fun backPressed(animated: Boolean = true) {
        viewForMenuItem(paletteViewModel.selectedPaletteMenu.get())?.also {
            slideOut(it, animated)
        }
        paletteViewModel.selectedPaletteMenu.set(PaletteMenu.NONE)
    }

    /**
     * Each panel getter reads the binding on every call; main is the root of an included layout,
     * the others are binding views themselves.
     */
    private val main: PaletteMainView
        get() = _viewBinding.paletteOptionsMain.root

    private val filterOptions: PaletteOptionsListView
        get() = _viewBinding.paletteOptionsFilter

    private val voiceOptions: PaletteVoiceOptionsView
        get() = _viewBinding.paletteOptionsVoice

    private val textOptions: PaletteOptionsListView
        get() = _viewBinding.paletteOptionsText

    private val doodleOptions: PaletteOptionsListView
        get() = _viewBinding.paletteOptionsDoodle

    private fun viewForMenuItem(paletteMenu: PaletteMenu): View? = when (paletteMenu) {
        PaletteMenu.FILTERS -> filterOptions
        PaletteMenu.VOICE -> voiceOptions
        PaletteMenu.TEXT -> textOptions
        PaletteMenu.DOODLE -> doodleOptions
        PaletteMenu.NONE -> null
    }

    private fun setMainOptions() {
        main.findViewById<TextView>(R.id.palette_view_title)!!.text =
            context.getString(R.string.palette_choose_effect)
        // The main menu is the top level, so its back arrow is hidden but keeps its space
        // (INVISIBLE rather than GONE).
        main.findViewById<ImageView>(R.id.palette_options_back)!!.visibility = INVISIBLE
        main.setup()
    }

    private fun setFilterOptions() {
        filterOptions.findViewById<TextView>(R.id.palette_view_title)!!.text =
            paletteViewModel.paletteFiltersListViewModel.title
        // These are the same item objects the view model binds to filter, so their selection state
        // and the selected filter stay in step.
        filterOptions.setOptions(paletteViewModel.paletteFiltersListViewModel.filterItemViewModels)
        filterOptions.findViewById<ImageView>(R.id.palette_options_back)!!.setOnClickListener {
            backPressed()
        }
    }

    private fun setVoiceOptions() {
        voiceOptions.findViewById<TextView>(R.id.palette_view_title)!!.text =
            context.getString(R.string.palette_voice_effects)
        voiceOptions.findViewById<ImageView>(R.id.palette_options_back)!!.setOnClickListener {
            backPressed()
        }
        voiceOptions.setup()
    }

    private fun setTextOptions() {
        textOptions.findViewById<TextView>(R.id.palette_view_title)!!.text =
            context.getString(R.string.palette_text)

        textOptions.findViewById<TextView>(R.id.palette_view_footer)!!.apply {
            text = this@PaletteView.context.getString(R.string.palette_text_footer)
            visibility = VISIBLE
        }

        val clearButton = textOptions.findViewById<Button>(R.id.palette_view_clear)!!.apply {
            text = this@PaletteView.context.getString(R.string.palette_clear)
            setOnClickListener {
                // Empties the caption; the text binding below then hides this button.
                paletteViewModel.text.set("")
            }
        }

        textOptions.findViewById<ImageView>(R.id.palette_options_back)!!.setOnClickListener {
            backPressed()
        }

        // Visible only for a non-null, non-empty caption: "hi" shows it, while both "" and the
        // null written by nonPoloRecordModeEnabled hide it.
        _observable.bind(paletteViewModel.text) { text ->
            clearButton.visibility = if (text?.isNotEmpty() == true) {
                VISIBLE
            } else {
                GONE
            }
        }

        textOptions.setOptions(paletteViewModel.textColorsViewModel)
    }

    private fun setDoodleOptions() {
        doodleOptions.findViewById<TextView>(R.id.palette_view_title)!!.text =
            context.getString(R.string.palette_doodle)

        doodleOptions.findViewById<TextView>(R.id.palette_view_footer)!!.apply {
            text = this@PaletteView.context.getString(R.string.palette_doodle_footer)
            visibility = VISIBLE
        }

        // The layout's clear button is reused in this panel as an undo button.
        val undoButton = doodleOptions.findViewById<Button>(R.id.palette_view_clear)!!.apply {
            text = this@PaletteView.context.getString(R.string.palette_undo)

            setOnClickListener {
                paletteViewModel.doodleNeedsUndo.set(true)
            }
            // Returning true consumes the long press, so a long press requests a full clear
            // without also firing the tap's undo.
            setOnLongClickListener {
                paletteViewModel.doodleNeedsClear.set(true)
                true
            }
        }

        doodleOptions.findViewById<ImageView>(R.id.palette_options_back)!!.setOnClickListener {
            backPressed()
        }

        // Undo is offered only while hasDoodle is true.
        _observable.bind(paletteViewModel.hasDoodle) { hasDoodle ->
            undoButton.visibility = if (hasDoodle) {
                VISIBLE
            } else {
                GONE
            }
        }

        doodleOptions.setOptions(paletteViewModel.doodleColorsViewModel)
    }

    private fun slideIn(view: View) {
        val enterFromRight = AnimationUtils.loadAnimation(context, R.anim.enter_from_right)
        // The panel is made visible before the enter animation starts so the animation is drawn.
        view.visibility = VISIBLE
        view.startAnimation(enterFromRight)
    }

    private fun slideOut(view: View, animated: Boolean) {
        if (animated) {
            val exitToRight = AnimationUtils.loadAnimation(context, R.anim.exit_to_right)
            // When animated, the panel stays visible until the exit animation ends and only then
            // becomes GONE, so it is seen sliding out.
            exitToRight.setAnimationListener(object : AnimUtils.AnimationAdapter() {
                override fun onAnimationEnd(animation: Animation) {
                    view.visibility = GONE
                }
            })
            view.startAnimation(exitToRight)
        } else {
            view.visibility = GONE
        }
    }
}
