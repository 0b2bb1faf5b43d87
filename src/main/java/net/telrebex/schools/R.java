package net.telrebex.schools;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int WHITE_COLOR=0x7f040000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int app_background=0x7f020000;
        public static final int bg_calendar_header=0x7f020001;
        public static final int button_normal_bg=0x7f020002;
        public static final int button_pressed_bg=0x7f020003;
        public static final int button_selector=0x7f020004;
        public static final int cal_left_arrow_off=0x7f020005;
        public static final int cal_left_arrow_on=0x7f020006;
        public static final int cal_right_arrow_off=0x7f020007;
        public static final int cal_right_arrow_on=0x7f020008;
        public static final int calendar_bar=0x7f020009;
        public static final int calendar_bg_orange=0x7f02000a;
        public static final int calendar_button_selector=0x7f02000b;
        public static final int calendar_left_arrow_selector=0x7f02000c;
        public static final int calendar_right_arrow_selector=0x7f02000d;
        public static final int calendar_tile=0x7f02000e;
        public static final int callus_icon=0x7f02000f;
        public static final int empty_thumb=0x7f020010;
        public static final int ic_alerts=0x7f020011;
        public static final int ic_button=0x7f020012;
        public static final int ic_callus=0x7f020013;
        public static final int ic_custom=0x7f020014;
        public static final int ic_events=0x7f020015;
        public static final int ic_holidays=0x7f020016;
        public static final int ic_launcher=0x7f020017;
        public static final int ic_newsletter=0x7f020018;
        public static final int ic_tuckshops=0x7f020019;
        public static final int ic_uniforms=0x7f02001a;
        public static final int splash=0x7f02001b;
        public static final int top_bar=0x7f02001c;
    }
    public static final class id {
        public static final int buttonAlerts=0x7f08000d;
        public static final int buttonBack=0x7f080000;
        public static final int buttonCallUs=0x7f080013;
        public static final int buttonCustom=0x7f080014;
        public static final int buttonEvents=0x7f08000f;
        public static final int buttonHolidays=0x7f080011;
        public static final int buttonNewsletter=0x7f08000e;
        public static final int buttonProceed=0x7f080027;
        public static final int buttonRefresh=0x7f080002;
        public static final int buttonSwitch=0x7f080009;
        public static final int buttonTuckShop=0x7f080012;
        public static final int buttonUniforms=0x7f080010;
        public static final int calendarLinearLayout=0x7f08001d;
        public static final int calendarTableLayout=0x7f08001e;
        public static final int calendarView=0x7f080004;
        public static final int currentMonthButton=0x7f08001b;
        public static final int editTextSchoolCode=0x7f080026;
        public static final int imageViewCallus=0x7f080029;
        public static final int imageViewSchoolLogo=0x7f08000a;
        public static final int listViewAlerts=0x7f080003;
        public static final int listViewCallUs=0x7f080005;
        public static final int listViewCustoms=0x7f080006;
        public static final int listViewEvents=0x7f080007;
        public static final int listViewHolidays=0x7f080008;
        public static final int listViewNewsletter=0x7f080016;
        public static final int listViewTuckShops=0x7f080017;
        public static final int listViewUniforms=0x7f080018;
        public static final int navigationLinearLayout=0x7f080019;
        public static final int nextMonthButton=0x7f08001c;
        public static final int prevMonthButton=0x7f08001a;
        public static final int textView=0x7f080028;
        public static final int textViewCallus=0x7f08002b;
        public static final int textViewContactUsEmail=0x7f08000c;
        public static final int textViewDomain=0x7f080015;
        public static final int textViewNumber=0x7f08002a;
        public static final int textViewSchoolName=0x7f08000b;
        public static final int textViewTitle=0x7f080001;
        public static final int week0TableRow=0x7f08001f;
        public static final int week1TableRow=0x7f080020;
        public static final int week2TableRow=0x7f080021;
        public static final int week3TableRow=0x7f080022;
        public static final int week4TableRow=0x7f080023;
        public static final int week5TableRow=0x7f080024;
        public static final int week6TableRow=0x7f080025;
    }
    public static final class layout {
        public static final int activity_alerts=0x7f030000;
        public static final int activity_calendar=0x7f030001;
        public static final int activity_calendar_detail=0x7f030002;
        public static final int activity_callus=0x7f030003;
        public static final int activity_customs=0x7f030004;
        public static final int activity_events=0x7f030005;
        public static final int activity_holidays=0x7f030006;
        public static final int activity_home=0x7f030007;
        public static final int activity_newsletter=0x7f030008;
        public static final int activity_splash=0x7f030009;
        public static final int activity_tuckshops=0x7f03000a;
        public static final int activity_uniforms=0x7f03000b;
        public static final int calender=0x7f03000c;
        public static final int dialog_set_school_code=0x7f03000d;
        public static final int row_alert=0x7f03000e;
        public static final int row_callus=0x7f03000f;
        public static final int row_custom=0x7f030010;
        public static final int row_event=0x7f030011;
        public static final int row_holiday=0x7f030012;
        public static final int row_newsletter=0x7f030013;
        public static final int row_tuckshop=0x7f030014;
        public static final int row_uniform=0x7f030015;
    }
    public static final class string {
        public static final int Alerts=0x7f060011;
        public static final int Back=0x7f060003;
        public static final int Calendar=0x7f06001b;
        public static final int Call_Us=0x7f06001e;
        public static final int Close=0x7f060002;
        public static final int ContactUs_EMAIL_ADDRESS=0x7f06000b;
        public static final int ContactUs_EMAIL_SUBJECT=0x7f06000c;
        public static final int Custom=0x7f060020;
        public static final int Domain_Label=0x7f06000d;
        public static final int Downloading_xxx=0x7f060005;
        public static final int Enter_School_Code=0x7f060008;
        public static final int Events=0x7f060015;
        public static final int Fetching_Alerts____=0x7f060012;
        public static final int Fetching_Call_Us____=0x7f06001f;
        public static final int Fetching_Events____=0x7f060016;
        public static final int Fetching_Holidays____=0x7f06001a;
        public static final int Fetching_Newsletter____=0x7f060014;
        public static final int Fetching_Tuck_Shops____=0x7f06001d;
        public static final int Fetching_Uniforms____=0x7f060018;
        public static final int Fetching_xxx____=0x7f060021;
        public static final int Holidays=0x7f060019;
        public static final int MSG_EXIT_APP=0x7f06000f;
        public static final int MSG_INVALID_SCHOOL_CODE=0x7f06000e;
        public static final int Newsletter=0x7f060013;
        public static final int No=0x7f060007;
        public static final int Please_waiting____=0x7f060001;
        public static final int Proceed=0x7f060009;
        public static final int Refresh=0x7f060004;
        public static final int Switch=0x7f060010;
        public static final int Tuck_Shops=0x7f06001c;
        public static final int Uniforms=0x7f060017;
        public static final int WEBSITE_URL=0x7f06000a;
        public static final int Yes=0x7f060006;
        public static final int app_name=0x7f060000;
    }
    public static final class style {
    	public static final int AppBaseTheme = 0x7f070000;
        public static final int AppTheme = 0x7f070001;
    }
}
