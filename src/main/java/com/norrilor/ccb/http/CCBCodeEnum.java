/*
 * Maps the server's numeric response codes, all negative in this table, to enum constants that
 * each carry a short Chinese message, and turns a raw code back into its constant. typeofCode
 * walks the constants in declaration order and compares codes, returning CCB_UNKNOWN when nothing
 * matches, so a caller always gets a non-null constant.
 */
package com.norrilor.ccb.http;

public enum CCBCodeEnum {

    /**
     * Fallback that typeofCode returns for any unlisted code; its own value -30000 also resolves
     * to it directly, so the result alone cannot tell a real -30000 apart from an unmatched code.
     */
    CCB_UNKNOWN(-30000, "未知错误"),

    //服务器通用响应码
    CCB_SUCCESS(-200, "成功"),
    CCB_UNAUTHORIZED(-401, "未授权"),
    /**
     * Several messages, like this one, say the code is reused for different failures; the constant
     * then gives only the category, and the detail is in the message the server returns.
     */
    CCB_NOTFOUND(-404, "请求的目标不存在(重复性使用，错误查看具体返回Message)"),
    CCB_PROGRAM_ERROR(-500, "程序错误(重复性使用，错误查看具体返回Message)"),
    CCB_NOT_SUPPORTED(-1000, "不支持操作"),


    CCB_ACCOUNT_FORMAT(-6000, "帐号格式错误"),//帐号不合法
    CCB_EXISTS(-6001, "已存在相同(重复性使用，错误查看具体返回Message)"),
    CCB_NOFOND(-6002, "找不到(重复性使用，错误查看具体返回Message)"),

