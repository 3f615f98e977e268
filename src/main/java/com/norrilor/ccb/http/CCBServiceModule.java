/*
 * Registers Retrofit-backed API clients with Dagger: each provider receives a holder object, takes
 * its Retrofit instance and calls create on a service interface, which returns a proxy whose
 * annotated methods become HTTP calls. Most interfaces are built from CCBRetrofit, but
 * UploadService comes from UploadRetrofit and WXService from WXRetrofit, so those two use
 * whichever Retrofit their own holder returns. Dagger must be able to supply all three holders
 * elsewhere in the graph, or the component fails to compile. None of the providers is scoped, so
 * each injection point triggers a fresh create call.
 */
package com.norrilor.ccb.http;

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

import dagger.Module;
import dagger.Provides;

@Module
public class CCBServiceModule {

    /**
     * Unscoped: injecting AdvertisementService into two classes calls this method twice and yields
     * two separate proxy objects; sharing one instance would need a scope annotation here and on
     * the component.
     */
    @Provides
    public AdvertisementService provideAdvertisementService(CCBRetrofit retrofit) {
        // Retrofit.create checks that the class is an interface, but it parses the method
        // annotations only when a method is first invoked, unless the Retrofit was built with
        // eager validation.
        return retrofit.getRetrofit().create(AdvertisementService.class);
    }

    @Provides
    public AfterSalesService provideAfterSalesService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(AfterSalesService.class);
    }

    @Provides
    public ArticleService provideArticleService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(ArticleService.class);
    }

    @Provides
    public CertificationService provideCertificationService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(CertificationService.class);
    }

    @Provides
    public CharitableConfirmService provideCharitableConfirmService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(CharitableConfirmService.class);
    }

    @Provides
    public CharitableProjectService provideCharitableProjectService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(CharitableProjectService.class);
    }

    @Provides
    public ChatOptionsService provideChatOptionsService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(ChatOptionsService.class);
    }

    @Provides
    public CommentService provideCommentService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(CommentService.class);
    }

    /**
     * The holder arrives as a parameter rather than a field, so Dagger resolves CCBRetrofit for
     * every call using that holder's own binding and scope.
     */
    @Provides
    public ContributionRecordService provideContributionRecordService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(ContributionRecordService.class);
    }

    @Provides
    public ExpressService provideExpressService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(ExpressService.class);
    }

    @Provides
    public FeedbackService provideFeedbackService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(FeedbackService.class);
    }

    @Provides
    public FriendService provideFriendService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(FriendService.class);
    }

    @Provides
    public LoveProfitService provideLoveProfitService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(LoveProfitService.class);
    }

    @Provides
    public MemberCouponCodeService provideMemberCouponCodeService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(MemberCouponCodeService.class);
    }

    @Provides
    public MomentService provideMomentService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(MomentService.class);
    }

    /**
     * Nothing is configured per service here, so the converters, call adapters and client behind
     * OrderService calls come entirely from the Retrofit that CCBRetrofit returns.
     */
    @Provides
    public OrderService provideOrderService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(OrderService.class);
    }

    /**
     * PayService shares the CCBRetrofit instance with the other business services; only its
     * interface annotations set its endpoints apart.
     */
    @Provides
    public PayService providePayService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(PayService.class);
    }

    @Provides
    public ProductService provideProductService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(ProductService.class);
    }

    @Provides
    public ProfitService provideProfitService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(ProfitService.class);
    }

    @Provides
    public ProjectActionService provideProjectActionService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(ProjectActionService.class);
    }

    @Provides
    public ReceiptAddressService provideReceiptAddressService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(ReceiptAddressService.class);
    }

    @Provides
    public RecommendService provideRecommendService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(RecommendService.class);
    }

    @Provides
    public SampleProductService provideSampleProductService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(SampleProductService.class);
    }

    @Provides
    public ShoppingCartService provideShoppingCartService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(ShoppingCartService.class);
    }

    @Provides
    public StarService provideStarService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(StarService.class);
    }

    @Provides
    public StatisticsService provideStatisticsService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(StatisticsService.class);
    }

    @Provides
    public StreetService provideStreetService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(StreetService.class);
    }

    @Provides
    public SysArticleService provideSysArticleService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(SysArticleService.class);
    }

    @Provides
    public SystemProductService provideSystemProductService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(SystemProductService.class);
    }

    /**
     * This is the only provider taking UploadRetrofit; switching UploadService to CCBRetrofit
     * would route its requests through that other Retrofit, with its base URL and converters.
     */
    @Provides
    public UploadService provideUploadService(UploadRetrofit retrofit) {
        return retrofit.getRetrofit().create(UploadService.class);
    }

    @Provides
    public UserOperationService provideUserOperationService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(UserOperationService.class);
    }

    @Provides
    public VentService provideVentService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(VentService.class);
    }

    @Provides
    public VersionService provideVersionService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(VersionService.class);
    }

    @Provides
    public WeMediaService provideWeMediaService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(WeMediaService.class);
    }

    @Provides
    public WithdrawService provideWithdrawService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(WithdrawService.class);
    }

    @Provides
    public CategoryService providerCategoryService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(CategoryService.class);
    }

    @Provides
    public GoodsService providerGoodsService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(GoodsService.class);
    }

    @Provides
    public HelpServiceService providerHelpServiceService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(HelpServiceService.class);
    }

    /**
     * Like every CCBRetrofit-based provider, this one depends on the holder being constructible;
     * an exception while building CCBRetrofit surfaces in whatever injection requested any of
     * these services.
     */
    @Provides
    public MemberService providerMemberService(CCBRetrofit retrofit) {
        return retrofit.getRetrofit().create(MemberService.class);
    }

    /**
     * WXService is the second interface not built from CCBRetrofit; it goes through WXRetrofit, so
     * its calls use whatever Retrofit that holder returns.
     */
    @Provides
    public WXService providerWXService(WXRetrofit retrofit) {
        // getRetrofit is called on every provision, as in the other providers, so the holder
        // decides whether one Retrofit is reused or a new one is built each time.
        return retrofit.getRetrofit().create(WXService.class);
    }
}
