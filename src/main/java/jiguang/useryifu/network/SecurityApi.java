/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Each method pairs an HTTP
 * verb and URL template with typed parameters, and Retrofit builds the implementation. A method
 * call returns a Call that sends nothing until execute() or enqueue() runs, and each Call can run
 * only once, so use clone() to repeat a request. Responses are mostly wrapped in HttpResult with
 * the payload type as its generic argument; a few methods return a data class directly. Request
 * bodies are a mix of Gson JsonObject and fastjson JSONObject or JSONArray, and each one is handed
 * to whatever converter the Retrofit instance was built with. Paths that begin with a slash
 * resolve from the host root and drop any path in the base URL, while paths without one are
 * appended to the base URL's path, so both groups share one host only when the base URL has no
 * extra path segment.
 */
package jiguang.useryifu.network;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;

import java.util.List;

import jiguang.useryifu.data.AliPayInfo;
import jiguang.useryifu.data.CallPhone;
import jiguang.useryifu.data.CommentVideo;
import jiguang.useryifu.data.Download;
import jiguang.useryifu.data.Envelope;
import jiguang.useryifu.data.FileMsg;
import jiguang.useryifu.data.Friends;
import jiguang.useryifu.data.GroupInfo;
import jiguang.useryifu.data.Head;
import jiguang.useryifu.data.HttpRp;
import jiguang.useryifu.data.Isqiang;
import jiguang.useryifu.data.Label;
import jiguang.useryifu.data.MasterUser;
import jiguang.useryifu.data.Order;
import jiguang.useryifu.data.PGYdOWN;
import jiguang.useryifu.data.Pic;
import jiguang.useryifu.data.Record;
import jiguang.useryifu.data.RedPack;
import jiguang.useryifu.data.RenzhengResult;
import jiguang.useryifu.data.Report;
import jiguang.useryifu.data.Room;
import jiguang.useryifu.data.RpInfo;
import jiguang.useryifu.data.ShortVideo;
import jiguang.useryifu.data.Testp;
import jiguang.useryifu.data.User;
import jiguang.useryifu.data.UserInfo;
import jiguang.useryifu.data.Version;
import jiguang.useryifu.data.VideoLike;
import jiguang.useryifu.data.WordsResult;
import jiguang.useryifu.network.callback.HttpResult;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 网络请求接口。
 */

public interface SecurityApi {
    //手机号或微信号模糊搜索
    @GET("/api/ChatWithApi/getUserNameOrPhone/{sou}")
    Call<HttpResult<List<User>>> getUserNameOrPhone(@Path("sou") String sou);

    //查询微信好友列表
    @GET("/api/ChatWithApi/usersList")
    Call<HttpResult<List<Friends>>> usersList(@Query("page") int page,@Query("limit") int limit,@Query("wechatId") String wechatId);

    //留言
    @POST("/api/liveApis/save")
    Call<HttpResult<Room>> save(@Body JsonObject t);

    @GET("/api/liveApis/del/{id}")
    Call<HttpResult> del(@Path("id") String id);

//    发软件升级
    @POST("apiv2/app/check")
    Call<HttpResult<PGYdOWN>> PGYcheck(@Query("_api_key") String apikey, @Query("appKey") String appkey);


    /*----------------------------------  wechat ----------------------------------*/
    //头像
    @POST("/api/ChatWithApi/touxiang")
    Call<HttpResult<Head>> touxiang(@Body JSONArray t);

    //查询用户标签
    @POST("/api/PersonalApi/WeChatUserByIdLabel/{id}")
    Call<HttpResult<List<Label>>> WeChatUserByIdLabel(@Path("id") String id);

    //查询用户信息
    @GET("/api/register/UserByID/{id}")
    Call<HttpResult<User>> userByID(@Path("id") String id);

    //刷最近转发上传图片
    @POST("/api/PersonalApi/LikeMe")
    Call<HttpResult> likeme(@Body JsonObject t);

    //    添加群聊接口
    @POST("/api/ChatWithApi/SaveGroup")
    Call<HttpResult> SaveGroup(@Body JsonObject t);

    //    添加群聊接口（快聊）
    @POST("/api/ChatWithApi/SaveGroup")
    Call<HttpResult> SaveGroupfast(@Body JSONObject t);

    //    修改群聊信息
    @POST("/api/ChatWithApi/UpdateGroupInfo")
    Call<HttpResult> UpdateGroupInfo(@Body JsonObject t);

    //    修改用户信息
    @POST("/api/register/updUser")
    Call<HttpResult<User>> updUser(@Body JsonObject t);

