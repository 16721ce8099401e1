/*
 * Holds the app's shared keys and codes as compile-time constants: the app and device identifiers,
 * numbered advertising position codes, keys for payment, VIP, login-SMS, user-profile and
 * bookstore data, relative storage directories, and two long values for a countdown. The countdown
 * total of 60000 divided by its 1000 step gives 60 steps. There is no state or behaviour, and
 * other classes read the fields directly. Each field is a static final String or long set from a
 * literal, so the compiler copies the value into every class that uses it, and a changed value
 * takes effect only in callers that are recompiled.
 */
package com.lorribex.fyh.bean;

public class Constants {
	/** 日志调试  */
	public static final String LOGINACTIVITY_TAG = "LoginActivity";
	public static final String REGISTER_TAG = "RegisterActivity";

	/** 当前项目APPID;更换项目修改此处数据 */
    public static final String APPDZID ="101";
    public static final String DEVTYPE="1";//设备类型；1android、2IOS、3其他

	/** 广告位置数据存储 */
	public static final String KAIPINGAD_POSITION ="2";
	/**
	 * Every advertising position code in this class is a different digit string, so none of them
	 * collides with another as a lookup key.
	 */
	public static final String CP_JP_POSITION ="301";//TITLE上左边 精品
	public static final String CP_FY_POSITION ="302";//TITLE上 分(中)	
	public static final String CP_SC_POSITION ="303";//TITLE上右边 收藏	
	public static final String BANNER_TW_POSITION ="401";//图文详细页 BANNER
	public static final String BANNER_PDF_POSITION ="402";//PDF详细页 BANNER	
	public static final String MYCZDVERTISING ="107";//充值记录广告	
	public static final String DHADVERTISING  ="106";//兑换券广告	
	public static final String KAIPINGIMG_POSITION ="201";//开始图片	
	public static final String MY_ACCOUNT_CZ_INFO="515";// 我的账户 余额充值文字信息
	public static final String MY_ACCOUNT_INFO="524";// 我的账户 我的信息文字信息
	
	/**
	 * Codes in the 5xx range are spread across the class: besides this block, 506 and 513 sit near
	 * the countdown values, 515 and 524 are with the account text codes above, and 525 to 529 and
	 * 533 are in the book-detail and VIP sections.
	 */
	public static final  String BOOKSHELF_BANNER="510"; //书架广告位
	public static final  String BOOKSTORE_BANNER_TOP="501"; //书城顶部广告
	
	public static final  String BOOKSTORE_NEWICON="502";   //最新上架
	public static final  String BOOKSTORE_FREEICON="503";  //限时免费
	public static final  String BOOKSTORE_BACKGROUND="504"; //书城背景图
	public static final  String DYPOSITION="505";
	public static final  String READ_BUY_POSTION="507";
	
	public static final  String  BOOKSTORE_BANNER_BOTTOM ="508"; //书城底部广告
	public static final  String SMALLREAD_BANNER_BOTTOM ="509";
	
	public static final  String READ_BANNER_BOTTOM = "511";     //底部banner

	/** 支付参数 */
	public static final String ZFINFO         =  "zfinfo"; // 支付信息
	/**
	 * The payment keys come in matching pairs, where each ZFINFO variant has a ZF_RESULT variant
	 * with the same suffix (none, _FMENT, or _FMENT1 to _FMENT4). Every value is its field name in
	 * lower case.
	 */
	public static final String ZF_RESULT      =  "zf_result";
	public static final String ZFINFO_FMENT   =  "zfinfo_fment";
	public static final String ZF_RESULT_FMENT=  "zf_result_fment";
	public static final String ZFINFO_FMENT1   =  "zfinfo_fment1";
	public static final String ZF_RESULT_FMENT1=  "zf_result_fment1";
	public static final String ZFINFO_FMENT2   =  "zfinfo_fment2";
	public static final String ZF_RESULT_FMENT2=  "zf_result_fment2";
	public static final String ZFINFO_FMENT3   =  "zfinfo_fment3";
	public static final String ZF_RESULT_FMENT3=  "zf_result_fment3";
	public static final String ZFINFO_FMENT4   =  "zfinfo_fment4";
	public static final String ZF_RESULT_FMENT4=  "zf_result_fment4";
	public static final String ZF_QX_TAG       =  "zf_qx_tag";
	
	//vip参数
	public static final String CARTOON_VIP     = "CARTOON_VIP";
	/**
	 * Unlike the lowercase keys elsewhere, these VIP values are their own field names in upper
	 * case. Since String.equals is case-sensitive, UESR_APIVIP_CARTOON stays distinct from the
	 * lowercase uesr_apivip_tag below.
	 */
	public static final String CARTOON_VIP1     = "CARTOON_VIP1";
	public static final String CARTOON_VIP2     = "CARTOON_VIP2";
	public static final String CARTOON_VIP3     = "CARTOON_VIP3";
	public static final String CARTOON_VIP4     = "CARTOON_VIP4";
	public static final String CARTOON_VIP5     = "CARTOON_VIP5";
	public static final String CARTOON_VIP6     = "CARTOON_VIP6";
	public static final String CARTOON_VIP_STSTE = "CARTOON_VIP_STSTE";
	public static final String UESR_APIVIP_CARTOON = "UESR_APIVIP_CARTOON";
	
