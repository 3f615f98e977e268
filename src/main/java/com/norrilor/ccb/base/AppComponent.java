/*
 * Declares what the app's object graph hands out: one HttpProxyCacheServer for video caching and a
 * set of HTTP service interfaces, all built from four modules. DaggerAppComponent implements each
 * accessor by reading a memoized provider, so repeated calls on one component return the same
 * instance. Every service except WXService and UploadService sits on one shared CCBRetrofit.
 * WXService uses a WXRetrofit and UploadService an UploadRetrofit, and all three are built over a
 * single OkHttpClient. Only AppModule has to be supplied when building; the other three modules
 * fall back to default instances.
 */
package com.norrilor.ccb.base;

import com.norrilor.ccb.http.CCBServiceModule;
import com.norrilor.ccb.http.OkHttpModule;
import com.norrilor.ccb.http.RetrofitModule;
import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.AfterSalesService;
import com.norrilor.ccb.http.ccb.ArticleService;
import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.http.ccb.CertificationService;
import com.norrilor.ccb.http.ccb.CharitableConfirmService;
import com.norrilor.ccb.http.ccb.CharitableProjectService;
import com.norrilor.ccb.http.ccb.ChatOptionsService;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.ContributionRecordService;
import com.norrilor.ccb.http.ccb.FeedbackService;
import com.norrilor.ccb.http.ccb.FriendService;
import com.norrilor.ccb.http.ccb.GoodsService;
import com.norrilor.ccb.http.ccb.HelpServiceService;
import com.norrilor.ccb.http.ccb.LoveProfitService;
import com.norrilor.ccb.http.ccb.MemberCouponCodeService;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.http.ccb.MomentService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.PayService;
import com.norrilor.ccb.http.ccb.ProductService;
import com.norrilor.ccb.http.ccb.ProfitService;
import com.norrilor.ccb.http.ccb.ProjectActionService;
import com.norrilor.ccb.http.ccb.ReceiptAddressService;
import com.norrilor.ccb.http.ccb.RecommendService;
import com.norrilor.ccb.http.ccb.SampleProductService;
import com.norrilor.ccb.http.ccb.ShoppingCartService;
import com.norrilor.ccb.http.ccb.StarService;
import com.norrilor.ccb.http.ccb.StatisticsService;
import com.norrilor.ccb.http.ccb.StreetService;
import com.norrilor.ccb.http.ccb.SysArticleService;
import com.norrilor.ccb.http.ccb.SystemProductService;
import com.norrilor.ccb.http.ccb.UserOperationService;
import com.norrilor.ccb.http.ccb.VersionService;
import com.norrilor.ccb.http.ccb.WeMediaService;
import com.norrilor.ccb.http.ccb.WithdrawService;
import com.norrilor.ccb.http.thirdparty.WXService;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.Component;

/**
 * AppModule has no default and must be passed to the builder; the other three modules are created
 * with their no-argument constructors when not supplied.
 */
@Component(modules = {AppModule.class, OkHttpModule.class, RetrofitModule.class, CCBServiceModule.class})
public interface AppComponent {
    // Returns the same HttpProxyCacheServer on every call within one component, configured by
    // AppModule with a 1 GiB cache limit.
    com.danikula.videocache.HttpProxyCacheServer cache();

    //会员
    MemberService memberService();

    // The accessor name helpService differs from its type HelpServiceService; DaggerAppComponent
    // uses the same short name for its provider field.
    HelpServiceService helpService();

    GoodsService goodsService();


    //分类
    CategoryService categoryService();


    //街道
    StreetService streetService();

    //订单
    OrderService orderService();

    ArticleService articleService();
    //朋友圈
    MomentService momentService();


    //产品
    ProductService productService();

    //样品
    SampleProductService sampleProductService();

    // ProfitService and LoveProfitService (below) are separate types, each backed by its own
    // provider.
    ProfitService profitService();

    //系统商城
    SystemProductService systemProductService();

    RecommendService recommendService();

    //好友
    FriendService friendService();

    //会员操作
    UserOperationService userOperationService();

    //支付
    PayService payService();

    //广告列表
    AdvertisementService advertisementService();

    //微信服务
    WXService wxService();

    //提现服务
    WithdrawService withdrawService();

    //购物车
    ShoppingCartService shoppingCartService();

    //收货地址
    ReceiptAddressService receiptAddressService();

    //反馈
    FeedbackService feedbackService();

    //认证
    CertificationService certificationService();

    //评论
    CommentService commentService();

    //获取优惠券或者提货券
    MemberCouponCodeService memberCouponCodeService();

    //收藏
    StarService starService();

    //自媒体
    WeMediaService weMediaService();

    //获取聊天的选项
    ChatOptionsService chatOptionsService();

    //系统文章
    SysArticleService sysArticleService();

    //app版本
    VersionService versionService();

    //统计服务
    StatisticsService statisticsService();

    //上传服务
    UploadService uploadService();

    //慈善爱心
    CharitableProjectService charitableProjectService();

    // Backed, like the charitable project service above, by the shared CCBRetrofit.
    CharitableConfirmService charitableConfirmService();

    //助力
    ContributionRecordService contributionRecordService();

    //项目消息
    ProjectActionService projectActionService();

    LoveProfitService loveProfitService();

    // Last declared accessor; adding one here needs a matching field, a provider assignment in
    // initialize() and an override in DaggerAppComponent.
    AfterSalesService afterSalesService();
}
