package ru.cyrodor.gasstations;

/*
 * Resource identifier class. The nested id class holds view identifier constants.
 */
public final class R {
  public static final class id {
    public static int instruction_info_imageView=0x7f0a0421;

    public static int instruction_info_title_textView=0x7f0a0422;

    public static int instruction_progressBar=0x7f0a0423;

    public static int instruction_register_item_barrier=0x7f0a0424;

    public static int instruction_register_item_description_highlightedButton=0x7f0a0425;

    public static int instruction_register_item_description_textView=0x7f0a0426;

    public static int instruction_register_item_imageView=0x7f0a0427;

    public static int instruction_register_item_link_button=0x7f0a0428;

    public static int instruction_register_item_title_textView=0x7f0a0429;

    public static int instruction_support_call_button=0x7f0a042a;

    public static int instruction_text_description=0x7f0a042b;

    public static int instruction_top_image=0x7f0a042c;

    public static int instruction_under_image=0x7f0a042d;

    public static int instructions=0x7f0a042e;

    public static int item_1=0x7f0a0433;

    public static int item_2=0x7f0a0434;

    public static int item_3=0x7f0a0435;

    public static int item_4=0x7f0a0436;

    public static int item_secondary_value=0x7f0a0439;

    public static int item_title=0x7f0a043a;

    public static int item_value=0x7f0a043c;

    public static int last_transaction_rate_notification_card_view=0x7f0a0440;

    public static int last_transaction_rate_notification_content_layout=0x7f0a0441;

    public static int last_transaction_rate_notification_divider_view=0x7f0a0442;

    public static int last_transaction_rate_notification_hint_textView=0x7f0a0443;

    public static int last_transaction_rate_notification_info_view=0x7f0a0444;

    public static int launch_animation_view=0x7f0a0445;

    public static int launch_background_imageView=0x7f0a0446;

    public static int launch_logo_imageView=0x7f0a0447;

    public static int license_agreement=0x7f0a044d;

    public static int license_barrier=0x7f0a044e;

    public static int license_checkbox=0x7f0a044f;

    public static int linear_layout=0x7f0a0454;

    public static int loader_recycler_noData_view=0x7f0a0457;

    public static int loader_recycler_progressBar=0x7f0a0458;

    public static int loader_recycler_recyclerView=0x7f0a0459;

    public static int loading_button_cardView=0x7f0a045a;

    public static int loading_button_layout=0x7f0a045b;

    public static int loading_button_progress=0x7f0a045c;

    public static int loading_button_textView=0x7f0a045d;

    public static int loggerFragment=0x7f0a045f;

    public static int logger_back_button=0x7f0a0460;

    public static int logger_buttons=0x7f0a0461;

    public static int logger_delete_button=0x7f0a0462;

    public static int logger_send_button=0x7f0a0463;

    public static int logger_textView=0x7f0a0464;

    public static int logger_title_textView=0x7f0a0465;

    public static int logger_update_button=0x7f0a0466;

    public static int login=0x7f0a0467;

    public static int loginCodeFragment=0x7f0a0468;

    public static int loginFragment=0x7f0a0469;

    public static int loginInstructionFragment=0x7f0a046a;

    public static int loginInstructionPhoneFragment=0x7f0a046b;

    public static int login_back_button=0x7f0a046c;

    public static int login_call_button=0x7f0a046d;

    public static int login_code_back_button=0x7f0a046e;

    public static int login_code_buttons_cardView=0x7f0a046f;

    public static int login_code_buttons_divider=0x7f0a0470;

    public static int login_code_close_button=0x7f0a0471;

    public static int login_code_code_itemView=0x7f0a0472;

    public static int login_code_description_voice_code=0x7f0a0473;

    public static int login_code_hint_textView=0x7f0a0474;

    public static int login_code_idle_timer_cardView=0x7f0a0475;

    public static int login_code_idle_timer_divider_view=0x7f0a0476;

    public static int login_code_idle_timer_imageView=0x7f0a0477;

    public static int login_code_idle_timer_info_textView=0x7f0a0478;

    public static int login_code_idle_timer_textView=0x7f0a0479;

    public static int login_code_input_code_layout=0x7f0a047a;

    public static int login_code_progressBar=0x7f0a047b;

    public static int login_code_resend_code_button=0x7f0a047c;