    CCB_MOBILE_FORMAT(-10000, "手机号码格式错误"), //手机号码不合法
    CCB_SMSCAPTCHA_QUERY(-10001, "获取验证码出错，请重新获取验证码"),
    CCB_SMSCAPTCHA_EQUALS(-10002, "验证码错误"),
    CCB_MARK_EMPTY(-10003, "标识mark为空"),
    CCB_TOKEN_EMPTY(-10004, "Token为空"),
    CCB_MEMBER_NOTFOUND(-10005, "未找到用户"),
    CCB_MARK_EQUALS(-10006, "标识mark错误"),
    CCB_TOKEN_EQUALS(-10007, "token错误"),
    CCB_PASSWORD_FORMAT(-10008, "密码格式错误"),
    CCB_MEMBER_APPROVED(-10009, "用户未审核"),
    CCB_MEMBER_LOCKED(-10010, "用户已锁定"),
    CCB_PASSWORD_EQUALS(-10011, "密码错误"),
    CCB_DATA_RESULT(-10012, "操作数据失败"),
    CCB_SMSAPI_INIT(-10013, "短信模块初始化失败"),
    CCB_SMSCAPTCHA_NEW(-10014, "生成验证码失败"),
    CCB_SMS_SEND(-10015, "短信接口配置错误"),
    CCB_SMSAPI_RESULT(-10016, "短信发送失败"),
    CCB_PARAMETER_NOFOND(-10017, "参数未找到"),
    CCB_INSERT_FAIL(-10018, "插入数据失败(重复性使用，错误查看具体返回Message)"),
    CCB_UPDATE_FAIL(-10019, "修改数据失败(重复性使用，错误查看具体返回Message)"),
    CCB_DEL_FAIL(-10020, "删除数据失败(重复性使用，错误查看具体返回Message)"),
    CCB_RUN_ERROR(-10021, "运行错误"),
    CCB_USER_EXISTENCE(-10022, "用户已被注册"),
    CCB_PRODUCT_EMPTY(-10023, "购买的商品为空"),
    CCB_PRODUCT_SUM_EMPTY(-10024, "购买商品的数量为空"),
    CCB_PRODUCT_SUM_ERROR(-10025, "购买的商品数量错误"),
    CCB_PRODUCT_ERROR(-10026, "商品错误"),
    CCB_PRODUCT_INVENTORY_ENOUGH(-10027, "商品库存不足"),
    CCB_ORDER_ADDERROT(-10028, "创建订单失败"),
    CCB_ORDER_INFO_ADDERROT(-10029, "创建订单详情失败"),
    CCB_ADDRESS_EMPTY(-10030, "地址为空"),
    CCB_ORDER_EMPTY(-10031, "订单不存在"),
    CCB_ORDER_UPDATE_ERROR(-10032, "更新订单失败"),
    CCB_FREIGHT_ADDERROR(-10033, "添加快递费失败"),
    CCB_SELLER_NOFOND(-10034, "找不到对应的商家"),
    CCB_MEMBER_EXISTENCE(-10035, "该账号已经存在"),
    CCB_COUPONCODE_BINDED(-10036, "该用户已经绑定过优惠码"),
    CCB_COUPONCODE_NOFOND(-10037, "优惠码不存在"),
    CCB_SMS_EXISTENCE(-10038, "在指定的时间内已发送过短信"),
    CCB_SIGN_ERROR(-10039, "sign返回失败"),
    CCB_VERMOB_NOT(-10040, "未绑定手机号"),
    CCB_VERMOB_BIND(-10041, "已绑定手机号"),
    CCB_BANK_EMPTY(-10042, "银行卡为空"),
    CCB_COUPONCODE_UPPERLIMIT(-10043, "优惠码使用次数达到上限"),
    CCB_MONEY_NOT_ENOUGH(-10044, "余额不足"),
    CCB_LOGISTICS_EMPTY(-10045, "找不到物流信息"),
    CCB_REFUND_EXCEED_MONEY(-10046, "退款金额超过最可退款数额"),
    CCB_REFUND_EXCEED_COUND(-10047, "退款金额超过最可退换货数量"),
    CCB_PARAMETER_ERROR(-10048, "参数错误"),
    CCB_REMINDER_REPEAT(-10049, "今日已成功提醒过商家，请等待商家发货"),
    CCB_ORDER_SETTLEMENT_ADDERROR(-10050, "收益快照创建失败"),
    CCB_RECHARGE_FAIL(-10051, "充值失败"),
    CCB_PAYMENT_ERROR(-10052, "找不到支付方式"),
    CCB_CART_EMPTY(-10053, "购物车ID错误"),
    CCB_ALREADY_OVERDUE(-10054, "已经逾期"),
    CCB_FREIGHT_RETURN_NOT(-10055, "该售后订单不能退邮费"),
    CCB_PRICE_NOTENOUGH(-10056, "存在金额不足最少下单金额的订单"),
    CCB_VERSION_LOW(-10057, "版本过低"),
    CCB_MOBILEORCARDNO_NOTSUPPORT(-10058, "手机号或金额不支持"),
    CCB_ORDER_CANNOTUSECOD(-10059, "订单不能使用货到付款"),
    CCB_SYSTEM_BALANCE_NOTADEQUATE(-10060, "系统余额不足"),
    CCB_MORETHAN_MAXNUM(-10061, "超过最大数量"),
    CCB_MODIFYADDRESS_EXIST(-10062, "已经提交了地址修改"),
    CCB_NOT_APPLY_DISCOUNT(-10063, "未申请特价产品"),
    CCB_PAYMETHOD_ERROR(-10064, "支付方式错误"),
    CCB_DELIVERYMETHODS_ERROR(-10065, "送货方式错误"),
    CCB_IMPLEMENT_ERROR(-10066, "处理系统订单失败"),
    CCB_HASUNTREATED_ORDER(-10067, "还有未处理的订单"),
    CCB_CATEGORY_NOTNULL(-10068, "分类数据不能为空必须存在一个"),
    CCB_TIME_ERROR(-10069, "时间不对"),
    CCB_TOTAL_FULL(-10070, "总数已满"),
    CCB_CATEGORY_HASPRODUCT(-10071, "分类中存在产品"),
    CCB_HALL_EXPIRATION(-10072, "交友大厅过去"),
    CCB_PAYPASSWD_EXIST(-10073, "支付密码已设置"),
    CCB_CARDID_EQUALS(-10074, "身份证号码错误"),
    CCB_CASHWITHDRAWAL_NOTENOUGH(-10075, "可提现收入不足"),
    CCB_PAYPASSWD_UNSET(-10076, "支付密码未设置"),

    CCB_BFS_ERROR(-99998, "BFS接口调用失败"),

    //云信响应码
    CCB_NIM_ERROR(-99999, "云信接口调用失败"),;


    /**
     * These fields are package-private, so classes in this package can read code and msg directly
     * even though the getters below are private.
     */
    int code;
    String msg;

    CCBCodeEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Only typeofCode uses this. The lookup relies on every constant having a distinct code,
     * because the first match in declaration order wins.
     */
    private int getCode() {
        return code;
    }

    private String getMsg() {
        return msg;
    }

    /**
     * A linear scan over values(), which returns a fresh copy of the constants array on each call.
     * For example, typeofCode(-10002) returns CCB_SMSCAPTCHA_EQUALS and typeofCode(0) falls
     * through to CCB_UNKNOWN.
     */
    public static CCBCodeEnum typeofCode(int code) {
        for (CCBCodeEnum ccbCodeEnum : CCBCodeEnum.values()) {
            if (code == ccbCodeEnum.getCode()) {
                return ccbCodeEnum;
            }
        }
        return CCB_UNKNOWN;
    }
}
