/*
 * Fills four kinds of feed rows: an advertisement, a user moment, a shop with its products, and a
 * help-service post. Each inflate method reads one entity and sets text, images and visibility on
 * this recycled row. It registers child views with addOnClickListener so the owning adapter's
 * child click listener receives their taps. Nested horizontal lists create their adapter once per
 * row view and reuse it on later binds, taking item views from a pool that the adapter shares
 * across rows. Location lines join an ellipsized place name with a distance from the coordinates
 * ImHelper holds.
 */
package com.norrilor.ccb.ui.community.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.CertificateEntity;
import com.norrilor.ccb.data.bean.DynamicListEntity;
import com.norrilor.ccb.data.bean.HelpServiceEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.data.bean.MomentEntity;
import com.norrilor.ccb.data.bean.OperationCountEntity;
import com.norrilor.ccb.data.bean.OperationStatueEntity;
import com.norrilor.ccb.data.bean.ProductEntity;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.data.bean.ShoppingListEntity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.norrilor.ccb.data.enum_type.AdTypeEnum;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.ui.common.picture.PictureBrowserActivity;
import com.norrilor.ccb.ui.common.video.VideoActivity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.view.RatioImageView;
import com.norrilor.ccb.view.nine.CcbImageView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import widget.PhotoContents;

public class CcbMultiViewHolder extends BaseViewHolder {
    /**
     * Constructor
     *
     * @param view The root view of item layout.
     */
    public CcbMultiViewHolder(View view) {
        super(view);
    }

    /**
     * Gives the image view the list advertisement's aspect ratio and loads the picture at that
     * same width and height. Both the picture and its remove icon report taps through the
     * adapter's child click listener.
     */
    public void inflateAd(Context context, AdvertisementBean data) {
        RatioImageView ad = getView(R.id.multi_ad_riv);
        ad.setAspectRatio(AdTypeEnum.LIST.getWidth(), AdTypeEnum.LIST.getHeight());
        ImageLoader.loadImageSized(context, data.getImgUrl(), ad, (int) AdTypeEnum.LIST.getWidth(),
                (int) AdTypeEnum.LIST.getHeight());
        addOnClickListener(R.id.multi_ad_riv);
        addOnClickListener(R.id.multi_ad_remove_iv);
    }

    /**
     * 动态
     *
     * @param context Context
     * @param data    DynamicListEntity
     */
    public void inflateDynamic(final Context context, DynamicListEntity data) {
        MemberEntity member = data.getMember();
        // With no member, the name and avatar keep whatever the recycled row showed before.
        if (member != null) {
            setText(R.id.member_name_tv, member.getNickName());
            ImageView memberIcon = getView(R.id.member_logo_iv);
            ImageLoader.loadImageFull(context, member.getHeadPortrait(), memberIcon, 80, 80,
                    new CropCircleTransformation(context), R.drawable.def_member, R.drawable.def_member);
        }
        final MomentEntity moment = data.getMoment();
        if (moment != null) {
            setText(R.id.dynamic_time_tv, FormatUtils.getTimeAgo(moment.getCreationDate()));
            setText(R.id.dynamic_content_tv, moment.getContent());

            String content = moment.getContent();
            // Long text is cut to its first 71 characters plus "...查看更多". For 100 characters that
            // gives 78 characters, and the colour span covers positions 74 to 78, which is the
            // four-character 查看更多 label.
            if (!TextUtils.isEmpty(content) && content.length() > 72) {
                SpannableString spannableString = new SpannableString(content.substring(0, 71) + "...查看更多");
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_566793)),
                        spannableString.length() - 4, spannableString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(R.id.dynamic_content_tv, spannableString);
            } else {
                setText(R.id.dynamic_content_tv, content);
            }

