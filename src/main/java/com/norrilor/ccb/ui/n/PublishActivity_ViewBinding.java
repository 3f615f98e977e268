/*
 * Connects PublishActivity's annotated fields to the views of its inflated layout. The constructor
 * looks up each id in the given root view and assigns the result to the matching field, and unbind
 * sets every field back to null.
 */
package com.norrilor.ccb.ui.n;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class PublishActivity_ViewBinding implements Unbinder {
    private PublishActivity target;

    @UiThread
    public PublishActivity_ViewBinding(PublishActivity target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class throws an exception naming the field, so an
        // inconsistent layout fails at bind time.
        target.publishAdIv = Utils.findRequiredViewAsType(source, R.id.publish_ad_iv, "field 'publishAdIv'", ImageView.class);
        target.publishDateTv = Utils.findRequiredViewAsType(source, R.id.publish_date_tv, "field 'publishDateTv'", TextView.class);
        target.publishWeekdayTv = Utils.findRequiredViewAsType(source, R.id.publish_weekday_tv, "field 'publishWeekdayTv'", TextView.class);
        target.publishYearMonthTv = Utils.findRequiredViewAsType(source, R.id.publish_year_month_tv, "field 'publishYearMonthTv'", TextView.class);
        target.publishDynamicLl = Utils.findRequiredViewAsType(source, R.id.publish_dynamic_ll, "field 'publishDynamicLl'", LinearLayout.class);
        target.publishDemandLl = Utils.findRequiredViewAsType(source, R.id.publish_demand_ll, "field 'publishDemandLl'", LinearLayout.class);
        target.publishSupplyLl = Utils.findRequiredViewAsType(source, R.id.publish_supply_ll, "field 'publishSupplyLl'", LinearLayout.class);
        target.publishCancelIv = Utils.findRequiredViewAsType(source, R.id.publish_cancel_iv, "field 'publishCancelIv'", ImageView.class);
    }

    /**
     * Subclasses overriding unbind must call this so that these fields are cleared too.
     */
    @CallSuper
    @Override
    public void unbind() {
        PublishActivity target = this.target;
        // A second unbind throws, because target is cleared below on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views, so a later access
        // throws NullPointerException.
        target.publishAdIv = null;
        target.publishDateTv = null;
        target.publishWeekdayTv = null;
        target.publishYearMonthTv = null;
        target.publishDynamicLl = null;
        target.publishDemandLl = null;
        target.publishSupplyLl = null;
        target.publishCancelIv = null;

    }
}