    public static int login_code_scrollView=0x7f0a047d;

    public static int login_code_sms_code_button=0x7f0a047e;

    public static int login_code_title_call_textView=0x7f0a047f;

    public static int login_code_title_sms_textView=0x7f0a0480;

    public static int login_editText=0x7f0a0481;

    public static int login_edit_text_hint=0x7f0a0482;

    public static int login_flow_container=0x7f0a0483;

    public static int login_instruction_close_button=0x7f0a0484;

    public static int login_instruction_done_button=0x7f0a0485;

    public static int login_instruction_item_barrier=0x7f0a0486;

    public static int login_instruction_item_description_highlightedButton=0x7f0a0487;

    public static int login_instruction_item_description_textView=0x7f0a0488;

    public static int login_instruction_item_imageView=0x7f0a0489;

    public static int login_instruction_item_link_button=0x7f0a048a;

    public static int login_instruction_item_title_textView=0x7f0a048b;

    public static int login_instruction_phone_close_button=0x7f0a048c;

    public static int login_instruction_phone_description_highlightedButton=0x7f0a048d;

    public static int login_instruction_phone_description_textView=0x7f0a048e;

    public static int login_instruction_phone_imageView=0x7f0a048f;

    public static int login_instruction_phone_support_call_button=0x7f0a0490;

    public static int login_instruction_phone_title_textView=0x7f0a0491;

    public static int login_instruction_scrollView=0x7f0a0492;

    public static int login_instruction_step1_view=0x7f0a0493;

    public static int login_instruction_step2_view=0x7f0a0494;

    public static int login_instruction_step3_view=0x7f0a0495;

    public static int login_instruction_subtitle_textView=0x7f0a0496;

    public static int login_instruction_support_call_button=0x7f0a0497;

    public static int login_instruction_title_textView=0x7f0a0498;

    public static int login_nav_graph=0x7f0a0499;

    public static int login_nav_host_fragment=0x7f0a049a;

    public static int login_phone_has_card_button=0x7f0a049b;

    public static int login_progress=0x7f0a049c;

    public static int login_scrollView=0x7f0a049d;

    public static int login_sms_button=0x7f0a049e;

    public static int login_subtitle_textView=0x7f0a049f;

    public static int login_title_textView=0x7f0a04a0;

    public static int main_tab_bonuses=0x7f0a04a4;

    public static int main_tab_item_imageView=0x7f0a04a5;

    public static int main_tab_item_stateView=0x7f0a04a6;

    public static int main_tab_item_textView=0x7f0a04a7;

    public static int main_tab_offers=0x7f0a04a8;

    public static int main_tab_other=0x7f0a04a9;

    public static int main_tab_qrcode=0x7f0a04aa;

    public static int main_tab_search=0x7f0a04ab;

    public static int map=0x7f0a04ac;

    public static int map_bonuses_info_view=0x7f0a04ad;

    public static int map_button_imageView=0x7f0a04ae;

    public static int map_buttons_layout=0x7f0a04af;

    public static int map_fuel_active_orders_layout=0x7f0a04b0;

    public static int map_fuel_discount_card_view=0x7f0a04b1;

    public static int map_fuel_gs_confirm_hide=0x7f0a04b2;

    public static int map_fuel_gs_confirm_image_view=0x7f0a04b3;

    public static int map_fuel_gs_confirm_view=0x7f0a04b4;

    public static int map_fuel_gs_confirm_visible=0x7f0a04b5;

    public static int map_fuel_type_price_picker=0x7f0a04b6;

    public static int map_fuel_type_price_picker_active=0x7f0a04b7;

    public static int map_fuel_type_price_picker_button=0x7f0a04b8;

    public static int map_fuel_type_price_picker_header_info_imageView=0x7f0a04b9;

    public static int map_fuel_type_price_picker_header_layout=0x7f0a04ba;

    public static int map_fuel_type_price_picker_header_textView=0x7f0a04bb;

    public static int map_fuel_type_price_picker_header_view=0x7f0a04bc;

    public static int map_fuel_type_price_picker_hide=0x7f0a04bd;

    public static int map_fuel_type_price_picker_motionLayout=0x7f0a04be;

    public static int map_fuel_type_price_picker_rubles=0x7f0a04bf;

    public static int map_fuel_type_price_picker_view=0x7f0a04c0;

