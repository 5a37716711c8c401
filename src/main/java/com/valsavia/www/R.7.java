package com.valsavia.www;

public final class R {

    public static final class raw {
        public static final int beep = 0x7f060000;
        public static final int emar = 0x7f060001;
    }

    public static final class string {
        public static final int action_settings = 0x7f070061;
        public static final int app_name = 0x7f07005f;

        public static final int website = 0x7f070002;
        public static final int bookmark_picker_name = 0x7f070079;
        public static final int app_picker_name = 0x7f070078;
        public static final int cdr_text = 0x7f070077;
        public static final int input_nickname = 0x7f070076;
        public static final int wifi_changing_network = 0x7f0700f1;
        public static final int need_bind_phone = 0x7f0700f3;
        public static final int can_not_reserve_venue = 0x7f0700f4;
        public static final int pay_venue_success = 0x7f0700f5;
        public static final int ballwill_detail_title = 0x7f0700f6;
        public static final int __ = 0x7f0700f2;
        public static final int pay_result_tip = 0x7f070074;
        public static final int pay_result_callback_msg = 0x7f070075;
        public static final int input_reqkey = 0x7f07006a;
        public static final int input_package_value = 0x7f07006b;
        public static final int input_sign = 0x7f07006c;
        public static final int pay_by_wx = 0x7f070068;
        public static final int check_pay = 0x7f070069;
        public static final int getting_access_token = 0x7f07006d;
        public static final int get_access_token_succ = 0x7f07006e;
        public static final int get_access_token_fail = 0x7f07006f;
        public static final int getting_prepayid = 0x7f070070;
        public static final int paying = 0x7f070071;
        public static final int get_prepayid_succ = 0x7f070072;
        public static final int get_prepayid_fail = 0x7f070073;
        public static final int list_friends = 0x7f07004f;
        public static final int errcode_unknown = 0x7f070066;
        public static final int errcode_deny = 0x7f070065;
        public static final int errcode_cancel = 0x7f070064;
        public static final int errcode_success = 0x7f070063;
        public static final int status_title = 0x7f070062;
        public static final int hello_world = 0x7f070060;

