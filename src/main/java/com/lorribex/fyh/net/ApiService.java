/*
 * Declares the Retrofit endpoints the app calls. Each method maps to one relative path under a
 * shared base URL, and the ebookreader/, tuwen/, kefu/ and PMReader/ prefixes are all resolved
 * against that base. Most methods are form POSTs whose fields come from a Map the caller builds,
 * which Retrofit encodes as application/x-www-form-urlencoded and rejects if it holds a null key
 * or value. Methods returning Call<String> hand the body back as text for the caller to parse, for
 * example through CusCallBack, which reads a status and a data field. Methods returning Observable
 * send the request when subscribed and deliver parsed beans, several wrapped in HttpResponse.
 */
package com.lorribex.fyh.net;

import com.lorribex.fyh.bean.BookMuLuInfo;
import com.lorribex.fyh.bean.BookStoreHomeBean;
import com.lorribex.fyh.bean.BookStoreSortBean;
import com.lorribex.fyh.bean.Channel;
import com.lorribex.fyh.bean.DetailData;
import com.lorribex.fyh.bean.FyData;
import com.lorribex.fyh.bean.Qktype;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 接口统一管理类
 */
public interface ApiService {
    /**
     * Returns a cold Observable: nothing is sent until subscription, and each new subscriber sends
     * the request again. The list type matches CacheProviders.getSortData, which takes the bare
     * list, so the HttpResponse wrapper has to be unwrapped before the result is cached there.
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhvc/fenlei")
    Observable<HttpResponse<List<BookStoreSortBean>>> getSortData(@FieldMap Map<String, String> map);

    /**
     * Uses the same field-map pattern as getSortData. Its element type lines up with
     * CacheProviders.getHomeData, which caches the unwrapped List<BookStoreHomeBean> under a
     * DynamicKey rather than this wrapped response.
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhvc/home")
    Observable<HttpResponse<List<BookStoreHomeBean>>> getHomeData(@FieldMap Map<String, String> map);

    /**
     * Yields the nested BookStoreHomeBean.QklistBean type rather than whole home sections, so each
     * emission is a flat list of those entries inside the HttpResponse wrapper.
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhvc/randqk")
    Observable<HttpResponse<List<BookStoreHomeBean.QklistBean>>> getRandomData(@FieldMap Map<String, String> map);

    @GET
    Call<ResponseBody> getZipData(@Url String url);

    /**
     * Posts to tuwen/apknewlog/tj, beside the gx update check, share log and aboutus endpoints
     * under the same apknewlog path. The reply is plain text for the caller to inspect.
     */
    @FormUrlEncoded
    @POST("tuwen/apknewlog/tj")
    Call<String> uploadinfo(@FieldMap Map<String, String> map);


    /**
     * Searches under tuwen/appfy, separate from getScSearchResult, which queries
     * ebookreader/fyh/search. The reply is raw text, so parsing the results rests with the caller.
     */
    @FormUrlEncoded
    @POST("tuwen/appfy/search")
    Call<String> getSearchResult(@FieldMap Map<String, String> map);


    /**
     * =====详情
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhvc/typeqk")
    Call<String> getQklist(@FieldMap Map<String, String> map);

    /**
     * 获取已购期刊列表
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhvc/byqk")
    Call<String> getbyqklist(@FieldMap Map<String, String> map);


    /**
     * 详情
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhqk2/book")
    Call<String> getShuInfo(@FieldMap Map<String, String> map);

    /**
     * 加入本地书架
     */
    @FormUrlEncoded
    @POST("ebookreader/locfyh/add")
    Call<String> addLocalBook(@FieldMap Map<String, String> map);

    /**
     * 删除本地书架
     */
    @FormUrlEncoded
    @POST("ebookreader/locfyh/del")
    Call<String> delLocalBook(@FieldMap Map<String, String> map);

    /**
     * 设置本地书籍最后阅读时间
     */
    @FormUrlEncoded
    @POST("ebookreader/locfyh/qksetlast")
    Call<String> set_localqk_lastitme(@FieldMap Map<String, String> map);

