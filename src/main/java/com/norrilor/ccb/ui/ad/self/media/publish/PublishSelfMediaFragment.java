/*
 * Form screen for publishing a self-media post with a title, content, contact way, priced unit, up
 * to nine images and one optional voice clip. It serves the presenter through getters such as
 * getImages, getPrice and getVoiceFile, and through show methods that display results. Submitting
 * calls presenter.publish; the payment prompt can lead to placeOrder and then to showOrderInfo,
 * which opens order confirmation. The image grid keeps an "upload" placeholder as its last item
 * while fewer than nine items are shown. Voice is recorded while the record button is held:
 * release finishes the clip, releasing after sliding off the button cancels it, and the recorder
 * callbacks update the UI and stored file.
 */
package com.norrilor.ccb.ui.ad.self.media.publish;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.dialog.CcbCircleProgressDialog;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.ad.self.media.publish.adapter.SquareImageAdapter;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.sys.order.confirm.ConfirmSysOrderActivity;
import com.norrilor.ccb.util.MediaPickerHelper;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 自媒体发布界面
 */
public class PublishSelfMediaFragment extends BaseFragment implements PublishContract.View, IAudioRecordCallback {

    public static PublishSelfMediaFragment newInstance() {
        return new PublishSelfMediaFragment();
    }

    @BindView(R.id.ad_contact_way_et)
    EditText adContactWayEt;
    @BindView(R.id.sm_content_et)
    EditText smContentEt;
    @BindView(R.id.sm_price_et)
    EditText smPriceEt;
    @BindView(R.id.reading_rdo)
    RadioButton readingRdo;
    @BindView(R.id.piece_rdo)
    RadioButton pieceRdo;
    @BindView(R.id.upload_images_rv)
    RecyclerView uploadImagesRv;
    private PublishContract.Presenter presenter;
    private SquareImageAdapter mediaAdapter;
    private MediaPickerHelper pictureHelper;
    private CcbCircleProgressDialog progressDialog;
    Unbinder unbinder;
    //语音
    protected AudioRecorder audioRecorder;
    /**
     * Set true by onRecordStart and false by finishRecord; it gates cancel-tip updates and the
     * failure toast.
     */
    private boolean isRecording = false;
    /**
     * Whether the slide-to-cancel tip is currently shown, so the tip is redrawn only when the
     * state flips.
     */
    private boolean isCancelPending = false;
    /**
     * True while the finger is on the record button; onRecordStart uses it to skip the recording
     * UI if the finger was already lifted.
     */
    private boolean isPressingRecord = false;
    /**
     * Filled by the runtime permission request and rechecked in onResume; below Android M it is
     * set true in onResume.
     */
    private boolean hasRecordPermission;
    /**
     * The last successful recording and its length in milliseconds; they stay null and 0 until a
     * clip succeeds and are reset when it is deleted.
     */
    private File audioFile;
    private long audioDuration;

    /**
     * Ends recording from the touch handler: isCancel true discards the clip, false keeps it, and
     * the button and timer are put back to their idle look either way.
     */
    private void finishRecord(boolean isCancel) {
        isRecording = false;
        //最终结束录音
        getActivity().getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioRecorder.completeRecord(isCancel);
        smRecordBtn.setText(R.string.record_audio);
        smRecordBtn.setBackgroundResource(R.drawable.nim_message_input_edittext_box);
        hideVoiceRecord();
    }

    /**
     * Counts as outside when the pointer is left or right of the view, or more than 40 px above
     * its top; going below the bottom never cancels. For a view at screen x 100, y 500 with width
     * 200, rawX 350 is outside, rawY 470 is inside and rawY 455 is outside.
     */
    private static boolean isTouchOutside(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return event.getRawX() < location[0]
                || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < (location[1] - 40); //swipe up 40 px ,then cancel
    }

