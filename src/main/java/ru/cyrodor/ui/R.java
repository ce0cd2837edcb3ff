package ru.cyrodor.ui;

public final class R {
    private R() {}

    public static final class attr {
        public static int barColor = 2130968680;
        public static int barCornersSize = 2130968681;
        public static int barCornersStrategy = 2130968682;
        public static int barFillColor = 2130968683;
        public static int barHeight = 2130968684;
        public static int choices = 2130968799;
        public static int circularProgressIndicatorLargeStyle = 2130968806;
        public static int circularProgressIndicatorSmallStyle = 2130968807;
        public static int closeIcon = 2130968821;
        public static int closeIconSize = 2130968824;
        public static int closeIconStyle = 2130968826;
        public static int closeIconVisible = 2130968828;
        public static int downIcon = 2130968998;
        public static int firstLineDrawableEnd = 2130969089;
        public static int firstLineDrawableStart = 2130969090;
        public static int firstLineDrawableTint = 2130969091;
        public static int iconBackgroundTint = 2130969180;
        public static int iconTint = 2130969186;
        public static int materialButtonOutlinedStyle = 2130969403;
        public static int materialLightButtonStyle = 2130969434;
        public static int materialRoundButtonWithIconStyle = 2130969435;
        public static int materialSecondaryDarkButton = 2130969441;
        public static int materialSecondaryDestructiveButton = 2130969442;
        public static int materialSecondaryLightButton = 2130969443;
        public static int materialTextButtonWithIconStyle = 2130969445;
        public static int notificationViewStyle = 2130969542;
        public static int ratingBarStyle = 2130969614;
        public static int searchTextInputStyle = 2130969644;
        public static int segmentCount = 2130969652;
        public static int segmentGap = 2130969653;
        public static int shapeCornerSize = 2130969673;
        public static int shapeCornerType = 2130969674;
        public static int strokeColor = 2130969758;
        public static int strokeWidth = 2130969759;
        public static int textInputWhiteBoxStyle = 2130969870;
        public static int thumbColor = 2130969883;
        public static int thumbShadowColor = 2130969891;
        public static int thumbSize = 2130969892;
        public static int upIcon = 2130969966;

        private attr() {}
    }

    public static final class color {
        public static int app_background = 2131099685;
        public static int black_200 = 2131099691;
        public static int black_base = 2131099693;
        public static int black_base10 = 2131099694;
        public static int black_base_50 = 2131099695;
        public static int black_base_color_selector = 2131099696;
        public static int dark_blue = 2131099776;
        public static int disabled_color_selector = 2131099819;
        public static int green_base = 2131099846;
        public static int green_base_10 = 2131099847;
        public static int green_base_30 = 2131099848;
        public static int green_base_50 = 2131099849;
        public static int green_base_color_selector = 2131099850;
        public static int green_base_light = 2131099851;
        public static int grey_base = 2131099858;
        public static int grey_base_half = 2131099859;
        public static int grey_large_color_selector = 2131099860;
        public static int grey_text_large = 2131099861;
        public static int grey_text_large_50 = 2131099862;
        public static int grey_text_small = 2131099863;
        public static int new_design_switch_gradient_end = 2131100554;
        public static int new_design_switch_gradient_start = 2131100555;
        public static int notification_gradient_end = 2131100559;
        public static int notification_gradient_start = 2131100560;
        public static int orange_base = 2131100566;
        public static int orange_base_2 = 2131100567;
        public static int orange_base_text = 2131100568;
        public static int red_base = 2131100581;
        public static int red_base_10 = 2131100582;
        public static int red_base_30 = 2131100583;
        public static int red_base_50 = 2131100584;
        public static int red_base_color_selector = 2131100585;
        public static int ripple_gray_12 = 2131100607;
        public static int scrim = 2131100613;
        public static int shadow = 2131100623;
        public static int switch_selector = 2131100633;
        public static int text_color_outlined_btn = 2131100641;
        public static int text_input_box_stroke_color = 2131100642;
        public static int white_0 = 2131100654;
        public static int white_70 = 2131100655;

        private color() {}
    }

