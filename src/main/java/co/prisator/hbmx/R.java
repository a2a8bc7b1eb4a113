package co.prisator.hbmx;

public final class R {
    private R() {}

    public static final class attr {
        public static final int alpha = 2130968634;
        public static final int font = 2130969182;
        public static final int fontProviderAuthority = 2130969184;
        public static final int fontProviderCerts = 2130969185;
        public static final int fontProviderFallbackQuery = 2130969186;
        public static final int fontProviderFetchStrategy = 2130969187;
        public static final int fontProviderFetchTimeout = 2130969188;
        public static final int fontProviderPackage = 2130969189;
        public static final int fontProviderQuery = 2130969190;
        public static final int fontProviderSystemFontFamily = 2130969191;
        public static final int fontStyle = 2130969192;
        public static final int fontVariationSettings = 2130969193;
        public static final int fontWeight = 2130969194;
        public static final int lStar = 2130969311;
        public static final int nestedScrollViewStyle = 2130969581;
        public static final int queryPatterns = 2130969682;
        public static final int shortcutMatchRequired = 2130969764;
        public static final int ttcIndex = 2130970062;

        private attr() {}
    }

    public static final class color {
        public static final int androidx_core_ripple_material_light = 2131099675;
        public static final int androidx_core_secondary_text_default_material_light = 2131099676;
        public static final int call_notification_answer_color = 2131099736;
        public static final int call_notification_decline_color = 2131099737;
        public static final int notification_action_color_filter = 2131100566;
        public static final int notification_icon_bg_color = 2131100567;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165337;
        public static final int compat_button_inset_vertical_material = 2131165338;
        public static final int compat_button_padding_horizontal_material = 2131165339;
        public static final int compat_button_padding_vertical_material = 2131165340;
        public static final int compat_control_corner_material = 2131165341;
        public static final int compat_notification_large_icon_max_height = 2131165342;
        public static final int compat_notification_large_icon_max_width = 2131165343;
        public static final int notification_action_icon_size = 2131166157;
        public static final int notification_action_text_size = 2131166158;
        public static final int notification_big_circle_margin = 2131166159;
        public static final int notification_content_margin_start = 2131166160;
        public static final int notification_large_icon_height = 2131166161;
        public static final int notification_large_icon_width = 2131166162;
        public static final int notification_main_column_padding_top = 2131166163;
        public static final int notification_media_narrow_margin = 2131166164;
        public static final int notification_right_icon_size = 2131166165;
        public static final int notification_right_side_padding_top = 2131166166;
        public static final int notification_small_icon_background_padding = 2131166167;
        public static final int notification_small_icon_size_as_large = 2131166168;
        public static final int notification_subtext_size = 2131166169;
        public static final int notification_top_pad = 2131166170;
        public static final int notification_top_pad_large_text = 2131166171;

        private dimen() {}
    }

    public static final class drawable {
        public static final int ic_call_answer = 2131231772;
        public static final int ic_call_answer_low = 2131231773;
        public static final int ic_call_answer_video = 2131231774;
        public static final int ic_call_answer_video_low = 2131231775;
        public static final int ic_call_decline = 2131231776;
        public static final int ic_call_decline_low = 2131231777;
        public static final int notification_action_background = 2131232270;
        public static final int notification_bg = 2131232272;
        public static final int notification_bg_low = 2131232273;
        public static final int notification_bg_low_normal = 2131232274;
        public static final int notification_bg_low_pressed = 2131232275;
        public static final int notification_bg_normal = 2131232276;
        public static final int notification_bg_normal_pressed = 2131232277;
        public static final int notification_icon_background = 2131232279;
        public static final int notification_oversize_large_icon_bg = 2131232280;
        public static final int notification_template_icon_bg = 2131232283;
        public static final int notification_template_icon_low_bg = 2131232284;
        public static final int notification_tile_bg = 2131232285;
        public static final int notify_panel_notification_icon_bg = 2131232286;

        private drawable() {}
    }