            setGone(R.id.dynamic_images_ngv, true);
            // A null split result counts as no images and leads to the branch that hides both the
            // grid and the video frame.
            String[] images = TextFormatUtils.splitByPipe(moment.getImages());
            final List<String> imageUrls = images != null ? Arrays.asList(images) : null;
            boolean hasVideo = !TextUtils.isEmpty(moment.getVideoUrl());
            // A video URL takes priority over images. The first pipe-separated image entry is used
            // as the 640x360 thumbnail, and a tap on the frame goes to the adapter's child click
            // listener.
            if (hasVideo) {
                setGone(R.id.dynamic_images_ngv, false);
                setGone(R.id.dynamic_video_fl, true);
                ImageView videoThumbnail = getView(R.id.dynamic_video_riv);
                ImageLoader.loadImageSized(context, TextFormatUtils.firstPipeItem(moment.getImages()),
                        videoThumbnail, 640, 360);
                addOnClickListener(R.id.dynamic_video_fl);
            } else if (imageUrls != null) {
                setGone(R.id.dynamic_images_ngv, true);
                setGone(R.id.dynamic_video_fl, false);
                final PhotoContents photoContents = getView(R.id.dynamic_images_ngv);
                // The grid's adapter is created on the first bind of this row view; later binds
                // only swap in the new picture list.
                ImageGridAdapter imageGridAdapter = (ImageGridAdapter) photoContents.getAdapter();
                if (imageGridAdapter == null) {
                    photoContents.setAdapter(new ImageGridAdapter(context, imageUrls));
                } else {
                    imageGridAdapter.setPictures(imageUrls);
                }
                // Set again on every bind so that the click uses this row's moment and not one
                // from an earlier bind. A cell flagged as video opens the player; any other cell
                // opens the picture browser at the tapped index.
                photoContents.setmOnItemClickListener(new PhotoContents.ItemClickListener() {
                    @Override
                    public void onItemClick(ImageView view, int index) {
                        CcbImageView imageView = (CcbImageView) view;
                        if (imageView.isVideo()) {
                            VideoActivity.start(context, moment.getVideoUrl(), moment.getTitle());
                        } else {
                            PictureBrowserActivity.start(context, TextFormatUtils.splitByPipe(moment.getImages()), index);
                        }
                    }
                });
            } else {
                setGone(R.id.dynamic_images_ngv, false);
                setGone(R.id.dynamic_video_fl, false);
            }

