/*
 * Banner carousel built from an inflated layout that holds a looping ViewPager and a dot
 * indicator. setAdvertisementList feeds the list to the pager, jumps to page 1 and sizes the
 * indicator. After that, each page selection maps the padded page index to a data index for the
 * indicator and for click callbacks. When scrolling settles on an extra end page, the view jumps
 * without animation to the matching real page, so swiping seems endless. While a swipe is in
 * progress, an attached SwipeRefreshLayout is disabled.
 */
package com.norrilor.ccb.view.loop_view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.norrilor.ccb.R;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.util.List;

/**
 * 用于实现轮播图相关的控件
 */

public class BannerLoopView extends RelativeLayout implements ViewPager.OnPageChangeListener,View.OnClickListener,BannerLoopViewPager.OnTouchEventListener {
    private final Context context;
    private BannerLoopViewPager viewPager;
    private BannerLoopIndicator indicator;
    private List<AdvertisementBean> advertisements;
    private OnItemClickListener itemClickListener;
    /**
     * Page index in the pager, which counts one extra page at each end.
     */
    private int currentPosition;//轮播图当前位置
    private SwipeRefreshLayout refreshLayout;
    /**
     * Data index of the current page, passed to the item click listener.
     */
    private int realPosition;
    private boolean autoPlay;
    private int interval = 5000;
    /**
     * While autoPlay is true the task advances one page and posts itself again after interval
     * milliseconds; once autoPlay is false it stops reposting.
     */
    private Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (autoPlay) {
                scrollToNext();
                postDelayed(autoPlayTask, interval);
            }
        }
    };

    /**
     * 两个构造用于给View使用
     */
    public BannerLoopView(Context context, AttributeSet attrs) {
        this(context,attrs,0);

    }

    public BannerLoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // Inflating with this as the root attaches the layout's children directly to this
        // RelativeLayout.
        View rootView = View.inflate(context, R.layout.view_banner_loop, this);
        initViews(rootView);

    }

    private void initViews(View rootView) {
        viewPager = (BannerLoopViewPager) rootView.findViewById(R.id.banner_view_pager);
        indicator = (BannerLoopIndicator) rootView.findViewById(R.id.banner_indicator);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 让轮播图滑动到下一页
     */
    public void scrollToNext() {
        // With 3 items, from page 3 this goes to page 4, which shows item 0; the jump on idle then
        // moves to page 1.
        viewPager.setCurrentItem(currentPosition + 1);
    }

    @Override
    public void onViewTouched(MotionEvent event) {
        event.getAction();
    }

    protected void setRefreshEnabled(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enable);
        }
    }

    // 点击监听
    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(realPosition);
        }
    }

    /**
     * 滑动时禁用 SwipeRefreshLayout，停止后在首尾页之间跳转以实现循环
     * @param state
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // Refresh is allowed only when idle, so a drag or settle cannot start a pull-to-refresh.
        setRefreshEnabled(state == ViewPager.SCROLL_STATE_IDLE);
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Requires setAdvertisementList to have run, since advertisements is read here. With 3
            // items, settling on page 4 jumps to page 1, and settling on page 0 jumps to page 3.
            if (currentPosition == advertisements.size() + 1) {
                viewPager.setCurrentItem(1, false);
            } else if (currentPosition == 0) {
                viewPager.setCurrentItem(advertisements.size(), false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        realPosition = viewPager.toRealPosition(position);
        indicator.setCurrentItem(realPosition);
        LogUtil.e("banner", "BannerLoopView-->onPageSelected");
    }

    /**
     * 给轮播图设置数据
     */
    public void setAdvertisementList(List<AdvertisementBean> advertisements) {
        this.advertisements = advertisements;
        // The pager gets the list before the jump to page 1, so the adapter already has pages to
        // land on; page 1 is the first real item.
        viewPager.setAdvertisementList(this.advertisements);
        //从下标1开始显示数据
        viewPager.setCurrentItem(1, false);
        viewPager.setItemClickListener(this);
        viewPager.setOnTouchEventListener(this);


        // One dot per item, without the extra end pages.
        indicator.setLength(this.advertisements.size());//添加指示器
    }

    /**
     * 设置轮播图item点击监听
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setShowIndicator(boolean canShow) {
        indicator.setCanShow(canShow);
    }

    /**
     * 设置SwipeRefreshLayout 用来在轮播图滑动时进行disEnable
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public interface OnItemClickListener {
        //轮播图点击监听
        void onItemClick(int position);
    }
}