    //    忘记密码
    @POST("/api/register/forgetPassWord")
    Call<HttpResult<User>> updPhone(@Body JsonObject t);

    //    查询手机号
    @POST("/api/register/selectPhone/{phone}")
    Call<HttpResult> selectPhone(@Path("phone") String phone);

    //    校验验证码
    @GET("/api/register/codevoid")
    Call<HttpResult> codevoid(@Query("Code")String code,@Query("phone") String phone);

    //    发红包
    @POST("/api/ChatWithApi/sendRedPack")
    Call<HttpResult<RedPack>> sendRedPack(@Body JsonObject t);

    //    抢红包
    @POST("/api/ChatWithApi/robRedPack")
    Call<HttpRp> robRedPack(@Body JsonObject t);

    //    通过群ID群信息
    @GET("/api/ChatWithApi/GroupByGid/{GId}")
    Call<HttpResult<GroupInfo>> GroupByGid(@Path("GId") Long GId);

    //    批量添加群成员
    @POST("/api/ChatWithApi/groupMembers")
    Call<HttpResult> groupMembers(@Body JSONArray jsonArray);

    //    添加群成员信息
    @POST("/api/ChatWithApi/addMembers")
    Call<HttpResult> addMembers(@Body JsonObject t);

    //    通过密令查红包信息
    @GET("/api/ChatWithApi/getRedInfoById/{id}")
    Call<RpInfo> getRedInfoById(@Path("id") String id);

    //    通过密令转发聊天记录信息
    @GET("/api/ChatWithApi/getRedInfoBywechatId/{id}/{wechatId}")
    Call<HttpResult<Isqiang>> getRedInfoBywechatId(@Path("id") String id, @Path("wechatId") String wechatId);

    //    微信转微信发红包
    @POST("/api/ChatWithApi/getWechatToWechatRedPackAge")
    Call<HttpResult<RedPack>> getWechatToWechatRedPackAge(@Body JsonObject t);

    //    微信转微信抢红包
    @GET("/api/ChatWithApi/UpdWechatToWechatRedPackAge/{redId}/{bwechatId}")
    Call<HttpResult<RedPack>> UpdWechatToWechatRedPackAge(@Path("redId") String redId, @Path("bwechatId") String bwechatId);

    //    查询微信转微信红包是否被领取
    @GET("/api/ChatWithApi/infoWechatToWechatRedPackAge/{redId}")
    Call<HttpResult<Isqiang>> infoWechatToWechatRedPackAge(@Path("redId") String redId);

    //    查询微信转微信抢红包记录
    @GET("/api/ChatWithApi/infoByWechatToWechatRedPackAge/{redId}")
    Call<HttpResult<Envelope>> infoByWechatToWechatRedPackAge(@Path("redId") String redId);


    //信息反馈
    @POST("/api/YWechatApi/AddFeedback")
    Call<HttpResult> AddFeedback(@Body JsonObject t);

    //投诉举报
    @POST("/api/YWechatApi/AddReport")
    Call<HttpResult> AddReport(@Body JsonObject post);

    //获取投诉举报
    @GET("/api/YWechatApi/getReport")
    Call<Report> getReport();

    //最近转发查询
    @FormUrlEncoded
    @POST("/api/PersonalApi/MyRelease")
    Call<Testp> picture(@Field("limit") int limit,@Field("page") int page,@Field("wechatId") String wechatId);

    //H5支付签名
    @POST("/api/Pay/signH5")
    Call<Order> signH5(@Body JsonObject t);

    //获取支付宝用户ID
    @GET("/api/AlipayTradeAppPay/AliUserId/{auth_code}")
    Call<AliPayInfo> AliUserId(@Path("auth_code") String number);

    //支付宝APP支付
    @POST("/api/AlipayTradeAppPay/tradeAppPay")
    Call<HttpResult> tradeAppPay(@Query("id") String id, @Query("totalFee") String totalFee);

    //支付宝扫码充值
    @GET("/api/PayApi/wechatSymbol/{id}/{money}")
    Call<HttpResult> wechatSymbol(@Path("id") String id,@Path("money") String money);

    //查询余额充值记录
    @GET("/api/PayApi/recharge/{id}/{lastId}")
    Call<HttpResult<List<Record>>> recharge(@Path("id") String id,@Path("lastId") Integer money);

    //提现
    @POST("/api/AlipayTradeAppPay/transfer")
    Call<HttpResult> transfer(@Body JsonObject t);

    //位置
    @POST("/api/WegameApi/PhoneC")
    Call<HttpResult> PhoneC(@Body JsonObject t);