    /**
     * Called on every move event, so it only acts while recording and only when the cancel state
     * actually changes.
     */
    private void updateCancelState(boolean isCancel) {
        if (isRecording) {
            // 在上滑取消和正常录音两个状态间切换时才会刷新UI
            if (isCancelPending != isCancel) {
                isCancelPending = isCancel;
                showCancelTip(isCancel);
            }
        }
    }

    private void showCancelTip(boolean isCancel) {
        if (isCancel) {
            timerTip.setText(R.string.recording_cancel_tip);
            timerTipContainer.setBackgroundResource(R.drawable.nim_cancel_record_red_bg);
        } else {
            timerTip.setText(R.string.recording_cancel);
            // Resource 0 clears the red background shown in the cancel state.
            timerTipContainer.setBackgroundResource(0);
        }
    }

    /**
     * Sets up a four-column image grid that starts with only the "upload" placeholder, and then
     * wires the record button.
     */
    private void initUploadImages() {
        uploadImagesRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        List<String> images = new ArrayList<>();
        images.add("upload");
        mediaAdapter = new SquareImageAdapter(images);
        mediaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The placeholder is always the last item, so the positions of real images match
                // their index in the preview list built below.
                if (mediaAdapter.getItem(position).equals("upload")) {
                    PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
                    option.multiSelect = true;
                    // The item count includes the placeholder, so the room left is 9 minus the
                    // real images: with 3 images there are 4 items and 9 - 4 + 1 = 6 more may be
                    // picked.
                    option.multiSelectMaxCount = 9 - mediaAdapter.getItemCount() + 1;
                    option.cropOutputImageWidth = 640;
                    option.cropOutputImageHeight = 640;
                    pictureHelper.setPickOption(option)
                            .setRequestCode(PublishSelfMediaActivity.REQUEST_PICKER_IMAGE).showPickerPopup("image", view);
                } else {
                    // The copy without the placeholder goes to the browser, which sends back the
                    // remaining list as a REQUEST_DISPLAY_IMAGE result.
                    ArrayList<String> previewImages = new ArrayList<>(mediaAdapter.getData());
                    previewImages.remove("upload");
                    PictureBrowserActivity.startForResult(getActivity(), previewImages, position,
                            PublishSelfMediaActivity.REQUEST_DISPLAY_IMAGE);
                }

            }
        });
        uploadImagesRv.setAdapter(mediaAdapter);
        initRecordButton();
    }

    /**
     * Creates the picker helper and audio player, starts the presenter and, on Android M and
     * later, asks for the recording and storage permissions.
     */
    private void initHelpers() {
        pictureHelper = new MediaPickerHelper(getActivity());
        audioPlayer = new AudioPlayer(getActivity());
        // presenter has to be set through setPresenter before onCreateView reaches this line, or
        // this throws NullPointerException.
        presenter.start();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions permissions = new RxPermissions(getActivity());
            permissions.request(Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull Boolean result) {
                            // RxPermissions request emits a single Boolean that is true only if
                            // both permissions are granted.
                            hasRecordPermission = result;
                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }

    private void initRecordButton() {
        // Press starts a recording, move toggles the cancel tip and release or cancel finishes it.
        // Without permission, every touch event shows a toast and nothing is recorded.
        smRecordBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (hasRecordPermission) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        isPressingRecord = true;
                        createRecorder();
                        startRecording();
                        // Stops the ScrollView from taking over a vertical drag, which would
                        // otherwise turn the gesture into ACTION_CANCEL while recording.
                        scrollView.requestDisallowInterceptTouchEvent(true);
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL ||
                            event.getAction() == MotionEvent.ACTION_UP) {
                        isPressingRecord = false;
                        // Whether the clip is kept or discarded depends on where the finger leaves
                        // the button.
                        finishRecord(isTouchOutside(v, event));
                        scrollView.requestDisallowInterceptTouchEvent(false);
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        isPressingRecord = true;
                        boolean isCancel = isTouchOutside(v, event);
                        updateCancelState(isCancel);
                    }
                } else {
                    ToastUtils.showToastRes(R.string.no_record_audio_permissions);
                }
                return false;
            }
        });
    }

    /**
     * The recorder is created once and reused. onDestroyView clears it, so a new one is built on
     * the next press. The limit 60 matches the 60 seconds that onRecordSuccess treats as full
     * width.
     */
    private void createRecorder() {
        if (audioRecorder == null) {
            audioRecorder = new AudioRecorder(getActivity(), RecordType.AAC, 60,
                    this);
        }
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        // Keeps the screen on while recording; finishRecord clears the flag again.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioRecorder.startRecord();
        // Resets the cancel state so the first move outside the button shows the cancel tip.
        isCancelPending = false;

    }

    private AudioPlayer audioPlayer;
    @BindView(R.id.timer)
    Chronometer timer;
    @BindView(R.id.timer_tip)
    TextView timerTip;
    @BindView(R.id.timer_tip_container)
    LinearLayout timerTipContainer;
    @BindView(R.id.layoutPlayAudio)
    FrameLayout layoutPlayAudio;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    /**
     * 显示录音layout
     */
    private void showVoiceRecord() {
        layoutPlayAudio.setVisibility(View.VISIBLE);
        // Resets the chronometer base to now so it counts from zero for each recording.
        timer.setBase(SystemClock.elapsedRealtime());
        timer.start();
    }

    private void hideVoiceRecord() {
        layoutPlayAudio.setVisibility(View.GONE);
        timer.stop();
        // The base is reset after stopping so the timer reads zero until the next start.
        timer.setBase(SystemClock.elapsedRealtime());
    }

    @Override
    public void showUploadProgress(final long progress, final long total) {
        if (progressDialog != null) {
            // Dialog updates go through handler. Progress is dropped if showProgressDialog has not created
            // a dialog.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setProgress(progress, total);
                }
            });

        }
    }

    @Override
    public void handleImageResult(Intent intent, int requestCode) {
        // A browser result replaces the whole list with the images that remain after deletions in
        // the browser.
        if (requestCode == PublishSelfMediaActivity.REQUEST_DISPLAY_IMAGE) {
            List<String> urls = intent.getStringArrayListExtra("extra_image_urls");
            //重新刷新数据
            mediaAdapter.setNewData(urls);
            //删除图片后，可能仍需要添加图片
            if (urls.size() < 9) {
                // Restores the placeholder when fewer than nine images are left, so more can be
                // added.
                mediaAdapter.addData("upload");
            }
            mediaAdapter.notifyDataSetChanged();
        } else {
            // Picked files are not added to the grid here; they are sent to the presenter for
            // upload and reach the grid through showImages.
            List<String> images = MediaPickerHelper.extractFilePaths(intent);
            if (images != null && images.size() > 0) {
                //增加图片
                presenter.uploadImages(images);
            }
        }

    }

    @Override
    public void showOrderInfo(ShoppingOrderEntity orderEntity) {
        ConfirmSysOrderActivity.start(getActivity(), orderEntity);
        getActivity().finish();
    }


    @Override
    public void setPresenter(PublishContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showImages(List<String> images) {
        // 添加new图片到适配器
        mediaAdapter.getData().remove("upload");
        mediaAdapter.addData(images);
        if (mediaAdapter.getItemCount() < 9) {
            mediaAdapter.addData("upload");
        }
        mediaAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isActive() {
        // Tells the presenter whether the fragment is still attached before it touches the view.
        return isAdded();
    }

    @Override
    public void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new CcbCircleProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public String getImages() {
        List<String> data = new ArrayList<>(mediaAdapter.getData());
        data.remove("upload");
        StringBuilder sb = new StringBuilder();
        if (data.size() > 0) {
            for (String url : data) {
                sb.append(url).append("|");
            }
        }
        // Drops the trailing separator that the loop left after the last entry.
        if (!TextUtils.isEmpty(sb)) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @Override
    public String getContent() {
        return smContentEt.getText().toString();
    }

    @Override
    public File getVoiceFile() {
        return audioFile;
    }

    @Override
    public long getVoiceLength() {
        return audioDuration;
    }

    @Override
    public String getContactWay() {
        return adContactWayEt.getText().toString();
    }

    @Override
    public String getPriceUnit() {
        return readingRdo.isChecked() ? readingRdo.getText().toString() : pieceRdo.getText().toString();
    }

    @Override
    public double getPrice() {
        if (!TextUtils.isEmpty(smPriceEt.getText())) {
            try {
                return Double.parseDouble(smPriceEt.getText().toString());
            } catch (Exception ignore) {
            }
        }
        return 0;
    }

    @Override
    public void showContentEmpty() {
        ToastUtils.showToast("请填写自媒体内容");
    }

    @Override
    public void showContactWayEmpty() {
        ToastUtils.showToastRes(R.string.contact_way_hint);
    }

    @Override
    public void showPaymentPrompt() {
        final CcbAlertDialog dialog = new CcbAlertDialog(getActivity());
        dialog.setMessage(getString(R.string.self_media_submit_tips));
        dialog.setMessageGravity(Gravity.CENTER);
        dialog.setNegativeButton(getString(R.string.talk_about_late), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getActivity().finish();
            }
        });

        dialog.setPositiveButton(getString(R.string.immediate_payment), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                presenter.placeOrder();
            }
        });
        dialog.show();
    }

    @Override
    public void showOrderFailed() {
        ToastUtils.showToastRes(R.string.ad_generate_sys_order_failed_re_audit);
        getActivity().finish();
    }

    @Override
    public String getTitle() {
        return smTitleEt.getText().toString();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_publish_self_media, container, false);
        unbinder = ButterKnife.bind(this, view);
        initUploadImages();
        initHelpers();
        return view;
    }

    @Override
    public void onDestroyView() {
        // A recording still running when the view goes away is discarded, and the recorder is
        // dropped so the next press creates a new one.
        if (audioRecorder != null) {
            audioRecorder.completeRecord(true);
            audioRecorder = null;
        }
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        super.onDestroyView();
        // Unbinding comes last, after the recorder and player no longer need the views.
        unbinder.unbind();
    }

    /**
     * Text is left-aligned while editing and right-aligned otherwise.
     */
    @OnFocusChange
    public void onEditTextFocusChange(View view, boolean hasFocus) {
        ((EditText) view).setGravity(hasFocus ? Gravity.LEFT : Gravity.RIGHT);
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }

    @BindView(R.id.agree_btn)
    Button submitBtn;
    @BindView(R.id.sm_voice_lay)
    LinearLayout smVoiceLay;
    @BindView(R.id.sm_record_btn)
    TextView smRecordBtn;
    @BindView(R.id.sm_title_et)
    TextView smTitleEt;
    @BindView(R.id.sm_voice_content_lay)
    FrameLayout smVoiceContentLay;
    @BindView(R.id.sm_voice_del_tv)
    TextView smVoiceDelTv;
    @BindView(R.id.sm_voice_length_tv)
    TextView smVoiceLengthTv;
    @BindView(R.id.sm_voice_play_iv)
    ImageView smVoicePlayIv;
    @BindView(R.id.sm_voice_bg_tv)
    TextView smVoiceBgTv;

    @Override
    public void onRecordReady() {
    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        // Runs when the recorder really starts. If the finger was lifted before that, the
        // recording UI is not shown.
        isRecording = true;
        if (isPressingRecord) {
            smRecordBtn.setText(R.string.record_audio_end);
            smRecordBtn.setBackgroundResource(R.drawable.nim_message_input_edittext_box_pressed);
            showCancelTip(false);
            showVoiceRecord();
        }
    }

    /**
     * Keeps the clip for getVoiceFile and getVoiceLength, and swaps the record button for the
     * playback bar, so only one clip exists until it is deleted.
     */
    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        this.audioFile = audioFile;
        this.audioDuration = audioLength;
        smRecordBtn.setVisibility(View.GONE);
        smVoiceContentLay.setVisibility(View.VISIBLE);
        smVoiceDelTv.setVisibility(View.VISIBLE);
        smVoiceLengthTv.setVisibility(View.VISIBLE);

        // Seconds are truncated, so 2999 ms shows as 2s.
        int seconds = (int) (audioLength / 1000);
        smVoiceLengthTv.setText(seconds + "s");
        // 根据时长算宽度比例
        int maxWidth = ScreenUtil.getDisplayWidth() / 3 * 2;
        int currWidth = (int) ((seconds / 60f) * maxWidth);
        if (currWidth < maxWidth / 3) {
            currWidth = maxWidth / 3;
        }
        smVoiceBgTv.getLayoutParams().width = currWidth;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Rechecks both permissions on each resume until they are granted, for example after
            // the user grants them in system settings.
            if (!hasRecordPermission) {
                PackageManager packageManager = getActivity().getPackageManager();
                hasRecordPermission = packageManager.checkPermission(Manifest.permission.RECORD_AUDIO,
                        getActivity().getPackageName()) == PackageManager.PERMISSION_GRANTED
                        && packageManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        getActivity().getPackageName()) == PackageManager.PERMISSION_GRANTED;
            }
        } else {
            hasRecordPermission = true;
        }
    }

    @OnClick
    protected void onViewClick(View view) {
        // Deleting stops any playback, forgets the clip and shows the record button again.
        if (view.getId() == R.id.sm_voice_del_tv) {
            // 删除录音
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            audioFile = null;
            audioDuration = 0;
            smRecordBtn.setVisibility(View.VISIBLE);
            smVoiceDelTv.setVisibility(View.GONE);
            smVoiceContentLay.setVisibility(View.GONE);
            smVoiceLengthTv.setVisibility(View.GONE);
        } else if (view.getId() == R.id.sm_voice_content_lay) {
            // 播放
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            audioPlayer.setDataSource(audioFile.getAbsolutePath());
            audioPlayer.setOnPlayListener(new OnPlayListener() {
                @Override
                public void onPrepared() {
                    smVoicePlayIv.setImageResource(R.drawable.voice_play);
                    ((AnimationDrawable) smVoicePlayIv.getDrawable()).start();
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
        } else if (view.getId() == R.id.sm_location_tv) {
            //定位
            NimUIKit.getLocationProvider().requestLocationForResult(getActivity(),
                    PublishSelfMediaActivity.REQUEST_LOCATION);
        } else if (view.getId() == R.id.agree_btn) {
            // The presenter reads the form through the getters and reports problems through the
            // show methods.
            presenter.publish();
        }
    }

    @Override
    public void onRecordFail() {
        // isRecording is set only by onRecordStart, so the toast appears only for failures after
        // the recorder has started.
        if (isRecording) {
            // 正在录音，认为是开始录音过程中失败
            ToastUtils.showToastRes(R.string.recording_error);
        }
    }

    @Override
    public void onRecordCancel() {
    }

    @Override
    public void onRecordReachedMaxTime(final int maxTime) {
        hideVoiceRecord();
        final CcbAlertDialog ccbAlertDialog = new CcbAlertDialog(getActivity());
        ccbAlertDialog.setMessage(getString(R.string.record_max_time_confirm_complete));
        ccbAlertDialog.setMessageGravity(Gravity.CENTER);
        ccbAlertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ccbAlertDialog.dismiss();
            }
        });

        ccbAlertDialog.setPositiveButton(getString(R.string.complete), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ccbAlertDialog.dismiss();
                audioRecorder.handleEndRecord(true, maxTime);
            }
        });
        ccbAlertDialog.show();
    }

    @Override
    public void showTitleEmpty() {

        ToastUtils.showToastRes(R.string.title_hint);
    }
}
