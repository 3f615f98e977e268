/*
 * Shows a seller's performance in three parts. A column chart compares today's visitors,
 * yesterday's visitors and new fans. A line chart plots seven days of revenue. A pie chart sets
 * the seven-day total against the month's revenue. As the View of PerformanceContract, the
 * fragment needs the presenter through setPresenter before onCreateView. onCreateView calls
 * presenter.start and requests income for today at midnight, and showSellerCount and showIncome
 * fill the charts. The date label opens the activity's picker, and the arrows move one day through
 * shiftDate into selectDate. selectDate requests income for noon of the chosen day and moves
 * selectedTime, the anchor that labels the week axis.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.performance;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.PerformanceEntity;
import com.norrilor.ccb.data.bean.SellerShowCountBean;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.util.TimeUtils;
import com.norrilor.ccb.util.ToastUtils;
import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description : 我的业绩
 */

public class PerformanceFragment extends BaseFragment implements PerformanceContract.View {

    private static final String TAG = PerformanceFragment.class.getSimpleName();

    /**
     * month is 1-based here; selectDate converts it from the 0-based picker month.
     */
    private int year, month, day;
    /**
     * Same value as the activity's DATE_DIALOG_ID. showDialog with any other id yields no picker.
     */
    private final int dateDialogId = 1001;
    /**
     * Groups thousands and always shows two decimals. With a comma-grouping, dot-decimal locale,
     * 1234.5 shows as 1,234.50 and 0.5 as 0.50.
     */
    private String decimalPattern = ",##0.00";
    Unbinder unbinder;
    @BindView(R.id.tv_total_visitor)
    TextView tvTotalVisitor;
    @BindView(R.id.tv_total_fans)
    TextView tvTotalFans;
    @BindView(R.id.ccv_visitor)
    ColumnChartView ccvVisitor;
    @BindView(R.id.tv_performance_date)
    TextView tvPerformanceDate;
    @BindView(R.id.tv_total_week_revenue)
    TextView tvTotalWeekRevenue;
    @BindView(R.id.lcv_week_revenue)
    LineChartView lcvWeekRevenue;
    @BindView(R.id.tv_total_month_revenue)
    TextView tvTotalMonthRevenue;
    @BindView(R.id.pcv_month_revenue)
    PieChartView pcvMonthRevenue;
    @BindView(R.id.iv_triangle_left)
    ImageView ivTriangleLeft;
    @BindView(R.id.iv_triangle_right)
    ImageView ivTriangleRight;

    /**
     * Fixed labels for the three visitor columns, added once by initVisitorChart. A second call
     * would append three more.
     */
    private List<AxisValue> visitorLabels = new ArrayList<>();
    private ColumnChartData visitorChartData = new ColumnChartData();
    private LineChartData weekRevenueData;
    private PerformanceContract.Presenter presenter;
    /**
     * Set by showIncome and read by drawMonthRevenueChart for both the percent label and the pie
     * slice sizes.
     */
    private float weekRevenueTotal;
    private float monthRevenue;
    /**
     * Epoch milliseconds for the day the week axis ends on. It starts at now, is moved by
     * shiftDate, and is replaced by the noon time that selectDate parses.
     */
    private long selectedTime;  //当前月份查询的日期
    private int maxVisitorCount; //今日来访的各个类型之间最大的数量
    private float weekMaxRevenue; //一周内的最高收益
    private List<AxisValue> weekAxisValues = new ArrayList<>();
    /**
     * buildWeekAxis counts from 6 down to 0, so this value gives seven axis points.
     */
    private final int dayCount = 6; //过去7天，包括今天，模拟7天

    public PerformanceFragment() {

    }

    public static PerformanceFragment newInstance() {
        return new PerformanceFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // presenter must already be set through setPresenter, because
        // loadPerformance calls it. selectedTime is set before loading because showIncome builds
        // the week axis from it.
        View view = inflater.inflate(R.layout.fragment_performance, container, false);
        unbinder = ButterKnife.bind(this, view);
        showCurrentDate();
        initVisitorChart();
        selectedTime = System.currentTimeMillis();
        lcvWeekRevenue.resetViewports();
        loadPerformance();
        return view;
    }