    //    极光
    @GET("/api/downloadApi/usersList/{id}")
    Call<HttpResult<Download>> usersList(@Path("id") String id);

    //    微游戏专区
    @POST("/api/WegameApi/PostWegame")
    Call<HttpResult> PostWegame(@Body JsonObject t);

    //    核验比对
    @GET("/api/v1/compared/{verifyrecordValida}/{verifyrecordNumber}")
    Call<HttpResult> compared(@Path("verifyrecordValida") String verifyrecordValida, @Path("verifyrecordNumber") String verifyrecordNumber);

    /**
     * Overloads the earlier recharge(String, Integer) method. Java picks between the two from the
     * argument types: an Integer as the second argument calls the history query, and a String
     * calls this wallet recharge. Passing a bare null literal as the second argument matches both
     * and does not compile unless it is cast. The path has no leading slash, so it is appended to
     * the base URL's own path. For example, a base ending in "/v/" gives
     * ".../v/api/WalletApi/recharge/{payType}/{money}", while the other recharge resolves to
     * "/api/PayApi/..." at the host root.
     */
    @POST("api/WalletApi/recharge/{payType}/{money}")
    Call<HttpResult<String>> recharge(@Path("payType") String payType, @Path("money") String money);

    @Multipart
    @POST("/file/uploads")
    Call<HttpResult<List<Pic>>> uploads(@Part List<MultipartBody.Part> imgs);

    /**
     * Posts to the same relative endpoint as uploadFile further down. This form takes a list of
     * parts and parses the reply as Head, while uploadFile takes a single part and parses it as
     * FileMsg. The two must agree with whatever the server returns for that one URL, so changing
     * the response shape means checking both declarations. An empty list still sends a multipart
     * request, but with no parts in it.
     */
    @Multipart
    @POST("oss/file/upload_file")
    Call<HttpResult<Head>> upload(@Part List<MultipartBody.Part> imgs);

    //用户注册
    @POST("api/app/sso/AppSSOApi/registered")
    Call<HttpResult<User>> registered(@Body JsonObject t);
//    微信登录
    @POST("api/app/sso/AppSSOApi/{type}/callback")
    Call<HttpResult<User>> wxlogin(@Path("type")String type, @Query("code") String code);

    //    获取验证码
    @GET("api/app/sso/AppSSOApi/code/{phone}")
    Call<HttpResult> verification(@Path("phone") String phone);


    //    登录接口
    @POST("api/app/sso/AppSSOApi/login")
    Call<HttpResult<User>> login(@Body JsonObject t);

    //    验证码登录
    @POST("api/app/sso/AppSSOApi/loginCode")
    Call<HttpResult<User>> loginCode(@Body JsonObject t);

    //    用户信息
    @GET("api/app/user/AppUserApi/getMasterInfo/{id}")
    Call<HttpResult<MasterUser>> getInfo(@Path("id") String id);

    //    我的信息
    @GET("api/app/user/MyInfoApi")
    Call<HttpResult<User>> myInfoApi();

    //    修改数据接口
    @POST("api/app/user/AppUserApi/updateInfo")
    Call<HttpResult<UserInfo>> updateInfo(@Body JSONObject t);

    //    未读消息数
    @GET("api/common/message/MessageCoreApi/appNotRead")
    Call<HttpResult<Integer>> appNotRead();

    //    添加支付接口
    @POST("api/app/order/OrderApi/Topay")
    Call<HttpResult<String>> addPay(@Query("orderId") String orderId, @Query("payType") int payType, @Query("payOrderType") int payOrderType);

    //    添加支付接口(商业采购)
    @POST("api/app/factory/AppFactoryApi/toPay")
    Call<HttpResult<String>> factoryaddPay(@Query("id") String orderId,@Query("payType") int payType);

    //    订单生成修改聊天记录的订单支付状态
    @POST("api/common/order/OrderChatRecordApi/save")
    Call<HttpResult> OrderChatRecordApi(@Body JSONObject jsonObject);

    //    新增课程评论分享点赞对象数据
    @POST("/api/common/learn/CourseShareApi/courseShareSave")
    Call<HttpResult> courseShareSave(@Body JSONObject jsonObject);

    //    查询课评论列表
    @POST("api/common/learn/CourseCommentApi/list")
    Call<HttpResult<CommentVideo>> commentVideoList(@Query("limit") String limit,@Query("page") int page,
                                                    @Query("courseType") String courseType,@Query("videoId") String videoId);

    //    获取订单通话号码
    @GET("api/common/chat/CallApi/phone")
    Call<HttpResult<CallPhone>> callApiphone(@Query("orderId") String orderId);

