/*
 * Holds named integer handles as public static int fields and assigns each one in a single static
 * initializer, forming a table that other code reads by field name. The first outside read of any
 * field triggers class initialization, which runs the static block once, so callers never see the
 * default 0. Down the list the numbers only rise, from bg_history at 2131230869 to
 * xml_icon_warning_red at 2131231337, so a stored int maps back to exactly one field. Because the
 * fields are not final, callers read them at run time and cannot use them as switch labels.
 */
package android.fuelcloud.com;

/**
 * Abstract and holding only static members, so there is never a reason to create an instance.
 * Callers refer to each field through the class name.
 */
public abstract class R$drawable
{
    /**
     * Fields are declared in the same order the static block assigns them, and that order is also
     * their names sorted as text. This lets the two lists be checked side by side, entry for
     * entry.
     */
    public static int bg_history;
    public static int bg_no_result_wm;
    public static int cb_filter_tanklist_selected;
    /**
     * The ic_ entries sort after the bg_ and cb_ entries, and their numbers all lie above those
     * groups, starting at 2131231053 for ic_account.
     */
    public static int ic_account;
    public static int ic_account_clock;
    public static int ic_account_lock;
    public static int ic_account_logout;
    public static int ic_account_setting;
    public static int ic_add_preset;
    public static int ic_allow_notification;
    public static int ic_app_sound;
    public static int ic_app_vibrations;
    public static int ic_arrow_down;
    public static int ic_arrow_red;
    public static int ic_arrow_right;
    public static int ic_arrow_up;
    public static int ic_arrow_up_new;
    public static int ic_arrow_white_right;
    public static int ic_auto_return_pump_list;
    public static int ic_bluetooth;
    public static int ic_boarding;
    public static int ic_bulk_delivery_dashboard;
    public static int ic_call_us;
    public static int ic_camera_flash;
    public static int ic_camera_small;
    public static int ic_camera_switch;
    public static int ic_checkbox_check_filter;
    public static int ic_checkbox_select;
    /**
     * Select and unselect variants are separate fields, with ic_checkbox_select at 2131231086 and
     * ic_checkbox_unselect at 2131231088. Code that flips a check state must name each field,
     * because nothing here links one to the other.
     */
    public static int ic_checkbox_unselect;
    public static int ic_checked_circle;
    public static int ic_checkmark_blue;
    public static int ic_checkmark_while;
    public static int ic_chevron;
    public static int ic_close;
    public static int ic_closereason;
    public static int ic_comment_new;
    public static int ic_dashboard_empty_state;
    public static int ic_deliver_dashboard;
    public static int ic_delivery_site;
    public static int ic_demo_scan;
    public static int ic_dialog_preset_data;
    public static int ic_dolla;
    public static int ic_driver_activate;
    public static int ic_edit_answer;
    public static int ic_empty_pump;
    public static int ic_empty_register;
    public static int ic_empty_search_icon;
    public static int ic_empty_tank_target;
    public static int ic_empty_vehicle_target;
    public static int ic_error;
    public static int ic_filter;
    public static int ic_find_site_dashboard;
    public static int ic_flow_demo;
    public static int ic_fuel_product;
    public static int ic_getfuel_dashboard;
    public static int ic_help_center;
    public static int ic_info;
    public static int ic_info_beta;
    public static int ic_input_pin;
    public static int ic_intro;
    public static int ic_item_lcr;
    public static int ic_item_product;
    public static int ic_item_tank;
    public static int ic_launcher_foreground;
    public static int ic_list;
    public static int ic_load_dashboard;
    public static int ic_local_network;
    public static int ic_location;
    public static int ic_lock;
    public static int ic_lock_pumps;
    public static int ic_lock_pumps_red;
    public static int ic_loggedin;
    public static int ic_logo_horizontal;
    public static int ic_logo_top;
    public static int ic_mail_us;
    public static int ic_manual;
    public static int ic_map_close;
    public static int ic_map_directions;
    public static int ic_map_getfuel;
    public static int ic_map_solid;
    public static int ic_mark_network;
    public static int ic_mark_site;
    public static int ic_menu_cc;
    public static int ic_menu_close;
    public static int ic_menu_contact;
    public static int ic_menu_device;
    public static int ic_menu_edit;
    public static int ic_menu_getquote;
    public static int ic_menu_ie;
    public static int ic_menu_lc;
    public static int ic_menu_reporting;
    public static int ic_menu_sent;
    public static int ic_menu_tank;
    public static int ic_menu_tax_refunds;
    public static int ic_menu_tm;
    public static int ic_menu_wp_trans;
    public static int ic_mobileapp_intro;
    public static int ic_more_support;
    public static int ic_my_location;
    public static int ic_navigation_account;
    public static int ic_navigation_back;
    public static int ic_navigation_back_while_outline;
    public static int ic_need_update_app;
    public static int ic_no_internet;
    public static int ic_no_network_limit;
    public static int ic_notify_admin;
    public static int ic_offload_dashboard;
    public static int ic_one_pump;
    public static int ic_overiew_data;
    public static int ic_overiew_money;
    public static int ic_overview_visibilty;
    public static int ic_pin_dot;
    public static int ic_print;
    public static int ic_radio_button_select;
    public static int ic_receipt_logo;
    public static int ic_refresh;
    public static int ic_report_bug;
    public static int ic_requierd_search;
    public static int ic_scan;
    public static int ic_search_blue;
    public static int ic_setting;
    public static int ic_setting_account;
    public static int ic_setting_history;
    public static int ic_setting_restriction;
    public static int ic_share;
    public static int ic_shift_delivery;
    public static int ic_shift_load;
    public static int ic_shift_offload;
    public static int ic_site;
    public static int ic_site_demo;
    public static int ic_site_empty_state;
    public static int ic_site_list;
    public static int ic_site_list_internal;
    public static int ic_site_list_network;
    public static int ic_site_map;
    public static int ic_sleep_mode;
    public static int ic_start_shift_dashboard;
    public static int ic_summary_dashboard;
    /**
     * ic_switch_off (2131231225) sits one below ic_switch_on (2131231226). Still, a choice between
     * them should name the field rather than add or subtract 1, since 2131231227 belongs to the
     * unrelated ic_tank_toggle.
     */
    public static int ic_switch_off;
    public static int ic_switch_on;
    public static int ic_tank_toggle;
    public static int ic_touch;
    public static int ic_unchecked_circle;
    public static int ic_unit_box_preset;
    public static int ic_unit_box_preset_select;
    /**
     * ic_update_firmware (2131231233) and ic_update_fw (2131231234) are distinct handles despite
     * their similar names. Swapping one for the other yields a different number.
     */
    public static int ic_update_firmware;
    public static int ic_update_fw;
    public static int ic_vehicle_toggle;
    public static int ic_w_m;
    public static int ic_warning;
    public static int ic_wm;
    /**
     * icon_ names sort after every ic_ name because '_' precedes 'o' as a character. That is why
     * icon_cb_delete (2131231240) follows directly after ic_wm (2131231239).
     */
    public static int icon_cb_delete;
    public static int icon_cb_download;
    public static int icon_cb_empty_state;
    public static int icon_os_delete_success;
    public static int icon_os_download_success;
    public static int icon_os_downloading;
    public static int icon_os_wifi;
    public static int icon_os_wifi_no_internet;
    /**
     * The unselected radio entry carries the img_ prefix, while its selected partner is
     * ic_radio_button_select. The pair is therefore found under two prefixes, at 2131231248 and
     * 2131231198.
     */
    public static int img_radio_button_unselect;
    public static int ing_frame_scan;
    public static int logo_empty_state_icon;
    public static int ntep_logo;
    public static int sd_card_error;
    public static int stick_fill_check;
    public static int stick_fill_uncheck;
    public static int welcome_logo;
    /**
     * The last two entries hold the highest numbers, 2131231336 and 2131231337. They are separate
     * from ic_warning (2131231238), so each warning variant must be named directly.
     */
    public static int xml_icon_warning_orange;
    public static int xml_icon_warning_red;
    