    public static int map_fuel_type_price_picker_visible=0x7f0a04c1;

    public static int map_gas_station_near_button=0x7f0a04c2;

    public static int map_goto_my_location_button=0x7f0a04c3;

    public static int map_in_app_notification_view=0x7f0a04c4;

    public static int map_item_action_button=0x7f0a04c5;

    public static int map_item_button_bg_view=0x7f0a04c6;

    public static int map_item_buy_goods_btn=0x7f0a04c7;

    public static int map_item_content_layout=0x7f0a04c8;

    public static int map_item_divider_view=0x7f0a04c9;

    public static int map_item_fragment=0x7f0a04ca;

    public static int map_item_fuel_payment_button=0x7f0a04cb;

    public static int map_item_full_state=0x7f0a04cc;

    public static int map_item_info_info_textView=0x7f0a04cd;

    public static int map_item_info_no_bonuses_imageView=0x7f0a04ce;

    public static int map_item_info_number_textView=0x7f0a04cf;

    public static int map_item_info_state_imageView=0x7f0a04d0;

    public static int map_item_info_view=0x7f0a04d1;

    public static int map_item_initial_state=0x7f0a04d2;

    public static int map_item_motionLayout=0x7f0a04d3;

    public static int map_item_new_request_new_request_button=0x7f0a04d4;

    public static int map_item_photos_bottom_view=0x7f0a04d5;

    public static int map_item_photos_clickable_view=0x7f0a04d6;

    public static int map_item_photos_imageView=0x7f0a04d7;

    public static int map_item_preview_state=0x7f0a04d8;

    public static int map_last_transaction_rate_notification_hide=0x7f0a04d9;

    public static int map_last_transaction_rate_notification_visible=0x7f0a04da;

    public static int map_layout=0x7f0a04db;

    public static int map_mapView=0x7f0a04dc;

    public static int map_minus_button=0x7f0a04dd;

    public static int map_my_location_icon_imageView=0x7f0a04de;

    public static int map_mystery_shopper_bg_imageView=0x7f0a04df;

    public static int map_mystery_shopper_clickable_layout=0x7f0a04e0;

    public static int map_mystery_shopper_close_button=0x7f0a04e1;

    public static int map_mystery_shopper_imageView=0x7f0a04e2;

    public static int map_mystery_shopper_title_textView=0x7f0a04e3;

    public static int map_mystery_view=0x7f0a04e4;

    public static int map_nearest_close_button=0x7f0a04e5;

    public static int map_nearest_content_layout=0x7f0a04e6;

    public static int map_nearest_distance_textView=0x7f0a04e7;

    public static int map_nearest_filter_textView=0x7f0a04e8;

    public static int map_nearest_gas_station_new=0x7f0a04e9;

    public static int map_nearest_imageView=0x7f0a04ea;

    public static int map_nearest_number_textView=0x7f0a04eb;

    public static int map_nearest_title_textView=0x7f0a04ec;

    public static int map_order_item_progress=0x7f0a04ed;

    public static int map_order_item_progress_textView=0x7f0a04ee;

    public static int map_order_item_title_textView=0x7f0a04ef;

    public static int map_plus_button=0x7f0a04f0;

    public static int map_server_changed_view=0x7f0a04f1;

    public static int map_tabLayout=0x7f0a04f2;

    public static int map_transaction_rate_notification_motionLayout=0x7f0a04f3;

    public static int map_transaction_rate_notification_view=0x7f0a04f4;

    public static int menu_item_about_app=0x7f0a050f;

    public static int menu_item_bonuses_burning=0x7f0a0510;

    public static int menu_item_legal_notice=0x7f0a0511;

    public static int menu_item_notifications=0x7f0a0512;

    public static int menu_item_payment_methods=0x7f0a0513;

    public static int menu_item_profile=0x7f0a0514;

    public static int menu_item_promo_code=0x7f0a0515;

    public static int menu_item_support=0x7f0a0516;

    public static int menu_item_support_phone=0x7f0a0517;

    public static int menu_item_transactions_history=0x7f0a0518;

    public static int message=0x7f0a0519;

    public static int middle_horizontal_divider=0x7f0a051b;

    public static int name=0x7f0a053c;

    public static int nav_bar_protection_view=0x7f0a053d;

    public static int nav_graph_proximity_confirmation=0x7f0a053f;