    /**
     * Starts at selectedTime and steps back 86,400,000 ms per iteration, so axis value 6 is the
     * anchor day and 0 is six days earlier. This matches showIncome's points, which run oldest
     * first. The two ends are labelled month/day and the five inner points show only the day. The
     * shared list is cleared first so redrawing does not accumulate labels.
     */
    private List<AxisValue> buildWeekAxis(long selectedTime) {
        weekAxisValues.clear();
        for (int i = dayCount; i >=0; i--) {
            String[] dateData = TimeUtils.splitDate(selectedTime);
            if (i != dayCount && i != 0) {
                weekAxisValues.add(new AxisValue(i).setLabel(dateData[2]));
            } else {
                weekAxisValues.add(new AxisValue(i).setLabel(dateData[1] + "/" + dateData[2]));
            }
            selectedTime -= 86400000;
        }
        return weekAxisValues;
    }

    private void showCurrentDate() {
        String currentDate = TimeUtils.formatTime("yyyy/MM/dd", System.currentTimeMillis());
        tvPerformanceDate.setText(currentDate);
    }

    /**
     * presenter.start runs before the income request. The request asks for today at 00:00 in the
     * yyyy/MM/dd form, whatever selectedTime holds.
     */
    private void loadPerformance() {
        presenter.start();
        String currentDate = TimeUtils.formatTime("yyyy/MM/dd", System.currentTimeMillis());
        presenter.loadIncome(currentDate + " 00:00");
    }

    /**
     * Sets only the static parts of visitorChartData, namely the bottom labels, label colours and
     * column width ratio. showSellerCount later adds columns to the same object.
     */
    private void initVisitorChart() {
        visitorLabels.add(new AxisValue(0.0f).setLabel("今日访客"));
        visitorLabels.add(new AxisValue(1.0f).setLabel("昨日访客"));
        visitorLabels.add(new AxisValue(2.0f).setLabel("增加粉丝"));
        visitorChartData.setAxisXBottom(new Axis(visitorLabels).setHasLines(true).setTextColor(getResources().getColor(R.color.black_3)));
        visitorChartData.setValueLabelBackgroundEnabled(false);
        visitorChartData.setValueLabelsTextColor(getResources().getColor(R.color.black_3));
        visitorChartData.setFillRatio(0.8f);
    }

    @Override
    public void setPresenter(PerformanceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        DialogMaker.showProgressDialog(getActivity(), "");
    }

    @Override
    public void dismissLoading() {
        DialogMaker.dismissProgressDialog();
    }

    @Override
    public boolean isActive() {
        // Returns false once the fragment is no longer added to its activity.
        return isAdded();
    }

