package com.norrilor.ccb.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.norrilor.ccb.config.StoragePaths;
import com.norrilor.ccb.ui.im.avchat.AvChatNotifier;
import com.norrilor.ccb.ui.im.main.unread.UnreadManager;
import com.norrilor.ccb.ui.msg.notification.CCBNotificationHelper;
import com.norrilor.ccb.util.CommonUtils;
import com.netease.nim.uikit.common.badger.Badger;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import zlc.season.rxdownload2.entity.DownloadStatus;

public class CCBService extends Service {

    private static final String TAG = CCBService.class.getSimpleName();
    private NotificationManager notificationManager;
    private      Map<String,Integer> downloadIds=new HashMap<>();
    private AtomicInteger nextNotificationId=new AtomicInteger(0);
    private zlc.season.rxdownload2.RxDownload downloader;
    private DownloadReceiver receiver;
    private Handler handler;

    public static void start(Context context) {
        try {
            context.startService(new Intent(context, CCBService.class));
        } catch (Exception e) {

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        observeNotifications(true);

        handler = new Handler();
        handler.postDelayed(orderCheckTask, 2 * 60 * 1000);

        receiver=new DownloadReceiver();
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.norrilor.ccb.service.CCBService.BroadcastReceiver");
        CommonUtils.registerReceiverNotExported(this,receiver,filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        observeNotifications(false);
        unregisterReceiver(receiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    Runnable orderCheckTask = new Runnable() {
        @Override
        public void run() {
            if (CCBNotificationHelper.hasUnreadOrder())
                AvChatNotifier.getInstance().post(AvChatNotifier.AvChatEvent.NEW_ORDER);
            handler.postDelayed(this, 5 * 60 * 1000);
        }
    };

    Observer<CustomNotification> notificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {

            CCBNotificationHelper.handleCustomNotification(message);
            int unreadCount =  CCBNotificationHelper.getUnreadCount();
            int messageUnreadCount= NIMClient.getService(MsgService.class).getTotalUnreadCount();
            UnreadManager.getInstance().setUnreadCount(unreadCount+messageUnreadCount);
            Badger.updateBadgerCount(messageUnreadCount+unreadCount);
        }
    };

    private void observeNotifications(boolean flag) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, flag);
    }

    public void startDownload(final String url){
        if(url==null||downloadIds.containsKey(url)) return;
        final int notificationId=nextNotificationId.getAndIncrement();
        downloadIds.put(url,notificationId);
        if(downloader==null) {
            downloader = zlc.season.rxdownload2.RxDownload.getInstance(this)
                    .defaultSavePath(StoragePaths.packageDir+"/download")
                    .maxThread(3)
                    .maxRetryCount(5);
        }
        if(notificationManager==null){
            notificationManager=(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        }
        final NotificationCompat.Builder builder=new NotificationCompat.Builder(this);
        builder.setContentTitle(FileUtil.getFileNameFromPath(url));
        builder.setSmallIcon(getApplicationInfo().icon);
        builder.setContentText("正在下载...");
        builder.setProgress(100,0,false);
        builder.setOngoing(true);
        notificationManager.notify(notificationId,builder.build());
        downloader.download(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DownloadStatus>() {
                    @Override
                    public void accept(DownloadStatus status) throws Exception {
                        builder.setProgress(100,(int)status.getPercentNumber(),false);
                        notificationManager.notify(downloadIds.get(url),builder.build());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        builder.setContentText("下载失败");
                        builder.setAutoCancel(true);
                        notificationManager.notify(downloadIds.get(url),builder.build());
                        downloadIds.remove(url);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        builder.setContentText("下载成功");
                        builder.setAutoCancel(true);
                        File file[]=downloader.getRealFiles(url);
                        if(file!=null) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(file[0]), "video/*");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
                            builder.setContentIntent(pendingIntent);
                            notificationManager.notify(downloadIds.get(url), builder.build());
                            downloadIds.remove(url);
                        }
                    }
                });
    }

    class DownloadReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.norrilor.ccb.service.CCBService.BroadcastReceiver")){
                String url=intent.getStringExtra("download_url");
                startDownload(url);
            }
        }
    }
}
