/*
 * Binds help-service listings into rows. Each row shows the author name with relative post time
 * and a round avatar, then a video thumbnail, a horizontal strip of square images or neither,
 * followed by location, title, body, price, an optional voice-clip bar and the popularity and
 * consultation counts. Each image strip is a nested RecyclerView whose SquareImageAdapter is
 * created on first bind and refilled afterwards, and all strips share one RecycledViewPool so
 * image cells can move between rows. Taps on the video frame, the body and the voice bar are
 * registered as child clicks for the host to handle.
 */
package com.norrilor.ccb.ui.community.adapters;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.HelpServiceEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.OperationCountEntity;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.TextFormatUtils;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ServiceListAdapter extends BaseQuickAdapter<ServiceListEntity, BaseViewHolder> {
    /**
     * A single pool for every nested image strip in this adapter, created with the adapter and
     * attached to each strip on bind.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    public ServiceListAdapter(@Nullable List<ServiceListEntity> data) {
        super(R.layout.item_service, data);

        recycledViewPool = new RecyclerView.RecycledViewPool();
    }

    protected void bindServiceItem(BaseViewHolder holder, final ServiceListEntity item) {
        MemberEntity member = item.getMember();
        if (member != null) {
            // Joins the nickname with "·" and the relative creation time when a help service
            // exists. Without one, only the nickname is shown.
            holder.setText(R.id.member_name_and_publish_time_tv,
                    new StringBuilder()
                            .append(member.getNickName())
                            .append(item.getHelpService() == null ? ""
                                    : "·" + FormatUtils.getTimeAgo(item.getHelpService().getCreationDate()))
                            .toString());

            ImageView memberLogo = holder.getView(R.id.member_logo_iv);
            ImageLoader.loadImageFull(mContext, member.getHeadPortrait(), memberLogo,
                    80, 80, new CropCircleTransformation(mContext),
                    R.drawable.def_member, R.drawable.def_member);
        }

        HelpServiceEntity helpService = item.getHelpService();
        if (helpService != null) {
            boolean isVideo = !TextUtils.isEmpty(helpService.getVideoUrl());
            // A null split yields a null list, which sends a service without video to the
            // text-only branch.
            String[] images = TextFormatUtils.splitByPipe(helpService.getImages());
            @SuppressWarnings("unchecked")
            final List<String> imageList = images != null ? Arrays.asList(images) : null;
            // Video takes precedence over images. The first pipe-separated image becomes the
            // 640x360 thumbnail and the strip is hidden.
            if (isVideo) { // 服务带视频
                holder.setGone(R.id.service_images_rv, false);
                holder.setGone(R.id.service_video_fl, true);

                ImageView imageView = holder.getView(R.id.service_video_riv);
                ImageLoader.loadImageSized(mContext, TextFormatUtils.firstPipeItem(helpService.getImages()), imageView,
                        640, 360);
                // 视频预览
                holder.addOnClickListener(R.id.service_video_fl);
            } else if (imageList != null) { // 服务有图片
                holder.setGone(R.id.service_images_rv, true);
                holder.setGone(R.id.service_video_fl, false);

                final RecyclerView recyclerView = holder.getView(R.id.service_images_rv);
                // The layout manager is replaced on every bind, which keeps the strip horizontal
                // regardless of which row's view it held before.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                        LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setRecycledViewPool(recycledViewPool);
                SquareImageAdapter adapter;
                // The adapter and its click listener are set up only once per strip. The listener
                // reads the adapter's current data at tap time, so it stays correct after
                // setNewData rebinds the strip to another service.
                if (recyclerView.getAdapter() == null) {
                    adapter = new SquareImageAdapter(null);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Copies the strip's data into an ArrayList for PictureBrowserActivity
                            // and opens the browser at the tapped position.
                            ArrayList<String> images = new ArrayList<String>(((SquareImageAdapter) adapter).getData());
                            PictureBrowserActivity.start(mContext, images, position);
                        }
                    });
                } else {
                    adapter = (SquareImageAdapter) recyclerView.getAdapter();
                }
                adapter.setNewData(imageList);
            } else { // 服务纯文字
                holder.setGone(R.id.service_images_rv, false);
                holder.setGone(R.id.service_video_fl, false);
            }

            // The area is ellipsized to 8 characters here, then joined with the distance from
            // ImHelper's coordinates.
            holder.setText(R.id.service_location_tv, TextFormatUtils.ellipsize(helpService.getArea(), 8)
                    + " | " + item.getDistance(ImHelper.getLatitude(), ImHelper.getLongitude()));

            holder.setText(R.id.service_title_tv, helpService.getTitle());
            holder.setText(R.id.service_content_tv, helpService.getContent());
            holder.addOnClickListener(R.id.service_content_tv);

            double price = helpService.getPrice();
            // A price of exactly 0 shows "面议" (negotiable) and makes the unit view invisible.
            // setVisible keeps the view's space in the layout, unlike setGone.
            if (price == 0) {
                holder.setVisible(R.id.service_price_unit_tv, false);
                holder.setText(R.id.service_price_tv, "面议");
            } else {
                holder.setVisible(R.id.service_price_unit_tv, true);
                holder.setText(R.id.service_price_unit_tv, "/" + helpService.getUnit());
                // The first character of the formatted price is drawn at 60% size, so
                // formatCurrency must return a non-empty string for the span range 0 to 1.
                SpannableString spannableString = new SpannableString(TextFormatUtils.formatCurrency(price));
                spannableString.setSpan(new RelativeSizeSpan(0.6F), 0, 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.service_price_tv, spannableString);
            }

            if (!TextUtils.isEmpty(helpService.getAudioUrl())) { // 服务带语音
                holder.setGone(R.id.service_voice_content_lay, true);

                // 根据时长调节宽度
                TextView voiceBgTv = holder.getView(R.id.service_voice_bg_tv);
                // The bar's width grows linearly with audio time, reaching maxWidth (two thirds of
                // the display width) at 60, with a floor of a third of maxWidth. On a 1080-pixel
                // display maxWidth is 720, so a time of 15 gives 180, which is raised to 240, and
                // a time of 45 gives 540. Times above 60 exceed maxWidth, since only the lower
                // bound is applied.
                int maxWidth = ScreenUtil.getDisplayWidth() / 3 * 2;
                // Dividing by 60F keeps the ratio in floating point. With integer division, every
                // time under 60 would give a width of 0.
                int width = (int) ((helpService.getAudioTime() / 60F) * maxWidth);
                if (width < maxWidth / 3)
                    width = maxWidth / 3;
                voiceBgTv.getLayoutParams().width = width;

                // Shows the audio time followed by a double-quote mark.
                holder.setText(R.id.service_voice_time_tv, helpService.getAudioTime() + "\"");

                // 语音播放监听
                holder.addOnClickListener(R.id.service_voice_content_lay);
            } else {
                holder.setGone(R.id.service_voice_content_lay, false);
            }
        }

        OperationCountEntity operationCount = item.getOperationCount();
        if (operationCount != null) {
            // Builds text such as "<clicks>人气·<comments>咨询" from the formatted counts. Each part
            // is added only when its count is above 0, and the "·" only when both parts appear.
            // With both counts at 0, the view is set to an empty string.
            StringBuilder builder = new StringBuilder();
            if (operationCount.getClickCount() > 0) {
                builder.append(FormatUtils.formatCount(operationCount.getClickCount())).append("人气");
            }
            if (operationCount.getCommentCount() > 0) {
                if (builder.length() > 0) {
                    builder.append("·");
                }
                builder.append(FormatUtils.formatCount(operationCount.getCommentCount())).append("咨询");
            }
            holder.setText(R.id.service_operator_count_tv, builder.toString());
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ServiceListEntity item) {
        // Delegates every row bind to bindServiceItem.
        bindServiceItem(holder, item);
    }
}
