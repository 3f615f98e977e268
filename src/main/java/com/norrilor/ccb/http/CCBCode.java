/*
 * Holds integer result codes as compile-time constants with no behavior. Server business failures
 * run from -10000 to -10072, network failures form a -3000x block, and general and card codes use
 * values such as -500, -200 and -6001. Third-party results are the RES_ values, mostly positive.
 * Because each field is a static final int literal, Java inlines it into callers, so changing a
 * value requires recompiling every user.
 */
package com.norrilor.ccb.http;

/**
 * @description ccb错误码
 */
public class CCBCode {

	/**
	 * Server business codes are negative and lie in the -100xx range. Declaration order does not
	 * follow value order; CCB_TIME_ERROR is declared last. -10062, -10064, -10065 and -10068 have no
	 * constant. A new code must not reuse an existing value.
	 */
	public static final int CCB_MOBILE_ERROR = -10000; // 手机号不正确

	public static final int CCB_GET_CAPTCH_ERROR = -10001; // 获取验证码错误

	public static final int CCB_CAPTCH_ERROR = -10002; // 验证码不一致

	/**
	 * A caller reacting to any mark problem must test both -10003 and -10006, which are not
	 * adjacent.
	 */
	public static final int CCB_MARK_EMPTY = -10003; // 标识为空

	/**
	 * Token problems are likewise split between -10004 and -10007.
	 */
	public static final int CCB_TOKEN_EMPTY = -10004; // TOKEN为空

	public static final int CCB_MEMBER_NOT_FOUND = -10005; // 用户信息为找到

	public static final int CCB_MARKERROR = -10006; // 标识不一致

	public static final int CCB_TOKEN_ERROR = -10007; // Token不一致

	public static final int CCB_PASSWORD_FORMAT_ERROR = -10008; // 密码格式不正确

	public static final int CCB_MEMBER_APPROVED = -10009; // 用户已审核不能删除

	public static final int CCB_MEMBER_LOCKED = -10010; // 用户已锁定

	public static final int CCB_PASSWORD_ERROR = -10011; // 密码错误

	/**
	 * -10012 is the generic data failure, while -10018 to -10020 are the specific ones, so a
	 * catch-all data check must cover all four values.
	 */
	public static final int CCB_DATA_OPERATE_ERROR = -10012; // 数据操作错误

	/**
	 * -10013 to -10016 form a contiguous SMS block, with -10038 kept apart for sending too often.
	 */
	public static final int CCB_SMS_INIT_ERROR = -10013; // 短息初始化错误

	public static final int CCB_CAPTCH_CREAT_EERROR = -10014; // 验证码生成错误

	public static final int CCB_SMS_CONFIG_ERROR = -10015; // 短信配置错误

	public static final int CCB_SMS_SEND_ERROR = -10016; // 短信发送错误

	public static final int CCB_PARAMETER_NOT_FOUND = -10017; // 参数没有找到

	public static final int CCB_DATA_INSERT_ERROR = -10018; // 数据插入失败

	public static final int CCB_DATA_UPDATE_ERROR = -10019; // 数据更新失败

	public static final int CCB_DATA_DELETE_ERROR = -10020; // 数据删除失败

	public static final int CCB_RUN_ERROR = -10021; // 逻辑性错误，服务器运行错误

	/**
	 * -10022 and CCB_MEMBER_EXIST (-10035) are separate values for an existing account, and
	 * handling one does not handle the other.
	 */
	public static final int CCB_USER_EXIST = -10022; // 该用户已存在

	/**
	 * -10023 to -10027 are contiguous product checks, so a range test from -10027 to -10023
	 * selects exactly these five.
	 */
	public static final int CCB_PRODUCT_EMPTY = -10023; // 商品为空

	public static final int CCB_PRODUCT_SUM_EMPTY = -10024; // 商品数量为空

	public static final int CCB_PRODUCT_SUM_ERROR = -10025; // 商品数量错误

	public static final int CCB_PRODUCT_ERROR = -10026; // 商品不存在

	public static final int CCB_PRODUCT_INVENTORY = -10027; // 商品没有库存

	/**
	 * Order codes are not contiguous: -10028, -10029, -10031 and -10032, with -10030 for the
	 * address in between.
	 */
	public static final int CCB_ORDER_CREATE_ERROR = -10028; // 创建订单失败

	public static final int CCB_ORDER_DETAIL_ERROR = -10029; // 订单详情错误

	public static final int CCB_ADDRESS_EMPTY = -10030; // 地址为空

	public static final int CCB_ORDER_NOT_FOUND = -10031; // 该订单不存在