        public static final int msg_sbc_failed = 0x7f0700b4;
        public static final int email = 0x7f07001a;
        public static final int kaixin = 0x7f070019;
        public static final int renren = 0x7f070018;
        public static final int facebook = 0x7f070016;
        public static final int twitter = 0x7f070017;
        public static final int sohusuishenkan = 0x7f07001d;
        public static final int sohumicroblog = 0x7f07001c;
        public static final int neteasemicroblog = 0x7f07001e;
        public static final int shortmessage = 0x7f07001b;
        public static final int googleplus = 0x7f070023;
        public static final int linkedin = 0x7f070022;
        public static final int youdao = 0x7f070020;
        public static final int evernote = 0x7f070021;
        public static final int douban = 0x7f07001f;
        public static final int foursquare = 0x7f070024;
        public static final int qq = 0x7f070025;
        public static final int qzone = 0x7f070012;
        public static final int pinterest = 0x7f070026;
        public static final int flickr = 0x7f070027;
        public static final int tumblr = 0x7f070028;
        public static final int dropbox = 0x7f070029;
        public static final int vkontakte = 0x7f07002a;
        public static final int instagram = 0x7f07002b;
        public static final int yixin = 0x7f07002c;
        public static final int yixinmoments = 0x7f07002d;
        public static final int mingdao = 0x7f07002e;
        public static final int kakaotalk = 0x7f07002f;
        public static final int kakaostory = 0x7f070030;
        public static final int line = 0x7f070031;
        public static final int whatsapp = 0x7f070033;
        public static final int bluetooth = 0x7f070032;
        public static final int pocket = 0x7f070034;
        public static final int instapaper = 0x7f070035;
        public static final int instapaper_email = 0x7f070036;
        public static final int instapaper_pwd = 0x7f070037;
        public static final int instapaper_login = 0x7f070038;
        public static final int instapaper_logining = 0x7f070039;
        public static final int instapager_email_or_password_incorrect = 0x7f07003a;
        public static final int instapager_login_html = 0x7f070000;
        public static final int wechat = 0x7f070013;
        public static final int wechatmoments = 0x7f070014;
        public static final int wechatfavorite = 0x7f070015;
        public static final int sinaweibo = 0x7f070010;
        public static final int tencentweibo = 0x7f070011;
        public static final int share_to_qzone_default = 0x7f070044;
        public static final int select_one_plat_at_least = 0x7f07004e;
        public static final int share_completed = 0x7f07004c;
        public static final int share_canceled = 0x7f07004d;
        public static final int facebookmessenger = 0x7f07003b;
        public static final int baidutieba = 0x7f07003c;
        public static final int laiwang = 0x7f07003d;
        public static final int laiwangmoments = 0x7f07003e;
        public static final int google_plus_client_inavailable = 0x7f070005;
        public static final int qq_client_inavailable = 0x7f070006;
        public static final int pinterest_client_inavailable = 0x7f070007;
        public static final int instagram_client_inavailable = 0x7f070008;
        public static final int yixin_client_inavailable = 0x7f070009;
        public static final int line_client_inavailable = 0x7f07000a;
        public static final int kakaotalk_client_inavailable = 0x7f07000b;
        public static final int kakaostory_client_inavailable = 0x7f07000c;
        public static final int whatsapp_client_inavailable = 0x7f07000d;
        public static final int baidutieba_client_inavailable = 0x7f07000e;
        public static final int laiwang_client_inavailable = 0x7f07000f;
        public static final int share_to_baidutieba = 0x7f07003f;
        public static final int share_to_qq = 0x7f070041;
        public static final int share_to_qzone = 0x7f070040;
        public static final int share_to_mingdao = 0x7f070043;
        public static final int mingdao_share_content = 0x7f070042;
        public static final int use_login_button = 0x7f070045;
        public static final int share_to = 0x7f070049;
        public static final int sharing = 0x7f070048;
        public static final int share = 0x7f07004a;
        public static final int multi_share = 0x7f07004b;
        public static final int share_failed = 0x7f070050;
        public static final int select_a_friend = 0x7f070055;
        public static final int pull_to_refresh = 0x7f070051;
        public static final int release_to_refresh = 0x7f070052;
        public static final int xlistview_footer_hint_loading = 0x7f0700fd;
        public static final int xlistview_header_hint_normal = 0x7f0700f7;
        public static final int xlistview_header_hint_ready = 0x7f0700f8;
        public static final int xlistview_header_hint_loading = 0x7f0700f9;
        public static final int xlistview_header_last_time = 0x7f0700fa;
        public static final int xlistview_footer_hint_ready = 0x7f0700fc;
        public static final int xlistview_footer_hint_normal = 0x7f0700fb;
        public static final int pull_to_refresh_footer_pull_label = 0x7f0700fe;
        public static final int pull_to_refresh_pull_label = 0x7f070059;
        public static final int pull_to_refresh_refreshing_label = 0x7f07005b;
        public static final int pull_to_refresh_release_label = 0x7f07005a;
        public static final int pull_to_refresh_from_bottom_pull_label = 0x7f07005c;
        public static final int pull_to_refresh_from_bottom_release_label = 0x7f07005d;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f07005e;
        public static final int app_tip = 0x7f070067;
        public static final int weibo_oauth_regiseter = 0x7f070001;
        public static final int weibo_upload_content = 0x7f070003;
        public static final int wechat_client_inavailable = 0x7f070004;
        public static final int day_name_format = 0x7f070056;
        public static final int invalid_date = 0x7f070057;
        public static final int month_name_format = 0x7f070058;
        public static final int refreshing = 0x7f070053;

