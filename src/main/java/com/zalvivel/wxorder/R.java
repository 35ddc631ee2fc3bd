package com.zalvivel.wxorder;

public final class R {
    public static final class anim {
        public static final int order_list_down=0x7f040000;
        public static final int order_list_up=0x7f040001;
        public static final int search_dialog_in=0x7f040002;
        public static final int search_dialog_out=0x7f040003;
        public static final int slide_in_from_bottom=0x7f040004;
        public static final int slide_in_from_top=0x7f040005;
        public static final int slide_out_to_bottom=0x7f040006;
        public static final int slide_out_to_top=0x7f040007;

        public anim() {}
    }

    public static final class array {
        public static final int country_codes = 0x7f070000;
        public static final int preferences_front_light_options = 0x7f070002;
        public static final int preferences_front_light_values = 0x7f070001;
        public static final int reminding_period = 0x7f070004;
        public static final int ship_company = 0x7f070003;

        public array() {}
    }

    public static final class attr {
        public static final int bmHeight = 0x7f010016;
        public static final int bmWidth = 0x7f010015;
        public static final int content = 0x7f010018;
        public static final int count = 0x7f01001a;
        public static final int drawbleTop = 0x7f010019;
        public static final int isChecked = 0x7f010014;
        public static final int ptrAdapterViewBackground = 0x7f010010;
        public static final int ptrAnimationStyle = 0x7f01000c;
        public static final int ptrDrawable = 0x7f010006;
        public static final int ptrDrawableBottom = 0x7f010012;
        public static final int ptrDrawableEnd = 0x7f010008;
        public static final int ptrDrawableStart = 0x7f010007;
        public static final int ptrDrawableTop = 0x7f010011;
        public static final int ptrHeaderBackground = 0x7f010001;
        public static final int ptrHeaderSubTextColor = 0x7f010003;
        public static final int ptrHeaderTextAppearance = 0x7f01000a;
        public static final int ptrHeaderTextColor = 0x7f010002;
        public static final int ptrListViewExtrasEnabled = 0x7f01000e;
        public static final int ptrMode = 0x7f010004;
        public static final int ptrOverScroll = 0x7f010009;
        public static final int ptrRefreshableViewBackground = 0x7f010000;
        public static final int ptrRotateDrawableWhilePulling = 0x7f01000f;
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;
        public static final int ptrShowIndicator = 0x7f010005;
        public static final int ptrSubHeaderTextAppearance = 0x7f01000b;
        public static final int spStr = 0x7f010017;
        public static final int text = 0x7f010013;

        public attr() {}
    }

    public static final class color {
        public static final int bg_gray=0x7f080010;
        public static final int bg_gray_list=0x7f080011;
        /**导航底部的显色**/
        public static final int bg_nav_foot=0x7f08000f;
        
        public static final int black=0x7f08000c;
        public static final int contents_text=0x7f080000;
        public static final int divider=0x7f080012;
        public static final int encode_view=0x7f080001;
        public static final int font_sudoku_btn_off=0x7f080013;
        public static final int green=0x7f08000d;
        public static final int green_on=0x7f08000e;
        public static final int possible_result_points=0x7f080002;
        public static final int province_line_border=0x7f080018;
        public static final int result_minor_text=0x7f080003;
        public static final int result_points=0x7f080004;
        public static final int result_text=0x7f080005;
        public static final int result_view=0x7f080006;
        public static final int status_text=0x7f080007;
        public static final int transparent=0x7f080008;
        public static final int viewfinder_laser=0x7f080009;
        public static final int viewfinder_mask=0x7f08000a;
        public static final int white=0x7f08000b;
        public static final int text_color_lable=0x7f080015;
        public static final int text_color_title=0x7f080014;
        public static final int text_color_sub_title = 0x7f080016;
        public static final int text_color_red = 0x7f080017;
        
