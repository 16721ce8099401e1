/*
 * Holds the server base addresses and every endpoint path the app calls, all as public static
 * final String constants, so the class carries no state or behavior. Most entries are relative
 * paths with no leading slash, grouped under the top-level prefixes ebookreader and tuwen. A few
 * entries are already joined with IP into full URLs. The single IP assignment decides which server
 * every full URL points at. Because these are compile-time constants, classes that read them copy
 * the values in when they are compiled.
 */
package com.lorribex.fyh.net;

/**
 * Every member is a compile-time constant, so reading one needs no instance and runs no
 * initialization beyond the literals themselves.
 */
public class Api {
    /**
     * Alternate base address; like onlineIp it ends with a slash, so appending one of the relative
     * paths below, none of which starts with a slash, gives exactly one separator.
     */
    public static final String testIp="http://192.168.1.180/";//测试
    /**
     * Base address currently selected by IP below.
     */
    public static final String onlineIp="http://www.reader.example/";//线上
    /**
     * Single switch for the server: URL_pdf_share, URL_tw_down, URL_getpdf and URL_getjpzip are
     * built from IP when they are defined, so pointing IP at testIp changes them all, but classes
     * using any of these constants must be recompiled because the values are inlined into them.
     */
    public static final String IP=onlineIp;
    //首页频道
    public static final String URL_getPhList="ebookreader/fyh/indextype";
    //馒头list
    public static final String URL_getSortData="ebookreader/fyhvc/fenlei";
    //馒头分类下列表
    public static final String URL_getScList="ebookreader/fyhvc/typeqk";
    //排行list
    public static final String URL_qklist="ebookreader/dzz/list";
    //排行下列表
    public static final String URL_fenlei_list="ebookreader/dzz/typeqk";
    //馒头标签列表
    public static final String URL_gettag="ebookreader/fyhtag/apptag";
    //按标签list
    public static final String URL_getbyqkList="ebookreader/fyhvc/byqk";
    //首页数据
    public static final String URL_getHomeData="ebookreader/fyhvc/home";
    //随便看看
    public static final String URL_getRandomData="ebookreader/fyhvc/randqk";
    //默认搜索
    public static final String URL_scDefaultSearch="ebookreader/fyh/sword";
    //搜索
    public static final String URL_scSearch="ebookreader/fyh/search";
    //分类
    public static final String URL_fenlei="ebookreader/fyhvc/fenleitype";
    //获取内容详单handertag
    public static final String URL_getshuinfo="ebookreader/fyhqk2/book";
    //创建vip订单
    public static final String URL_fyhvip_getoid="ebookreader/fyhvip/getoid";
    //vip列表
    public static final String URL_fyhvip_list="ebookreader/fyhvip/list";
    //获取vip
    public static final String URL_fyhvip_getvip="ebookreader/fyhvip/getvip";
    //是否购买vip
    public static final String URL_fyhvip_buylist="ebookreader/fyhvip/buylist";
    //是否购买vip
    public static final String URL_fyhvip_buylistnum="ebookreader/fyhvip/buylistnum";
    //免费买
    public static final String URL_fyhvip_buy="ebookreader/fyhvip/buy";
    //vip全刊
    public static final String URL_fyhvip_qklist="ebookreader/fyhvip/qklist";
    //vip打赏
    public static final String URL_fyhvip_paylist="ebookreader/fyhvip/paylist";
    //馒头现金
    public static final String URL_fyhch_list="ebookreader/fyhch/list";
    //获取订单
    public static final String URL_fyhch_getoid="ebookreader/fyhch/getoid";
    //充值
    public static final String URL_fyhch_price="ebookreader/fyhch/price";
    /**
     * Another path in the ebookreader/fyhch group with URL_fyhch_list, URL_fyhch_getoid and
     * URL_fyhch_price; fyhch_money_cartoon further down is a different path despite the similar
     * name.
     */
    public static final String URL_fyhch_money="ebookreader/fyhch/money";
    //订阅的杂志列表
    public static final String URL_shujia_list="ebookreader/locfyh/qk";

    //订阅的杂志列表 不去重
    public static final String URL_shujia_blist="ebookreader/locfyh/book2";

    //是否为订阅杂志
    public static final String URL_shujia_add="ebookreader/locfyh/add";
    /**
     * Counterpart of URL_shujia_add in the same locfyh route group; only the last segment differs.
     */
    public static final String URL_shujia_del="ebookreader/locfyh/del";
    //更新订阅杂志阅读记录
    public static final String URL_shujia_setlasttime="ebookreader/locfyh/qksetlast";





    //馒头打赏
    public static final String URL_dlog_price="ebookreader/fyhhdlog/price";
    /**
     * Second path in the fyhhdlog group, paired with URL_dlog_price above.
     */
    public static final String URL_dlog_rechargeok="ebookreader/fyhhdlog/rechargeok";

