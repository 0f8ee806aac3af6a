package com.welnono.pandaapp;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int add_or_minus_one=0x7f040000;
        /** activity 进入时，从底部进入 
         */
        public static final int gmailmain_popin=0x7f040001;
        /** activity 结束时，从屏幕中间消失 
         */
        public static final int gmailmain_popout=0x7f040002;
        public static final int in_from_left=0x7f040003;
        public static final int in_from_right=0x7f040004;
        public static final int out_to_left=0x7f040005;
        public static final int out_to_right=0x7f040006;
        public static final int sear_in_anim=0x7f040007;
        public static final int search_out_anim=0x7f040008;
        public static final int slide_in_from_bottom=0x7f040009;
        public static final int slide_in_from_top=0x7f04000a;
        public static final int slide_out_to_bottom=0x7f04000b;
        public static final int slide_out_to_top=0x7f04000c;
        public static final int translate_not_move=0x7f04000d;
    }
    public static final class array {
        public static final int city=0x7f0a0000;
        /**
         * 自定义图层图片选择展示数据
         */
        public static final int layers_array=0x7f0a0001;
    }
    public static final class attr {
        public static final int ptrAdapterViewBackground=0x7f010010;
        public static final int ptrAnimationStyle=0x7f01000c;
        public static final int ptrDrawable=0x7f010006;
        public static final int ptrDrawableBottom=0x7f010012;
        public static final int ptrDrawableEnd=0x7f010008;
        public static final int ptrDrawableStart=0x7f010007;
        public static final int ptrDrawableTop=0x7f010011;
        public static final int ptrHeaderBackground=0x7f010001;
        public static final int ptrHeaderSubTextColor=0x7f010003;
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        public static final int ptrHeaderTextColor=0x7f010002;
        public static final int ptrListViewExtrasEnabled=0x7f01000e;
        public static final int ptrMode=0x7f010004;
        public static final int ptrOverScroll=0x7f010009;
        public static final int ptrRefreshableViewBackground=0x7f010000;
        public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
        public static final int ptrShowIndicator=0x7f010005;
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
        public static final int shape=0x7f010013;
        public static final int svg_raw_resource=0x7f010014;
    }
    public static final class color {
        /** 灰色 <色彩值为*RGB*> 
         */
        public static final int gmailGray=0x7f090001;
        /** gmail标题色彩 <色彩值为*RGB*> 
         */
        public static final int gmailTitleBlack=0x7f090002;
        /** 透明颜色 <色彩值为*ARGB*> 
         */
        public static final int transparent=0x7f090000;
    }
    public static final class dimen {
        /** Default screen margins, per the Android Design guidelines. 
         */
        public static final int activity_horizontal_margin=0x7f050005;
        /** Default screen margins, per the Android Design guidelines. 
         */
        public static final int activity_vertical_margin=0x7f050006;
        public static final int header_footer_left_right_padding=0x7f050003;
        public static final int header_footer_top_bottom_padding=0x7f050004;
        public static final int indicator_corner_radius=0x7f050001;
        public static final int indicator_internal_padding=0x7f050002;
        public static final int indicator_right_padding=0x7f050000;
    }
    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int agreement01=0x7f020001;
        public static final int agreement_alredy=0x7f020002;
        public static final int app_icon=0x7f020003;
        public static final int arrow_gray=0x7f020004;
        /**左箭头 <*默认*未选中> 
         */
        public static final int arrow_left=0x7f020005;
        /**左箭头 <*焦点*选中> 
         */
        public static final int arrow_left_focus=0x7f020006;
        /**左箭头状态选择器 
         */
        public static final int arrow_left_selector=0x7f020007;
        /**右箭头 <*默认*未选中> 
         */
        public static final int arrow_right=0x7f020008;
        /**右箭头聚焦 <*聚焦*选中> 
         */
        public static final int arrow_right_focus=0x7f020009;
        public static final int arrow_right_orange=0x7f02000a;
        /**右箭头状态选择器 
         */
        public static final int arrow_right_selector=0x7f02000b;
        public static final int attatchment=0x7f02000c;
        public static final int auth_follow_cb_chd=0x7f02000d;
        public static final int auth_follow_cb_unc=0x7f02000e;
        public static final int auth_title_back=0x7f02000f;
        /** 返回 <箭头> 
         */
        public static final int back=0x7f020010;
        /** 返回<左箭头> 
         */
        public static final int back_left=0x7f020011;
        /** 后退1 <*黑色*箭头> 
         */
        public static final int back_left_gray=0x7f020012;
        public static final int beijing_cover=0x7f020013;
        /** 北京的背景图 
         */
        public static final int beijing_over=0x7f020014;
        /**引导图片 
         */
        public static final int bg1=0x7f020015;
        public static final int bg2=0x7f020016;
        public static final int bg3=0x7f020017;
        public static final int bg4=0x7f020018;
        public static final int bg5=0x7f020019;
        public static final int bg6=0x7f02001a;
        public static final int bg_btn1=0x7f02001b;
        public static final int bg_btn2=0x7f02001c;
        public static final int bg_btn3=0x7f02001d;
        public static final int bg_btn4=0x7f02001e;
        /** 圆角矩形背景（灰色） 
         */
        public static final int bg_gray_radius_corner=0x7f02001f;
        /** 圆角矩形背景（橘黄色） 
         */
        public static final int bg_orange_radius_corner=0x7f020020;
        /** 圆角白色背景 圆角矩形背景 （白色） 
         */
        public static final int bg_white_radius_corner=0x7f020021;
        /** 灰蓝色圆点 
         */
        public static final int blue_point=0x7f020022;
        public static final int book_bg=0x7f020023;
        public static final int btn_back_nor=0x7f020024;
        public static final int bus_blue=0x7f020025;
        public static final int bus_gray=0x7f020026;
        /** 加拿大 
         */
        public static final int canada=0x7f020027;
        /** 取消<X> <*黑色*> 
         */
        public static final int cancel_x=0x7f020028;
        public static final int car_blue=0x7f020029;
        public static final int car_gray=0x7f02002a;
        public static final int china_cover=0x7f02002b;
        public static final int circle_green=0x7f02002c;
        public static final int classic_platform_corners_bg=0x7f02002d;
        public static final int clip=0x7f02002e;
        public static final int default_ptr_flip=0x7f02002f;
        public static final int default_ptr_rotate=0x7f020030;
        /**分割线 <*灰色*横线> 
         */
        public static final int divider=0x7f020031;
        public static final int dot_normal=0x7f020032;
        public static final int dot_selected=0x7f020033;
        /** 下载 
         */
        public static final int download=0x7f020034;
        /**编辑 
         */
        public static final int edit=0x7f020035;
        /** 编辑框背景 
         */
        public static final int edittext_back=0x7f020036;
        public static final int edittext_orange_bg=0x7f020037;
        /** 感叹号 <! > 
         */
        public static final int exclamation=0x7f020038;
        public static final int france=0x7f020039;
        /**免费书籍界面主界面背景 <*圆角矩形* 灰色> 
         */
        public static final int freebies_main_bg=0x7f02003a;
        public static final int garbage=0x7f02003b;
        /**listView点击时，改变背景色 
         */
        public static final int gmail_listview_click_bg=0x7f02003c;
        /**加号 
         */
        public static final int gmail_main_add=0x7f02003d;
        /**草稿 
         */
        public static final int gmail_main_draft=0x7f02003e;
        /** 收件箱 
         */
        public static final int gmail_main_message=0x7f02003f;
        /**纸飞机 
         */
        public static final int gmail_main_paperplane=0x7f020040;
        /**弹出设置窗体背景 <*黑色*> 
         */
        public static final int gmail_main_pop_bg=0x7f020041;
        /**星星（橙色）并不是超链接 
         */
        public static final int gmail_main_star=0x7f020042;
        /** 垃圾箱 
         */
        public static final int gmail_main_trash=0x7f020043;
        public static final int headpic_default=0x7f020044;
        public static final int hong_kong_cover=0x7f020045;
        public static final int ic_launcher=0x7f020046;
        /**公用图标 
         */
        public static final int icon=0x7f020047;
        public static final int image_indicator=0x7f020048;
        public static final int image_indicator_focus=0x7f020049;
        /** 取消按钮 
         */
        public static final int img_cancel=0x7f02004a;
        /**默认图片 
         */
        public static final int indicator_arrow=0x7f02004b;
        public static final int indicator_bg_bottom=0x7f02004c;
        public static final int indicator_bg_top=0x7f02004d;
        /**图片背景底色 
         */
        public static final int layout_bg=0x7f02004e;
        public static final int light_blue_point=0x7f02004f;
        public static final int listselector01=0x7f020050;
        public static final int load_fail=0x7f020051;
        public static final int logo_alipay=0x7f020052;
        public static final int logo_bluetooth=0x7f020053;
        public static final int logo_douban=0x7f020054;
        public static final int logo_dropbox=0x7f020055;
        public static final int logo_email=0x7f020056;
        public static final int logo_evernote=0x7f020057;
        public static final int logo_facebook=0x7f020058;
        public static final int logo_facebookmessenger=0x7f020059;
        public static final int logo_flickr=0x7f02005a;
        public static final int logo_foursquare=0x7f02005b;
        public static final int logo_googleplus=0x7f02005c;
        public static final int logo_instagram=0x7f02005d;
        public static final int logo_instapaper=0x7f02005e;
        public static final int logo_kaixin=0x7f02005f;
        public static final int logo_kakaostory=0x7f020060;
        public static final int logo_kakaotalk=0x7f020061;
        public static final int logo_laiwang=0x7f020062;
        public static final int logo_laiwangmoments=0x7f020063;
        public static final int logo_line=0x7f020064;
        public static final int logo_linkedin=0x7f020065;
        public static final int logo_mingdao=0x7f020066;
        public static final int logo_panda=0x7f020067;
        public static final int logo_pinterest=0x7f020068;
        public static final int logo_pocket=0x7f020069;
        public static final int logo_qq=0x7f02006a;
        public static final int logo_qzone=0x7f02006b;
        public static final int logo_renren=0x7f02006c;
        public static final int logo_shortmessage=0x7f02006d;
        public static final int logo_sinaweibo=0x7f02006e;
        public static final int logo_sohusuishenkan=0x7f02006f;
        public static final int logo_tencentweibo=0x7f020070;
        public static final int logo_tumblr=0x7f020071;
        public static final int logo_twitter=0x7f020072;
        public static final int logo_vkontakte=0x7f020073;
        public static final int logo_wechat=0x7f020074;
        public static final int logo_wechatfavorite=0x7f020075;
        public static final int logo_wechatmoments=0x7f020076;
        public static final int logo_whatsapp=0x7f020077;
        public static final int logo_yixin=0x7f020078;
        public static final int logo_yixinmoments=0x7f020079;
        public static final int logo_youdao=0x7f02007a;
        /**注销用户 <*X + 人形*> 
         */
        public static final int logout=0x7f02007b;
        /**加号 
         */
        public static final int more=0x7f02007c;
        public static final int my_icon=0x7f02007d;
        /**导航图片 
         */
        public static final int navigation1=0x7f02007e;
        public static final int navigation2=0x7f02007f;
        public static final int navigation3=0x7f020080;
        /** 静止的背景图 
         */
        public static final int navigation4=0x7f020081;
        public static final int panda_guide=0x7f020082;
        /** 笔 
         */
        public static final int pen=0x7f020083;
        /** 人员 
         */
        public static final int person=0x7f020084;
        public static final int pin=0x7f020085;
        /** 刷新 
         */
        public static final int refresh_01=0x7f020086;
        public static final int refresh_02=0x7f020087;
        public static final int reply=0x7f020088;
        public static final int reply_count01=0x7f020089;
        public static final int right_orange=0x7f02008a;
        public static final int right_white=0x7f02008b;
        /** 搜索 
         */
        public static final int search_blue=0x7f02008c;
        public static final int search_color_orange=0x7f02008d;
        /** 搜索 <*白色*> 
         */
        public static final int search_white=0x7f02008e;
        public static final int selector01=0x7f02008f;
        public static final int selector02=0x7f020090;
        public static final int selector03=0x7f020091;
        /** 上海的背景图 
         */
        public static final int shanghai_cover=0x7f020092;
        public static final int shape1=0x7f020093;
        public static final int share=0x7f020094;
        public static final int skyblue_actionbar_back_btn=0x7f020095;
        public static final int skyblue_actionbar_ok_btn=0x7f020096;
        public static final int skyblue_editpage_bg=0x7f020097;
        public static final int skyblue_editpage_close=0x7f020098;
        public static final int skyblue_editpage_divider=0x7f020099;
        public static final int skyblue_editpage_image_bg=0x7f02009a;
        public static final int skyblue_editpage_image_remove=0x7f02009b;
        public static final int skyblue_logo_alipayshare=0x7f02009c;
        public static final int skyblue_logo_alipayshare_checked=0x7f02009d;
        public static final int skyblue_logo_baidutieba=0x7f02009e;
        public static final int skyblue_logo_baidutieba_checked=0x7f02009f;
        public static final int skyblue_logo_bluetooth=0x7f0200a0;
        public static final int skyblue_logo_bluetooth_checked=0x7f0200a1;
        public static final int skyblue_logo_douban=0x7f0200a2;
        public static final int skyblue_logo_douban_checked=0x7f0200a3;
        public static final int skyblue_logo_dropbox=0x7f0200a4;
        public static final int skyblue_logo_dropbox_checked=0x7f0200a5;
        public static final int skyblue_logo_email=0x7f0200a6;
        public static final int skyblue_logo_email_checked=0x7f0200a7;
        public static final int skyblue_logo_evernote=0x7f0200a8;
        public static final int skyblue_logo_evernote_checked=0x7f0200a9;
        public static final int skyblue_logo_facebook=0x7f0200aa;
        public static final int skyblue_logo_facebook_checked=0x7f0200ab;
        public static final int skyblue_logo_facebookmessenger=0x7f0200ac;
        public static final int skyblue_logo_facebookmessenger_checked=0x7f0200ad;
        public static final int skyblue_logo_flickr=0x7f0200ae;
        public static final int skyblue_logo_flickr_checked=0x7f0200af;
        public static final int skyblue_logo_foursquare=0x7f0200b0;
        public static final int skyblue_logo_foursquare_checked=0x7f0200b1;
        public static final int skyblue_logo_googleplus=0x7f0200b2;
        public static final int skyblue_logo_googleplus_checked=0x7f0200b3;
        public static final int skyblue_logo_instagram=0x7f0200b4;
        public static final int skyblue_logo_instagram_checked=0x7f0200b5;
        public static final int skyblue_logo_instapaper=0x7f0200b6;
        public static final int skyblue_logo_instapaper_checked=0x7f0200b7;
        public static final int skyblue_logo_kaixin=0x7f0200b8;
        public static final int skyblue_logo_kaixin_checked=0x7f0200b9;
        public static final int skyblue_logo_kakaostory=0x7f0200ba;
        public static final int skyblue_logo_kakaostory_checked=0x7f0200bb;
        public static final int skyblue_logo_kakaotalk=0x7f0200bc;
        public static final int skyblue_logo_kakaotalk_checked=0x7f0200bd;
        public static final int skyblue_logo_laiwangmoments=0x7f0200be;
        public static final int skyblue_logo_laiwangmoments_checked=0x7f0200bf;
        public static final int skyblue_logo_line=0x7f0200c0;
        public static final int skyblue_logo_line_checked=0x7f0200c1;
        public static final int skyblue_logo_linkedin=0x7f0200c2;
        public static final int skyblue_logo_linkedin_checked=0x7f0200c3;
        public static final int skyblue_logo_mingdao=0x7f0200c4;
        public static final int skyblue_logo_mingdao_checked=0x7f0200c5;
        public static final int skyblue_logo_neteasemicroblog=0x7f0200c6;
        public static final int skyblue_logo_neteasemicroblog_checked=0x7f0200c7;
        public static final int skyblue_logo_pinterest=0x7f0200c8;
        public static final int skyblue_logo_pinterest_checked=0x7f0200c9;
        public static final int skyblue_logo_pocket=0x7f0200ca;
        public static final int skyblue_logo_pocket_checked=0x7f0200cb;
        public static final int skyblue_logo_qq=0x7f0200cc;
        public static final int skyblue_logo_qq_checked=0x7f0200cd;
        public static final int skyblue_logo_qzone=0x7f0200ce;
        public static final int skyblue_logo_qzone_checked=0x7f0200cf;
        public static final int skyblue_logo_renren=0x7f0200d0;
        public static final int skyblue_logo_renren_checked=0x7f0200d1;
        public static final int skyblue_logo_shortmessage=0x7f0200d2;
        public static final int skyblue_logo_shortmessage_checked=0x7f0200d3;
        public static final int skyblue_logo_sinaweibo=0x7f0200d4;
        public static final int skyblue_logo_sinaweibo_checked=0x7f0200d5;
        public static final int skyblue_logo_sohumicroblog=0x7f0200d6;
        public static final int skyblue_logo_sohumicroblog_checked=0x7f0200d7;
        public static final int skyblue_logo_sohusuishenkan=0x7f0200d8;
        public static final int skyblue_logo_sohusuishenkan_checked=0x7f0200d9;
        public static final int skyblue_logo_tencentweibo=0x7f0200da;
        public static final int skyblue_logo_tencentweibo_checked=0x7f0200db;
        public static final int skyblue_logo_tumblr=0x7f0200dc;
        public static final int skyblue_logo_tumblr_checked=0x7f0200dd;
        public static final int skyblue_logo_twitter=0x7f0200de;
        public static final int skyblue_logo_twitter_checked=0x7f0200df;
        public static final int skyblue_logo_vkontakte=0x7f0200e0;
        public static final int skyblue_logo_vkontakte_checked=0x7f0200e1;
        public static final int skyblue_logo_wechat=0x7f0200e2;
        public static final int skyblue_logo_wechat_checked=0x7f0200e3;
        public static final int skyblue_logo_wechatfavorite=0x7f0200e4;
        public static final int skyblue_logo_wechatfavorite_checked=0x7f0200e5;
        public static final int skyblue_logo_wechatmoments=0x7f0200e6;
        public static final int skyblue_logo_wechatmoments_checked=0x7f0200e7;
        public static final int skyblue_logo_whatsapp=0x7f0200e8;
        public static final int skyblue_logo_whatsapp_checked=0x7f0200e9;
        public static final int skyblue_logo_yixin=0x7f0200ea;
        public static final int skyblue_logo_yixin_checked=0x7f0200eb;
        public static final int skyblue_logo_yixinmoments=0x7f0200ec;
        public static final int skyblue_logo_yixinmoments_checked=0x7f0200ed;
        public static final int skyblue_logo_youdao=0x7f0200ee;
        public static final int skyblue_logo_youdao_checked=0x7f0200ef;
        public static final int skyblue_platform_checked=0x7f0200f0;
        public static final int skyblue_platform_checked_disabled=0x7f0200f1;
        public static final int skyblue_platform_list_item=0x7f0200f2;
        public static final int skyblue_platform_list_item_selected=0x7f0200f3;
        public static final int skyblue_platform_list_selector=0x7f0200f4;
        public static final int ssdk_auth_title_back=0x7f0200f5;
        public static final int ssdk_back_arr=0x7f0200f6;
        public static final int ssdk_logo=0x7f0200f7;
        public static final int ssdk_oks_ptr_ptr=0x7f0200f8;
        public static final int ssdk_oks_shake_to_share_back=0x7f0200f9;
        public static final int ssdk_oks_yaoyiyao=0x7f0200fa;
        public static final int ssdk_recomm_back=0x7f0200fb;
        public static final int ssdk_recomm_btn_bg=0x7f0200fc;
        public static final int ssdk_recomm_def_ad_image=0x7f0200fd;
        public static final int ssdk_recomm_def_app_image=0x7f0200fe;
        public static final int ssdk_recomm_def_app_logo=0x7f0200ff;
        public static final int ssdk_recomm_def_avatar=0x7f020100;
        public static final int ssdk_recomm_def_plat_logo=0x7f020101;
        public static final int ssdk_recomm_download_app=0x7f020102;
        public static final int ssdk_recomm_friends_share_msg=0x7f020103;
        public static final int ssdk_recomm_list_item_back=0x7f020104;
        public static final int ssdk_recomm_list_item_back_bottom=0x7f020105;
        public static final int ssdk_recomm_list_item_back_top=0x7f020106;
        public static final int ssdk_recomm_list_item_mask=0x7f020107;
        public static final int ssdk_recomm_plats_less=0x7f020108;
        public static final int ssdk_recomm_plats_more=0x7f020109;
        public static final int ssdk_recomm_result_back=0x7f02010a;
        public static final int ssdk_recomm_share_fail_cn=0x7f02010b;
        public static final int ssdk_recomm_share_fail_en=0x7f02010c;
        public static final int ssdk_recomm_share_success_cn=0x7f02010d;
        public static final int ssdk_recomm_share_success_en=0x7f02010e;
        public static final int ssdk_recomm_title_back=0x7f02010f;
        public static final int ssdk_title_div=0x7f020110;
        public static final int star_yellow_blank=0x7f020111;
        public static final int star_yellow_solid=0x7f020112;
        public static final int startpage=0x7f020113;
        /**申请完成或正在申请的时候，点击chapter时提示的对话框图片，分为免费和收费两种 <*圆角矩形* 渐变> 
         */
        public static final int tem_unit_dialog=0x7f020114;
        public static final int title_back=0x7f020115;
        /** <*半透明* 渐变> 
         */
        public static final int title_shadow=0x7f020116;
        /** 大背景按钮 <*横向矩形* 灰色> 
         */
        public static final int to_freebies_bg=0x7f020117;
        public static final int to_freebies_normal=0x7f020118;
        public static final int to_freebies_pressed=0x7f020119;
        /** 大背景按钮 <*横向矩形* 灰色> 
         */
        public static final int to_job_bg=0x7f02011a;
        public static final int to_job_normal=0x7f02011b;
        public static final int to_job_pressed=0x7f02011c;
        /** 大背景按钮 <*横向矩形* 灰色> 
         */
        public static final int to_map_bg=0x7f02011d;
        public static final int to_map_normal=0x7f02011e;
        public static final int to_map_pressed=0x7f02011f;
        public static final int to_navigation_normal=0x7f020120;
        public static final int to_navigation_pressed=0x7f020121;
        /** 大背景按钮 <*横向矩形* 灰色> 
         */
        public static final int to_news_bg=0x7f020122;
        public static final int to_news_normal=0x7f020123;
        public static final int to_news_pressed=0x7f020124;
        public static final int transmit=0x7f020125;
        public static final int ukraine=0x7f020126;
        /** 未读邮件（橙色邮件标志 <封缄*信封> ）
         */
        public static final int unread=0x7f020127;
        public static final int usa=0x7f020128;
        /** 用户 - 头像 
         */
        public static final int user=0x7f020129;
        /** 读取数量 
         */
        public static final int view_count01=0x7f02012a;
        public static final int walk_blue=0x7f02012b;
        public static final int walk_gray=0x7f02012c;
        public static final int wheel=0x7f02012d;
        /**wheelview中心item背景 
         */
        public static final int wheel_bg=0x7f02012e;
        public static final int wheel_val=0x7f02012f;
    }
    public static final class id {
        public static final int ListView_nav_search_list_poi=0x7f0601e8;
        public static final int actionbarLayout=0x7f0601e9;
        public static final int ampm=0x7f06020a;
        public static final int atDescTextView=0x7f0601f5;
        public static final int atLayout=0x7f0601f0;
        public static final int atTextView=0x7f0601f4;
        public static final int autoText_destination=0x7f060030;
        public static final int backImageView=0x7f0601f8;
        public static final int bath_cancelBt=0x7f06017e;
        public static final int bath_okBt=0x7f06017f;
        public static final int both=0x7f060003;
        public static final int btnAddEducationSave=0x7f06001a;
        public static final int btnAddWordSave=0x7f060029;
        public static final int btnAlertFreebiesToChapters=0x7f06017b;
        public static final int btnChangePass2Submit=0x7f06004c;
        public static final int btnEditEducationDelete=0x7f060075;
        public static final int btnEditEducationSave=0x7f060074;
        public static final int btnEditResumeAddEducation=0x7f060148;
        public static final int btnEditResumeAddWorkExp=0x7f06014b;
        public static final int btnEditResumeSubmit=0x7f06014c;
        public static final int btnEditWordDelete=0x7f060081;
        public static final int btnEditWordSave=0x7f060080;
        public static final int btnFilterSubmit=0x7f060090;
        public static final int btnForgetPassword1=0x7f060092;
        public static final int btnForgetPassword2=0x7f060097;
        public static final int btnForgetPassword3=0x7f06009c;
        public static final int btnJobDetailSubmit=0x7f0600bf;
        public static final int btnLoginLogin=0x7f0600c4;
        public static final int btnNewsDetailCancel=0x7f0600e4;
        public static final int btnNewsDetailSend=0x7f0600e5;
        public static final int btnPopSelectAgeCancel=0x7f0601d5;
        public static final int btnPopSelectAgeOk=0x7f0601d6;
        public static final int btnPopSelectCountryCancel=0x7f0601d8;
        public static final int btnPopSelectCountryOk=0x7f0601d9;
        public static final int btnPopSelectCurrentCityCancel=0x7f0601db;
        public static final int btnPopSelectCurrentCityOk=0x7f0601dc;
        public static final int btnPopSelectWorkYearCancel=0x7f0601de;
        public static final int btnPopSelectWorkYearOk=0x7f0601df;
        public static final int btnRegistGetPin=0x7f0600fc;
        public static final int btnRegistRegist=0x7f060101;
        public static final int btnToFreebies=0x7f0600cc;
        public static final int btnToJob=0x7f0600c9;
        public static final int btnToMap=0x7f0600cb;
        public static final int btnToNews=0x7f0600ca;
        public static final int btn_mix=0x7f0601d0;
        public static final int check=0x7f0601a0;
        public static final int checkedImageView=0x7f0601fd;
        public static final int circle=0x7f06000c;
        public static final int ckRegistAgreement=0x7f060100;
        public static final int closeImageView=0x7f0601ed;
        public static final int country=0x7f060180;
        public static final int country_name=0x7f060182;
        public static final int datePickerAddPeriodEndTime=0x7f06001e;
        public static final int datePickerAddPeriodStartTime=0x7f06001d;
        public static final int day=0x7f060183;
        public static final int disabled=0x7f060004;
        public static final int divider=0x7f0601ee;
        public static final int editAddEducationMajor=0x7f060017;
        public static final int editAddEducationSchool=0x7f060016;
        public static final int editAddWorkExpCompanyName=0x7f060023;
        public static final int editAddWorkExperience=0x7f060027;
        public static final int editChangePass2ConfirmPass=0x7f06004b;
        public static final int editChangePass2NewPass=0x7f06004a;
        public static final int editChangePass2Password=0x7f060049;
        public static final int editEditEducationMajor=0x7f060071;
        public static final int editEditEducationSchool=0x7f060070;
        public static final int editEditResumeName=0x7f060123;
        public static final int editEditResumePhone=0x7f060137;
        public static final int editEditResumeTargetSalary=0x7f06013f;
        public static final int editEditResumeWechat=0x7f060138;
        public static final int editEditWorkExpCompanyName=0x7f06007a;
        public static final int editEditWorkExperience=0x7f06007e;
        public static final int editFeedback=0x7f060084;
        public static final int editForgetPassword1Account=0x7f060093;
        public static final int editForgetPassword2Code=0x7f060096;
        public static final int editForgetPassword3ConfirmPassword=0x7f06009a;
        public static final int editForgetPassword3Password=0x7f060099;
        public static final int editLoginAccount=0x7f0600c1;
        public static final int editLoginPassword=0x7f0600c3;
        public static final int editRegistCode=0x7f0600fb;
        public static final int editRegistEmail=0x7f0600f8;
        public static final int editRegistPassword=0x7f0600fd;
        public static final int editRegistUserName=0x7f0600f9;
        public static final int expanbleNewsDetail=0x7f0600d9;
        public static final int fl_inner=0x7f0601e2;
        public static final int flag=0x7f060181;
        public static final int flip=0x7f06000a;
        public static final int fmChangePass1ToChangePass2=0x7f060047;
        public static final int fmNewsDetailAgree=0x7f0600dd;
        public static final int fmNewsDetailShare=0x7f0600e2;
        public static final int gridView=0x7f0601fa;
        public static final int gridview=0x7f060000;
        public static final int gridviewChapter=0x7f06009f;
        public static final int gridviewFreebiesMain=0x7f0600a1;
        public static final int groupFullOrParttime=0x7f060087;
        public static final int hScrollView=0x7f0601f2;
        public static final int hour=0x7f060208;
        public static final int imageRemoveBtn=0x7f0601f7;
        public static final int imageView=0x7f0601f6;
        public static final int imagesLinearLayout=0x7f0601f3;
        public static final int indicater_layout=0x7f06018b;
        public static final int item=0x7f0601fe;
        public static final int item_gridview_book=0x7f0601a1;
        public static final int item_iv_gmailMain=0x7f0601a7;
        public static final int item_iv_gmailMain_arrow=0x7f0601a9;
        public static final int item_tv_gmailMain_name=0x7f0601a8;
        public static final int item_tv_gmailMain_num=0x7f0601aa;
        public static final int ivAboutLogo=0x7f060010;
        public static final int ivAddWork01=0x7f060021;
        public static final int ivAddWork02=0x7f060025;
        public static final int ivAlertFreebies=0x7f06017a;
        public static final int ivAlertFreebiesCancelX=0x7f06017d;
        public static final int ivEditResumeEditHeadPic=0x7f060122;
        public static final int ivEditResumeHeadPic=0x7f060121;
        public static final int ivEditWork01=0x7f060078;
        public static final int ivEditWork02=0x7f06007c;
        public static final int ivExpandableParentAgreeChild=0x7f060195;
        public static final int ivExpandableParentHeadPic=0x7f060190;
        public static final int ivExpandableParentIsExpanded=0x7f060198;
        public static final int ivExpandableParentMessage=0x7f060197;
        public static final int ivFiltJob01=0x7f06008b;
        public static final int ivFiltJob02=0x7f06008e;
        public static final int ivItemIsCitySelected=0x7f0601b6;
        public static final int ivItemNewsMain=0x7f0601c6;
        public static final int ivMainLogo=0x7f0600c8;
        public static final int ivMessageParentHeadPic=0x7f0601be;
        public static final int ivNewsDetailAgree=0x7f0600de;
        public static final int ivReplyPersonHeadPic=0x7f060104;
        public static final int ivReplyPersonMessage=0x7f060106;
        public static final int ivResumeEdit01=0x7f06013a;
        public static final int ivResumeEdit02=0x7f06013d;
        public static final int ivResumeEdit03=0x7f060141;
        public static final int ivResumeEdit04=0x7f060144;
        public static final int ivResumeEdit05=0x7f060125;
        public static final int ivResumeEdit06=0x7f060128;
        public static final int ivResumeEdit07=0x7f06012b;
        public static final int ivResumeEdit08=0x7f06012e;
        public static final int ivResumeEdit09=0x7f060131;
        public static final int ivResumeEdit10=0x7f060134;
        public static final int ivResumeHeadPic=0x7f06010b;
        public static final int ivStar=0x7f06019d;
        public static final int iv_inbox_toSearch=0x7f0600ac;
        public static final int iv_receiveMail_star=0x7f0600ef;
        public static final int iv_sentEdit_star=0x7f060168;
        public static final int iv_trashDetail_star=0x7f060172;
        public static final int iv_trash_toSearch=0x7f060058;
        public static final int left_button=0x7f060189;
        public static final int listviewAppliedJobHistory=0x7f060039;
        public static final int listviewJob=0x7f0600b3;
        public static final int listviewMessage=0x7f0600ce;
        public static final int listviewNewsMain=0x7f0600ea;
        public static final int listviewResumeEditEducation=0x7f060147;
        public static final int listviewResumeEditWorkExp=0x7f06014a;
        public static final int listviewResumeEducation=0x7f06011d;
        public static final int listviewResumeWorkExp=0x7f06011f;
        public static final int listviewSelectCity=0x7f060150;
        public static final int listviewSelectJob1=0x7f060152;
        public static final int listviewSelectJob2=0x7f060153;
        public static final int listview_deleted=0x7f06005c;
        public static final int listview_draft=0x7f060064;
        public static final int listview_inbox=0x7f0600b0;
        public static final int listview_mainGmail=0x7f0600a5;
        public static final int listview_sent=0x7f060163;
        public static final int login_line1=0x7f0600c2;
        public static final int logoImageView=0x7f0601fb;
        public static final int lvConfigMessage=0x7f060050;
        public static final int lvEditResumeEducation=0x7f060146;
        public static final int lvEditResumeWorkExp=0x7f060149;
        public static final int lvExpandableParentAgreeChild=0x7f060194;
        public static final int lvExpandableParentReply=0x7f060192;
        public static final int lvForgetPassword3=0x7f06009b;
        public static final int lvItemJob01=0x7f0601ab;
        public static final int lvMultiJobAllJobs=0x7f0600d1;
        public static final int lvNavigation=0x7f0600d4;
        public static final int lvNewsDetail01=0x7f0600d7;
        public static final int lvNewsDetail02=0x7f0600da;
        public static final int lvNewsDetail03=0x7f0600e3;
        public static final int lvReplyPerson=0x7f060103;
        public static final int lvResumeEducation=0x7f06011c;
        public static final int lvResumeWorkExp=0x7f06011e;
        public static final int lv_regist_lv1=0x7f0600fa;
        public static final int mailTag=0x7f06019a;
        public static final int mainRelLayout=0x7f0601ea;
        public static final int manualOnly=0x7f060005;
        public static final int mins=0x7f060209;
        public static final int month=0x7f060184;
        public static final int nameTextView=0x7f0601fc;
        public static final int naviMapView=0x7f0600d2;
        public static final int notificationImage=0x7f0601c7;
        public static final int notificationPercent=0x7f0601c9;
        public static final int notificationProgress=0x7f0601ca;
        public static final int notificationTitle=0x7f0601c8;
        public static final int okImageView=0x7f0601f9;
        public static final int online_user_list_item_textview=0x7f0601e7;
        public static final int passw_1=0x7f0601cb;
        public static final int passw_2=0x7f0601cc;
        public static final int passw_3=0x7f0601cd;
        public static final int passw_4=0x7f0601ce;
        public static final int poiAddress=0x7f0601d2;
        public static final int poiName=0x7f0601d1;
        public static final int pullDownFromTop=0x7f060006;
        public static final int pullFromEnd=0x7f060007;
        public static final int pullFromStart=0x7f060008;
        public static final int pullUpFromBottom=0x7f060009;
        public static final int pull_to_refresh_image=0x7f0601e3;
        public static final int pull_to_refresh_progress=0x7f0601e4;
        public static final int pull_to_refresh_sub_text=0x7f0601e6;
        public static final int pull_to_refresh_text=0x7f0601e5;
        public static final int pwd_status=0x7f0601cf;
        public static final int radioFulltime=0x7f060089;
        public static final int radioParttime=0x7f060088;
        public static final int radio_amapSearch_bus=0x7f060035;
        public static final int radio_amapSearch_drive=0x7f060036;
        public static final int radio_amapSearch_walk=0x7f060037;
        public static final int radiogroup_amapSearch=0x7f060034;
        public static final int rectangle=0x7f06000d;
        public static final int right_button=0x7f06018a;
        public static final int rlAddEducationConfirm=0x7f06001c;
        public static final int rlAddEducationDegree=0x7f060018;
        public static final int rlAddEducationPeriod=0x7f060014;
        public static final int rlAddWorkSelectedPeriod=0x7f060024;
        public static final int rlAddWorkSeleteJob=0x7f060020;
        public static final int rlEditEducationDegree=0x7f060072;
        public static final int rlEditEducationPeriod=0x7f06006e;
        public static final int rlEditWorkSelectedPeriod=0x7f06007b;
        public static final int rlEditWorkSeleteJob=0x7f060077;
        public static final int rlFeedback=0x7f060083;
        public static final int rlFilterCity=0x7f06008a;
        public static final int rlFilterPossession=0x7f06008d;
        public static final int rlJobFilter=0x7f0600b2;
        public static final int rlMultiJobFilter=0x7f0600d0;
        public static final int rlResumeEdit=0x7f06010a;
        public static final int rlResumeEditSelectAge=0x7f06012a;
        public static final int rlResumeEditSelectCity=0x7f060139;
        public static final int rlResumeEditSelectCurrentLocation=0x7f060133;
        public static final int rlResumeEditSelectDegree=0x7f06012d;
        public static final int rlResumeEditSelectFullOrPartTime=0x7f060140;
        public static final int rlResumeEditSelectGender=0x7f060124;
        public static final int rlResumeEditSelectJob=0x7f06013c;
        public static final int rlResumeEditSelectNationality=0x7f060127;
        public static final int rlResumeEditSelectOnWorkTime=0x7f060143;
        public static final int rlResumeEditSelectWorkYear=0x7f060130;
        public static final int rl_Resume_back=0x7f060109;
        public static final int rl_about_back=0x7f06000f;
        public static final int rl_addDegree_back=0x7f060012;
        public static final int rl_addEducation_back=0x7f060013;
        public static final int rl_addPeriod_back=0x7f06001b;
        public static final int rl_addWork_back=0x7f06001f;
        public static final int rl_agreement_back=0x7f06002a;
        public static final int rl_amapMain_back=0x7f06002b;
        public static final int rl_amapMain_jumpToSearch=0x7f06002d;
        public static final int rl_amapSearch_back=0x7f06002e;
        public static final int rl_amapSearch_search=0x7f060032;
        public static final int rl_amapSearch_toNavigation=0x7f060031;
        public static final int rl_appliedJobHistory2_back=0x7f06003b;
        public static final int rl_appliedJobHistory_back=0x7f060038;
        public static final int rl_back_receiveMail=0x7f0600ec;
        public static final int rl_back_trashDetail=0x7f06016f;
        public static final int rl_changePass1_back=0x7f060045;
        public static final int rl_changePass2_back=0x7f060048;
        public static final int rl_config_back=0x7f06004d;
        public static final int rl_draft=0x7f06005d;
        public static final int rl_draft2=0x7f060061;
        public static final int rl_draftEdit_back=0x7f060065;
        public static final int rl_draft_back=0x7f06005e;
        public static final int rl_draft_cancel=0x7f060062;
        public static final int rl_draft_toSearch=0x7f06005f;
        public static final int rl_editEducation_back=0x7f06006d;
        public static final int rl_editResume_back=0x7f060120;
        public static final int rl_editWork_back=0x7f060076;
        public static final int rl_edit_draft=0x7f060060;
        public static final int rl_edit_sent=0x7f06015f;
        public static final int rl_feedback_back=0x7f060082;
        public static final int rl_filt_back=0x7f060086;
        public static final int rl_forget1_back=0x7f060091;
        public static final int rl_forget2_back=0x7f060094;
        public static final int rl_forget3_back=0x7f060098;
        public static final int rl_freebiesChapter_back=0x7f06009d;
        public static final int rl_freebiesMain_back=0x7f0600a0;
        public static final int rl_gmailMain_addAccount=0x7f0600a3;
        public static final int rl_gmailMain_back=0x7f0600a2;
        public static final int rl_gmailMain_toSearch=0x7f0600a4;
        public static final int rl_googleMap_back=0x7f0600a6;
        public static final int rl_inBox=0x7f0600a8;
        public static final int rl_inBox2=0x7f0600ad;
        public static final int rl_inBox_openPop=0x7f0600ab;
        public static final int rl_inbox_back=0x7f0600a9;
        public static final int rl_industry_back=0x7f060151;
        public static final int rl_jobDetail_back=0x7f0600b5;
        public static final int rl_job_back=0x7f0600b1;
        public static final int rl_login_back=0x7f0600c0;
        public static final int rl_main_info=0x7f0600c7;
        public static final int rl_message_back=0x7f0600cd;
        public static final int rl_multiJobFilt_back=0x7f0600cf;
        public static final int rl_newsDetail_back=0x7f0600d5;
        public static final int rl_newsMain_back=0x7f0600e7;
        public static final int rl_receiveMail=0x7f0600eb;
        public static final int rl_receiveMail_delete=0x7f0600ed;
        public static final int rl_receiveMail_replay=0x7f0600f0;
        public static final int rl_receiveMail_star=0x7f0600ee;
        public static final int rl_regist_back=0x7f0600f7;
        public static final int rl_replyPerson_back=0x7f060102;
        public static final int rl_search_back=0x7f06014d;
        public static final int rl_selectCity_back=0x7f06014f;
        public static final int rl_sendMail_addAttachment=0x7f06015a;
        public static final int rl_sendMail_back=0x7f060154;
        public static final int rl_sent=0x7f06015c;
        public static final int rl_sent2=0x7f060160;
        public static final int rl_sentEdit=0x7f060164;
        public static final int rl_sentEdit_back=0x7f060165;
        public static final int rl_sentEdit_delete=0x7f060166;
        public static final int rl_sentEdit_replay=0x7f060169;
        public static final int rl_sentEdit_star=0x7f060167;
        public static final int rl_sent_back=0x7f06015d;
        public static final int rl_sent_toSearch=0x7f06015e;
        public static final int rl_trash=0x7f060055;
        public static final int rl_trash2=0x7f060059;
        public static final int rl_trashDetail=0x7f06016e;
        public static final int rl_trashDetail_delete=0x7f060170;
        public static final int rl_trashDetail_replay=0x7f060173;
        public static final int rl_trashDetail_star=0x7f060171;
        public static final int rl_trash_back=0x7f060056;
        public static final int rl_trash_openPop=0x7f060057;
        public static final int rotate=0x7f06000b;
        public static final int scrollViewNewsDetail=0x7f0600d6;
        public static final int scrollview=0x7f060002;
        public static final int slot_1=0x7f0601ff;
        public static final int slot_2=0x7f060200;
        public static final int slot_3=0x7f060201;
        public static final int speed=0x7f060202;
        public static final int svg=0x7f06000e;
        public static final int tempImag=0x7f060205;
        public static final int tempValue=0x7f060204;
        public static final int text=0x7f06020d;
        public static final int textCounterTextView=0x7f0601f1;
        public static final int textEditText=0x7f0601ef;
        public static final int time=0x7f06020b;
        public static final int time2_monthday=0x7f060207;
        public static final int time2_weekday=0x7f060206;
        public static final int titleEditText=0x7f0601ec;
        public static final int titleLayout=0x7f0601eb;
        public static final int topNewsView=0x7f0600e8;
        public static final int tvConfigMessageCount=0x7f060051;
        public static final int tvExpandableChildMTime=0x7f06018f;
        public static final int tvExpandableChildMessage=0x7f06018e;
        public static final int tvExpandableChildName=0x7f06018d;
        public static final int tvExpandableParentAgreeChild=0x7f060196;
        public static final int tvExpandableParentName=0x7f060191;
        public static final int tvExpandableParentReplyCount=0x7f060193;
        public static final int tvExpandableParentTime=0x7f060199;
        public static final int tvFooterNoMore=0x7f060186;
        public static final int tvFooterNormal=0x7f060187;
        public static final int tvItemNewsMain=0x7f0601c2;
        public static final int tvItemNewsMainAgreement=0x7f0601c4;
        public static final int tvItemNewsMainReplayCount=0x7f0601c3;
        public static final int tvItemNewsMainViewCount=0x7f0601c5;
        public static final int tvMessageParentMessage=0x7f0601c1;
        public static final int tvMessageParentName=0x7f0601bf;
        public static final int tvMessageParentTime=0x7f0601c0;
        public static final int tvNewsDetailAdd1=0x7f0600e0;
        public static final int tvNewsDetailAgreeCount=0x7f0600df;
        public static final int tvNewsDetailComment=0x7f0600db;
        public static final int tvNewsDetailDivider=0x7f0600d8;
        public static final int tvNewsDetailMinus1=0x7f0600e1;
        public static final int tvNewsDetailReplyCount=0x7f0600dc;
        public static final int tvNewsMainTopMessage=0x7f0600e9;
        public static final int tvReplyPersonName=0x7f060105;
        public static final int tvReplyPersonSend=0x7f060108;
        public static final int tvReplyPersonTime=0x7f060107;
        public static final int tvToastMessage=0x7f06020c;
        public static final int tv_amapSearch_to=0x7f06002f;
        public static final int tv_draftEdit_delete=0x7f060068;
        public static final int tv_draftEdit_fromWhere=0x7f060066;
        public static final int tv_draftEdit_sendMail=0x7f060067;
        public static final int tv_draft_done=0x7f060063;
        public static final int tv_inbox_cancel=0x7f0600ae;
        public static final int tv_inbox_done=0x7f0600af;
        public static final int tv_inbox_unreadMail=0x7f0600aa;
        public static final int tv_pop_replay=0x7f0601d3;
        public static final int tv_pop_retransmission=0x7f0601d4;
        public static final int tv_pop_sendMail=0x7f0601e1;
        public static final int tv_receivedMail_account=0x7f0600f1;
        public static final int tv_sendMail_fromWhere=0x7f060155;
        public static final int tv_send_sendMail=0x7f060156;
        public static final int tv_sent_cancel=0x7f060161;
        public static final int tv_sent_done=0x7f060162;
        public static final int tv_trashDetail_account=0x7f060174;
        public static final int tv_trash_cancel=0x7f06005a;
        public static final int tv_trash_done=0x7f06005b;
        public static final int txtAboutVersion=0x7f060011;
        public static final int txtAddEducationDegree=0x7f060019;
        public static final int txtAddEducationPeriod=0x7f060015;
        public static final int txtAddWorkCount=0x7f060028;
        public static final int txtAddWorkExpOccupation=0x7f060022;
        public static final int txtAddWorkExpTimePeriod=0x7f060026;
        public static final int txtAlertFreebiesDescription=0x7f06017c;
        public static final int txtAppliedJob1Alert=0x7f06003a;
        public static final int txtChangePassword1Account=0x7f060046;
        public static final int txtChapter=0x7f06009e;
        public static final int txtChapterBookName=0x7f0601a2;
        public static final int txtConfigAbout=0x7f060053;
        public static final int txtConfigClearCache=0x7f060052;
        public static final int txtConfigDeliverHistory=0x7f06004f;
        public static final int txtConfigFeedback=0x7f060054;
        public static final int txtConfigResume=0x7f06004e;
        public static final int txtContent=0x7f06019f;
        public static final int txtDate=0x7f06019c;
        public static final int txtEditEducationDegree=0x7f060073;
        public static final int txtEditEducationPeriod=0x7f06006f;
        public static final int txtEditResumeAge=0x7f06012c;
        public static final int txtEditResumeCurrentLocation=0x7f060135;
        public static final int txtEditResumeDegree=0x7f06012f;
        public static final int txtEditResumeEmail=0x7f060136;
        public static final int txtEditResumeNationality=0x7f060129;
        public static final int txtEditResumeSelectSex=0x7f060126;
        public static final int txtEditResumeTargetCity=0x7f06013b;
        public static final int txtEditResumeTargetFullOrPartTime=0x7f060142;
        public static final int txtEditResumeTargetJob=0x7f06013e;
        public static final int txtEditResumeTargetOnWorkTime=0x7f060145;
        public static final int txtEditResumeWorkYear=0x7f060132;
        public static final int txtEditWorkCount=0x7f06007f;
        public static final int txtEditWorkExpOccupation=0x7f060079;
        public static final int txtEditWorkExpTimePeriod=0x7f06007d;
        public static final int txtFiltCity=0x7f06008c;
        public static final int txtFiltJob=0x7f06008f;
        public static final int txtForgetPassword2Phone=0x7f060095;
        public static final int txtFreebackCount=0x7f060085;
        public static final int txtItemCityName=0x7f0601b5;
        public static final int txtItemCountry=0x7f06018c;
        public static final int txtItemDegree=0x7f0601a6;
        public static final int txtItemEducationPeriod=0x7f0601a3;
        public static final int txtItemJobCompanyName=0x7f0601b2;
        public static final int txtItemJobHistoryCity=0x7f0601ae;
        public static final int txtItemJobHistoryCompanyName=0x7f0601ad;
        public static final int txtItemJobHistoryName=0x7f0601ac;
        public static final int txtItemJobHistorySalary=0x7f0601b0;
        public static final int txtItemJobName=0x7f0601b1;
        public static final int txtItemJobsCity=0x7f0601b3;
        public static final int txtItemJobsSalary=0x7f0601b4;
        public static final int txtItemLine01=0x7f0601af;
        public static final int txtItemMajor=0x7f0601a5;
        public static final int txtItemSchool=0x7f0601a4;
        public static final int txtItemSelectJob1=0x7f0601b7;
        public static final int txtItemSelectJob2=0x7f0601b8;
        public static final int txtJobAlert=0x7f0600b4;
        public static final int txtJobDetailCity=0x7f0600b9;
        public static final int txtJobDetailCompanyAddress=0x7f0600bc;
        public static final int txtJobDetailCompanyDescription=0x7f0600be;
        public static final int txtJobDetailEmployer=0x7f0600b8;
        public static final int txtJobDetailFullOrParttime=0x7f0600bb;
        public static final int txtJobDetailJobDescription=0x7f0600bd;
        public static final int txtJobDetailJobName=0x7f0600b6;
        public static final int txtJobDetailPublishTime=0x7f0600b7;
        public static final int txtJobDetailSalary=0x7f0600ba;
        public static final int txtJobHistory2City=0x7f06003f;
        public static final int txtJobHistory2CompanyDescription=0x7f060043;
        public static final int txtJobHistory2Employer=0x7f06003e;
        public static final int txtJobHistory2FullOrParttime=0x7f060041;
        public static final int txtJobHistory2JobDescription=0x7f060042;
        public static final int txtJobHistory2Salary=0x7f060040;
        public static final int txtJobHistoryApplyTime=0x7f060044;
        public static final int txtLoginJumpToForgetPassword=0x7f0600c6;
        public static final int txtLoginJumpToRegist=0x7f0600c5;
        public static final int txtNewsDetailComment=0x7f0600e6;
        public static final int txtRegistTv1=0x7f0600fe;
        public static final int txtRegistTv2=0x7f0600ff;
        public static final int txtResumeAge=0x7f060110;
        public static final int txtResumeCurrentLocation=0x7f060113;
        public static final int txtResumeDegree=0x7f060111;
        public static final int txtResumeEmail=0x7f060114;
        public static final int txtResumeExpectedSalary=0x7f060119;
        public static final int txtResumeExperienceYear=0x7f060112;
        public static final int txtResumeGender=0x7f06010e;
        public static final int txtResumeName=0x7f06010d;
        public static final int txtResumeNationality=0x7f06010f;
        public static final int txtResumeOnWorkTime=0x7f06011b;
        public static final int txtResumePartTimeOrFullTime=0x7f06011a;
        public static final int txtResumePhone=0x7f060115;
        public static final int txtResumeTargetCity=0x7f060117;
        public static final int txtResumeTargetJob=0x7f060118;
        public static final int txtResumeUserName=0x7f06010c;
        public static final int txtResumeWechat=0x7f060116;
        public static final int txtTitle=0x7f06019e;
        public static final int txtWorkExpCompanyName=0x7f0601ba;
        public static final int txtWorkExpDescription=0x7f0601bd;
        public static final int txtWorkExpIndustry=0x7f0601b9;
        public static final int txtWorkExpJob=0x7f0601bc;
        public static final int txtWorkExpPeriod=0x7f0601bb;
        public static final int txt_draftDetail_content=0x7f06006c;
        public static final int txt_draftDetail_copy=0x7f06006a;
        public static final int txt_draftDetail_title=0x7f06006b;
        public static final int txt_draftDetail_toAddress=0x7f060069;
        public static final int txt_receiveMail_bcc=0x7f0600f5;
        public static final int txt_receiveMail_content=0x7f0600f6;
        public static final int txt_receiveMail_date=0x7f0600f3;
        public static final int txt_receiveMail_fromAddress=0x7f0600f2;
        public static final int txt_receiveMail_to=0x7f0600f4;
        public static final int txt_search_condition=0x7f06014e;
        public static final int txt_sendMail_content=0x7f06015b;
        public static final int txt_sendMail_copy=0x7f060158;
        public static final int txt_sendMail_title=0x7f060159;
        public static final int txt_sendMail_toAddress=0x7f060157;
        public static final int txt_sentEdit_content=0x7f06016d;
        public static final int txt_sentEdit_date=0x7f06016b;
        public static final int txt_sentEdit_fromAddress=0x7f06016a;
        public static final int txt_sentEdit_to=0x7f06016c;
        public static final int txt_trashDetail_bcc=0x7f060178;
        public static final int txt_trashDetail_content=0x7f060179;
        public static final int txt_trashDetail_date=0x7f060176;
        public static final int txt_trashDetail_fromAddress=0x7f060175;
        public static final int txt_trashDetail_to=0x7f060177;
        public static final int txtjobHistory2Name=0x7f06003c;
        public static final int txtjobHistory2PublishTime=0x7f06003d;
        public static final int units=0x7f060203;
        public static final int viewPagerNav=0x7f0600d3;
        public static final int view_pager=0x7f060188;
        public static final int webViewGoogleMap=0x7f0600a7;
        public static final int webview=0x7f060001;
        public static final int webview_aMapMain=0x7f06002c;
        public static final int webview_amapSearch=0x7f060033;
        public static final int wheelviewSelectAge=0x7f0601d7;
        public static final int wheelviewSelectCountry=0x7f0601da;
        public static final int wheelviewSelectCurrentCity=0x7f0601dd;
        public static final int wheelviewSelectWorkYear=0x7f0601e0;
        public static final int year=0x7f060185;
        public static final int yourName=0x7f06019b;
    }
    public static final class layout {
        public static final int activity_about=0x7f030000;
        public static final int activity_add_degree=0x7f030001;
        public static final int activity_add_education=0x7f030002;
        public static final int activity_add_period=0x7f030003;
        public static final int activity_add_work=0x7f030004;
        public static final int activity_agreement=0x7f030005;
        public static final int activity_amap_main=0x7f030006;
        public static final int activity_amap_search=0x7f030007;
        public static final int activity_applied_job_history1=0x7f030008;
        public static final int activity_applied_job_history2=0x7f030009;
        public static final int activity_change_password1=0x7f03000a;
        public static final int activity_change_password2=0x7f03000b;
        public static final int activity_config=0x7f03000c;
        public static final int activity_deleted=0x7f03000d;
        public static final int activity_draft_box=0x7f03000e;
        public static final int activity_draft_edit=0x7f03000f;
        public static final int activity_edit_education=0x7f030010;
        public static final int activity_edit_work=0x7f030011;
        public static final int activity_feedback=0x7f030012;
        public static final int activity_filt_job=0x7f030013;
        public static final int activity_forget_password1=0x7f030014;
        public static final int activity_forget_password2=0x7f030015;
        public static final int activity_forget_password3=0x7f030016;
        public static final int activity_freebies_chapter=0x7f030017;
        public static final int activity_freebies_main=0x7f030018;
        public static final int activity_gmail_main=0x7f030019;
        public static final int activity_google_map=0x7f03001a;
        public static final int activity_inbox=0x7f03001b;
        public static final int activity_job=0x7f03001c;
        public static final int activity_job_detail=0x7f03001d;
        public static final int activity_login=0x7f03001e;
        public static final int activity_main=0x7f03001f;
        public static final int activity_message=0x7f030020;
        public static final int activity_multijob_filter=0x7f030021;
        public static final int activity_navigation=0x7f030022;
        public static final int activity_navigation_page=0x7f030023;
        public static final int activity_news_detail=0x7f030024;
        public static final int activity_news_main=0x7f030025;
        public static final int activity_received_mail=0x7f030026;
        public static final int activity_regist=0x7f030027;
        public static final int activity_reply_person=0x7f030028;
        public static final int activity_resume=0x7f030029;
        public static final int activity_resume_edit=0x7f03002a;
        public static final int activity_search=0x7f03002b;
        public static final int activity_select_city=0x7f03002c;
        public static final int activity_select_job1=0x7f03002d;
        public static final int activity_select_job2=0x7f03002e;
        public static final int activity_sendmail=0x7f03002f;
        public static final int activity_sent=0x7f030030;
        public static final int activity_sent_edit=0x7f030031;
        public static final int activity_start=0x7f030032;
        public static final int activity_start_sign=0x7f030033;
        public static final int activity_transh_detail=0x7f030034;
        public static final int alertview_freebies_book=0x7f030035;
        public static final int alertview_loading=0x7f030036;
        public static final int cities_layout=0x7f030037;
        public static final int country_layout=0x7f030038;
        public static final int date_layout=0x7f030039;
        public static final int footer_loading=0x7f03003a;
        public static final int footer_no_more=0x7f03003b;
        public static final int footer_normal=0x7f03003c;
        public static final int image_indicator_layout=0x7f03003d;
        public static final int item_country=0x7f03003e;
        public static final int item_expandable_child_comment=0x7f03003f;
        public static final int item_expandable_comment=0x7f030040;
        public static final int item_gmail=0x7f030041;
        public static final int item_gridview_books=0x7f030042;
        public static final int item_gridview_chapter=0x7f030043;
        public static final int item_listview_education=0x7f030044;
        public static final int item_listview_gmail_main=0x7f030045;
        public static final int item_listview_job_history=0x7f030046;
        public static final int item_listview_jobs=0x7f030047;
        public static final int item_listview_select_city=0x7f030048;
        public static final int item_listview_select_job1=0x7f030049;
        public static final int item_listview_select_job2=0x7f03004a;
        public static final int item_listview_workexp=0x7f03004b;
        public static final int item_message_parent=0x7f03004c;
        public static final int news_item1=0x7f03004d;
        public static final int notification_item=0x7f03004e;
        public static final int passw_layout=0x7f03004f;
        public static final int poi_result_list=0x7f030050;
        public static final int popwindow_replay=0x7f030051;
        public static final int popwindow_select_age=0x7f030052;
        public static final int popwindow_select_country=0x7f030053;
        public static final int popwindow_select_current_city=0x7f030054;
        public static final int popwindow_select_work_year=0x7f030055;
        public static final int popwindow_sendmainl=0x7f030056;
        public static final int pull_to_refresh_header_horizontal=0x7f030057;
        public static final int pull_to_refresh_header_vertical=0x7f030058;
        public static final int route_inputs=0x7f030059;
        public static final int routesearch_list_poi=0x7f03005a;
        public static final int skyblue_editpage=0x7f03005b;
        public static final int skyblue_editpage_at_layout=0x7f03005c;
        public static final int skyblue_editpage_inc_image_layout=0x7f03005d;
        public static final int skyblue_share_actionbar=0x7f03005e;
        public static final int skyblue_share_platform_list=0x7f03005f;
        public static final int skyblue_share_platform_list_item=0x7f030060;
        public static final int slot_item=0x7f030061;
        public static final int slot_machine_layout=0x7f030062;
        public static final int speed1_layout=0x7f030063;
        public static final int tempitem=0x7f030064;
        public static final int time2_day=0x7f030065;
        public static final int time2_layout=0x7f030066;
        public static final int time_layout=0x7f030067;
        public static final int toast_image_and_text=0x7f030068;
        public static final int units_item=0x7f030069;
        public static final int wheel_text_item=0x7f03006a;
    }
    public static final class string {
        public static final int action_settings=0x7f070070;
        public static final int alert=0x7f070147;
        public static final int alipay=0x7f070068;
        public static final int alipay_client_inavailable=0x7f070038;
        public static final int animate=0x7f070077;
        public static final int app_id=0x7f070076;
        public static final int app_name=0x7f070006;
        public static final int apply_job=0x7f070138;
        public static final int apply_ok=0x7f070139;
        public static final int arc_demo=0x7f0700b8;
        public static final int arc_description=0x7f0700b9;
        public static final int baidutieba=0x7f070065;
        public static final int baidutieba_client_inavailable=0x7f070036;
        public static final int base_fragment_description=0x7f07007b;
        public static final int base_fragment_map=0x7f07007a;
        public static final int basic_description=0x7f070079;
        public static final int basic_map=0x7f070078;
        public static final int beijing=0x7f0700e9;
        public static final int bluetooth=0x7f07005b;
        public static final int bottom_center=0x7f0700f1;
        public static final int bottom_left=0x7f0700f0;
        public static final int bottom_right=0x7f0700f2;
        public static final int busline_demo=0x7f0700bf;
        public static final int busline_description=0x7f0700c0;
        public static final int buttonScale=0x7f0700e8;
        public static final int camera_demo=0x7f07007c;
        public static final int camera_description=0x7f07007d;
        public static final int cancel=0x7f070008;
        public static final int center_right=0x7f0700f3;
        public static final int chagne_password_error_old_not_compare=0x7f07011b;
        public static final int change_password_success=0x7f07011a;
        public static final int circle_demo=0x7f0700b4;
        public static final int circle_description=0x7f0700b5;
        public static final int city=0x7f0700fa;
        public static final int city_empty=0x7f070136;
        public static final int clear_map=0x7f070080;
        public static final int company_name_empty=0x7f070130;
        public static final int compass=0x7f070081;
        public static final int confirm=0x7f07010c;
        public static final int confirm_download_message=0x7f070140;
        public static final int confirm_message=0x7f07010d;
        public static final int confirmpassword_empty=0x7f07011c;
        public static final int connect_err=0x7f0700fd;
        public static final int custom_info_contents=0x7f070082;
        public static final int custom_info_window=0x7f070083;
        public static final int default_info_window=0x7f070084;
        public static final int degree_empty=0x7f07012c;
        public static final int demo_title=0x7f070085;
        public static final int district=0x7f0700fb;
        public static final int district_boundary_demo=0x7f0700dd;
        public static final int district_boundary_description=0x7f0700de;
        public static final int district_demo=0x7f0700db;
        public static final int district_description=0x7f0700dc;
        public static final int douban=0x7f070048;
        public static final int down_arrow=0x7f070086;
        public static final int down_fail=0x7f070143;
        public static final int down_sucess=0x7f070145;
        public static final int drag_melbourne=0x7f070087;
        public static final int dropbox=0x7f070052;
        public static final int education_period_empty=0x7f07012b;
        public static final int email=0x7f070043;
        public static final int email_already_exist=0x7f070118;
        public static final int email_empty=0x7f070104;
        public static final int email_format_error=0x7f070103;
        public static final int email_or_password_error=0x7f070113;
        public static final int error_key=0x7f0700f6;
        public static final int error_network=0x7f0700f5;
        public static final int error_other=0x7f0700f7;
        public static final int events_demo=0x7f070088;
        public static final int events_description=0x7f070089;
        public static final int evernote=0x7f07004a;
        public static final int expected_salary=0x7f070123;
        public static final int expected_salary_empty=0x7f070128;
        public static final int facebook=0x7f07003f;
        public static final int facebookmessenger=0x7f070064;
        public static final int feedback_empty=0x7f07011e;
        public static final int feedback_success=0x7f07011d;
        public static final int fill_color=0x7f07008b;
        public static final int fill_stroke=0x7f07008a;
        public static final int filt_condition=0x7f070135;
        public static final int filter=0x7f070134;
        public static final int finish=0x7f070009;
        public static final int flickr=0x7f070050;
        public static final int foursquare=0x7f07004d;
        public static final int full_time=0x7f070125;
        public static final int geocoder_demo=0x7f0700d3;
        public static final int geocoder_description=0x7f0700d4;
        public static final int get_pin_first=0x7f07010a;
        public static final int get_pin_ok=0x7f07010b;
        public static final int go_to_lujiazui=0x7f07008d;
        public static final int go_to_zhongguancun=0x7f07008c;
        public static final int google_map_url=0x7f07014f;
        public static final int google_plus_client_inavailable=0x7f07002d;
        public static final int googleplus=0x7f07004c;
        public static final int gpsfollow=0x7f070090;
        public static final int gpslocate=0x7f070091;
        public static final int gpsrotate=0x7f070092;
        public static final int groundoverlay_demo=0x7f0700b2;
        public static final int groundoverlay_description=0x7f0700b3;
        public static final int heatmap_demo=0x7f07007e;
        public static final int heatmap_description=0x7f07007f;
        public static final int hello_world=0x7f070071;
        public static final int hybrid=0x7f07008e;
        public static final int input_key_word=0x7f07013e;
        public static final int insert_card=0x7f070141;
        public static final int instagram=0x7f070054;
        public static final int instagram_client_inavailable=0x7f070030;
        public static final int instapager_email_or_password_incorrect=0x7f070063;
        public static final int instapager_login_html=0x7f070007;
        public static final int instapaper=0x7f07005e;
        public static final int instapaper_email=0x7f07005f;
        public static final int instapaper_login=0x7f070061;
        public static final int instapaper_logining=0x7f070062;
        public static final int instapaper_pwd=0x7f070060;
        public static final int is_downing=0x7f070144;
        public static final int job_empty_cannot_be_filt=0x7f070133;
        public static final int job_intent=0x7f070120;
        public static final int kaixin=0x7f070042;
        public static final int kakaostory=0x7f070059;
        public static final int kakaostory_client_inavailable=0x7f070034;
        public static final int kakaotalk=0x7f070058;
        public static final int kakaotalk_client_inavailable=0x7f070033;
        public static final int laiwang=0x7f070066;
        public static final int laiwang_client_inavailable=0x7f070037;
        public static final int laiwangmoments=0x7f070067;
        public static final int layers_demo=0x7f070095;
        public static final int layers_description=0x7f070096;
        public static final int left_arrow=0x7f070097;
        public static final int line=0x7f07005a;
        public static final int line_client_inavailable=0x7f070032;
        public static final int linkedin=0x7f07004b;
        public static final int list_friends=0x7f070011;
        public static final int location=0x7f07008f;
        public static final int locationGPS_demo=0x7f07009e;
        public static final int locationGPS_description=0x7f07009f;
        public static final int locationNetwork_demo=0x7f0700a1;
        public static final int locationNetwork_description=0x7f0700a0;
        public static final int locationSensorGPS_demo=0x7f070098;
        public static final int locationSensorGPS_demo_description=0x7f070099;
        public static final int locationmodesource_demo=0x7f07009c;
        public static final int locationmodesource_description=0x7f07009d;
        public static final int locationsource_demo=0x7f07009a;
        public static final int locationsource_description=0x7f07009b;
        public static final int login_failed=0x7f070115;
        public static final int login_success=0x7f070114;
        public static final int logo_position=0x7f0700ef;
        public static final int major_empty=0x7f07012e;
        public static final int map=0x7f07013c;
        public static final int mapOption_demo=0x7f0700a4;
        public static final int mapOption_description=0x7f0700a5;
        public static final int map_not_ready=0x7f0700a6;
        public static final int map_screenshot=0x7f0700f4;
        public static final int marker_demo=0x7f0700a2;
        public static final int marker_description=0x7f0700a3;
        public static final int message=0x7f07014e;
        public static final int mingdao=0x7f070057;
        public static final int mingdao_share_content=0x7f07006c;
        public static final int move_the_camera=0x7f0700a7;
        public static final int multi_occupation_select_empty=0x7f070137;
        public static final int multi_share=0x7f07000d;
        public static final int my_location=0x7f0700a9;
        public static final int mylocation_layer=0x7f0700aa;
        public static final int name_empty=0x7f070109;
        public static final int navigatearrow_demo=0x7f0700b6;
        public static final int navigatearrow_description=0x7f0700b7;
        public static final int net_err=0x7f0700fc;
        public static final int neteasemicroblog=0x7f070047;
        public static final int new_password_empty=0x7f070106;
        public static final int new_password_less_than_6=0x7f070107;
        public static final int news=0x7f070149;
        public static final int night_mode=0x7f0700ad;
        public static final int no_available_route=0x7f07013f;
        public static final int no_demos=0x7f0700ab;
        public static final int no_more_jobs=0x7f070132;
        public static final int no_news_today=0x7f07014a;
        public static final int no_result=0x7f0700f8;
        public static final int no_wifi_condition=0x7f070148;
        public static final int normal=0x7f0700ac;
        public static final int not_agree_terms_of_service=0x7f070117;
        public static final int not_pass_a_day=0x7f07013b;
        public static final int occupation_empty=0x7f07012f;
        public static final int offlinemap_demo=0x7f0700d9;
        public static final int offlinemap_description=0x7f0700da;
        public static final int ok=0x7f07010f;
        public static final int old_and_new_password_error=0x7f070108;
        public static final int on_work_time=0x7f070127;
        public static final int opengl_demo=0x7f0700cf;
        public static final int opengl_description=0x7f0700d0;
        public static final int part_time=0x7f070126;
        public static final int password_empty=0x7f070105;
        public static final int password_less_than_6=0x7f070102;
        public static final int passwords_not_constant=0x7f07011f;
        public static final int pause=0x7f0700eb;
        public static final int pdf_not_found=0x7f070101;
        public static final int phone_empty=0x7f070129;
        public static final int pin_empty=0x7f070110;
        public static final int pin_error1=0x7f070111;
        public static final int pin_error2=0x7f070112;
        public static final int pinterest=0x7f07004f;
        public static final int pinterest_client_inavailable=0x7f07002f;
        public static final int pocket=0x7f07005d;
        public static final int poiaroundsearch_demo=0x7f0700d7;
        public static final int poiaroundsearch_description=0x7f0700d8;
        public static final int poiclick_demo=0x7f070093;
        public static final int poiclick_description=0x7f070094;
        public static final int poikeywordsearch_demo=0x7f0700d5;
        public static final int poikeywordsearch_description=0x7f0700d6;
        public static final int polygon_demo=0x7f0700ae;
        public static final int polygon_description=0x7f0700af;
        public static final int polyline_demo=0x7f0700b0;
        public static final int polyline_description=0x7f0700b1;
        public static final int preference_default_tts_role=0x7f070075;
        public static final int preference_key_tts_pitch=0x7f070072;
        public static final int preference_key_tts_speed=0x7f070074;
        public static final int preference_key_tts_volume=0x7f070073;
        public static final int preferred_city=0x7f070121;
        public static final int preferred_job=0x7f070122;
        public static final int properties_circle=0x7f0700be;
        public static final int properties_polygon=0x7f0700bd;
        public static final int properties_polyline=0x7f0700bc;
        public static final int province=0x7f0700f9;
        public static final int pull_to_refresh=0x7f070013;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f070003;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f070005;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f070004;
        public static final int pull_to_refresh_pull_label=0x7f070000;
        public static final int pull_to_refresh_refreshing_label=0x7f070002;
        public static final int pull_to_refresh_release_label=0x7f070001;
        public static final int qq=0x7f07004e;
        public static final int qq_client_inavailable=0x7f07002e;
        public static final int qzone=0x7f07003b;
        public static final int refreshing=0x7f070015;
        public static final int register_success=0x7f070116;
        public static final int release_to_refresh=0x7f070014;
        public static final int remove=0x7f0700ed;
        public static final int renren=0x7f070041;
        public static final int reply_empty=0x7f07014c;
        public static final int reply_ok=0x7f07014d;
        public static final int request_ok=0x7f0700ff;
        public static final int reset_map=0x7f0700c4;
        public static final int resume_not_edit=0x7f07013a;
        public static final int right_arrow=0x7f0700c5;
        public static final int rotate=0x7f0700c3;
        public static final int route_demo=0x7f0700c1;
        public static final int route_description=0x7f0700c2;
        public static final int route_planning=0x7f07013d;
        public static final int satellite=0x7f0700c6;
        public static final int scale=0x7f0700e7;
        public static final int school_empty=0x7f07012d;
        public static final int screenshot_demo=0x7f0700ba;
        public static final int screenshot_description=0x7f0700bb;
        public static final int scroll=0x7f0700c7;
        public static final int sd_not_found=0x7f070100;
        public static final int search_title=0x7f0700df;
        public static final int select_a_friend=0x7f070017;
        public static final int select_one_plat_at_least=0x7f070010;
        public static final int shake2share=0x7f070016;
        public static final int share=0x7f07000c;
        public static final int share_canceled=0x7f07000f;
        public static final int share_completed=0x7f07000e;
        public static final int share_failed=0x7f070012;
        public static final int share_to=0x7f07000b;
        public static final int share_to_baidutieba=0x7f070069;
        public static final int share_to_mingdao=0x7f07006d;
        public static final int share_to_qq=0x7f07006b;
        public static final int share_to_qzone=0x7f07006a;
        public static final int share_to_qzone_default=0x7f07006e;
        public static final int sharing=0x7f07000a;
        public static final int shortmessage=0x7f070044;
        public static final int sinaweibo=0x7f070039;
        public static final int sohumicroblog=0x7f070045;
        public static final int sohusuishenkan=0x7f070046;
        public static final int ssdk_recomm_app_friends_title=0x7f070019;
        public static final int ssdk_recomm_click_for_more=0x7f070025;
        public static final int ssdk_recomm_close=0x7f070024;
        public static final int ssdk_recomm_download=0x7f07001a;
        public static final int ssdk_recomm_friends_sharing=0x7f07001c;
        public static final int ssdk_recomm_share_before_date=0x7f070020;
        public static final int ssdk_recomm_share_before_hour=0x7f07001f;
        public static final int ssdk_recomm_share_before_minute=0x7f07001e;
        public static final int ssdk_recomm_share_before_second=0x7f07001d;
        public static final int ssdk_recomm_share_completed=0x7f070027;
        public static final int ssdk_recomm_share_failed=0x7f070028;
        public static final int ssdk_recomm_share_msg_link=0x7f070022;
        public static final int ssdk_recomm_share_share_to_another_plats=0x7f070018;
        public static final int ssdk_recomm_share_to=0x7f070021;
        public static final int ssdk_recomm_today_news=0x7f070023;
        public static final int ssdk_recomm_view_count=0x7f07001b;
        public static final int ssdk_recomm_webpage_def_title=0x7f070026;
        public static final int start=0x7f0700ea;
        public static final int start_down=0x7f070142;
        public static final int stop=0x7f0700ec;
        public static final int stop_animation=0x7f0700c8;
        public static final int stroke_width=0x7f0700c9;
        public static final int sys_err=0x7f0700fe;
        public static final int tap_instructions=0x7f0700ca;
        public static final int tencentweibo=0x7f07003a;
        public static final int terrain=0x7f0700cb;
        public static final int tilt=0x7f0700cc;
        public static final int touch_the_map=0x7f0700a8;
        public static final int traffic=0x7f0700cd;
        public static final int transparency=0x7f0700ce;
        public static final int tumblr=0x7f070051;
        public static final int twitter=0x7f070040;
        public static final int uisettings_demo=0x7f0700d1;
        public static final int uisettings_description=0x7f0700d2;
        public static final int up_arrow=0x7f0700e0;
        public static final int update=0x7f0700ee;
        public static final int use_login_button=0x7f07006f;
        public static final int user_already_exist=0x7f070119;
        public static final int vkontakte=0x7f070053;
        public static final int warning=0x7f070146;
        public static final int website=0x7f07002a;
        public static final int wechat=0x7f07003c;
        public static final int wechat_client_inavailable=0x7f07002c;
        public static final int wechatfavorite=0x7f07003e;
        public static final int wechatmoments=0x7f07003d;
        public static final int weibo_oauth_regiseter=0x7f070029;
        public static final int weibo_upload_content=0x7f07002b;
        public static final int whatsapp=0x7f07005c;
        public static final int whatsapp_client_inavailable=0x7f070035;
        public static final int width=0x7f0700e1;
        public static final int worExp_or_education_empty=0x7f07012a;
        public static final int work_period_empty=0x7f070131;
        public static final int working_property=0x7f070124;
        public static final int write_a_comment=0x7f07014b;
        public static final int yes=0x7f07010e;
        public static final int yixin=0x7f070055;
        public static final int yixin_client_inavailable=0x7f070031;
        public static final int yixinmoments=0x7f070056;
        public static final int youdao=0x7f070049;
        public static final int zoom_buttons=0x7f0700e3;
        public static final int zoom_gestures=0x7f0700e4;
        public static final int zoom_in=0x7f0700e5;
        public static final int zoom_out=0x7f0700e6;
        public static final int zoom_position=0x7f0700e2;
    }
    public static final class style {
        /**
 Base application theme, dependent on API level. This theme is replaced
 by AppBaseTheme from res/values-vXX/styles.xml on newer devices. 
         */
        public static final int AppBaseTheme=0x7f080000;
        /**
 Application theme. 
         */
        public static final int AppTheme=0x7f080001;
        public static final int Transparent=0x7f080004;
        public static final int editTextStyle1=0x7f080005;
        /** 设置弹出窗体样式的style 
         */
        public static final int gmailmain_popwindow_anim=0x7f080003;
        public static final int titleFont=0x7f080002;
    }
    public static final class styleable {
        public static final int[] CustomShapeImageView = { 0x7f010013, 0x7f010014 };
        public static final int CustomShapeImageView_shape = 0;
        public static final int CustomShapeImageView_svg_raw_resource = 1;
        public static final int[] PullToRefresh = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012 };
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
}
