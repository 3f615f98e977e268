/*
 * Binds community posts ("moments") into list rows. Each row shows the author's name and round
 * avatar, the relative post time and a possibly truncated body, then a video thumbnail, an image
 * grid or neither, followed by location, like and comment counts and the like state. The grid in
 * each row is a PhotoContents backed by an ImageGridAdapter that is created on first bind and
 * refilled on later binds, so recycled rows keep it. Taps on the body, the video frame and the
 * forward, comment and like areas are registered as child clicks, which the hosting screen handles
 * through the adapter.
 */
package com.norrilor.ccb.ui.community.adapters;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.MomentEntity;
import com.norrilor.ccb.data.bean.OperationCountEntity;
import com.norrilor.ccb.data.bean.OperationStatueEntity;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.common.video.VideoActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.view.nine.CcbImageView;

import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import widget.PhotoContents;

public class DynamicListAdapter extends BaseQuickAdapter<DynamicListEntity, BaseViewHolder> {
    public DynamicListAdapter(@Nullable List<DynamicListEntity> data) {
        super(R.layout.item_dynamic, data);
    }

    protected void bindDynamicItem(BaseViewHolder holder, final DynamicListEntity item) {
        final MemberEntity member = item.getMember();
        if (member != null) {
            holder.setText(R.id.member_name_tv, member.getNickName());

            ImageView memberLogo = holder.getView(R.id.member_logo_iv);
            // Loads the avatar at 80x80 cropped to a circle, with def_member passed for both
            // drawable arguments.
            ImageLoader.loadImageFull(mContext, member.getHeadPortrait(), memberLogo,
                    80, 80, new CropCircleTransformation(mContext),
                    R.drawable.def_member, R.drawable.def_member);
        }

        final MomentEntity moment = item.getMoment();
        if (moment != null) {
            holder.setText(R.id.dynamic_time_tv, FormatUtils.getTimeAgo(moment.getCreationDate()));

            String content = moment.getContent();
            // Bodies longer than 72 characters are cut to their first 71 and suffixed with the
            // seven-character "...查看更多". For example, a 100-character body becomes 78 characters,
            // while a body of exactly 72 is shown whole.
            if (!TextUtils.isEmpty(content) && content.length() > 72) {
                content = content.substring(0, 71) + "...查看更多";
                SpannableString spannableString = new SpannableString(content);
                // The colour span covers only the last four characters, the Chinese "see more"
                // words, leaving the three dots in the normal colour. For the 78-character example
                // it spans 74 to 78.
                spannableString.setSpan(
                        new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_566793)),
                        content.length() - 4, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.dynamic_content_tv, spannableString);
            } else {
                holder.setText(R.id.dynamic_content_tv, content);
            }
            holder.addOnClickListener(R.id.dynamic_content_tv);

            // A null result from splitByPipe yields a null list, which sends a post without video
            // to the text-only branch.
            String[] images = TextFormatUtils.splitByPipe(moment.getImages());
            @SuppressWarnings("unchecked")
            final List<String> imageList = images != null ? Arrays.asList(images) : null;
            // A video URL takes precedence over images. The first pipe-separated image becomes its
            // 640x360 thumbnail and the grid is hidden.
            boolean isVideo = !TextUtils.isEmpty(moment.getVideoUrl());
            if (isVideo) { // 视频动态
                holder.setGone(R.id.dynamic_images_ngv, false);
                holder.setGone(R.id.dynamic_video_fl, true);

                ImageView imageView = holder.getView(R.id.dynamic_video_riv);
                ImageLoader.loadImageSized(mContext, TextFormatUtils.firstPipeItem(moment.getImages()), imageView,
                        640, 360);
                holder.addOnClickListener(R.id.dynamic_video_fl);
            } else if (imageList != null) { // 图片动态
                holder.setGone(R.id.dynamic_images_ngv, true);
                holder.setGone(R.id.dynamic_video_fl, false);

                final PhotoContents photoContents = holder.getView(R.id.dynamic_images_ngv);
                // Reusing the grid's existing adapter keeps its cells across rebinds. setPictures
                // copies the new list into the adapter's own storage.
                ImageGridAdapter adapter = (ImageGridAdapter) photoContents.getAdapter();
                if (adapter == null) {
                    photoContents.setAdapter(new ImageGridAdapter(mContext, imageList));
                } else {
                    adapter.setPictures(imageList);
                }
                // The listener is replaced on every bind so that it captures this row's moment
                // rather than the moment from the holder's previous bind.
                photoContents.setmOnItemClickListener(new PhotoContents.ItemClickListener() {
                    @Override
                    public void onItemClick(ImageView view, int position) {
                        CcbImageView mCcbImageView = (CcbImageView) view;
                        // A video cell opens the player with the moment's video URL and title. Any
                        // other cell opens the picture browser at the tapped position, using a
                        // fresh split of the image string.
                        if (mCcbImageView.isVideo()) {
                            VideoActivity.start(mContext, moment.getVideoUrl(), moment.getTitle());
                        }else {
                            // 启动大图浏览
                            PictureBrowserActivity.start(mContext,
                                    TextFormatUtils.splitByPipe(moment.getImages()), position);
                        }

                    }
                });
            } else { // 纯文字动态
                holder.setGone(R.id.dynamic_images_ngv, false);
                holder.setGone(R.id.dynamic_video_fl, false);
            }

            // The area is shortened to 12 characters by ellipsize and joined with the distance
            // computed from the coordinates held by ImHelper.
            holder.setText(R.id.dynamic_location_tv, TextFormatUtils.ellipsize(moment.getArea(), 12)
                    + " | " + item.getDistance(ImHelper.getLatitude(), ImHelper.getLongitude()));
        } else {
            holder.setGone(R.id.dynamic_images_ngv, false);
        }

        OperationCountEntity operationCount = item.getOperationCount();
        if (operationCount != null) {
            // Appending "" turns the count into a String. This selects the text overload of
            // setText rather than the one that takes a string resource id.
            holder.setText(R.id.dynamic_likes_tv, operationCount.getFabulousCount() + "");
            holder.setText(R.id.dynamic_comment_tv, operationCount.getCommentCount() + "");
        }

        OperationStatueEntity operationStatue = item.getOperationStatue();
        if (operationStatue != null) {
            // The like icon is chosen from the liked flag, and both choices are selector
            // drawables.
            holder.setImageResource(R.id.dynamic_likes_iv,
                    operationStatue.isIsFabulous() ? R.drawable.ic_dynamic_liked_selector
                            : R.drawable.ic_dynamic_likes_selector);
        }

        holder.addOnClickListener(R.id.dynamic_forward_ll);
        holder.addOnClickListener(R.id.dynamic_comment_ll);
        holder.addOnClickListener(R.id.dynamic_likes_ll);
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicListEntity item) {
        // BaseQuickAdapter calls convert for each row it binds, and all the work is delegated to
        // bindDynamicItem.
        bindDynamicItem(holder, item);
    }

}
