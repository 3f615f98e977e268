/*
 * Declares the two sides of the help-service publish screen. Presenter holds the actions:
 * validating, picking days, picking images or video, loading product info, uploading and
 * submitting. HelpServicePublishView exposes a getter for each form value and callbacks for
 * progress, alerts, media and location results, order creation and the days picker. Because the
 * view extends BaseView typed on the nested Presenter, it is bound to this presenter and not to
 * the base one.
 */
package com.norrilor.ccb.ui.publish.publish_help_service;

import android.graphics.Bitmap;
import android.view.View;

import com.norrilor.ccb.base.BaseView;
import com.norrilor.ccb.data.bean.ShoppingOrderEntity;
import com.norrilor.ccb.ui.location.PoiInfo;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;

import java.io.File;
import java.util.List;

public class HelpServicePublishContract {

    /**
     * Inside this class the simple name Presenter means this nested interface, so the base
     * interface it extends has to be written with its full package name.
     */
    interface Presenter extends com.norrilor.ccb.base.Presenter {

        void startUpload();

        /**
         * 校验表单信息
         */
        boolean validateForm();

        /**
         * @param day 天数
         */
        void selectDays(int day);

        /**
         * 提交服务
         */
        void submitPublish();

        /**
         * The caller passes the most images the picker may allow to be selected at once.
         */
        void pickImages(int multiSelectMaxCount);

        void pickImageOrVideo();

        void loadProductInfo();

        void submit();

    }

    /**
     * Neither nested interface has an access modifier, so both can be implemented or referenced
     * only from this package.
     */
    interface HelpServicePublishView extends BaseView<Presenter> {

        /**
         * 获取标题
         *
         * @return 标题
         */
        String getTitle();

        /**
         * 获取服务内容
         */
        String getServiceContent();

        /**
         * 获取服务类型
         */
        int getServiceType();

        /**
         * 获取单位
         */
        String getUnit();

        /**
         * 获取价格
         */
        double getPrice();

        /**
         * 获取天数
         */
        int getDays();

        /**
         * 获取图片地址
         */
        List<String> getImagePaths();

        /**
         * 获取选中相册图片列表
         *
         * @return 相册图片列表
         */
        List<PhotoInfo> getPhotos();

        /**
         * 获取原图选择状态
         *
         * @return 是否原图
         */
        boolean isImageOriginal();

        /**
         * 获取视频本地地址
         *
         * @return 视频本地地址
         */
        String getVideoPath();

        /**
         * 视频封面本地地址
         *
         * @return 视频封面本地地址
         */
        String getCoverPath();

        /**
         * 获取录音文件
         *
         * @return 录音文件
         */
        File getVoiceFile();

        /**
         * 获取录音时长
         *
         * @return 录音时长
         */
        int getVoiceDuration();

        /**
         * 获取寄件地址
         *
         * @return POI点
         */
        PoiInfo getLocation();


        /**
         * 获取联系方式
         */
        String getPhone();

        /**
         * Delivers a picker result together with the original-size flag that isImageOriginal later
         * reports.
         */
        void onImagesSelected(List<PhotoInfo> imageList, boolean isOriginal, boolean fromLocal);

        void onLocationSelected(PoiInfo info);

        void showProgressMessage(String message);

        void hideProgress();

        void setServiceType(int serviceType);

        View getRecyclerView();

        void onCommitSuccess();

        /**
         * showAlert takes the message as a string, while showAlertRes takes it as a string
         * resource.
         */
        void showAlert(int titleRes, String alertMessage);

        void showAlertRes(int titleRes, int messageRes);

        /**
         * Both the decoded cover Bitmap and its file path are passed.
         */
        void onVideoSelected(String videoPath, Bitmap cover, String coverPath);

        /**
         * 订单创建成功
         */
        void onOrderCreated(ShoppingOrderEntity orderEntity);

        /**
         * The picker receives display strings, while selectDays and showSelectedDays work with an
         * int day count.
         */
        void showDaysPicker(List<String> content);

        /**
         * Progress arrives as two raw byte counts rather than a fraction, so an implementation
         * that computes a ratio must allow for totalBytes being zero.
         */
        void updateUploadProgress(long uploadedBytes, long totalBytes);

        void showSelectedDays(int days);

        /**
         * A presenter can check this before calling back, since the view may no longer be shown.
         */
        boolean isActive();
    }
}
