package org.dallevo.instrumentx;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int x_color_006633=0x7f080005;
        public static final int x_color_333333=0x7f080006;
        public static final int x_color_336699=0x7f080004;
        public static final int x_color_339933=0x7f080000;
        public static final int x_color_black=0x7f080002;
        public static final int x_color_ff6666=0x7f080003;
        public static final int x_color_white=0x7f080001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int dim_title=0x7f050002;
    }
    public static final class drawable {
        public static final int about1=0x7f020000;
        public static final int about2=0x7f020001;
        public static final int help1=0x7f020002;
        public static final int help2=0x7f020003;
        public static final int history1=0x7f020004;
        public static final int history2=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int metka1=0x7f020007;
        public static final int metka2=0x7f020008;
        public static final int metka21=0x7f020009;
        public static final int metka22=0x7f02000a;
        public static final int peremeschenie=0x7f02000b;
        public static final int put_s=0x7f02000c;
        public static final int reset1=0x7f02000d;
        public static final int reset2=0x7f02000e;
    }
    public static final class id {
        public static final int Izmereniya=0x7f090025;
        public static final int imageView1=0x7f09002b;
        public static final int imageView2=0x7f09002e;
        public static final int insert_webview=0x7f090001;
        public static final int ivAbout=0x7f090013;
        public static final int ivHelp=0x7f090012;
        public static final int ivHistory=0x7f090010;
        public static final int ivReset=0x7f090011;
        public static final int ivSetEndPoint=0x7f090026;
        public static final int ivSetPoint=0x7f09001f;
        public static final int llCoordsNow=0x7f090014;
        public static final int llHistory=0x7f09000b;
        public static final int llIzmereniyaTitle=0x7f090023;
        public static final int llLatitude=0x7f090016;
        public static final int llLongitude=0x7f090019;
        public static final int llPeremeschenieTitle=0x7f09002a;
        public static final int llPoint=0x7f09001e;
        public static final int llPutS=0x7f09002d;
        public static final int llSetPoint=0x7f09001c;
        public static final int llTitle=0x7f09000e;
        public static final int mainlayout=0x7f09000d;
        public static final int myMobiView=0x7f09000c;
        public static final int scrollView1=0x7f090003;
        public static final int textView1=0x7f090007;
        public static final int textView10=0x7f090034;
        public static final int textView4=0x7f090005;
        public static final int textView8=0x7f090032;
        public static final int tvClearHistory=0x7f090000;
        public static final int tvFirstLat=0x7f090004;
        public static final int tvFirstLong=0x7f090002;
        public static final int tvItemDate=0x7f090031;
        public static final int tvItemPath=0x7f090035;
        public static final int tvItemRelocation=0x7f090033;
        public static final int tvIzmereniyaTitle=0x7f090024;
        public static final int tvKonLat=0x7f090028;
        public static final int tvKonLong=0x7f090029;
        public static final int tvLatitude=0x7f090018;
        public static final int tvLatitudeText=0x7f090017;
        public static final int tvLongitude=0x7f09001b;
        public static final int tvLongitudeText=0x7f09001a;
        public static final int tvNachLat=0x7f090021;
        public static final int tvNachLong=0x7f090022;
        public static final int tvPeremeschenie=0x7f09002c;
        public static final int tvPoint=0x7f090020;
        public static final int tvPutS=0x7f09002f;
        public static final int tvSecondLat=0x7f090006;
        public static final int tvSecondLong=0x7f090030;
        public static final int tvSetEndPoint=0x7f090027;
        public static final int tvSetPoint=0x7f09001d;
        public static final int tvSrednee=0x7f090008;
        public static final int tvSredneeGet=0x7f090009;
        public static final int tvSredneeGetPut=0x7f09000a;
        public static final int tvTitle=0x7f09000f;
        public static final int tvTitleCoordsNow=0x7f090015;
    }
    public static final class layout {
        public static final int activity_about=0x7f030000;
        public static final int activity_help=0x7f030001;
        public static final int activity_history=0x7f030002;
        public static final int activity_main=0x7f030003;
        public static final int item=0x7f030004;
    }
    public static final class raw {
        public static final int setpoint=0x7f040000;
    }
    public static final class string {
        public static final int about=0x7f060016;
        public static final int about_title=0x7f060018;
        public static final int app_history=0x7f060020;
        public static final int app_name=0x7f060000;
        public static final int april=0x7f060028;
        public static final int august=0x7f06002c;
        public static final int autor=0x7f060014;
        public static final int clear_history=0x7f060023;
        public static final int coords_now=0x7f060001;
        public static final int december=0x7f060030;
        public static final int ending_point=0x7f060022;
        public static final int february=0x7f060026;
        public static final int foots=0x7f060011;
        public static final int help=0x7f060017;
        public static final int help_part1=0x7f060019;
        public static final int help_part2=0x7f06001a;
        public static final int help_part3=0x7f06001b;
        public static final int help_part4=0x7f06001c;
        public static final int help_part5=0x7f06001d;
        public static final int help_part6=0x7f06001e;
        public static final int izmereniya_title=0x7f060008;
        public static final int january=0x7f060025;
        public static final int july=0x7f06002b;
        public static final int june=0x7f06002a;
        public static final int kilometers=0x7f06000e;
        public static final int latitude=0x7f060002;
        public static final int longitude=0x7f060004;
        public static final int march=0x7f060027;
        public static final int may=0x7f060029;
        public static final int mean_value=0x7f060031;
        public static final int metrs=0x7f06000b;
        public static final int miles=0x7f06000f;
        public static final int no_end_point=0x7f060009;
        public static final int no_point=0x7f060006;
        public static final int november=0x7f06002f;
        public static final int october=0x7f06002e;
        public static final int peremeschenie=0x7f06000c;
        public static final int put_s=0x7f06000d;
        public static final int see_map=0x7f060032;
        public static final int september=0x7f06002d;
        public static final int set_point=0x7f060005;
        public static final int sputnik_founding=0x7f060003;
        public static final int starting_point=0x7f060021;
        public static final int toast_history_no=0x7f060024;
        public static final int version_app=0x7f060015;
        public static final int webAbout=0x7f06001f;
        public static final int what_is_peremeschenie=0x7f060012;
        public static final int what_is_put=0x7f060013;
        public static final int yards=0x7f060010;
        public static final int yes_end_point=0x7f06000a;
        public static final int yes_point=0x7f060007;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        
        public static final int AppTheme=0x7f070001;
    }
}