    /**
     * 获取本地书籍列表
     */
    @FormUrlEncoded
    @POST("ebookreader/locfyh/qk")
    Call<String> getLocal_Qklist(@FieldMap Map<String, String> map);

    /**
     * 获取不用网络下载的 书籍
     */
    @FormUrlEncoded
    @POST("ebookreader/locfyh/book2")
    Call<String> getLocal_Booklist(@FieldMap Map<String, String> map);

    /**
     * 获取不用网络下载的 书籍
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhqk/qkbook")
    Call<String> getBookList(@FieldMap Map<String, String> map);

    /**
     * ===================订阅
     */
    @POST("ebookreader/dzz/typeqk")
    @FormUrlEncoded
    Call<String> getFlbookList(@FieldMap Map<String, String> params);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhuser/login")
    Call<String> getURL_fyhuser_login(@FieldMap Map<String, String> map);

    /**
     * 回去账号居住城市
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhuser/userinfo")
    Call<String> getURL_fyhuser_userinfo(@FieldMap Map<String, String> map);

    /**
     * 手机号注册账号
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhuser/tellogin")
    Call<String> getURL_fyhuser_tellogin(@FieldMap Map<String, String> map);

    /**
     * 手机号设置帐号
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhuser/telset")
    Call<String> getURL_fyhuser_telset(@FieldMap Map<String, String> map);

    /**
     * 手机号绑定帐号
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhuser/telbd")
    Call<String> getURL_fyhuser_telbd(@FieldMap Map<String, String> map);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhuser/pass")
    Call<String> getURL_fyhuser_pass(@FieldMap Map<String, String> map);

    /**
     * 重新设置密码
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhuser/telpass")
    Call<String> getURL_fyhuser_telpass(@FieldMap Map<String, String> map);

    /**
     * 修改昵称
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhuser/nich")
    Call<String> getURL_fyhuser_nich(@FieldMap Map<String, String> map);

    /**
     * 修改用户头像
     */
    @Multipart
    @POST("ebookreader/fyhuser/face")
    Call<String> getUR_fyhuser_face(@Part("devid") String devid,
                                    @Part("uid") String uid,
                                    @Part("devtype") String devtype,
                                    @Part("appkey") String appkey,
                                    @Part("face\"; filename=\"face.png") RequestBody file);

    /**
     * 查询版本更新信息
     */
    @FormUrlEncoded
    @POST("tuwen/apknewlog/gx")
    Call<String> getUpdateInfo(@FieldMap Map<String, String> map);

    /**
     * 提交意见1
     */
    @FormUrlEncoded
    @POST("tuwen/apkyj/yijian")
    Call<String> getURL_getfklist(@FieldMap Map<String, String> map);

    /**
     * 提交意见2
     */
    @FormUrlEncoded
    @POST("tuwen/apkyj/addinfo")
    Call<String> getURL_addfk(@FieldMap Map<String, String> map);

    /**
     * 查询VIP
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhvip/getvip")
    Call<String> getURLfyhvipGetvip(@FieldMap Map<String, String> map);

    /**
     * 获取vip 购买价格
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhvip/buy")
    Call<String> getURLfyhvipbuy(@FieldMap Map<String, String> map);


    /**
     * 查询用户VIP到期时间
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhvip/getoid")
    Call<String> getURLFyhvipGetoid(@FieldMap Map<String, String> map);

    /**
     * 微信确认充值缊结果
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhvip/qklist")
    Call<String> getURL_fyhvip_qklist(@FieldMap Map<String, String> map);

    /**
     * 微信确认充值缊结果
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhvip/buylist")
    Call<String> getURL_fyhvip_buylist(@FieldMap Map<String, String> map);

    /**
     * 查询购买缊记录 根据vid
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhvip/buylistnum")
    Call<String> getURL_fyhvip_buylistnum(@FieldMap Map<String, String> map);

    /**
     * 获取充值列表
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhvip/list")
    Call<String> getURL_fyhvip_list(@FieldMap Map<String, String> map);

    /**
     * 获取支付方式列表
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhvip/paylist")
    Call<String> getURL_fyhvip_paylist(@FieldMap Map<String, String> map);

    /**
     * 分享成功
     */
    @FormUrlEncoded
    @POST("ebookreader/apijifen/sharesuccess")
    Call<String> getURL_apijifen_sharesuccess(@FieldMap Map<String, String> map);

