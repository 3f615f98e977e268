/*
 * Opens a read-only preview of one advertisement passed in the start intent, showing only the
 * block that matches its ad type. start() stores the bean as an intent extra and onCreate reads it
 * back under the same key after binding the views and setting up the toolbar. The ad's category id
 * is mapped to an AdTypeEnum, and that type decides which of the banner, list and self-media
 * blocks is visible and which text and image view get filled. Images are loaded through
 * ImageLoader with the type passed along.
 */
package com.norrilor.ccb.ui.ad.library.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.PhotoView;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.glide.ImageLoader;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

/**
 * @desc 广告预览: the ad as it shows in its place, a banner, a list row or a self-media entry.
 */
public class AdPreviewActivity extends BaseActivity {

    /**
     * Key shared by start() and onCreate(); both must use it for the bean to arrive.
     */
    private static final String EXTRA_ADVERTISEMENT = "extra_advertisement";

    @BindView(R.id.preview_top_iv)
    PhotoView previewTopIv;
    @BindView(R.id.preview_banner_iv)
    PhotoView previewBannerIv;
    @BindView(R.id.preview_list_tv)
    TextView previewListTv;
    @BindView(R.id.preview_list_iv)
    PhotoView previewListIv;
    @BindView(R.id.preview_list_lay)
    LinearLayout previewListLay;
    @BindView(R.id.preview_detail_tv)
    TextView previewDetailTv;
    @BindView(R.id.preview_detail_iv)
    PhotoView previewDetailIv;
    @BindView(R.id.preview_detail_lay)
    LinearLayout previewDetailLay;
    @BindView(R.id.preview_bottom_iv)
    PhotoView previewBottomIv;

    public static void start(Context context, AdvertisementBean advertisement) {
        Intent intent = new Intent(context, AdPreviewActivity.class);
        intent.putExtra(EXTRA_ADVERTISEMENT, advertisement);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ad_preview);
        // Binding has to happen before any of the @BindView fields are used below, or they are
        // still null.
        ButterKnife.bind(this);
        StatusBarFontHelper.setStatusBarMode(this, true);
        setToolBar(R.id.toolbar, R.string.ad_preview, 0);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
        setToolbarBackgroundColor(R.color.white);
        setToolbarTitleColor(R.color.black_28);

        AdvertisementBean advertisement = (AdvertisementBean) getIntent().getSerializableExtra(EXTRA_ADVERTISEMENT);
        // With no extra the screen closes, and the return keeps the code below from reading fields
        // of a null bean.
        if (advertisement == null) {
            finish();
            return;
        }
        AdTypeEnum type = AdTypeEnum.typeofId(advertisement.getAdCategoryId());
        // For BANNER, LIST and SELF_MEDIA exactly one of the three blocks stays visible and the
        // other two are removed from the layout.
        previewBannerIv.setVisibility(type == AdTypeEnum.BANNER ? View.VISIBLE : View.GONE);
        previewListLay.setVisibility(type == AdTypeEnum.LIST ? View.VISIBLE : View.GONE);
        previewDetailLay.setVisibility(type == AdTypeEnum.SELF_MEDIA ? View.VISIBLE : View.GONE);
        if (type == AdTypeEnum.BANNER) {
            ImageLoader.loadAdImage(this, advertisement.getImgUrl(), previewBannerIv, type);
        } else if (type == AdTypeEnum.LIST) {
            previewListTv.setText(advertisement.getTitle());
            ImageLoader.loadAdImage(this, advertisement.getImgUrl(), previewListIv, type);
        } else {
            previewDetailTv.setText(advertisement.getContent());
            ImageLoader.loadAdImage(this, advertisement.getImgUrl(), previewDetailIv, type);
        }
    }
}