    public static final class dimen {
        public static int base_card_corner_radius = 2131165272;
        public static int bonus_card_progress_corners_radius = 2131165278;
        public static int bonus_card_progress_height = 2131165279;
        public static int bonus_card_progress_width = 2131165280;
        public static int bonus_card_summary_height = 2131165281;
        public static int dp0 = 2131165366;
        public static int dp1 = 2131165367;
        public static int dp10 = 2131165368;
        public static int dp100 = 2131165369;
        public static int dp103 = 2131165370;
        public static int dp105 = 2131165371;
        public static int dp109 = 2131165372;
        public static int dp11 = 2131165373;
        public static int dp12 = 2131165374;
        public static int dp120 = 2131165375;
        public static int dp122 = 2131165376;
        public static int dp13 = 2131165377;
        public static int dp135 = 2131165378;
        public static int dp14 = 2131165379;
        public static int dp15 = 2131165380;
        public static int dp16 = 2131165381;
        public static int dp17 = 2131165382;
        public static int dp174 = 2131165383;
        public static int dp18 = 2131165384;
        public static int dp19 = 2131165385;
        public static int dp1_5 = 2131165386;
        public static int dp2 = 2131165387;
        public static int dp20 = 2131165388;
        public static int dp22 = 2131165389;
        public static int dp23 = 2131165390;
        public static int dp24 = 2131165391;
        public static int dp25 = 2131165392;
        public static int dp26 = 2131165393;
        public static int dp27 = 2131165394;
        public static int dp28 = 2131165395;
        public static int dp3 = 2131165396;
        public static int dp30 = 2131165397;
        public static int dp31 = 2131165398;
        public static int dp32 = 2131165399;
        public static int dp33 = 2131165400;
        public static int dp35 = 2131165401;
        public static int dp36 = 2131165402;
        public static int dp39 = 2131165403;
        public static int dp4 = 2131165404;
        public static int dp40 = 2131165405;
        public static int dp41 = 2131165406;
        public static int dp42 = 2131165407;
        public static int dp44 = 2131165408;
        public static int dp45 = 2131165409;
        public static int dp46 = 2131165410;
        public static int dp47 = 2131165411;
        public static int dp48 = 2131165412;
        public static int dp5 = 2131165413;
        public static int dp50 = 2131165414;
        public static int dp51 = 2131165415;
        public static int dp52 = 2131165416;
        public static int dp53 = 2131165417;
        public static int dp55 = 2131165418;
        public static int dp56 = 2131165419;
        public static int dp58 = 2131165420;
        public static int dp6 = 2131165421;
        public static int dp60 = 2131165422;
        public static int dp62 = 2131165423;
        public static int dp64 = 2131165424;
        public static int dp7 = 2131165425;
        public static int dp70 = 2131165426;
        public static int dp72 = 2131165427;
        public static int dp8 = 2131165428;
        public static int dp80 = 2131165429;
        public static int dp88 = 2131165430;
        public static int dp9 = 2131165431;
        public static int gas_station_details_image_height = 2131165444;
        public static int gas_station_details_image_margin = 2131165445;
        public static int gas_station_photo_missing_icon_size = 2131165449;
        public static int item_divider_height = 2131165462;
        public static int offer_item_progress_first_height = 2131166113;
        public static int offer_item_progress_second_height = 2131166114;
        public static int offer_item_title_progress_height = 2131166115;
        public static int offer_item_title_progress_width = 2131166116;
        public static int parent_item_height = 2131166117;
        public static int qr_code_large_size = 2131166124;
        public static int qr_code_screen_top_image_height = 2131166125;
        public static int qr_code_show_nearest_gas_station_button_height = 2131166126;
        public static int qr_code_small_height = 2131166127;
        public static int qr_code_small_size = 2131166128;
        public static int qr_code_small_width = 2131166129;
        public static int qr_large_height = 2131166130;
        public static int qr_large_width = 2131166131;
        public static int refueling_nearest_gas_station_wave_height = 2131166133;
        public static int search_view_corner_size = 2131166138;
        public static int select_vehicle_button_height = 2131166142;
        public static int select_vehicle_button_progress_height = 2131166143;
        public static int select_vehicle_button_progress_width = 2131166144;
        public static int select_vehicle_top_margin = 2131166145;
        public static int sp12 = 2131166151;
        public static int sp18 = 2131166152;
        public static int sp24 = 2131166153;
        public static int suggested_gas_station_item_view_height = 2131166159;
        public static int user_service_item_height = 2131166173;
        public static int user_service_item_width = 2131166174;
        public static int user_service_progress_title_height = 2131166175;
        public static int user_service_progress_title_width = 2131166176;
        public static int zoom_in_out_height = 2131166177;
        public static int zoom_in_out_width = 2131166178;

        private dimen() {}
    }