        public static final int shake2share = 0x7f070054;
        public static final int history_clear_text = 0x7f070097;
        public static final int history_clear_one_history_text = 0x7f070098;
        public static final int history_title = 0x7f07009d;
        public static final int history_empty = 0x7f07009a;
        public static final int history_empty_detail = 0x7f07009b;
        public static final int history_email_title = 0x7f070099;
        public static final int history_send = 0x7f07009c;
        public static final int cancel = 0x7f070046;
        public static final int finish = 0x7f070047;
        public static final int menu_history = 0x7f0700a1;
        public static final int menu_help = 0x7f0700a0;
        public static final int menu_share = 0x7f0700a3;
        public static final int menu_settings = 0x7f0700a2;
        public static final int menu_encode_mecard = 0x7f07009e;
        public static final int menu_encode_vcard = 0x7f07009f;
        public static final int button_web_search = 0x7f07008f;
        public static final int button_share_by_email = 0x7f070089;
        public static final int button_share_by_sms = 0x7f07008a;
        public static final int button_product_search = 0x7f070085;
        public static final int button_book_search = 0x7f07007c;
        public static final int button_search_book_contents = 0x7f070086;
        public static final int button_custom_product_search = 0x7f07007e;
        public static final int button_mms = 0x7f070082;
        public static final int button_sms = 0x7f07008e;
        public static final int button_email = 0x7f070080;
        public static final int button_dial = 0x7f07007f;
        public static final int button_add_contact = 0x7f07007b;
        public static final int button_share_app = 0x7f070087;
        public static final int button_share_bookmark = 0x7f070088;
        public static final int button_show_map = 0x7f07008d;
        public static final int button_get_directions = 0x7f070081;
        public static final int button_add_calendar = 0x7f07007a;
        public static final int button_open_browser = 0x7f070084;
        public static final int button_share_contact = 0x7f07008c;
        public static final int button_share_clipboard = 0x7f07008b;
        public static final int button_ok = 0x7f070083;
        public static final int button_cancel = 0x7f07007d;
        public static final int button_wifi = 0x7f070090;
        public static final int result_address_book = 0x7f0700e5;
        public static final int result_calendar = 0x7f0700e6;
        public static final int result_email_address = 0x7f0700e7;
        public static final int result_geo = 0x7f0700e8;
        public static final int result_isbn = 0x7f0700e9;
        public static final int result_product = 0x7f0700ea;
        public static final int result_sms = 0x7f0700eb;
        public static final int result_tel = 0x7f0700ec;
        public static final int result_text = 0x7f0700ed;
        public static final int result_uri = 0x7f0700ee;
        public static final int result_wifi = 0x7f0700ef;
        public static final int sbc_name = 0x7f0700f0;
        public static final int contents_contact = 0x7f070091;
        public static final int contents_email = 0x7f070092;
        public static final int contents_location = 0x7f070093;
        public static final int contents_phone = 0x7f070094;
        public static final int contents_sms = 0x7f070095;
        public static final int contents_text = 0x7f070096;
        public static final int msg_bulk_mode_scanned = 0x7f0700a4;
        public static final int msg_default_status = 0x7f0700a9;
        public static final int msg_default_time = 0x7f0700aa;
        public static final int msg_default_meta = 0x7f0700a7;
        public static final int msg_default_mms_subject = 0x7f0700a8;
        public static final int msg_default_format = 0x7f0700a6;
        public static final int msg_default_type = 0x7f0700ab;
        public static final int msg_unmount_usb = 0x7f0700bd;
        public static final int msg_share_explanation = 0x7f0700ba;
        public static final int msg_share_text = 0x7f0700bb;
        public static final int msg_sure = 0x7f0700bc;
        public static final int msg_redirect = 0x7f0700b2;
        public static final int msg_error = 0x7f0700ad;
        public static final int msg_invalid_value = 0x7f0700b1;
        public static final int msg_google_books = 0x7f0700ae;
        public static final int msg_google_product = 0x7f0700af;
        public static final int msg_intent_failed = 0x7f0700b0;
        public static final int msg_camera_framework_bug = 0x7f0700a5;
        public static final int msg_sbc_book_not_searchable = 0x7f0700b3;
        public static final int msg_sbc_no_page_returned = 0x7f0700b5;
        public static final int msg_sbc_snippet_unavailable = 0x7f0700b9;
        public static final int msg_sbc_results = 0x7f0700b7;
        public static final int msg_sbc_page = 0x7f0700b6;
        public static final int msg_sbc_searching_book = 0x7f0700b8;
        public static final int msg_encode_contents_failed = 0x7f0700ac;
        public static final int preferences_name = 0x7f0700da;
        public static final int preferences_custom_product_search_title = 0x7f0700c5;
        public static final int preferences_custom_product_search_summary = 0x7f0700c4;
        public static final int preferences_remember_duplicates_title = 0x7f0700de;
        public static final int preferences_remember_duplicates_summary = 0x7f0700dd;
        public static final int preferences_supplemental_title = 0x7f0700e3;
        public static final int preferences_supplemental_summary = 0x7f0700e2;
        public static final int preferences_front_light_title = 0x7f0700d3;
        public static final int preferences_front_light_summary = 0x7f0700d2;
        public static final int preferences_front_light_auto = 0x7f0700d4;
        public static final int preferences_front_light_on = 0x7f0700d6;
        public static final int preferences_front_light_off = 0x7f0700d5;
        public static final int preferences_invert_scan_title = 0x7f0700d8;
        public static final int preferences_invert_scan_summary = 0x7f0700d9;
        public static final int preferences_auto_open_web_title = 0x7f0700c0;
        public static final int preferences_result_title = 0x7f0700df;
        public static final int preferences_bulk_mode_title = 0x7f0700c2;
        public static final int preferences_bulk_mode_summary = 0x7f0700c1;
        public static final int preferences_general_title = 0x7f0700d7;
        public static final int preferences_auto_focus_title = 0x7f0700bf;
        public static final int preferences_disable_continuous_focus_title = 0x7f0700cf;
        public static final int preferences_disable_continuous_focus_summary = 0x7f0700ce;
        public static final int preferences_disable_exposure_title = 0x7f0700d0;
        public static final int preferences_disable_metering_title = 0x7f0700d1;
        public static final int preferences_device_bug_workarounds_title = 0x7f0700cc;
        public static final int preferences_orientation_title = 0x7f0700db;
        public static final int preferences_scanning_title = 0x7f0700e0;
        public static final int preferences_copy_to_clipboard_title = 0x7f0700c3;
        public static final int preferences_actions_title = 0x7f0700be;
        public static final int preferences_play_beep_title = 0x7f0700dc;
        public static final int preferences_vibrate_title = 0x7f0700e4;
        public static final int preferences_decode_1D_product_title = 0x7f0700c7;
        public static final int preferences_decode_1D_industrial_title = 0x7f0700c6;
        public static final int preferences_decode_QR_title = 0x7f0700cb;
        public static final int preferences_decode_Data_Matrix_title = 0x7f0700c9;
        public static final int preferences_decode_Aztec_title = 0x7f0700c8;
        public static final int preferences_decode_PDF417_title = 0x7f0700ca;
        public static final int preferences_disable_barcode_scene_mode_title = 0x7f0700cd;
        public static final int preferences_search_country = 0x7f0700e1;
    }