    /**
     * 规则说明
     */
    @FormUrlEncoded
    @POST("ebookreader/apijifen/rule")
    Call<String> getURL_apijifen_rulet(@FieldMap Map<String, String> map);

    /**
     * 分享成功后
     */
    @FormUrlEncoded
    @POST("ebookreader/apijifen/jfget")
    Call<String> getURL_apijifen_jfget(@FieldMap Map<String, String> map);

    /**
     * 查询用户个人信息
     */
    @FormUrlEncoded
    @POST("ebookreader/apijifen/info")
    Call<String> getURL_apijifen_info(@FieldMap Map<String, String> map);

    /**
     * 领取每日积分
     */
    @FormUrlEncoded
    @POST("ebookreader/apijifen/jfinvite")
    Call<String> getURL_apijifen_jfinvite(@FieldMap Map<String, String> map);

    /**
     * 领取每日列表
     */
    @FormUrlEncoded
    @POST("ebookreader/apijifen/daylist")
    Call<String> getURL_apijifen_daylist(@FieldMap Map<String, String> map);

    /**
     * 分享记录
     */
    @FormUrlEncoded
    @POST("tuwen/apknewlog/share")
    Call<String> getURL_apkLog_share(@FieldMap Map<String, String> map);

    /**
     * ----------------------------------------VIP
     */

    /**
     * VIP信息
     */
    @FormUrlEncoded
    @POST("tuwen/appvip/info2")
    Call<String> getURL_appvip_info(@FieldMap Map<String, String> map);

    /**
     * APP限定免费书屋
     */
    @FormUrlEncoded
    @POST("tuwen/appvip/xd")
    Call<String> getURL_appvip_xd(@FieldMap Map<String, String> map);

    /**
     * 检查限定书屋免费是否可以领取
     */
    @FormUrlEncoded
    @POST("tuwen/appvip/xdch")
    Call<String> getURL_appvip_xdch(@FieldMap Map<String, String> map);

    /**
     * 购买VIP项目
     */
    @FormUrlEncoded
    @POST("tuwen/appvip/buyitem")
    Call<String> getURL_appvip_buyitem(@FieldMap Map<String, String> map);

    /**
     * ------------------------------------------------------返回================
     */

    /**
     * 缊列表
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhhdlog/price")
    Call<String> getURL_dlog_price(@FieldMap Map<String, String> map);


    /**
     * 确认充值缊结果
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhhdlog/rechargeok")
    Call<String> getURL_dlog_rechargeok(@FieldMap Map<String, String> map);

    /**
     * -------------------------------------- 蓝加
     */

    /**
     * 登录蓝色账号
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhuser/usrlogin")
    Call<String> getUser_login(@FieldMap Map<String, String> map);

    /**
     * 注册蓝色账号
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhuser/reg")
    Call<String> getUser_reg(@FieldMap Map<String, String> map);


    /**
     * ====================================广告
     */
    @FormUrlEncoded
    @POST("tuwen/appgetad/adinfo")
    Call<String> getAdinfo(@FieldMap Map<String, String> map);

    /**
     * Posts to the same adinfo path as getAdinfo with the same kind of field map. Only the return
     * type differs: this gives an Observable of the raw text for RxJava chains instead of a Call
     * that must be enqueued or executed.
     */
    @FormUrlEncoded
    @POST("tuwen/appgetad/adinfo")
    Observable<String> getGGinfo(@FieldMap Map<String, String> map);



    /*================================================ 推荐
     */

