/*
 * A fragment that serves as the form for publishing a help-service listing. It collects the title,
 * content, unit, price, phone, address, number of days, either up to nine images or one video, and
 * an optional voice clip. The presenter reads all of these back through the contract getters. The
 * presenter must be supplied through setPresenter before onCreateView, because onCreateView calls
 * presenter.start(). The image grid is driven by imagePaths through the adapter callbacks. The
 * voice clip is recorded while the record button is held, and the AudioRecorder callbacks on this
 * class update the timer, the cancel tip and the voice bar.
 */
package com.norrilor.ccb.ui.publish.publish_help_service;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norrilor.ccb.R;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.dialog.CcbCircleProgressDialog;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.util.DecimalInputWatcher;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.common.video.VideoActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.norrilor.ccb.ui.payment.PaymentActivity;
import com.norrilor.ccb.ui.publish.PublishImageAdapter;
import com.norrilor.ccb.view.RatioImageView;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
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
 * Acts as the contract view, the click listener for the image grid's items and their child views,
 * and the recorder callback.
 */
public class HelpServicePublishFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener,
        HelpServicePublishContract.HelpServicePublishView, IAudioRecordCallback {

    /**
     * Released in onDestroyView after the superclass call.
     */
    Unbinder unbinder;

    @BindView(R.id.rv_imgs)
    RecyclerView rvImgs;
    @BindView(R.id.ll_show_voice)
    LinearLayout llShowVoice;
    @BindView(R.id.et_unit)
    EditText etUnit;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.layoutPlayAudio)
    FrameLayout layoutPlayAudio;
    @BindView(R.id.ll_record)
    LinearLayout llRecord;
    @BindView(R.id.btn_record)
    Button btnRecord;
    @BindView(R.id.iv_service_voice_delete)
    TextView ivServiceVoiceDelete;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.sm_voice_play_iv)
    RatioImageView smVoicePlayIv;
    @BindView(R.id.sm_voice_content_lay)
    FrameLayout smVoiceContentLay;
    @BindView(R.id.tv_service_voice_time)
    TextView tvServiceVoiceTime;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_service_content)
    EditText etServiceContent;
    @BindView(R.id.sv_scroll)
    ScrollView svScroll;
    @BindView(R.id.et_send_address)
    EditText etSendAddress;
    @BindView(R.id.iv_select_location)
    ImageView ivSelectLocation;
    @BindView(R.id.ll_select_location)
    LinearLayout llSelectLocation;
    @BindView(R.id.sm_voice_bg_tv)
    TextView smVoiceBgTv;

    @BindView(R.id.timer)
    Chronometer timer;
    @BindView(R.id.timer_tip)
    TextView timerTip;
    @BindView(R.id.timer_tip_container)
    LinearLayout timerTipContainer;

    @BindView(R.id.ll_show_days)
    LinearLayout llShowDays;
    @BindView(R.id.tv_show_days)
    TextView tvShowDays;


    /**
     * Created inside the first global layout callback, so it stays null until the grid has been
     * measured.
     */
    private PublishImageAdapter imageAdapter;
    /**
     * Grid model. It holds real image paths followed by a trailing DEFAULT_TAG add slot while
     * under nine entries, or a single HAS_VIDEO_TAG entry once a video is chosen.
     */
    private List<String> imagePaths;
    /**
     * Selected photos, removed by the same position as imagePaths in onItemChildClick, so the two
     * lists are kept index-aligned.
     */
    private List<PhotoInfo> photos;
    private String coverPath = "";
    private String videoPath = "";
    /**
     * Either empty/null, "image" or "video". Once set, selections of the other kind are ignored
     * until the grid is emptied.
     */
    private String mediaType;
    private boolean imageOriginal;
    // 语音相关
    private AudioPlayer audioPlayer;
    private AudioRecorder audioRecorder;
    private boolean hasAudioPermission;
    private File voiceFile;
    private int voiceDuration;
    /**
     * True while the finger is on the record button. recording instead tracks whether the recorder
     * has actually started.
     */
    private boolean recordPressed;
    private boolean recording;
    /**
     * Whether the current gesture would discard the clip, mirrored in the cancel tip.
     */
    private boolean cancelPending;
    private HelpServicePublishContract.Presenter presenter;
    private int serviceType;
    private PoiInfo location;
    private CcbAlertDialog alertDialog;
    private CcbCircleProgressDialog progressDialog;
    /**
     * Set either from showSelectedDays or from the picker index plus one.
     */
    private int days;

    /**
     * Resetting the base to now makes the chronometer count from zero for each new recording.
     */
    private void showRecordTimer() {
        layoutPlayAudio.setVisibility(View.VISIBLE);
        timer.setBase(SystemClock.elapsedRealtime());
        timer.start();
    }

    /**
     * Does nothing if no recorder was ever created. Otherwise it clears the keep-screen-on flag
     * set by startRecording, then finishes the clip, discarding it when cancel is true.
     */
    private void finishRecording(boolean cancel) {
        if (audioRecorder != null) {
            recording = false;
            getActivity().getWindow().setFlags(0, android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            audioRecorder.completeRecord(cancel);
            btnRecord.setText(R.string.record_audio);
            resetRecordView();
        }
    }

    /**
     * Only left, right and upward exits count, with 40 px of slack above the view. For a view at
     * (100, 500) that is 200 wide, rawX 50 or 301 is outside, rawY 470 is still inside and rawY
     * 450 is outside. Dragging downward never cancels.
     */
    private static boolean isTouchOutside(View v, MotionEvent event) {
        //will return true if touch outside of the specified view
        int[] location = new int[2];
        v.getLocationOnScreen(location); //Get the view's location

        //check if the event is out of the bounds of the view (left, right, and top)
        return event.getRawX() < location[0] || event.getRawX() > location[0] + v.getWidth() || event.getRawY() < location[1] - 40;
    }

    /**
     * Only reacts while recording and on a real change, so repeated MOVE events do not keep
     * resetting the tip.
     */
    private void updateCancelState(boolean cancel) {
        if (recording && cancelPending != cancel) {
            cancelPending = cancel;
            updateCancelTip(cancel);
        }
    }

    private void updateCancelTip(boolean cancel) {
        if (cancel) {
            timerTip.setText(R.string.recording_cancel_tip);
            timerTipContainer.setBackgroundResource(R.drawable.nim_cancel_record_red_bg);
        } else {
            timerTip.setText(R.string.recording_cancel);
            // Resource 0 removes the red background set for the cancel state.
            timerTipContainer.setBackgroundResource(0);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_publish, container, false);
        // Views must be bound before initViews touches them.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        // Relies on setPresenter having run already, since presenter is dereferenced here.
        startPresenter();
        return view;
    }

    private void initViews() {
        audioPlayer = new AudioPlayer(getContext());
        layoutPlayAudio.setVisibility(View.GONE);
        imagePaths = new ArrayList<>();
        // The grid starts with only the add slot.
        imagePaths.add(PublishImageAdapter.DEFAULT_TAG);

        // The adapter needs the measured grid width to size its cells at a quarter of it, so
        // creation waits for the first layout pass.
        rvImgs.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed at once so the adapter is built only on the first layout.
                        rvImgs.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        rvImgs.setLayoutManager(new GridLayoutManager(getContext(), 4));
                        imageAdapter = new PublishImageAdapter(getContext(), imagePaths,
                                rvImgs.getWidth() / 4);
                        rvImgs.setAdapter(imageAdapter);
                        imageAdapter.setOnItemClickListener(HelpServicePublishFragment.this);
                        imageAdapter.setOnItemLongClickListener(HelpServicePublishFragment.this);
                        imageAdapter.setOnItemChildClickListener(HelpServicePublishFragment.this);
                    }
                });
        llShowVoice.setVisibility(View.GONE);
        etPrice.addTextChangedListener(new DecimalInputWatcher(etPrice, 2));
        // Prefills the address field from the PoiInfo zip code when a location is already known.
        location = ImHelper.getLocation();
        if (location != null) {
            etSendAddress.setText(location.getZipCode());
        }
        initRecordButton();
    }

    /**
     * On API 23+ both permissions are requested together, and hasAudioPermission takes the single
     * result emitted for the request. Until that arrives the flag stays false, so touches only
     * show the no-permission toast. Older versions grant at install time.
     */
    private void initRecordButton() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission
                    .WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@io.reactivex.annotations.NonNull Boolean granted) {
                            hasAudioPermission = granted;
                        }

                        @Override
                        public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            hasAudioPermission = true;
        }
        btnRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Ignores touches once the fragment is no longer added.
                if (!isActive()) {
                    return false;
                }

                if (svScroll != null) {
                    // Stops the ScrollView from taking the drag as a scroll, which would otherwise
                    // send ACTION_CANCEL and end the recording.
                    svScroll.requestDisallowInterceptTouchEvent(true);
                }

                if (hasAudioPermission) {
                    // 开始录音
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        recordPressed = true;
                        // The recorder is created once and then reused for every press.
                        createRecorder();
                        startRecording();
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event
                            .getAction() ==
                            MotionEvent.ACTION_UP) {
                        recordPressed = false;
                        // Lifting the finger outside the bounds (see isTouchOutside) discards the
                        // clip. Lifting it inside keeps it.
                        finishRecording(isTouchOutside(v, event));
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        recordPressed = true;
                        // 手指在按钮以外
                        updateCancelState(isTouchOutside(v, event));
                    }
                } else {
                    ToastUtils.showToastRes(R.string.no_record_audio_permissions);
                }

                // Returning false lets the button's own touch handling run as well.
                return false;
            }
        });

    }

    private void startPresenter() {
        presenter.start();
    }


    private void createRecorder() {
        if (audioRecorder == null) {
            // AAC clip capped at 60 seconds. This fragment receives the callbacks, including
            // onRecordReachedMaxTime.
            audioRecorder = new AudioRecorder(getActivity(), RecordType.AAC,
                    60,   // 录音最长时间
                    this);
        }
    }

    private void startRecording() {
        // The screen is kept on for the whole recording. finishRecording clears the flag.
        getActivity().getWindow().setFlags(android.view.WindowManager.LayoutParams
                .FLAG_KEEP_SCREEN_ON, android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioRecorder.startRecord();
        // Each new recording starts in the keep state.
        cancelPending = false;
    }

    private void resetRecordView() {
        layoutPlayAudio.setVisibility(View.GONE);
        // 重置计时器
        timer.stop();
        timer.setBase(SystemClock.elapsedRealtime());
    }

    /**
     * Expects voiceFile to be set. The voice bar that triggers this is only shown after
     * onRecordSuccess stored a file.
     */
    private void playVoice() {
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer(getContext());
        } else {
            audioPlayer.setDataSource(voiceFile.getAbsolutePath());
        }

        audioPlayer.setDataSource(voiceFile.getAbsolutePath());
        audioPlayer.setOnPlayListener(new OnPlayListener() {
            @Override
            public void onPrepared() {
                // Swaps in the animated drawable while playing. onCompletion casts the current
                // drawable back to AnimationDrawable to stop it, then restores the static icon.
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
    }

    @Override
    public void onDestroyView() {
        if (audioPlayer != null) {
            // The listener is detached before stopping, so playback callbacks no longer reach
            // views that are about to be unbound.
            audioPlayer.setOnPlayListener(null);
            audioPlayer.stop();
        }
        if (audioRecorder != null) {
            // Any recording still in progress is discarded, and the recorder is dropped so a
            // recreated view builds a new one.
            audioRecorder.completeRecord(true);
            audioRecorder = null;
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setPresenter(HelpServicePublishContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    public void setServiceType(int type) {
        serviceType = type;
    }

    @Override
    public void showAlertRes(int titleRes, int messageRes) {
        showAlert(titleRes, getString(messageRes));
    }

    /**
     * If an alert is already showing, only its message is replaced and the existing title is kept.
     * Otherwise a new dialog with a single dismiss button is built.
     */
    @Override
    public void showAlert(int titleRes, String alertMessage) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.setMessage(alertMessage);
        } else {
            alertDialog = new CcbAlertDialog(getContext());
            alertDialog.setTitle(getString(titleRes));
            alertDialog.setMessage(alertMessage);
            alertDialog.setMessageGravity(Gravity.CENTER);
            alertDialog.setPositiveButton(getString(R.string.btn_sure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
            alertDialog.setTitleIcon(R.drawable.ic_warming_red);
        }
    }

    @Override
    public void updateUploadProgress(final long current, final long total) {
        // Progress arriving before showProgressMessage created the dialog is dropped.
        if (progressDialog != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Current is clamped to total, so 1200 of 1000 is shown as 1000 of 1000.
                    progressDialog.setProgress(current > total ? total : current, total);
                }
            });
        }
    }

    @Override
    public void onOrderCreated(ShoppingOrderEntity order) {
        // Opens payment for the new order, then reports RESULT_OK and closes the host activity.
        PaymentActivity.start(getContext(), order);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onLocationSelected(PoiInfo poi) {
        etSendAddress.setText(poi.getZipCode());
        // Replaces the stored location. The address field shows the chosen POI's zip code.
        location = poi;
    }

    public void bindPresenter(HelpServicePublishContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgressMessage(String message) {
        // One dialog instance is created and reused for every later message. It cannot be
        // dismissed by the user.
        if (progressDialog == null) {
            progressDialog = new CcbCircleProgressDialog(getActivity());
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onVideoSelected(String videoPath, Bitmap cover, String coverPath) {
        // Ignored when images were already chosen.
        if (!TextUtils.isEmpty(mediaType) && !mediaType.equals("video")) {
            return;
        }
        imageOriginal = false;
        mediaType = "video";

        if (!TextUtils.isEmpty(videoPath)) {
            // The whole grid becomes the single video cell with no add slot, so tapping the grid
            // afterwards plays the video instead of picking more media.
            imagePaths.clear();
            imagePaths.add(PublishImageAdapter.HAS_VIDEO_TAG);
            this.coverPath = coverPath;
            this.videoPath = videoPath;
            imageAdapter.setBitmap(cover);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSelectedDays(int days) {
        this.days = days;
        tvShowDays.setText(days + "天");
    }

    @Override
    public void showDaysPicker(final List<String> dayList) {
        OptionsPickerView dayPicker = new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Days are derived from the picker index, so the third entry gives 3 regardless of
                // its label text. The label shows the list entry itself.
                days = options1 + 1;
                tvShowDays.setText(dayList.get(options1));
            }
        }).setContentTextSize(18).build();
        dayPicker.setPicker(dayList);
        dayPicker.show();

    }

    @Override
    public void onImagesSelected(List<PhotoInfo> photos, boolean original, boolean fromLocal) {
        // Ignored when a video was already chosen.
        if (!TextUtils.isEmpty(mediaType) && !mediaType.equals("image")) {
            return;
        }
        imageOriginal = original;
        mediaType = "image";

        // With fromLocal the whole selection replaces the list, capped at nine paths.
        // Otherwise the trailing add slot is removed and only the first photo of the batch is
        // appended.
        if (fromLocal) {
            this.photos = photos;
            imagePaths.clear();
            for (int i = 0; i < photos.size(); i++) {
                if (imagePaths.size() < 9) {
                    imagePaths.add(photos.get(i).getAbsolutePath());
                }
            }
        } else {
            if (this.photos == null) {
                this.photos = new ArrayList<>();
            }
            this.photos.addAll(photos);
            if (imagePaths.get(imagePaths.size() - 1).equals(PublishImageAdapter.DEFAULT_TAG)) {
                imagePaths.remove(imagePaths.size() - 1);
            }
            if (photos.size() != 0) {
                imagePaths.add(photos.get(0).getAbsolutePath());
            }
        }
        // The add slot returns only while under nine entries. Eight paths become nine entries with
        // the slot, while nine paths get no slot.
        if (imagePaths.size() < 9) {
            imagePaths.add(PublishImageAdapter.DEFAULT_TAG);
        }
        // Choosing images clears any leftover video paths.
        coverPath = "";
        videoPath = "";
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean isImageOriginal() {
        return imageOriginal;
    }

    @Override
    public File getVoiceFile() {
        return voiceFile;
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @Override
    public int getServiceType() {
        return serviceType;
    }

    @Override
    public int getDays() {
        return days;
    }

    /**
     * Writes the current address text into the PoiInfo zip code before returning it. The result is
     * null when no location was prefilled or selected.
     */
    @Override
    public PoiInfo getLocation() {
        if (location != null) {
            location.setZipCode(etSendAddress.getText().toString());
        }
        return location;
    }

    @Override
    public String getPhone() {
        return etPhone.getText().toString();
    }

    @Override
    public int getVoiceDuration() {
        return voiceDuration;
    }

    @Override
    public String getUnit() {
        return etUnit.getText().toString();
    }

    /**
     * Empty or unparsable text yields 0.
     */
    @Override
    public double getPrice() {
        double price = 0;
        String priceStr = etPrice.getText().toString();
        if (!TextUtils.isEmpty(priceStr)) {
            try {
                price = Double.valueOf(priceStr);
            } catch (Exception e) {
                // ignore
            }
        }
        return price;
    }

    @Override
    public String getTitle() {
        return etTitle.getText().toString();
    }

    @Override
    public String getServiceContent() {
        return etServiceContent.getText().toString();
    }

    /**
     * Returns the live grid list, which may still contain the DEFAULT_TAG or HAS_VIDEO_TAG marker
     * entries.
     */
    @Override
    public List<String> getImagePaths() {
        return imagePaths;
    }

    @Override
    public String getVideoPath() {
        return videoPath;
    }

    @Override
    public String getCoverPath() {
        return coverPath;
    }

    @Override
    public void onCommitSuccess() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public List<PhotoInfo> getPhotos() {
        return photos;
    }

    @Override
    public View getRecyclerView() {
        return rvImgs;
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_remove:
                // Removes by grid position, and the photo at the same index is removed too. For
                // example, [a, b, slot] with position 0 becomes [b, slot].
                imagePaths.remove(position);
                if (photos != null && photos.size() != 0) {
                    photos.remove(position);
                }
                // When only the add slot (or nothing) remains, the media kind and video paths are
                // reset, so either images or a video can be picked again.
                if (imagePaths.size() == 0 || (imagePaths.size() == 1 && imagePaths.get(0).equals
                        (PublishImageAdapter.DEFAULT_TAG))) {
                    mediaType = "";
                    coverPath = "";
                    videoPath = "";
                }
                // Removing the video cell leaves the list empty, so the add slot is restored here.
                if (imagePaths.size() == 0 || !imagePaths.get(imagePaths.size() - 1).equals
                        (PublishImageAdapter.DEFAULT_TAG)) {
                    imagePaths.add(PublishImageAdapter.DEFAULT_TAG);
                }
                // With only the slot left, the remove-icon mode is toggled off the current state.
                if (imagePaths.size() <= 1) {
                    imageAdapter.setRemoveVisible(!imageAdapter.isRemoveVisible());
                }
                imageAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // Hides the keyboard before any picker or viewer opens.
        imm.hideSoftInputFromWindow(rvImgs.getWindowToken(), 0);
        // A tap on the add slot opens the image-or-video picker when the grid is empty. Otherwise
        // it opens the image picker with a limit of nine.
        if (imagePaths.get(position).equals(PublishImageAdapter.DEFAULT_TAG)) {
            if (imagePaths.size() == 1) {
                presenter.pickImageOrVideo();
            } else {
                presenter.pickImages(9);
            }
        } else if (imagePaths.get(position).equals(PublishImageAdapter.HAS_VIDEO_TAG)) {
            VideoActivity.start(getContext(), videoPath, coverPath, "");
        } else {
            // The browser gets a copy without the trailing add slot. Because the slot is always
            // last, position still indexes the same image.
            ArrayList<String> images = new ArrayList<>();
            for (int i = 0; i < imagePaths.size(); i++) {
                images.add(imagePaths.get(i));
            }
            if (images.get(images.size() - 1).equals(PublishImageAdapter.DEFAULT_TAG)) {
                images.remove(images.size() - 1);
            }
            PictureBrowserActivity.start(getContext(), images, position);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Long press toggles remove icons on all cells. Returning true consumes the event so the
        // click handler does not also fire.
        imageAdapter.setRemoveVisible(!imageAdapter.isRemoveVisible());
        imageAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onRecordReady() {

    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        // The timer and tip are shown only if the finger is still down, since the press may end
        // before the recorder reports its start.
        recording = true;
        if (recordPressed) {
            btnRecord.setText(R.string.record_audio_end);
            updateCancelTip(false);
            showRecordTimer();
        }
    }

    @Override
    public void onRecordSuccess(File file, long audioLength, RecordType recordType) {
        // Clips shorter than one second are ignored, and the previous voiceFile is kept.
        if (audioLength < 1000L) {
            return;
        }

        voiceFile = file;
        // 显示语音条
        llRecord.setVisibility(View.GONE);
        llShowVoice.setVisibility(View.VISIBLE);
        ivServiceVoiceDelete.setVisibility(View.VISIBLE);
        tvServiceVoiceTime.setVisibility(View.VISIBLE);
        // Seconds are truncated, so 1999 ms becomes 1 s. The bar width scales with the clip length
        // against the 60 s maximum, with a floor of a third of the maximum. On a 1080 px display
        // maxWidth is 720: a 30 s clip gives 360, and a 5 s clip gives 60, which is raised to 240.
        voiceDuration = (int) (audioLength / 1000L);
        tvServiceVoiceTime.setText(voiceDuration+"s");
        // 设置语音条宽度
        int maxWidth = ScreenUtil.getDisplayWidth() / 3 * 2;
        int width = (int) (maxWidth * (voiceDuration / 60f));
        if (width < maxWidth / 3) {
            width = maxWidth / 3;
        }
        smVoiceContentLay.getLayoutParams().width = width;

    }

    @Override
    public void onRecordFail() {
        // finishRecording clears recording before completing, so a failure after release shows no
        // toast.
        if (recording) {
            Toast.makeText(getActivity(), R.string.recording_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRecordCancel() {

    }

    @Override
    public void onRecordReachedMaxTime(final int maxTime) {
        // Hides the timer as soon as the 60 s cap is hit, while the dialog decides what happens to
        // the clip.
        resetRecordView();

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
                // Completing passes the capped length to the recorder so it finishes the clip.
                // Cancel only closes the dialog.
                audioRecorder.handleEndRecord(true, maxTime);
            }
        });
        dialog.show();
    }

    @OnClick({R.id.btn_commit, R.id.ll_select_location, R.id.iv_select_location,
            R.id.sm_voice_content_lay, R.id.iv_service_voice_delete, R.id.ll_show_days})
    public void onViewClicked(View view) {
        String price;
        switch (view.getId()) {
            case R.id.btn_commit:
                // A non-empty price that Double cannot parse blocks submission with a toast. An
                // empty price is passed on and read as 0 by getPrice.
                price = etPrice.getText().toString();
                if (!TextUtils.isEmpty(price)) {
                    try {
                        Double.valueOf(price);
                    } catch (NumberFormatException e) {
                        ToastUtils.showToast("价格格式错误");
                        return;
                    }
                }
                presenter.submit();
                break;
            case R.id.ll_select_location:
            case R.id.iv_select_location:
                // Asks the location provider for a location with request code 300 on the host
                // activity.
                NimUIKit.getLocationProvider().requestLocationForResult(getActivity(), 300);
                break;
            case R.id.sm_voice_content_lay:
                playVoice();
                break;
            case R.id.iv_service_voice_delete:
                // Shows the record row again and drops the clip, so getVoiceFile returns null
                // afterwards.
                llRecord.setVisibility(View.VISIBLE);
                llShowVoice.setVisibility(View.GONE);
                voiceFile = null;
                break;
            case R.id.ll_show_days:
                presenter.loadProductInfo();
                break;
        }
    }
}