    public static final class id {
        public static final int accessibility_action_clickable_span = 2131361828;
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
        public static final int action_container = 2131361885;
        public static final int action_divider = 2131361887;
        public static final int action_image = 2131361888;
        public static final int action_text = 2131361894;
        public static final int actions = 2131361895;
        public static final int async = 2131361944;
        public static final int blocking = 2131362007;
        public static final int chronometer = 2131362149;
        public static final int dialog_button = 2131362507;
        public static final int edit_text_id = 2131362576;
        public static final int forever = 2131362766;
        public static final int hide_ime_id = 2131363069;
        public static final int icon = 2131363186;
        public static final int icon_group = 2131363187;
        public static final int info = 2131363226;
        public static final int italic = 2131363267;
        public static final int line1 = 2131363303;
        public static final int line3 = 2131363304;
        public static final int normal = 2131363535;
        public static final int notification_background = 2131363549;
        public static final int notification_main_column = 2131363550;
        public static final int notification_main_column_container = 2131363551;
        public static final int right_icon = 2131364001;
        public static final int right_side = 2131364003;
        public static final int tag_accessibility_actions = 2131364611;
        public static final int tag_accessibility_clickable_spans = 2131364612;
        public static final int tag_accessibility_heading = 2131364613;
        public static final int tag_accessibility_pane_title = 2131364614;
        public static final int tag_compat_insets_dispatch = 2131364617;
        public static final int tag_on_apply_window_listener = 2131364618;
        public static final int tag_on_receive_content_listener = 2131364619;
        public static final int tag_on_receive_content_mime_types = 2131364620;
        public static final int tag_screen_reader_focusable = 2131364621;
        public static final int tag_state_description = 2131364622;
        public static final int tag_system_bar_state_monitor = 2131364623;
        public static final int tag_transition_group = 2131364624;
        public static final int tag_unhandled_key_event_manager = 2131364625;
        public static final int tag_unhandled_key_listeners = 2131364626;
        public static final int tag_window_insets_animation_callback = 2131364627;
        public static final int text = 2131364647;
        public static final int text2 = 2131364648;
        public static final int time = 2131364704;
        public static final int title = 2131364714;
        public static final int view_tree_disjoint_parent = 2131364894;
        public static final int view_tree_lifecycle_owner = 2131364895;

        private id() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427400;

        private integer() {}
    }

    public static final class layout {
        public static final int custom_dialog = 2131558586;
        public static final int ime_base_split_test_activity = 2131558711;
        public static final int ime_secondary_split_test_activity = 2131558712;
        public static final int notification_action = 2131558803;
        public static final int notification_action_tombstone = 2131558804;
        public static final int notification_template_custom_big = 2131558811;
        public static final int notification_template_icon_group = 2131558812;
        public static final int notification_template_part_chronometer = 2131558816;
        public static final int notification_template_part_time = 2131558817;

        private layout() {}
    }

    public static final class string {
        public static final int call_notification_answer_action = 2131952178;
        public static final int call_notification_answer_video_action = 2131952179;
        public static final int call_notification_decline_action = 2131952180;
        public static final int call_notification_hang_up_action = 2131952181;
        public static final int call_notification_incoming_text = 2131952182;
        public static final int call_notification_ongoing_text = 2131952183;
        public static final int call_notification_screening_text = 2131952184;
        public static final int status_bar_notification_info_overflow = 2131954847;

        private string() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2132017874;
        public static final int TextAppearance_Compat_Notification_Info = 2132017875;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132017877;
        public static final int TextAppearance_Compat_Notification_Time = 2132017880;
        public static final int TextAppearance_Compat_Notification_Title = 2132017882;
        public static final int Widget_Compat_NotificationActionContainer = 2132018254;
        public static final int Widget_Compat_NotificationActionText = 2132018255;

        private style() {}
    }

    public static final class styleable {
        public static final int Capability_queryPatterns = 0;
        public static final int Capability_shortcutMatchRequired = 1;
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] Capability = {2130969682, 2130969764};
        public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968634, 2130969311};
        public static final int[] FontFamily = {2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189,
                2130969190, 2130969191};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969182,
                2130969192, 2130969193, 2130969194, 2130970062};
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
                16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};

        private styleable() {}
    }
}