    public static final class drawable {
        public static int appeal_estimation_ratingbar_star = 2131230857;
        public static int arrow_dropdown_selector = 2131230864;
        public static int arrow_selector = 2131230872;
        public static int checkbox_selector = 2131230924;
        public static int checkbox_square_checked = 2131230925;
        public static int checkbox_square_error = 2131230926;
        public static int checkbox_square_selector = 2131230927;
        public static int checkbox_square_unchecked = 2131230928;
        public static int clickable_rect_16_stroke_1_grey = 2131230933;
        public static int ic_arrow_down = 2131231056;
        public static int ic_arrow_down_12 = 2131231057;
        public static int ic_arrow_drop_down = 2131231059;
        public static int ic_arrow_drop_up = 2131231060;
        public static int ic_arrow_right_green_24 = 2131231064;
        public static int ic_arrow_up = 2131231065;
        public static int ic_attach = 2131231066;
        public static int ic_check_mark = 2131231078;
        public static int ic_checkbox = 2131231080;
        public static int ic_checkbox_round_23 = 2131231081;
        public static int ic_checkbox_round_checked_23 = 2131231082;
        public static int ic_checkbox_round_unchecked_23 = 2131231083;
        public static int ic_close_round_white = 2131231094;
        public static int ic_direction_left_24 = 2131231100;
        public static int ic_estimation_star_active = 2131231105;
        public static int ic_estimation_star_inactive = 2131231106;
        public static int ic_left_24 = 2131231126;
        public static int ic_logo_sbp = 2131231129;
        public static int ic_minus = 2131231134;
        public static int ic_no_bank_card = 2131231145;
        public static int ic_plus = 2131231165;
        public static int ic_plus_24 = 2131231167;
        public static int ic_success_70 = 2131231186;
        public static int ic_wait = 2131231195;
        public static int ic_waring = 2131231196;
        public static int progress_indicator_shape = 2131231353;
        public static int progress_indicator_small_shape = 2131231354;
        public static int rounded_shape_bg = 2131231379;
        public static int shape_bottom_sheet_white_20 = 2131231390;
        public static int shape_card_20 = 2131231391;
        public static int shape_card_20_stroke_1 = 2131231392;
        public static int shape_card_22 = 2131231393;
        public static int shape_card_24 = 2131231394;
        public static int shape_circle = 2131231395;
        public static int shape_error = 2131231396;
        public static int shape_notification = 2131231397;
        public static int shape_rect_10 = 2131231398;
        public static int shape_rect_16_stroke_1_grey = 2131231399;
        public static int toggle_selector = 2131231417;

        private drawable() {}
    }

    public static final class font {
        public static int rubik_regular = 2131296257;

        private font() {}
    }

    public static final class id {
        public static int all = 2131361943;
        public static int code_input_error_textView = 2131362316;
        public static int cut = 2131362390;
        public static int onlySide = 2131363219;
        public static int rounded = 2131363507;

        private id() {}
    }

    public static final class layout {
        public static int code_input_layout = 2131558494;

        private layout() {}
    }

    public static final class string {
        public static int common_apply = 2132017445;
        public static int fuel_payment_add_card = 2132017651;

        private string() {}
    }