    @Override
    public void selectDate(int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month + 1;
        this.day = dayOfMonth;
        String selectDate = PerformanceFragment.this.year + "-" + PerformanceFragment.this.month + "-" + PerformanceFragment.this.day + " 12:00:00";
        presenter.loadIncome(selectDate);

        tvPerformanceDate.setText(PerformanceFragment.this.year + "/" + PerformanceFragment.this.month + "/" + PerformanceFragment.this.day);
        try {
            // SimpleDateFormat parses leniently by default and accepts single-digit fields. That
            // lets "3" and "5" fill the MM and dd positions.
            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = ft.parse(selectDate);
            selectedTime = date.getTime();
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * Description :填充业绩数据
     */
    @Override
    public void showIncome(PerformanceEntity bean) {
        if (bean != null) {
            DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.applyPattern(decimalPattern);
            monthRevenue = bean.getMonthProfitMoney();
            tvTotalMonthRevenue.setText("+" + decimalFormat.format(monthRevenue)); //当月总收入
            List<Float> revenueArr = new ArrayList<>();
            revenueArr.add(bean.getSixDaysProfitMoney());
            revenueArr.add(bean.getFiveDaysProfitMoney());
            revenueArr.add(bean.getForeDaysProfitMoney());
            revenueArr.add(bean.getThreeDaysProfitMoney());
            revenueArr.add(bean.getTwoDaysProfitMoney());
            revenueArr.add(bean.getYesterdayProfitMoney());
            revenueArr.add(bean.getTodayProfitMoney());
            List<PointValue> values = new ArrayList<>();
            weekRevenueTotal = 0;
            weekMaxRevenue = 0;
            for (int i = 0; i < revenueArr.size(); i++) {
                float currValue = revenueArr.get(i);
                if (currValue > weekMaxRevenue) {
                    weekMaxRevenue = currValue;
                }
                weekRevenueTotal += currValue;
                values.add(new PointValue().set(i, currValue).setLabel("" + currValue));
            }
            tvTotalWeekRevenue.setText("+" + decimalFormat.format(weekRevenueTotal));
            drawWeekRevenueChart(values);
            drawMonthRevenueChart();
        }
    }

    @Override
    public void showSellerCount(SellerShowCountBean bean) {
        if (bean != null) {
            tvTotalVisitor.setText(String.format(getString(R.string.total_visitor), bean.getShowCount()));
            tvTotalFans.setText(String.format(getString(R.string.total_fans), bean.getFansCount()));
            List<SubcolumnValue> valuesToday = new ArrayList<>();
            valuesToday.add(new SubcolumnValue(bean.getTodayShowCount(), getResources().getColor(R.color.red_fe7070))
                    .setLabel("" + bean.getTodayShowCount()));
            maxVisitorCount = bean.getTodayShowCount();
            List<SubcolumnValue> valuesYesterday = new ArrayList<>();
            valuesYesterday.add(new SubcolumnValue(bean.getYesterdayShowCount(), getResources().getColor(R.color.yellow_ffbc00))
                    .setLabel("" + bean.getYesterdayShowCount()));
            if (bean.getYesterdayShowCount() > maxVisitorCount) {
                maxVisitorCount = bean.getYesterdayShowCount();
            }
            List<SubcolumnValue> valuesTodayFans = new ArrayList<>();
            valuesTodayFans.add(new SubcolumnValue(bean.getTodayFansCount(), getResources().getColor(R.color.blue_74b5f1))
                    .setLabel("" + bean.getTodayFansCount()));
            if (bean.getTodayFansCount() > maxVisitorCount) {
                maxVisitorCount = bean.getTodayFansCount();
            }

            List<Column> columns = new ArrayList<>();
            columns.add(new Column(valuesToday).setHasLabels(true));
            columns.add(new Column(valuesYesterday).setHasLabels(true));
            columns.add(new Column(valuesTodayFans).setHasLabels(true));
            visitorChartData.setColumns(columns);
            //坐标轴
            Axis axisX = new Axis();
            axisX.setHasLines(true).setTextColor(Color.BLACK); //黑色字体
            // The axis built above is attached as the left Y axis of the column chart.
            visitorChartData.setAxisYLeft(axisX);
            ccvVisitor.setColumnChartData(visitorChartData);
        }
    }

    /**
     * Description :当月的收益
     */
    private void drawMonthRevenueChart() {
        // percent is the week total over the month total, capped at 1 and set to 0 when the month
        // total is 0. With week 150 and month 600, the label reads 25 (formatted through
        // week_revenue_percent) plus "%", and the slices are 150 and 450. When the week total is
        // 0, the second slice is set to 100, so the ring is drawn entirely in the second colour.
        // If the week total reaches or exceeds the month total, the second slice is 0.
        List<SliceValue> values = new ArrayList<SliceValue>();
        float percent = (monthRevenue == 0.0f) ? 0.0f : Math.min(1.0f, weekRevenueTotal / monthRevenue);
        SliceValue revenue = new SliceValue(weekRevenueTotal, getResources().getColor(R.color.red_fe7070));
        revenue.setLabel(String.format(getString(R.string.week_revenue_percent), percent*100) + "%");
        values.add(revenue);
        SliceValue otherLabels = new SliceValue(weekRevenueTotal == 0.0f ? 100.0f : Math.max(0.0f, monthRevenue - weekRevenueTotal),
                getResources().getColor(R.color.blue_74b5f1));
        otherLabels.setLabel("");
        values.add(otherLabels);
        PieChartData pieChartData = new PieChartData();
        pieChartData.setValues(values).setHasLabels(true).setHasLabelsOutside(true).setHasCenterCircle(true).setSlicesSpacing(0).setCenterCircleColor(Color.WHITE).setCenterCircleScale(0.4f);
        pcvMonthRevenue.setInteractive(false);
        pcvMonthRevenue.setChartRotation(-100, true);
        pcvMonthRevenue.setPieChartData(pieChartData);
        pcvMonthRevenue.setCircleFillRatio(0.8f);
    }

    /**
     * Description :当周的收益
     */
    private void drawWeekRevenueChart(List<PointValue> values) {
        // SimpleLineChartValueFormatter(2) prints point values with two decimals. The viewport is
        // copied only after setLineChartData, so it starts from the range computed for the new
        // data. Its vertical bounds are then replaced and applied as both maximum and current
        // viewport. The top sits 20% above the highest day, so a maximum of 10 gives 12. When no
        // day is above 0, the fixed range -0.01 to 1 keeps a zero line just above the bottom edge.
        Line line = new Line();
        line.setHasLabels(true).setColor(getResources().getColor(R.color.red_fe7070)).setFormatter(new SimpleLineChartValueFormatter(2)).setCubic(true).setValues(values);
        List<Line> lines = new ArrayList<Line>();
        lines.add(line);
        weekRevenueData = new LineChartData(lines);
        weekRevenueData.setValueLabelBackgroundColor(getResources().getColor(R.color.transparent)); //内部背景颜色
        weekRevenueData.setValueLabelBackgroundEnabled(false);
        weekRevenueData.setValueLabelsTextColor(getResources().getColor(R.color.color_grey_999999)); //XY轴之间的点的颜色
        weekRevenueData.setAxisXBottom(new Axis(buildWeekAxis(selectedTime)).setTextSize(9).setHasSeparationLine(false).setTextColor(getResources().getColor(R.color.black_3)));//横坐标X
        lcvWeekRevenue.setLineChartData(weekRevenueData);
        lcvWeekRevenue.setVisibility(View.VISIBLE);
        Viewport port = new Viewport(lcvWeekRevenue.getMaximumViewport()); //最大的视口
        if (weekMaxRevenue == 0) {
            port.bottom = -(0.01f);
            port.top = 1.0f;
        } else {
            port.bottom = 0.0f;
            port.top = weekMaxRevenue * 1.2f;
        }
        lcvWeekRevenue.setMaximumViewport(port);
        lcvWeekRevenue.setCurrentViewport(port);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every bound view field is null, so no view may be touched from this point
        // on.
        unbinder.unbind();
    }

    @Override
    public void onError(ExceptionHandle.CCBException ue) {
        ToastUtils.showToast(ue.getMessage());
    }

    /**
     * The date label opens the activity's picker, and the arrows move selectedTime by one day
     * (86,400,000 ms) in either direction.
     */
    @OnClick({R.id.tv_performance_date, R.id.iv_triangle_left, R.id.iv_triangle_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_performance_date:
                // The activity builds the date picker only for this id, and the picked date goes
                // to the presenter's selectDate.
                getActivity().showDialog(dateDialogId);
                break;
            case R.id.iv_triangle_left:
                shiftDate(-86400000);
                break;
            case R.id.iv_triangle_right:
                shiftDate(86400000);
                break;
            default:
                break;
        }
    }

    /**
     * Description :  shift 切换日期
     */
    private void shiftDate(long time) {
        // The month is reduced by 1 because selectDate adds it back. If parsing fails, the zeros
        // are passed on as they are.
        selectedTime += time;
        // For example, if the shifted time falls on day 5 of month 3, selectDate receives (year,
        // 2, 5) and stores month 3. selectDate then re-parses that day at noon, so repeated arrow
        // taps always land on noon.
        String[] dateData = TimeUtils.splitDate(selectedTime);
        int showYear = 0, showMonth = 0, showDay = 0;
        try {
            showYear = Integer.parseInt(dateData[0]);
            showMonth = Integer.parseInt(dateData[1]) - 1;
            showDay = Integer.parseInt(dateData[2]);
        } catch (Exception ignored) {
        }
        selectDate(showYear, showMonth, showDay);
    }
}
