/*
 * Fills one project row of the list layout for four page variants. Each public inflate method
 * forwards to inflateCommonweal with its page constant. That method first picks which project
 * record to read: the joined-project record for the helps page, the plain one otherwise. It
 * returns early if that record or the member is missing. A per-page switch then shows extra views
 * and stores the state text, colour and icon in holder fields, and a shared tail writes avatar,
 * name, state, title, picture and amounts, reading those stored fields.
 */
package com.norrilor.ccb.ui.commonweal.my.adapter.holder;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.util.ImageUtils;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.data.bean.CharitableProjectEntity;
import com.norrilor.ccb.data.bean.CharitableProjectListEntity;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.glide.ImageLoader;
import com.norrilor.ccb.view.ProjectProgress;
import com.norrilor.ccb.view.RatioImageView;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

public class CommonwealViewHolder extends BaseViewHolder {

    /**
     * Page constants passed in by CommonwealProjectAdapter; they select both the data source and
     * which optional views appear.
     */
    public static final int HOME_PAGE = 0;
    public static final int MY_HELPS = 1;
    public static final int MY_PROJECTS = 2;
    public static final int DONATE_PROJECTS = 3;

    // 附加状态及图标,可被修改
    private String stateStr = null;
    /**
     * Kept on the holder so the page switch can set them and the shared tail can apply them; since
     * holders are reused, values stay from the previous bind until a branch overwrites them.
     */
    private int stateColorId = 0;
    private int stateIconId = 0;

    public CommonwealViewHolder(View view) {
        super(view);
    }

    public void inflateHomePage(Context context, CharitableProjectListEntity item) {
        inflateCommonweal(context, item, HOME_PAGE);
    }

    public void inflateDonateProjects(Context context, CharitableProjectListEntity item) {
        inflateCommonweal(context, item, DONATE_PROJECTS);
    }

    public void inflateMyHelps(Context context, CharitableProjectListEntity item) {
        inflateCommonweal(context, item, MY_HELPS);
    }

    public void inflateMyProjects(Context context, CharitableProjectListEntity item) {
        inflateCommonweal(context, item, MY_PROJECTS);
    }