    /**
     * 列出频道
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhtag/index")
    Observable<HttpResponse<List<Channel>>> getChannels(@FieldMap Map<String, String> map);

    /**
     * 设置订阅频道（已有的删除，在添加新的）
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhtag/usertag")
    Observable<String> setChannels(@FieldMap Map<String, String> map);

    /**
     * 设置订阅频道
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhtag/usertag")
    Call<String> SetFyTag(@FieldMap Map<String, String> map);

    /**
     * 获取用户所关注的频道
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhtag/apptag")
    Call<String> getFyTag(@FieldMap Map<String, String> map);

    /**
     * Third endpoint in the fyhtag group, alongside usertag (posted by setChannels and SetFyTag)
     * and apptag (posted by getFyTag). The reply comes back unparsed.
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhtag/set")
    Call<String> getFyhSetData(@FieldMap Map<String, String> map);

    /**
     * 频道详情
     */
    @FormUrlEncoded
    @POST("tuwen/appfy/tagwz")
    Call<String> getFyData(@FieldMap Map<String, String> map);

    /**
     * Works like getRandomData but for FyData items parsed inside HttpResponse. Every subscription
     * posts the form again.
     */
    @FormUrlEncoded
    @POST("tuwen/appfy/randwz")
    Observable<HttpResponse<List<FyData>>> getRandomWz(@FieldMap Map<String, String> map);

    /**
     * Shares FyData as its element type with getRandomWz, so the same list model can hold either
     * result; only the path rwad differs.
     */
    @FormUrlEncoded
    @POST("tuwen/appfy/rwad")
    Observable<HttpResponse<List<FyData>>> getURL_rwad(@FieldMap Map<String, String> map);

    /**
     * 返回推荐频道对象+对应的推荐数据
     */
    @FormUrlEncoded
    @POST("tuwen/appfy/onetagwz")
    Observable<HttpResponse<List<DetailData>>> getChannelDetails(@FieldMap Map<String, String> map);

    /**
     * 获取单条资讯
     */
    @FormUrlEncoded
    @POST("tuwen/appfy/tswz")
    Observable<HttpResponse<DetailData>> getTsWz(@FieldMap Map<String, String> map);

    /**
     * 采集上传
     */
    @FormUrlEncoded
    @POST("tuwen/apptj/add")
    Call<String> wztj(@FieldMap Map<String, String> map);

    /**
     * 获取点赞评论数
     */
    @FormUrlEncoded
    @POST("tuwen/apkpl/getwznum")
    Call<String> getDz_plsize(@FieldMap Map<String, String> map);

    /**
     * 评论点赞
     */
    @FormUrlEncoded
    @POST("tuwen/apkpl/wzz")
    Call<String> wz_dz(@FieldMap Map<String, String> map);

    /**
     * 获取点赞评论key
     */
    @FormUrlEncoded
    @POST("tuwen/apkpl/getkey")
    Call<String> getPlKey(@FieldMap Map<String, String> map);

    /**
     * 获取评论
     */
    @FormUrlEncoded
    @POST("tuwen/apkpl/list")
    Call<String> getComment(@FieldMap Map<String, String> map);

    /**
     * Posts a new comment to tuwen/apkpl/add, the same apkpl path group as getComment, getPlKey,
     * wz_dz and dzComment. Success is known only from the parsed reply text.
     */
    @FormUrlEncoded
    @POST("tuwen/apkpl/add")
    Call<String> addComment(@FieldMap Map<String, String> map);

    /**
     * 查询搜索框默认搜索内容
     */
    @FormUrlEncoded
    @POST("tuwen/appfy/searchshow")
    Call<String> getDefaultSearch(@FieldMap Map<String, String> map);

    /**
     * app反馈
     */
    @FormUrlEncoded
    @POST("tuwen/apinewhelp/index")
    Call<String> getURLAapinewhelpIndex(@FieldMap Map<String, String> map);

    /**
     * 关于我们
     */
    @FormUrlEncoded
    @POST("tuwen/apknewlog/aboutus")
    Call<String> getURLTuwenAboutus(@FieldMap Map<String, String> map);

    @POST("tuwen/apiapp/aboutus")
    Call<String> getURLTuwenAboutus();

    /**
     * 获取图文目录
     */
    @FormUrlEncoded
    @POST("tuwen/api/lm")
    Call<String> getTwMuLu(@FieldMap Map<String, String> map);