    public static final class style {
        public static final int PopupAnimation = 0x7f0a0035;
        public static final int SearchWindowTransfrom = 0x7f0a0034;
        public static final int bottomButton = 0x7f0a0036;
        public static final int bule_btn_style = 0x7f0a0030;
        public static final int pop_dpcreate_style = 0x7f0a0033;
        public static final int translucent = 0x7f0a002a;
        public static final int selectorDialog = 0x7f0a002f;
        public static final int home_img = 0x7f0a002e;
        public static final int col_small = 0x7f0a001f;
        public static final int col_small_nohalf = 0x7f0a0020;
        public static final int col_big = 0x7f0a0021;
        public static final int col_big_nohalf = 0x7f0a0022;
        public static final int item_dotted_line_pic = 0x7f0a0023;
        public static final int item_dotted_line_xml = 0x7f0a0024;
        public static final int small_btn = 0x7f0a0026;
        public static final int big_button = 0x7f0a0025;
        public static final int text_my_bar = 0x7f0a0027;
        public static final int mypopwindow_anim_style = 0x7f0a002b;
        public static final int pullrefresh_lable = 0x7f0a0029;
        public static final int MyDialog = 0x7f0a0028;
        public static final int activityTheme = 0x7f0a0006;
        public static final int main_title = 0x7f0a0009;
        public static final int ActivityDialogStyle = 0x7f0a002d;
        public static final int BankSelectDialog = 0x7f0a002c;
        public static final int CalendarCell = 0x7f0a0001;
        public static final int CalendarCell_CalendarDate = 0x7f0a0003;
        public static final int CalendarCell_DayHeader = 0x7f0a0002;
        public static final int CalendarTitle = 0x7f0a0000;
        public static final int CustomDialog = 0x7f0a0031;
        public static final int CustomProgressDialog = 0x7f0a0032;
        public static final int cinemadetail_note_detail = 0x7f0a0010;
        public static final int cinemalist_cinematype = 0x7f0a000a;
        public static final int editleft = 0x7f0a0011;
        public static final int foodRatingBar = 0x7f0a0007;
        public static final int frame_left = 0x7f0a0013;
        public static final int frame_right = 0x7f0a0014;
        public static final int include_bottom_style = 0x7f0a0008;
        public static final int input_left = 0x7f0a0018;
        public static final int input_ll_outest = 0x7f0a0019;
        public static final int itemMovieListRatingBar = 0x7f0a000e;
        public static final int item_line = 0x7f0a001c;
        public static final int loading_large = 0x7f0a0004;
        public static final int loading_small = 0x7f0a0005;
        public static final int movieDetailInfo = 0x7f0a000f;
        public static final int moviedetail_left = 0x7f0a0017;
        public static final int my_item = 0x7f0a001a;
        public static final int my_item_line = 0x7f0a001b;
        public static final int ordermoretext = 0x7f0a000d;
        public static final int popuwindow_region = 0x7f0a000b;
        public static final int pupuwindowStype = 0x7f0a000c;
        public static final int row_big = 0x7f0a001e;
        public static final int row_small = 0x7f0a001d;
        public static final int search_editstyle = 0x7f0a0012;
        public static final int textCommon = 0x7f0a0015;
        public static final int textCommon1 = 0x7f0a0016;
    }

