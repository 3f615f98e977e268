/*
 * Renders each SelfMediaEntity as one list row: the poster's name and avatar, a title and icon
 * from its service type, optional statistics, an image grid, text, price, post time, a voice bar,
 * and either a contact or a renew button. convert delegates to convertMediaItem, which sets the
 * visibility and content of the row's parts on each bind, because BaseQuickAdapter reuses row
 * views across items. Clickable children are registered with addOnClickListener, so taps on the
 * avatar, contact, renew or voice views reach the adapter's child-click listener instead of being
 * handled here.
 */
package com.norrilor.ccb.ui.ad.self.media.display.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.SelfMediaDetailEntity;
import com.norrilor.ccb.data.bean.SelfMediaEntity;
import com.norrilor.ccb.data.bean.StatisticsEntity;
import com.norrilor.ccb.data.enum_type.ServerTypeEnum;
import com.norrilor.ccb.data.enum_type.SexEnum;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.List;

/**
 * Binds SelfMediaEntity rows into item_shelf_media.
 */
public class MediaAdapter extends BaseQuickAdapter<SelfMediaEntity, BaseViewHolder> {


    public MediaAdapter(List<SelfMediaEntity> data) {
        super(R.layout.item_shelf_media, data);
    }

    protected void convertMediaItem(BaseViewHolder helper, SelfMediaEntity item) {
        MemberEntity member = item.getMember();
        if (member != null) {
            helper.setText(R.id.member_name_tv, member.getNickName());
            ImageView memberHead = helper.getView(R.id.member_head_civ);
            // If the avatar fails to load, the fallback picture follows the member's sex: the girl
            // picture for SexEnum.GIRL and the boy picture for any other value.
            Glide.with(mContext)
                    .load(member.getHeadPortrait())
                    .error(member.getSex() == SexEnum.GIRL.getValue() ? R.drawable.def_member_girl : R.drawable.def_member_boy)
                    .into(memberHead);
            helper.addOnClickListener(R.id.member_head_civ);
        }
        SelfMediaDetailEntity weMedia = item.getWeMedia();
        if (weMedia != null) {
            // A service type that maps to ServerTypeEnum.NONE clears the title and hides the type
            // icon. Any other type shows its icon and uses the post's title, or the type's default
            // title when the post has none.
            ServerTypeEnum ste = ServerTypeEnum.typeofType(weMedia.getServiceType());
            TextView titleTv = helper.getView(R.id.sm_title_tv);
            String title = weMedia.getTitle();
            if (ste != ServerTypeEnum.NONE) {
                if (TextUtils.isEmpty(title)) {
                    titleTv.setText(ste.getSmTitleResId());
                } else {
                    titleTv.setText(title);
                }
                helper.setVisible(R.id.iv_service_type, true).setImageResource(R.id.iv_service_type, ste.getSmIconResId());
                // setGone(id, true) shows a view and false hides it. Statistics appear only for
                // SUPPLY posts that carry statistics data. The third value is the average views
                // per article: for example, 900 views over 3 articles gives 300. It is 0 when
                // there are no articles, so nothing is divided by zero.
                if (ste == ServerTypeEnum.SUPPLY && item.getWeMediaStatistics() != null) {
                    helper.setGone(R.id.sm_statistics_tv, true);
                    StatisticsEntity weMediaStatistics = item.getWeMediaStatistics();
                    helper.setText(R.id.sm_statistics_tv, mContext.getString(R.string.self_media_statistics_format, weMediaStatistics.getFansCount(), weMediaStatistics.getArticleCount(), weMediaStatistics.getArticleCount() == 0 ? 0 : weMediaStatistics.getAllViewCount() / weMediaStatistics.getArticleCount()));
                } else {
                    helper.setGone(R.id.sm_statistics_tv, false);
                }
            } else {
                titleTv.setText("");
                helper.setVisible(R.id.iv_service_type, false);
            }
            helper.setText(R.id.sm_data_tv, TimeUtils.formatDateTimeMinutes(weMedia.getCreationDate()));
            LinearLayout smImagesContainer = helper.getView(R.id.sm_images_container);
            // Rows are recycled, so the previous item's image rows must be removed before this
            // item's are added, or they would pile up.
            smImagesContainer.removeAllViews();
            String[] smImages = TextFormatUtils.splitByPipe(weMedia.getImages());
            if (smImages != null && smImages.length > 0) {
                ImageView imageView = null;
                View view = null;
                // Images are laid out in rows of three
                for (int i = 0; i < smImages.length; i++) {
                    // Example with five images: index 0 inflates row one into its first slot, and
                    // 1 and 2 fill its second and third slots. Index 3 inflates row two and 4
                    // fills its second slot, leaving its third slot unloaded.
                    if (i % 3 == 0) {
                        view = LayoutInflater.from(mContext).inflate(R.layout.cm_three_image_lay,
                                smImagesContainer, false);
                        smImagesContainer.addView(view);
                        imageView = view.findViewById(R.id.first_siv);
                    } else if (i % 3 == 1) {
                        imageView = view.findViewById(R.id.second_siv);
                    } else if (i % 3 == 2) {
                        imageView = view.findViewById(R.id.third_siv);
                    }
                    if (imageView != null) {
                        ImageLoader.loadSmallImage(mContext, smImages[i], imageView);
                    }
                }
            }
            if (TextUtils.isEmpty(weMedia.getContent())) {
                helper.setGone(R.id.sm_content_tv, false);
            } else {
                helper.setGone(R.id.sm_content_tv, true);
                helper.setText(R.id.sm_content_tv, weMedia.getContent());
            }
            // A price of zero or less is shown as negotiable instead of as price and unit.
            if (weMedia.getPrice() <= 0) {
                helper.setText(R.id.sm_price_unit_tv, mContext.getString(R.string.price_format, mContext.getString(R.string.negotiable)));
            } else {
                helper.setText(R.id.sm_price_unit_tv, mContext.getString(R.string.self_media_price_unit_format, weMedia.getPrice(), weMedia.getUnit()));
            }
            // The viewer's own posts show a renew button and hide contact, while other posts show
            // contact; only the visible button gets a click listener.
            if (weMedia.getMemberId() == ImHelper.getCurrentMember().getId()) {
                helper.setGone(R.id.sm_contact_iv, false);
                helper.setGone(R.id.sm_renew_tv, true);
                helper.addOnClickListener(R.id.sm_renew_tv);
            } else {
                helper.setGone(R.id.sm_contact_iv, true);
                helper.setGone(R.id.sm_renew_tv, false);
                helper.addOnClickListener(R.id.sm_contact_iv);
            }
            if (!TextUtils.isEmpty(weMedia.getAudioUrl())) {
                helper.setGone(R.id.sm_voice_lay, true);
                TextView voiceBgTv = helper.getView(R.id.sm_voice_bg_tv);
                // Voice bar width scales with audio length, between a third and the full maximum width
                int maxWidth = ScreenUtil.getDisplayWidth() / 3 * 2;
                int width = (int) ((int) weMedia.getAudioTime() / 60.0F * maxWidth);
                width = width < maxWidth / 3 ? maxWidth / 3 : width;
                voiceBgTv.getLayoutParams().width = width;
                helper.setText(R.id.sm_voice_length_tv, weMedia.getAudioTime() + "s");
                helper.addOnClickListener(R.id.sm_voice_content_lay);
            } else {
                helper.setGone(R.id.sm_voice_lay, false);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SelfMediaEntity item) {
        convertMediaItem(helper, item);
    }
}
