/*
 * Binds the full palette layout: four palette item views, four option panels and two nested
 * sub-layouts, all direct children of a RelativeLayout root. bind() looks each child up in a fixed
 * order and stops at the first one that is absent. For the main-options and title children, it
 * passes the found view into that sub-layout's own bind(), so the holder carries nested bindings
 * instead of raw views. Callers reach the widgets inside those children through paletteOptionsMain
 * and paletteOptionsTitle.
 */
package co.prisator.marcopolo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.prisator.marcopolo.R;
import co.prisator.marcopolo.ui.screens.conversation.palette.PaletteItemView;
import co.prisator.marcopolo.ui.screens.conversation.palette.PaletteOptionsListView;
import co.prisator.marcopolo.ui.screens.conversation.palette.voice.PaletteVoiceOptionsView;

public final class PaletteViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PaletteItemView paletteItemFour;

  @NonNull
  public final PaletteItemView paletteItemOne;

  @NonNull
  public final PaletteItemView paletteItemThree;

  @NonNull
  public final PaletteItemView paletteItemTwo;

  @NonNull
  public final PaletteOptionsListView paletteOptionsDoodle;

  @NonNull
  public final PaletteOptionsListView paletteOptionsFilter;

  /**
   * Nested binding built over the child with id palette_options_main; the widgets inside that
   * child are reached through this binding's own fields.
   */
  @NonNull
  public final PaletteOptionsMainBinding paletteOptionsMain;

  @NonNull
  public final PaletteOptionsListView paletteOptionsText;

  /**
   * Nested binding built over the palette_options_title child; that same child view is this
   * binding's root and its paletteTitleContainer.
   */
  @NonNull
  public final PaletteOptionsTitleBinding paletteOptionsTitle;

  @NonNull
  public final PaletteVoiceOptionsView paletteOptionsVoice;

  private PaletteViewBinding(@NonNull RelativeLayout rootView,
      @NonNull PaletteItemView paletteItemFour, @NonNull PaletteItemView paletteItemOne,
      @NonNull PaletteItemView paletteItemThree, @NonNull PaletteItemView paletteItemTwo,
      @NonNull PaletteOptionsListView paletteOptionsDoodle,
      @NonNull PaletteOptionsListView paletteOptionsFilter,
      @NonNull PaletteOptionsMainBinding paletteOptionsMain,
      @NonNull PaletteOptionsListView paletteOptionsText,
      @NonNull PaletteOptionsTitleBinding paletteOptionsTitle,
      @NonNull PaletteVoiceOptionsView paletteOptionsVoice) {
    this.rootView = rootView;
    this.paletteItemFour = paletteItemFour;
    this.paletteItemOne = paletteItemOne;
    this.paletteItemThree = paletteItemThree;
    this.paletteItemTwo = paletteItemTwo;
    this.paletteOptionsDoodle = paletteOptionsDoodle;
    this.paletteOptionsFilter = paletteOptionsFilter;
    this.paletteOptionsMain = paletteOptionsMain;
    this.paletteOptionsText = paletteOptionsText;
    this.paletteOptionsTitle = paletteOptionsTitle;
    this.paletteOptionsVoice = paletteOptionsVoice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaletteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaletteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so parent is used only for layout params; attaching, if
    // requested, is the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.palette_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaletteViewBinding bind(@NonNull View rootView) {
    // Only direct children are looked up; the id of the first missing one is reported.
    int id;
    missingId: {
      // Lookups run in field-name order (four, one, three, two, then the options), not in
      // item-number order; for example, with items one and four both absent, palette_item_four is
      // the id reported.
      id = R.id.palette_item_four;
      PaletteItemView paletteItemFour = ViewBindings.findChildViewById(rootView, id);
      if (paletteItemFour == null) {
        break missingId;
      }

      id = R.id.palette_item_one;
      PaletteItemView paletteItemOne = ViewBindings.findChildViewById(rootView, id);
      if (paletteItemOne == null) {
        break missingId;
      }

      id = R.id.palette_item_three;
      PaletteItemView paletteItemThree = ViewBindings.findChildViewById(rootView, id);
      if (paletteItemThree == null) {
        break missingId;
      }

      id = R.id.palette_item_two;
      PaletteItemView paletteItemTwo = ViewBindings.findChildViewById(rootView, id);
      if (paletteItemTwo == null) {
        break missingId;
      }

      id = R.id.palette_options_doodle;
      PaletteOptionsListView paletteOptionsDoodle = ViewBindings.findChildViewById(rootView, id);
      if (paletteOptionsDoodle == null) {
        break missingId;
      }

      id = R.id.palette_options_filter;
      PaletteOptionsListView paletteOptionsFilter = ViewBindings.findChildViewById(rootView, id);
      if (paletteOptionsFilter == null) {
        break missingId;
      }

      id = R.id.palette_options_main;
      // Fetched as a plain View because it is the root of a separate layout that gets its own
      // binding on the next line.
      View paletteOptionsMain = ViewBindings.findChildViewById(rootView, id);
      if (paletteOptionsMain == null) {
        break missingId;
      }
      // Nothing here catches exceptions, so anything thrown by the nested bind() leaves this
      // method and the text, title and voice lookups never run.
      PaletteOptionsMainBinding binding_paletteOptionsMain = PaletteOptionsMainBinding.bind(paletteOptionsMain);

      id = R.id.palette_options_text;
      PaletteOptionsListView paletteOptionsText = ViewBindings.findChildViewById(rootView, id);
      if (paletteOptionsText == null) {
        break missingId;
      }

      id = R.id.palette_options_title;
      View paletteOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (paletteOptionsTitle == null) {
        break missingId;
      }
      // PaletteOptionsTitleBinding.bind needs this child to be a ConstraintLayout holding the
      // back, clear and title views; if one of them is missing, it throws with that inner id, not
      // with palette_options_title.
      PaletteOptionsTitleBinding binding_paletteOptionsTitle = PaletteOptionsTitleBinding.bind(paletteOptionsTitle);

      id = R.id.palette_options_voice;
      PaletteVoiceOptionsView paletteOptionsVoice = ViewBindings.findChildViewById(rootView, id);
      if (paletteOptionsVoice == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last step, so every child must resolve before a root of the
      // wrong type is detected.
      return new PaletteViewBinding((RelativeLayout) rootView, paletteItemFour, paletteItemOne,
          paletteItemThree, paletteItemTwo, paletteOptionsDoodle, paletteOptionsFilter,
          binding_paletteOptionsMain, paletteOptionsText, binding_paletteOptionsTitle,
          paletteOptionsVoice);
    }
    // Reached only through a break, with id naming the absent child; for example, a missing voice
    // panel puts the resource name of palette_options_voice in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