    public static int nav_host=0x7f0a0540;

    public static int nav_refuel_start=0x7f0a0542;

    public static int navigation_goods_flow=0x7f0a0549;

    public static int navigation_view=0x7f0a054b;

    public static int near_gas_station_confirmation_confirm_button=0x7f0a054c;

    public static int near_gas_station_confirmation_deny_button=0x7f0a054d;

    public static int near_gas_station_confirmation_motionLayout=0x7f0a054e;

    public static int near_gas_station_confirmation_subtitle_textView=0x7f0a054f;

    public static int near_gas_station_confirmation_title_textView=0x7f0a0550;

    public static int nearest_gas_station=0x7f0a0551;

    public static int nestedScrollView=0x7f0a0552;

    public static int new_design_charging_nav_graph=0x7f0a0556;

    public static int new_design_charity_nav_graph=0x7f0a0557;

    public static int new_design_refueling_nav_graph=0x7f0a0558;

    public static int new_design_switch_buttons_bg=0x7f0a0559;

    public static int new_design_switch_close=0x7f0a055a;

    public static int new_design_switch_image_bg=0x7f0a055b;

    public static int new_design_switch_participate=0x7f0a055c;

    public static int new_design_switch_skip=0x7f0a055d;

    public static int new_user_profile_birthdate=0x7f0a055e;

    public static int new_user_profile_close_button=0x7f0a055f;

    public static int new_user_profile_email=0x7f0a0560;

    public static int new_user_profile_fio=0x7f0a0561;

    public static int new_user_profile_gender=0x7f0a0562;

    public static int new_user_profile_hint_textView=0x7f0a0563;

    public static int new_user_profile_item_divider=0x7f0a0564;

    public static int new_user_profile_item_editText=0x7f0a0565;

    public static int new_user_profile_item_status_imageView=0x7f0a0566;

    public static int new_user_profile_item_title=0x7f0a0567;

    public static int new_user_profile_scrollView=0x7f0a0568;

    public static int new_user_profile_send_loadingButton=0x7f0a0569;

    public static int new_user_profile_skip_highlightedButton=0x7f0a056a;

    public static int no_banks=0x7f0a056d;

    public static int not_found_description=0x7f0a0571;

    public static int not_found_img=0x7f0a0572;

    public static int not_found_title=0x7f0a0573;

    public static int notification_list_item_arrow_imageView=0x7f0a0575;

    public static int notification_list_item_date_textView=0x7f0a0576;

    public static int notification_list_item_description_textView=0x7f0a0577;

    public static int notification_list_item_imageView=0x7f0a0578;

    public static int notification_list_item_text_barrier=0x7f0a0579;

    public static int notification_list_item_title_textView=0x7f0a057a;

    public static int notifications_layout=0x7f0a057d;

    public static int number=0x7f0a057e;

    public static int object_address=0x7f0a057f;

    public static int object_card=0x7f0a0580;

    public static int object_title=0x7f0a0581;

    public static int offer_back_button=0x7f0a0583;

    public static int offer_content_textView=0x7f0a0584;

    public static int offer_divider=0x7f0a0585;

    public static int offer_image_view=0x7f0a0586;

    public static int offer_period_textView=0x7f0a0587;

    public static int offer_short_title_textView=0x7f0a0588;

    public static int offer_title_textView=0x7f0a0589;

    public static int offersFragment=0x7f0a058a;

    public static int offers_offer_cardView=0x7f0a058b;

    public static int offers_offer_gradient_view=0x7f0a058c;

    public static int offers_offer_imageView=0x7f0a058d;

    public static int offers_offer_textView=0x7f0a058e;

    public static int offers_recyclerView=0x7f0a058f;

    public static int ok=0x7f0a0590;

    public static int open_bank_app=0x7f0a0594;

    public static int open_navigator=0x7f0a0595;

    public static int open_payment_details_btn=0x7f0a0596;

    public static int operator_message_image_recyclerView=0x7f0a05a5;

    public static int operator_message_layout_date_textView=0x7f0a05a6;

    public static int operator_message_layout_main_textView=0x7f0a05a7;

    public static int orderStatusProcessing=0x7f0a05a8;

    public static int orderSummary=0x7f0a05a9;

    public static int orderSummaryFragment=0x7f0a05aa;