    public static final class styleable {
        public static final int[] AbsSpinner = {0x7f010030};
        public static final int AbsSpinner_entries = 0;

        public static final int[] Circle = {0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022};
        public static final int Circle_circleBackground = 0;
        public static final int Circle_rotateToCenter = 2;

        /**
         * First children  position
         */
        public static final int Circle_firstChildPosition = 1;
        public static final int Circle_isRotating = 3;

        public static final int[] CircleImageView = {0x7f010023};
        public static final int CircleImageView_name = 0;

        public static final int[] HomeItem = {0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b};
        public static final int HomeItem_itemicon = 3;
        public static final int HomeItem_height = 1;
        public static final int HomeItem_width = 2;
        public static final int HomeItem_backgroundcolor = 0;

        public static final int[] ColorCircle = {0x7f010027};
        public static final int ColorCircle_circle_color = 0;

        public static final int[] AbstractWheelView = {0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
                0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008};
        public static final int AbstractWheelView_visibleItems = 0;
        public static final int AbstractWheelView_isAllVisible = 1;
        public static final int AbstractWheelView_itemOffsetPercent = 2;
        public static final int AbstractWheelView_itemsPadding = 3;
        public static final int AbstractWheelView_selectionDividerDimmedAlpha = 4;
        public static final int AbstractWheelView_selectionDividerActiveAlpha = 5;
        public static final int AbstractWheelView_selectionDivider = 6;
        public static final int AbstractWheelView_itemsDimmedAlpha = 7;
        public static final int AbstractWheelView_isCyclic = 8;

        public static final int[] WheelVerticalView = {0x7f010009};
        public static final int WheelVerticalView_selectionDividerHeight = 0;

        public static final int[] LineEditText = {0x7f01002f};
        public static final int LineEditText_line_color = 0;

        public static final int[] CircularImage = {0x7f01002d, 0x7f01002e};
        public static final int CircularImage_border_width = 0;
        public static final int CircularImage_border_color = 1;

        public static final int[] RoundedCornersImage = {0x7f01002c};
        public static final int RoundedCornersImage_cornerRadius = 0;

        public static final int[] WheelHorizontalView = {0x7f01000a};
        public static final int WheelHorizontalView_selectionDividerWidth = 0;

        public static final int[] TransBitmap = {0x7f010024, 0x7f010025, 0x7f010026};
        public static final int TransBitmap_transDirection = 0;
        public static final int TransBitmap_stepValue = 1;
        public static final int TransBitmap_drawableId = 2;

        public static final int[] Gallery = {
                0x7f010031, 0x7f010033, 0x7f010034, 0x7f010035};
        public static final int Gallery_animationDuration = 1;
        public static final int Gallery_gravity = 0;
        public static final int Gallery_spacing = 2;
        public static final int Gallery_unselectedAlpha = 3;

        public static final int[] PullToRefresh = {
                0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
                0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
                0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
                0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e
        };
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    }

    public static final class xml {
        public static final int preferences = 0x7f050000;
    }
}