	public static final int CCB_ORDER_UPDATE_ERROR = -10032; // 更新订单错误

	public static final int CCB_FREIGHT_ADD_ERROR = -10033; // 更新运费错误

	public static final int CCB_SELLER_NOT_FOUND = -10034; // 商家不存在

	public static final int CCB_MEMBER_EXIST = -10035; // 账号已经存在

	public static final int CCB_COUPON_CODE_EXIST = -10036; // 优惠之码已经存在

	public static final int CCB_COUPON_CODE_NOT_FOUND = -10037; // 该优惠码不存

	public static final int CCB_SMS_SEND_FREQUENTLY = -10038; // 短信发送次数过多

	public static final int CCB_SIGN_ERROR = -10039; // 签名错误

	/**
	 * -10040 and -10041 report opposite binding states of the same mobile number.
	 */
	public static final int CCB_MOBILE_NOT_BINDING = -10040; // 手机号尚未绑定过账号

	public static final int CCB_MOBILE_HAS_BINDING = -10041; // 手机号已绑定过账号

	public static final int CCB_BANK_EMPTY = -10042; // 银行名称格式不正确

	public static final int CCB_COUPON_UPPER_LIMIT = -10043; // 优惠码被领取完毕

	/**
	 * -10044, -10046 and -10047 all concern money limits but are separate values, each needing its
	 * own check.
	 */
	public static final int CCB_BALANCE_INSUFFICIENT = -10044; // 余额不足暂时无法提现

	public static final int CCB_LOGISTICSNOTFOUND = -10045; // 物流单不存在

	public static final int CCB_ABOVE_QUOTA = -10046; // 可提现金额已超过限额

	public static final int CCB_ABOVE_QUOTA_PRODUCT = -10047; // 申请金额大于已购数量

	public static final int CCB_PARAMETER_ERROR = -10048; // 申请退款，商品数量填写错误

	/**
	 * Each value from -10000 through -10049 is used exactly once, one per constant.
	 */
	public static final int CCB_REMINDERREPEAT = -10049; // 申请退款，该订单正在申请退货中，不能重复申请
    /** 余额充值失败*/
    public static final int CCB_EARNINGS_CREATE_ERROR = -10050;
    /**微信入账失败*/
    public static final int CCB_TOPUPERROR = -10051;
    /**没有支付信息*/
    public static final int CCB_PAYMENT_NOT_FOUND = -10052;
    /**交易商品购物车无效*/
    public static final int CCB_CART_ID_ERROR  = -10053;
    /**商品已过期*/
    public static final int CCB_PAST_DUE	= -10054;

    /**商品处于“发货中”或“完成”状态，不能申请退货*/
    public static final int CCB_FREIGHT_CANNOT_RETURN	= -10055;
    /**请填写退款理由，或者拍照取证*/
    public static final int CCB_PRICE_UNDER  = -10056;
    /**版本过低*/
    public static final int CCB_VERSION_LOW	= -10057;
    /**商品商家手机未开通货到付款收款业务*/
    public static final int CCB_MOBILE_UNSUPPORTED = -10058;
	/**商品商家手机未开通货到付款收款业务*/
	public static final int CCB_NOT_CASH_ON_DELIVERY = -10059;
	/**获得收入失败*/
	public static final int CCB_SYSTEM_BLANCE_LACKING = -10060;
	/**使用优惠券超过最大数量*/
	public static final int CCB_EXCEED_MAX_NUM = -10061;
	/**进行中或已完成活动期间无法编辑商品*/
	public static final int CCB_NOT_APPLY_DISCOUNT = -10063;
	/**订单待处理,参加活动失败，订单待处理，不能参加活动*/
	public static final int CCB_HASUNTREATED_ORDER = -10067;
	/**没有开启爱心模式*/
	public static final int CCB_IMPLEMENT_ERROR = -10066;
	/**全部没有*/
	public static final int CCB_FULL = -10070;
	/**首页该分类下有商品,你不能删除，请修改商品的类目*/
	public static final int CCB_CATEGORY_HASPRODUCT = -10071;
	/**您的爱心时间时间特权已到期。*/
	public static final int CCB_LOVING_EXPIRED = -10072;
	/**不在商家的规定的下单时间内*/
	public static final int  CCB_TIME_ERROR = -10069;

    /**
     * 网络错误
     */
    public static final int NET_ERROR = -30000;

    /**
     * -30001 and -30003 are both timeouts but distinct codes, so a timeout check must compare
     * against each.
     */
    public static final int NET_SOCKET_TIMEOUT = -30001;