    private void inflateCommonweal(Context context, CharitableProjectListEntity item, int type) {
        final MemberEntity member = item.getMember();
        // Stays null if the entity lacks the chosen record or the type matches no case.
        CharitableProjectEntity nullCharitable = null;
        switch (type) {
            case HOME_PAGE:  // 首页数据源
            case DONATE_PROJECTS: // 我赞助的项目
            case MY_PROJECTS: // 我的项目
                nullCharitable = item.getCharitableProjectInfo();
                break;
            case MY_HELPS:  // 我帮助的项目
                nullCharitable = item.getMyJoinCharitableProjectInfo();
                break;
        }
        // With either record missing nothing in the row is written, not even the name or title.
        if (nullCharitable == null || member == null) {
            return;
        }
        final CharitableProjectEntity charitable = nullCharitable;
        switch (type) {
            // Has no break, so the home page also runs the DONATE_PROJECTS branch below and gets
            // the progress bar and project state as well as address and time.
            case HOME_PAGE: { // 首页
                // 显示地点和时间
                TextView address = getView(R.id.address_tv);
                address.setVisibility(View.VISIBLE);
                address.setText(item.getCharitableAddress());
                TextView time = getView(R.id.time_tv);
                time.setVisibility(View.VISIBLE);
                time.setText(TimeUtil.getTimeShowString(charitable.getCreationDate(), true));
            }
            case DONATE_PROJECTS: { // 我赞助的项目
                ProjectProgress progress = getView(R.id.pp_love_progress);
                progress.setVisibility(View.VISIBLE);
                progress.setAboveProgressColor(item.getCharitableStatueColor());
                progress.setProgressBarColor(item.getCharitableStatueColor());
                // A positive actual amount guards the division, and zero or negative shows an
                // empty bar; otherwise the ratio of donated to actual amount is scaled by 100 to a
                // percentage.
                if (charitable.getActualAmount() > 0) {
                    float progressValue = (float) (charitable.getDonatedAmount() / charitable.getActualAmount());
                    progressValue *= 100;
                    progress.setProgressValue(progressValue);
                } else {
                    progress.setProgressValue(0);
                }
                // The home and donate pages use the project's overall state, unlike MY_HELPS,
                // which uses the join state getters.
                stateStr = item.getCharitableStatueStr();
                stateColorId = item.getCharitableStatueColor();
                stateIconId = item.getCharitableStatueIcon();
                break;
            }
            case MY_HELPS: { // 我帮助的项目
                // 进度条可见
                ProjectProgress progress = getView(R.id.pp_love_progress);
                progress.setVisibility(View.VISIBLE);
                //状态信息
                progress.setAboveProgressColor(item.getMyJoinCharitableStatueColor());
                progress.setProgressBarColor(item.getMyJoinCharitableStatueColor());
                if (charitable.getActualAmount() > 0) {
                    float progressValue = (float) (charitable.getDonatedAmount() / charitable.getActualAmount());
                    progressValue *= 100;
                    progress.setProgressValue(progressValue);
                } else {
                    progress.setProgressValue(0);
                }
                stateStr = item.getMyJoinCharitableStatueStr();
                stateColorId = item.getMyJoinCharitableStatueColor();
                stateIconId = item.getMyJoinCharitableStatueIcon();
                // 排名
                long ranking = charitable.getRankingNum();
                TextView rankingTv = getView(R.id.ranking_tv);
                // Ranks 1 to 3 get their own background and any higher rank the common one; zero
                // or negative hides the view.
                if (ranking > 0) {
                    rankingTv.setVisibility(View.VISIBLE);
                    // 排名的背景
                    if (ranking == 1) {
                        rankingTv.setBackgroundResource(R.drawable.bg_commonweal_my_ranking_first);
                    } else if (ranking == 2) {
                        rankingTv.setBackgroundResource(R.drawable.bg_commonweal_my_ranking_second);
                    } else if (ranking == 3) {
                        rankingTv.setBackgroundResource(R.drawable.bg_commonweal_my_ranking_third);
                    } else {
                        rankingTv.setBackgroundResource(R.drawable.bg_commonweal_my_ranking_common);
                    }
                    // 排名文本
                    String rankingFormatStr = context.getString(R.string.ranking_string_format);
                    // The long rank is substituted into the string resource, which must therefore
                    // hold a placeholder that accepts a long, such as %d.
                    String rankStr = String.format(rankingFormatStr, ranking);
                    SpannableString rankingSpanStr = new SpannableString(rankStr);
                    int length = rankStr.length();
                    // 从第3个字符起设置字体大小
                    rankingSpanStr.setSpan(new AbsoluteSizeSpan(28), 2, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    rankingTv.setText(rankingSpanStr);
                } else {
                    rankingTv.setVisibility(View.GONE);
                }
                break;
            }
            // Only the state fields are set; this branch makes no progress or ranking view
            // visible.
            case MY_PROJECTS: // 我的项目
                stateStr = item.getCharitableStatueStr();
                stateColorId = item.getCharitableStatueColor();
                stateIconId = item.getCharitableStatueIcon();
                break;
            default:
                break;
        }

        // 头像
        CircleImageView headIv = getView(R.id.head_iv);
        ImageUtils.loadAvatarThumbnail(context, member.getHeadPortrait(), headIv, member.getSex());
        // 名字
        TextView nameTv = getView(R.id.name_tv);
        nameTv.setText(member.getNickName());
        // 状态
        TextView stateTv = getView(R.id.state_tv);
        stateTv.setText(stateStr);
        stateTv.setTextColor(stateColorId);
        ImageView stateImg = getView(R.id.state_iv);
        stateImg.setImageResource(stateIconId);
        //标题
        TextView titleTv = getView(R.id.title_tv);
        titleTv.setText(charitable.getTitle());
        //图片
        RatioImageView pictureRiv = getView(R.id.picture_riv);
        // 有图片则使用,否则使用默认的
        String imageUrl = charitable.getImage();
        // A null or empty image URL falls back to a fixed default picture address.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "http://res.app-assets.example/themes/default/img/charitable_default.jpg";
        }
        ImageLoader.loadImage(context, imageUrl, pictureRiv);

        // 目标金额
        TextView targetMoneyTv = getView(R.id.target_money_tv);
        if (charitable.getStatue() == 0 || charitable.getStatue() == 1 || charitable.getStatue() == -1) {
            // 状态为0、1、-1时使用初始化目标金额
            targetMoneyTv.setText(TextFormatUtils.formatOptionalDecimals(charitable.getTargetAmount()));
        } else {
            // 其他状态下使用实际目标金额
            targetMoneyTv.setText(TextFormatUtils.formatOptionalDecimals(charitable.getActualAmount()));
        }
        // 募集金额
        TextView raisedMoneyTv = getView(R.id.raised_money_tv);
        raisedMoneyTv.setText(TextFormatUtils.formatOptionalDecimals(charitable.getDonatedAmount()));
        // 募集人数
        TextView numberOfParticipantsTv = getView(R.id.number_of_participants_tv);
        // Appending an empty string turns the count into its decimal text.
        numberOfParticipantsTv.setText(charitable.getJoinMemberCount() + "");
    }
}
