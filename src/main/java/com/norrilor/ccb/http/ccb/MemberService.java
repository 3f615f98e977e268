package com.norrilor.ccb.http.ccb;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import com.norrilor.ccb.data.bean.AlbumEntity;
import com.norrilor.ccb.data.bean.BalanceEntity;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.BasePagerBean;
import com.norrilor.ccb.data.bean.MemberBean;
import com.norrilor.ccb.data.bean.MemberEntity;

import io.reactivex.Observable;

import java.util.List;

public interface MemberService {

    /**
     * 检查账号有效性
     * <p>
     * 检查账号是否已被注册。该函数查询数据库现有的会员账号，判断是否可用。
     *
     * @param account 账号字符串
     * @return State 返回状态（NO为账号合法  YES代表账号已存在）
     */
    @FormUrlEncoded
    @POST("Member/Check.html")
    Observable<BaseBean> checkAccount(@Field("Account") String account);

    /**
     * 会员注册
     * <p>
     * 添加一个会员账号。
     *
     * @param type     账号类型
     * @param phone    手机号
     * @param password 密码(账号类型为1时需要)
     * @param sex      性别
     */
    @FormUrlEncoded
    @POST("member/register.html")
    Observable<BaseBean<Void>> register(@Field("type") int type, @Field("Phone") String phone,
                                        @Field("Password") String password, @Field("Sex") int sex);

    /**
     * 会员登陆
     *
     * @param account  账号
     * @param password 密码(账号类型为1时需要)
     * @param type     账号类型
     * @param client   客户端
     * @param device   设备号
     * @param version  版本
     * @return MemberBean
     */
    @FormUrlEncoded
    @POST("member/login.html")
    Observable<BaseBean<MemberBean>> login(@Field("account") String account, @Field("password") String password,
                                           @Field("type") int type, @Field("client") int client, @Field("device") String device,
                                           @Field("version") String version);

    /**
     * 会员登陆 包含地理信息
     *
     * @param account  账号
     * @param password 密码(账号类型为1时需要)
     * @param type     账号类型
     * @param client   客户端
     * @param device   设备号
     * @param version  版本
     * @return MemberBean
     */
    @FormUrlEncoded
    @POST("member/login.html")
    Observable<BaseBean<MemberBean>> login(@Field("account") String account, @Field("password") String password,
                                           @Field("type") int type, @Field("client") int client, @Field("device") String device,
                                           @Field("version") String version, @Field("Longitude") Double Longitude, @Field("Latitude") Double Latitude,
                                           @Field("Province") String Province, @Field("City") String City, @Field("County") String County, @Field("Area") String Area);

    /**
     * 获取短信验证码
     * <p>
     * 向手机号码发送短信验证码，并验证验证码的有效性
     *
     * @param mobile 手机号码
     * @param type   短信类型：默认 1 注册 ，2 登录  3 绑定  4  修改密码 5 设置支付密码 6找回支付密码
     * @param device 设备号
     */
    @FormUrlEncoded
    @POST("Member/SmsCaptcha.html")
    Observable<BaseBean<Void>> getSmsCaptcha(@Field("mobile") String mobile, @Field("type") int type,
                                             @Field("device") String device);

    /**
     * 验证短信验证码有效
     * <p>
     * 检查短信验证码与手机号码是否相对应，并返回其验证结果。
     *
     * @param mobile  手机号码
     * @param type    短信类型：默认 1 注册 ，2 登录  3 绑定  4  修改密码
     * @param captcha 短信验证码
     * @return State
     */
    @FormUrlEncoded
    @POST("Member/CheckSmsCaptcha.html")
    Observable<BaseBean<Boolean>> checkSmsCaptcha(@Field("mobile") String mobile, @Field("type") int type,
                                                  @Field("captcha") String captcha);

    /**
     * 获取动态头像相册
     *
     * @param id   会员Id或者主播Id
     * @param type 类型（1 图文表白，2 视频表白）
     * @param page 页码
     * @param size 页量
     */
    @FormUrlEncoded
    @POST("Member/VideoPhoto.html")
    Observable<BaseBean<BasePagerBean<AlbumEntity>>> getVideoPhoto(@Field("id") long id, @Field("type") int type,
                                                                   @Field("page") long page,
                                                                   @Field("size") int size);

