/*
 * Wires ApplyDetailsFragment's view fields to the inflated layout and sends clicks on eight views
 * to its single onClicked(View) handler, which tells them apart by the view it receives. The
 * constructor looks up each id in source and fails at once if a required view is missing or has
 * the wrong class. It also keeps its own reference to every clickable view. unbind may run only
 * once: afterwards the fragment's fields are null and the listeners are removed, and a second call
 * throws.
 */
package com.norrilor.ccb.ui.commonweal.apply.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class ApplyDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null value marks a binding that has already been released.
     */
    private ApplyDetailsFragment target;

    /**
     * The clickable views are kept apart from the fragment's typed fields so that unbind can still
     * remove their listeners after those fields are set to null.
     */
    private View idPosView;
    private View idNegView;
    private View locationView;
    private View trustorNameView;
    private View descriptionView;
    private View closingDateView;
    private View confirmView;
    private View applyPurposeView;

    @UiThread
    public ApplyDetailsFragment_ViewBinding(final ApplyDetailsFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent
        // from source or the view has a different class.
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
        target.idEt = Utils.findRequiredViewAsType(source, R.id.id_et, "field 'idEt'", EditText.class);
        View view;
        // The description string is used only in the error message and names both the field and
        // the click method bound to this view.
        view = Utils.findRequiredView(source, R.id.id_pos_riv, "field 'idPosRiv' and method 'onClicked'");
        target.idPosRiv = Utils.castView(view, R.id.id_pos_riv, "field 'idPosRiv'", RatioImageView.class);
        idPosView = view;
        // DebouncingOnClickListener ignores clicks until the main thread re-enables it after the
        // current one. Its flag is shared by all such listeners, so a second tap on any bound view
        // in the same frame is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_neg_riv, "field 'idNegRiv' and method 'onClicked'");
        target.idNegRiv = Utils.castView(view, R.id.id_neg_riv, "field 'idNegRiv'", RatioImageView.class);
        idNegView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        // Views that are not clickable are only looked up and assigned, with no listener and no
        // separate reference kept here.
        target.uploadLay = Utils.findRequiredViewAsType(source, R.id.upload_lay, "field 'uploadLay'", LinearLayout.class);
        target.bankCardNumberEt = Utils.findRequiredViewAsType(source, R.id.bank_card_number_et, "field 'bankCardNumberEt'", EditText.class);
        target.locationNameTv = Utils.findRequiredViewAsType(source, R.id.location_name_tv, "field 'locationNameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.location_tv, "field 'locationTv' and method 'onClicked'");
        target.locationTv = Utils.castView(view, R.id.location_tv, "field 'locationTv'", TextView.class);
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        target.locationAddressEt = Utils.findRequiredViewAsType(source, R.id.location_address_et, "field 'locationAddressEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.trustor_name_tv, "field 'trustorNameTv' and method 'onClicked'");
        target.trustorNameTv = Utils.castView(view, R.id.trustor_name_tv, "field 'trustorNameTv'", TextView.class);
        trustorNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        target.targetAmountEt = Utils.findRequiredViewAsType(source, R.id.target_amount_et, "field 'targetAmountEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.description_tv, "field 'descriptionTv' and method 'onClicked'");
        target.descriptionTv = Utils.castView(view, R.id.description_tv, "field 'descriptionTv'", TextView.class);
        descriptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        target.provenPictureRv = Utils.findRequiredViewAsType(source, R.id.proven_picture_rv, "field 'provenPictureRv'", RecyclerView.class);
        target.lifePictureRv = Utils.findRequiredViewAsType(source, R.id.life_picture_rv, "field 'lifePictureRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.closing_date_tv, "field 'closingDateTv' and method 'onClicked'");
        target.closingDateTv = Utils.castView(view, R.id.closing_date_tv, "field 'closingDateTv'", TextView.class);
        closingDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClicked'");
        target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.apply_purpose_tv, "field 'applyPurposeTv' and method 'onClicked'");
        target.applyPurposeTv = Utils.castView(view, R.id.apply_purpose_tv, "field 'applyPurposeTv'", TextView.class);
        applyPurposeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClicked(v);
            }
        });
        target.lifePictureTv = Utils.findRequiredViewAsType(source, R.id.life_picture_tv, "field 'lifePictureTv'", TextView.class);
        target.applyPurposeDetailTv = Utils.findRequiredViewAsType(source, R.id.apply_purpose_detail_tv, "field 'applyPurposeDetailTv'", TextView.class);
        target.trustorProtocolTv = Utils.findRequiredViewAsType(source, R.id.trustor_protocol_tv, "field 'trustorProtocolTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyDetailsFragment target = this.target;
        // Clearing target before the field loop means a repeat call reaches this check and throws
        // instead of touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null leaves the fragment holding no view references once its view
        // is destroyed, while the fragment object itself may live on.
        target.nameEt = null;
        target.phoneEt = null;
        target.idEt = null;
        target.idPosRiv = null;
        target.idNegRiv = null;
        target.uploadLay = null;
        target.bankCardNumberEt = null;
        target.locationNameTv = null;
        target.locationTv = null;
        target.locationAddressEt = null;
        target.trustorNameTv = null;
        target.targetAmountEt = null;
        target.descriptionTv = null;
        target.provenPictureRv = null;
        target.lifePictureRv = null;
        target.closingDateTv = null;
        target.confirmBtn = null;
        target.applyPurposeTv = null;
        target.lifePictureTv = null;
        target.applyPurposeDetailTv = null;
        target.trustorProtocolTv = null;

        // Listeners are detached through the saved references because the fragment's own fields
        // were already cleared above.
        idPosView.setOnClickListener(null);
        idPosView = null;
        idNegView.setOnClickListener(null);
        idNegView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        trustorNameView.setOnClickListener(null);
        trustorNameView = null;
        descriptionView.setOnClickListener(null);
        descriptionView = null;
        closingDateView.setOnClickListener(null);
        closingDateView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        applyPurposeView.setOnClickListener(null);
        applyPurposeView = null;
    }
}