    //用户登陆注册
    public static final String URL_user_reg="ebookreader/fyhuser/reg";
    /**
     * Paths under ebookreader/fyhuser; URL_user_login ends in usrlogin and URL_fyhuser_login in
     * login, so they are separate routes rather than aliases.
     */
    public static final String URL_fyhuser_userinfo="ebookreader/fyhuser/userinfo";
    public static final String URL_user_login="ebookreader/fyhuser/usrlogin";
    public static final String URL_fyhuser_login="ebookreader/fyhuser/login";
    public static final String URL_fyhuser_pass="ebookreader/fyhuser/pass";
    public static final String URL_fyhuser_face="ebookreader/fyhuser/face";
    public static final String URL_fyhuser_nich="ebookreader/fyhuser/nich";


    /**
     * The tel-prefixed fyhuser routes form their own set beside the plain ones above; for example
     * URL_fyhuser_telpass and URL_fyhuser_pass differ only by that prefix.
     */
    public static final String URL_fyhuser_tellogin="ebookreader/fyhuser/tellogin";
    public static final String URL_fyhuser_telpass="ebookreader/fyhuser/telpass";
    public static final String URL_fyhuser_telset="ebookreader/fyhuser/telset";
    public static final String URL_fyhuser_telbd="ebookreader/fyhuser/telbd";

    //提交用户账户信息给充值
    public static final String URL_getVipAlipayoid="ebookreader/zfbviptrade/vip";


    /***图文馒头***/
    //图文-目录
    public static final String URL_getTwMuLu="tuwen/api/lm";
    //图文新内容
    public static final String URL_newtwshare="tuwen/appfy/t";
    /**
     * Lives under the kefu prefix, the only path in this class outside ebookreader and tuwen.
     */
    public static final String URL_share="kefu/apifx/t";
    //标签获取用那种模式
    public static final String URL_getFyhSet="ebookreader/fyhtag/set";
    //新：批量获取文章内容
    public static final String URL_getFyList="tuwen/appfy/tagwz";
    //单个标签文章
    public static final String URL_getonetagwz="tuwen/appfy/onetagwz";
    //新：批量获馒头内容
    public static final String URL_getTsWz="tuwen/appfy/tswz";
    //新：更新标签
    public static final String URL_settag="ebookreader/fyhtag/usertag";
    //新：获取标签
    public static final String URL_getChannels="ebookreader/fyhtag/index";
    //随机wz
    public static final String URL_getRandomWz="tuwen/appfy/randwz";

    //广告接口
    public static final String URL_rwad="tuwen/appfy/rwad";
    //热搜t
    public static final String URL_gethot="tuwen/appfy/hot";
    //搜索
    public static final String URL_fysearch="tuwen/appfy/search";
    /**
     * Sibling of URL_fysearch in tuwen/appfy; the two differ only in the last segment, search
     * versus searchshow.
     */
    public static final String URL_fysearchxs="tuwen/appfy/searchshow";

    /**
     * Unlike its neighbours this is a full URL, because the path is appended to IP where the
     * constant is defined, so callers must not prefix it with a base address again.
     */
    public static final String URL_pdf_share=IP+"/pdfapk/.apk";

    /**
     * With tURL_uvip_choid at the end of the class, these are the three paths under
     * ebookreader/uvip.
     */
    public static final String URL_getvipoid= "ebookreader/uvip/getoid";
    public static final String URL_getBuyVipList= "ebookreader/uvip/buylog";

    /**
     * Under ebookreader/fyhqk, a different route group from the fyhqk2 path used by
     * URL_getshuinfo.
     */
    public static final String URL_qkbooklist= "ebookreader/fyhqk/qkbook";

    /**
     * Shares tuwen/apknewlog with URL_uploadinfo, URL_apklog_share and URL_tuwen_pklog_aboutus
     * further down.
     */
    public static final String URL_getUpdateInfo= "tuwen/apknewlog/gx";
    /**
     * URL_BuyVip and URL_chongzhi both sit under ebookreader/zfbtradenew, whereas
     * URL_getVipAlipayoid above uses zfbviptrade.
     */
    public static final String URL_BuyVip= "ebookreader/zfbtradenew/fyhchannel";
    /**
     * Same ebookreader/fyhch group as the recharge paths earlier, ending in buybooknew.
     */
    public static final String URL_BuyBook= "ebookreader/fyhch/buybooknew";
    public static final String URL_chongzhi= "ebookreader/zfbtradenew/chz";





    /*************************图文*******************************/


