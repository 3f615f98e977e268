/*
 * Fills one row of the home recommendation feed from whichever entity the adapter holds: dynamics,
 * articles, express and vent posts, ads, charitable projects, products, seller street cards, shop
 * cards, life services and member cards. Each public inflate method expects the row layout for its
 * kind and writes text, images, visibility and click handling onto child views looked up by id
 * through the BaseViewHolder helpers. Clicks registered with addOnClickListener are reported to
 * the adapter, while taps that open the video player, picture browser, goods detail or category
 * list are handled right here. The shop card path also calls getDiscountString, which builds its
 * promotion text through buildCharSequence from the seller's sign-up window, today's date and a
 * weekday mask.
 */
package com.norrilor.ccb.ui.home.home_recommend.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.CharitableProjectListEntity;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.bean.ExpressListEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.bean.VentListEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.data.enum_type.ShowTypeEnum;
import com.norrilor.ccb.data.enum_type.ViewSizeEnum;
import com.norrilor.ccb.data.enum_type.WeekDayEnum;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.common.video.VideoActivity;
import com.norrilor.ccb.ui.home.home_street.SameCategoryStreetActivity;
import com.norrilor.ccb.ui.home_detail.goods_detail.GoodsDetailActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.view.ProjectProgress;
import com.norrilor.ccb.view.RatioImageView;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.List;

/**
 * Extends the adapter library's holder so the chained setText, setGone and setImageResource calls
 * act on child views found by id. In that library setGone(id, true) makes a view visible and
 * setGone(id, false) hides it with GONE.
 */
public class HomeListViewHolder extends BaseViewHolder {
    public HomeListViewHolder(View view) {
        super(view);
    }

