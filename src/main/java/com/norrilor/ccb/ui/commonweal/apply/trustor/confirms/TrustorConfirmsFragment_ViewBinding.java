/*
 * Binds TrustorConfirmsFragment's annotated view fields to views in its inflated layout. Clicks on
 * the two ID photo views and the confirm button are routed to the fragment's onClicked. The
 * constructor performs every lookup, and unbind nulls the same fields and detaches the three click
 * listeners.
 */
package com.norrilor.ccb.ui.commonweal.apply.trustor.confirms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.view.RatioImageView;

public class TrustorConfirmsFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which makes a second unbind call throw.
     */
    private TrustorConfirmsFragment target;

    /**
     * Views that got click listeners are kept so that unbind can detach them.
     */
    private View idPosRivView;
    private View idNegRivView;
    private View confirmBtnView;

    @UiThread
    public TrustorConfirmsFragment_ViewBinding(TrustorConfirmsFragment target, View source) {
        this.target = target;

        // Each findRequiredViewAsType throws when the id is absent or the view has a different
        // type. Any of these ids missing from frag_trustor_confirms fails binding inside
        // onCreateView.
        target.relativeEt = Utils.findRequiredViewAsType(source, R.id.relative_et, "field 'relativeEt'", EditText.class);
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
        target.idEt = Utils.findRequiredViewAsType(source, R.id.id_et, "field 'idEt'", EditText.class);
        target.uploadTv = Utils.findRequiredViewAsType(source, R.id.upload_tv, "field 'uploadTv'", TextView.class);
        View view;
        // The photo views are cast to RatioImageView, so the layout must use that class for these
        // ids.
        view = Utils.findRequiredView(source, R.id.id_pos_riv, "field 'idPosRiv' and method 'onClicked'");
        target.idPosRiv = Utils.castView(view, R.id.id_pos_riv, "field 'idPosRiv'", RatioImageView.class);
        idPosRivView = view;
        // DebouncingOnClickListener drops quick repeated clicks, so a double tap does not open two
        // pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_neg_riv, "field 'idNegRiv' and method 'onClicked'");
        target.idNegRiv = Utils.castView(view, R.id.id_neg_riv, "field 'idNegRiv'", RatioImageView.class);
        idNegRivView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        // The upload layout, statement label and statement input are bound as fields only. They
        // have no click handling, and setConfirmType hides the statement views in trustor mode.
        target.uploadLay = Utils.findRequiredViewAsType(source, R.id.upload_lay, "field 'uploadLay'", LinearLayout.class);
        target.confirmsTv = Utils.findRequiredViewAsType(source, R.id.confirms_tv, "field 'confirmsTv'", TextView.class);
        target.confirmsEt = Utils.findRequiredViewAsType(source, R.id.confirms_et, "field 'confirmsEt'", EditText.class);
        // The confirm button is bound like the photo views. Its listener is also what
        // performConfirm triggers through performClick.
        view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClicked'");
        target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
        confirmBtnView = view;
        // Every tap goes through the fragment's onClicked, which tells the three views apart by
        // comparing references.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TrustorConfirmsFragment target = this.target;
        // A second call fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's view fields are nulled so that it does not hold the destroyed view tree.
        target.relativeEt = null;
        target.nameEt = null;
        target.phoneEt = null;
        target.idEt = null;
        target.uploadTv = null;
        target.idPosRiv = null;
        target.idNegRiv = null;
        target.uploadLay = null;
        target.confirmsTv = null;
        target.confirmsEt = null;
        target.confirmBtn = null;

        // Listeners are removed so that the anonymous listeners, which hold the fragment, are
        // released with the views.
        idPosRivView.setOnClickListener(null);
        idPosRivView = null;

        idNegRivView.setOnClickListener(null);
        idNegRivView = null;

        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
    }
}