        public color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f090007;
        public static final int activity_vertical_margin = 0x7f090008;
        public static final int half_padding = 0x7f090001;
        /**
         * The corner radius for indicator.
         */
        public static final int indicator_corner_radius = 0x7f090003;
        /**
         * The internal padding for indicator.
         */
        public static final int indicator_internal_padding = 0x7f090004;
        /**
         * The right padding for indicator.
         */
        public static final int indicator_right_padding = 0x7f090002;
        public static final int header_footer_left_right_padding = 0x7f090005;
        public static final int header_footer_top_bottom_padding = 0x7f090006;
        public static final int standard_padding = 0x7f090000;
        public static final int margin_bottom=0x7f09000e;
        public static final int height_option = 0x7f09000f;
        public static final int height_sub_title = 0x7f090010;
        public static final int height_nav = 0x7f090011;
        public static final int width_nav_btn = 0x7f090014;
        public static final int height_nav_btn = 0x7f090012;
        public static final int width_nav_back=0x7f090015;
        /**导航底部高度**/
        public static final int height_nav_bottom=0x7f090013;
        public static final int width_tab_item = 0x7f090016;
        public static final int width_label = 0x7f090017;
        public static final int text_size_title = 0x7f090018;
        public static final int text_size_sub_title=0x7f090019;
        public static final int text_size_main_text=0x7f09001a;
        public static final int text_size_text=0x7f09001b;
        public static final int text_size_sub_text=0x7f09001c;
        public static final int margin_s=0x7f090023;
        public static final int margin_m=0x7f090024;
        public static final int margin_l=0x7f090025;
        public static final int margin_xxl=0x7f090027;
        public static final int margin_xxxl=0x7f090028;
        public static final int margin_left=0x7f09000b;
        public static final int margin_top=0x7f09000d;
        public static final int margin_right=0x7f09000c;
        public static final int padding_left=0x7f090009;
        public static final int padding_right=0x7f09000a;
        public static final int padding_s=0x7f090029;
        public static final int padding_m=0x7f09002a;
        public static final int padding_l=0x7f09002b;
        public static final int padding_xl=0x7f09002c;
        public static final int padding_xxl=0x7f09002d;
        public static final int margin_xl=0x7f090026;
        /**
         * 图标间距
         */
        public static final int drawble_padding=0x7f09001d;
        public static final int drawable_padding_s=0x7f09002e;
        public static final int drawable_padding_m=0x7f09002f;
        public static final int drawable_padding_l=0x7f090030;
        public static final int drawable_padding_xl=0x7f090031;
        public static final int drawable_padding_xxl=0x7f090032;
        public static final int font_size_s = 0x7f09001e;
        public static final int font_size_m = 0x7f09001f;
        public static final int font_size_l = 0x7f090020;
        public static final int font_size_xl = 0x7f090021;
        public static final int font_size_xxl = 0x7f090022;
        
        public dimen() {}
    }

    public static final class drawable {
        public static final int activity_launch=0x7f020000;
        public static final int checkbox = 0x7f020001;
        public static final int checkbox_active = 0x7f020002;
        public static final int checkbox_bg = 0x7f020003;
        public static final int checkbox_bg_active = 0x7f020004;
        public static final int checkbox_handle = 0x7f020005;
        public static final int default_ptr_flip = 0x7f020006;
        public static final int default_ptr_rotate = 0x7f020007;
        public static final int dialog_loading_shape = 0x7f020008;
        public static final int ic_launcher = 0x7f020009;
        public static final int icon = 0x7f02000a;
        public static final int icon_72 = 0x7f02000b;
        public static final int icon_arrow_right = 0x7f02000c;
        public static final int icon_back = 0x7f02000d;
        public static final int icon_badge = 0x7f02000e;
        public static final int icon_barsearch = 0x7f02000f;
        public static final int icon_check = 0x7f020010;
        public static final int icon_checkdisable = 0x7f020011;
        public static final int icon_checked = 0x7f020012;
        public static final int icon_checked1 = 0x7f020013;
        public static final int icon_date = 0x7f020014;
        public static final int icon_date_min = 0x7f020015;
        public static final int icon_login_check = 0x7f020016;
        public static final int icon_login_checked = 0x7f020017;
        public static final int icon_login_lock = 0x7f020018;
        public static final int icon_login_lock_on = 0x7f020019;
        public static final int icon_login_user = 0x7f02001a;
        public static final int icon_login_user_on = 0x7f02001b;
        public static final int icon_nav1 = 0x7f02001c;
        public static final int icon_nav1_active = 0x7f02001d;
        public static final int icon_nav2 = 0x7f02001e;
        public static final int icon_nav2_active = 0x7f02001f;
        public static final int icon_nav3 = 0x7f020020;
        public static final int icon_nav3_active = 0x7f020021;
        public static final int icon_nav4 = 0x7f020022;
        public static final int icon_nav4_active = 0x7f020023;
        public static final int icon_nav5 = 0x7f020024;
        public static final int icon_nav5_active = 0x7f020025;
        public static final int icon_nav6 = 0x7f020026;
        public static final int icon_nav6_active = 0x7f020027;
        public static final int icon_nav7 = 0x7f020028;
        public static final int icon_nav7_active = 0x7f020029;
        public static final int icon_nav_search = 0x7f02002a;
        public static final int icon_scan = 0x7f02002b;
        public static final int icon_search_min = 0x7f02002c;
        public static final int icon_setting = 0x7f02002d;
        public static final int icon_setting_min = 0x7f02002e;
        public static final int icon_tip = 0x7f02002f;
        public static final int icon_unchecked = 0x7f020030;
        public static final int indicator_arrow = 0x7f020031;
        public static final int indicator_bg_bottom = 0x7f020032;
        public static final int indicator_bg_top = 0x7f020033;
        public static final int launcher_icon=0x7f020034;
        public static final int login_bg = 0x7f020035;
        public static final int login_logo=0x7f020036;
        public static final int rb_textcolor_nav_main = 0x7f020037;
        public static final int rb_textcolor_nav_setting = 0x7f020038;
        public static final int scan_back_arrow = 0x7f020039;
        public static final int scan_back_arrow_on = 0x7f02003a;
        public static final int selector_bottom_green = 0x7f02003b;
        public static final int selector_btn_green = 0x7f02003c;
        public static final int selector_btn_green_r = 0x7f02003d;
        public static final int selector_btn_white = 0x7f02003e;
        public static final int selector_btn_white_r = 0x7f02003f;
        public static final int selector_check = 0x7f020040;
        public static final int selector_check_item = 0x7f020041;
        public static final int selector_edit = 0x7f020042;
        public static final int selector_edit_pwd = 0x7f020043;
        public static final int selector_edit_user = 0x7f020044;
        public static final int selector_font_select = 0x7f020045;
        public static final int selector_list_bg1 = 0x7f020046;
        public static final int selector_list_bg2 = 0x7f020047;
        public static final int selector_login_checkbox = 0x7f020048;
        public static final int selector_radio_button = 0x7f020049;
        public static final int selector_scan_back = 0x7f02004a;
        public static final int selector_sudoku_btn_font = 0x7f02004b;
        public static final int selector_tab1 = 0x7f02004c;
        public static final int selector_tab2 = 0x7f02004d;
        public static final int selector_tab3 = 0x7f02004e;
        public static final int selector_tab4 = 0x7f02004f;
        public static final int selector_tab5 = 0x7f020050;
        public static final int selector_tab6 = 0x7f020051;
        public static final int selector_tab7 = 0x7f020052;
        public static final int shap_edit = 0x7f020053;
        public static final int shap_search_edit = 0x7f020054;
        public static final int share_via_barcode = 0x7f020055;
        public static final int wheel_bg = 0x7f020056;
        public static final int wheel_val = 0x7f020057;

