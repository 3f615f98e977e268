/*
 * Converts failures from network calls into CCBException, which carries an int code and a
 * user-facing Chinese message. handleException(Throwable) picks a code from the exception's type
 * and builds the result through the code-only constructor, which looks up the text in
 * parseErrorCode; a CCBException passes through unchanged. Building an exception for
 * CCB_TOKEN_FILE is not passive: the lookup also logs the user out locally and on the server, then
 * starts MainActivity with the home navigation extra.
 */
package com.norrilor.ccb.http;

import android.content.Intent;
import android.text.TextUtils;

import retrofit2.HttpException;

import com.google.gson.JsonSyntaxException;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.config.prefs.SpecificationPrefs;
import com.norrilor.ccb.config.prefs.UserPrefs;
import com.norrilor.ccb.data.bean.BaseBean;
import com.norrilor.ccb.data.bean.ErrorEntity;
import com.norrilor.ccb.ui.MainActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.im.login.ImLoginManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class ExceptionHandle {

  /**
   * Goes through CCBException(int), so the message comes from parseErrorCode and the logout side
   * effects run when statusCode is CCB_TOKEN_FILE.
   */
  public static CCBException handleException(int statusCode) {
    return new CCBException(statusCode);
  }

  /**
   * Checks run top to bottom and the first match wins; for example an UnknownHostException thrown
   * while resolving the host becomes NET_CONNECT_ERROR with the connection-failed text.
   * SocketTimeoutException and java.util.concurrent.TimeoutException are unrelated types, so each
   * gets its own code.
   */
  public static CCBException handleException(Throwable e) {
    CCBException ERROR;
    // Any retrofit2 HttpException, whatever its HTTP status, maps to the single NET_ERROR code;
    // the status itself is not kept.
    if (e instanceof HttpException) {
      ERROR = handleException(CCBCode.NET_ERROR);
    } else if (e instanceof SocketTimeoutException) {
      ERROR = handleException(CCBCode.NET_SOCKET_TIMEOUT);
    } else if (e instanceof TimeoutException) {
      ERROR = handleException(CCBCode.NET_TIMEOUT_ERROR);
    } else if (e instanceof ConnectException
        || e instanceof UnknownHostException) {
      ERROR = handleException(CCBCode.NET_CONNECT_ERROR);
    } else if (e instanceof JsonSyntaxException) {
      ERROR = handleException(CCBCode.NET_JSON_PARSE_ERROR);
    } else if (e instanceof CCBException) {
      // Returned as is, keeping its code and message, so passing an already converted error
      // through here again does not lose the server text.
      ERROR = (CCBException) e;
    } else {
      // The original is kept as the cause, but this constructor skips parseErrorCode, so
      // getMessage() returns null here until setMessage is called.
      ERROR = new CCBException(e, CCBCode.CCB_UNKNOWN);
    }
    return ERROR;
  }

  /**
   * Keeps its text in its own public message field rather than in Exception's detail message;
   * getMessage() below reads only that field.
   */
  public static class CCBException extends Exception {

    public String message;
    /**
     * Stays 0 when the String-only constructor is used.
     */
    public int mCode;

    /**
     * Fills message from parseErrorCode, which has side effects for CCB_TOKEN_FILE.
     */
    public CCBException(int code) {
      this.mCode = code;

      parseErrorCode(code);
    }

    /**
     * Takes the text as given and never calls parseErrorCode, so no logout steps run even for
     * CCB_TOKEN_FILE.
     */
    public CCBException(int code, String message) {
      this.mCode = code;
      this.message = message;
    }

    public int getCode() {
      return mCode;
    }

    public CCBException(int code, ErrorEntity err) {
      this.mCode = code;
      // The server's text wins; only a null entity or a null or empty message falls back to the
      // lookup. So a CCB_TOKEN_FILE error that arrives with server text skips the logout steps,
      // while one with empty text runs them.
      if (err != null && !TextUtils.isEmpty(err.getMessage())) {
        message = err.getMessage();
      } else {
        parseErrorCode(code);
      }
    }

    /**
     * mCode is left at 0.
     */
    public CCBException(String str) {
      message = str;
    }

    /**
     * super(throwable) sets Exception's detail message from the cause, but getMessage() is
     * overridden, so that text is never returned.
     */
    public CCBException(Throwable throwable, int code) {
      super(throwable);
      mCode = code;
    }

    /**
     * One if-else chain over the code where the first equal branch wins. Some branches compare
     * against CCBCode constants and others against literal ints, so a new code has to be checked
     * against both kinds for a clash.
     */
    private void parseErrorCode(int code) {
      if (code == CCBCode.CCB_UNKNOWN) {
        message = "未知错误";
      } else if (code == CCBCode.NET_ERROR) {
        message = "网络错误";
      } else if (code == CCBCode.NET_SOCKET_TIMEOUT) {
        message = "网络连接超时";
      } else if (code == CCBCode.NET_CONNECT_ERROR) {
        message = "网络连接失败";
      } else if (code == -30003) {
        message = "DNS解析错误";
      } else if (code == CCBCode.NET_JSON_PARSE_ERROR) {
        message = "Json解析错误";
      } else if (code == -500) {
        message = "网络异常,请稍后重试";
      } else if (code == CCBCode.CCB_EXIST) {
        message = "对象已经存在";
      } else if (code == CCBCode.CCB_NOT_FOUND) {
        message = "找不到";
      } else if (code == CCBCode.CCB_MOBILE_ERROR) {
        message = "手机号错误";
      } else if (code == CCBCode.CCB_GET_CAPTCH_ERROR) {
        message = "获取验证码出错";
      } else if (code == CCBCode.CCB_CAPTCH_ERROR) {
        message = "验证码错误";
      } else if (code == CCBCode.CCB_MARK_EMPTY) {
        message = "标识为空";
      } else if (code == CCBCode.CCB_TOKEN_EMPTY) {
        message = "token为空";
      } else if (code == CCBCode.CCB_MEMBER_NOT_FOUND) {
        message = "未找到用户";
      } else if (code == CCBCode.CCB_MARKERROR) {
        message = "标识错误";
      } else if (code == CCBCode.CCB_TOKEN_ERROR) {
        message = "token错误";
      } else if (code == CCBCode.CCB_TOKEN_FILE) {
        // 登录已失效：清除本地登录信息，通知服务端登出并回到首页
        try {
          // Local IM and preference state are cleared first, then the server is told, then the
          // home screen is opened; everything sits in one try, so an exception at any step skips
          // the steps after it.
          ImLoginManager.logout();
          SpecificationPrefs.clear();
          UserPrefs.setMemberInfo(null);
          UserPrefs.setUserId(null);
          UserPrefs.setToken(null);
          // Fire-and-forget: the request runs on the io scheduler, its results arrive on the main
          // thread and are ignored, and the returned Disposable is not kept.
          CCBApplication.getInstance()
              .getAppComponent()
              .memberService()
              .logout(ImHelper.getToken())
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeWith(
                  new DisposableObserver<BaseBean<Void>>() {
                    @Override
                    public void onNext(BaseBean<Void> baseBean) {}

                    @Override
                    public void onError(Throwable t) {}

                    @Override
                    public void onComplete() {}
                  });
          // The extra names the home navigation target for MainActivity; the application instance
          // is passed as the context.
          Intent intent = new Intent();
          intent.putExtra("extra_target_nav", "target_nav_home");
          MainActivity.start(CCBApplication.getInstance(), intent);
        } catch (Exception e) {
        }
        // Set after the try, so the text is the same whether or not the cleanup steps succeeded.
        message = "用户信息已过期，请重新登录";
      } else if (code == CCBCode.CCB_PASSWORD_FORMAT_ERROR) {
        message = "密码格式错误";
      } else if (code == -10009) {
        message = "用户未审核";
      } else if (code == CCBCode.CCB_MEMBER_LOCKED) {
        message = "用户已锁定";
      } else if (code == CCBCode.CCB_PASSWORD_ERROR) {
        message = "账号或密码错误";
      } else if (code == CCBCode.CCB_DATA_OPERATE_ERROR) {
        message = "后台操作数据失败";
      } else if (code == CCBCode.CCB_SMS_INIT_ERROR) {
        message = "短信模块初始化失败";
      } else if (code == CCBCode.CCB_CAPTCH_CREAT_EERROR) {
        message = "验证码生成失败";
      } else if (code == CCBCode.CCB_SMS_CONFIG_ERROR) {
        message = "短信接口配置错误";
      } else if (code == CCBCode.CCB_SMS_SEND_ERROR) {
        message = "短信发送失败";
      } else if (code == CCBCode.CCB_PARAMETER_NOT_FOUND) {
        message = "参数未找到";
      } else if (code == CCBCode.CCB_DATA_INSERT_ERROR) {
        message = "插入数据失败";
      } else if (code == CCBCode.CCB_DATA_UPDATE_ERROR) {
        message = "修改数据失败";
      } else if (code == CCBCode.CCB_DATA_DELETE_ERROR) {
        message = "删除数据失败";
      } else if (code == CCBCode.CCB_RUN_ERROR) {
        message = "后台运行出错";
      } else if (code == CCBCode.CCB_USER_EXIST) {
        message = "用户已注册";
      } else if (code == CCBCode.CCB_PRODUCT_EMPTY) {
        message = "购买的商品为空";
      } else if (code == CCBCode.CCB_PRODUCT_SUM_EMPTY) {
        message = "购买商品的数量为空";
      } else if (code == CCBCode.CCB_PRODUCT_SUM_ERROR) {
        message = "购买商品的数量错误";
      } else if (code == CCBCode.CCB_PRODUCT_ERROR) {
        message = "商品错误";
      } else if (code == CCBCode.CCB_PRODUCT_INVENTORY) {
        message = "商品库存不足";
      } else if (code == CCBCode.CCB_ORDER_CREATE_ERROR) {
        message = "订单创建失败";
      } else if (code == CCBCode.CCB_ORDER_DETAIL_ERROR) {
        message = "订单详情创建失败";
      } else if (code == CCBCode.CCB_ADDRESS_EMPTY) {
        message = "地址为空";
      } else if (code == CCBCode.CCB_ORDER_NOT_FOUND) {
        message = "订单不存在";
      } else if (code == CCBCode.CCB_ORDER_UPDATE_ERROR) {
        message = "订单更新失败";
      } else if (code == CCBCode.CCB_FREIGHT_ADD_ERROR) {
        message = "添加快递费失败";
      } else if (code == CCBCode.CCB_SELLER_NOT_FOUND) {
        message = "找不到商家";
      } else if (code == CCBCode.CCB_MEMBER_EXIST) {
        message = "该账号已存在";
      } else if (code == -10036) {
        message = "该用户已绑定过优惠码";
      } else if (code == CCBCode.CCB_COUPON_CODE_NOT_FOUND) {
        message = "优惠码不存在";
      } else if (code == CCBCode.CCB_SMS_SEND_FREQUENTLY) {
        message = "短信发送频繁";
      } else if (code == CCBCode.CCB_SIGN_ERROR) {
        message = "sign返回失败";
      } else if (code == CCBCode.CCB_MOBILE_NOT_BINDING) {
        message = "未绑定手机号";
      } else if (code == CCBCode.CCB_MOBILE_HAS_BINDING) {
        message = "已绑定手机号";
      } else if (code == -10042) {
        message = "银行卡为空";
      } else if (code == CCBCode.CCB_COUPON_UPPER_LIMIT) {
        message = "优惠码使用上限";
      } else if (code == CCBCode.CCB_BALANCE_INSUFFICIENT) {
        message = "余额不足";
      } else if (code == CCBCode.CCB_LOGISTICSNOTFOUND) {
        message = "找不到物流信息";
      } else if (code == -10046) {
        message = "退款金额超过可退款数额";
      } else if (code == -10047) {
        message = "退款金额超过可退换货数量";
      } else if (code == CCBCode.CCB_PARAMETER_ERROR) {
        message = "参数错误";
      } else if (code == -10049) {
        message = "今日已成功提醒过商家";
      } else if (code == -10050) {
        message = "收益快照创建失败";
      } else if (code == CCBCode.CCB_TOPUPERROR) {
        message = "充值失败";
      } else if (code == CCBCode.CCB_PAYMENT_NOT_FOUND) {
        message = "找不到支付方式";
      } else if (code == CCBCode.CCB_CART_ID_ERROR) {
        message = "购物车ID错误";
      } else if (code == -10054) {
        message = "已过期";
      } else if (code == -10055) {
        message = "该订单不能退邮费";
      } else if (code == -10056) {
        message = "下单金额未满最低下单金额";
      } else if (code == CCBCode.CCB_VERSION_LOW) {
        message = "版本过低";
      } else if (code == -10058) {
        message = "手机号或金额不支持";
      } else if (code == CCBCode.CCB_NOT_CASH_ON_DELIVERY) {
        message = "订单不支持货到付款";
      } else if (code == -10060) {
        message = "系统余额不足";
      } else if (code == CCBCode.CCB_EXCEED_MAX_NUM) {
        message = "超过限购产品的最大可购买数量";
      } else if (code == CCBCode.CCB_REQUEST_ERROR) {
        message = "未成功连接服务器，请求出错";
      } else if (code == 200) {
        message = "操作成功";
      } else if (code == 302) {
        message = "用户名或密码错误";
      } else if (code == 315) {
        message = "IP限制";
      } else if (code == 403) {
        message = "非法操作或没有权限";
      } else if (code == 404) {
        message = "对象不存在";
      } else if (code == 408) {
        message = "客户端请求超时";
      } else if (code == 414) {
        message = "参数错误";
      } else if (code == 415) {
        message = "客户端网络问题";
      } else if (code == 416) {
        message = "频率控制";
      } else if (code == 417) {
        message = "重复操作";
      } else if (code == 422) {
        message = "账号被禁用";
      } else if (code == 500) {
        message = "服务器内部错误";
      } else if (code == 503) {
        message = "服务器繁忙";
      } else if (code == 508) {
        message = "消息撤回时间超限";
      } else if (code == 509) {
        message = "无效协议";
      } else if (code == 801) {
        message = "群人数达到上限";
      } else if (code == 802) {
        message = "没有权限";
      } else if (code == 803) {
        message = "群不存在";
      } else if (code == 804) {
        message = "用户不在群";
      } else if (code == 805) {
        message = "群类型不匹配";
      } else if (code == 806) {
        message = "创建群数量达到限制";
      } else if (code == 807) {
        message = "群成员状态错误";
      } else if (code == 808) {
        message = "申请成功";
      } else if (code == 809) {
        message = "已经在群内";
      } else if (code == 810) {
        message = "邀请成功";
      } else if (code == 999) {
        message = "打包错误";
      } else if (code == 998) {
        message = "解包错误";
      } else if (code == 1000) {
        message = "本地操作异常";
      } else if (code == CCBCode.CCB_TIME_ERROR) {
        message = "不在商家的规定的下单时间内";
      } else if (code == -10066) {
        message = "处理系统订单失败";
      } else if (code == CCBCode.CCB_HASUNTREATED_ORDER) {
        message = "您还有未处理的订单";
      } else if (code == CCBCode.CCB_CATEGORY_HASPRODUCT) {
        message = "分类中存在产品，请先下架产品";
      } else {
        // Fallback for any code not listed above, for example 12345, which gives the same text as
        // CCB_UNKNOWN.
        message = "未知错误";
      }
    }

    /**
     * Returns only the field, so it is null when the constructor used did not set it.
     */
    @Override
    public String getMessage() {
      return message;
    }

    /**
     * Lets callers replace the text after construction, for example after the Throwable
     * constructor left it null.
     */
    public void setMessage(String message) {
      this.message = message;
    }
  }
}