    /**
     * Appends the promotion sentence for the current moment and returns the drawable for the label
     * background. The background is green before the window opens, red while now lies between
     * sStart and sEnd inclusive, and blue once the window has passed. strings holds the start and
     * end times split from the sign-up range, and a count of 0 leaves the sign-up limit out of the
     * text.
     */
    private int buildCharSequence(Context context, SpannableStringBuilder spannableStringBuilder, CharSequence[] strings, long now, long sStart, long sEnd, int count) {
        int preferentialBackgroundRes;
        if (now < sStart) {
            preferentialBackgroundRes = R.drawable.shape_bg_01ac0d;
            ForegroundColorSpan spanColor = new ForegroundColorSpan(context.getResources().getColor(R.color.green_01ac0d));
            if (count == 0) {
                spannableStringBuilder.append("特价于").append(strings[0]).append("开抢");
                // The fixed prefix is three characters long, so the colour span covers indexes 3
                // to 8. Those are the five characters of a time such as 09:30 taken from
                // strings[0].
                spannableStringBuilder.setSpan(spanColor, 3, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                spannableStringBuilder.append("特价于").append(strings[0]).append("开抢，限");
                // indexStart marks where the count digits begin. With a time of 09:30 the text
                // before it is 3 + 5 + 4 = 12 characters long.
                int indexStart = spannableStringBuilder.length();
                spannableStringBuilder.append(count + "").append("人");
                // indexEnd holds the number of digits, so the span ends at indexStart + indexEnd.
                // A count of 20 gives a span from 12 to 14, which colours the number but not the
                // character after it.
                int indexEnd = (count + "").length();
                spannableStringBuilder.setSpan(spanColor, 3, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // A separate span object is needed here because setting the same span object twice
                // on one Spannable moves it rather than adding a copy. Reusing spanColor would
                // drop the highlight on the time.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green_01ac0d)), indexStart, indexStart + indexEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } else if (now >= sStart && now <= sEnd) {
            // The ongoing prefix is ten characters long, so indexes 10 to 15 cover the end time
            // from strings[1].
            preferentialBackgroundRes = R.drawable.shape_bg_ff4c4c;
            ForegroundColorSpan spanColor = new ForegroundColorSpan(context.getResources().getColor(R.color.red_ff4c4c));
            spannableStringBuilder.append("特价开抢进行中，将于").append(strings[1]).append("前结束");
            spannableStringBuilder.setSpan(spanColor, 10, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            // After the window has closed, the text comes from the shop_discount_end string and no
            // colour span is applied.
            preferentialBackgroundRes = R.drawable.shape_bg_blue_00a0ff;
            spannableStringBuilder.append(context.getString(R.string.shop_discount_end));
        }
        return preferentialBackgroundRes;
    }

    /**
     * Returns the promotion text for a seller card and, as a side effect, sets the background of
     * preferentialType. An empty result tells the caller to hide the promotion area. That happens
     * for a null seller, a missing or malformed sign-up time, a one-time offer not dated today, or
     * a weekly offer not scheduled for today.
     */
    private CharSequence getDiscountString(Context context, SellerEntity sellerEntity, TextView preferentialType) {
        if (sellerEntity == null) {
            return "";
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int count = sellerEntity.getSignUpCount();//报名限制人数
        // modDate is only read for one-time offers, where its calendar day must match today.
        long modDate = sellerEntity.getRepeatedModDate();
        // A repeat of 0 marks a one-time offer; any other value is read as a bit mask of weekdays.
        int repeat = sellerEntity.getRepeated();
        long now = System.currentTimeMillis();
        String nowDate = TimeUtils.formatDate(now);
        // A null sign-up time returns before the split and leaves the label background unchanged.
        if (sellerEntity.getSignUpTime() == null) return spannableStringBuilder;
        // signUpTime is read as start-end, so 09:30-11:00 gives ["09:30", "11:00"]. An empty
        // string splits to a single empty part and fails the length check below.
        String[] timeStrings = sellerEntity.getSignUpTime().split("-");
        if (!TextUtils.isEmpty(sellerEntity.getSignUpTime()) && timeStrings.length >= 2) {
            // Both bounds are placed on today's date, and the parse pattern needs nowDate in
            // yyyy-MM-dd form. With 09:30-11:00, sStart and sEnd become today's 09:30 and 11:00 in
            // milliseconds. Any parts after the second are ignored.
            long sStart = TimeUtils.parseTime(nowDate + " " + timeStrings[0], "yyyy-MM-dd HH:mm");
            long sEnd = TimeUtils.parseTime(nowDate + " " + timeStrings[1], "yyyy-MM-dd HH:mm");
            // Red is the fallback that stays when neither schedule branch builds text for today.
            int preferentialBackgroundRes = R.drawable.shape_bg_ff4c4c;
            if (repeat == 0) { //一次性
                String modDateString = TimeUtils.formatDate(modDate);
                // Comparing formatted dates rather than timestamps matches any moment on the same
                // day.
                if (nowDate.equals(modDateString)) {
                    preferentialBackgroundRes = buildCharSequence(context, spannableStringBuilder, timeStrings, now, sStart, sEnd, count);
                }
            } else {
                // Today's weekday name is mapped to its enum value and ANDed with repeat. A
                // nonzero result means today's bit is set, so one repeat value can cover several
                // days.
                if ((repeat & WeekDayEnum.getWeekDayValueByString(context, TimeUtils.getWeekdayName(now))) != 0) {
                    preferentialBackgroundRes = buildCharSequence(context, spannableStringBuilder, timeStrings, now, sStart, sEnd, count);
                }
            }
            // Runs for any well-formed range, even when no text was built. In that case the label
            // gets the red fallback, while the caller hides the whole area because the returned
            // text is empty.
            preferentialType.setBackgroundResource(preferentialBackgroundRes);
        }
        // Returned even when empty, so callers test the content with TextUtils.isEmpty rather than
        // checking for null.
        return spannableStringBuilder;
    }

    /**
     * Binds a user dynamic: author header, counters, truncated body, like state, sex badge, and a
     * single media area that shows either a video cover or an image grid. Like, share, head and
     * comment clicks are passed to the adapter, and the distance text comes from the entity using
     * the viewer's latitude and longitude.
     */
    public void inflateDynamic(final Context context, DynamicListEntity bean, double latitude, double longitude) {
        //Head Portrait
        ImageView riv_head = this.getView(R.id.riv_head);
        // The member's sex is passed so the loader can pick a placeholder, and 15 is passed
        // through unchanged to ImageUtils.
        ImageUtils.loadImageWithPlaceholder(context, bean.getMember().getHeadPortrait(), riv_head, bean.getMember().getSex(), 15);
        // Age is derived by FormatUtils from the stored birthday and written as text, though the
        // age view itself is hidden right after the chain.
        int age = FormatUtils.getAge(bean.getMember().getBirthday());
        //set click listener
        this.setText(R.id.tv_nick_name, bean.getMember().getNickName())
                .setText(R.id.tv_dynamic_send_time, bean.getSendDate())
                .setText(R.id.tv_popularity, "人气" + bean.getOperationCount().getClickCount())
                .setText(R.id.tv_comment, "评论" + bean.getOperationCount().getCommentCount())
                .setText(R.id.tv_like, "点赞" + bean.getOperationCount().getFabulousCount())
                .addOnClickListener(R.id.ll_like)
                .addOnClickListener(R.id.ll_share)
                .addOnClickListener(R.id.riv_head)
                .addOnClickListener(R.id.ll_comment)
                .setText(R.id.tv_age, "" + age)
                .setText(R.id.tv_send_address, bean.getSendDistrict())
                .setText(R.id.tv_send_distance, bean.getDistance(latitude, longitude));
        //sex and age
        this.setGone(R.id.tv_age, false);
        TextView tv_nick_name = getView(R.id.tv_nick_name);
        LinearLayout ll_sex_age = getView(R.id.ll_sex_age);
        // The 3dp padding is applied before measuring so that the badge's measured width includes
        // it.
        int padding = UIUtil.dip2px(context, 3);
        ll_sex_age.setPadding(padding, padding, padding, padding);
        ll_sex_age.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The nickname's right padding reserves the sex and age badge's measured width plus 8dp,
        // so the name text ends before that space.
        tv_nick_name.setPadding(0, 0, ll_sex_age.getMeasuredWidth() + UIUtil.dip2px(context, 8), 0);//手动设置paddingRight
        //main text
        TextView tv_main_text = this.getView(R.id.tv_main_text);
        TextView tv_look_all = this.getView(R.id.tv_look_all);
        // The look-all link is hidden up front and shown again only when the loop below cuts the
        // text.
        tv_look_all.setVisibility(View.GONE);
        String mainText = bean.getMoment().getContent();
        // Cleared first so that an empty body shows nothing instead of keeping whatever text the
        // view already held.
        this.setText(R.id.tv_main_text, "");
        if (!TextUtils.isEmpty(mainText)) {
            StringBuilder builder = new StringBuilder();
            // ASCII characters count as 1, others as 2
            for (int i = 0, len = 0; i < mainText.length(); i++) {
                char c = mainText.charAt(i);
                // Characters from 1 to 126 count one unit and everything else counts two,
                // including CJK characters and each half of a surrogate pair.
                if (c > 0 && c < 127) {
                    len++;
                } else {
                    len += 2;
                }
                builder.append(mainText.charAt(i));
                // The character that reaches the limit is kept before "..." is added. 72 units
                // allow 72 ASCII characters or 36 double-width ones, so a body of 40 Chinese
                // characters shows its first 36 plus the ellipsis.
                if (len >= 72) {
                    builder.append("...");
                    tv_look_all.setVisibility(View.VISIBLE);
                    break;
                }
            }
            this.setText(R.id.tv_main_text, builder.toString());
        }
        //set fabulous
        if (bean.getOperationStatue() != null && bean.getOperationStatue().isIsFabulous()) {
            // A liked post gets the filled icon and a yellow count. A null operation status is
            // treated as not liked.
            this.setImageResource(R.id.iv_fabulous, R.drawable.moment_fabulous)
                    .setTextColor(R.id.tv_like, context.getResources().getColor(R.color.yellow_fc8902));
        } else {
            this.setImageResource(R.id.iv_fabulous, R.drawable.moment_unfabulous)
                    .setTextColor(R.id.tv_like, context.getResources().getColor(R.color.color_grey_999999));
        }

        //set sex
        if (bean.getMember().getSex() == 0) {
            // Sex 0 selects the girl badge, and every other value selects the boy badge.
            this.setImageResource(R.id.iv_sex, R.drawable.girl_circle);
        } else {
            this.setImageResource(R.id.iv_sex, R.drawable.boy_circle);
        }

        // Video takes priority over images. A video still needs the images field for its cover;
        // without one, the whole media area is hidden.
        if (!TextUtils.isEmpty(bean.getVideoUrl())) {//it's a video
            if (!TextUtils.isEmpty(bean.getImages())) {//if it has a cover image
                // The grid is hidden while the cover and play icon are shown, so only one media
                // form appears at a time.
                this.setGone(R.id.rl_resource, true)
                        .setGone(R.id.ll_grid, false)
                        .setGone(R.id.iv_video_start, true)
                        .setGone(R.id.riv_video_img, true);
                RatioImageView ratioImageView = getView(R.id.riv_video_img);
                ratioImageView.setAspectRatio(ShowTypeEnum.VIDEO.getWidth(), ShowTypeEnum.VIDEO.getHeight());
                // The cover is the first entry of the parsed array. When that array is null or
                // empty, an empty string is loaded even though the images text was non-empty.
                ImageLoader.loadSmallImage(context, (bean.getImagesArr() != null && bean.getImagesArr().length > 0) ? bean.getImagesArr()[0] : "", ratioImageView);
                View coverView = this.getView(R.id.riv_video_img);
                View playView = this.getView(R.id.iv_video_start);
                // One listener is shared by the cover and the play icon, so either tap starts the
                // same video. An empty string is passed as the second argument of
                // VideoActivity.start.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VideoActivity.start(context, bean.getVideoUrl(), "");
                    }
                };
                coverView.setOnClickListener(listener);
                playView.setOnClickListener(listener);
            } else {//can't find the cover image, hide
                this.setGone(R.id.rl_resource, false);
            }
        } else {//no video
            if (!TextUtils.isEmpty(bean.getImages())) {//images
                this.setGone(R.id.rl_resource, true)
                        .setGone(R.id.ll_grid, true)
                        .setGone(R.id.iv_video_start, false)
                        .setGone(R.id.riv_video_img, false);
                // The parsed image array is handed to ImageUtils.showMomentImages, which fills the
                // grid layout.
                String[] array = bean.getImagesArr();
                LinearLayout linearLayout = getView(R.id.ll_grid);
                ImageUtils.showMomentImages(context, linearLayout, array);
            } else {//no image ,hide
                this.setGone(R.id.rl_resource, false);
            }
        }
    }

    /**
     * 资讯item
     *
     * @param context
     * @param informationEntity
     */
    public void inflateInformation(final Context context, final ArticleListEntity informationEntity, double latitude, double longitude) {
        // The comment and view-count views are always hidden on article rows.
        this.setGone(R.id.tv_comment, false)
                .setGone(R.id.tv_view_count, false);
        this.setText(R.id.tv_title, informationEntity.getArticle().getTitle())
                .setText(R.id.tv_send_time, informationEntity.getSendDate());
        // Same priority as dynamics: a video needs cover images, and without them all four media
        // views are hidden.
        if (!TextUtils.isEmpty(informationEntity.getArticle().getVideoUrl())) {//it's a video
            if (!TextUtils.isEmpty(informationEntity.getArticle().getImages())) {//if it has a cover image
                this.setGone(R.id.iv_img, false)
                        .setGone(R.id.rl_video, true)
                        .setGone(R.id.iv_video_start, true)
                        .setGone(R.id.ll_grid, false);
                RatioImageView ratioImageView = getView(R.id.riv_video_img);
                ratioImageView.setAspectRatio(ShowTypeEnum.VIDEO.getWidth(), ShowTypeEnum.VIDEO.getHeight());
                // The cover is the first parsed image, or an empty string when the array is null
                // or empty.
                ImageLoader.loadSmallImage(context, (informationEntity.getImgArr() != null && informationEntity.getImgArr().length > 0) ? informationEntity.getImgArr()[0] : "", ratioImageView);
                // The listener sits on the whole video container, so a tap anywhere in it opens
                // the player.
                View view = getView(R.id.rl_video);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoActivity.start(context, informationEntity.getArticle().getVideoUrl(), "");
                    }
                });
            } else {//can't find the cover image, hide
                this.setGone(R.id.iv_img, false)
                        .setGone(R.id.rl_video, false)
                        .setGone(R.id.iv_video_start, false)
                        .setGone(R.id.ll_grid, false);
            }
        } else {//no video
            // Without video, the layout depends on the image count. None hides every media view,
            // one uses the single image beside the text, and two or more use the grid.
            if (informationEntity.getImgArr().length == 0) {//no image
                this.setGone(R.id.iv_img, false)
                        .setGone(R.id.rl_video, false)
                        .setGone(R.id.iv_video_start, false)
                        .setGone(R.id.ll_grid, false);
            } else if (informationEntity.getImgArr().length == 1) {//1 image
                this.setGone(R.id.iv_img, true)
                        .setGone(R.id.rl_video, false)
                        .setGone(R.id.iv_video_start, false)
                        .setGone(R.id.ll_grid, false);
                //resize imageView
                LinearLayout linearLayout = this.getView(R.id.ll_content);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                // For the single-image layout, the text column's layout weight is set to 2 and
                // written back through setLayoutParams.
                layoutParams.weight = 2;
                linearLayout.setLayoutParams(layoutParams);
                //aspect ratio
                RatioImageView riv = getView(R.id.iv_img);
                // The single image uses the ARTICLE_SINGLE aspect ratio before it is loaded.
                riv.setAspectRatio(ViewSizeEnum.ARTICLE_SINGLE.getWidth(), ViewSizeEnum.ARTICLE_SINGLE.getHeight());
                ImageLoader.loadSmallImage(context, informationEntity.getImgArr()[0], riv);
            } else if (informationEntity.getImgArr().length > 1) {
                this.setGone(R.id.iv_img, false)
                        .setGone(R.id.rl_video, false)
                        .setGone(R.id.iv_video_start, false)
                        .setGone(R.id.ll_grid, true);
                final String[] array = informationEntity.getImgArr();
                RatioImageView iv_1 = getView(R.id.siv_1);
                RatioImageView iv_2 = getView(R.id.siv_2);
                RatioImageView iv_3 = getView(R.id.siv_3);
                // Two images use the ARTICLE_DOUBLE ratio and hide the third slot. Three or more
                // use ARTICLE_THREE for every slot and show only the first three; for example,
                // five images fill slots 0 to 2 while the browser still receives all five.
                if (array.length == 2) {
                    iv_1.setAspectRatio(ViewSizeEnum.ARTICLE_DOUBLE.getWidth(), ViewSizeEnum.ARTICLE_DOUBLE.getHeight());
                    iv_2.setAspectRatio(ViewSizeEnum.ARTICLE_DOUBLE.getWidth(), ViewSizeEnum.ARTICLE_DOUBLE.getHeight());
                    this.setGone(R.id.siv_3, false);
                } else {
                    iv_1.setAspectRatio(ViewSizeEnum.ARTICLE_THREE.getWidth(), ViewSizeEnum.ARTICLE_THREE.getHeight());
                    iv_2.setAspectRatio(ViewSizeEnum.ARTICLE_THREE.getWidth(), ViewSizeEnum.ARTICLE_THREE.getHeight());
                    iv_3.setAspectRatio(ViewSizeEnum.ARTICLE_THREE.getWidth(), ViewSizeEnum.ARTICLE_THREE.getHeight());
                    this.setGone(R.id.siv_3, true);
                    ImageLoader.loadSmallImage(context, array[2], iv_3);
                    // Each tap opens the picture browser on the full array, starting at that
                    // slot's index.
                    iv_3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PictureBrowserActivity.start(context, array, 2);
                        }
                    });
                }
                ImageLoader.loadSmallImage(context, array[0], iv_1);
                iv_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PictureBrowserActivity.start(context, array, 0);
                    }
                });
                // The second slot is shown explicitly because both the two-image and three-image
                // layouts use it.
                this.setGone(R.id.siv_2, true);
                ImageLoader.loadSmallImage(context, array[1], iv_2);
                iv_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PictureBrowserActivity.start(context, array, 1);
                    }
                });
            }
        }
    }

    /**
     * 快递item
     *
     * @param context
     * @param expressListEntity
     */
    public void inflateExpress(Context context, ExpressListEntity expressListEntity, double latitude, double longitude) {
        ImageView riv_head = this.getView(R.id.riv_head);
        ImageUtils.loadImageWithPlaceholder(context, expressListEntity.getMember().getHeadPortrait(), riv_head, expressListEntity.getMember().getSex(), 15);
        // Binds an express post with the author's head image and the content. Address and distance
        // arrive as one combined string from the entity, and the comment count is followed by a
        // fixed suffix character.
        this.setText(R.id.tv_main_text, expressListEntity.getExpress().getContent())
                .setText(R.id.tv_send_address, expressListEntity.getSendAddressAndDistance(latitude, longitude))
                .setText(R.id.tv_comment, expressListEntity.getComment() + "评")
                .setText(R.id.tv_send_time, expressListEntity.getSendDate());
    }

    /**
     * add advertisement to flow list
     *
     * @param context
     * @param advertisement
     */
    public void inflateAdvertisement(Context context, AdvertisementBean advertisement) {
        RatioImageView imageView = this.getView(R.id.riv_advertisement);
        // The slot's aspect ratio and the requested image size both come from AdTypeEnum.LIST. The
        // width and height are cast to int for the sized load, so the bitmap is requested at the
        // proportions the slot is drawn with.
        imageView.setAspectRatio(AdTypeEnum.LIST.getWidth(), AdTypeEnum.LIST.getHeight());
        ImageLoader.loadImageSized(context, advertisement.getImgUrl(), imageView, (int) AdTypeEnum.LIST.getWidth(), (int) AdTypeEnum.LIST.getHeight());
        // Only the remove button is wired here, and its click is reported to the adapter.
        this.addOnClickListener(R.id.iv_remove);
    }

    /**
     * support charitable project
     *
     * @param context
     * @param entity
     */
    public void inflateCommonweal(Context context, CharitableProjectListEntity entity) {
        ImageView headIv = this.getView(R.id.head_iv);
        // The head image is loaded as a circle with a sex-based placeholder, and its click is
        // reported to the adapter.
        ImageUtils.loadCircleImage(context, entity.getMember().getHeadPortrait(), headIv, entity.getMember().getSex());
        this.addOnClickListener(R.id.head_iv);
        this.setText(R.id.address_tv, entity.getCharitableAddress());
        this.setText(R.id.title_tv, entity.getCharitableProjectInfo().getTitle());
        this.setText(R.id.name_tv, entity.getMember().getNickName());
        // The project's creation date is shown as relative elapsed time through
        // FormatUtils.getTimeAgo.
        this.setText(R.id.time_tv, FormatUtils.getTimeAgo(entity.getCharitableProjectInfo().getCreationDate()));
        // The address and time views are always made visible on project rows.
        this.setGone(R.id.address_tv, true);
        this.setGone(R.id.time_tv, true);
        //state
        this.setText(R.id.state_tv, entity.getCharitableStatueStr());
        // Status text, colour and icon all come from the entity, and the same status colour is
        // reused for both progress bar colours below.
        this.setTextColor(R.id.state_tv, entity.getCharitableStatueColor());
        this.setImageResource(R.id.state_iv, entity.getCharitableStatueIcon());
        //picture
        ImageView riv = this.getView(R.id.picture_riv);
        // When the project has no image, a fixed default picture is loaded from a remote address
        // instead.
        if (TextUtils.isEmpty(entity.getCharitableProjectInfo().getImage())) {
            ImageLoader.loadLargeImage(context, "http://res.charity-app.example/themes/default/img/charitable_default.jpg", riv);
        } else {
            ImageLoader.loadLargeImage(context, entity.getCharitableProjectInfo().getImage(), riv);
        }
        //progress
        ProjectProgress projectProgress = this.getView(R.id.pp_love_progress);
        projectProgress.setVisibility(View.VISIBLE);
        projectProgress.setAboveProgressColor(entity.getCharitableStatueColor());
        projectProgress.setProgressBarColor(entity.getCharitableStatueColor());
        // The donated-to-target ratio is scaled to a percentage. The positive-target check keeps
        // zero out of the divisor, so a project without a target shows 0.
        if (entity.getCharitableProjectInfo().getActualAmount() > 0)
            projectProgress.setProgressValue(100 * (float) (entity.getCharitableProjectInfo().getDonatedAmount() / entity.getCharitableProjectInfo().getActualAmount()));
        else//在没有设置目标金额的情况下
            projectProgress.setProgressValue(0);
        //amount
        this.setText(R.id.target_money_tv, TextFormatUtils.formatOptionalDecimals(entity.getCharitableProjectInfo().getActualAmount()));
        // Target and raised amounts both go through formatOptionalDecimals.
        this.setText(R.id.raised_money_tv, TextFormatUtils.formatOptionalDecimals(entity.getCharitableProjectInfo().getDonatedAmount()));
        // The participant count is turned into text by concatenating it with an empty string.
        this.setText(R.id.number_of_participants_tv, entity.getCharitableProjectInfo().getJoinMemberCount() + "");
    }

    /**
     * product item
     *
     * @param context
     * @param product
     */
    public void inflateProduct(Context context, ProductEntity product) {
        RatioImageView riv = this.getView(R.id.product_image_iv);
        // The product image uses the VERTICAL aspect ratio. Name, price and unit are filled
        // through format string resources, and the price passes through formatCurrency first.
        riv.setAspectRatio(ShowTypeEnum.VERTICAL.getWidth(), ShowTypeEnum.VERTICAL.getHeight());
        ImageUtils.loadImage(context, product.getGoodsPic(), riv);
        this.setText(R.id.product_name_tv, context.getString(R.string.product_name_format, product.getGoodsName()));
        this.setText(R.id.product_price_tv, context.getString(R.string.price_format, TextFormatUtils.formatCurrency(product.getGoodsPrice())));
        this.setText(R.id.product_unit_tv, context.getString(R.string.unit_format, product.getGoodsUnit()));
    }

    /**
     * Simpler product row that shows only the image and puts the goods description into the name
     * view; the price and unit views are hidden with GONE.
     */
    public void inflateSimpleProduct(Context context, ProductEntity product) {
        ImageView imageView = this.getView(R.id.product_image_iv);
        ImageUtils.loadImage(context, product.getGoodsPic(), imageView);
        this.setText(R.id.product_name_tv, product.getGoodsDecs());
        this.getView(R.id.product_price_tv).setVisibility(View.GONE);
        this.getView(R.id.product_unit_tv).setVisibility(View.GONE);
    }

    /**
     * 商家专区
     *
     * @param context
     * @param bean
     */
    public void inflateStreet(final Context context, final ShoppingListEntity bean, double latitude, double longitude, boolean showAllProducts) {
        // Overload that always shows the look-all link.
        inflateStreet(context, bean, latitude, longitude, true, showAllProducts);
    }

    /**
     * Binds a seller street card: round logo, name, certification icon, panorama icon, address,
     * distance and a strip of product cards. isLookAllShow controls the link to the same-category
     * list, and showAllProducts decides whether the strip shows every product or only the first
     * two or three.
     */
    public void inflateStreet(final Context context, final ShoppingListEntity bean, double latitude, double longitude, boolean isLookAllShow, boolean showAllProducts) {
        ImageView iv_shop = this.getView(R.id.iv_shop);
        // The logo is requested at 80 by 80 with a circle crop, showing a loading drawable and, on
        // failure, a failure drawable.
        ImageLoader.loadImageFull(context, bean.getSeller().getSellerLogo(), iv_shop, 80, 80, new CropCircleTransformation(context), R.drawable.loading_img, R.drawable.load_img_failed);
        //set text and image
        this.setText(R.id.tv_shopping_name, bean.getSeller().getSellerName())
                .setImageResource(R.id.iv_authentication, bean.getAuthenticationTypeIcon())
                .setGone(R.id.iv_panorama_720, !TextUtils.isEmpty(bean.getSeller().getVideoUrl()));
        if (bean.getSeller().isLoveStore()) {
        }
        // The charitable icon is always hidden in this layout.
        this.setGone(R.id.iv_charitable, false)
                .setGone(R.id.tv_look_all, isLookAllShow)
                .setText(R.id.tv_shopping_address, bean.getSendAddress())
                .setText(R.id.tv_shopping_distance, bean.getDistance(latitude, longitude));
        if (isLookAllShow) {
            // The listener is only attached when the link is visible. Tapping it opens the street
            // list for the seller's category id.
            this.getView(R.id.tv_look_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SameCategoryStreetActivity.start(context, bean.getSeller().getCategoryId());
                }
            });
        }
        final List<ProductEntity> productList = bean.getProductList();
        // With no products, the whole strip container is hidden.
        if (productList == null || productList.size() == 0) {//hide area
            this.setGone(R.id.fl_sub_product, false);
        } else {//set value
            this.setGone(R.id.fl_sub_product, true);
            LinearLayout subLayout = this.getView(R.id.ll_sub_product);
            // The strip is rebuilt on every bind. Without removeAllViews, a reused row would keep
            // the previous seller's cards and append the new ones after them.
            subLayout.removeAllViews();
            //add
            int currentCount;//填充的条目个数
            int currentMeasure;//条目的宽
            int currentPriceStyle;//显示样式
            // Card width, card count and price style depend on the list size. At density 3 on a
            // 1080px screen, one product takes 1080px in style 1. An even count gives (1080 - 30)
            // / 2 = 525px per card in style 1, and an odd count of three or more gives (1080 - 60)
            // / 3 = 340px per card in style 0. Without showAllProducts, an even list shows 2 cards
            // and an odd one shows 3.
            if (productList.size() == 1) {
                currentMeasure = ImHelper.getScreenWidth();
                currentCount = 1;
                currentPriceStyle = 1;
            } else if (productList.size() % 2 == 0) {
                currentMeasure = ((ImHelper.getScreenWidth() - UIUtil.dip2px(ImHelper.getContext(), 10)) / 2);
                if (showAllProducts) {
                    currentCount = productList.size();
                } else {
                    currentCount = 2;
                }
                currentPriceStyle = 1;
            } else {
                currentMeasure = ((ImHelper.getScreenWidth() - UIUtil.dip2px(ImHelper.getContext(), 20)) / 3);
                if (showAllProducts) {
                    currentCount = productList.size();
                } else {
                    currentCount = 3;
                }
                currentPriceStyle = 0;
            }
            Log.e("inflateStreet", "inflateSize:" + currentCount);
            for (int i = 0; i < currentCount; i++) {
                // The index is copied to a final local so the anonymous click listener can open
                // the detail for this card's product.
                final int position = i;
                ProductEntity item = productList.get(i);
                // Each card is inflated from holder_sub_product with no parent and then given
                // explicit LayoutParams carrying the computed width.
                View view = View.inflate(context, R.layout.holder_sub_product, null);
                View ll_parent = view.findViewById(R.id.ll_parent);
                TextView product_name_tv = (TextView) view.findViewById(R.id.product_name_tv);
                TextView product_price_tv = (TextView) view.findViewById(R.id.product_price_tv);
                TextView tv_last_price = (TextView) view.findViewById(R.id.tv_last_price);
                TextView tv_last_price2 = (TextView) view.findViewById(R.id.tv_last_price2);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(currentMeasure, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Cards get a 10dp right gap, and only the product at the last index of
                // productList gets none.
                if (i == productList.size() - 1) {
                    params.setMargins(0, 0, 0, 0);
                } else {
                    params.setMargins(0, 0, UIUtil.dip2px(context, 10), 0);
                }
                ll_parent.setLayoutParams(params);
                // Tapping a card opens goods detail for that product's id, with true passed as the
                // flag.
                ll_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoodsDetailActivity.start(context, productList.get(position).getGoodsId(), true);
                    }
                });
                RatioImageView imageView = (RatioImageView) view.findViewById(R.id.product_image_iv);
                // goodsPic may hold several addresses separated by "|", and only the first is
                // shown. The pipe is escaped because split takes a regular expression.
                String[] split = item.getGoodsPic().split("\\|");
                if (split == null || split.length <= 0) {
                    imageView.setImageResource(R.drawable.load_img_failed);
                } else {
                    ImageLoader.loadSmallImage(context, split[0], imageView);
                }
                product_name_tv.setText(item.getGoodsName());
                // The shown price is the discount price unless that is 0, in which case the
                // regular price is used. For example, a discount of 0 with a price of 25 shows 25.
                product_price_tv.setText(TextFormatUtils.formatOptionalDecimals(item.getDiscountPrice() == 0 ? item.getGoodsPrice() : item.getDiscountPrice()));
                // The struck-through original price goes to tv_last_price in the one- and
                // two-column styles and to tv_last_price2 in the three-column style; the other
                // view is hidden.
                if (currentPriceStyle != 0) {
                    tv_last_price.setVisibility(View.VISIBLE);
                    tv_last_price2.setVisibility(View.GONE);
                    tv_last_price.setText("¥" + TextFormatUtils.formatOptionalDecimals(item.getGoodsPrice()));
                    tv_last_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    tv_last_price.setVisibility(View.GONE);
                    tv_last_price2.setVisibility(View.VISIBLE);
                    tv_last_price2.setText("¥" + TextFormatUtils.formatOptionalDecimals(item.getGoodsPrice()));
                    tv_last_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
                subLayout.addView(view);
            }
            // While a finger is down or moving over the strip, the parent is asked not to
            // intercept, so the enclosing list does not take over the gesture. Returning false
            // leaves the event to the strip's own handling.
            this.getView(R.id.fl_sub_product).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            break;
                    }
                    return false;
                }
            });
        }
    }

    public void inflateVent(Context context, VentListEntity ventListEntity, double latitude, double longitude) {
        ImageView riv_head = this.getView(R.id.riv_head);
        ImageUtils.loadImageWithPlaceholder(context, ventListEntity.getMember().getHeadPortrait(), riv_head, ventListEntity.getMember().getSex(), 15);
        // Binds a vent post the same way as an express post, reading the content from the vent
        // record.
        this.setText(R.id.tv_main_text, ventListEntity.getVent().getContent())
                .setText(R.id.tv_send_address, ventListEntity.getSendAddressAndDistance(latitude, longitude))
                .setText(R.id.tv_comment, ventListEntity.getComment() + "评")
                .setText(R.id.tv_send_time, ventListEntity.getSendDate());
    }

    /**
     * Binds a shop card: main goods image, name, address, score, distance, amount, optional
     * description, panorama icon, certification badge, rating, the promotion line and the charity
     * area.
     */
    public void inflateShopping(Context context, ShoppingListEntity bean, double latitude, double longitude) {
        ImageView riv_shopping_img = this.getView(R.id.riv_shopping_img);
        SellerEntity seller = bean.getSeller();
        // A null seller is replaced by an empty SellerEntity stored back on the bean, so every
        // later getSeller call in this method sees a non-null object.
        if (seller == null) {
            bean.setSeller(new SellerEntity());
            seller = bean.getSeller();
        }
        ImageLoader.loadSmallImage(context, seller.getMainGoodsImg(), riv_shopping_img);
        // The score is shown with a fixed suffix character, and the distance is computed by the
        // entity from the viewer's coordinates.
        this.setText(R.id.tv_shopping_name, seller.getSellerName())
                .setText(R.id.tv_shopping_address, bean.getSendAddress())
                .setText(R.id.tv_star, bean.getStar() + "分")
                .setText(R.id.tv_shopping_distance, bean.getDistance(latitude, longitude))
                .setText(R.id.tv_amount, bean.getAmount());

        // The description view is shown only when the seller has a non-empty description.
        if (TextUtils.isEmpty(seller.getSellerDescription())) {
            this.setGone(R.id.tv_shopping_profile, false);
        } else {
            this.setGone(R.id.tv_shopping_profile, true)
                    .setText(R.id.tv_shopping_profile, seller.getSellerDescription());
        }

        // The panorama icon is shown only when the seller has a video address.
        if (bean.getSeller() != null) {
            if (!TextUtils.isEmpty(bean.getSeller().getVideoUrl())) {
                //有720全景
                this.setGone(R.id.iv_panorama_720, true);
            } else {
                this.setGone(R.id.iv_panorama_720, false);
            }
        } else {
            this.setGone(R.id.iv_panorama_720, false);
        }

        // Certification background and text both come from the bean, so they always match each
        // other.
        this.setBackgroundRes(R.id.tv_authentication, bean.getAuthenticationTypeDrawable());
        this.setText(R.id.tv_authentication, bean.getAuthenticationTypeStr());
        /*商家评分*/
        RatingBar rb_rating = this.getView(R.id.rb_rating);
        rb_rating.setRating(bean.getStar());//设置评分
        /*优惠信息*/
        TextView preferentialType = this.getView(R.id.tv_preferential_type);
        // getDiscountString also sets the background of tv_preferential_type, so it is called with
        // that view before the label text is written.
        CharSequence preferentialStr = getDiscountString(context, seller, preferentialType);
        // An empty promotion string hides the whole area. Otherwise the label reads the promote
        // string and the description carries the coloured spans.
        if (TextUtils.isEmpty(preferentialStr)) {
            this.setGone(R.id.ll_preferential, false);
        } else {
            this.setGone(R.id.ll_preferential, true)
                    .setText(R.id.tv_preferential_type, context.getResources().getString(R.string.promote))
                    .setText(R.id.tv_preferential_description, preferentialStr);
        }

        // The charity area is shown only for love stores.
        if (bean.getSeller().isLoveStore()){
            /*爱心商家发起公益项目*/
            this.setGone(R.id.ll_charitable,true);
        }else{
            this.setGone(R.id.ll_charitable,false);
        }
    }

    /**
     * 生活服务item
     *
     * @param serviceListEntity
     */
    public void inflateService(final Context context, final ServiceListEntity serviceListEntity, double latitude, double longitude) {

        //Head Portrait
        ImageView riv_head = this.getView(R.id.riv_head);
        // The head image is only loaded when a member is present, and the nickname falls back to
        // an empty string when it is absent.
        if (serviceListEntity.getMember() != null) {
            ImageUtils.loadCircleImage(context, serviceListEntity.getMember().getHeadPortrait(), riv_head, serviceListEntity.getMember().getSex());
        }
        //set info
        this.setText(R.id.tv_real_name, serviceListEntity.getMember() != null ? serviceListEntity.getMember().getNickName() : "")
                .setText(R.id.tv_send_address, serviceListEntity.getSendDistrict())
                .setText(R.id.tv_send_distance, serviceListEntity.getDistance(latitude, longitude))
                .setText(R.id.tv_send_time, serviceListEntity.getSendDate())
                .setText(R.id.tv_service_detail, serviceListEntity.getHelpService().getContent())
                .setText(R.id.tv_service_price, serviceListEntity.getServicePrice())
                .setText(R.id.tv_share, "分享" + serviceListEntity.getShare())
                .setText(R.id.tv_comment, "咨询" + serviceListEntity.getComment())
                .setText(R.id.tv_view_count, "人气" + FormatUtils.formatCount(serviceListEntity.getOperationCount().getClickCount()))
                .setText(R.id.tv_star, serviceListEntity.getStar() + "分")
                .addOnClickListener(R.id.tv_call_phone)
                .addOnClickListener(R.id.ll_share)
                .addOnClickListener(R.id.ll_voice)
                .addOnClickListener(R.id.riv_head)
                .addOnClickListener(R.id.ll_comment)
                .setImageResource(R.id.iv_service_type, serviceListEntity.getServiceTypeResId())
                .setImageResource(R.id.iv_sex, serviceListEntity.getSexResId());
        // The sex icon set in the chain above is then hidden.
        this.setGone(R.id.iv_sex, false);
        // A null title counts as empty. Titles longer than 9 characters are cut to their first 9
        // and get "...", so a 12-character title loses its last 3.
        String str = serviceListEntity.getHelpService().getTitle() == null ? "" : serviceListEntity.getHelpService().getTitle();
        this.setText(R.id.tv_service_scope, str.length() > 9 ? str.substring(0, 9) + "..." : str);
        //resource
        if (!TextUtils.isEmpty(serviceListEntity.getHelpService().getVideoUrl())) {//it's video,show cover image
            // With a video address, the first service image becomes the cover; without any image,
            // every media view is hidden.
            if (serviceListEntity.getServiceImgs() != null && serviceListEntity.getServiceImgs().length > 0) {//cover image valid
                this.setGone(R.id.rl_resource, true)
                        .setGone(R.id.ll_images_layout, false)
                        .setGone(R.id.riv_video_img, true)
                        .setGone(R.id.iv_video_start, true);
                RatioImageView ratioImageView = getView(R.id.riv_video_img);
                ImageLoader.loadSmallImage(context, serviceListEntity.getServiceImgs()[0], ratioImageView);
                ratioImageView.setAspectRatio(ShowTypeEnum.VIDEO.getWidth(), ShowTypeEnum.VIDEO.getHeight());
                View view = this.getView(R.id.iv_video_start);
                // The cover and the play icon share one listener that opens the service's video.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VideoActivity.start(context, serviceListEntity.getHelpService().getVideoUrl(), "");
                    }
                };
                ratioImageView.setOnClickListener(listener);
                view.setOnClickListener(listener);
            } else {//cover image invalid
                this.setGone(R.id.rl_resource, false)
                        .setGone(R.id.ll_images_layout, false)
                        .setGone(R.id.riv_video_img, false)
                        .setGone(R.id.iv_video_start, false);
            }
        } else {//it's only images
            // Without video, an empty image array hides the resource area, and any other count
            // fills up to three slots.
            if (serviceListEntity.getServiceImgs().length == 0) {//empty list
                this.setGone(R.id.rl_resource, false)
                        .setGone(R.id.ll_images_layout, true)
                        .setGone(R.id.riv_video_img, false)
                        .setGone(R.id.iv_video_start, false);
            } else {//at least one image
                this.setGone(R.id.rl_resource, true)
                        .setGone(R.id.ll_images_layout, true)
                        .setGone(R.id.riv_video_img, false)
                        .setGone(R.id.iv_video_start, false);
                final String[] strings = serviceListEntity.getServiceImgs();
                this.setGone(R.id.ll_images_layout, true);
                ImageView iv1 = this.getView(R.id.siv_1);
                ImageView iv2 = this.getView(R.id.siv_2);
                ImageView iv3 = this.getView(R.id.siv_3);
                // The second and third slots start INVISIBLE rather than GONE, so they keep their
                // space in the row.
                iv2.setVisibility(View.INVISIBLE);
                iv3.setVisibility(View.INVISIBLE);
                if (strings == null || strings.length < 1) {
                    this.setGone(R.id.ll_images_layout, false);
                } else {
                    ImageLoader.loadSmallImage(context, strings[0], iv1);
                    iv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PictureBrowserActivity.start(context, strings, 0);
                        }
                    });
                    // Each extra slot is shown only when the array has that many entries. For
                    // example, two images show the first and second slots and keep the third
                    // invisible. Every tap opens the browser on the full array at the slot's
                    // index.
                    if (strings.length >= 2) {
                        iv2.setVisibility(View.VISIBLE);
                        ImageLoader.loadSmallImage(context, strings[1], iv2);
                        iv2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PictureBrowserActivity.start(context, strings, 1);
                            }
                        });

                        if (strings.length >= 3) {
                            iv3.setVisibility(View.VISIBLE);
                            ImageLoader.loadSmallImage(context, strings[2], iv3);
                            iv3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PictureBrowserActivity.start(context, strings, 2);
                                }
                            });
                        } else {
                            iv3.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        iv2.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        //set voice
        if (TextUtils.isEmpty(serviceListEntity.getHelpService().getAudioUrl())) {
            // The voice area is shown only when there is an audio address, and its duration is
            // written as seconds with an "s" suffix.
            this.setGone(R.id.ll_voice_layout, false);
        } else {
            this.setGone(R.id.ll_voice_layout, true)
                    .setText(R.id.tv_service_voice_time, serviceListEntity.getHelpService().getAudioTime() + "s");
        }
        //set star bar
        RatingBar rb_rating = this.getView(R.id.rb_rating);
        // The rating bar uses the same star value as the score text set above.
        rb_rating.setRating(serviceListEntity.getStar());
    }

    public void inflateLoving(final Context context, final MemberEntity member, double latitude, double longitude) {
        ImageView riv_head = getView(R.id.riv_head);
        ImageUtils.loadImageWithPlaceholder(context, member.getHeadPortrait(), riv_head, member.getSex(), 15);
        // Binds a member card with head image, nickname, occupation, age and signature. The
        // distance is computed by FormatUtils from the viewer's coordinates and the member's
        // stored ones.
        this.setText(R.id.tv_nickname, member.getNickName())
                .setText(R.id.tv_job, member.getOccupation())
                .setText(R.id.tv_send_distance, FormatUtils.getDistance(latitude, longitude, member.getLatitude(), member.getLongitude()))
                .setText(R.id.tv_age, FormatUtils.getAge(member.getBirthday()) + "")
                .addOnClickListener(R.id.riv_head)
                .setText(R.id.tv_personalized, member.getSignature());
        // An area containing the text "null" counts as missing. The current member falls back to the
        // location text from ImHelper, and everyone else gets the "--,--" placeholder.
        if (TextUtils.isEmpty(member.getArea()) || member.getArea().contains("null")) {
            if (ImHelper.isCurrentMember(member.getId())) {
                setText(R.id.tv_send_address, ImHelper.getLocationText());
            } else {
                setText(R.id.tv_send_address, "--,--");
            }
        } else {
            setText(R.id.tv_send_address, member.getArea());
        }
        // Only sex 1 gets the male styling, while 0 and any other value get the female styling.
        // inflateDynamic differs: there only 0 selects the girl badge.
        if (member.getSex() != 1) {//female
            this.setBackgroundRes(R.id.ll_sex_age, R.drawable.shape_loving_age)
                    .setTextColor(R.id.tv_age, context.getResources().getColor(R.color.red_fe7070))
                    .setImageResource(R.id.iv_sex, R.drawable.girl);
        } else {//male
            this.setBackgroundRes(R.id.ll_sex_age, R.drawable.shape_border_74b5f1)
                    .setTextColor(R.id.tv_age, context.getResources().getColor(R.color.blue_74b5f1))
                    .setImageResource(R.id.iv_sex, R.drawable.boy);
        }
    }
}