        public drawable() {}
    }

    public static final class id {
        public static final int app_picker_list_item_icon = 0x7f0a0051;
        public static final int app_picker_list_item_label = 0x7f0a0052;
        public static final int barcode_image_view = 0x7f0a0059;
        public static final int bookmark_title = 0x7f0a0053;
        public static final int bookmark_url = 0x7f0a0054;
        public static final int both = 0x7f0a000a;
        public static final int btn_cancle = 0x7f0a006e;
        public static final int btn_nav_back = 0x7f0a00a9;
        public static final int btn_nav_right = 0x7f0a00aa;
        public static final int btn_ok = 0x7f0a001e;
        public static final int btn_refund_detail = 0x7f0a0021;
        public static final int btn_scan = 0x7f0a00a5;
        public static final int btn_search = 0x7f0a006d;
        public static final int btn_search_back = 0x7f0a006c;
        public static final int checkbox = 0x7f0a0033;
        public static final int contents_supplement_text_view = 0x7f0a0060;
        public static final int contents_text_view = 0x7f0a005f;
        public static final int decode = 0x7f0a0000;
        public static final int decode_failed = 0x7f0a0001;
        public static final int decode_succeeded = 0x7f0a0002;
        public static final int disabled = 0x7f0a0007;
        public static final int edit_express = 0x7f0a0045;
        public static final int edit_key = 0x7f0a0031;
        public static final int edit_key_word = 0x7f0a006b;
        public static final int edit_pwd = 0x7f0a0032;
        public static final int edit_reason = 0x7f0a003f;
        public static final int edit_text = 0x7f0a002e;
        public static final int edit_waybill = 0x7f0a0046;
        public static final int fl_inner = 0x7f0a00ab;
        public static final int flip = 0x7f0a000f;
        public static final int format_text_view = 0x7f0a005a;
        public static final int gd_order_status = 0x7f0a001d;
        public static final int gd_sent = 0x7f0a0044;
        public static final int gridview = 0x7f0a0010;
        public static final int help_contents = 0x7f0a008b;
        public static final int history_detail = 0x7f0a008d;
        public static final int history_title = 0x7f0a008c;
        public static final int image_view = 0x7f0a0073;
        public static final int include_top = 0x7f0a0047;
        public static final int iv_back = 0x7f0a0056;
        public static final int iv_login_logo = 0x7f0a0030;
        public static final int launch_product_query = 0x7f0a0003;
        public static final int listview = 0x7f0a0040;
        public static final int ll_address = 0x7f0a0042;
        public static final int ll_content = 0x7f0a006f;
        public static final int ll_info = 0x7f0a0022;
        public static final int ll_list = 0x7f0a0048;
        public static final int ll_order_lsit = 0x7f0a0074;
        public static final int ll_order_type = 0x7f0a007b;
        public static final int ll_qc_code = 0x7f0a001f;
        public static final int ll_refund_detail = 0x7f0a0038;
        public static final int ll_right = 0x7f0a008f;
        public static final int ll_search = 0x7f0a006a;
        public static final int ll_select_logistics = 0x7f0a004f;
        public static final int ll_select_ship_company = 0x7f0a004d;
        public static final int ll_select_table_no = 0x7f0a001b;
        public static final int lv_order = 0x7f0a0075;
        public static final int lv_single_selection = 0x7f0a0049;
        public static final int manualOnly = 0x7f0a000b;
        public static final int menu_encode = 0x7f0a00be;
        public static final int menu_help = 0x7f0a00bd;
        public static final int menu_history = 0x7f0a00bb;
        public static final int menu_history_clear_text = 0x7f0a00c0;
        public static final int menu_history_send = 0x7f0a00bf;
        public static final int menu_settings = 0x7f0a00bc;
        public static final int menu_share = 0x7f0a00ba;
        public static final int meta_text_view = 0x7f0a005e;
        public static final int meta_text_view_label = 0x7f0a005d;
        public static final int negativeButton = 0x7f0a0066;
        public static final int page_number_view = 0x7f0a00b3;
        public static final int positiveButton = 0x7f0a0065;
        public static final int preview_view = 0x7f0a0055;
        public static final int progressBar1 = 0x7f0a0068;
        public static final int pullDownFromTop = 0x7f0a000c;
        public static final int pullFromEnd = 0x7f0a0009;
        public static final int pullFromStart = 0x7f0a0008;
        public static final int pullUpFromBottom = 0x7f0a000d;
        public static final int pull_to_refresh_image = 0x7f0a00ac;
        public static final int pull_to_refresh_progress = 0x7f0a00ad;
        public static final int pull_to_refresh_sub_text = 0x7f0a00af;
        public static final int pull_to_refresh_text = 0x7f0a00ae;
        public static final int query_button = 0x7f0a00b1;
        public static final int query_text_view = 0x7f0a00b0;
        public static final int quit = 0x7f0a0004;
        public static final int rb1 = 0x7f0a003d;
        public static final int rb2 = 0x7f0a003e;
        public static final int rb_item = 0x7f0a00a3;
        public static final int restart_preview = 0x7f0a0005;
        public static final int result_button_view = 0x7f0a0061;
        public static final int result_list_view = 0x7f0a00b2;
        public static final int result_view = 0x7f0a0058;
        public static final int return_scan_result = 0x7f0a0006;
        public static final int rg = 0x7f0a003c;
        public static final int rg_tab = 0x7f0a0037;
        public static final int rl_date = 0x7f0a00a7;
        public static final int rl_item = 0x7f0a009f;
        public static final int rl_layout = 0x7f0a0095;
        public static final int rl_loading_dialog = 0x7f0a0067;
        public static final int rl_search = 0x7f0a00a4;
        public static final int rl_setting = 0x7f0a00a6;
        public static final int rotate = 0x7f0a000e;
        public static final int sb_is_checked = 0x7f0a009e;
        public static final int sc_aouto_listen = 0x7f0a0076;
        public static final int sc_auto_print_new_order = 0x7f0a0082;
        public static final int sc_auto_print_paid_order = 0x7f0a0083;
        public static final int sc_print_barcode = 0x7f0a0085;
        public static final int sc_print_barcode_num = 0x7f0a0086;
        public static final int sc_print_custom_alliance = 0x7f0a0080;
        public static final int sc_print_customer_alliance = 0x7f0a007c;
        public static final int sc_print_merchant_alliance = 0x7f0a007e;
        public static final int sc_print_qccode = 0x7f0a0088;
        public static final int sc_refund_remind = 0x7f0a0078;
        public static final int sc_reminding = 0x7f0a0079;
        public static final int sc_voice_remind = 0x7f0a0077;
        public static final int scrollview = 0x7f0a0012;
        public static final int se_custom_alliance_title = 0x7f0a0081;
        public static final int se_customer_alliance_title = 0x7f0a007d;
        public static final int se_merchant_alliance_title = 0x7f0a007f;
        public static final int se_footer_notice = 0x7f0a0087;
        public static final int se_reminding_period = 0x7f0a007a;
        public static final int se_unified_title = 0x7f0a0084;
        public static final int share_app_button = 0x7f0a00b5;
        public static final int share_bookmark_button = 0x7f0a00b6;
        public static final int share_clipboard_button = 0x7f0a00b8;
        public static final int share_contact_button = 0x7f0a00b7;
        public static final int share_text_view = 0x7f0a00b9;
        public static final int snippet_view = 0x7f0a00b4;
        public static final int status_view = 0x7f0a0062;
        public static final int time_text_view = 0x7f0a005c;
        public static final int tv1 = 0x7f0a008e;
        public static final int tv2 = 0x7f0a0090;
        public static final int tv3 = 0x7f0a0091;
        public static final int tv4 = 0x7f0a0092;
        public static final int tv_actual_price = 0x7f0a0025;
        public static final int tv_add_time = 0x7f0a0015;
        public static final int tv_address = 0x7f0a0043;
        public static final int tv_addtime = 0x7f0a0039;
        public static final int tv_book_time = 0x7f0a0017;
        public static final int tv_cancle = 0x7f0a0070;
        public static final int tv_check_in_time = 0x7f0a0028;
        public static final int tv_check_out_time = 0x7f0a0029;
        public static final int tv_col1 = 0x7f0a0098;
        public static final int tv_col2 = 0x7f0a0099;
        public static final int tv_col3 = 0x7f0a009a;
        public static final int tv_col4 = 0x7f0a009b;
        public static final int tv_col5 = 0x7f0a009c;
        public static final int tv_col_title2 = 0x7f0a0089;
        public static final int tv_col_title3 = 0x7f0a008a;
        public static final int tv_content = 0x7f0a00a0;
        public static final int tv_count = 0x7f0a002c;
        public static final int tv_cupon_price = 0x7f0a004c;
        public static final int tv_date = 0x7f0a0097;
        public static final int tv_deposit = 0x7f0a0019;
        public static final int tv_des = 0x7f0a001a;
        public static final int tv_dialog_message = 0x7f0a0064;
        public static final int tv_dialog_title = 0x7f0a0063;
        public static final int tv_dis_price = 0x7f0a004b;
        public static final int tv_hotel_name = 0x7f0a0027;
        public static final int tv_item_name = 0x7f0a009d;
        public static final int tv_loading_text = 0x7f0a0069;
        public static final int tv_logistics = 0x7f0a0050;
        public static final int tv_money = 0x7f0a0094;
        public static final int tv_name = 0x7f0a00a1;
        public static final int tv_nav_title = 0x7f0a00a8;
        public static final int tv_night = 0x7f0a002d;
        public static final int tv_number_of_people = 0x7f0a0018;
        public static final int tv_ok = 0x7f0a0071;
        public static final int tv_order_id = 0x7f0a0013;
        public static final int tv_paid_status = 0x7f0a0016;
        public static final int tv_pick_way = 0x7f0a0041;
        public static final int tv_price = 0x7f0a002b;
        public static final int tv_qc_code = 0x7f0a0020;
        public static final int tv_refund = 0x7f0a0026;
        public static final int tv_refund_money = 0x7f0a003a;
        public static final int tv_refund_reason = 0x7f0a003b;
        public static final int tv_room_name = 0x7f0a002a;
        public static final int tv_shipcompany = 0x7f0a004e;
        public static final int tv_shipping_fee = 0x7f0a004a;
        public static final int tv_size = 0x7f0a00a2;
        public static final int tv_table_no = 0x7f0a001c;
        public static final int tv_tip = 0x7f0a002f;
        public static final int tv_tip1 = 0x7f0a0035;
        public static final int tv_tip2 = 0x7f0a0036;
        public static final int tv_title = 0x7f0a0093;
        public static final int tv_total_count = 0x7f0a0023;
        public static final int tv_total_price = 0x7f0a0024;
        public static final int tv_true_name = 0x7f0a0014;
        public static final int tv_value = 0x7f0a0096;
        public static final int tv_version = 0x7f0a0034;
        public static final int type_text_view = 0x7f0a005b;
        public static final int viewfinder_view = 0x7f0a0057;
        public static final int webview = 0x7f0a0011;
        public static final int wheel1 = 0x7f0a0072;