    //图文：下载
    public static final String URL_tw_down=IP+"tuwen/apizip/get";
    //图文：pdf下载
    public static final String URL_getpdf=IP+"tuwen/apipmzip/get";
    //图文：下载精品Zip
    public static final String URL_getjpzip=IP+"tuwen/appfyzip/getzip";
    //图文：获取uu客户端更新
    public static final String URL_uploadinfo="tuwen/apknewlog/tj";
    //图文：日志分享
    public static final String URL_apklog_share="tuwen/apknewlog/share";
    //app信息
    public static final String URL_appvip_info="tuwen/appvip/info2";
    //消单
    public static final String URL_appvip_xd="tuwen/appvip/xd";
    //充馒头
    public static final String URL_appvip_xdch="tuwen/appvip/xdch";
    //单个购买
    public static final String URL_appvip_buyitem="tuwen/appvip/buyitem";

    //app意见反馈
    public static final String URL_getfklist="tuwen/apkyj/yijian";
    //添加意见反馈
    public static final String URL_addfk="tuwen/apkyj/addinfo";
    //帮助页面：
    public static final String URL_tuwen_apiapp_aboutus="tuwen/apiapp/aboutus";
    //关于我们
    public static final String URL_tuwen_pklog_aboutus="tuwen/apknewlog/aboutus";
    //帮助
    public static final String URL_tuwen_apinewhelp_index="tuwen/apinewhelp/index";
    //获取评论key
    public static final String Url_getplkey="tuwen/apkpl/getkey";
    //添加评论
    public static final String URL_addcomment="tuwen/apkpl/add";
    //评论点赞
    public static final String URL_adddz="tuwen/apkpl/zan";
    //获取评论
    public static final String URL_getcomment="tuwen/apkpl/list";
    //获取点赞和评论数:
    public static final String URL_getdz_plsize="tuwen/apkpl/getwznum";
    //点赞：
    public static final String URL_wz_dz="tuwen/apkpl/wzz";
    //收藏
    public static final String URL_tuwen_apisc_del= "tuwen/apifav/del";
    /**
     * List and add complete the tuwen/apifav trio started by URL_tuwen_apisc_del; the constant
     * names say apisc while the paths say apifav.
     */
    public static final String URL_tuwen_apisc_list= "tuwen/apifav/list";
    public static final String URL_tuwen_apisc_add="tuwen/apifav/add";

    //添加足迹
    public static final String URL_apigz_read= "ebookreader/fyhgz/read";
    //获取足迹
    public static final String URL_apigz= "ebookreader/fyhgz";
    //删除足迹
    public static final String URL_apigz_del= "ebookreader/fyhgz/del";
    //添加足迹
    public static final String URL_apigz_add= "ebookreader/fyhgz/add";
    //足迹数量
    public static final String URL_apigz_num= "ebookreader/fyhgz/num";
    //广告位接口
    public static final String URL_adinfo = "tuwen/appads/get";
    //广告信息
    public static final String URL_gginfo = "tuwen/appgetad/adinfo";
    /**
     * There are two exchange routes: this one under fyhdh and URL_apidh_dh under apidh. Both end
     * in dh, so only the constant name tells them apart at a call site.
     */
    public static final String URL_apidh_num_dh = "ebookreader/fyhdh/dh";

    //获取充值规则
    public static final String URL_apijifen_rule = "ebookreader/apijifen/rule";
    //获取用户积分馒头值
    public static final String URL_apijifen_info = "ebookreader/apijifen/info";
    //每日阅读情况
    public static final String URL_apijifen_daylist = "ebookreader/apijifen/daylist";
    //获取积分
    public static final String URL_apijifen_jfget = "ebookreader/apijifen/jfget";
    //积分邀请
    public static final String URL_apijifen_jfinvite = "ebookreader/apijifen/jfinvite";
    //分享成功调用
    public static final String URL_apijifen_sharesuccess = "ebookreader/apijifen/sharesuccess";
    //新兑换
    public static final String URL_apidh_dh = "ebookreader/apidh/dh";
    /**
     * First of three paths under ebookreader/cartoon; it ends in fyhch but is distinct from the
     * ebookreader/fyhch group, even though the names overlap.
     */
    public static final String fyhch_money_cartoon = "ebookreader/cartoon/fyhch";
    public static final String set_vip = "ebookreader/cartoon/setvip";//设置vip
    public static final String cartoon_getvip = "ebookreader/cartoon/getvip";//获取vip标志


    /**
     * Its name starts with a lowercase t, unlike the URL_ constants, but it belongs with
     * URL_getvipoid and URL_getBuyVipList under ebookreader/uvip.
     */
    public static final String tURL_uvip_choid = "ebookreader/uvip/choid";//接口 订单是否支付
    /**
     * Points into tuwen/apptj, a route group that no other constant here uses.
     */
    public static final String url_wztj = "tuwen/apptj/add";//接口 文章推荐
}
