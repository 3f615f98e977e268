/*
 * Sets up process-wide services when the application starts: multidex, the dependency-injection
 * component, the local database, crash reporting with upgrade checks, push channels, the IM SDK
 * with its saved login and options, and the WeChat API. onCreate runs in every process of the app.
 * The UI kit, message filter, status-bar notifications, locale receiver and IM observers are set
 * up only when inMainProcess is true. Static getters return the application instance and the
 * database session, both of which stay null until onCreate has run.
 */
package com.norrilor.ccb.base;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.config.prefs.UserPrefs;
import com.norrilor.ccb.data.db.DBHelper;
import com.norrilor.ccb.data.db.DaoMaster;
import com.norrilor.ccb.data.db.DaoSession;
import com.norrilor.ccb.http.CCBServiceModule;
import com.norrilor.ccb.http.OkHttpModule;
import com.norrilor.ccb.http.RetrofitModule;
import com.norrilor.ccb.ui.common.BrowserActivity;
import com.norrilor.ccb.ui.details.dynamic.DynamicDetailActivity;
import com.norrilor.ccb.ui.helpservice.details.service.ServiceDetailActivity;
import com.norrilor.ccb.ui.contacts.selection.recent.SelectionProvider;
import com.norrilor.ccb.ui.home_detail.article_detail.detail.InformationDetailActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.home_detail.street_detail.shop_detail.ShoppingDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.im.common.util.system.ProcessUtils;
import com.norrilor.ccb.ui.im.config.ImConfig;
import com.norrilor.ccb.ui.im.config.preference.ImPreferences;
import com.norrilor.ccb.ui.im.contact.ContactHelper;
import com.norrilor.ccb.ui.im.observer.ImObservers;
import com.norrilor.ccb.ui.im.push.MixPushMessageHandler;
import com.norrilor.ccb.ui.im.push.PushContentProvider;
import com.norrilor.ccb.ui.im.session.NimLocationProvider;
import com.norrilor.ccb.ui.im.session.SessionHelper;
import com.norrilor.ccb.ui.msg.notification.CCBNotificationHelper;
import com.norrilor.ccb.ui.personal.detail.user.home.PersonalDetailActivity;
import com.norrilor.ccb.ui.splash.SplashActivity;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.contact.core.query.PinYin;
import com.netease.nim.uikit.custom.DefaultUserInfoProvider;
import com.netease.nim.uikit.session.LinkClickProvider;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.tencent.bugly.Bugly;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CCBApplication extends Application {

  private static final String TAG = CCBApplication.class.getSimpleName();
  /**
   * Assigned in initDatabase during onCreate; getDaoSession returns null before that.
   */
  private static DaoSession daoSession;
  private static CCBApplication instance;

  /**
   * Built once in onCreate from the HTTP, Retrofit, service and app modules.
   */
  private AppComponent appComponent;

  public IWXAPI mIWXAPI;

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // MultiDex.install has to run here, before onCreate, so that classes in secondary dex files
    // can be loaded by the rest of startup.
    MultiDex.install(this);
  }

  /**
   * Rebuilds the IM status-bar strings when the system locale changes, so notification texts
   * follow the new language.
   */
  private BroadcastReceiver localeReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
        updateNimStrings();
      }
    }
  };

  /**
   * Tapping a notification opens SplashActivity, and the sound is the raw resource "msg" addressed
   * by an android.resource URI. The LED is green, on for 1000 ms and off for 1500 ms. The same
   * config is also handed to ImHelper.
   */
  private StatusBarNotificationConfig buildStatusBarConfig() {
    StatusBarNotificationConfig config = new StatusBarNotificationConfig();
    config.notificationEntrance = SplashActivity.class; // 点击通知栏跳转到该Activity
    config.notificationSmallIconId = R.mipmap.ic_logo;
    config.notificationSound = "android.resource://" + getPackageName() + "/raw/msg";
    config.ledARGB = Color.GREEN;
    config.ledOnMs = 1000;
    config.ledOffMs = 1500;
    ImHelper.setNotificationConfig(config);
    return config;
  }

  /**
   * On first run nothing is saved, so these defaults are used as they are. Otherwise the saved
   * user config keeps its own settings, and only the entrance, folding and color come from code.
   * The result is saved back and set into the options.
   */
  private void configStatusBarNotification(SDKOptions options) {
    StatusBarNotificationConfig config = buildStatusBarConfig();

    StatusBarNotificationConfig userConfig = ImPreferences.getStatusConfig();
    if (userConfig == null) {
      userConfig = config;
    } else {
      userConfig.notificationEntrance = config.notificationEntrance;
      userConfig.notificationFolded = config.notificationFolded;
      userConfig.notificationColor = config.notificationColor;
      // 其他值保持不变
    }

    ImPreferences.saveStatusConfig(userConfig); // 保存 SDK 配置
    options.statusBarNotificationConfig = userConfig;
  }

  /**
   * When registering, it refreshes the strings once first so the current locale applies at once,
   * and then listens for changes. Unregistering assumes the receiver was registered, since Android
   * throws IllegalArgumentException for an unknown receiver.
   */
  private void registerLocaleReceiver(boolean register) {
    if (register) {
      updateNimStrings();
      IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
      registerReceiver(localeReceiver, filter);
    } else {
      unregisterReceiver(localeReceiver);
    }
  }

  private void registerWeChat() {
    mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
    mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
  }

  /*
   * 网易云信相关
   */

  private LoginInfo buildLoginInfo() {
    // Returns null when the stored account or token is empty, so NIMClient.init gets no login
    // info. ImHelper keeps the account lowercased, while LoginInfo gets it as stored.
    String account = UserPrefs.getAccount();
    String token = UserPrefs.getToken();
    String appToken = UserPrefs.getToken();
    if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
      ImHelper.setAccount(account.toLowerCase());
      ImHelper.setToken(token);
      ImHelper.setToken(appToken);
      return new LoginInfo(account, token);
    } else {
      return null;
    }
  }

  /**
   * 配置 SDK 的可选参数
   */
  private SDKOptions buildSDKOptions() {
    // The notification config is merged and saved first, so the options carry the user's saved
    // notification settings.
    SDKOptions options = new SDKOptions();

    configStatusBarNotification(options);

    // 配置 APP 保存图片/语音/文件/log等数据的目录
    options.sdkStorageRootPath =
        Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/ccb";

    // 配置是否需要预下载附件缩略图
    options.preloadAttach = true;

    // 配置附件缩略图的尺寸大小
    options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();

    // 用户信息提供者
    options.userInfoProvider = new DefaultUserInfoProvider(this);

    options.databaseEncryptKey = "YOUR_DATABASE_ENCRYPT_KEY";

    options.sessionReadAck = true;

    return options;
  }


  /**
   * A message is ignored only when the filter preference is on and it has an attachment. A team
   * update is dropped if any updated field is ICON, so an update that changes both name and icon
   * is dropped too, while one that changes only the name is kept. Audio/video chat attachments are
   * always dropped under those conditions.
   */
  private void registerMessageFilter() {
    // 注册自定义消息过滤器
    NIMClient.getService(MsgService.class)
        .registerIMMessageFilter(new IMMessageFilter() {
          @Override
          public boolean shouldIgnore(IMMessage message) {
            if (ImPreferences.isMessageFilterEnabled() && message.getAttachment() != null) {
              if (message.getAttachment() instanceof UpdateTeamAttachment) {
                UpdateTeamAttachment attachment = (UpdateTeamAttachment) message.getAttachment();
                for (Map.Entry<TeamFieldEnum, Object> field : attachment.getUpdatedFields()
                    .entrySet()) {
                  if (field.getKey() == TeamFieldEnum.ICON) {
                    return true;
                  }
                }
              } else if (message.getAttachment() instanceof AVChatAttachment) {
                return true;
              }
            }
            return false;
          }
        });
  }

  /**
   * Builds a complete set of strings from resources each time, so every status-bar text reflects
   * the locale active at the moment of the call.
   */
  private void updateNimStrings() {
    NimStrings strings = new NimStrings();
    strings.status_bar_multi_messages_incoming = getString(
        R.string.nim_status_bar_multi_messages_incoming);
    strings.status_bar_image_message = getString(R.string.nim_status_bar_image_message);
    strings.status_bar_audio_message = getString(R.string.nim_status_bar_audio_message);
    strings.status_bar_custom_message = getString(R.string.nim_status_bar_custom_message);
    strings.status_bar_file_message = getString(R.string.nim_status_bar_file_message);
    strings.status_bar_location_message = getString(R.string.nim_status_bar_location_message);
    strings.status_bar_notification_message = getString(
        R.string.nim_status_bar_notification_message);
    strings.status_bar_ticker_text = getString(R.string.nim_status_bar_ticker_text);
    strings.status_bar_unsupported_message = getString(R.string.nim_status_bar_unsupported_message);
    strings.status_bar_video_message = getString(R.string.nim_status_bar_video_message);
    strings.status_bar_hidden_message_content = getString(
        R.string.nim_status_bar_hidden_msg_content);
    NIMClient.updateStrings(strings);
  }

  /**
   * 获取数据库
   *
   * @return DaoSession
   */
  public static DaoSession getDaoSession() {
    return daoSession;
  }

  public static CCBApplication getInstance() {
    return instance;
  }

  /**
   * Opens or creates ccb.db for writing. The pending notifications are parsed only after
   * daoSession is assigned, so getDaoSession is non-null by then.
   */
  private void initDatabase() {
    DBHelper devOpenHelper = new DBHelper(this, "ccb.db", null);
    SQLiteDatabase db = devOpenHelper.getWritableDatabase();
    DaoMaster daoMaster = new DaoMaster(db);
    daoSession = daoMaster.newSession();
    CCBNotificationHelper.parseUnparsedNotifications();
  }

  private void initNimUIKit() {
    // 初始化
    NimUIKit.init(this);

    // 设置地理位置提供者
    NimUIKit.setLocationProvider(new NimLocationProvider());

    NimUIKit.setContactSelectProvider(new SelectionProvider());

    // 链接点击处理
    NimUIKit.setLinkClickProvider(new LinkClickProvider() {
      @Override
      public boolean onLinkClicked(Context context, String link) {
        Pattern pattern = Pattern
            .compile("https?://(www|wap)\\.shop\\.example/([a-z]+)/([a-z]+)/([0-9]+)\\.html");
        Matcher matcher = pattern.matcher(link.toLowerCase());
        if (matcher.find()) {
          String module = matcher.group(2);
          String suffix = matcher.group(3);
          long id = Long.parseLong(matcher.group(4));
          if (!"details".equals(suffix)) {
            // An unknown suffix on this host opens in the in-app browser.
            BrowserActivity.start(context, link);
          } else if ("street".equals(module)) {
            ShoppingDetailActivity.start(context, id);
          } else if ("product".equals(module)) {
            GoodsDetailActivity.start(context, id, true);
          } else if ("simpleproduct".equals(module)) {
            GoodsDetailActivity.start(context, id, false);
          } else if ("helpservice".equals(module)) {
            ServiceDetailActivity.start(context, id);
          } else if ("moments".equals(module)) {
            DynamicDetailActivity.start(context, id);
          } else if ("member".equals(module)) {
            PersonalDetailActivity.startFromCCB(context, id);
          } else if ("article".equals(module)) {
            InformationDetailActivity.start(context, id);
          } else {
            BrowserActivity.start(context, link);
          }
          return true;
        } else if (link.startsWith("http://") || link.startsWith("https://")) {
          BrowserActivity.start(context, link);
          return true;
        }
        return false;
      }
    });

    // Session and contact helpers are set up after the UI kit and its providers have been
    // initialized.
    SessionHelper.init();
    ContactHelper.init();
    NimUIKit.CustomPushContentProvider(new PushContentProvider());
  }

  /**
   * The main process's name equals the package name, while a component declared in its own
   * process, such as one with a ":remote" suffix, runs under a different name and fails this
   * check.
   */
  public boolean inMainProcess() {
    String packageName = getPackageName();
    String processName = ProcessUtils.getProcessName(this);
    return packageName.equals(processName);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Set first so that getInstance works for everything called during the rest of startup.
    instance = this;
    ImHelper.setContext(this);
    appComponent = DaggerAppComponent.builder()
        .setOkHttpModule(new OkHttpModule())
        .setRetrofitModule(new RetrofitModule())
        .setCcbServiceModule(new CCBServiceModule())
        .setAppModule(new AppModule(this))
        .build();

    // The database is ready before the IM SDK and its helpers start.
    initDatabase();

    /* 对腾讯的SDK进行初始化 */
    com.tencent.bugly.beta.Beta.enableHotfix = false;
    // These upgrade settings are assigned before Bugly.init. 60 * 1000 makes the check period
    // 60000 ms, i.e. one minute.
    com.tencent.bugly.beta.Beta.largeIconId = R.mipmap.ic_logo;
    com.tencent.bugly.beta.Beta.smallIconId = R.mipmap.ic_logo;
    com.tencent.bugly.beta.Beta.upgradeCheckPeriod = 60 * 1000;
    com.tencent.bugly.beta.Beta.autoCheckUpgrade = true;
    Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

    /**
     * IM推送注册
     */
    NIMPushClient.registerMiPush(this, "YOUR_MIPUSH_CERTIFICATE_NAME", "YOUR_MIPUSH_APP_ID",
        "YOUR_MIPUSH_APP_KEY");
    // The push channels and their message handler are registered before NIMClient.init.
    NIMPushClient.registerHWPush(this, "YOUR_HWPUSH_CERTIFICATE_NAME");

    NIMPushClient.registerMixPushMessageHandler(new MixPushMessageHandler());
    // Runs in every process, unlike the block below. The login info may be null when nothing is
    // stored.
    NIMClient.init(this, buildLoginInfo(), buildSDKOptions());
    ImConfig.init();

    // UI-related IM setup happens only once, in the main process, and not in any background
    // process.
    if (inMainProcess()) {
      // 初始化拼音检索模块
      PinYin.init(this);
      PinYin.validate();
      // 初始化UIKit模块
      initNimUIKit();

      // 注册自定义消息过滤器
      registerMessageFilter();

      // 开启状态栏通知，并监听系统语言变化
      NIMClient.toggleNotification(true);
      // Also registers the receiver, so it lives for the main process's lifetime.
      registerLocaleReceiver(true);
      ImObservers.register();
    }

    /* 将该app注册到微信 */
    registerWeChat();

    com.umeng.analytics.MobclickAgent.setCatchUncaughtExceptions(false);
    com.umeng.analytics.MobclickAgent.setScenarioType(this, com.umeng.analytics.MobclickAgent.EScenarioType.E_UM_NORMAL);
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
  }

  /**
   * Null until onCreate has built it.
   */
  public AppComponent getAppComponent() {
    return appComponent;
  }
}