	//书籍详情页
	public static final   String MW_TITLE_POSTION = "525";//作品简介
	public static final   String MW_TODAY_TITLE_POSTION = "526";//今日精选
	public static final   String MW_VIP_POSITION = "527";//VIP广告
	
	/**数字杂志VIP看点*/
	public static final   String VIP_DY_TAG = "528";
	/**数字杂志VIP特权*/
	public static final   String VIP_TQ_TAG = "529";
	public static final   String VIP_BANNERTITLE_TAG = "533";
	
	public static final   String LEFT_BJ_GG = "513";
	public static final   String SET_CENTER_TJ="506";
	
	/** 倒计时间隔 */
	public static final   long COUNTDOWNINTERVAL_TAG=1000;
	/** 倒计时总时长 */
	public static final   long MILLISINFUTURE_TAG=60000;
	
	/**登录页面短信验证数据存储 */
	public static final String LOGIN_SMS_NUM_TAG="login_sms_num_tag";
	/**
	 * Each of the nine login-SMS values is its field name in lower case, so a stored key can be
	 * traced back to its constant by name.
	 */
	public static final String LOGIN_SMS_LOGIN_TAG="login_sms_login_tag";
	public static final String LOGIN_SMS_CALLBACK_TAG="login_sms_callback_tag";
	public static final String LOGIN_SMS_PWD_TAG="login_sms_pwd_tag";
	public static final String LOGIN_SMS_HUI_DIAO_TAG="login_sms_hui_diao_tag";
	public static final String LOGIN_SMS_SET_UPNP_TAG="login_sms_set_upnp_tag";
	public static final String LOGIN_SMS_BD_TAG="login_sms_bd_tag";
	public static final String LOGIN_SMS_INDING_PHONE_TAG="login_sms_inding_phone_tag";
	public static final String LOGIN_SMS_UP_PWD_TAG="login_sms_up_pwd_tag";
	
	/**
	 * 第三方授权登录方式存储
	 * */
	public static final String TLOGINTHREAD_SINAWEIBO="3";
	/**
	 * The third-party sign-in codes are the digit strings 3, 4 and 5, and none of them equals any
	 * other code in this class.
	 */
	public static final String TLOGINTHREAD_QQ="4";
	public static final String TLOGINTHREAD_WECHAT="5";
	/**  个人中心数据存储*/
	public static final String USER_INFO ="uesr_info_tag"; //用户信息
	public static final String UESR_NICN ="uesr_nicn_tag"; //用户昵称
	public static final String UESR_OID  ="uesr_oid_tag";  //用户登录ID
	public static final String UESR_OID_LIST  ="uesr_oid_list_tag";  //用户登录ID
	public static final String UESR_LOGIN  ="uesr_login_tag";  //1未登录  0已登录
	public static final String UESR_ACCOUNT_BALANCE="uesr_account_balance_tag";//余额
	public static final String UESR_APIVIP_TAG="uesr_apivip_tag";  //0不是VIP,1是VIP
	public static final String UESR_APK_SHARE ="uesr_apk_share_tag";//APK 安装包地址
	public static final String UESR_HELP ="uesr_help_tag";//请求常见问题URL
	public static final String UESR_HELP_DETAILS ="uesr_help_details_tag";//常见问题详情URL
	public static final String UESR_FACE ="uesr_face_tag";//用户头像
	public static final String UESR_REQISER ="uesr_reqiser_tag";//昵称是否曾经被修改过
	public static final String UESR_XG_PASS ="uesr_xg_pass_tag";//是否修改过密码
	public static final String UESR_CZ_PRICE ="uesr_cz_price_tag";// 会员充值数据
	public static final String UESR_APIGZ_NUM  ="uesr_apigz_num_tag";  //未领取VIP会员书卷数【0为无】
	public static final String UESR_GZ_TAG = "uesr_gz_tag";
	public static final String UESR_FK_TAG="uesr_fk_tag";  // 反馈信息
	public static final String  UESR_TC_TAG="uesr_tc_tag";
	public static final String  UESR_VIP_DETALS="uesr_vip_detals_tag";
	public static final String  UESR_VIP_GETOID="uesr_vip_getoid_tag";
	public static final String  UESR_VIP_ZAZHI_DETALS="uesr_vip_zazhi_detals_tag";

	/**
	 * Each directory value begins and ends with a slash. Appended to a base such as /data,
	 * BOOK_PATH gives /data/book/, ready for a file name, while a base that already ends in a
	 * slash would yield a double slash.
	 */
	public  static final String BOOK_PATH    = "/book/";
	public static final String BOOK_PATH_TMP = "/booktmp/";
	public  static final String BOOK_PATH_SC = "/scbook/";
	public  static final String CHCHE_REQUEST = "/requestcache/";
	public static final String DISK_CACHE_PATH = "/web_image_cache/";
	 
