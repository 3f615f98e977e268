/*
 * Pairs the login presenter with its view. The presenter takes account-login, third-party-login,
 * profile and sex-submission requests. The view receives the outcomes: login success, third-party
 * tokens and ids, WeChat profile data, unbound accounts and retry-bind signals.
 */
package com.norrilor.ccb.ui.member.ccb_login;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.WXUserInfoEntity;
import com.norrilor.ccb.http.ExceptionHandle;

/**
 * 类描述：登录契约接口
 */

public class CCBLoginContract {

    public interface Presenter extends com.norrilor.ccb.base.Presenter {

        /**
         * 登录
         */
        void login(String account, String password, int type, boolean authToken);

        void checkQqAccount(String openId);

        /**
         * 登录第三方，腾讯，微信
         */
        void loginThirdParty(String userId, int type);

        /**
         * 获取微信用户信息
         */
        void fetchWechatUserInfo(String accessToken, String openId);

        /**
         * 提交性别
         */
        void submitSex(int sex);
    }

    /**
     * Package-private, so only types in this package can implement it; CCBLoginFragment does.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 登录成功 跳转到相应页面
         */
        void onLoginSuccess(boolean shouldBuild);


        /**
         * 获取微信信息
         */
        void onWechatUserInfo(WXUserInfoEntity userInfo);

        /**
         * 账号未绑定
         */
        void onAccountNotBound(ExceptionHandle.CCBException e);

        /**
         * 检查是否存在第三方信息
         */
        void onThirdPartyCheck(String uid, int errCode);

        /**
         * 获取qq openid
         */
        void onQqOpenIdReceived(String openid);

        /**
         * 获取微信token
         */
        void onWechatTokenReceived(String token, String openId);

        /**
         * 判断view状态
         */
        boolean isViewAttached();

        /**
         * The fragment answers this by fetching the third-party profile again in binding mode, so
         * only the sex is submitted instead of the bind-phone screen opening.
         */
        void onRetryBind();
    }
}