    /**
     * 分享连接
     */
    @GET("kefu/apifx/t")
    Call<String> getTwShareUrl(@Query("bookno") String bookno,
                               @Query("wzid") String wzid,
                               @Query("devtype") String devtype,
                               @Query("color") String color);

    /**
     * Java overload of the GET getTwShareUrl above, on the same kefu/apifx/t path. Here the values
     * travel as form fields from the map instead of as four query parameters, so the server
     * receives them in the body.
     */
    @FormUrlEncoded
    @POST("kefu/apifx/t")
    Call<String> getTwShareUrl(@FieldMap Map<String, String> map);


    /**
     * Each argument becomes a query parameter. Retrofit omits any parameter whose value is null,
     * so passing null for uid drops it from the URL rather than sending an empty value.
     */
    @GET("tuwen/appfy/t")
    Call<String> getShareUrl(@Query("devtype") String devtype,
                             @Query("appkey") String appkey,
                             @Query("keyid") String keyid,
                             @Query("devid") String devid,
                             @Query("uid") String uid,
                             @Query("tjurl") String tjurl);

    /**
     * 漫画频道
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhvc/fenleitype")
    Observable<HttpResponse<List<Qktype>>> getFlList(@FieldMap Map<String, String> map);

    /**
     * 创建漫画收藏
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhgz/add")
    Call<String> getURLApigzAdd(@FieldMap Map<String, String> map);

    /**
     * 删除漫画收藏
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhgz/del")
    Call<String> getURLApigzDel(@FieldMap Map<String, String> map);

    /**
     * 查询用户是否收藏
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhgz/num")
    Call<String> getURLApigzNum(@FieldMap Map<String, String> map);

    /**
     * 标记已读
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhgz/read")
    Call<String> getURLApigzRead(@FieldMap Map<String, String> map);

    /**
     * 获取用户收藏
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhgz")
    Call<String> getURLApigz(@FieldMap Map<String, String> map);


    /**
     * 创建书屋收藏
     */
    @FormUrlEncoded
    @POST("tuwen/apifav/add")
    Call<String> getURLApiscAdd(@FieldMap Map<String, String> map);

    /**
     * 删除书屋收藏
     */
    @FormUrlEncoded
    @POST("tuwen/apifav/del")
    Call<String> getURLApiscDle(@FieldMap Map<String, String> map);

    /**
     * 获取用户书屋收藏
     */
    @FormUrlEncoded
    @POST("tuwen/apifav/list")
    Call<String> getURLApiscList(@FieldMap Map<String, String> map);

    /**
     * 购买vip记录
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhch/list")
    Call<String> getURL_fyhch_list(@FieldMap Map<String, String> map);

    /**
     * 获取购买书籍下载地址
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhch/price")
    Call<String> getURL_fyhch_price(@FieldMap Map<String, String> map);

    /**
     * 获取购买书籍扣款的星币
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhch/money")
    Call<String> getURL_fyhch_money(@FieldMap Map<String, String> map);

    /**
     * 点击购买后端查询
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhch/getoid")
    Call<String> getURL_fyhch_getoid(@FieldMap Map<String, String> map);

    /**
     * =================================图文
     */

    /**
     * 获取pdf
     * PMReader/amfphp/services/root/{bookno}/pdf.plist
     */
    @GET("PMReader/amfphp/services/root/{bookno}/pdf.plist")
    Call<String> getPdfMuLu(@Path("bookno") String bookno);

    /**
     * 通过字符查询全部作品
     */
    @FormUrlEncoded
    @POST("ebookreader/fyh/search")
    Call<String> getScSearchResult(@FieldMap Map<String, String> map);

    /**
     * 热门排行接口
     */
    @FormUrlEncoded
    @POST("tuwen/appfy/hot")
    Call<String> getRm(@FieldMap Map<String, String> map);

    /**
     * Supplies default search text for the ebookreader/fyh side, the counterpart of
     * getDefaultSearch, which posts to tuwen/appfy/searchshow.
     */
    @FormUrlEncoded
    @POST("ebookreader/fyh/sword")
    Call<String> getScDefaultWord(@FieldMap Map<String, String> map);

