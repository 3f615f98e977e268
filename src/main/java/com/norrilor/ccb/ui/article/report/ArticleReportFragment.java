/*
 * Draws four comparison rows for one article, setting the article's own count against the maximum
 * and the per-article average from loaded statistics. The presenter arrives through setPresenter
 * and is started from onCreateView once the views are bound. It then calls back setEntity,
 * followed by showStatistics or showError. Each row places an average marker and one or two bars
 * as fractions of the maximum bar's measured width.
 */
package com.norrilor.ccb.ui.article.report;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.ArticleListEntity;
import com.norrilor.ccb.data.bean.ArticleStatisticsEntity;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.util.ToastUtils;
import com.norrilor.ccb.dialog.LoadingDialogManager;

public class ArticleReportFragment extends BaseFragment implements ArticleReportContract.ArticleReportView {

    /**
     * Set through setPresenter; onCreateView calls start on it, so it must be attached before the
     * view is created.
     */
    private ArticleReportContract.ArticleReportPresenterContract presenter;
    /**
     * The article whose counts are compared; it stays null until setEntity runs.
     */
    private ArticleListEntity entity;

    /**
     * Each group of seven views forms one row: a label, a max caption and max bar, left and right
     * current bars, and an average marker and caption. Rows 1 to 4 take the view, comment,
     * fabulous and share counts, in the order showStatistics passes them.
     */
    @BindView(R.id.report_label_tv1)
    TextView reportLabelTv1;
    @BindView(R.id.report_max_tv1)
    TextView reportMaxTv1;
    @BindView(R.id.report_max_v1)
    TextView reportMaxV1;
    @BindView(R.id.report_cur_left_v1)
    TextView reportCurLeftV1;
    @BindView(R.id.report_cur_right_v1)
    TextView reportCurRightV1;
    @BindView(R.id.report_avg_v1)
    TextView reportAvgV1;
    @BindView(R.id.report_avg_tv1)
    TextView reportAvgTv1;

    @BindView(R.id.report_label_tv2)
    TextView reportLabelTv2;
    @BindView(R.id.report_max_tv2)
    TextView reportMaxTv2;
    @BindView(R.id.report_max_v2)
    TextView reportMaxV2;
    @BindView(R.id.report_cur_left_v2)
    TextView reportCurLeftV2;
    @BindView(R.id.report_cur_right_v2)
    TextView reportCurRightV2;
    @BindView(R.id.report_avg_v2)
    TextView reportAvgV2;
    @BindView(R.id.report_avg_tv2)
    TextView reportAvgTv2;

    @BindView(R.id.report_label_tv3)
    TextView reportLabelTv3;
    @BindView(R.id.report_max_tv3)
    TextView reportMaxTv3;
    @BindView(R.id.report_max_v3)
    TextView reportMaxV3;
    @BindView(R.id.report_cur_left_v3)
    TextView reportCurLeftV3;
    @BindView(R.id.report_cur_right_v3)
    TextView reportCurRightV3;
    @BindView(R.id.report_avg_v3)
    TextView reportAvgV3;
    @BindView(R.id.report_avg_tv3)
    TextView reportAvgTv3;

    @BindView(R.id.report_label_tv4)
    TextView reportLabelTv4;
    @BindView(R.id.report_max_tv4)
    TextView reportMaxTv4;
    @BindView(R.id.report_max_v4)
    TextView reportMaxV4;
    @BindView(R.id.report_cur_left_v4)
    TextView reportCurLeftV4;
    @BindView(R.id.report_cur_right_v4)
    TextView reportCurRightV4;
    @BindView(R.id.report_avg_v4)
    TextView reportAvgV4;
    @BindView(R.id.report_avg_tv4)
    TextView reportAvgTv4;
    /**
     * Kept so that onDestroyView can release the bindings made in onCreateView.
     */
    Unbinder unbinder;

    public static ArticleReportFragment newInstance() {
        return new ArticleReportFragment();
    }

    /**
     * Must run before showStatistics, which reads entity; the presenter's start calls this before
     * loading.
     */
    @Override
    public void setEntity(ArticleListEntity entity) {
        this.entity = entity;
    }

