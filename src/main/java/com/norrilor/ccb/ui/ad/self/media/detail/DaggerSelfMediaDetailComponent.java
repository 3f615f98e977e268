/*
 * Builds the object graph for the self-media detail screen. A SelfMediaDetailModule supplies the
 * view and the self-media id, and an AppComponent supplies the five HTTP services. Builder
 * collects both inputs, build() checks them, and the constructor runs initialize(), which chains
 * providers so that the presenter provider draws on seven providers plus presenterMembersInjector.
 * inject() then hands a SelfMediaDetailActivity to a members injector that fills its presenter
 * field from that provider.
 */
package com.norrilor.ccb.ui.ad.self.media.detail;

import com.norrilor.ccb.base.AppComponent;
import com.norrilor.ccb.http.ccb.ArticleService;
import com.norrilor.ccb.http.ccb.MemberService;
import com.norrilor.ccb.http.ccb.OrderService;
import com.norrilor.ccb.http.ccb.UserOperationService;
import com.norrilor.ccb.http.ccb.WeMediaService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSelfMediaDetailComponent implements SelfMediaDetailComponent {
  private MembersInjector<SelfMediaDetailPresenter> presenterMembersInjector;

  private Provider<DynamicDetailContract.View> viewProvider;

  private Provider<WeMediaService> weMediaServiceProvider;

  private Provider<OrderService> orderServiceProvider;

  private Provider<ArticleService> articleServiceProvider;

  private Provider<UserOperationService> userOperationServiceProvider;

  private Provider<MemberService> memberServiceProvider;

  private Provider<Long> selfMediaIdProvider;

  /**
   * Combines every provider above; the activity injector reads the presenter from here each time
   * inject() runs.
   */
  private Provider<SelfMediaDetailPresenter> presenterProvider;

  private MembersInjector<SelfMediaDetailActivity> selfMediaDetailActivityMembersInjector;

  /**
   * Reached only through Builder.build(), which has already checked both inputs.
   */
  private DaggerSelfMediaDetailComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Order matters because each field below is read by a later assignment: presenterProvider must
    // come after the seven providers it combines, and the activity injector after
    // presenterProvider. Reordering would pass null fields into the factories.
    this.presenterMembersInjector = DetailPresenterMembersInjector.create();
    this.viewProvider = SelfMediaDetailModule_ProvideViewFactory.create(builder.module);
    this.weMediaServiceProvider =
        new Provider<WeMediaService>() {
          // Reads builder.baseComponent once, when initialize runs; build() has already ensured it
          // is non-null.
          private final AppComponent baseComponent = builder.baseComponent;

          @Override
          public WeMediaService get() {
            // Asks the AppComponent on every get() rather than caching the service; a null service
            // makes checkNotNull throw a NullPointerException carrying this message.
            return Preconditions.checkNotNull(
                baseComponent.weMediaService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.orderServiceProvider =
        new Provider<OrderService>() {
          private final AppComponent baseComponent = builder.baseComponent;

          @Override
          public OrderService get() {
            return Preconditions.checkNotNull(
                baseComponent.orderService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.articleServiceProvider =
        new Provider<ArticleService>() {
          private final AppComponent baseComponent = builder.baseComponent;

          @Override
          public ArticleService get() {
            return Preconditions.checkNotNull(
                baseComponent.articleService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.userOperationServiceProvider =
        new Provider<UserOperationService>() {
          private final AppComponent baseComponent = builder.baseComponent;

          @Override
          public UserOperationService get() {
            return Preconditions.checkNotNull(
                baseComponent.userOperationService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.memberServiceProvider =
        new Provider<MemberService>() {
          private final AppComponent baseComponent = builder.baseComponent;

          @Override
          public MemberService get() {
            return Preconditions.checkNotNull(
                baseComponent.memberService(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.selfMediaIdProvider = MediaIdFactory.create(builder.module);
    this.presenterProvider =
        DetailPresenterFactory.create(
            presenterMembersInjector,
            viewProvider,
            weMediaServiceProvider,
            orderServiceProvider,
            articleServiceProvider,
            userOperationServiceProvider,
            memberServiceProvider,
            selfMediaIdProvider);
    this.selfMediaDetailActivityMembersInjector =
        SelfMediaDetailActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(SelfMediaDetailActivity activity) {
    // Sets SelfMediaDetailActivity.presenter from presenterProvider; a null activity makes the
    // injector throw.
    selfMediaDetailActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Both setModule and setBaseComponent must be called before build(); neither input has a
   * default.
   */
  public static final class Builder {
    private SelfMediaDetailModule module;

    private AppComponent baseComponent;

    private Builder() {}

    public SelfMediaDetailComponent build() {
      // A missing input fails here with an IllegalStateException naming the missing type, before
      // any provider is built.
      if (module == null) {
        throw new IllegalStateException(
            SelfMediaDetailModule.class.getCanonicalName() + " must be set");
      }
      if (baseComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSelfMediaDetailComponent(this);
    }

    public Builder setModule(SelfMediaDetailModule module) {
      // A null argument throws NullPointerException at once, so build() sees null only when the
      // setter was never called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setBaseComponent(AppComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }
}