        public id() {}
    }

    public static final class integer {
        public static final int duration_search = 0x7f0d0000;

        public integer() {}
    }

    public static final class layout {
        public static final int activity_book_order_detail = 0x7f030000;
        public static final int activity_food_order_detail = 0x7f030001;
        public static final int activity_hotel_order_detail = 0x7f030002;
        public static final int activity_input_text = 0x7f030003;
        public static final int activity_login = 0x7f030004;
        public static final int activity_main = 0x7f030005;
        public static final int activity_refund_detail = 0x7f030006;
        public static final int activity_retail_order_detail = 0x7f030007;
        public static final int activity_setting = 0x7f030008;
        public static final int activity_shop_order_detail = 0x7f030009;
        public static final int activity_single_selection = 0x7f03000a;
        public static final int activity_start = 0x7f03000b;
        public static final int activity_store_pro_order_detail = 0x7f03000c;
        public static final int activity_waimai_order_detail = 0x7f03000d;
        public static final int app_picker_list_item = 0x7f03000e;
        public static final int bookmark_picker_list_item = 0x7f03000f;
        public static final int capture = 0x7f030010;
        public static final int custom_dialog_layout = 0x7f030011;
        public static final int dialog_loading = 0x7f030012;
        public static final int dialog_search = 0x7f030013;
        public static final int dialog_select_table = 0x7f030014;
        public static final int dialog_single_selection = 0x7f030015;
        public static final int divider_gray = 0x7f030016;
        public static final int divider_gray_margin_left = 0x7f030017;
        public static final int divider_h = 0x7f030018;
        public static final int divider_h_margin_left = 0x7f030019;
        public static final int encode = 0x7f03001a;
        public static final int fragment_order = 0x7f03001b;
        public static final int fragment_order_setting = 0x7f03001c;
        public static final int fragment_print_setting = 0x7f03001d;
        public static final int header_order_list = 0x7f03001e;
        public static final int help = 0x7f03001f;
        public static final int history_list_item = 0x7f030020;
        public static final int item_consult_record = 0x7f030021;
        public static final int item_food_info = 0x7f030022;
        public static final int item_grid_status = 0x7f030023;
        public static final int item_order_list = 0x7f030024;
        public static final int item_setting_check = 0x7f030025;
        public static final int item_setting_edit = 0x7f030026;
        public static final int item_shop_info = 0x7f030027;
        public static final int item_tab_main = 0x7f030028;
        public static final int nav_main = 0x7f030029;
        public static final int nav_normal = 0x7f03002a;
        public static final int pull_to_refresh_header_horizontal = 0x7f03002b;
        public static final int pull_to_refresh_header_vertical = 0x7f03002c;
        public static final int search_book_contents = 0x7f03002d;
        public static final int search_book_contents_header = 0x7f03002e;
        public static final int search_book_contents_list_item = 0x7f03002f;
        public static final int share = 0x7f030030;