    @Override
    public void showStatistics(ArticleStatisticsEntity statistics) {
        // The maxima come only from the statistics, so they are read before the article's data is
        // checked.
        int maxShowCount = statistics.getMaxShowCount();
        int maxCommentCount = statistics.getMaxCommentCount();
        int maxFabulousCount = statistics.getMaxFabulousCount();
        int maxShareCount = statistics.getMaxShareCount();

        // Without operation counts on the article there is nothing to compare, so only the error
        // is shown.
        if (entity.getOperationCount() != null) {
            int showCount = entity.getOperationCount().getViewCount();
            int commentCount = entity.getOperationCount().getCommentCount();
            int fabulousCount = entity.getOperationCount().getFabulousCount();
            int shareCount = entity.getOperationCount().getShareCount();

            int articleCount = statistics.getArticleCount();
            // Every average divides by this count, so zero is reported through showError instead
            // of being used as a divisor.
            if (articleCount == 0) {
                showError();
                return;
            }
            // Integer division truncates the average: for example, 1003 total views over 10
            // articles gives 100.
            int avgShowCount = statistics.getAllShowCount() / articleCount;
            int avgCommentCount = statistics.getAllCommentCount() / articleCount;
            int avgFabulousCount = statistics.getAllFabulousCount() / articleCount;
            int avgShareCount = statistics.getAllShareCount() / articleCount;

            updateStatRow("浏览量", maxShowCount, showCount, avgShowCount, reportLabelTv1, reportMaxTv1, reportAvgTv1, reportMaxV1, reportAvgV1, reportCurLeftV1, reportCurRightV1);
            updateStatRow("评论量", maxCommentCount, commentCount, avgCommentCount, reportLabelTv2, reportMaxTv2, reportAvgTv2, reportMaxV2, reportAvgV2, reportCurLeftV2, reportCurRightV2);
            updateStatRow("点赞量", maxFabulousCount, fabulousCount, avgFabulousCount, reportLabelTv3, reportMaxTv3, reportAvgTv3, reportMaxV3, reportAvgV3, reportCurLeftV3, reportCurRightV3);
            updateStatRow("分享量", maxShareCount, shareCount, avgShareCount, reportLabelTv4, reportMaxTv4, reportAvgTv4, reportMaxV4, reportAvgV4, reportCurLeftV4, reportCurRightV4);

        } else {
            showError();
        }

    }

    /**
     * Sets the texts, then places the average marker and the current-value bars as fractions of
     * maxV's measured width.
     */
    private void updateStatRow(String label, int maxValue, int curValue, int avgValue,
                               TextView labelTv, TextView maxTv, TextView avgTv, TextView maxV,
                               TextView avgV, TextView curLeftV, TextView curRightV) {

        // The current value is appended to the label with no separator between them.
        labelTv.setText(label + curValue);
        // maxValue + "" turns the int into the String argument the format resource receives.
        maxTv.setText(getString(R.string.last_week_max_format, maxValue + ""));
        avgTv.setText("平均" + label + avgValue);

        // Marker and bar sizes are proportional to the max bar's measured width
        int curWidth = maxV.getMeasuredWidth();
        // The left margin centres the marker on the average's position. With a 300px max bar, a
        // max of 200, an average of 50 and a 20px marker, the margin is 300*0.25-10 = 65.
        FrameLayout.LayoutParams avgVLayoutParams = (FrameLayout.LayoutParams) avgV.getLayoutParams();
        avgVLayoutParams.setMargins((int) (curWidth * (avgValue * 1.0f / maxValue)) - avgV.getMeasuredWidth() / 2, 0, 0, 0);
        LinearLayout.LayoutParams avgTvLayoutParams = (LinearLayout.LayoutParams) avgTv.getLayoutParams();
        // The average caption is centred at the same point using its own width; its params are
        // LinearLayout ones, so it sits in a different parent from the marker.
        avgTvLayoutParams.setMargins((int) (curWidth * (avgValue * 1.0f / maxValue)) - avgTv.getMeasuredWidth() / 2, 0, 0, 0);

        FrameLayout.LayoutParams curLeftVParams = (FrameLayout.LayoutParams) curLeftV.getLayoutParams();
        // When the current value beats the average, the left bar stops at the average and the
        // right bar is sized to the current value. With 300px, a max of 200, an average of 50 and
        // a current value of 150, that gives 75 and 225.
        if (curValue > avgValue) {
            curRightV.setVisibility(View.VISIBLE);
            curLeftVParams.width = (int) (curWidth * (avgValue * 1.0f / maxValue));
            FrameLayout.LayoutParams curRightParams = (FrameLayout.LayoutParams) curRightV.getLayoutParams();
            curRightParams.width = (int) (curWidth * (curValue * 1.0f / maxValue));
        } else {
            // Otherwise a single bar shows the current value and the right bar is removed from the
            // layout: a current value of 30 against a max of 200 on 300px gives 45.
            curLeftVParams.width = (int) (curWidth * (curValue * 1.0f / maxValue));
            curRightV.setVisibility(View.GONE);
        }
    }

    public void attachPresenter(ArticleReportContract.ArticleReportPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Tracks whether the fragment is attached; the presenter skips every view call when this
        // is false.
        return isAdded();
    }

    @Override
    public void showError() {
        // Shows one fixed message for every failure case, including a non-success code, a missing
        // body, no operation counts and a zero article count.
        ToastUtils.showToast("加载资讯报表信息失败");
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are bound before loadData so that the callbacks from the load find the row
        // fields already set.
        View view = inflater.inflate(R.layout.frag_article_report, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field once the fragment's view is gone.
        unbinder.unbind();
    }

    private void loadData() {
        presenter.start();
    }

    private void initViews() {

    }

    @Override
    public void onError(ExceptionHandle.CCBException responeThrowable) {
        // Shows the exception's own message as it is.
        ToastUtils.showToast(responeThrowable.getMessage());
    }

    @Override
    public void setPresenter(ArticleReportContract.ArticleReportPresenterContract presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }
}