    public static final int NET_CONNECT_ERROR = -30002;

    public static final int NET_TIMEOUT_ERROR = -30003;

    /**
     * JSON parse failure sits in the network block, so a test for any -3000x value also catches
     * it.
     */
    public static final int NET_JSON_PARSE_ERROR = -30004;

    // 程序异常
 	public static final int CCB_PROGRAM_ERROR= -500;
 	// 请求接口错误
 	public static final int CCB_REQUEST_ERROR= -20000;
 	// 未知
 	public static final int CCB_UNKNOWN= -30000;
	// 成功
	public static final int CCB_SUCCESS= -200;
	//作废的Token文件
	public static final int CCB_TOKEN_FILE= -401;
	//跨境货物无法加入购物车
	public static final int  CCB_CROSS_BORDER = -6006 ;
	//状态错误
	public static final int CCB_STATUE_ERROR = -6008;
	//态卡已存在
	public static final int CCB_EXIST = -6001;
	//卡号不存在
	public static final int CCB_NOT_FOUND = -6002;
	//卡余额不足
	public static final int CCB_INSUFFICIENT_BALANCE = -6003;

    /*
     * 第三方 res code
     */
    public static final int RES_SUCCESS 				= 200;				// 成功
    /**
     * RES_SUCCESS is +200 while CCB_SUCCESS is -200, so comparing a third-party result with
     * CCB_SUCCESS never matches 200.
     */
    public static final int RES_OFFLINE 				= 1;				// 离线
    public static final int RES_REGISTER_PUSH_SDK_FAILED = 3;//tcp注册push sdk失败
    /**
     * RES_UNSUPPORT (2) is declared after 3; values in this group are not in order.
     */
    public static final int RES_UNSUPPORT 				= 2;			// 不支持
    public static final int RES_DEVICE_NOT_TRUST 		= 431;	    // 新设备登录不受信任
    public static final int RES_ENONEXIST 				= 404;			// 不存在
    public static final int RES_EPACKET 				= 999;				// 错误的数据包
    /**
     * -1 is the only negative RES_ value and differs from RES_EUNKNOWN (500), although both names
     * mean unknown.
     */
    public static final int RES_UNKNOWN					= -1;
    /**
     * 998, 999 and 1000 sit together for packet and program failures.
     */
    public static final int RES_EUNPACKET 				= 998;			// 无法解析数据包
    public static final int RES_EUNKNOWN 				= 500;			// 未知错误
    public static final int RES_EUIDPASS 				= 302;			// uid和密码错误
    public static final int RES_EXCEPTION				= 1000;			// 程序异常
    /**
     * 7101 is the largest RES_ value.
     */
    public static final int RES_IN_BLACK_LIST			= 7101;
    public static final int RES_EFREQUENTLY 			= 416;
    public static final int RES_EPARAM 					= 414;
    public static final int RES_ECONNECTION 			= 415;
    public static final int RES_ACCOUNT_BLOCK 			= 422;
    public static final int RES_INVALID 				= 509;
    public static final int RES_TOOBUZY 				= 503;
    public static final int RES_ETIMEOUT 				= 408;
    public static final int RES_OVERDUE 				= 508;
    public static final int RES_EEXIST 					= 417;
    public static final int RES_IP_NOT_ALLOWED 			= 315;
    public static final int RES_VERSION_EXPIRED 		= 317;
    public static final int RES_ADDR_BLOCKED 			= 310;
    public static final int RES_FORBIDDEN 				= 403;

    /**
     * Team codes run 801 through 810 without gaps, but 808 and 810 mark submitted requests rather
     * than failures, so a range test over them would misclassify those two.
     */
    public static final int RES_TEAM_ECOUNT_LIMIT		= 801;		//群成员数量限制
    public static final int RES_TEAM_ENACCESS			= 802;			//无权操作
    public static final int RES_TEAM_ENOTEXIST			= 803;			//群不存在
    public static final int RES_TEAM_EMEMBER_NOTEXIST	= 804;	//群成员不存在
    public static final int RES_TEAM_ERR_TYPE			= 805;			//非法的群类型
    public static final int RES_TEAM_LIMIT				= 806;				//该群不允许任何人加入
    public static final int RES_TEAM_USER_STATUS_ERR	= 807;	//该群无法进行此操作
    public static final int RES_TEAM_APPLY_SUCCESS		= 808;		//群申请提交成功
    public static final int RES_TEAM_ALREADY_IN			= 809;			//已经在群内
    public static final int RES_TEAM_INVITE_SUCCESS		= 810;		//群邀请提交成功

}
