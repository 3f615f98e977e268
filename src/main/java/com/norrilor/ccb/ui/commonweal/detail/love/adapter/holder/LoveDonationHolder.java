/*
 * Fills one donation row for LoveDonationAdapter. Both public entry points call inflate with a
 * mode constant. inflate always sets the avatar, nickname and a two-colour donated-amount text. It
 * then shows location plus elapsed time for a donation, or a rank badge and the location alone for
 * a ranking. Only the ranking branch touches the ranking views.
 */
package com.norrilor.ccb.ui.commonweal.detail.love.adapter.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.ContributionRecordEntity;
import com.norrilor.ccb.data.bean.ContributionRecordListEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.ImageUtils;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

public class LoveDonationHolder extends BaseViewHolder {

    /**
     * Mode constants shared with LoveDonationAdapter, whose mode field switches on them.
     */
    public static final int LOVE_DONATION = 0;//爱心捐赠
    public static final int LOVE_RANKING = 1;//爱心捐赠排行

    public LoveDonationHolder(View view) {
        super(view);
    }

    /**
     * item must carry a non-null contribution record and member, since both are dereferenced
     * unconditionally.
     */
    private void inflate(Context context, ContributionRecordListEntity item, int type, long rank) {
        ContributionRecordEntity contributionRecord = item.getContributionRecord();
        MemberEntity memberBean = item.getMember();

        HeadImageView headIv = getView(R.id.head_iv);
        ImageUtils.loadAvatarThumbnail(context, memberBean.getHeadPortrait(), headIv, memberBean.getSex());
        TextView nameTv = getView(R.id.name_tv);
        nameTv.setText(memberBean.getNickName());
        TextView addressTimeTv = getView(R.id.address_time_tv);
        TextView donateMoneyTv = getView(R.id.donate_money_tv);
        String moneyDonate = String.format(context.getResources().getString(R.string.love_donation_money), contributionRecord.getDonatedAmount());
        SpannableString spannableString = new SpannableString(moneyDonate);
        // The first four characters are coloured black_9 and the rest red_ff5975. For a
        // 10-character string, the spans cover 0–4 and 4–10. The formatted string must be at least
        // four characters long, or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor
                (R.color.black_9)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor
                (R.color.red_ff5975)), 4, moneyDonate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        donateMoneyTv.setText(spannableString);
        switch (type) {
            case LOVE_DONATION:
                StringBuilder addressTime = new StringBuilder();
                // Location is skipped when it is empty or equal to the literal text null.
                // Otherwise it is joined to the time with a middle dot, so local A and time B give
                // A·B.
                if(!TextUtils.isEmpty(item.getLocal())&&!item.getLocal().equals("null")){
                    addressTime.append(item.getLocal() + "·");
                }
                addressTimeTv.setText(addressTime.append(FormatUtils.getTimeAgo(contributionRecord.getCreationDate())));
                break;
            case LOVE_RANKING:
                FrameLayout rankingLayout = getView(R.id.ranking_layout);
                ImageView rankingIv = getView(R.id.ranking_iv);
                TextView rankingTv = getView(R.id.ranking_tv);
                // Ranks 1 to 3 show a medal image and hide the number. Any other value, including
                // 0 or a negative, hides the image and shows the rank as text.
                rankingLayout.setVisibility(View.VISIBLE);
                if (rank == 1) {
                    rankingIv.setVisibility(View.VISIBLE);
                    rankingTv.setVisibility(View.GONE);
                    rankingIv.setImageResource(R.drawable.ic_love_ranking_first);
                } else if (rank == 2) {
                    rankingIv.setVisibility(View.VISIBLE);
                    rankingTv.setVisibility(View.GONE);
                    rankingIv.setImageResource(R.drawable.ic_love_ranking_second);
                } else if (rank == 3) {
                    rankingIv.setVisibility(View.VISIBLE);
                    rankingTv.setVisibility(View.GONE);
                    rankingIv.setImageResource(R.drawable.ic_love_ranking_third);
                } else {
                    rankingIv.setVisibility(View.GONE);
                    rankingTv.setVisibility(View.VISIBLE);
                    rankingTv.setText(rank + "");
                }
                // The else branch clears the field so a recycled row shows no stale location.
                if(!TextUtils.isEmpty(item.getLocal())&&!item.getLocal().equals("null")){
                    addressTimeTv.setText(item.getLocal());
                } else {
                    addressTimeTv.setText("");
                }
                break;
        }

    }

    public void inflateDonation(Context context, ContributionRecordListEntity item) {
        // The rank argument is ignored in the donation branch.
        inflate(context, item, LOVE_DONATION, 0l);
    }

    public void inflateRanking(Context context, ContributionRecordListEntity item, long rank) {
        inflate(context, item, LOVE_RANKING, rank);
    }
}
