/*
 * Declares the Retrofit client for the back end: each method names a path relative to the base
 * address, sends its arguments as form fields, as multipart parts or, for the four parameterless
 * GET calls, as nothing, and returns an rx Observable of BaseEntity wrapping the typed payload.
 * The calls cover accounts and verification codes, ads, shops and goods, categories, orders and
 * payment, collections, addresses, bank cards and wallet, activities, votes, contests, version
 * lookup and shop applications. Some methods share one path and differ only in the fields sent or
 * the payload type, so the fields chosen decide what the server does.
 */
package com.zq.app.maker.api;

import com.zq.app.maker.base.BaseEntity;
import com.zq.app.maker.entitiy.ActivityCategory;
import com.zq.app.maker.entitiy.ApplyForShop;
import com.zq.app.maker.entitiy.AutographOrder;
import com.zq.app.maker.entitiy.BankCard;
import com.zq.app.maker.entitiy.BankName;
import com.zq.app.maker.entitiy.Banner;
import com.zq.app.maker.entitiy.BooleanCollection;
import com.zq.app.maker.entitiy.City;
import com.zq.app.maker.entitiy.CityAddress;
import com.zq.app.maker.entitiy.Collection_of_goods;
import com.zq.app.maker.entitiy.District;
import com.zq.app.maker.entitiy.Edition;
import com.zq.app.maker.entitiy.Entry_list;
import com.zq.app.maker.entitiy.Gategorys;
import com.zq.app.maker.entitiy.Goods;
import com.zq.app.maker.entitiy.HotShop;
import com.zq.app.maker.entitiy.Match;
import com.zq.app.maker.entitiy.Mine_Address;
import com.zq.app.maker.entitiy.Mine_Bookmark;
import com.zq.app.maker.entitiy.Mine_User;
import com.zq.app.maker.entitiy.MyOrder;
import com.zq.app.maker.entitiy.Notice;
import com.zq.app.maker.entitiy.OrderTime;
import com.zq.app.maker.entitiy.Orderdetails;
import com.zq.app.maker.entitiy.Pay;
import com.zq.app.maker.entitiy.Province;
import com.zq.app.maker.entitiy.Realse_details;
import com.zq.app.maker.entitiy.Release_list;
import com.zq.app.maker.entitiy.SecondCategory;
import com.zq.app.maker.entitiy.To_examine;
import com.zq.app.maker.entitiy.Transaction;
import com.zq.app.maker.entitiy.User;
import com.zq.app.maker.entitiy.User_Activity;
import com.zq.app.maker.entitiy.User_Match;
import com.zq.app.maker.entitiy.User_Wallet;
import com.zq.app.maker.entitiy.Vote;
import com.zq.app.maker.entitiy.VoteItem;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface ApiServer {

    /**
     * 注册账号
     **/
    @FormUrlEncoded
    @POST("user/register.do")
    Observable<BaseEntity<Object>> regist(
            @Field("phone") String phone,
            @Field("passwd") String passwd,
            @Field("platformCode") int platformCode,
            @Field("validateCode") String validateCode
    );

    /**
     * 获取验证码
     **/
    @FormUrlEncoded
    @POST("validation/getValidateCode.do")
    Observable<BaseEntity<Object>> getValidateCode(
            @Field("phone") String phone,
            @Field("type") int type,
            @Field("platformCode") int platformCode
    );

    /**
     * 效验验证码
     **/
    @FormUrlEncoded
    @POST("validation/isExistValidateCode.do")
    Observable<BaseEntity<Object>> validCode(
            @Field("phone") String phone,
            @Field("code") String code,
            @Field("type") int type,
            @Field("platformCode") int platformCode
    );

    /**
     * 用户登录
     **/
    @FormUrlEncoded
    @POST("user/remLogin.do")
    Observable<BaseEntity<User>> remLogin(
            @Field("phone") String phone,
            @Field("passwd") String passwd,
            @Field("platformCode") int platformCode
    );

    /**
     * 忘记密码
     **/
    @FormUrlEncoded
    @POST("user/forgetPasswd.do")
    Observable<BaseEntity<Object>> forgetPasswd(
            @Field("phone") String phone,
            @Field("passwd") String passwd,
            @Field("platformCode") int platformCode,
            @Field("validateCode") String validateCode
    );

    /**
     * 广告位
     **/
    @FormUrlEncoded
    @POST("advertisement/findAdvertisement.do")
    Observable<BaseEntity<List<Banner>>> getAdvertisement(
            @Field("type") String type,
            @Field("cityId") String cityId
    );

    /**
     * 热门店铺
     **/
    @FormUrlEncoded
    @POST("hotshop/findHotShop.do")
    Observable<BaseEntity<List<HotShop>>> getHotShop(
            @Field("longitude") double longitude,
            @Field("latitude") double latitude,
            @Field("pageNo") String pageNo
    );

    /**
     * 根据城市名获取城市id
     **/
    @FormUrlEncoded
    @POST("citys/getCityId.do")
    Observable<BaseEntity<City>> getCityId(
            @Field("cityName") String cityName
    );

    /**
     * 获取二级分类
     **/
    @FormUrlEncoded
    @POST("category/findCategory.do")
    Observable<BaseEntity<List<SecondCategory>>> findCategory(
            @Field("type") String type,
            @Field("category_type") String category_type,
            @Field("is_priority") int is_priority
    );

    /**
     * 获取商品
     **/
    @FormUrlEncoded
    @POST("goods/getGoodsByCategoryId.do")
    Observable<BaseEntity<List<Goods>>> getGoodsByCategoryId(
            @Field("categoryid") String categoryid,
            @Field("longitude") double longitude,
            @Field("latitude") double latitude,
            @Field("pageNo") String pageNo
    );

    /**
     * app分类  分类名字
     **/
    @FormUrlEncoded
    @POST("category/findCategoryByCategoryName.do")
    Observable<BaseEntity<List<Gategorys>>> getGategorys(
            @Field("type") String type,
            @Field("category_type") String category_type
    );

    /**
     * 商品二级分类
     **/
    @FormUrlEncoded
    @POST("goods/getGoodsBySecondCategroyId.do")
    Observable<BaseEntity<List<Goods>>> getGoodsBySecondCategroyId(
            @Field("categoryid") String categoryid,
            @Field("longitude") double longitude,
            @Field("latitude") double latitude,
            @Field("pageNo") String pageNo,
            @Field("sorting_way") int sorting_way
    );

    /**
     * 商品评论
     **/
    @FormUrlEncoded
    @POST("comment/addComment.do")
    Observable<BaseEntity<String>> addComment(
            @Field("goods_no") String goods_no,
            @Field("content") String content,
            @Field("similarscore") String similarscore,
            @Field("attitudescore") String attitudescore,
            @Field("speedscore") String speedscore,
            @Field("type") String type,
            @Field("picture") String picture,
            @Field("user_id") String user_id
    );

    /**
     * 添加订单
     **/
    @FormUrlEncoded
    @POST("order/addOrder.do")
    Observable<BaseEntity<AutographOrder>> addOrder(
            @Field("goods_no") String goods_no,
            @Field("shop_no") String shop_no,
            @Field("order_num") String order_num,
            @Field("user_id") String user_id,
            @Field("order_type") String order_type,
            @Field("ispingpp") int ispingpp
    );

    /**
     * 获取个人信息
     **/
    @FormUrlEncoded
    @POST("user/getUserInfo.do")
    Observable<BaseEntity<Mine_User>> getMyPersonalinformation(
            @Field("user_id") String user_id
    );

    /**
     * 获取活动分类
     **/
    @GET("activity/findActivityCategory.do")
    Observable<BaseEntity<List<ActivityCategory>>> getActivityCategory();

    /**
     * 获取活动标题
     **/
    @FormUrlEncoded
    @POST("activity/findActivity.do")
    Observable<BaseEntity<List<Realse_details>>> findActivity(
            @Field("activityname") String activityname,
            @Field("activityid") String activityid
    );

    /**
     * 发布活动
     **/
    @FormUrlEncoded
    @POST("activity/addActivity.do")
    Observable<BaseEntity<String>> addActivity(
            @Field("user_id") String user_id,
            @Field("activityname") String activityname,
            @Field("activitytypeid") String activitytypeid,
            @Field("activityurl") String activityurl,
            @Field("activitytitle") String activitytitle,
            @Field("activityaddress") String activityaddress,
            @Field("activitycontent") String activitycontent,
            @Field("begintime") String begintime,
            @Field("endtime") String endtime,
            @Field("lasttime") String lasttime,
            @Field("activityprice") String activityprice,
            @Field("requireds") String requireds,
            @Field("norequireds") String norequireds
    );

    /**
     * 开启报名
     **/
    @FormUrlEncoded
    @POST("activity/updateActivity.do")
    Observable<BaseEntity<String>> updateActivity(
            @Field("activityid") String activityid,
            @Field("userid") String userid
    );

    /**
     * 暂停报名
     **/
    @FormUrlEncoded
    @POST("activity/updateActivity.do")
    Observable<BaseEntity<String>> CancelupdateActivity(
            @Field("activityid") String activityid,
            @Field("userid") String userid,
            @Field("signup_status") String signup_status
    );

    /**
     * 更改活动信息
     **/
    @FormUrlEncoded
    @POST("activity/updateActivityInfo.do")
    Observable<BaseEntity<String>> updateActivityInfo(
            @Field("activityid") String activityid,
            @Field("activityname") String activityname,
            @Field("activitytypeid") String activitytypeid,
            @Field("activityurl") String activityurl,
            @Field("activityaddress") String activityaddress,
            @Field("activitycontent") String activitycontent,
            @Field("begintime") String begintime,
            @Field("endtime") String endtime,
            @Field("lasttime") String lasttime,
            @Field("activityprice") String activityprice
    );

    /**
     * 获取我的活动列表
     **/
    @FormUrlEncoded
    @POST("activity/findMyReleaseActivity.do")
    Observable<BaseEntity<List<Release_list>>> getUserRelease(
            @Field("user_id") String user_id,
            @Field("pageNo") String pageNo
    );

    /**
     * 修改手机号
     **/
    @FormUrlEncoded
    @POST("user/modifyPhone.do")
    Observable<BaseEntity<String>> modifyPhone(
            @Field("phone") String phone,
            @Field("userId") String userId
    );

    /**
     * 获取活动报名人信息
     **/
    @FormUrlEncoded
    @POST("activity/gainUserListByAId.do")
    Observable<BaseEntity<Entry_list>> gainUserListByAId(
            @Field("activityid") String activityid
    );

    /**
     * 公告消息
     **/

    @FormUrlEncoded
    @POST("message/findMessage.do")
    Observable<BaseEntity<List<Notice>>> findMessage(
            @Field("type") String type
    );

    /**
     * 获取二级页面分类
     **/
    @FormUrlEncoded
    @POST("activity/getActivityByType.do")
    Observable<BaseEntity<List<User_Activity>>> getActivityByType(
            @Field("activitytypeid") String activitytypeid,
            @Field("pageNo") String pageNo
    );

    /**
     * 获取商家入驻订单
     **/
    @FormUrlEncoded
    @POST("order/getMerchantsSettledOrder.do")
    Observable<BaseEntity<String>> getMerchantsSettledOrder(
            @Field("user_id") String user_id
    );

    /**
     * 更新订单信息
     **/
    @FormUrlEncoded
    @POST("order/updateOrder.do")
    Observable<BaseEntity<String>> updateOrder(
            @Field("order_no") String order_no,
            @Field("order_states") String order_states,
            @Field("parameter_id") String parameter_id,
            @Field("parameter_week") String parameter_week,
            @Field("service_time") String service_time,
            @Field("leave_message") String leave_message,
            @Field("address_id") String address_id,
            @Field("phone") String phone
    );

    /**
     * 获取订单列表
     **/
    @FormUrlEncoded
    @POST("order/getOrder.do")
    Observable<BaseEntity<List<MyOrder>>> getOrder(
            @Field("user_id") String user_id,
            @Field("is_delete") int is_delete,
            @Field("order_states") int order_states,
            @Field("pageNo") String pageNo
    );

    /**
     * 获取订单详情
     **/
    @FormUrlEncoded
    @POST("order/getOrderDetail.do")
    Observable<BaseEntity<Orderdetails>> getOrderDetail(
            @Field("order_no") String order_no,
            @Field("order_type") String order_type
    );

    /**
     * 删除订单  更改状态
     **/
    @FormUrlEncoded
    @POST("order/updateOrder.do")
    Observable<BaseEntity<String>> updateOrder2(
            @Field("order_no") String order_no,
            @Field("is_delete") int is_delete
    );

    /**
     * 添加收藏
     **/
    @FormUrlEncoded
    @POST("mycollection/addMyCollection.do")
    Observable<BaseEntity<String>> addMyCollection(
            @Field("user_id") String user_id,
            @Field("shop_no") String shop_no,
            @Field("goods_no") String goods_no,
            @Field("style") String style
    );

    /**
     * 是否收藏
     **/
    @FormUrlEncoded
    @POST("mycollection/JudgeCollection.do")
    Observable<BaseEntity<BooleanCollection>> JudgeCollection(
            @Field("user_id") String user_id,
            @Field("shop_no") String shop_no,
            @Field("goods_no") String goods_no
    );

    /**
     * 获取我的收藏店铺
     **/
    @FormUrlEncoded
    @POST("mycollection/findMyCollection.do")
    Observable<BaseEntity<List<Mine_Bookmark>>> getMineCollection(
            @Field("user_id") String user_id,
            @Field("style") String style,
            @Field("pageNo") String pageNo
    );

    /**
     * 获取我的收藏商品
     **/
    @FormUrlEncoded
    @POST("mycollection/findMyCollection.do")
    Observable<BaseEntity<List<Collection_of_goods>>> getMineCollectiongoods(
            @Field("user_id") String user_id,
            @Field("style") String style,
            @Field("pageNo") String pageNo
    );

    /**
     * 获取收藏总数
     **/
    @FormUrlEncoded
    @POST("mycollection/getMyCollectionTotal.do")
    Observable<BaseEntity<String>> getMyCollectionTotal(
            @Field("user_id") String user_id
    );

    /**
     * 删除收藏数据
     **/
    @FormUrlEncoded
    @POST("mycollection/deleteMyCollection.do")
    Observable<BaseEntity<String>> deleteMyCollection(
            @Field("collection_id") String collection_id
    );

    /**
     * 获取省份
     **/
    @GET("citys/findProvince.do")
    Observable<BaseEntity<List<Province>>> getProvince();

    /**
     * 获取地区
     **/
    @FormUrlEncoded
    @POST("citys/findDistrict.do")
    Observable<BaseEntity<List<District>>> getDistrict(
            @Field("cityId") String cityId
    );

    /**
     * 获取城市
     **/
    @FormUrlEncoded
    @POST("citys/findCitys.do")
    Observable<BaseEntity<List<CityAddress>>> getCityAddress(
            @Field("proId") String proId
    );

    /**
     * 获取订单时间
     **/
    @GET("order/findParameterName.do")
    Observable<BaseEntity<List<OrderTime>>> findParameterName();

    /**
     * 添加地址
     **/
    @FormUrlEncoded
    @POST("ConsigneeAddress/addConsigneeAddress.do")
    Observable<BaseEntity<List<Mine_Address>>> getAddMine_Address(
            @Field("userId") String userId,
            @Field("proId") String proId,
            @Field("proName") String proName,
            @Field("cityId") String cityId,
            @Field("cityName") String cityName,
            @Field("disId") String disId,
            @Field("disName") String disName,
            @Field("address") String address,
            @Field("person") String person,
            @Field("phone") String phone,
            @Field("areaCode") String areaCode,
            @Field("defaultAddress") String defaultAddress,
            @Field("postcode") String postcode
    );

    /**
     * 修改地址
     **/
    @FormUrlEncoded
    @POST("ConsigneeAddress/updateConsigneeAddress.do")
    Observable<BaseEntity<List<Mine_Address>>> getUpdateMine_Address(
            @Field("userId") String userId,
            @Field("id") String id,
            @Field("proId") String proId,
            @Field("proName") String proName,
            @Field("cityId") String cityId,
            @Field("cityName") String cityName,
            @Field("disId") String disId,
            @Field("disName") String disName,
            @Field("address") String address,
            @Field("person") String person,
            @Field("phone") String phone,
            @Field("areaCode") String areaCode,
            @Field("defaultAddress") String defaultAddress,
            @Field("postcode") String postcode
    );

    /**
     * 删除地址
     **/
    @FormUrlEncoded
    @POST("ConsigneeAddress/deleteConsigneeAddress.do")
    Observable<BaseEntity<String>> getDeleteAddress(
            @Field("consigneeAddressId") String consigneeAddressId,
            @Field("user_id") String user_id
    );

    /**
     * 获取地址
     **/
    @FormUrlEncoded
    @POST("ConsigneeAddress/findConsigneeAddress.do")
    Observable<BaseEntity<List<Mine_Address>>> getMineAddress(
            @Field("userId") String userId,
            @Field("pageNo") String pageNo
    );

    /**
     * 修改用户信息
     **/
    @FormUrlEncoded
    @POST("user/updateUser.do")
    Observable<BaseEntity<Mine_User>> getupdateUser(
            @Field("userId") String userId,
            @Field("portrait") String portrait,
            @Field("realname") String realname,
            @Field("signature") String signature,
            @Field("gender") int gender,
            @Field("birthdays") String birthdays,
            @Field("school") String school,
            @Field("major") String major,
            @Field("degrees") int degrees
    );

    /**
     * 添加银行卡
     **/
    @FormUrlEncoded
    @POST("bankcard/addBankCard.do")
    Observable<BaseEntity<List<BankCard>>> getaddBankCard(
            @Field("userId") String userId,
            @Field("number") String number,
            @Field("bankName") String bankName
    );

    /**
     * 获取银行卡名字
     **/
    @FormUrlEncoded
    @POST("bankcard/getBankName.do")
    Observable<BaseEntity<BankName>> getBankName(
            @Field("bankCard") String bankCard
    );

    /**
     * 获取银行卡列表
     **/
    @FormUrlEncoded
    @POST("bankcard/findBankCard.do")
    Observable<BaseEntity<List<BankCard>>> getBankCard(
            @Field("userId") String userId
    );

    /**
     * 删除银行卡
     **/
    @FormUrlEncoded
    @POST("bankcard/deleteBankCard.do")
    Observable<BaseEntity<String>> getdeleteBankCard(
            @Field("bankCardId") String bankCardId
    );

    /**
     * 申请提现
     **/
    @FormUrlEncoded
    @POST("wallet/walletDrawCash.do")
    Observable<BaseEntity<String>> walletDrawCash(
            @Field("money") double money,
            @Field("plateformCode") int platformCode,
            @Field("validateCode") String validateCode,
            @Field("banknumber") String banknumber,
            @Field("userid") String userid
    );

    /**
     * 用户支付信息
     **/
    @FormUrlEncoded
    @POST("order/orderPay.do")
    Observable<BaseEntity<Pay>> orderPay(
            @Field("orderNo") String orderNo,
            @Field("channel") String channel,
            @Field("type") int type,
            @Field("platformCode") int platformCode,
            @Field("userId") String userId
    );

    /**
     * 上传文件
     **/
    @Multipart()
    @POST("comment/uploadImageForUrl.do")
    Observable<BaseEntity<String>> uploadImg(
            @Part("dirtype") int dirtype,
            @Part("file") RequestBody body
    );

    /**
     * 消费者申请退款
     **/
    @FormUrlEncoded
    @POST("order/consumerRefund.do")
    Observable<BaseEntity<String>> getconsumerRefund(
            @Field("order_no") String order_no,
            @Field("refund_reason") String refund_reason,
            @Field("refund_voucher") String refund_voucher
    );

    /**
     * 获取用户收支记录
     **/
    @FormUrlEncoded
    @POST("wallet/findWalletRecord.do")
    Observable<BaseEntity<Transaction>> findWalletRecord(
            @Field("userid") String userid
    );

    /**
     * 获取用户参与发布的活动列表
     **/
    @FormUrlEncoded
    @POST("activity/findActivityEnter.do")
    Observable<BaseEntity<List<User_Activity>>> getUserActivity(
            @Field("userid") String userid,
            @Field("pageNo") String pageNo
    );

    /**
     * 删除我的活动报名记录
     **/
    @FormUrlEncoded
    @POST("activity/deleteMyActivityEnters.do")
    Observable<BaseEntity<String>> deleteMyActivityEnters(
            @Field("userid") String userid,
            @Field("activityid") String activityid
    );

    /**
     * 获取用户的钱包数据
     **/
    @FormUrlEncoded
    @POST("wallet/findWallet.do")
    Observable<BaseEntity<User_Wallet>> getUserWallet(
            @Field("userid") String userid
    );

    /**
     * 获取投票
     **/
    @FormUrlEncoded
    @POST("vote/findVote.do")
    Observable<BaseEntity<List<Vote>>> findVote(
            @Field("pageNo") String pageNo
    );

    /**
     * 获取投票选项
     **/

    @FormUrlEncoded
    @POST("vote/getVoteItem.do")
    Observable<BaseEntity<List<VoteItem>>> getVoteItem(
            @Field("contest_id") String contest_id
    );

    /**
     * 投票
     **/

    @FormUrlEncoded
    @POST("vote/addVote.do")
    Observable<BaseEntity<String>> addVote(
            @Field("option_id") int option_id,
            @Field("contest_id") int contest_id,
            @Field("user_id") String user_id
    );

    /**
     * 获取最新版本号
     **/
    @GET("appversion/ajax/findAppVersionByID.do")
    Observable<BaseEntity<Edition>> findLastVersion();

    /**
     * 修改密码
     **/
    @FormUrlEncoded
    @POST("user/changepwd.do")
    Observable<BaseEntity<String>> changepwd(
            @Field("userId") String userId,
            @Field("oldpasswd") String oldpasswd,
            @Field("passwd") String passwd
    );

    /**
     * 获取用户的赛会信息
     **/
    @FormUrlEncoded
    @POST("contest/contestList.do")
    Observable<BaseEntity<List<User_Match>>> contestList(
            @Field("userid") String userid,
            @Field("pageNo") String pageNo
    );

    /**
     * 删除我的赛会报名记录
     **/
    @FormUrlEncoded
    @POST("contest/deleteMyContestEnroll.do")
    Observable<BaseEntity<String>> deleteMyContestEnroll(
            @Field("userid") String userid,
            @Field("contest_id") String contest_id
    );

    /**
     * 修改邮箱
     **/
    @FormUrlEncoded
    @POST("user/modifyEmail.do")
    Observable<BaseEntity<String>> modifyEmail(
            @Field("email") String email,
            @Field("userId") String userId
    );

    /**
     * 赛会人员报名
     **/
    @FormUrlEncoded
    @POST("contest/contestSignup.do")
    Observable<BaseEntity<String>> contestSignup(
            @Field("contest_id") String contest_id,
            @Field("userid") String userid,
            @Field("realname") String realname,
            @Field("identity_card") String identity_card,
            @Field("telephone") String telephone,
            @Field("company") String company,
            @Field("job") String job,
            @Field("sex") String sex,
            @Field("age") int age,
            @Field("contestPic") String contestPic,
            @Field("order_type") String orderType,
            @Field("ispingpp") int isPingpp
    );

    /**
     * 赛会列表
     **/
    @FormUrlEncoded
    @POST("hotcontest/findHotContest.do")
    Observable<BaseEntity<List<Match>>> getHotContest(
            @Field("contest_type_id") String contest_type_id,
            @Field("pageNo") String pageNo
    );

    /**
     * 活动报名
     **/
    @FormUrlEncoded
    @POST("activity/addSignup.do")
    Observable<BaseEntity<String>> addSignup(
            @Field("activityid") String activityid,
            @Field("userId") String userId,
            @Field("userName") String userName,
            @Field("gender") int gender,
            @Field("phone") String phone,
            @Field("age") int age,
            @Field("school") String school,
            @Field("major") String major,
            @Field("degrees") int degrees,
            @Field("order_num") String order_num,
            @Field("address") String address,
            @Field("order_type") String order_type,
            @Field("ispingpp") int isPingpp
    );

    /**
     * 申请成为店铺
     **/
    @Multipart
    @POST("shop/addShopWithFile.do")
    Observable<BaseEntity<ApplyForShop>> addShopWithFile(
            @Part("login_name") String login_name,
            @Part("login_passwd") String login_passwd,
            @Part("file\"; filename=\"image.jpg\"") RequestBody file,
            @Part("file\"; filename=\"image1.jpg\"") RequestBody file1,
            @Part("type") int type,
            @Part("shop_name") String shop_name,
            @Part("file\"; filename=\"image2.jpg\"") RequestBody file2,
            @Part("shop_introduce") String shop_introduce,
            @Part("application_phone") String application_phone,
            @Part("company_code") String company_code,
            @Part("address") String address,
            @Part("application_name") String application_name,
            @Part("application_gender") String application_gender
    );

    /**
     * 查询审核店铺审核状态
     **/
    @FormUrlEncoded
    @POST("shop/businessAuditStatus.do")
    Observable<BaseEntity<To_examine>> businessAuditStatus(
            @Field("user_id") String user_id
    );

    /**
     * 申请成为商家再次发送信息
     **/
    @FormUrlEncoded
    @POST("shop/sendEnrollEmail.do")
    Observable<BaseEntity<String>> sendEnrollEmail(
            @Field("resetmail") String resetmail,
            @Field("filePath") String filePath
    );

}
