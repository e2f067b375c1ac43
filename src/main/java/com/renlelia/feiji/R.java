package com.renlelia.feiji;


public final class R {
    public static final class anim {
        public static final int ap1=0x7f040000;
        public static final int ap2=0x7f040001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int capture_text_cover_bg=0x7f07000b;
        public static final int contents_text=0x7f070000;
        public static final int encode_view=0x7f070001;
        public static final int navpage=0x7f07000e;
        public static final int possible_result_points=0x7f070002;
        public static final int province_line_border=0x7f07000d;
        public static final int result_minor_text=0x7f070003;
        public static final int result_points=0x7f070004;
        public static final int result_text=0x7f070005;
        public static final int result_view=0x7f070006;
        public static final int seek_bar_text=0x7f07000c;
        public static final int status_text=0x7f070007;
        public static final int transparent=0x7f070008;
        public static final int viewfinder_laser=0x7f070009;
        public static final int viewfinder_mask=0x7f07000a;
    }
    public static final class drawable {
        public static final int close_btn_web=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int scan_corner_bottom_left=0x7f020002;
        public static final int scan_corner_bottom_right=0x7f020003;
        public static final int scan_corner_top_left=0x7f020004;
        public static final int scan_corner_top_right=0x7f020005;
        public static final int scan_fail=0x7f020006;
        public static final int scan_flashlight=0x7f020007;
        public static final int scan_flashlight_normal=0x7f020008;
        public static final int scan_flashlight_pressed=0x7f020009;
        public static final int scan_history=0x7f02000a;
        public static final int scan_history_normal=0x7f02000b;
        public static final int scan_history_pressed=0x7f02000c;
        public static final int scan_laser=0x7f02000d;
        public static final int scan_photo=0x7f02000e;
        public static final int scan_photo_normal=0x7f02000f;
        public static final int scan_photo_pressed=0x7f020010;
        public static final int seekbar_bg=0x7f020011;
        public static final int seekbar_style=0x7f020012;
        public static final int thumb_unfocus=0x7f020013;
        public static final int wheel_bg=0x7f020014;
        public static final int wheel_val=0x7f020015;
    }
    public static final class id {
        public static final int MainView=0x7f08001b;
        public static final int SurfaceView=0x7f08001c;
        public static final int auto_focus=0x7f080000;
        public static final int btn_confirm=0x7f08000d;
        public static final int capture_bottom_hint=0x7f080016;
        public static final int capture_button_cancel=0x7f080014;
        public static final int capture_button_createcode=0x7f080015;
        public static final int capture_flashlight=0x7f080011;
        public static final int capture_frame=0x7f08000e;
        public static final int capture_preview_view=0x7f08000f;
        public static final int capture_scan_photo=0x7f080013;
        public static final int capture_top_hint=0x7f080012;
        public static final int capture_viewfinder_view=0x7f080010;
        public static final int close=0x7f08001a;
        public static final int decode=0x7f080001;
        public static final int decode_failed=0x7f080002;
        public static final int decode_succeeded=0x7f080003;
        public static final int id_city=0x7f08000b;
        public static final int id_district=0x7f08000c;
        public static final int id_province=0x7f08000a;
        public static final int launch_product_query=0x7f080004;
        public static final int mainLayout=0x7f080017;
        public static final int quit=0x7f080005;
        public static final int report=0x7f080019;
        public static final int restart_preview=0x7f080006;
        public static final int return_scan_result=0x7f080007;
        public static final int search_book_contents_failed=0x7f080008;
        public static final int search_book_contents_succeeded=0x7f080009;
        public static final int txtView=0x7f080018;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int capture=0x7f030001;
        public static final int crashhandler=0x7f030002;
        public static final int logo_config=0x7f030003;
        public static final int pay_result=0x7f030004;
    }
    public static final class raw {
        public static final int beep=0x7f060000;
    }
    public static final class string {
        public static final int app_name=0x7f090000;
        public static final int author_email=0x7f090015;
        public static final int bottom_hint=0x7f090006;
        public static final int button_ok=0x7f09000a;
        public static final int cancel=0x7f090008;
        public static final int clear_state=0x7f090013;
        public static final int close=0x7f090012;
        public static final int crash_preamble=0x7f09000e;
        public static final int crash_subject=0x7f09000d;
        public static final int crashed=0x7f090010;
        public static final int crashtitle=0x7f09000f;
        public static final int create=0x7f090004;
        public static final int email_subject=0x7f090016;
        public static final int g_class_name=0x7f090018;
        public static final int get_log_failed=0x7f090014;
        public static final int getting_log=0x7f09000b;
        public static final int msg_camera_framework_bug=0x7f090009;
        public static final int placeHolder=0x7f090001;
        public static final int report=0x7f090011;
        public static final int scan_failed=0x7f090005;
        public static final int seekbar_add=0x7f090002;
        public static final int seekbar_minus=0x7f090003;
        public static final int starting_email=0x7f09000c;
        public static final int top_hint=0x7f090007;
        public static final int unknown_version=0x7f090017;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
        public static final int NavPage=0x7f0a0002;
    }
    public static final class xml {
        public static final int provider_paths=0x7f050000;
    }
}