            // The area is shortened by ellipsize with a limit of 12, and the distance is measured
            // from the position ImHelper holds.
            setText(R.id.dynamic_location_tv, TextFormatUtils.ellipsize(moment.getArea(), 12)
                    + " | " + data.getDistance(ImHelper.getLatitude(), ImHelper.getLongitude()));
        } else {
            setGone(R.id.dynamic_images_ngv, false);
        }

        // Without counts, the numbers from the row's previous bind stay on screen.
        OperationCountEntity operationCount = data.getOperationCount();
        if (operationCount != null) {
            setText(R.id.dynamic_likes_tv, operationCount.getFabulousCount() + "");
            setText(R.id.dynamic_comment_tv, operationCount.getCommentCount() + "");
        }

        OperationStatueEntity operationStatue = data.getOperationStatue();
        if (operationStatue != null) {
            setImageResource(R.id.dynamic_likes_iv, operationStatue.isIsFabulous() ?
                    R.drawable.ic_dynamic_liked_selector : R.drawable.ic_dynamic_likes_selector);
        }

        addOnClickListener(R.id.dynamic_forward_ll);
        addOnClickListener(R.id.dynamic_comment_ll);
        addOnClickListener(R.id.dynamic_likes_ll);
    }

    public void inflateGoShopping(final Context context, ShoppingListEntity data,
                                  RecyclerView.RecycledViewPool recycledViewPool,
                                  final MultiItemAdapter.OnProductClickListener listener) {
        SellerEntity seller = data.getSeller();
        if (seller != null) {
            setText(R.id.shop_name_tv, seller.getSellerName());
            ImageView shopLogo = getView(R.id.shop_logo_iv);
            ImageLoader.loadImageFull(context, seller.getSellerLogo(), shopLogo, 80, 80,
                    new CropCircleTransformation(context), R.drawable.loading_img, R.drawable.load_img_failed);
            setText(R.id.shop_location_tv, TextFormatUtils.ellipsize(data.getSendAddress(), 12)
                    + " | " + data.getDistance(ImHelper.getLatitude(), ImHelper.getLongitude()));
        }

        CertificateEntity certificate = data.getCertificate();
        // Choosing the badge: enterprise needs payStatue not 0, statue 1 and type 1; personal
        // needs the same except any other type; every other case, including a null certificate,
        // shows the none badge.
        if (certificate != null && certificate.getPayStatue() != 0) {
            if (certificate.getStatue() == 1) {
                if (certificate.getType() == 1) {
                    setImageResource(R.id.shop_authentication_iv, R.drawable.ic_authentication_enterprise);
                } else {
                    setImageResource(R.id.shop_authentication_iv, R.drawable.ic_authentication_personal);
                }
            } else {
                setImageResource(R.id.shop_authentication_iv, R.drawable.ic_authentication_none);
            }
        } else {
            setImageResource(R.id.shop_authentication_iv, R.drawable.ic_authentication_none);
        }

        final List<ProductEntity> productList = data.getProductList();
        RecyclerView productRV = getView(R.id.shop_product_rv);
        // A new horizontal layout manager is attached on every bind. The shared pool lets product
        // item views move between shop rows.
        productRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        productRV.setRecycledViewPool(recycledViewPool);
        final ProductAdapter productAdapter;
        // The product adapter and its click listener are created only on the first bind of this
        // row view. The listener therefore keeps the product listener passed at that first bind,
        // and it resolves the tapped position against the adapter's current data.
        if (productRV.getAdapter() == null) {
            productAdapter = new ProductAdapter(null, context);
            productRV.setAdapter(productAdapter);
            productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (listener != null) {
                        listener.onProductClick(productAdapter.getItem(position));
                    }
                }
            });
        } else {
            productAdapter = (ProductAdapter) productRV.getAdapter();
        }
        // No products hides both the list and the single-product frame. Exactly one product shows
        // the frame instead of the list. Two or more show the list. In the first two cases the
        // list adapter keeps its older data while hidden.
        if (productList == null || productList.size() == 0) {
            productRV.setVisibility(View.GONE);
            setGone(R.id.product_single_fl, false);
        } else if (productList.size() == 1) {
            setGone(R.id.product_single_fl, true);
            productRV.setVisibility(View.GONE);
            final ProductEntity product = productList.get(0);
            ImageView background = getView(R.id.product_single_background_riv);
            // The same first picture is drawn twice: blurred (radius 14, sampling 3) behind, and
            // sharp at 200x200 in front.
            ImageLoader.loadImageFull(context, product.getFirstPic(), background, 200, 200,
                    new BlurTransformation(context, 14, 3), 0, 0);
            ImageView image = getView(R.id.product_single_riv);
            ImageLoader.loadImageSized(context, product.getFirstPic(), image, 200, 200);
            // Replaced on every bind so the tap reports this row's single product.
            getView(R.id.product_single_fl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onProductClick(product);
                    }
                }
            });
        } else {
            productRV.setVisibility(View.VISIBLE);
            setGone(R.id.product_single_fl, false);
            productAdapter.setNewData(productList);
        }
    }

    public void inflateService(Context context, ServiceListEntity data,
                               RecyclerView.RecycledViewPool recycledViewPool) {
        MemberEntity member = data.getMember();
        if (member != null) {
            // The publish-time suffix, prefixed with "·", is appended only when a help service is
            // present; otherwise only the nickname shows.
            setText(R.id.member_name_and_publish_time_tv, member.getNickName()
                    + (data.getHelpService() == null ? "" : "·" +
                    FormatUtils.getTimeAgo(data.getHelpService().getCreationDate())));
            ImageView memberLogo = getView(R.id.member_logo_iv);
            ImageLoader.loadImageFull(context, member.getHeadPortrait(), memberLogo, 80, 80,
                    new CropCircleTransformation(context), R.drawable.def_member, R.drawable.def_member);
        }

        HelpServiceEntity helpService = data.getHelpService();
        if (helpService != null) {
            boolean hasVideo = !TextUtils.isEmpty(helpService.getVideoUrl());
            String[] images = TextFormatUtils.splitByPipe(helpService.getImages());
            List<String> imageUrls = images != null ? Arrays.asList(images) : null;
            // A video hides the image strip and uses the first pipe-separated image as its 640x360
            // thumbnail. Otherwise any images fill the strip, and with neither, both are hidden.
            if (hasVideo) {
                setGone(R.id.service_images_rv, false);
                setGone(R.id.service_video_fl, true);
                ImageView videoThumbnail = getView(R.id.service_video_riv);
                ImageLoader.loadImageSized(context, TextFormatUtils.firstPipeItem(helpService.getImages()),
                        videoThumbnail, 640, 360);
                addOnClickListener(R.id.service_video_fl);
            } else if (imageUrls != null) {
                setGone(R.id.service_images_rv, true);
                setGone(R.id.service_video_fl, false);
                RecyclerView imagesRV = getView(R.id.service_images_rv);
                imagesRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                imagesRV.setRecycledViewPool(recycledViewPool);
                SquareImageAdapter imagesAdapter;
                // Created once per row view. On a tap it copies the adapter's current URLs into a
                // new list, so the browser gets the pictures shown at tap time.
                if (imagesRV.getAdapter() == null) {
                    imagesAdapter = new SquareImageAdapter(null);
                    imagesRV.setAdapter(imagesAdapter);
                    imagesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            ArrayList<String> urls = new ArrayList<>(imagesAdapter.getData());
                            PictureBrowserActivity.start(context, urls, position);
                        }
                    });
                } else {
                    imagesAdapter = (SquareImageAdapter) imagesRV.getAdapter();
                }
                imagesAdapter.setNewData(imageUrls);
            } else {
                setGone(R.id.service_images_rv, false);
                setGone(R.id.service_video_fl, false);
            }

            setText(R.id.service_location_tv, TextFormatUtils.ellipsize(helpService.getArea(), 8)
                    + " | " + data.getDistance(ImHelper.getLatitude(), ImHelper.getLongitude()));
            setText(R.id.service_title_tv, helpService.getTitle());
            setText(R.id.service_content_tv, helpService.getContent());

            double priceValue = helpService.getPrice();
            // A price of exactly zero shows 面议 and makes the unit invisible, which keeps its space
            // in the layout.
            if (priceValue == 0) {
                setVisible(R.id.service_price_unit_tv, false);
                setText(R.id.service_price_tv, "面议");
            } else {
                setVisible(R.id.service_price_unit_tv, true);
                setText(R.id.service_price_unit_tv, "/" + helpService.getUnit());
                String price = TextFormatUtils.formatCurrency(priceValue);
                SpannableString spannableString = new SpannableString(price);
                // Shrinks only the first character of the formatted price to 60% of the text size.
                spannableString.setSpan(new RelativeSizeSpan(0.6f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(R.id.service_price_tv, spannableString);
            }

            if (!TextUtils.isEmpty(helpService.getAudioUrl())) {
                setGone(R.id.service_voice_content_lay, true);
                TextView mVoiceBgTV = getView(R.id.service_voice_bg_tv);
                // The bubble grows with the length of the clip against 60 seconds, with a floor of
                // one third. On a 1080-pixel display, maxWidth is 720; a 45-second clip gives 540,
                // while a 15-second clip gives 180 and is raised to 240.
                int maxWidth = ScreenUtil.getDisplayWidth() / 3 * 2;
                int width = (int) (maxWidth * (helpService.getAudioTime() / 60f));
                if (width < maxWidth / 3) {
                    width = maxWidth / 3;
                }
                mVoiceBgTV.getLayoutParams().width = width;

                // Shows the clip length followed by a double-quote mark.
                setText(R.id.service_voice_time_tv, helpService.getAudioTime() + "\"");
                addOnClickListener(R.id.service_voice_content_lay);
            } else {
                setGone(R.id.service_voice_content_lay, false);
            }
        }

        OperationCountEntity operationCount = data.getOperationCount();
        if (operationCount != null) {
            // Builds something like "X人气·Y咨询" from the formatted counts. A part is skipped when
            // its count is not positive, the "·" appears only when both are present, and the line
            // is blank when both are zero.
            StringBuilder builder = new StringBuilder();
            if (operationCount.getClickCount() > 0) {
                builder.append(FormatUtils.formatCount(operationCount.getClickCount()))
                        .append("人气");
            }
            if (operationCount.getCommentCount() > 0) {
                if (builder.length() > 0) {
                    builder.append("·");
                }
                builder.append(FormatUtils.formatCount(operationCount.getCommentCount()))
                        .append("咨询");
            }

            setText(R.id.service_operator_count_tv, builder.toString());
        }
    }
}
