/*
 * Robolectric checks of the conversation palette's views. Each test builds a view inside a bare
 * activity and binds it to view models or options. It then drives the view with clicks and asserts
 * on both the view models' observable fields and the widget state that results. The first test
 * covers the four-entry main menu and its single selection, the second the off and on icons of a
 * voice item, and the third the round colour swatches that the options list makes for colour view
 * models.
 */
package co.prisator.marcopolo.ui.screens.conversation.palette

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.PaletteOptionsMainBinding
import co.prisator.marcopolo.ui.screens.conversation.palette.main.PaletteMainView
import co.prisator.marcopolo.ui.screens.conversation.palette.voice.PaletteVoiceItemViewModel
import co.prisator.marcopolo.ui.screens.conversation.palette.voice.VoiceItem
import co.prisator.common.rx.ViewObservable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PaletteViewsTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity, already
     * taken through its lifecycle by setup(), to serve as context and content host.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun theMainMenuShowsItsFourEntriesAndATapSelectsOne() {
        val binding = PaletteOptionsMainBinding.inflate(LayoutInflater.from(activity))
        // The menu is attached to the window before setup(), so clicks and visibility changes act
        // on attached views.
        activity.setContentView(binding.root)
        val menu: PaletteMainView = binding.root
        menu.setup()

        // Reads the shown title from an entry's text child, which is found by id in each entry's
        // own layout.
        val titleOf = { item: PaletteItemView -> item.requireViewById<TextView>(R.id.palette_item_text).text }
        assertEquals(activity.getString(R.string.palette_filters), titleOf(binding.paletteItemOne))
        assertEquals(activity.getString(R.string.palette_doodle), titleOf(binding.paletteItemFour))

        val voiceBackdrop = binding.paletteItemTwo.requireViewById<View>(R.id.palette_item_selected_bg)
        // Before any tap the backdrop of the second entry is hidden. It is INVISIBLE rather than
        // GONE, so it keeps its space.
        assertEquals(View.INVISIBLE, voiceBackdrop.visibility)
        binding.paletteItemTwo.performClick()
        // Index 1 of mainMenuViewModels pairs with paletteItemTwo and index 0 with paletteItemOne.
        // The check on index 0 shows that selecting one entry leaves the others unselected.
        assertTrue(menu.mainMenuViewModels[1].isSelected.get())
        assertEquals(View.VISIBLE, voiceBackdrop.visibility)
        assertFalse(menu.mainMenuViewModels[0].isSelected.get())
    }

    @Test
    fun aVoiceItemSwapsToItsOnIconWhenSelected() {
        val item = PaletteItemView(activity)
        activity.setContentView(item)
        val voice = PaletteVoiceItemViewModel(ViewObservable(item), "Helium", VoiceItem.HELIUM)
        item.viewModel = voice

        // imageResource starts at the off drawable, and a click on the view flips it to the on
        // drawable.
        assertEquals(VoiceItem.HELIUM.offRes, voice.imageResource.get())
        item.performClick()
        assertEquals(VoiceItem.HELIUM.onRes, voice.imageResource.get())
    }

    @Test
    fun colourOptionsBecomeRoundSwatchesTintedWithTheirColour() {
        val list = PaletteOptionsListView(activity)
        activity.setContentView(list)
        val colours = listOf(ColorItemViewModel(PaletteColor.RED), ColorItemViewModel(PaletteColor.BLUE))
        list.setOptions(colours)
        val recycler = list.requireViewById<RecyclerView>(R.id.palette_view_options_list)
        // A RecyclerView makes no child views until it is measured and laid out. A width of
        // exactly 1080 and a height of at most 400 leave room for both swatches. Idling the main
        // looper runs posted adapter work before view holders are looked up.
        recycler.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST),
        )
        recycler.layout(0, 0, 1080, 400)
        ShadowLooper.idleMainLooper()

        val first = recycler.findViewHolderForAdapterPosition(0)!!
        assertTrue(first is PaletteOptionsAdapter.PaletteRoundColorViewHolder)
        // Reads a swatch's fill colour. GradientDrawable.color is a ColorStateList, and its
        // default colour is compared with the colour resource expected for each PaletteColor.
        val swatchColour = { position: Int ->
            val holder = recycler.findViewHolderForAdapterPosition(position)!!
            val swatch = holder.itemView.requireViewById<View>(R.id.palette_item_round_color)
            (swatch.background as GradientDrawable).color!!.defaultColor
        }
        assertEquals(ContextCompat.getColor(activity, R.color.flamenco), swatchColour(0))
        assertEquals(ContextCompat.getColor(activity, R.color.summer_sky), swatchColour(1))

        // Tapping the first swatch must select its view model and show its selected backdrop.
        first.itemView.performClick()
        assertTrue(colours[0].isSelected.get())
        assertEquals(View.VISIBLE, first.itemView.requireViewById<View>(R.id.palette_item_round_selected_bg).visibility)
    }
}