    public static final class style {
        public static int CloseIconDefault = 2132082985;
        public static int CloseIconOnError = 2132082986;
        public static int CloseIconOnNotification = 2132082987;
        public static int CodeInputTextInputEditText = 2132082988;
        public static int CodeInputTextInputLayout = 2132082989;
        public static int ShapeAppearanceOverlay_Cyrodor_Circle = 2132083112;
        public static int ShapeAppearanceOverlay_Cyrodor_RoundedCorners = 2132083113;
        public static int ShapeAppearanceOverlay_Cyrodor_RoundedCorners_10 = 2132083114;
        public static int ShapeAppearanceOverlay_Cyrodor_RoundedCorners_12 = 2132083115;
        public static int ShapeAppearanceOverlay_Cyrodor_RoundedCorners_12_Left = 2132083116;
        public static int ShapeAppearanceOverlay_Cyrodor_RoundedCorners_12_Right = 2132083117;
        public static int ShapeAppearanceOverlay_Cyrodor_RoundedCorners_16 = 2132083119;
        public static int ShapeAppearanceOverlay_Cyrodor_RoundedCorners_16_Left = 2132083120;
        public static int ShapeAppearanceOverlay_Cyrodor_RoundedCorners_16_Right = 2132083121;
        public static int ShapeAppearanceOverlay_Cyrodor_RoundedCorners_20 = 2132083123;
        public static int ShapeAppearanceOverlay_Cyrodor_RoundedCorners_20_Top = 2132083124;
        public static int ShapeAppearanceOverlay_Cyrodor_RoundedCorners_55 = 2132083125;
        public static int ShapeAppearance_Cyrodor_Circle = 2132083092;
        public static int TextAppearance_Cyrodor_Base = 2132083251;
        public static int TextAppearance_Cyrodor_Header = 2132083252;
        public static int TextAppearance_Cyrodor_Header_18_21 = 2132083253;
        public static int TextAppearance_Cyrodor_Header_18_24 = 2132083254;
        public static int TextAppearance_Cyrodor_Header_18_30 = 2132083255;
        public static int TextAppearance_Cyrodor_Header_21_21 = 2132083256;
        public static int TextAppearance_Cyrodor_Header_21_30 = 2132083257;
        public static int TextAppearance_Cyrodor_Header_24_24 = 2132083258;
        public static int TextAppearance_Cyrodor_Header_24_26 = 2132083259;
        public static int TextAppearance_Cyrodor_Header_24_30 = 2132083260;
        public static int TextAppearance_Cyrodor_Header_32_32 = 2132083261;
        public static int TextAppearance_Cyrodor_Header_32_37 = 2132083262;
        public static int TextAppearance_Cyrodor_Header_39_24 = 2132083263;
        public static int TextAppearance_Cyrodor_Header_39_39 = 2132083264;
        public static int TextAppearance_Cyrodor_Header_46_24 = 2132083265;
        public static int TextAppearance_Cyrodor_Large = 2132083266;
        public static int TextAppearance_Cyrodor_Large_16_16 = 2132083267;
        public static int TextAppearance_Cyrodor_Large_16_20 = 2132083268;
        public static int TextAppearance_Cyrodor_Large_16_21 = 2132083269;
        public static int TextAppearance_Cyrodor_Large_18_30 = 2132083270;
        public static int TextAppearance_Cyrodor_Large_39_16 = 2132083271;
        public static int TextAppearance_Cyrodor_Small = 2132083272;
        public static int TextAppearance_Cyrodor_Small_12_12 = 2132083273;
        public static int TextAppearance_Cyrodor_Small_12_15 = 2132083274;
        public static int TextAppearance_Cyrodor_Small_12_16 = 2132083275;
        public static int TextAppearance_Cyrodor_Small_12_18 = 2132083276;
        public static int TextAppearance_Cyrodor_Small_12_20 = 2132083277;
        public static int TextAppearance_Cyrodor_Small_14_18 = 2132083278;
        public static int TextAppearance_Cyrodor_Small_14_21 = 2132083279;
        public static int ThemeOverlay_Cyrodor_BottomSheetDialog = 2132083506;
        public static int Theme_Cyrodor_Base = 2132083389;
        public static int Theme_Cyrodor_V21 = 2132083391;
        public static int Widget_Cyrodor_BottomSheet = 2132083892;
        public static int Widget_Cyrodor_BottomSheet_Modal = 2132083893;
        public static int Widget_Cyrodor_Button = 2132083894;
        public static int Widget_Cyrodor_Button_Icon = 2132083895;
        public static int Widget_Cyrodor_Button_Icon2 = 2132083896;
        public static int Widget_Cyrodor_Button_IconButton_Filled = 2132083897;
        public static int Widget_Cyrodor_Button_IconButton_Filled_Round = 2132083898;
        public static int Widget_Cyrodor_Button_IconButton_Filled_Round2 = 2132083899;
        public static int Widget_Cyrodor_Button_Light = 2132083900;
        public static int Widget_Cyrodor_Button_Outlined = 2132083901;
        public static int Widget_Cyrodor_Button_Outlined_Round = 2132083902;
        public static int Widget_Cyrodor_Button_Secondary = 2132083903;
        public static int Widget_Cyrodor_Button_Secondary_Dark = 2132083904;
        public static int Widget_Cyrodor_Button_Secondary_Destructive = 2132083905;
        public static int Widget_Cyrodor_Button_Secondary_Light = 2132083906;
        public static int Widget_Cyrodor_Card = 2132083907;
        public static int Widget_Cyrodor_Card_Elevated = 2132083908;
        public static int Widget_Cyrodor_Card_Filled = 2132083909;
        public static int Widget_Cyrodor_CheckBox = 2132083910;
        public static int Widget_Cyrodor_CircleIconButton = 2132083911;
        public static int Widget_Cyrodor_CircularProgressIndicator = 2132083912;
        public static int Widget_Cyrodor_CircularProgressIndicator_Large = 2132083913;
        public static int Widget_Cyrodor_CircularProgressIndicator_Small = 2132083914;
        public static int Widget_Cyrodor_MaterialDivider = 2132083916;
        public static int Widget_Cyrodor_NavigationView = 2132083917;
        public static int Widget_Cyrodor_Notification = 2132083918;
        public static int Widget_Cyrodor_Notification_Error = 2132083919;
        public static int Widget_Cyrodor_Notification_Iconed = 2132083920;
        public static int Widget_Cyrodor_OutlinedButton = 2132083921;
        public static int Widget_Cyrodor_OutlinedButton_Icon = 2132083922;
        public static int Widget_Cyrodor_RatingBar = 2132083923;
        public static int Widget_Cyrodor_Switch = 2132083924;
        public static int Widget_Cyrodor_TabLayout_CustomTab = 2132083925;
        public static int Widget_Cyrodor_TextButton = 2132083926;
        public static int Widget_Cyrodor_TextButton_Icon = 2132083927;
        public static int Widget_Cyrodor_TextInputLayout_OutlinedBox = 2132083928;
        public static int Widget_Cyrodor_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 2132083929;
        public static int Widget_Cyrodor_TextInputLayout_OutlinedBox_Search = 2132083930;
        public static int Widget_Cyrodor_TextInputLayout_OutlinedBox_White = 2132083931;
        public static int Widget_Cyrodor_Toolbar = 2132083932;