        public layout() {}
    }

    public static final class menu {
        public static final int capture = 0x7f0e0000;
        public static final int encode = 0x7f0e0001;
        public static final int history = 0x7f0e0002;

        public menu() {}
    }

    public static final class raw {
        public static final int beep = 0x7f060000;

        public raw() {}
    }

    public static final class string {
        public static final int action_settings = 0x7f0b0084;
        public static final int ajaxGetRefundlog = 0x7f0b00a5;
        public static final int app_name = 0x7f0b007c;
        public static final int app_picker_name = 0x7f0b0000;
        public static final int bookmark_picker_name = 0x7f0b0001;
        public static final int button_add_calendar = 0x7f0b0002;
        public static final int button_add_contact = 0x7f0b0003;
        public static final int button_book_search = 0x7f0b0004;
        public static final int button_cancel = 0x7f0b0005;
        public static final int button_custom_product_search = 0x7f0b0006;
        public static final int button_dial = 0x7f0b0007;
        public static final int button_email = 0x7f0b0008;
        public static final int button_get_directions = 0x7f0b0009;
        public static final int button_mms = 0x7f0b000a;
        public static final int button_ok = 0x7f0b000b;
        public static final int button_open_browser = 0x7f0b000c;
        public static final int button_product_search = 0x7f0b000d;
        public static final int button_search_book_contents = 0x7f0b000e;
        public static final int button_share_app = 0x7f0b000f;
        public static final int button_share_bookmark = 0x7f0b0010;
        public static final int button_share_by_email = 0x7f0b0011;
        public static final int button_share_by_sms = 0x7f0b0012;
        public static final int button_share_clipboard = 0x7f0b0013;
        public static final int button_share_contact = 0x7f0b0014;
        public static final int button_show_map = 0x7f0b0015;
        public static final int button_sms = 0x7f0b0016;
        public static final int button_web_search = 0x7f0b0017;
        public static final int button_wifi = 0x7f0b0018;
        public static final int cancle = 0x7f0b009e;
        public static final int check_in = 0x7f0b00aa;
        public static final int confirm = 0x7f0b009d;
        public static final int contents_contact = 0x7f0b0019;
        public static final int contents_email = 0x7f0b001a;
        public static final int contents_location = 0x7f0b001b;
        public static final int contents_phone = 0x7f0b001c;
        public static final int contents_sms = 0x7f0b001d;
        public static final int contents_text = 0x7f0b001e;
        public static final int finish = 0x7f0b009c;
        public static final int getCardList = 0x7f0b00a7;
        public static final int getOrderDetail = 0x7f0b00a2;
        public static final int getOrderList = 0x7f0b00a1;
        public static final int getPushUrl = 0x7f0b00a8;
        public static final int getShopType = 0x7f0b00a0;
        public static final int hello_world = 0x7f0b0083;
        public static final int history_clear_one_history_text = 0x7f0b0020;
        public static final int history_clear_text = 0x7f0b001f;
        public static final int history_email_title = 0x7f0b0021;
        public static final int history_empty = 0x7f0b0022;
        public static final int history_empty_detail = 0x7f0b0023;
        public static final int history_send = 0x7f0b0024;
        public static final int history_title = 0x7f0b0025;
        public static final int key = 0x7f0b0085;
        public static final int menu_encode_mecard = 0x7f0b0026;
        public static final int menu_encode_vcard = 0x7f0b0027;
        public static final int menu_help = 0x7f0b0028;
        public static final int menu_history = 0x7f0b0029;
        public static final int menu_settings = 0x7f0b002a;
        public static final int menu_share = 0x7f0b002b;
        public static final int msg_bulk_mode_scanned = 0x7f0b002c;
        public static final int msg_camera_framework_bug = 0x7f0b002d;
        public static final int msg_default_format = 0x7f0b002e;
        public static final int msg_default_meta = 0x7f0b002f;
        public static final int msg_default_mms_subject = 0x7f0b0030;
        public static final int msg_default_status = 0x7f0b0031;
        public static final int msg_default_time = 0x7f0b0032;
        public static final int msg_default_type = 0x7f0b0033;
        public static final int msg_encode_contents_failed = 0x7f0b0034;
        public static final int msg_error = 0x7f0b0035;
        public static final int msg_google_books = 0x7f0b0036;
        public static final int msg_google_product = 0x7f0b0037;
        public static final int msg_intent_failed = 0x7f0b0038;
        public static final int msg_invalid_value = 0x7f0b0039;
        public static final int msg_redirect = 0x7f0b003a;
        public static final int msg_sbc_book_not_searchable = 0x7f0b003b;
        public static final int msg_sbc_failed = 0x7f0b003c;
        public static final int msg_sbc_no_page_returned = 0x7f0b003d;
        public static final int msg_sbc_page = 0x7f0b003e;
        public static final int msg_sbc_results = 0x7f0b003f;
        public static final int msg_sbc_searching_book = 0x7f0b0040;
        public static final int msg_sbc_snippet_unavailable = 0x7f0b0041;
        public static final int msg_share_explanation = 0x7f0b0042;
        public static final int msg_share_text = 0x7f0b0043;
        public static final int msg_sure = 0x7f0b0044;
        public static final int msg_unmount_usb = 0x7f0b0045;
        public static final int prOrder = 0x7f0b00a4;
        public static final int preferences_actions_title = 0x7f0b0046;
        public static final int preferences_auto_focus_title = 0x7f0b0047;
        public static final int preferences_auto_open_web_title = 0x7f0b0048;
        public static final int preferences_bulk_mode_summary = 0x7f0b0049;
        public static final int preferences_bulk_mode_title = 0x7f0b004a;
        public static final int preferences_copy_to_clipboard_title = 0x7f0b004b;
        public static final int preferences_custom_product_search_summary = 0x7f0b004c;
        public static final int preferences_custom_product_search_title = 0x7f0b004d;
        public static final int preferences_decode_1D_industrial_title = 0x7f0b004e;
        public static final int preferences_decode_1D_product_title = 0x7f0b004f;
        public static final int preferences_decode_Aztec_title = 0x7f0b0050;
        public static final int preferences_decode_Data_Matrix_title = 0x7f0b0051;
        public static final int preferences_decode_PDF417_title = 0x7f0b0052;
        public static final int preferences_decode_QR_title = 0x7f0b0053;
        public static final int preferences_device_bug_workarounds_title = 0x7f0b0054;
        public static final int preferences_disable_barcode_scene_mode_title = 0x7f0b0055;
        public static final int preferences_disable_continuous_focus_summary = 0x7f0b0056;
        public static final int preferences_disable_continuous_focus_title = 0x7f0b0057;
        public static final int preferences_disable_exposure_title = 0x7f0b0058;
        public static final int preferences_disable_metering_title = 0x7f0b0059;
        public static final int preferences_front_light_auto = 0x7f0b005c;
        public static final int preferences_front_light_off = 0x7f0b005d;
        public static final int preferences_front_light_on = 0x7f0b005e;
        public static final int preferences_front_light_summary = 0x7f0b005a;
        public static final int preferences_front_light_title = 0x7f0b005b;
        public static final int preferences_general_title = 0x7f0b005f;
        public static final int preferences_history_summary = 0x7f0b0060;
        public static final int preferences_history_title = 0x7f0b0061;
        public static final int preferences_invert_scan_summary = 0x7f0b0063;
        public static final int preferences_invert_scan_title = 0x7f0b0062;
        public static final int preferences_name = 0x7f0b0064;
        public static final int preferences_orientation_title = 0x7f0b0065;
        public static final int preferences_play_beep_title = 0x7f0b0066;
        public static final int preferences_remember_duplicates_summary = 0x7f0b0067;
        public static final int preferences_remember_duplicates_title = 0x7f0b0068;
        public static final int preferences_result_title = 0x7f0b0069;
        public static final int preferences_scanning_title = 0x7f0b006a;
        public static final int preferences_search_country = 0x7f0b006b;
        public static final int preferences_supplemental_summary = 0x7f0b006c;
        public static final int preferences_supplemental_title = 0x7f0b006d;
        public static final int preferences_vibrate_title = 0x7f0b006e;
        public static final int pull_to_refresh_from_bottom_pull_label = 0x7f0b0080;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f0b0082;
        public static final int pull_to_refresh_from_bottom_release_label = 0x7f0b0081;
        public static final int pull_to_refresh_pull_label = 0x7f0b007d;
        public static final int pull_to_refresh_refreshing_label = 0x7f0b007f;
        public static final int pull_to_refresh_release_label = 0x7f0b007e;
        public static final int refundMoney = 0x7f0b00a6;
        public static final int result_address_book = 0x7f0b006f;
        public static final int result_calendar = 0x7f0b0070;
        public static final int result_email_address = 0x7f0b0071;
        public static final int result_geo = 0x7f0b0072;
        public static final int result_isbn = 0x7f0b0073;
        public static final int result_product = 0x7f0b0074;
        public static final int result_sms = 0x7f0b0075;
        public static final int result_tel = 0x7f0b0076;
        public static final int result_text = 0x7f0b0077;
        public static final int result_uri = 0x7f0b0078;
        public static final int result_wifi = 0x7f0b0079;
        public static final int root = 0x7f0b009f;
        public static final int sbc_name = 0x7f0b007a;
        public static final int secret = 0x7f0b0086;
        public static final int server_suibianpay = 0x7f0b00a9;
        public static final int sp_auto_listen = 0x7f0b0088;
        public static final int sp_auto_print_new_order = 0x7f0b0094;
        public static final int sp_auto_print_paid_order = 0x7f0b0095;
        public static final int sp_custom_alliance_title = 0x7f0b0093;
        public static final int sp_customer_alliance_title = 0x7f0b008f;
        public static final int sp_footer_notice = 0x7f0b009a;
        public static final int sp_merchant_alliance_title = 0x7f0b0091;
        public static final int sp_old_key = 0x7f0b0087;
        public static final int sp_old_shop_type = 0x7f0b008d;
        public static final int sp_print_barcode = 0x7f0b0096;
        public static final int sp_print_barcode_num = 0x7f0b0097;
        public static final int sp_print_custom_alliance = 0x7f0b0092;
        public static final int sp_print_customer_alliance = 0x7f0b008e;
        public static final int sp_print_merchant_alliance = 0x7f0b0090;
        public static final int sp_print_qccode = 0x7f0b0098;
        public static final int sp_refund_remind = 0x7f0b008b;
        public static final int sp_reminding = 0x7f0b008a;
        public static final int sp_reminding_period = 0x7f0b009b;
        public static final int sp_shop_type = 0x7f0b008c;
        public static final int sp_unified_title = 0x7f0b0099;
        public static final int sp_voice_remind = 0x7f0b0089;
        public static final int updateOrder = 0x7f0b00a3;
        public static final int wifi_changing_network = 0x7f0b007b;

