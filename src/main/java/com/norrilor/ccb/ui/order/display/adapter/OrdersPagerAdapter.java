package com.norrilor.ccb.ui.order.display.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.norrilor.ccb.data.enum_type.OrderStateEnum;
import com.norrilor.ccb.ui.order.display.OrderDisplayContract;
import com.norrilor.ccb.ui.order.display.OrdersFragment;

/**
 * One OrdersFragment per OrderStateEnum tab. All tabs share a single presenter.
 */
public class OrdersPagerAdapter extends FragmentPagerAdapter {

    private OrderStateEnum[] states;
    private OrderDisplayContract.OrderPresenterContract presenter;

    public OrdersPagerAdapter(FragmentManager fm, OrderDisplayContract.OrderPresenterContract presenter,
                              OrderStateEnum[] states) {
        super(fm);
        this.states = states;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        // A null states array gives zero pages instead of a NullPointerException.
        return states == null ? 0 : states.length;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem runs only when the FragmentManager has no fragment for the position. The
        // fragment it creates is attached to the shared presenter in instantiateItem.
        return OrdersFragment.newInstance(states[position]);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object object = super.instantiateItem(container, position);
        // Attached here rather than in getItem, which a fragment kept by the FragmentManager skips.
        if (object instanceof OrderDisplayContract.OrderView) {
            presenter.attachView((OrderDisplayContract.OrderView) object);
        }
        return object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Detaches only fragments that implement OrderView, keeping the presenter's view set
        // matched to the attach in instantiateItem.
        if (object != null && object instanceof OrderDisplayContract.OrderView) {
            presenter.detachView((OrderDisplayContract.OrderView) object);
        }
    }

}