        private style() {}
    }

    public static final class styleable {
        public static int FirstLineIconTextView_firstLineDrawableEnd = 0;
        public static int FirstLineIconTextView_firstLineDrawableStart = 1;
        public static int FirstLineIconTextView_firstLineDrawableTint = 2;
        public static int Icon_iconBackgroundTint = 0;
        public static int Icon_iconTint = 1;
        public static int NotificationView_android_text = 1;
        public static int NotificationView_android_textColor = 0;
        public static int NotificationView_closeIcon = 2;
        public static int NotificationView_closeIconSize = 3;
        public static int NotificationView_closeIconStyle = 4;
        public static int NotificationView_closeIconVisible = 5;
        public static int SegmentedProgressView_android_max = 0;
        public static int SegmentedProgressView_android_progress = 1;
        public static int SegmentedProgressView_barColor = 2;
        public static int SegmentedProgressView_barCornersSize = 3;
        public static int SegmentedProgressView_barCornersStrategy = 4;
        public static int SegmentedProgressView_barFillColor = 5;
        public static int SegmentedProgressView_barHeight = 6;
        public static int SegmentedProgressView_drawThumb = 7;
        public static int SegmentedProgressView_segmentCount = 8;
        public static int SegmentedProgressView_segmentGap = 9;
        public static int SegmentedProgressView_segmentIndex = 10;
        public static int SegmentedProgressView_thumbColor = 11;
        public static int SegmentedProgressView_thumbShadowColor = 12;
        public static int SegmentedProgressView_thumbSize = 13;
        public static int ShapedTextView_shapeCornerSize = 0;
        public static int ShapedTextView_shapeCornerType = 1;
        public static int ShapedTextView_strokeColor = 2;
        public static int ShapedTextView_strokeWidth = 3;
        public static int ToggleButton_choices = 0;
        public static int UpDownControlView_downIcon = 0;
        public static int UpDownControlView_upIcon = 1;
        public static int[] FirstLineIconTextView = new int[]{
            2130969089, 2130969090, 2130969091
        };
        public static int[] Icon = new int[]{
            2130969180, 2130969186
        };
        public static int[] NotificationView = new int[]{
            16842904, 16843087, 2130968821, 2130968824, 2130968826, 2130968828
        };
        public static int[] SegmentedProgressView = new int[]{
            16843062, 16843063, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130969003, 2130969652, 2130969653, 2130969654, 2130969883, 2130969891, 2130969892
        };
        public static int[] ShapedTextView = new int[]{
            2130969673, 2130969674, 2130969758, 2130969759
        };
        public static int[] ToggleButton = new int[]{
            2130968799
        };
        public static int[] UpDownControlView = new int[]{
            2130968998, 2130969966
        };

        private styleable() {}
    }
}