    /**
     * 退出登录
     * <p>
     * 令客户端连接凭据失效，退出登录。该函数将会自动删除数据库中AuthToken对应的token，使之失效。
     *
     * @param token 登录验证连接凭据
     */
    @FormUrlEncoded
    @POST("Member/Logout.html")
    Observable<BaseBean<Void>> logout(@Field("token") String token);


    /**
     * 忘记登录密码
     * <p>
     * 获取新密码。根据手机账号和短信验证码，验证是否可设定密码。
     *
     * @param Phone        账号
     * @param Password     新密码
     * @param SmsCaptcha   验证码
     */
    @FormUrlEncoded
    @POST("Member/ForgetPassword.html")
    Observable<BaseBean> findPaw(@Field("Phone") String Phone, @Field("Password") String Password,
                                 @Field("SmsCaptcha") String SmsCaptcha);

    /**
     * 修改登录密码
     * <p>
     * 根据登录验证连接凭据和旧密码，设定新密码。
     *
     * @param Account     登录验证连接凭据
     * @param OldPassword 旧密码
     * @param Password    新密码
     */
    @FormUrlEncoded
    @POST("Member/ChangePassword.html")
    Observable<BaseBean> changePaw(@Field("token") String Account, @Field("OldPassword") String OldPassword,
                                   @Field("Password") String Password);


    /**
     * 获取会员的基本信息
     * <p>
     * 获取会员的基本信息。该函数将会从数据库获取相应的基本信息。
     *
     * @param Token 登录验证连接凭据
     */
    @FormUrlEncoded
    @POST("Member/GetInfo.html")
    Observable<BaseBean<MemberEntity>> getInfo(@Field("Token") String Token);

    /**
     * 根据多个会员Id获取会员的信息列表
     *
     * @param Ids 会员Id集合（多个以逗号分隔）
     */
    @FormUrlEncoded
    @POST("Member/GetInfos.html")
    Observable<BaseBean<List<MemberEntity>>> getInfos(@Field("ids") String Ids);


    /**
     * 修改会员个人信息
     * <p>
     * 根据提交的会员登录Token和修改信息，修改会员个人信息。
     *
     * @param token             令牌
     * @param nickName          昵称
     * @param email             邮箱
     * @param occupation        工作
     * @param selfIntroduction  自我介绍
     * @param datingType        约会类型
     * @param other             备注
     * @param height            身高
     * @param hobby             兴趣爱好（多选用 逗号分隔）
     * @param headPortrait      头像
     * @param signature         个性签名
     * @param birthday          生日  毫秒
     * @return 返回信息
     */
    @FormUrlEncoded
    @POST("Member/Update.html")
    Observable<BaseBean<String>> updateInfo(@Field("token") String token,
                                            @Field("NickName") String nickName,
                                            @Field("Email") String email,
                                            @Field("Height") Integer height,
                                            @Field("Hobby") String hobby,
                                            @Field("Occupation") String occupation,
                                            @Field("SelfIntroduction") String selfIntroduction,
                                            @Field("DatingType") String datingType,
                                            @Field("Other") String other,
                                            @Field("Birthday") Long birthday,
                                            @Field("HeadPortrait") String headPortrait,
                                            @Field("Signature") String signature);

    /**
     * 修改会员个人信息（性别）
     * <p>
     * 根据提交的会员登录Token和修改信息，修改会员个人信息。
     *
     * @param token             令牌
     * @param sex               性别
     * @return 返回信息
     */
    @FormUrlEncoded
    @POST("Member/Update.html")
    Observable<BaseBean<String>> updateInfo(@Field("token") String token,
                                            @Field("Sex") int sex);

    /**
     * 获得会员钱包信息
     *
     * @param token 登录验证连接凭据
     */
    @FormUrlEncoded
    @POST("Member/GetMemberPurse.html")
    Observable<BaseBean<BalanceEntity>> getMemberPurse(@Field("token") String token);