    /**
     * One of the three ebookreader/cartoon endpoints, with setVip and fyhch_cartoon. They are
     * separate from the fyhvip and uvip VIP paths.
     */
    @FormUrlEncoded
    @POST("ebookreader/cartoon/getvip")
    Call<String> getCartoonVip(@FieldMap Map<String, String> map);

    /**
     * Posts to ebookreader/cartoon/setvip. As with the other Call<String> methods, nothing is sent
     * until the returned Call is executed or enqueued, and a Call runs only once unless cloned.
     */
    @FormUrlEncoded
    @POST("ebookreader/cartoon/setvip")
    Call<String> setVip(@FieldMap Map<String, String> map);


    /**
     * 以 @Query 方式传递动态参数
     */
    @GET("tuwen/appads/get")
    Observable<String> getAdInfo(@Query("appkey") String appkey,
                                 @Query("devid") String devid,
                                 @Query("uid") String uid,
                                 @Query("devtype") String devtype,
                                 @Query("position") String position,
                                 @Query("isbuy") String isbuy,
                                 @Query("city") String city);


    /**
     * Posts to ebookreader/apidh/dh. getApidhNumDh below uses the same dh action under fyhdh, so
     * the two differ only by path prefix and the fields the caller supplies.
     */
    @FormUrlEncoded
    @POST("ebookreader/apidh/dh")
    Call<String> getApidhDh(@FieldMap Map<String, String> map);

    /**
     * Form POST to ebookreader/fyhdh/dh, sibling of getApidhDh; its reply is returned unparsed.
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhdh/dh")
    Call<String> getApidhNumDh(@FieldMap Map<String, String> map);

    /**
     * Calls the cartoon group's fyhch action, which is separate from the ebookreader/fyhch list,
     * price, money and getoid endpoints above.
     */
    @FormUrlEncoded
    @POST("ebookreader/cartoon/fyhch")
    Call<String> fyhch_cartoon(@FieldMap Map<String, String> map);


    /**
     * 阿里play 获取 购买id
     */
    @FormUrlEncoded
    @POST("ebookreader/zfbviptrade/vip")
    Observable<String> getAlipayVipoid(@FieldMap Map<String, String> map);

    /**
     * 获取 VIP 购买id
     */
    @FormUrlEncoded
    @POST("ebookreader/uvip/getoid")
    Observable<String> getVipoid(@FieldMap Map<String, String> map);

    /**
     * 获取充值购买id
     */
    @FormUrlEncoded
    @POST("ebookreader/uvip/choid")
    Call<String> getURL_uvip_choid(@FieldMap Map<String, String> map);

    /**
     * 阿里play 获取 购买id  缊
     */
    @FormUrlEncoded
    @POST("ebookreader/zfbtradenew/fyhchannel")
    Call<String> buyVip(@FieldMap Map<String, String> map);

    /**
     * 阿里play 获取 购买id缊
     */
    @FormUrlEncoded
    @POST("ebookreader/zfbtradenew/chz")
    Call<String> chongzhi(@FieldMap Map<String, String> map);

    /**
     * 购买缊图书
     */
    @FormUrlEncoded
    @POST("ebookreader/fyhch/buybooknew")
    Call<String> buyBook(@FieldMap Map<String, String> map);


    /**
     * 获取图文目录
     */
    @FormUrlEncoded
    @POST("tuwen/api/lm")
    Observable<BookMuLuInfo> getNewTwMuLu(@FieldMap Map<String, String> map);

    /**
     * Posts to ebookreader/fyh/indextype, in the same ebookreader/fyh group as the search and
     * default-word endpoints. The raw reply is parsed by the caller.
     */
    @FormUrlEncoded
    @POST("ebookreader/fyh/indextype")
    Call<String> getPhQklist(@FieldMap Map<String, String> map);

    /**
     * 图册评论点赞
     */
    @FormUrlEncoded
    @POST("tuwen/apkpl/zan")
    Call<String> dzComment(@FieldMap Map<String, String> map);
}