    static {
        // Runs once, during class initialization, and before it completes every field reads 0.
        // Each statement stores a literal into one field and reads nothing, so the statements are
        // independent and their order changes no result. Since the fields are not final, a number
        // changed here reaches other classes without recompiling them.
        R$drawable.bg_history = 2131230869;
        R$drawable.bg_no_result_wm = 2131230870;
        R$drawable.cb_filter_tanklist_selected = 2131230879;
        // Values need not be consecutive. cb_filter_tanklist_selected is 2131230879 and the next
        // entry, ic_account, is 2131231053, so code must not derive one handle from another by
        // arithmetic.
        R$drawable.ic_account = 2131231053;
        R$drawable.ic_account_clock = 2131231054;
        R$drawable.ic_account_lock = 2131231055;
        R$drawable.ic_account_logout = 2131231056;
        R$drawable.ic_account_setting = 2131231057;
        R$drawable.ic_add_preset = 2131231058;
        R$drawable.ic_allow_notification = 2131231059;
        R$drawable.ic_app_sound = 2131231061;
        R$drawable.ic_app_vibrations = 2131231062;
        R$drawable.ic_arrow_down = 2131231064;
        R$drawable.ic_arrow_red = 2131231065;
        R$drawable.ic_arrow_right = 2131231066;
        R$drawable.ic_arrow_up = 2131231067;
        R$drawable.ic_arrow_up_new = 2131231068;
        R$drawable.ic_arrow_white_right = 2131231070;
        R$drawable.ic_auto_return_pump_list = 2131231071;
        R$drawable.ic_bluetooth = 2131231072;
        R$drawable.ic_boarding = 2131231073;
        R$drawable.ic_bulk_delivery_dashboard = 2131231074;
        R$drawable.ic_call_us = 2131231081;
        R$drawable.ic_camera_flash = 2131231082;
        R$drawable.ic_camera_small = 2131231083;
        R$drawable.ic_camera_switch = 2131231084;
        R$drawable.ic_checkbox_check_filter = 2131231085;
        R$drawable.ic_checkbox_select = 2131231086;
        R$drawable.ic_checkbox_unselect = 2131231088;
        R$drawable.ic_checked_circle = 2131231090;
        R$drawable.ic_checkmark_blue = 2131231091;
        R$drawable.ic_checkmark_while = 2131231092;
        R$drawable.ic_chevron = 2131231093;
        R$drawable.ic_close = 2131231097;
        R$drawable.ic_closereason = 2131231098;
        R$drawable.ic_comment_new = 2131231099;
        R$drawable.ic_dashboard_empty_state = 2131231100;
        R$drawable.ic_deliver_dashboard = 2131231101;
        R$drawable.ic_delivery_site = 2131231102;
        R$drawable.ic_demo_scan = 2131231103;
        R$drawable.ic_dialog_preset_data = 2131231108;
        R$drawable.ic_dolla = 2131231109;
        R$drawable.ic_driver_activate = 2131231114;
        R$drawable.ic_edit_answer = 2131231115;
        R$drawable.ic_empty_pump = 2131231117;
        R$drawable.ic_empty_register = 2131231118;
        R$drawable.ic_empty_search_icon = 2131231119;
        R$drawable.ic_empty_tank_target = 2131231120;
        R$drawable.ic_empty_vehicle_target = 2131231121;
        R$drawable.ic_error = 2131231122;
        R$drawable.ic_filter = 2131231125;
        R$drawable.ic_find_site_dashboard = 2131231126;
        R$drawable.ic_flow_demo = 2131231127;
        R$drawable.ic_fuel_product = 2131231128;
        R$drawable.ic_getfuel_dashboard = 2131231129;
        R$drawable.ic_help_center = 2131231130;
        R$drawable.ic_info = 2131231131;
        R$drawable.ic_info_beta = 2131231132;
        R$drawable.ic_input_pin = 2131231133;
        R$drawable.ic_intro = 2131231134;
        R$drawable.ic_item_lcr = 2131231135;
        R$drawable.ic_item_product = 2131231136;
        R$drawable.ic_item_tank = 2131231137;
        R$drawable.ic_launcher_foreground = 2131231140;
        R$drawable.ic_list = 2131231141;
        R$drawable.ic_load_dashboard = 2131231142;
        R$drawable.ic_local_network = 2131231143;
        R$drawable.ic_location = 2131231144;
        R$drawable.ic_lock = 2131231145;
        R$drawable.ic_lock_pumps = 2131231146;
        R$drawable.ic_lock_pumps_red = 2131231147;
        R$drawable.ic_loggedin = 2131231149;
        R$drawable.ic_logo_horizontal = 2131231150;
        R$drawable.ic_logo_top = 2131231151;
        R$drawable.ic_mail_us = 2131231155;
        R$drawable.ic_manual = 2131231156;
        R$drawable.ic_map_close = 2131231157;
        R$drawable.ic_map_directions = 2131231158;
        R$drawable.ic_map_getfuel = 2131231159;
        R$drawable.ic_map_solid = 2131231160;
        R$drawable.ic_mark_network = 2131231161;
        R$drawable.ic_mark_site = 2131231162;
        // The ic_menu_ run, from ic_menu_cc (2131231163) to ic_menu_wp_trans (2131231176), happens
        // to be consecutive. Even so, each handle should be read from its own field, since the
        // numbers are plain assignments that can change while the names stay the same.
        R$drawable.ic_menu_cc = 2131231163;
        R$drawable.ic_menu_close = 2131231164;
        R$drawable.ic_menu_contact = 2131231165;
        R$drawable.ic_menu_device = 2131231166;
        R$drawable.ic_menu_edit = 2131231167;
        R$drawable.ic_menu_getquote = 2131231168;
        R$drawable.ic_menu_ie = 2131231169;
        R$drawable.ic_menu_lc = 2131231170;
        R$drawable.ic_menu_reporting = 2131231171;
        R$drawable.ic_menu_sent = 2131231172;
        R$drawable.ic_menu_tank = 2131231173;
        R$drawable.ic_menu_tax_refunds = 2131231174;
        R$drawable.ic_menu_tm = 2131231175;
        R$drawable.ic_menu_wp_trans = 2131231176;
        R$drawable.ic_mobileapp_intro = 2131231177;
        R$drawable.ic_more_support = 2131231178;
        R$drawable.ic_my_location = 2131231183;
        R$drawable.ic_navigation_account = 2131231184;
        R$drawable.ic_navigation_back = 2131231185;
        R$drawable.ic_navigation_back_while_outline = 2131231186;
        R$drawable.ic_need_update_app = 2131231187;
        R$drawable.ic_no_internet = 2131231188;
        R$drawable.ic_no_network_limit = 2131231189;
        R$drawable.ic_notify_admin = 2131231190;
        R$drawable.ic_offload_dashboard = 2131231191;
        R$drawable.ic_one_pump = 2131231192;
        R$drawable.ic_overiew_data = 2131231193;
        R$drawable.ic_overiew_money = 2131231194;
        R$drawable.ic_overview_visibilty = 2131231195;
        R$drawable.ic_pin_dot = 2131231196;
        R$drawable.ic_print = 2131231197;
        R$drawable.ic_radio_button_select = 2131231198;
        R$drawable.ic_receipt_logo = 2131231199;
        R$drawable.ic_refresh = 2131231200;
        R$drawable.ic_report_bug = 2131231201;
        R$drawable.ic_requierd_search = 2131231202;
        R$drawable.ic_scan = 2131231203;
        R$drawable.ic_search_blue = 2131231205;
        R$drawable.ic_setting = 2131231206;
        R$drawable.ic_setting_account = 2131231207;
        R$drawable.ic_setting_history = 2131231208;
        R$drawable.ic_setting_restriction = 2131231209;
        R$drawable.ic_share = 2131231210;
        R$drawable.ic_shift_delivery = 2131231211;
        R$drawable.ic_shift_load = 2131231212;
        R$drawable.ic_shift_offload = 2131231213;
        R$drawable.ic_site = 2131231214;
        R$drawable.ic_site_demo = 2131231215;
        R$drawable.ic_site_empty_state = 2131231216;
        R$drawable.ic_site_list = 2131231217;
        R$drawable.ic_site_list_internal = 2131231218;
        R$drawable.ic_site_list_network = 2131231219;
        R$drawable.ic_site_map = 2131231220;
        R$drawable.ic_sleep_mode = 2131231221;
        R$drawable.ic_start_shift_dashboard = 2131231222;
        R$drawable.ic_summary_dashboard = 2131231223;
        R$drawable.ic_switch_off = 2131231225;
        R$drawable.ic_switch_on = 2131231226;
        R$drawable.ic_tank_toggle = 2131231227;
        R$drawable.ic_touch = 2131231228;
        // ic_unchecked_circle (2131231230) and its counterpart ic_checked_circle (2131231090) lie
        // far apart in the list. Only the field names tie such a pair together.
        R$drawable.ic_unchecked_circle = 2131231230;
        R$drawable.ic_unit_box_preset = 2131231231;
        R$drawable.ic_unit_box_preset_select = 2131231232;
        R$drawable.ic_update_firmware = 2131231233;
        R$drawable.ic_update_fw = 2131231234;
        R$drawable.ic_vehicle_toggle = 2131231236;
        R$drawable.ic_w_m = 2131231237;
        R$drawable.ic_warning = 2131231238;
        R$drawable.ic_wm = 2131231239;
        R$drawable.icon_cb_delete = 2131231240;
        R$drawable.icon_cb_download = 2131231241;
        R$drawable.icon_cb_empty_state = 2131231242;
        R$drawable.icon_os_delete_success = 2131231243;
        R$drawable.icon_os_download_success = 2131231244;
        R$drawable.icon_os_downloading = 2131231245;
        R$drawable.icon_os_wifi = 2131231246;
        R$drawable.icon_os_wifi_no_internet = 2131231247;
        R$drawable.img_radio_button_unselect = 2131231248;
        R$drawable.ing_frame_scan = 2131231250;
        R$drawable.logo_empty_state_icon = 2131231251;
        // ntep_logo jumps to 2131231324 from 2131231251 for logo_empty_state_icon. The strict rise
        // continues to the end of the block, keeping every value distinct.
        R$drawable.ntep_logo = 2131231324;
        R$drawable.sd_card_error = 2131231325;
        R$drawable.stick_fill_check = 2131231327;
        R$drawable.stick_fill_uncheck = 2131231328;
        R$drawable.welcome_logo = 2131231332;
        R$drawable.xml_icon_warning_orange = 2131231336;
        R$drawable.xml_icon_warning_red = 2131231337;
    }
}
