/*
 * Declares the main API's endpoints as a Retrofit interface, which HttpHeper.create or toolService
 * turns into a proxy; each method returns an RxJava Observable of CommonResult wrapping that
 * endpoint's data type. Nothing is sent until the observable is subscribed, and each subscription
 * issues its own HTTP request, so subscribing twice posts twice. Relative paths resolve against
 * the helper's base URL, and the token header and timeouts come from the client the helper builds,
 * not from these declarations. CommonCallBack and DownFileCallBack consume the wrapper and check
 * its code.
 */
package com.galralix.xiashi.http.service;

import com.galralix.xiashi.entity.AddressEntity;
import com.galralix.xiashi.entity.BankCardEntity;
import com.galralix.xiashi.entity.BannerEntity;
import com.galralix.xiashi.entity.ChangePublishedEntity;
import com.galralix.xiashi.entity.ChatInfoEntity;
import com.galralix.xiashi.entity.ChatListInfoEntity;
import com.galralix.xiashi.entity.ChatUserInfoEntity;
import com.galralix.xiashi.entity.ClassificationGoodsEntity;
import com.galralix.xiashi.entity.ClassificationImgEntity;
import com.galralix.xiashi.entity.CollectionEntity;
import com.galralix.xiashi.entity.FeedBackRecordEntity;
import com.galralix.xiashi.entity.GoodsDetailEntity;
import com.galralix.xiashi.entity.HomeNewsEntity;
import com.galralix.xiashi.entity.HotGoodsEntity;
import com.galralix.xiashi.entity.IdentificationEntity;
import com.galralix.xiashi.entity.NewsListEntity;
import com.galralix.xiashi.entity.OrderEntity;
import com.galralix.xiashi.entity.PublishedGoodsEntity;
import com.galralix.xiashi.entity.SearchGoodsEntity;
import com.galralix.xiashi.entity.ShopCarEntity;
import com.galralix.xiashi.entity.TodayRecommendedEntity;
import com.galralix.xiashi.entity.UserEntity;
import com.galralix.xiashi.entity.VIPInfoEntity;
import com.galralix.xiashi.entity.VersionInfoEntity;
import com.galralix.xiashi.entity.WXPayInfoEntity;
import com.galralix.xiashi.http.CommonResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface MainService {
    //首页获取今日推荐商品
    @GET("app/goods/commend")
    Observable<CommonResult<List<TodayRecommendedEntity>>> getTuiJianGoods();

    //发送验证码
    @FormUrlEncoded
    @POST("app/User/send")
    Observable<CommonResult<String>> getCode(@Field("phone") String phone);

    //注册
    @FormUrlEncoded
    @POST("app/User/register")
    Observable<CommonResult<String>> register(@Field("phone") String phone, @Field("password") String password, @Field("code") String code, @Field("coding") String coding);

    /**
     * Posts the password under the key pwd, while register and resetPass use password and
     * newPassword, so each endpoint's keys must be matched one by one. The UserEntity reaches
     * onCallBackSuccess only when the result code is 0. HttpHeper reads the stored token when it
     * builds its client, so requests made after login carry the token header only if they come
     * from a helper created after the token was stored.
     */
    @FormUrlEncoded
    @POST("app/User/login")
    Observable<CommonResult<UserEntity>> login(@Field("phone") String phone, @Field("pwd") String password);

    //重置密码
    @FormUrlEncoded
    @POST("app/User/findPassword")
    Observable<CommonResult<String>> resetPass(@Field("phone") String phone, @Field("code") String code, @Field("newPassword") String newPassword);

    //首页新闻通知
    @GET("app/getInfo")
    Observable<CommonResult<List<HomeNewsEntity>>> getHomeNews();

    //获取banner
    @GET("app/getBanner")
    Observable<CommonResult<BannerEntity>> getBanner();

    //今日热卖
    @GET("app/goods/hotGoods")
    Observable<CommonResult<List<HotGoodsEntity>>> getHotGoods();

    //获取分类商品图片
    @GET("app/getCategory")
    Observable<CommonResult<List<ClassificationImgEntity>>> getClassificationImg();

    //获取分类商品
    @FormUrlEncoded
    @POST("app/goods/categoryGoods")
    Observable<CommonResult<List<ClassificationGoodsEntity>>> getClassificationGoods(@Field("category_id") int category_id, @Field("page") int page);

    //用 户 搜 索  /goods/search
    @FormUrlEncoded
    @POST("app/goods/search")
    Observable<CommonResult<List<SearchGoodsEntity>>> search(@Field("keywords") String keywords, @Field("page") int page, @Field("type") int type);

    //获 取 商 品 详 情
    @FormUrlEncoded
    @POST("app/goods/details")
    Observable<CommonResult<GoodsDetailEntity>> goodsDetail(@Field("good_id") int good_id);

    //添加购物车
    @FormUrlEncoded
    @POST("app/User/addCar")
    Observable<CommonResult<String>> addShopCar(@Field("good_id") int good_id);

    //获取资讯列表
    @FormUrlEncoded
    @POST("app/getInfoList")
    Observable<CommonResult<List<NewsListEntity>>> getNewsList(@Field("page") int page);

    //获取购物车
    @FormUrlEncoded
    @POST("app/User/Car")
    Observable<CommonResult<List<ShopCarEntity>>> getShopCar(@Field("page")int page);




    //编辑购物车商品数量
    @FormUrlEncoded
    @POST("app/User/editCar")
    Observable<CommonResult<String>> addAndReduceGoodsNum(@Field("good_id")int good_id, @Field("type")int type);

    //获取收藏列表
    @FormUrlEncoded
    @POST("app/User/getCollection")
    Observable<CommonResult<List<CollectionEntity>>> collectionList(@Field("page")int page);

    //添加/取消收藏
    @FormUrlEncoded
    @POST("app/goods/collection")
    Observable<CommonResult<String>> collectionAndCancel(@Field("good_id")int good_id,@Field("type")int type);

    //取消收藏
    @FormUrlEncoded
    @POST("app/User/changeCollection")
    Observable<CommonResult<String>> cancelCollection(@Field("id")int id);

    //我的发布
    @FormUrlEncoded
    @POST("app/User/getRelease")
    Observable<CommonResult<List<PublishedGoodsEntity>>> myPublished(@Field("page")int page);

    //删除发布
    @FormUrlEncoded
    @POST("app/User/delRelease")
    Observable<CommonResult<String>> deletePublished(@Field("good_id")int good_id);

    //获取已发布商品详情
    @FormUrlEncoded
    @POST("app/User/details")
    Observable<CommonResult<ChangePublishedEntity>> changePublished(@Field("good_id")int good_id);



    //获取地址
    @GET("app/User/getAddress")
    Observable<CommonResult<List<AddressEntity>>> getAddress();

    //编辑地址
    @FormUrlEncoded
    @POST("app/User/editAddress")
    Observable<CommonResult<String>> editAddress(@Field("id")int id, @Field("name")String name, @Field("phone")String phone,
                                                 @Field("city")String city, @Field("area")String area, @Field("address")String address,
                                                 @Field("province")String province, @Field("defaults")int defaults);

    //添加地址
    @FormUrlEncoded
    @POST("app/User/addAddress")
    Observable<CommonResult<String>> addAddress( @Field("name")String name, @Field("phone")String phone,
                                                 @Field("city")String city, @Field("area")String area, @Field("address")String address,
                                                 @Field("province")String province, @Field("defaults")int defaults);

    //删除地址
    @FormUrlEncoded
    @POST("app/User/delAddress")
    Observable<CommonResult<String>> deleteAddress(@Field("id")int id );


    //立即购买
    @FormUrlEncoded
    @POST("app/User/crateOrder")
    Observable<CommonResult<String>> immediateBuy(@Field("good_id")int good_id);

    //提交购物车
    @FormUrlEncoded
    @POST("app/User/commitCar")
    //购物车转成订单
    Observable<CommonResult<String>> commitOrder(@Field("map")String map);

    //订单列表
    @FormUrlEncoded
    @POST("app/User/getOrder")
    Observable<CommonResult<List<OrderEntity>>> getOrder(@Field("page")int page, @Field("type")int type);
    //取消订单	User/deleteOrder
    @FormUrlEncoded
    @POST("app/User/deleteOrder")
    Observable<CommonResult<String>> cancelOrder(@Field("order_id")String order_id);


    //支付宝订单
    @FormUrlEncoded
    @POST("app/payAlibaba")
    Observable<CommonResult<String>> createOrder(@Field("id")String id);

    /**
     * Sends an existing order's order_id, the same key that cancelOrder and createGoodsOrderWX
     * use, while createOrder and createWXOrder send a key named id. The server data here is a
     * plain String, handed unchanged to onCallBackSuccess on code 0, and its content is set by the
     * server. Because the Observable is cold, creating it sends nothing; a retry that subscribes
     * again posts the same order again.
     */
    @FormUrlEncoded
    @POST("app/PayOrderAl")
    Observable<CommonResult<String>> createGoodsOrder(@Field("order_id")String order_id);

    //微信支付
    @FormUrlEncoded
    @POST("app/WechatPay")
    Observable<CommonResult<WXPayInfoEntity>> createGoodsOrderWX(@Field("order_id") String order_id);

    /**
     * Takes the same id key as createOrder but returns WXPayInfoEntity instead of a String, the
     * same way createGoodsOrderWX pairs with createGoodsOrder on order_id. Gson fills the entity
     * from the response's data part, so the entity's field names must match the server's JSON
     * keys, and any field without a matching key keeps its default value.
     */
    @FormUrlEncoded
    @POST("app/ChatPay")
    Observable<CommonResult<WXPayInfoEntity>> createWXOrder(@Field("id")String id);

    //修改密码
    @FormUrlEncoded
    @POST("app/User/changePassword")
    Observable<CommonResult<String>> changePassword( @Field("oldPassword")String oldPassword,
                                                     @Field("newPassword")String newPassword);

    //修改昵称
    @FormUrlEncoded
    @POST("app/User/changeUsername")
    Observable<CommonResult<String>> changeNickName(@Field("username")String username);

     //修改头像
    @FormUrlEncoded
    @POST("app/User/changeHead")
    Observable<CommonResult<String>> changeHead(@Field("head")String head);

    //文件上传
    @Multipart
    @POST("app/uploadImg")
    Observable<CommonResult<String>> upLoadFile(@PartMap() Map<String, RequestBody> maps, @Part MultipartBody.Part... parts);
    //获取聊天头像
    @FormUrlEncoded
    @POST("app/User/Head")
    Observable<CommonResult<ChatInfoEntity>> getChatHead(@Field("phone")String phone);

    //助力
    @GET("app/Bargains")
    Observable<CommonResult<String>> getBargains();

    //获取版本信息
    @GET("app/AppVersion")
    Observable<CommonResult<VersionInfoEntity>> getVersionInfo();

    //修改已发布的商品
    @FormUrlEncoded
    @POST(" app/User/editRelease")
    Observable<CommonResult<String>> release(@Field("good_id")int good_id, @Field("category")String category, @Field("good_name")String good_name,
                                             @Field("price")String price, @Field("images")String images, @Field("desc")String desc,
                                             @Field("num")String num, @Field("heavy")String heavy, @Field("height")String height,
                                             @Field("width")String width, @Field("thick")String thick,@Field("type")int type);

    //我的鉴定

    @FormUrlEncoded
    @POST("app/User/getAppraisal")
    Observable<CommonResult<List<IdentificationEntity>>> myIdentification(@Field("page")int page);

    //绑定客服
    @FormUrlEncoded
    @POST("app/User/sales")
    Observable<CommonResult<String>> bindCostum(@Field("code")String code);

    @GET("app/User/salesPhone")
    Observable<CommonResult<String>> costumPhone();

    //提交反馈
    @FormUrlEncoded
    @POST("app/User/addFeedback")
    Observable<CommonResult<String>> feedBack(@Field("group")int id, @Field("desc")String content, @Field("images")String img);

    //反馈记录
    @FormUrlEncoded
    @POST("app/User/getFeedback")
    Observable<CommonResult<List<FeedBackRecordEntity>>> getFeedBackRecord(@Field("page")int page);
    //获取银行卡列表
    @GET("app/User/getBank")
    Observable<CommonResult<List<BankCardEntity>>> getBankCardList();
    //添加新的银行卡
    @FormUrlEncoded
    @POST("app/User/addBank")
    Observable<CommonResult<String>> addBankCard(@Field("bank_name")String bank_name, @Field("bank_type")String bank_type, @Field("number")String number);

    //删除银行卡
    @FormUrlEncoded
    @POST("app/User/deleteBank")
    Observable<CommonResult<String>> deleteBankCard(@Field("number")String number);

    //	查看其他用户的所有的在售商品
    @FormUrlEncoded
    @POST("app//User/getOtherRelease")
    Observable<CommonResult<List<PublishedGoodsEntity>>> getOtherPublish(@Field("phone")String phone);

    //获取其他用户信息
    @GET("User/otherInfo")
    Observable<CommonResult<ChatUserInfoEntity>> getBean(@Query("phone") String phone);
    //   判断当前用户是否是会员
    @GET("app/User/judgeMembers")
    Observable<CommonResult<String>> isMembers();
    //  会员中心
    @GET("app/User/membersCenter")
    Observable<CommonResult<VIPInfoEntity>> vipCenter();
    //聊天列表
    @GET("app/User/chatList")
    Observable<CommonResult<List<ChatListInfoEntity>>> getChatListHead();


}