        public string() {}
    }

    public static final class style {
        public static final int ActionSheetDialog = 0x7f0c0009;
        public static final int CaptureTheme = 0x7f0c0002;
        public static final int CustomAlertDialog = 0x7f0c000a;
        public static final int MyDialog = 0x7f0c0008;
        public static final int MyDialogStyle = 0x7f0c0003;
        public static final int ResultButton = 0x7f0c0000;
        public static final int ShareButton = 0x7f0c0001;
        /**首页底部导航样式**/
        public static final int foot_nav_btn_style = 0x7f0c0004;
        public static final int loadingDialogStyle = 0x7f0c0006;
        public static final int order_status_style = 0x7f0c0007;
        /**设置页面导航按钮样式**/
        public static final int setting_nav_btn_style = 0x7f0c0005;

        public style() {}
    }

    public static final class styleable {
        public static final int[] PullToRefresh;
        public static final int PullToRefresh_ptrAdapterViewBackground = 0x00000010;
        public static final int PullToRefresh_ptrAnimationStyle = 0x0000000c;
        public static final int PullToRefresh_ptrDrawable = 0x00000006;
        public static final int PullToRefresh_ptrDrawableBottom = 0x00000012;
        public static final int PullToRefresh_ptrDrawableEnd = 0x00000008;
        public static final int PullToRefresh_ptrDrawableStart = 0x00000007;
        public static final int PullToRefresh_ptrDrawableTop = 0x00000011;
        public static final int PullToRefresh_ptrHeaderBackground = 0x00000001;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 0x00000003;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 0x0000000a;
        public static final int PullToRefresh_ptrHeaderTextColor = 0x00000002;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 0x0000000e;
        public static final int PullToRefresh_ptrMode = 0x00000004;
        public static final int PullToRefresh_ptrOverScroll = 0x00000009;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 0x0000000f;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 0x0000000d;
        public static final int PullToRefresh_ptrShowIndicator = 0x00000005;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 0x0000000b;
        public static final int[] SettingItem;
        public static final int SettingItem_content = 0x00000003;
        public static final int SettingItem_isChecked = 0x00000001;
        public static final int SettingItem_spStr = 0x00000002;
        public static final int SettingItem_text = 0;
        public static final int[] SwitchButton;
        public static final int SwitchButton_bmHeight = 0x00000001;
        public static final int SwitchButton_bmWidth = 0;
        public static final int[] TabMainItem;
        public static final int TabMainItem_count = 0x00000003;
        public static final int TabMainItem_drawbleTop = 0x00000002;
        public static final int TabMainItem_isChecked = 0x00000001;
        public static final int TabMainItem_text = 0;

