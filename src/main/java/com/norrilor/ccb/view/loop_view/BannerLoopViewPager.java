/*
 * ViewPager that shows a list of ads with one extra page at each end to allow looping: page 0
 * copies the last item and page size+1 copies the first. Its adapter builds an ImageView per page
 * index and caches it, and toRealPosition maps page indexes back to data indexes. Page changes use
 * a Scroller swapped in by reflection, so each scroll runs at a fixed duration. Touch handling
 * keeps horizontal drags from the parent and lets mostly vertical ones through.
 */
package com.norrilor.ccb.view.loop_view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.Scroller;

import com.bumptech.glide.Glide;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

public class BannerLoopViewPager extends ViewPager {


    private static final String TAG = BannerLoopViewPager.class.getSimpleName();
    private List<AdvertisementBean> advertisements;
    /**
     * Page views keyed by page index, not data index; each setAdvertisementList call starts this
     * map over empty.
     */
    private HashMap<Integer,ImageView> imageViews;
    private LoopPagerAdapter pagerAdapter;
    private View.OnClickListener itemClickListener;
    private OnTouchEventListener touchListener;
    private PointF downPoint = new PointF();
    /**
     * Last result of toRealPosition; it is also overwritten when the adapter builds a page.
     */
    private int realPosition;

    public BannerLoopViewPager(Context context) {
        super(context);
    }

    public BannerLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // Replaces ViewPager's private mScroller; if the field is missing or cannot be set,
            // the exception is swallowed and the default scroller stays.
            Field mScroller=ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            DurationScroller scroller = new DurationScroller(getContext(),new AccelerateInterpolator());
            mScroller.set(this,scroller);
            // 500 ms replaces DurationScroller's 1500 ms default and applies to every page change.
            scroller.setDuration(500);
        } catch (Exception e) {
        }
    }

    /**
     * @param position 由ViewPager的position  转换成  轮播图对应的Data得到position
     */
    public int toRealPosition(int position) {

        // With 3 items, page 0 maps to 2, page 4 maps to 0, and page 2 maps to 1.
        if (position == 0) {
            realPosition = advertisements.size() - 1;
        } else if (position == advertisements.size() + 1) {
            realPosition = 0;
        } else {
            realPosition = position - 1;
        }
        return realPosition;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 去获取它的事件: MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP;
        if (touchListener!=null){
            // The listener sees every event before this view's own handling.
            touchListener.onViewTouched(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN://按下就让父布局不拦截自己处理事件
                downPoint.x = ev.getX();
                downPoint.y = ev.getY();
                // With one child page or none, the parent is left free to intercept.
                if (getChildCount()>1){
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Horizontal motion larger than vertical keeps the gesture here; otherwise the
                // parent may take it.
                if (Math.abs(ev.getX() - downPoint.x) > Math.abs(ev.getY() - downPoint.y)){
                    if (getChildCount()>1){
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }else{
                    getParent().requestDisallowInterceptTouchEvent(false);
                }

                break;
            case MotionEvent.ACTION_UP:
                    // 在UP的时候判断是否为同一个点，是的话它自己处理点击事件
                 if (PointF.length(ev.getX() - downPoint.x, ev.getY() - downPoint.y) < 5) {
                     // An UP within 5 px of the DOWN point is reported as handled without being
                     // passed to ViewPager's own handling.
                     return true;
                 }
                break;
        }
        //都得交给父类处理
        return super.onTouchEvent(ev);
    }

    /**
     * 通过反射替换ViewPager的mScroller，用来设置滑动时长
     */
    public class DurationScroller extends Scroller {
        /**
         * Used for every scroll unless setDuration changes it.
         */
        private int duration = 1500;

        public DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }


        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration passed in by the caller is ignored; this.duration is always used.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

    }

    //给轮播图设置数据
    public void setAdvertisementList(List<AdvertisementBean> advertisements) {
        this.advertisements = advertisements;
        imageViews = new HashMap<>();
        // The first call installs the adapter; later calls reuse it.
        if (pagerAdapter==null){
            pagerAdapter = new LoopPagerAdapter();
            this.setAdapter(pagerAdapter);
        }else{
            try {
                Field data = ViewPager.class.getDeclaredField("mFirstLayout");
                data.setAccessible(true);
                // If reflection fails, the error is only logged and notifyDataSetChanged is
                // skipped, since it sits inside the same try.
                data.set(this,true);
                pagerAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                LogUtil.e(TAG,e.getMessage());
            }
        }
    }

    //item点击监听
    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    //触摸事件监听
    public interface OnTouchEventListener {
        void onViewTouched(MotionEvent event);
    }
    public void setOnTouchEventListener(OnTouchEventListener touchListener) {
        this.touchListener = touchListener;
    }


    public class LoopPagerAdapter extends PagerAdapter {


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Two extra pages when the list is not empty: 3 items give 5 pages, and one item gives
            // 3 pages that all show item 0.
            return advertisements.isEmpty() ? 0 : advertisements.size() + 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 首尾各多一页，用来实现循环
            int dataPosition = toRealPosition(position);
            // A cached view is reused for the same page index, so its image is requested only once
            // per list.
            ImageView imageView = imageViews.get(position);
            if (imageView == null) {
                imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Every page shares one click listener, so the listener must look up the current
                // data index itself.
                imageView.setOnClickListener(itemClickListener);
                imageViews.put(position,imageView);
                Glide.with(getContext()).load(advertisements.get(dataPosition).getImgUrl()).placeholder(R.color.gray).into(imageView);
            }
            // A cached view may still belong to a container, and addView throws if the view
            // already has a parent.
            if (imageView.getParent() != null) {
                ((ViewGroup) imageView.getParent()).removeView(imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, which then
            // draws views from the new cache.
            return POSITION_NONE;
        }
    }

}
