/*
 * Recycler adapter that binds each ServiceListEntity to an item_my_service_list row. A row shows a
 * certification label, the first image, a status badge, a shortened title, the creation month and
 * day, the price and a star score. BaseQuickAdapter calls convert with a raw Object, which is cast
 * and handed to convertItem. Expiry is checked against System.currentTimeMillis() each time a row
 * is bound, so the same row can show a different state after it is rebound.
 */
package com.norrilor.ccb.ui.personal.service.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.data.bean.CertificateEntity;
import com.norrilor.ccb.data.bean.HelpServiceEntity;
import com.norrilor.ccb.data.bean.ServiceListEntity;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.util.TimeUtils;

import java.util.List;

public class ServiceListAdapter  extends BaseQuickAdapter {
    public ServiceListAdapter(List data) {
        super(R.layout.item_my_service_list, data);
    }
    protected void convertItem(BaseViewHolder helper, ServiceListEntity bean) {
        CertificateEntity certificate=bean.getCertificate();
        int CertificatePayStatue=certificate.getPayStatue();
        int CertificateStatue=certificate.getStatue();
        long CertificateendTime=certificate.getEndTime();
        // now is compared with both the certificate end time and the service end date, which are
        // therefore read on the same millisecond scale as the wall clock.
        long now=System.currentTimeMillis();
        TextView certification_tv=helper.getView(R.id.certification_tv);
         // Expiry takes precedence: an expired certificate shows the no-certification text even
         // when paid and approved. Only pay status 1 together with status 1 enables the real-name
         // label; any other pair falls to the else branch.
         if(now> CertificateendTime){
             certification_tv.setEnabled(false);
             certification_tv.setText(mContext.getString(R.string.no_certification));
         }else if(CertificatePayStatue==1&&CertificateStatue==1){
             certification_tv.setEnabled(true);
             certification_tv.setText(mContext.getString(R.string.real_name_authentication));
         }else {
             certification_tv.setEnabled(false);
             certification_tv.setText(mContext.getString(R.string.no_certification));
         }

        HelpServiceEntity helpService = bean.getHelpService();
        String images=helpService.getImages();
        String fisrt_img= TextFormatUtils.firstPipeItem(images);
        ImageView display_iv=helper.getView(R.id.display_iv);
        // The emptiness test is on the whole images string, not on the extracted item. A null or
        // empty string loads the bundled square placeholder instead.
        if (!TextUtils.isEmpty(images)){
            ImageLoader.loadSmallImage(mContext,fisrt_img,display_iv);
        }else {
            Glide.with(mContext).load(R.drawable.def_img_square).into(display_iv);
        }
        int serviceStatue= helpService.getPayStatue();
        int serviceReview=helpService.getStatue();
        long endDate= helpService.getEndDate();
        ImageView review_state_iv=helper.getView(R.id.review_state_iv);
        // Badge precedence: unpaid shows waiting-for-pay; paid with a negative status shows
        // content violation; paid, non-negative and past endDate shows expired; otherwise the
        // badge is hidden. Setting GONE also clears a badge left on a recycled row.
        if (serviceStatue==1){//已支付
            if (serviceReview>=0){
                if (now>endDate){//过期
                    review_state_iv.setVisibility(View.VISIBLE);
                    review_state_iv.setImageResource(R.drawable.service_expired);
                }else {
                    review_state_iv.setVisibility(View.GONE);
                }

            }else {
                review_state_iv.setVisibility(View.VISIBLE);
                review_state_iv.setImageResource(R.drawable.service_content_violation);
            }
        }else {//未支付
            review_state_iv.setVisibility(View.VISIBLE);
            review_state_iv.setImageResource(R.drawable.service_waiting_for_pay);
        }

        String title= helpService.getTitle();
        StringBuilder title_sb=new StringBuilder();
        // Titles longer than six characters are cut to the first six plus an ellipsis, e.g.
        // "Household repair" (16 characters) becomes "Househ...", while a title of exactly six
        // characters is kept whole.
        if (title!=null&&title.length()>6){
            title_sb.append(title.substring(0,6)).append("...");
        }else {
            title_sb.append(title);
        }
        helper.setText(R.id.service_type_tv,title_sb);
        // getMonthAndDay yields {month, day}.
        int[] month_day=TimeUtils.getMonthAndDay(helpService.getCreationDate());
        int month=month_day[0];
        int day=month_day[1];
        StringBuilder month_sb=new StringBuilder();
        month_sb.append(month).append(mContext.getString(R.string.month));
        helper.setText(R.id.month_tv,month_sb);
        StringBuilder day_sb=new StringBuilder();
        // The day is zero-padded to two digits, e.g. 5 becomes "05" and 12 stays "12". The month
        // is not padded: 3 is shown as 3 followed by the month string.
        if (day<10){
            day_sb.append("0");
        }
        day_sb.append(day);
        helper.setText(R.id.day_tv,day_sb);

        String price=bean.getServicePrice();

        helper.setText(R.id.cost_tv,price);
        // The same float is shown as text, e.g. 4.5 renders as "4.5", and is also set on the
        // RatingBar.
        float score=bean.getStar();
        helper.setText(R.id.score_tv,String.valueOf(score));
        RatingBar ratingBar=helper.getView(R.id.star_rating_bar);
        ratingBar.setRating(score);

        // Taps on the state label are not handled here; they are reported through
        // BaseQuickAdapter's child-click listener.
        helper.addOnClickListener(R.id.service_state_tv);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Because of this cast, the list given to the constructor must hold only ServiceListEntity
        // items; any other element throws ClassCastException when its row is bound.
        convertItem(baseViewHolder,(ServiceListEntity)o);
    }
}