        static {
            TabMainItem = new int[] {
                    com.zalvivel.wxorder.R.attr.text,
                    com.zalvivel.wxorder.R.attr.isChecked,
                    com.zalvivel.wxorder.R.attr.drawbleTop,
                    com.zalvivel.wxorder.R.attr.count
            };
            SwitchButton = new int[] {
                    com.zalvivel.wxorder.R.attr.bmWidth,
                    com.zalvivel.wxorder.R.attr.bmHeight
            };
            SettingItem = new int[] {
                    com.zalvivel.wxorder.R.attr.text,
                    com.zalvivel.wxorder.R.attr.isChecked,
                    com.zalvivel.wxorder.R.attr.spStr,
                    com.zalvivel.wxorder.R.attr.content
            };
            PullToRefresh = new int[] {
                    com.zalvivel.wxorder.R.attr.ptrRefreshableViewBackground,
                    com.zalvivel.wxorder.R.attr.ptrHeaderBackground,
                    com.zalvivel.wxorder.R.attr.ptrHeaderTextColor,
                    com.zalvivel.wxorder.R.attr.ptrHeaderSubTextColor,
                    com.zalvivel.wxorder.R.attr.ptrMode,
                    com.zalvivel.wxorder.R.attr.ptrShowIndicator,
                    com.zalvivel.wxorder.R.attr.ptrDrawable,
                    com.zalvivel.wxorder.R.attr.ptrDrawableStart,
                    com.zalvivel.wxorder.R.attr.ptrDrawableEnd,
                    com.zalvivel.wxorder.R.attr.ptrOverScroll,
                    com.zalvivel.wxorder.R.attr.ptrHeaderTextAppearance,
                    com.zalvivel.wxorder.R.attr.ptrSubHeaderTextAppearance,
                    com.zalvivel.wxorder.R.attr.ptrAnimationStyle,
                    com.zalvivel.wxorder.R.attr.ptrScrollingWhileRefreshingEnabled,
                    com.zalvivel.wxorder.R.attr.ptrListViewExtrasEnabled,
                    com.zalvivel.wxorder.R.attr.ptrRotateDrawableWhilePulling,
                    com.zalvivel.wxorder.R.attr.ptrAdapterViewBackground,
                    com.zalvivel.wxorder.R.attr.ptrDrawableTop,
                    com.zalvivel.wxorder.R.attr.ptrDrawableBottom
            };
        }

        public styleable() {}
    }

    public static final class xml {
        public static final int preferences = 0x7f050000;

        public xml() {}
    }


    public R() {}
}
