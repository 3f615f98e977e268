/*
 * Binds the activity's three annotated fields to views found by id in source, and unbind sets them
 * back to null. findRequiredViewAsType throws if a view is missing or of another type, so the
 * layout must contain all three ids with matching view classes.
 */
package com.norrilor.ccb.ui.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norrilor.ccb.R;

public class CCBEditLocationActivity_ViewBinding implements Unbinder {
    private CCBEditLocationActivity target;


    @UiThread
    public CCBEditLocationActivity_ViewBinding(CCBEditLocationActivity target, View source) {
        this.target = target;

        target.provinceCityTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.province_city_tv, "field 'provinceCityTv'", TextView.class);
        target.areaTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.area_tv, "field 'areaTv'", TextView.class);
        target.addressEt = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.address_et, "field 'addressEt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CCBEditLocationActivity target = this.target;
        // A second unbind throws, because the first one cleared target before nulling the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.provinceCityTv = null;
        target.areaTv = null;
        target.addressEt = null;
    }
}