    public static int otherFragment=0x7f0a05b0;

    public static int otherUnAuthFragment=0x7f0a05b1;

    public static int other_about_cardCell=0x7f0a05b2;

    public static int other_content_layout=0x7f0a05b3;

    public static int other_debug_cardCell=0x7f0a05b4;

    public static int other_license_button=0x7f0a05b5;

    public static int other_nav_graph=0x7f0a05b6;

    public static int other_new_design_button=0x7f0a05b7;

    public static int other_new_design_button_bg=0x7f0a05b8;

    public static int other_notifications_cardCell=0x7f0a05b9;

    public static int other_payment_type_cardCell=0x7f0a05ba;

    public static int other_personal_data_button=0x7f0a05bb;

    public static int other_phone_cardCell=0x7f0a05bc;

    public static int other_privacy_policy_button=0x7f0a05bd;

    public static int other_products_btn=0x7f0a05be;

    public static int other_products_group=0x7f0a05bf;

    public static int other_products_total=0x7f0a05c0;

    public static int other_promo_code_cardCell=0x7f0a05c1;

    public static int other_receive_promotional_button=0x7f0a05c2;

    public static int other_requests_cardCell=0x7f0a05c3;

    public static int other_scrollView=0x7f0a05c4;

    public static int other_server_cardCell=0x7f0a05c5;

    public static int other_unauth_about_cardCell=0x7f0a05c6;

    public static int other_unauth_content_layout=0x7f0a05c7;

    public static int other_unauth_login_button=0x7f0a05c8;

    public static int other_unauth_logo_imageView=0x7f0a05c9;

    public static int other_unauth_logs_cardCell=0x7f0a05ca;

    public static int other_unauth_phone_cardCell=0x7f0a05cb;

    public static int other_unauth_scrollView=0x7f0a05cc;

    public static int other_unauth_server_cardCell=0x7f0a05cd;

    public static int other_unauth_terms_textView=0x7f0a05ce;

    public static int other_unauth_title_textView=0x7f0a05cf;

    public static int other_unauth_version_textView=0x7f0a05d0;

    public static int other_userName_textView=0x7f0a05d1;

    public static int other_user_avatar_view=0x7f0a05d2;

    public static int other_user_info_layout=0x7f0a05d3;

    public static int other_version_textView=0x7f0a05d4;

    public static int pay_by_card=0x7f0a05e1;

    public static int pay_by_sbp=0x7f0a05e2;

    public static int paymentFailed=0x7f0a05e3;

    public static int paymentMethodsFragment=0x7f0a05e4;

    public static int payment_date=0x7f0a05e5;

    public static int payment_login_fragment=0x7f0a05e6;

    public static int payment_method_nav_host_fragment=0x7f0a05e7;

    public static int payment_methods_item=0x7f0a05e8;

    public static int payment_nav_host_fragment=0x7f0a05e9;

    public static int payment_success=0x7f0a05ea;

    public static int pendingOrderStatusFragment=0x7f0a05ec;

    public static int pendingSbpPaymentFragment=0x7f0a05ed;

    public static int personal_data_agreement=0x7f0a05ef;

    public static int personal_data_barrier=0x7f0a05f0;

    public static int personal_data_checkbox=0x7f0a05f1;

    public static int persons=0x7f0a05f2;

    public static int photo=0x7f0a05f5;

    public static int photo_card=0x7f0a05f6;

    public static int photo_gallery=0x7f0a05f7;

    public static int photo_quantity_indicator=0x7f0a05f8;

    public static int price=0x7f0a05fe;

    public static int price_btn=0x7f0a05ff;

    public static int primary_hint=0x7f0a0600;

    public static int proceed_to_checkout=0x7f0a0601;

    public static int product_card=0x7f0a0602;

    public static int product_info_barrier=0x7f0a0603;

    public static int product_quantity=0x7f0a0604;

    public static int products=0x7f0a0605;

    public static int progress=0x7f0a0606;

    public static int progress_bar=0x7f0a0607;

    public static int progress_card=0x7f0a0608;

    public static int progress_indicator=0x7f0a060b;

    public static int progress_layout=0x7f0a060c;

    public static int progress_layout_progressBar=0x7f0a060d;

    public static int promo_agreement=0x7f0a060e;

    public static int promo_barrier=0x7f0a060f;