	/**
	 * The value 10 is stored as text, so a caller needing a count must parse it, for example with
	 * Integer.parseInt.
	 */
	public final static String LIST_FEN_YE="10";
	
	public final static String VIP_TAG="vip";
	public final static String VIP_ZUANSHI="vip_zuanshi";
	public final static String VIPHD_TAG="viphd_tag";//VIP活动的标题
	public final static String VIPFRAGMENT_VIP_TOP_TAG="vipfragment_vip_tag";
	public final static String VIPTZ_TAG="viptz_tag";
	/**
	 * VIPDG_TAG holds the same string as VIPHD_TAG, viphd_tag. Wherever keys are compared by
	 * value, the two constants are interchangeable.
	 */
	public final static String VIPDG_TAG="viphd_tag";
	/**
	 * Although it stands for a count, the value is stored as the string 100, like the other codes
	 * in this class.
	 */
	public final static String JF_TU_NUM_TAG="100";//兑换用券数
	public final static String JF_TC_TAG="jf_tc_tag";

	public final static String DHZQ_TAG="dhzq_tag";
	public final static String ADDINVITATIONCODE_TAG="ADDINVITATIONCODE_TAG";
	public final static String QD_TOAST_TAG="qd_toast_tag";
	public  final static String HD_MONEY_TAG="hd_money_tag";
	public  final static String HD_MONEY_OK_TAG="hd_money_ok_tag";

	/**书城数据存储*/
	public final static String APPVIP_BOOKS_TC_DATAILS_TAG="appvip_books_tc_datails_tag";
	public final static String APPVIP_BOOKS_DATAILS_TAG="appvip_books_datails_tag";
	public final static String APPVIP_BOOKS_DATAILS_TYPE_ID_TAG="appvip_books_datails_type_id_tag";
	public final static String APPVIP_BOOKS_DATAILS_TYPE_NAME_TAG="appvip_books_datails_type_name_tag";
	
	public static final String APPVIP_BOOKS_DATAILS_TC_NAME_TAG="appvip_books_datails_tc_name_tag";// 书籍名称返回的响应集合
	public static final String APPVIP_BOOKS_DATAILS_TC_DATAILS_TAG="appvip_books_datails_tc_datails_tag";//传回接口集合
	public static final String APPVIP_BOOKS_DATAILS_TC_PRICE_DATAILS_TAG="appvip_books_datails_tc_price_datails_tag";
	public static final String APPVIP_BOOKS_DATAILS_TC_BAOYUE_TAG="appvip_books_datails_tc_baoyue_tag";//VIP套餐接口 图书1月折扣的添加
	public static final String APPVIP_BOOKS_DATAILS_TC_BAOYUE_CH_OLDID_1_TAG="appvip_books_datails_tc_baoyue_ch_oldid_1_tag";//VIP套餐接口 第一条显示感文档购买1月price
	public static final String APPVIP_BOOKS_DATAILS_TC_BAOYUE_OLDID_TAG="appvip_books_datails_tc_baoyue_oldid_tag";//VIP套餐接口 图书全年感文档的名称
	public static final String APPVIP_BOOKS_DATAILS_TC_BAOYUE_CH_OLDID_TAG="appvip_books_datails_tc_baoyue_ch_oldid_tag";//VIP套餐接口 图书全年感文档的折价
	public static final String APPVIP_BOOKS_DATAILS_TC_BAOYUE_CH_OLDID_2_TAG="appvip_books_datails_tc_baoyue_ch_oldid_2_tag";//VIP套餐接口 第二条显示感文档购买6月price
	public static final String APPVIP_BOOKS_DATAILS_TC_BAOYUE_CH_OLDID_3_TAG="appvip_books_datails_tc_baoyue_ch_oldid_3_tag";
	public static final String APPVIP_BOOKS_DATAILS_TC_BAOYUE_CH_OLDID_4_TAG="appvip_books_datails_tc_baoyue_ch_oldid_4_tag";
	public static final String APPVIP_BOOKS_DATAILS_TC_TC_XD_OLDID_TAG="appvip_books_datails_tc_tc_xd_oldid_tag";//详情接口 立即更新版本
	/**购买VIP ITEM*/
	public static final String APPVIP_CZ_TAG="zfResult";
	public static final String APPVIP_BOOKS_TAG="appvip_books_tag";

	//购买VIP信息请求
	public static final String APPVIP_INFO_TAG="appvip_info_tag";
	public static final String APPVIP_INFO_FAILURE_TAG="appvip_info_failure_tag";

	public static final String  TODAY_ISSHOW_TAG="today_isshow_tag";//当日是否显示广告

	/**
	 * The last keys differ in case style: isshowjfdialog is all lower case, while
	 * getWhetherNotLogin and IntegralCentre_TAG keep mixed case. Java string equality is
	 * case-sensitive, so the exact case matters.
	 */
	public static final String ISSHOWJFDIALOG = "isshowjfdialog";

	public static final String GETWHETHERNOTLOGIN = "getWhetherNotLogin";//是否登录

	public static final String INTEGRALCENTRE_TAG = "IntegralCentre_TAG";//积分通知

}
