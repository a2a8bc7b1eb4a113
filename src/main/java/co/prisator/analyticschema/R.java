package co.prisator.analyticschema;

public final class R {
  private R() {}

  public static final class color {
    public static final int vector_tint_color = 2131100639;

    public static final int vector_tint_theme_color = 2131100640;

    private color() {}
  }

  public static final class id {
    public static final int accessibility_custom_action_0 = 2131361829;

    public static final int accessibility_custom_action_1 = 2131361830;

    public static final int accessibility_custom_action_10 = 2131361831;

    public static final int accessibility_custom_action_11 = 2131361832;

    public static final int accessibility_custom_action_12 = 2131361833;

    public static final int accessibility_custom_action_13 = 2131361834;

    public static final int accessibility_custom_action_14 = 2131361835;

    public static final int accessibility_custom_action_15 = 2131361836;

    public static final int accessibility_custom_action_16 = 2131361837;

    public static final int accessibility_custom_action_17 = 2131361838;

    public static final int accessibility_custom_action_18 = 2131361839;

    public static final int accessibility_custom_action_19 = 2131361840;

    public static final int accessibility_custom_action_2 = 2131361841;

    public static final int accessibility_custom_action_20 = 2131361842;

    public static final int accessibility_custom_action_21 = 2131361843;

    public static final int accessibility_custom_action_22 = 2131361844;

    public static final int accessibility_custom_action_23 = 2131361845;

    public static final int accessibility_custom_action_24 = 2131361846;

    public static final int accessibility_custom_action_25 = 2131361847;

    public static final int accessibility_custom_action_26 = 2131361848;

    public static final int accessibility_custom_action_27 = 2131361849;

    public static final int accessibility_custom_action_28 = 2131361850;

    public static final int accessibility_custom_action_29 = 2131361851;

    public static final int accessibility_custom_action_3 = 2131361852;

    public static final int accessibility_custom_action_30 = 2131361853;

    public static final int accessibility_custom_action_31 = 2131361854;

    public static final int accessibility_custom_action_4 = 2131361855;

    public static final int accessibility_custom_action_5 = 2131361856;

    public static final int accessibility_custom_action_6 = 2131361857;

    public static final int accessibility_custom_action_7 = 2131361858;

    public static final int accessibility_custom_action_8 = 2131361859;

    public static final int accessibility_custom_action_9 = 2131361860;

    public static final int androidx_compose_ui_view_composition_context = 2131361925;

    public static final int compose_view_saveable_id_tag = 2131362273;

    public static final int consume_window_insets_tag = 2131362277;

    public static final int hide_graphics_layer_in_inspector_tag = 2131363068;

    public static final int hide_in_inspector_tag = 2131363070;

    public static final int inspection_slot_table_set = 2131363233;

    public static final int view_tree_lifecycle_owner = 2131364895;

    public static final int wrapped_composition_tag = 2131364948;

    private id() {}
  }

  public static final class string {
    public static final int close_drawer = 2131952402;

    public static final int close_sheet = 2131952403;

    public static final int default_error_message = 2131952727;

    public static final int default_popup_window_title = 2131952730;

    public static final int dropdown_menu = 2131952775;

    public static final int in_progress = 2131953324;

    public static final int indeterminate = 2131953327;

    public static final int navigation_menu = 2131953613;

    public static final int not_selected = 2131953681;

    public static final int range_end = 2131954293;

    public static final int range_start = 2131954294;

    public static final int selected = 2131954651;

    public static final int state_empty = 2131954844;

    public static final int state_off = 2131954845;

    public static final int state_on = 2131954846;

    public static final int switch_role = 2131955224;

    public static final int tab = 2131955225;

    public static final int template_percent = 2131955231;

    private string() {}
  }

  public static final class style {
    public static final int DialogWindowTheme = 2132017642;

    public static final int FloatingDialogTheme = 2132017677;

    public static final int FloatingDialogWindowTheme = 2132017678;

    private style() {}
  }
}