    public static int promo_checkbox=0x7f0a0610;

    public static int promo_code_flow_container=0x7f0a0611;

    public static int proximityConfirmation=0x7f0a0612;

    public static int purchased_products=0x7f0a0613;

    public static int purchased_products_header=0x7f0a0614;

    public static int purchased_products_root=0x7f0a0615;

    public static int qrcodeFragment=0x7f0a0616;

    public static int qrcode_card_details_button=0x7f0a0617;

    public static int qrcode_card_inactive_cardView=0x7f0a0618;

    public static int qrcode_card_inactive_card_status_textView=0x7f0a0619;

    public static int qrcode_card_inactive_reason_textView=0x7f0a061a;

    public static int quantity=0x7f0a061b;

    public static int quantity_controls_group=0x7f0a061c;

    public static int quantity_indicator=0x7f0a061d;

    public static int receipt_bkg=0x7f0a0621;

    public static int receipt_bkg_bottom=0x7f0a0622;

    public static int receipt_sending_hint=0x7f0a0623;

    public static int refresher=0x7f0a0625;

    public static int refuelingFailedFragment=0x7f0a0626;

    public static int refuelingFuelListFragment=0x7f0a0627;

    public static int refuelingHomeBanners=0x7f0a0628;

    public static int refuelingHomeFragment=0x7f0a0629;

    public static int refuelingInstruction=0x7f0a062a;

    public static int refuelingInstructionsFragment=0x7f0a062b;

    public static int refuelingOrderSummaryFragment=0x7f0a062c;

    public static int refuelingProgressFragment=0x7f0a062d;

    public static int refuelingSbpBanksFragment=0x7f0a062e;

    public static int refuelingSbpPaymentPendingFragment=0x7f0a062f;

    public static int refuelingSuccessFragment=0x7f0a0630;

    public static int refuelingSuccessfulOrderDetailsFragment=0x7f0a0631;

    public static int refuelingVolumeInputFragment=0x7f0a0632;

    public static int refueling_gas_station_info_address=0x7f0a0633;

    public static int refueling_gas_station_info_back_to_order=0x7f0a0634;

    public static int refueling_gas_station_info_number=0x7f0a0635;

    public static int refueling_home_back_btn=0x7f0a0636;

    public static int refueling_home_cancel_btn=0x7f0a0637;

    public static int refueling_home_flow_container=0x7f0a0638;

    public static int registrationProfileFragment=0x7f0a0639;

    public static int registrationSuccessFragment=0x7f0a063a;

    public static int registration_go_to_auth_button=0x7f0a063b;

    public static int registration_profile_birthdate=0x7f0a063c;

    public static int registration_profile_close_button=0x7f0a063d;

    public static int registration_profile_email=0x7f0a063e;

    public static int registration_profile_fio=0x7f0a063f;

    public static int registration_profile_gender=0x7f0a0640;

    public static int registration_profile_scrollView=0x7f0a0641;

    public static int registration_profile_send_loadingButton=0x7f0a0642;

    public static int registration_profile_skip_highlightedButton=0x7f0a0643;

    public static int registration_terms_of_use_button=0x7f0a0644;

    public static int registration_terms_of_use_text=0x7f0a0645;

    public static int remove=0x7f0a0646;

    public static int remove_from_cart_btn=0x7f0a0647;

    public static int request_chat_bottom_sheet_cancel_button=0x7f0a0649;

    public static int request_chat_bottom_sheet_delete_button=0x7f0a064a;

    public static int request_chat_bottom_sheet_divider_1=0x7f0a064b;

    public static int request_chat_bottom_sheet_divider_2=0x7f0a064c;

    public static int request_chat_bottom_sheet_retry_button=0x7f0a064d;

    public static int request_closed_layout_image=0x7f0a064e;

    public static int request_closed_layout_title_textView=0x7f0a064f;

    public static int request_create_attachments_recyclerView=0x7f0a0650;

    public static int request_create_attachments_textView=0x7f0a0651;

    public static int request_create_auth_fragment=0x7f0a0652;

    public static int request_create_close_button=0x7f0a0653;

    public static int request_create_object_view=0x7f0a0654;

    public static int request_create_progressBar=0x7f0a0655;

    public static int request_create_request_text_cardView=0x7f0a0656;

    public static int request_create_request_type=0x7f0a0657;
  }
}