    /**
     * 上传相册
     *
     * @param token   登录验证连接凭据
     * @param type    类型（1 图文表白，2 视频表白）
     * @param title   标题
     * @param summray 描述
     * @param sources 链接地址
     */
    @FormUrlEncoded
    @POST("Member/addvideophoto.html")
    Observable<BaseBean<Void>> addVideoPhoto(@Field("token") String token, @Field("Type") int type,
                                             @Field("Title") String title, @Field("Summray") String summray,
                                             @Field("Sources") String sources);

    /**
     * 删除相册
     * <p>
     * 删除相册，提交登录Token和流水Id
     *
     * @param token 登录验证连接凭据
     * @param Id    相册流水Id
     * @return Result
     */
    @FormUrlEncoded
    @POST("Member/DeleteVideoPhoto.html")
    Observable<BaseBean> deleteVideoPhoto(@Field("token") String token, @Field("Id") long Id);

    /**
     * 查询会员是否设置支付密码
     *
     * @param token 登录验证连接凭据
     */
    @FormUrlEncoded
    @POST("Member/HasPayPassword.html")
    Observable<BaseBean<Boolean>> hasPayPaw(@Field("token") String token);

    /**
     * 检查支付密码
     * <p>
     * 检查支付密码是否正确，提交登录Token与支付密码进行验证。
     *
     * @param token       登录验证连接凭据
     * @param PayPassword 支付密码
     * @return State
     */
    @FormUrlEncoded
    @POST("Member/CheckPayPassword.html")
    Observable<BaseBean> checkPayPaw(@Field("token") String token, @Field("PayPassword") String PayPassword);

    /**
     * 设置会员支付密码
     * <p>
     * 设定支付密码，根据提交的Password、SmsCaptcha短信验证码与CardId，设定新支付密码。
     *
     * @param token      登录验证连接凭据
     * @param Password   新密码
     * @param CardId     银行卡Id
     * @param SmsCaptcha 验证码
     */
    @FormUrlEncoded
    @POST("Member/SetPayPassword.html")
    Observable<BaseBean<Void>> setPayPaw(@Field("token") String token, @Field("SmsCaptcha") String SmsCaptcha,
                                         @Field("Password") String Password, @Field("CardId") String CardId);

    /**
     * 修改会员支付密码
     * <p>
     * 修改支付密码，根据提交的OldPassword原密码与Password，设定新支付密码。
     *
     * @param token          登录验证连接凭据
     * @param Password       新密码
     * @param OldPayPassword 旧密码
     */
    @FormUrlEncoded
    @POST("Member/ChangePayPassword.html")
    Observable<BaseBean<Void>> changePayPaw(@Field("token") String token, @Field("Password") String Password,
                                            @Field("OldPassword") String OldPayPassword);

    /**
     * 找回支付密码
     * <p>
     * 找回支付密码，根据提交的登录Token与短信验证码、设定新支付密码。
     *
     * @param token      登录验证连接凭据
     * @param SmsCaptcha 验证码
     * @param Password   新密码
     * @param CardId     银行卡Id
     */
    @FormUrlEncoded
    @POST("Member/ForgetPayPassword.html")
    Observable<BaseBean<Void>> forgetPayPaw(@Field("token") String token, @Field("SmsCaptcha") String SmsCaptcha,
                                            @Field("Password") String Password, @Field("CardId") String CardId);


    /**
     * 会员注册
     * <p>
     * 添加一个会员账号。
     *
     * @param type     账号类型
     * @param phone    手机号
     * @param password 密码(账号类型为1时需要)
     * @param sex      性别
     * @param Birthday 生日
     */
    @FormUrlEncoded
    @POST("member/register.html")
    Observable<BaseBean> newRegister(@Field("type") int type, @Field("Phone") String phone,
                                     @Field("Password") String password, @Field("Sex") int sex, @Field("Birthday") long Birthday);

    /**
     * 第三方注册
     * <p>
     * 第三方注册
     *
     * @param Phone    手机号
     * @param Password 密码
     * @param Birthday 生日
     * @param account  第三方账号唯一凭据
     * @param type     第三方账号类型
     */
    @FormUrlEncoded
    @POST("member/register.html")
    Observable<BaseBean> thirdRegister(@Field("account") String account, @Field("type") int type,
                                       @Field("Phone") String Phone, @Field("Password") String Password,
                                       @Field("Birthday") long Birthday);
}
