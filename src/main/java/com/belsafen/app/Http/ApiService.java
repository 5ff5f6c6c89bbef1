/*
 * Declares the app's REST calls for Retrofit, which turns each method into an HTTP request that
 * runs when the returned RxJava Observable is subscribed. It covers sign-in and accounts, pets,
 * articles and pet diaries with their comments, likes and collections, follow and fan lists, the
 * gallery, the wallet, settings, and common lookups such as location, weather and app version.
 * Most reads are GETs that pass one string as the "param" query value. Writes are POSTs whose
 * RequestBody the caller builds beforehand. Almost every reply is unwrapped from HttpResult, and
 * paged lists add a HttpResultWithPage layer inside it.
 */
package com.belsafen.app.Http;

import com.belsafen.app.Entity.AccountInfoBean;
import com.belsafen.app.Entity.BindAuthBean;
import com.belsafen.app.Entity.CloudGalleryBean;
import com.belsafen.app.Entity.FansListBean;
import com.belsafen.app.Entity.FollowListBean;
import com.belsafen.app.Entity.FriendsBean;
import com.belsafen.app.Entity.InvertFrientBean;
import com.belsafen.app.Entity.LikeListBean;
import com.belsafen.app.Entity.LocationBean;
import com.belsafen.app.Entity.NewsBean;
import com.belsafen.app.Entity.NewsCommentListBean;
import com.belsafen.app.Entity.NewsDetailBean;
import com.belsafen.app.Entity.PetBean;
import com.belsafen.app.Entity.PetInfoBean;
import com.belsafen.app.Entity.Photo;
import com.belsafen.app.Entity.RankBean;
import com.belsafen.app.Entity.RecordDetailBean;
import com.belsafen.app.Entity.TradeDetailBean;
import com.belsafen.app.Entity.UploadImageInfo;
import com.belsafen.app.Entity.UserBean;
import com.belsafen.app.Entity.UserInfoBean;
import com.belsafen.app.Entity.UserStatisticalBean;
import com.belsafen.app.Entity.VersionBean;
import com.belsafen.app.Entity.WMCountBean;
import com.belsafen.app.Entity.WeatherBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService{

    /**登录*/
    @POST("/api/auth/login")
    Observable<HttpResult<UserBean>> login(@Body RequestBody body);

    /**获取验证码*/
    @POST("/api/sms/securityCode")
    Observable<HttpResult> getCheckCode(@Body RequestBody body);

    /**注册*/
    @POST("/api/auth/regist")
    Observable<HttpResult> regist(@Body RequestBody body);

    /**忘记密码*/
    @POST("/api/auth/passwd")
    Observable<HttpResult> forgetPwd(@Body RequestBody body);

    /**获取个人信息*/
    @GET("/api/user/search")
    Observable<HttpResult<UserInfoBean>> getUserInfo(@Query("param") String cryptUserID);

    /**更新用户信息*/
    @POST("/api/user/update")
    Observable<HttpResult> updateUserInfo(@Body RequestBody body);

    /**
     * 图片上传
     */
    @POST
    Observable<HttpResult<UploadImageInfo>> uploadImage(@Url String url,@Header("deviceType")String type,
                                                        @Header("Referer")String referer, @Body RequestBody body);

    /**
     * 多文件上传
     */
    @POST
    Observable<HttpResult<ArrayList<UploadImageInfo>>> uploadMultiImages(@Url String url, @Header("deviceType")String type,
                                                                         @Header("Referer")String referer,@Body RequestBody body);

    /**创建宠物*/
    @POST("/api/pet/add")
    Observable<HttpResult> addPetInfo(@Body RequestBody body);

    /**更新宠物信息*/
    @POST("/api/pet/update")
    Observable<HttpResult> updatePetInfo(@Body RequestBody body);

    /**获取宠物详情*/
    @GET("/api/pet/info")
    Observable<HttpResult<PetInfoBean>> getPetInfo(@Query("param") String cryptPetId);

    /**获取宠物LIST*/
    @GET("/api/pet/all")
    Observable<HttpResult<HttpResultWithPage<PetBean>>> getPetList(@Query("param") String cryptUserId);
    /**
     * Same path and reply type as getPetList; the two differ only in the name of their parameter.
     * Either one sends its string as the "param" query value and gets back the same paged PetBean
     * list. Retrofit URL-encodes query values, so callers pass the string unencoded.
     */
    @GET("/api/pet/all")
    Observable<HttpResult<HttpResultWithPage<PetBean>>> petList(@Query("param") String param);


    /**获取账户信息*/
    @GET("/api/account")
    Observable<HttpResult<AccountInfoBean>> getAcountInfo();

    /**绑定账户*/
    @POST("/api/account/bindPay")
    Observable<HttpResult> bindPay(@Body RequestBody info);

    /**提现 */
    @POST("/api/account/withdraw")
    Observable<HttpResult> withDraw(@Body RequestBody info);

    /**获取交易详情*/
    @GET("/api/account/tradeDetail")
    Observable<HttpResult<TradeDetailBean>> getTradeDetail(@Query("param") String cryptUserId);

    /**获取奶糖和水滴接口*/
    @GET("/api/account/wmCount")
    Observable<WMCountBean> getWMCount();

    /**获取绑定第三方信息*/
    @GET("/api/auth/thirdpartyList")
    Observable<HttpResult> bindList(@Query("param") String info);

    /**
     * Same path as bindList, but this method sends no query and maps the reply's payload onto
     * BindAuthBean. bindList passes a "param" value and returns an untyped HttpResult. Because
     * both hit the same endpoint, the method a caller picks decides whether it gets typed data
     * back.
     */
    @GET("/api/auth/thirdpartyList")
    Observable<HttpResult<BindAuthBean>> getAuthList();

    /**绑定第三方接口*/
    @POST("/api/auth/thirdparty")
    Observable<HttpResult> bindoAuth(@Body RequestBody info);

    /**解绑第三方接口*/
    @POST("/api/auth/unbindThirdParty")
    Observable<HttpResult> unBindOAuth(@Body RequestBody info);

    /**文章列表*/
    @GET("/api/article/list")
    Observable<HttpResult<HttpResultWithPage<NewsBean>>> getNewsList(@Query("param") String channelId);

    /**文章点赞*/
    @POST("/api/article/praise")
    Observable<HttpResult> newsLike(@Body RequestBody info);

    /**文章收藏*/
    @POST("api/article/collect")
    Observable<HttpResult> newsCollect(@Body RequestBody info);

    /**文章评论列表*/
    @GET("/api/article/commentList")
    Observable<HttpResult<HttpResultWithPage<NewsCommentListBean>>> getNewsCommentList(@Query("param") String cryptArticleId);

    /**文章评论*/
    @POST("/api/article/comment")
    Observable<HttpResult> newsComment(@Body RequestBody param);

    /**文章详情*/
    @GET("/api/article/detail")
    Observable<HttpResult<NewsDetailBean>> getNewsDetail(@Query("param") String cryptArticleId);

    /**宠物日记列表*/
    @GET("/api/diary/list")
    Observable<HttpResult<HttpResultWithPage<NoteBean>>> getNoteList(@Query("param") String param);

    /**
     * 判断是否已认证
     * */
    @GET("/api/diary/eligibility")
    Observable<HttpResult<HashMap<String,Integer>>> getEligibility();

    /**宠物日记收藏*/
    @POST("/api/diary/collect")
    Observable<HttpResult> noteCollect(@Body RequestBody param);

    /**宠物日记评论获取评论列表*/
    @GET("/api/diary/commentList")
    Observable<HttpResult<HttpResultWithPage<NewsCommentListBean>>> getNoteCommentList(@Query("param") String param);

    /**宠物日记评论*/
    @POST("/api/diary/comment")
    Observable<HttpResult> commentNote(@Body RequestBody param);

    /**宠物日记详情*/
    @GET("/api/diary/info")
    Observable<HttpResult<NoteBean>> getDiaryInfo(@Query("param") String param);

    /**宠物日记点赞*/
    @POST("/api/diary/praise")
    Observable<HttpResult> noteLike(@Body RequestBody param);

    /**个人中心小黑板建议槽*/
    @POST("/api/user/feedback")
    Observable<HttpResult> feedBack(@Body RequestBody info);

    /**获取推荐关注*/
    @GET("/api/user/recomendList")
    Observable<HttpResult<ArrayList<FriendsBean>>> getRecommandFriends();

    /**关注*/
    @POST("/api/user/attent")
    Observable<HttpResult> followFriend(@Body RequestBody info);

    /**取关*/
    @POST("/api/user/unattent")
    Observable<HttpResult> unFollowFriend(@Body RequestBody info);

    /**获得关注列表**/
    @GET("/api/user/attentList")
    Observable<HttpResult<HttpResultWithPage<FollowListBean>>> getFollowList(@Query("param") String cryptUserId);

    /**获得粉丝列表**/
    @GET("/api/user/fansList")
    Observable<HttpResult<HttpResultWithPage<FansListBean>>> getFansLit(@Query("param") String cryptUserId);

    /**
     * The argument, named page, is sent unchanged as the "param" query value, not as a separate
     * page parameter. The reply is one page of InvertFrientBean entries, wrapped in
     * HttpResultWithPage inside HttpResult.
     */
    @GET("/api/user/recommend")
    Observable<HttpResult<HttpResultWithPage<InvertFrientBean>>> getInvertList(@Query("param") String page);

    /**获得点赞列表*/
    @GET("/api/user/pariseList")
    Observable<HttpResult<HttpResultWithPage<LikeListBean>>> getLikeList(@Query("param") String param);

    /**查询关注关系*/
    @GET("/api/user/relation")
    Observable<HttpResult<HashMap<String,Integer>>> isAttention(@Body RequestBody cryptUserId);/*将用户id加密*/

    /**
     * Overload of the isAttention above, with the same path and reply type. This one puts the id
     * string in the "param" query, while the other passes a RequestBody. Both return a map from
     * string keys to integer values, and callers read the relation from that map by key.
     */
    @GET("/api/user/relation")
    Observable<HttpResult<HashMap<String,Integer>>> isAttention(@Query("param") String cryptUserId);

    /**宠物记分页*/
    @GET("/api/gallery/photos")
    Observable<HttpResult<HttpResultWithPage<Photo>>> getGalleryOfDate(@Query("param") String cryptUserId);

    /**获取某个用户的云图库图片信息*/
    @GET("/api/gallery/cloud")
    Observable<HttpResult<HttpResultWithPage<CloudGalleryBean>>> getCloudGalleryDetail(@Query("param") String param);

    /**删除相片*/
    @POST("/api/gallery/deletePhoto")
    Observable<HttpResult> delPhoto(@Body RequestBody info);

    /**举报媒体*/
    @POST("/api/game/complain")
    Observable<HttpResult> complain(@Body RequestBody param);

    /**创建宠物日记**/
    @POST("/api/diary/create")
    Observable<HttpResult> createNote(@Body RequestBody body);

    /**获取可视主页统计结果*/
    @GET("/api/user/statistical")
    Observable<HttpResult<UserStatisticalBean>> getStatiscal(@Query("param") String param);

    /**修改密码*/
    @POST("/api/user/resetPassword")
    Observable<HttpResult> changePwd(@Body RequestBody info);

    /**居家排行榜*/
    @GET("/api/game/rank")
    Observable<HttpResult<HttpResultWithPage<RankBean>>> rankList(@Query("param") String param);

    /**
     * 修改手机号
     */
    @POST("/api/user/updateMobile")
    Observable<HttpResult> changePhone(@Body RequestBody info);

    /**获取消息系统配置*/
    @GET("/api/user/config")
    Observable<HttpResult<HashMap<String,String>>> getMessageSetting();

    /**修改消息系统设置*/
    @POST("/api/user/setConfig")
    Observable<HttpResult> setMessageSetting(@Body RequestBody param);

    /**提现信息*/
    @GET("/api/account/wmInfo")
    Observable<HttpResult<HashMap<String, String>>> getWithDrawInfo();

    /**交易记录信息*/
    @GET("/api/account/balanceLog")
    Observable<HttpResult<HttpResultWithPage<RecordDetailBean>>> getRecordDetail(@Query("param") String param);

    /**
     * 获取未读消息数量,不返回具体消息内容
     */
    @GET("/api/message/unread")
    Observable<HttpResult<String>> getUnreadMessage(@Query("param") String param);

    /**居家娱乐酒店获取定位地市id*/
    @GET("/api/common/locate")
    Observable<HttpResult<LocationBean>> getLocate(@Query("param") String param);

    /**居家喜乐获取天气*/
    @GET("/api/common/forecast")
    Observable<HttpResult<WeatherBean>> getWeatherInfo(@Query("param") String param);

    /**
     * app版本信息获取
     */
    @GET("/api/common/version")
    Observable<HttpResult<VersionBean>> getVersion(@Query("param") String param);

    /**
     * 用户晒图分享
     */
    @GET("/api/user/share")
    Observable<HttpResult<String>> getShareData(@Query("param") String param);
}
