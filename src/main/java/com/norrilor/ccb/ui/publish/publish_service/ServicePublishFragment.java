/*
 * Collects a service listing and hands it to a PublishPresenter through the
 * ServicePublishContract.View2 getters. The listing has a title, price, unit, content, phone,
 * address, images or video, show-days and an optional voice note. Commit, location, media picking,
 * image deletion and show-days taps go to the presenter, which calls back setImages,
 * setImagePreview, setShowDays and the loading and progress methods. A voice note is recorded
 * while the record button is held down. Its AudioRecorder reports to this fragment's callbacks,
 * which drive the timer, the cancel tip and the playback row. Recording and playback are stopped
 * before the views are unbound.
 */
package com.norrilor.ccb.ui.publish.publish_service;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.dialog.CcbCircleProgressDialog;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.norrilor.ccb.ui.publish.PublishImageAdapter;
import com.norrilor.ccb.util.DecimalInputWatcher;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.view.RatioImageView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class ServicePublishFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, ServicePublishActivity.ActivityResultReceiver, ServicePublishContract.View2, IAudioRecordCallback {

    private Unbinder unbinder;
    @BindView(R.id.btn_commit)
    Button btn_Commit;

    /**
     * 录音按钮
     */
    @BindView(R.id.btn_record)
    Button btn_Record;

    /**
     * 地址输入框
     */
    @BindView(R.id.et_send_address)
    EditText et_SendAddress;

    /**
     * 电话输入框
     */
    @BindView(R.id.et_phone)
    EditText et_Phone;

    /**
     * 内容输入框
     */
    @BindView(R.id.et_service_content)
    EditText et_ServiceContent;

    /**
     * 图片列表
     */
    @BindView(R.id.rv_imgs)
    RecyclerView rv_Imgs;

    /**
     * Created in onCreateView; every user action and the cleanup in onDestroyView go through it.
     */
    private ServicePublishContract.Listener presenter;

    /**
     * 图片列表数据集合
     */
    private List<String> imagePaths;

    /**
     * 图片列表适配器
     */
    private PublishImageAdapter imageAdapter;

    /**
     * 服务天数
     */
    @BindView(R.id.tv_show_days)
    TextView tv_ShowDays;

    /**
     * 服务类型
     */
    private int serviceType;

    /**
     * Request codes that come back through the host activity's onActivityResult; each one selects
     * a different presenter pick mode.
     */
    private final int requestCodePickImage = 1001;
    private final int requestCodeLocalVideo = 1002;
    private final int requestCodeCaptureVideo = 1003;
    @BindView(R.id.sv_scroll)
    ScrollView sv_Scroll;

    /**
     * Starts as the location from ImHelper and is replaced by a picked location; getLocation
     * writes the address text into it.
     */
    private PoiInfo location;
    /**
     * Whole seconds of the last successful recording, truncated from milliseconds.
     */
    private int voiceDuration;

    /**
     * 显示服务天数
     */
    @BindView(R.id.ll_show_days)
    LinearLayout ll_ShowDays;

    /**
     * 显示录音层
     */
    @BindView(R.id.ll_show_voice)
    LinearLayout ll_ShowVoice;

    /**
     * 录音定时器
     */
    @BindView(R.id.timer)
    Chronometer timer;

    @BindView(R.id.sm_voice_play_iv)
    RatioImageView smVoicePlayIv;
    @BindView(R.id.sm_voice_content_lay)
    FrameLayout smVoiceContentLay;
    @BindView(R.id.sm_voice_bg_tv)
    TextView smVoiceBgTv;
    @BindView(R.id.iv_service_voice_delete)
    TextView iv_ServiceVoiceDelete;
    @BindView(R.id.tv_service_voice_time)
    TextView tv_ServiceVoiceTime;
    @BindView(R.id.ll_record)
    View llRecord;
    /**
     * 录音提示布局
     */
    @BindView(R.id.timer_tip_container)
    LinearLayout timerTipContainer;

    /**
     * 录音提示内容
     */
    @BindView(R.id.timer_tip)
    TextView timerTip;

    /**
     * 录音计时布局
     */
    @BindView(R.id.layoutPlayAudio)
    FrameLayout layoutPlayAudio;

    /**
     * 触屏录音控制
     */
    private boolean isTouchRecording;

    /**
     * 录音控制
     */
    private AudioRecorder audioRecorder;

    /**
     * 录音播放控制
     */
    private AudioPlayer audioPlayer;

    /**
     * Created on the first showLoading and then reused; while it is null, the message and progress
     * updates do nothing.
     */
    private CcbCircleProgressDialog loadingDialog;

    /**
     * True while the finger is outside the record button; it chooses the tip shown and is reset
     * when a recording starts.
     */
    private boolean isRecordCancelled;

    /**
     * True from onRecordStart until stopRecording; it gates cancel-tip updates, the failure toast
     * and the cleanup in onDestroyView.
     */
    private boolean isRecording;

    /**
     * The recorded file, used for playback and returned by getVoiceFile; null before recording and
     * after the voice note is deleted.
     */
    private File voiceFile;

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_unit)
    EditText etUnit;

    /**
     * False until the runtime permission request emits or onResume finds both granted.
     */
    private boolean hasRecordPermission;

    /**
     * Does nothing until the first recorder exists. cancel is passed to completeRecord, and the
     * button text, keep-screen-on flag and timer are reset either way.
     */
    private void stopRecording(boolean cancel) {
        if (audioRecorder != null) {
            isRecording = false;
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            audioRecorder.completeRecord(cancel);
            btn_Record.setText(R.string.record_audio);
            hideRecordTimer();
        }
    }

    /**
     * 判断触摸点是否移出录音按钮
     */
    private static boolean isTouchOutside(View view, MotionEvent event) {
        // Example: for a button at screen x 100, y 500 and 200 wide, rawX 310 or rawY 450 counts
        // as outside, but rawY 470 or any point below the button does not, since there is 40
        // pixels of slack above and no bottom check.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return (event.getRawX() < location[0]) || (event.getRawX() > location[0] + view.getWidth())
                || (event.getRawY() < (location[1] - 40));
    }

    private void updateCancelState(boolean cancel) {
        // Returns early when not recording or when nothing changed, so the tip is redrawn only
        // when the finger crosses the boundary.
        if (!isRecording || (isRecordCancelled == cancel)) {
            return;
        }

        this.isRecordCancelled = cancel;
        updateCancelTip(cancel);
    }

    private void updateCancelTip(boolean cancel) {
        // Cancel shows recording_cancel_tip on a red background; otherwise recording_cancel is
        // shown with no background.
        if (cancel) {
            timerTip.setText(R.string.recording_cancel_tip);
            timerTipContainer.setBackgroundResource(R.drawable.nim_cancel_record_red_bg);
        } else {
            timerTip.setText(R.string.recording_cancel);
            timerTipContainer.setBackgroundResource(0);
        }
    }

    @OnClick({R.id.btn_commit, R.id.ll_select_location, R.id.iv_select_location, R.id.sm_voice_content_lay,
            R.id.iv_service_voice_delete, R.id.ll_show_days})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // An empty price is allowed; non-empty text must parse as a double, or the commit
                // stops with a toast.
                String price = etPrice.getText().toString();
                if (TextUtils.isEmpty(price)) {
                    presenter.publish();
                } else {
                    try {
                        Double.valueOf(price);
                    } catch (NumberFormatException e) {
                        ToastUtils.showToast("价格格式错误");
                        return;
                    }
                    presenter.publish();
                }
                break;
            case R.id.ll_select_location:
            case R.id.iv_select_location:
                presenter.requestLocation();
                break;
            case R.id.sm_voice_content_lay:
                playVoice();
                break;
            case R.id.iv_service_voice_delete:
                // Deleting brings the record button back and drops the file, so getVoiceFile
                // returns null afterwards.
                llRecord.setVisibility(View.VISIBLE);
                ll_ShowVoice.setVisibility(View.GONE);
                voiceFile = null;
                break;
            case R.id.ll_show_days:
                presenter.pickShowDays();
                break;
            default:
                break;
        }
    }

    private void initView() {
        /**
         * 播放控制初始化
         */
        audioPlayer = new AudioPlayer(getContext());

        /**
         * 隐藏录音计时层
         */
        layoutPlayAudio.setVisibility(View.GONE);

        /**
         * 配置图片列表适配器
         */
        rv_Imgs.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Waits for the first layout so the list width is known, then removes itself so it
                // runs once; each cell is a quarter of the width, e.g. 1000 pixels gives 250-pixel
                // cells.
                rv_Imgs.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                rv_Imgs.setLayoutManager(new GridLayoutManager(getContext(), 4));
                // The adapter is built from imagePaths as it stands now; if setImages has not run
                // yet, it is given null.
                imageAdapter = new PublishImageAdapter(getContext(), imagePaths, rv_Imgs.getWidth() / 4);
                rv_Imgs.setAdapter(imageAdapter);
                imageAdapter.setOnItemClickListener(ServicePublishFragment.this);
                imageAdapter.setOnItemLongClickListener(ServicePublishFragment.this);
                imageAdapter.setOnItemChildClickListener(ServicePublishFragment.this);
            }
        });

        ll_ShowVoice.setVisibility(View.GONE);
        etPrice.addTextChangedListener(new DecimalInputWatcher(etPrice, 2));
        // Prefills the address from ImHelper's location; the zip code field holds the address text
        // that getLocation writes back.
        location = ImHelper.getLocation();
        if (location != null) {
            et_SendAddress.setText(location.getZipCode());
        }

        setupRecordButton();
    }

    private void setupRecordButton() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6 and later, permission follows the request result: onNext stores whether
            // both permissions were granted, and onResume can set it later.
            RxPermissions permissionRequester = new RxPermissions(getActivity());
            permissionRequester.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull Boolean granted) {
                            hasRecordPermission = granted;
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            hasRecordPermission = true;
        }


        /**
         * 配置语音按钮触摸事件
         */
        btn_Record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /**
                 * 检查页面是否已添加
                 * */
                if (isActive()) {
                    if (sv_Scroll != null) {
                        // Stops the scroll view from taking over the gesture, so move and up
                        // events keep reaching this button.
                        sv_Scroll.requestDisallowInterceptTouchEvent(true);
                    }

                    /**
                     * 如果申请了语音录制权限
                     */
                    if (hasRecordPermission) {
                        // Down starts a recording, up or cancel stops it and cancels if the finger
                        // ended outside, and move toggles the cancel tip.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            isTouchRecording = true;
                            createRecorder();
                            startRecording();
                        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                            isTouchRecording = false;
                            stopRecording(isTouchOutside(v, event));
                        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            isTouchRecording = true;
                            updateCancelState(isTouchOutside(v, event));
                        }
                    }
                    /**
                     * 如果没有申请录制语音权限
                     */
                    else {
                        ToastUtils.showToastRes(R.string.no_record_audio_permissions);
                    }
                }
                // Returning false leaves the event to the button's own handling as well.
                return false;
            }
        });
    }

    private void createRecorder() {
        if (audioRecorder == null) {
            // Created once and reused, with this fragment receiving every recording callback; the
            // 60 here is the limit the voice-row width in onRecordSuccess scales against.
            audioRecorder = new AudioRecorder(getActivity(),
                    RecordType.AAC, 60, this);
        }
    }

    private void startRecording() {
        // Keeps the screen on until stopRecording clears the flag; isRecording is set later, in
        // onRecordStart.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioRecorder.startRecord();
        isRecordCancelled = false;
    }

    private void showRecordTimer() {
        layoutPlayAudio.setVisibility(View.VISIBLE);
        // Resets the base so the chronometer counts from zero for each recording; hideRecordTimer
        // resets it again.
        timer.setBase(SystemClock.elapsedRealtime());
        timer.start();
    }

    private void hideRecordTimer() {
        layoutPlayAudio.setVisibility(View.GONE);
        timer.stop();
        timer.setBase(SystemClock.elapsedRealtime());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_publish, null);
        unbinder = ButterKnife.bind(this, view);
        // The presenter is created and onIntentResult(null) runs before initView, so any list it
        // passes to setImages is in place when the adapter is built.
        presenter = new PublishPresenter(getActivity(), this);
        presenter.onIntentResult(null);
        initView();
        return view;
    }

    private void playVoice() {
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer(getContext());
        } else {
            audioPlayer.setDataSource(voiceFile.getAbsolutePath());
        }
        audioPlayer.setDataSource(voiceFile.getAbsolutePath());
        // Swaps in the animated voice drawable once playback is prepared and restores the static
        // icon when it completes; interruptions and errors leave the icon unchanged.
        audioPlayer.setOnPlayListener(new OnPlayListener() {
            @Override
            public void onPrepared() {
                smVoicePlayIv.setImageResource(R.drawable.voice_play);
                AnimationDrawable ad = (AnimationDrawable) smVoicePlayIv.getDrawable();
                ad.start();
            }

            @Override
            public void onCompletion() {
                ((AnimationDrawable) smVoicePlayIv.getDrawable()).stop();
                smVoicePlayIv.setImageResource(R.drawable.service_voice3);
            }

            @Override
            public void onInterrupt() {

            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onPlaying(long l) {

            }
        });
        audioPlayer.start(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Upload, playback and any live recording are stopped before unbind, because stopRecording
        // still sets the record button's text.
        presenter.cancelUpload();
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        if (isRecording) {
            stopRecording(true);
        }
        unbinder.unbind();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The presenter removes the image at this adapter position.
        presenter.deleteImage(position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(rv_Imgs.getWindowToken(), 0);
        // Only the placeholder cell tagged DEFAULT_TAG opens the media picker; tapping an existing
        // image only hides the keyboard.
        if (imagePaths.get(position).equals(PublishImageAdapter.DEFAULT_TAG)) {
            this.presenter.showMediaPicker(requestCodePickImage, requestCodeLocalVideo, requestCodeCaptureVideo, rv_Imgs);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Toggles delete mode for every cell, and returns true so the long press is not also
        // handled as a click.
        imageAdapter.setRemoveVisible(!imageAdapter.isRemoveVisible());
        imageAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a backed-out picker, are ignored; each media
        // request code sets its own pick mode before the data reaches the presenter.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case requestCodePickImage:
                    presenter.setPickMode(303);
                    this.presenter.onIntentResult(data);
                    break;
                case requestCodeLocalVideo:
                    presenter.setPickMode(301);
                    this.presenter.onIntentResult(data);
                    break;
                case requestCodeCaptureVideo:
                    presenter.setPickMode(302);
                    this.presenter.onIntentResult(data);
                    break;
                case 300:
                    // Request code 300 carries a PoiInfo under arg_location; the address field and
                    // the presenter are updated only when it is present.
                    location = (PoiInfo) data.getSerializableExtra("arg_location");
                    if (location != null) {
                        et_SendAddress.setText(location.getZipCode());
                        this.presenter.onLocationSelected(location);
                    }
                    break;
            }
        }
    }

    @Override
    public void showLoading() {
        // One dialog is created lazily and reused, and it is made non-cancelable so the user can't
        // dismiss it while it is shown.
        if (loadingDialog == null) {
            loadingDialog = new CcbCircleProgressDialog(getActivity());
        }
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading never ran.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public PoiInfo getLocation() {
        // The text in the address field replaces the zip code before the location is returned. A
        // missing location is returned as null, which the presenter asks the user to complete.
        if (location != null) {
            location.setZipCode(et_SendAddress.getText().toString());
        }
        return location;
    }

    @Override
    public File getVoiceFile() {
        return voiceFile;
    }

    @Override
    public String getTitle() {
        return etTitle.getText().toString();
    }

    /**
     * 在加载框上展示提示信息
     *
     * @param info 显示信息
     */
    @Override
    public void setLoadingMessage(String info) {
        if (loadingDialog != null) {
            // Posted through the inherited handler instead of touching the dialog directly, so the
            // update runs on that handler's thread; skipped if no dialog exists.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.setMessage(info);
                }
            });
        }
    }

    /**
     * 在加载框上更新进度
     */
    @Override
    public void setUploadProgress(long uploadedBytes, long totalSize) {
        if (loadingDialog != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.setProgress(uploadedBytes, totalSize);
                }
            });
        }
    }

    @Override
    public void setImagePreview(Bitmap bm) {
        imageAdapter.setBitmap(bm);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void setImages(List<String> imgs) {
        // The first list is kept by reference; later calls ignore their argument and only refresh
        // the adapter, so it shows whatever that first list now holds.
        if (imagePaths == null) {
            imagePaths = imgs;
        } else {
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public double getPrice() {
        // Empty or unparsable text gives 0, e.g. 12.5 gives 12.5 and abc gives 0.
        double price = 0;
        String priceText = etPrice.getText().toString();
        if (!TextUtils.isEmpty(priceText)) {
            try {
                price = Double.valueOf(priceText);
            } catch (Exception e) {

            }
        }
        return price;
    }

    @Override
    public int getServiceType() {
        return serviceType;
    }

    @Override
    public String getContent() {
        return et_ServiceContent.getText().toString();
    }

    @Override
    public int getVoiceSeconds() {
        return voiceDuration;
    }

    @Override
    public String getUnit() {
        return etUnit.getText().toString();
    }

    @Override
    public String getPhone() {
        return et_Phone.getText().toString();
    }

    @Override
    public void setShowDays(String text) {
        tv_ShowDays.setText(text);
    }

    @Override
    public boolean isActive() {
        return this.isAdded();
    }

    @Override
    public void dismissLoadingDialog() {
        // Closes the LoadingDialogManager dialog, which is separate from loadingDialog.
        LoadingDialogManager.dismiss();
    }

    /**
     * Set by the host activity before the fragment is added; this fragment does not save it, so
     * the activity sets it again after recreation.
     */
    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public void onRecordReady() {

    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        isRecording = true;
        // The UI switches to recording mode only while the finger is still down; a release before
        // the recorder starts leaves the button text and timer untouched.
        if (isTouchRecording) {
            btn_Record.setText(R.string.record_audio_end);
            updateCancelTip(false);
            showRecordTimer();
        }

    }

    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        voiceFile = audioFile;
        llRecord.setVisibility(View.GONE);
        ll_ShowVoice.setVisibility(View.VISIBLE);
        iv_ServiceVoiceDelete.setVisibility(View.VISIBLE);
        tv_ServiceVoiceTime.setVisibility(View.VISIBLE);
        // Example on a 1080-pixel display: maxWidth is 720; 15999 ms gives 15 s, ratio 0.25 and
        // width 180, which is raised to the 240 minimum; 45 s gives 540 and 60 s gives the full
        // 720.
        voiceDuration = (int) (audioLength / 1000);
        tv_ServiceVoiceTime.setText(voiceDuration + "s");
        int thirdOfScreen = ScreenUtil.getDisplayWidth() / 3;
        float maxWidth = thirdOfScreen * 2;
        float lengthRatio = voiceDuration / 60f;
        int width = (int) (maxWidth * lengthRatio);
        if (width < ((int) maxWidth / 3)) {
            width = (int) maxWidth / 3;
        }
        smVoiceContentLay.getLayoutParams().width = width;
    }

    @Override
    public void onRecordFail() {
        // Reports failure only while a recording is still marked live.
        if (isRecording) Toast.makeText(getActivity(), R.string.recording_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRecordCancel() {

    }

    @Override
    public void onRecordReachedMaxTime(final int maxTime) {
        // Completing calls handleEndRecord(true, maxTime) to finish the recording; cancel only
        // closes the dialog.
        hideRecordTimer();
        final CcbAlertDialog dialog = new CcbAlertDialog(getActivity());
        dialog.setMessage(getString(R.string.record_max_time_confirm_complete));
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getString(R.string.complete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                audioRecorder.handleEndRecord(true, maxTime);
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 音频
        boolean hasPermissionDangerous = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Rechecks only while permission is still false, e.g. after the user grants it in
            // system settings; audio and storage must both be granted. Below Android 6 it is
            // always true.
            if (!hasRecordPermission) {
                PackageManager packageManager = getActivity().getPackageManager();
                if (packageManager.checkPermission(Manifest.permission.RECORD_AUDIO, getActivity().getPackageName()) != PackageManager.PERMISSION_GRANTED
                        || packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getActivity().getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    hasPermissionDangerous = false;
                }
                hasRecordPermission = hasPermissionDangerous;
            }
        } else {
            hasRecordPermission = hasPermissionDangerous;
        }
    }

}