    //百度识别
    @Multipart
    @POST("api/app/baidu/ORCApi/basicAccurateGeneral")
    Call<HttpResult<WordsResult>> basicAccurateGeneral(@Part MultipartBody.Part body);

    /**
     * The int type is turned into its decimal text for the path segment, so type 2 requests
     * "certification/FaceApi/detail/2". This group of four certification paths has no "api/"
     * prefix and no leading slash, so it resolves under the base URL's path like the other
     * relative endpoints.
     */
    @GET("certification/FaceApi/detail/{type}")
    Call<HttpResult<RenzhengResult>> FaceApiDetail(@Path("type") int type);

    /**
     * Requests a code for the given phone, with the number carried as a path segment rather than a
     * query. The reply is an untyped HttpResult, so only its status fields can be read. An empty
     * phone string would leave a trailing "code/" segment, which changes the URL that is actually
     * requested.
     */
    @GET("certification/FaceApi/code/{phone}")
    Call<HttpResult> FaceApiverification(@Path("phone") String phone);

    /**
     * Sends a fastjson JSONObject as the request body, so the serialized form depends on the
     * converter registered for that type. FaceApiEnterprise below has the same signature, and only
     * the endpoint tells a person submission apart from an enterprise submission.
     */
    @POST("certification/FaceApi/person")
    Call<HttpResult> FaceApiPerson(@Body JSONObject upvideo);

    /**
     * Mirrors FaceApiPerson: same fastjson body type and the same untyped HttpResult reply, posted
     * to the enterprise endpoint. Callers choose between the two by method, since neither one
     * takes a flag that would switch the kind of certification.
     */
    @POST("certification/FaceApi/enterprise")
    Call<HttpResult> FaceApiEnterprise(@Body JSONObject upvideo);

    /**********************************     短视频     **********************************/
    // 短视频列表
    @GET("learn/shortvideo/listAll")
    Call<HttpResult<List<ShortVideo>>> shortvideo();
//    点赞
@POST("api/common/learn/CourseCommentApi/shortVideoLikeSave")
Call<HttpResult> likesave(@Body JSONObject jsonObject);
    //    取消点赞
    @GET("api/common/learn/CourseCommentApi/shortVideoLikeCancel/{id}")
    Call<HttpResult> likedelete(@Path("id") String id);

//    关注
@POST("api/common/learn/ShortVideoApi/follow")
Call<HttpResult> shortVideoApifollow(@Body JSONObject jsonObject);
    //  接口上传数据
    @Multipart
    @POST("oss/file/upload_file")
    Call<HttpResult<FileMsg>> uploadFile(@Part MultipartBody.Part imgs);

    //    新增短视频评论
    @POST("api/common/learn/CourseCommentApi/shortVideoSave")
    Call<HttpResult> shortVideoComment(@Body JSONObject jsonObject);

    //    查看本人的视频
    @GET("api/common/learn/ShortVideoApi")
    Call<HttpResult<List<ShortVideo>>> myvideo();

    //    查看本人的喜欢视频
    @GET("api/common/learn/ShortVideoApi/likeList")
    Call<HttpResult<List<VideoLike>>> mylikevideo();

    /***************************************   统计   *****************************************/
    //    短视频统计
    @POST("api/common/census/SourceActiveApi/sourceActiveInfoSave")
    Call<HttpResult> sourceActiveInfoSave(@Body JSONObject jsonObject);

    //    获取版本信息
    @GET("api/common/version/versionApi")
    Call<HttpResult<Version>> versionApi();

    //支付宝用户签名
    @GET("/api/AlipayTradeAppPay/UserSign")
    Call<HttpResult> UserSign();

    //    短视频分享
    @POST("/api/CommunityApi/shareApi")
    Call<HttpResult> shareApi(@Body JsonObject jsonObject);

//        忘记密码
    @POST("api/app/sso/AppSSOApi/forgetPassword")
    Call<HttpResult> forget(@Body JsonObject t);
    /*-------------------------    阿里支付宝   -------------------------- */
    //    生成支付宝签名
    @GET("api/app/sso/AppSSOApi/AliSign")
    Call<HttpResult> AliSign();
    //    绑定手机号
    @POST("api/app/user/AppUserApi/BindPhone")
    Call<HttpResult> BindPhone(@Body JsonObject t);

    //    课程支付
    @POST("api/common/learn/CourseApi/order")
    Call<HttpResult<String>> CourseApiorder(@Query("courseId")String courseId,@Query("payType")int payType,@Query("type")int type);
}
