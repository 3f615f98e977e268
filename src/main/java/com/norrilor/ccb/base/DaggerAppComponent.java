/*
 * Implements AppComponent by wiring each binding as a Provider field, all built once in
 * initialize() from the four modules the Builder collects. Every provider is wrapped with
 * DoubleCheck.provider, so its factory runs on the first get() and every later get() returns that
 * same object; these singletons live as long as one DaggerAppComponent. Dependencies flow from
 * OkHttpClient to one of three Retrofit holders (CCBRetrofit, WXRetrofit, UploadRetrofit) and then
 * to the service factories. Fields must be assigned in dependency order, because each factory is
 * handed the provider field's value at that moment. Callers get an instance through builder(), set
 * an AppModule, then call build().
 */
package com.norrilor.ccb.base;

import okhttp3.OkHttpClient;

import android.content.Context;

import com.norrilor.ccb.http.CCBServiceModule;
import com.norrilor.ccb.http.CCBServiceModule_ProvideAdvertisementServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideAfterSalesServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideArticleServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideCertificationServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideCharitableConfirmServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideCharitableProjectServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideChatOptionsServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideCommentServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideContributionRecordServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideExpressServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideFeedbackServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideFriendServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideLoveProfitServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideMemberCouponCodeServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideMomentServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideOrderServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvidePayServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideProductServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideProfitServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideProjectActionServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideReceiptAddressServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideRecommendServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideSampleProductServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideShoppingCartServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideStarServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideStatisticsServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideStreetServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideSysArticleServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideSystemProductServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideUploadServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideUserOperationServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideVentServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideVersionServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideWeMediaServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProvideWithdrawServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProviderCategoryServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProviderGoodsServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProviderHelpServiceServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProviderMemberServiceFactory;
import com.norrilor.ccb.http.CCBServiceModule_ProviderWXServiceFactory;
import com.norrilor.ccb.http.OkHttpModule;
import com.norrilor.ccb.http.OkHttpModule_ProviderOkHttpClientFactory;
import com.norrilor.ccb.http.RetrofitModule;
import com.norrilor.ccb.http.RetrofitModule_ProviderCCBRetrofitFactory;
import com.norrilor.ccb.http.RetrofitModule_ProviderUploadRetrofitFactory;
import com.norrilor.ccb.http.RetrofitModule_ProviderWXRetrofitFactory;
import com.norrilor.ccb.http.ccb.AdvertisementService;
import com.norrilor.ccb.http.ccb.AfterSalesService;
import com.norrilor.ccb.http.ccb.ArticleService;
import com.norrilor.ccb.http.ccb.CCBRetrofit;
import com.norrilor.ccb.http.ccb.CategoryService;
import com.norrilor.ccb.http.ccb.CertificationService;
import com.norrilor.ccb.http.ccb.CharitableConfirmService;
import com.norrilor.ccb.http.ccb.CharitableProjectService;
import com.norrilor.ccb.http.ccb.ChatOptionsService;
import com.norrilor.ccb.http.ccb.CommentService;
import com.norrilor.ccb.http.ccb.ContributionRecordService;
import com.norrilor.ccb.http.ccb.ExpressService;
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
import com.norrilor.ccb.http.ccb.VentService;
import com.norrilor.ccb.http.ccb.VersionService;
import com.norrilor.ccb.http.ccb.WeMediaService;
import com.norrilor.ccb.http.ccb.WithdrawService;
import com.norrilor.ccb.http.thirdparty.WXRetrofit;
import com.norrilor.ccb.http.thirdparty.WXService;
import com.norrilor.ccb.http.upload.UploadRetrofit;
import com.norrilor.ccb.http.upload.UploadService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every Provider field below is assigned only inside initialize(), which the private constructor
 * calls once, so the fields stay fixed for the component's life.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Shared HTTP client provider; the CCB, WX and upload Retrofit factories all receive this same
     * memoized provider, so they share one OkHttpClient.
     */
    private Provider<OkHttpClient> okHttpClient;

    /**
     * Feeds every CCBServiceModule factory except the ones for WXService and UploadService, so all
     * of those services share one CCBRetrofit.
     */
    private Provider<CCBRetrofit> ccbRetrofit;

    private Provider<MemberService> memberService;

    private Provider<Context> context;

    /**
     * One video cache proxy per component, filled from CacheFactory in initialize().
     */
    private Provider<com.danikula.videocache.HttpProxyCacheServer> cache;

    private Provider<GoodsService> goodsService;

    private Provider<CategoryService> categoryService;

    private Provider<StreetService> streetService;

    private Provider<OrderService> orderService;

    private Provider<MomentService> momentService;

    private Provider<ProductService> productService;

    private Provider<SampleProductService> sampleProductService;

    private Provider<ProfitService> profitService;

    private Provider<SystemProductService> systemProductService;

    private Provider<RecommendService> recommendService;

    private Provider<FriendService> friendService;

    private Provider<UserOperationService> userOperationService;

    private Provider<ExpressService> expressService;

    private Provider<PayService> payService;

    private Provider<AdvertisementService> advertisementService;

    /**
     * Built from the same OkHttpClient provider, but only wxService uses it.
     */
    private Provider<WXRetrofit> wxRetrofit;

    private Provider<WXService> wxService;

    /**
     * The field name drops one Service from the type name HelpServiceService; initialize() and
     * helpService() both use this spelling.
     */
    private Provider<HelpServiceService> helpService;

    private Provider<ContributionRecordService> contributionRecordService;

    private Provider<ProjectActionService> projectActionService;

    private Provider<ArticleService> articleService;

    private Provider<CharitableConfirmService> charitableConfirmService;

    private Provider<LoveProfitService> loveProfitService;

    private Provider<AfterSalesService> afterSalesService;

    private Provider<VentService> ventService;

    private Provider<UploadService> uploadService;

    private Provider<WithdrawService> withdrawService;

    /**
     * Only uploadService uses it; where this field is declared does not matter, but it must be
     * assigned in initialize() before uploadService is.
     */
    private Provider<UploadRetrofit> uploadRetrofit;

    private Provider<ShoppingCartService> shoppingCartService;

    private Provider<ReceiptAddressService> receiptAddressService;

    private Provider<FeedbackService> feedbackService;

    private Provider<CertificationService> certificationService;

    private Provider<MemberCouponCodeService> memberCouponCodeService;

    private Provider<CommentService> commentService;

    private Provider<CharitableProjectService> charitableProjectService;

    private Provider<StarService> starService;

    private Provider<WeMediaService> weMediaService;

    private Provider<ChatOptionsService> chatOptionsService;

    private Provider<SysArticleService> sysArticleService;

    private Provider<VersionService> versionService;

    private Provider<StatisticsService> statisticsService;

    /**
     * Private, so instances come only from Builder.build(), which has already defaulted or
     * required every module before initialize() reads them; the assert runs only when assertions
     * are enabled.
     */
    private DaggerAppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Each call returns a new Builder, and each component it builds wraps its own DoubleCheck
     * providers, so memoized instances are not shared between components through them.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters because Java passes a field's current value, so a factory created before its
     * dependency's field is assigned would be handed null. That is why okHttpClient comes first
     * and each Retrofit holder comes before the services built on it; the CCBRetrofit-based
     * services can appear in any order among themselves. No client, Retrofit or service object is
     * created here; that waits for the first get() on each provider.
     */
    private void initialize(final Builder builder) {
        // Wrapping with DoubleCheck makes OkHttpModule's client a per-component singleton.
        this.okHttpClient =
                DoubleCheck.provider(
                        OkHttpModule_ProviderOkHttpClientFactory.create(builder.okHttpModule));

        // Takes the okHttpClient provider assigned just above; if these two statements were
        // swapped, this factory would be handed null.
        this.ccbRetrofit =
                DoubleCheck.provider(
                        RetrofitModule_ProviderCCBRetrofitFactory.create(
                                builder.retrofitModule, okHttpClient));

        // First CCBRetrofit-backed service; like every later one, it gets the Builder's single
        // ccbServiceModule plus the memoized ccbRetrofit provider.
        this.memberService =
                DoubleCheck.provider(
                        CCBServiceModule_ProviderMemberServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.context = DoubleCheck.provider(AppContextFactory.create(builder.appModule));

        // CacheFactory calls AppModule.provideCache, which builds a new 1 GiB-capped server on
        // every call; this DoubleCheck wrapper is what keeps cache() returning a single server.
        this.cache = DoubleCheck.provider(CacheFactory.create(builder.appModule));

        // Same shape as every CCBRetrofit service: the module instance plus the ccbRetrofit
        // provider; switching a service to another Retrofit holder means changing only the second
        // argument and moving the statement after that holder's assignment.
        this.goodsService =
                DoubleCheck.provider(
                        CCBServiceModule_ProviderGoodsServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.categoryService =
                DoubleCheck.provider(
                        CCBServiceModule_ProviderCategoryServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        // Each of these service providers depends only on ccbServiceModule and ccbRetrofit, so the
        // statements from here to afterSalesService can be reordered freely, except wxService and
        // uploadService, which need their own Retrofit holder assigned first.
        this.streetService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideStreetServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.orderService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideOrderServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.momentService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideMomentServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        // ProductService, SampleProductService and SystemProductService get separate providers,
        // and therefore separate instances, even though all three sit on the same CCBRetrofit.
        this.productService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideProductServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.sampleProductService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideSampleProductServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        // ProfitService here and LoveProfitService near the end are distinct bindings with
        // separate memoized providers.
        this.profitService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideProfitServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.systemProductService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideSystemProductServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.recommendService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideRecommendServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.friendService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideFriendServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.userOperationService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideUserOperationServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.payService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvidePayServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.advertisementService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideAdvertisementServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        // Built from retrofitModule and the same okHttpClient as ccbRetrofit, so WX calls share
        // the HTTP client but go through a different Retrofit holder; it must be assigned before
        // wxService below.
        this.wxRetrofit =
                DoubleCheck.provider(
                        RetrofitModule_ProviderWXRetrofitFactory.create(
                                builder.retrofitModule, okHttpClient));

        // The only service factory given wxRetrofit; WXService comes from the thirdparty package
        // rather than the ccb one.
        this.wxService =
                DoubleCheck.provider(
                        CCBServiceModule_ProviderWXServiceFactory.create(
                                builder.ccbServiceModule, wxRetrofit));

        this.withdrawService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideWithdrawServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));


        // Any exception thrown by the module's provide method for this service appears on the
        // first shoppingCartService() call, not during initialize().
        this.shoppingCartService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideShoppingCartServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.receiptAddressService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideReceiptAddressServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.feedbackService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideFeedbackServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.certificationService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideCertificationServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.commentService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideCommentServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.memberCouponCodeService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideMemberCouponCodeServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.starService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideStarServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.weMediaService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideWeMediaServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.chatOptionsService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideChatOptionsServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        // Assigned late, well after its field declaration; this is fine because ccbRetrofit is the
        // only provider that must come before it.
        this.helpService =
                DoubleCheck.provider(
                        CCBServiceModule_ProviderHelpServiceServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.sysArticleService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideSysArticleServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.versionService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideVersionServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.statisticsService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideStatisticsServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        // Third Retrofit holder over the shared okHttpClient; it must be assigned before
        // uploadService, the only factory that takes it.
        this.uploadRetrofit =
                DoubleCheck.provider(
                        RetrofitModule_ProviderUploadRetrofitFactory.create(
                                builder.retrofitModule, okHttpClient));

        this.uploadService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideUploadServiceFactory.create(
                                builder.ccbServiceModule, uploadRetrofit));

        // CharitableProjectService, ContributionRecordService, ProjectActionService and
        // CharitableConfirmService each get their own provider, and none of them depends on
        // another, only on ccbRetrofit.
        this.charitableProjectService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideCharitableProjectServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.contributionRecordService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideContributionRecordServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.articleService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideArticleServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));
        this.projectActionService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideProjectActionServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.charitableConfirmService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideCharitableConfirmServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));
        this.expressService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideExpressServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.ventService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideVentServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));

        this.loveProfitService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideLoveProfitServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));
        // Last assignment; a new binding can be appended after it as long as every provider it
        // takes is assigned earlier in this method.
        this.afterSalesService =
                DoubleCheck.provider(
                        CCBServiceModule_ProvideAfterSalesServiceFactory.create(
                                builder.ccbServiceModule, ccbRetrofit));
    }

    /**
     * Each accessor just calls get() on its field. The first call runs the factory, and
     * DoubleCheck's locking ensures that concurrent first calls still yield one instance. The
     * accessors are listed in a different order from AppComponent's declarations, which has no
     * effect on behavior.
     */
    @Override
    public StarService starService() {
        return starService.get();
    }

    /**
     * If a factory throws on the first get(), DoubleCheck stores no instance, so the next call
     * runs the factory again.
     */
    @Override
    public WeMediaService weMediaService() {
        return weMediaService.get();
    }

    @Override
    public ChatOptionsService chatOptionsService() {
        return chatOptionsService.get();
    }

    @Override
    public SysArticleService sysArticleService() {
        return sysArticleService.get();
    }

    @Override
    public VersionService versionService() {
        return versionService.get();
    }

    @Override
    public StatisticsService statisticsService() {
        return statisticsService.get();
    }

    /**
     * Returns the UploadService built over uploadRetrofit, not over ccbRetrofit.
     */
    @Override
    public UploadService uploadService() {
        return uploadService.get();
    }

    @Override
    public CharitableProjectService charitableProjectService() {
        return charitableProjectService.get();
    }

    @Override
    public ContributionRecordService contributionRecordService() {
        return contributionRecordService.get();
    }

    @Override
    public ProjectActionService projectActionService() {
        return projectActionService.get();
    }

    @Override
    public CharitableConfirmService charitableConfirmService() {
        return charitableConfirmService.get();
    }

    @Override
    public LoveProfitService loveProfitService() {
        return loveProfitService.get();
    }

    @Override
    public AfterSalesService afterSalesService() {
        return afterSalesService.get();
    }

    public MemberService memberService() {
        return memberService.get();
    }

    /**
     * Every caller works through the one HttpProxyCacheServer that AppModule configured with the 1
     * GiB limit.
     */
    @Override
    public com.danikula.videocache.HttpProxyCacheServer cache() {
        return cache.get();
    }

    /**
     * Backed by wxRetrofit rather than the shared CCBRetrofit.
     */
    @Override
    public WXService wxService() {
        return wxService.get();
    }

    @Override
    public HelpServiceService helpService() {
        return helpService.get();
    }

    /**
     * The fields these accessors read are never null, because the constructor has run initialize()
     * before the instance is returned from build().
     */
    @Override
    public GoodsService goodsService() {
        return goodsService.get();
    }

    @Override
    public CategoryService categoryService() {
        return categoryService.get();
    }

    @Override
    public StreetService streetService() {
        return streetService.get();
    }

    @Override
    public OrderService orderService() {
        return orderService.get();
    }

    @Override
    public ArticleService articleService() {
        return articleService.get();
    }

    @Override
    public MomentService momentService() {
        return momentService.get();
    }

    @Override
    public ProductService productService() {
        return productService.get();
    }

    @Override
    public SampleProductService sampleProductService() {
        return sampleProductService.get();
    }

    @Override
    public ProfitService profitService() {
        return profitService.get();
    }

    @Override
    public SystemProductService systemProductService() {
        return systemProductService.get();
    }

    @Override
    public RecommendService recommendService() {
        return recommendService.get();
    }

    @Override
    public FriendService friendService() {
        return friendService.get();
    }

    @Override
    public UserOperationService userOperationService() {
        return userOperationService.get();
    }

    @Override
    public PayService payService() {
        return payService.get();
    }

    @Override
    public AdvertisementService advertisementService() {
        return advertisementService.get();
    }

    @Override
    public WithdrawService withdrawService() {
        return withdrawService.get();
    }

    @Override
    public ShoppingCartService shoppingCartService() {
        return shoppingCartService.get();
    }

    @Override
    public ReceiptAddressService receiptAddressService() {
        return receiptAddressService.get();
    }

    @Override
    public FeedbackService feedbackService() {
        return feedbackService.get();
    }


    @Override
    public CertificationService certificationService() {
        return certificationService.get();
    }

    @Override
    public CommentService commentService() {
        return commentService.get();
    }

    @Override
    public MemberCouponCodeService memberCouponCodeService() {
        return memberCouponCodeService.get();
    }

    /**
     * Collects the four modules. One Builder can build more than once, and since build() stores
     * the defaults it creates, later builds reuse those module instances while getting fresh
     * memoized providers.
     */
    public static final class Builder {
        /**
         * Null until setOkHttpModule or build() fills it in.
         */
        private OkHttpModule okHttpModule;

        private RetrofitModule retrofitModule;

        private CCBServiceModule ccbServiceModule;

        /**
         * This module has no default, since it needs a Context; build() refuses to proceed without
         * it.
         */
        private AppModule appModule;

        /**
         * Private: obtain a Builder through DaggerAppComponent.builder().
         */
        private Builder() {
        }

        /**
         * Example: builder().setAppModule(new AppModule(ctx)).build() creates a default
         * OkHttpModule, RetrofitModule and CCBServiceModule, then returns a wired component;
         * builder().build() alone throws IllegalStateException with the message
         * com.norrilor.ccb.base.AppModule must be set.
         */
        public AppComponent build() {
            // A default is created only when the caller set none, and it is kept in the builder
            // field.
            if (okHttpModule == null) {
                this.okHttpModule = new OkHttpModule();
            }
            if (retrofitModule == null) {
                this.retrofitModule = new RetrofitModule();
            }
            if (ccbServiceModule == null) {
                this.ccbServiceModule = new CCBServiceModule();
            }
            // Checked after the defaults are created, so when the exception is thrown the other
            // three fields are already populated.
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            // The constructor runs initialize() immediately, so every provider is wired before the
            // component is returned.
            return new DaggerAppComponent(this);
        }

        /**
         * checkNotNull throws NullPointerException on null, so passing null cannot reset a module
         * back to its default; returns this for chaining.
         */
        public Builder setOkHttpModule(OkHttpModule okHttpModule) {
            this.okHttpModule = Preconditions.checkNotNull(okHttpModule);
            return this;
        }

        public Builder setRetrofitModule(RetrofitModule retrofitModule) {
            this.retrofitModule = Preconditions.checkNotNull(retrofitModule);
            return this;
        }

        public Builder setCcbServiceModule(CCBServiceModule ccbServiceModule) {
            this.ccbServiceModule = Preconditions.checkNotNull(ccbServiceModule);
            return this;
        }

        /**
         * The one setter that must be called before build().
         */
        public Builder setAppModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
