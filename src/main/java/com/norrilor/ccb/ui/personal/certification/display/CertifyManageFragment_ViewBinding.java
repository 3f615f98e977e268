/*
 * Binds the certification fragment's layout views into the fragment's fields and wires their
 * listeners: click views forward to onClick or onPhotoSelect through debouncing listeners, and
 * text inputs forward focus changes to onEditTextFocusChange. The constructor does every lookup at
 * once, failing if a required id is absent or of the wrong type, and keeps each view that has a
 * listener in its own field. unbind works once; it nulls every fragment field, then detaches each
 * stored listener so the views no longer reference the fragment.
 */
package com.norrilor.ccb.ui.personal.certification.display;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class CertifyManageFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here marks the bindings as already
   * released.
   */
  private CertifyManageFragment target;

  /**
   * Views that received a listener, held so unbind can remove it even after the fragment's own
   * fields are nulled; the Click fields carry click listeners and the Focus fields carry
   * focus-change listeners.
   */
  private View enterpriseCertificationClickView;
  private View personCertificationClickView;
  private View protocolClickView;
  private View legalPersonNameFocusView;
  private View legalPersonIdentityCardNumFocusView;
  private View registrationNumFocusView;
  private View submitAgainClickView;
  private View certificationRuleClickView;
  private View nameFocusView;
  private View identityCardNumFocusView;
  private View businessLicensePhotoClickView;
  private View foodServiceLicenseClickView;
  private View frontViewOfHandheldIdCardClickView;
  private View oppositeViewOfHandheldIdCardClickView;

  /**
   * Runs on the UI thread, with source as the inflated root that holds every referenced id;
   * findRequiredView throws when an id is missing, and castView throws when the found view is not
   * the requested class, naming the field in the message.
   */
  @UiThread
  public CertifyManageFragment_ViewBinding(final CertifyManageFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener; its value is
    // copied into the matching Click or Focus field before it is reassigned.
    View view;
    view = Utils.findRequiredView(source, R.id.enterprise_certification_view, "field 'enterpriseCertificationView' and method 'onClick'");
    target.enterpriseCertificationView = Utils.castView(view, R.id.enterprise_certification_view, "field 'enterpriseCertificationView'", LinearLayout.class);
    enterpriseCertificationClickView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a burst of taps does not call
    // onClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so a single onClick handler can tell the enterprise,
        // person, protocol, resubmit and rule views apart.
        target.onClick(p0);
      }
    });
    // Same pattern as above: the field, the stored reference and the click listener all come from
    // one lookup.
    view = Utils.findRequiredView(source, R.id.person_certification_view, "field 'personCertificationView' and method 'onClick'");
    target.personCertificationView = Utils.castView(view, R.id.person_certification_view, "field 'personCertificationView'", LinearLayout.class);
    personCertificationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a listener use findRequiredViewAsType, which combines the lookup and the type
    // check and keeps no extra reference here.
    target.agreeCb = Utils.findRequiredViewAsType(source, R.id.agree_cb, "field 'agreeCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.protocol_tv, "field 'protocolTv' and method 'onClick'");
    // protocolTv is a TextView, yet it is made clickable by the listener set below, and its taps
    // go to onClick alongside the certification-type views.
    target.protocolTv = Utils.castView(view, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
    protocolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three container layouts for no certification, enterprise and personal are only stored
    // here; nothing in this class changes their visibility.
    target.noCertificationLl = Utils.findRequiredViewAsType(source, R.id.no_certification_ll, "field 'noCertificationLl'", LinearLayout.class);
    target.enterpriseCertificationLl = Utils.findRequiredViewAsType(source, R.id.enterprise_certification_ll, "field 'enterpriseCertificationLl'", LinearLayout.class);
    target.personalCertificationLl = Utils.findRequiredViewAsType(source, R.id.personal_certification_ll, "field 'personalCertificationLl'", LinearLayout.class);
    // Edit texts get focus listeners instead of click listeners; the boolean passed on is whether
    // the view now has focus.
    view = Utils.findRequiredView(source, R.id.legal_person_name_et, "field 'legalPersonNameEt' and method 'onEditTextFocusChange'");
    target.legalPersonNameEt = Utils.castView(view, R.id.legal_person_name_et, "field 'legalPersonNameEt'", EditText.class);
    legalPersonNameFocusView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // Both arguments pass straight through, so the handler receives the specific field and its
        // new focus state, for example (legalPersonNameEt, false) when the user leaves that field.
        target.onEditTextFocusChange(p0, p1);
      }
    });
    // Like the legal person name above: cast to EditText, remembered in
    // legalPersonIdentityCardNumFocusView, and reported to onEditTextFocusChange.
    view = Utils.findRequiredView(source, R.id.legal_person_identity_card_num_et, "field 'legalPersonIdentityCardNumEt' and method 'onEditTextFocusChange'");
    target.legalPersonIdentityCardNumEt = Utils.castView(view, R.id.legal_person_identity_card_num_et, "field 'legalPersonIdentityCardNumEt'", EditText.class);
    legalPersonIdentityCardNumFocusView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onEditTextFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.registration_num_et, "field 'registrationNumEt' and method 'onEditTextFocusChange'");
    target.registrationNumEt = Utils.castView(view, R.id.registration_num_et, "field 'registrationNumEt'", EditText.class);
    registrationNumFocusView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onEditTextFocusChange(p0, p1);
      }
    });
    // Label and image views for the two license photos; taps are handled by the separate
    // RelativeLayout views bound further down, not by these.
    target.businessLicensePhotoTv = Utils.findRequiredViewAsType(source, R.id.business_license_photo_tv, "field 'businessLicensePhotoTv'", TextView.class);
    target.businessLicensePhotoIv = Utils.findRequiredViewAsType(source, R.id.business_license_photo_iv, "field 'businessLicensePhotoIv'", ImageView.class);
    target.foodServiceLicenseTv = Utils.findRequiredViewAsType(source, R.id.food_service_license_tv, "field 'foodServiceLicenseTv'", TextView.class);
    target.foodServiceLicenseIv = Utils.findRequiredViewAsType(source, R.id.food_service_license_iv, "field 'foodServiceLicenseIv'", ImageView.class);
    // Result icon, text and container are only located and stored here.
    target.certificationResultIv = Utils.findRequiredViewAsType(source, R.id.certification_result_iv, "field 'certificationResultIv'", ImageView.class);
    target.certificationResultTv = Utils.findRequiredViewAsType(source, R.id.certification_result_tv, "field 'certificationResultTv'", TextView.class);
    target.certificationResultLl = Utils.findRequiredViewAsType(source, R.id.certification_result_ll, "field 'certificationResultLl'", LinearLayout.class);
    // The resubmit button and the rule text both route to onClick, sharing that handler with the
    // certification-type and protocol views.
    view = Utils.findRequiredView(source, R.id.submit_again_btn, "field 'submitAgainBtn' and method 'onClick'");
    target.submitAgainBtn = Utils.castView(view, R.id.submit_again_btn, "field 'submitAgainBtn'", Button.class);
    submitAgainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.certification_rule_tv, "field 'certificationRuleTv' and method 'onClick'");
    target.certificationRuleTv = Utils.castView(view, R.id.certification_rule_tv, "field 'certificationRuleTv'", TextView.class);
    certificationRuleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.legalPersonIdentityCardNumTv = Utils.findRequiredViewAsType(source, R.id.legal_person_identity_card_num_tv, "field 'legalPersonIdentityCardNumTv'", TextView.class);
    // The personal-certification inputs reuse the focus handler of the enterprise inputs, so
    // onEditTextFocusChange receives all five edit texts.
    view = Utils.findRequiredView(source, R.id.name_et, "field 'nameEt' and method 'onEditTextFocusChange'");
    target.nameEt = Utils.castView(view, R.id.name_et, "field 'nameEt'", EditText.class);
    nameFocusView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onEditTextFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.identity_card_num_et, "field 'identityCardNumEt' and method 'onEditTextFocusChange'");
    target.identityCardNumEt = Utils.castView(view, R.id.identity_card_num_et, "field 'identityCardNumEt'", EditText.class);
    identityCardNumFocusView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onEditTextFocusChange(p0, p1);
      }
    });
    // The handheld ID card images and labels are stored without listeners; their tappable
    // containers are bound separately with onPhotoSelect.
    target.frontViewOfHandheldIdCardIv = Utils.findRequiredViewAsType(source, R.id.front_view_of_handheld_id_card_iv, "field 'frontViewOfHandheldIdCardIv'", ImageView.class);
    target.oppositeViewOfHandheldIdCardIv = Utils.findRequiredViewAsType(source, R.id.opposite_view_of_handheld_id_card_iv, "field 'oppositeViewOfHandheldIdCardIv'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.legalPersonNameTv = Utils.findRequiredViewAsType(source, R.id.legal_person_name_tv, "field 'legalPersonNameTv'", TextView.class);
    target.registrationNumTv = Utils.findRequiredViewAsType(source, R.id.registration_num_tv, "field 'registrationNumTv'", TextView.class);
    // Photo containers call onPhotoSelect rather than onClick, keeping image picking apart from
    // the other click handling; each passes the tapped container so the handler can tell which
    // slot to fill.
    view = Utils.findRequiredView(source, R.id.business_license_photo_view, "field 'businessLicensePhotoView' and method 'onPhotoSelect'");
    target.businessLicensePhotoView = Utils.castView(view, R.id.business_license_photo_view, "field 'businessLicensePhotoView'", RelativeLayout.class);
    businessLicensePhotoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.food_service_license_view, "field 'foodServiceLicenseView' and method 'onPhotoSelect'");
    target.foodServiceLicenseView = Utils.castView(view, R.id.food_service_license_view, "field 'foodServiceLicenseView'", RelativeLayout.class);
    foodServiceLicenseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoSelect(p0);
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.identityCardNumTv = Utils.findRequiredViewAsType(source, R.id.identity_card_num_tv, "field 'identityCardNumTv'", TextView.class);
    target.frontViewOfHandheldIdCardTv = Utils.findRequiredViewAsType(source, R.id.front_view_of_handheld_id_card_tv, "field 'frontViewOfHandheldIdCardTv'", TextView.class);
    // The front and opposite ID card containers complete the four views routed to onPhotoSelect.
    view = Utils.findRequiredView(source, R.id.front_view_of_handheld_id_card_view, "field 'frontViewOfHandheldIdCardView' and method 'onPhotoSelect'");
    target.frontViewOfHandheldIdCardView = Utils.castView(view, R.id.front_view_of_handheld_id_card_view, "field 'frontViewOfHandheldIdCardView'", RelativeLayout.class);
    frontViewOfHandheldIdCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoSelect(p0);
      }
    });
    target.oppositeViewOfHandheldIdCardTv = Utils.findRequiredViewAsType(source, R.id.opposite_view_of_handheld_id_card_tv, "field 'oppositeViewOfHandheldIdCardTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.opposite_view_of_handheld_id_card_view, "field 'oppositeViewOfHandheldIdCardView' and method 'onPhotoSelect'");
    target.oppositeViewOfHandheldIdCardView = Utils.castView(view, R.id.opposite_view_of_handheld_id_card_view, "field 'oppositeViewOfHandheldIdCardView'", RelativeLayout.class);
    oppositeViewOfHandheldIdCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoSelect(p0);
      }
    });
    // The last three views are stored without listeners.
    target.manualAuditView = Utils.findRequiredViewAsType(source, R.id.manual_audit_view, "field 'manualAuditView'", LinearLayout.class);
    target.protocolLl = Utils.findRequiredViewAsType(source, R.id.protocol_ll, "field 'protocolLl'", LinearLayout.class);
    target.cetificateFailBottomView = Utils.findRequiredViewAsType(source, R.id.cetificate_fail_bottom_view, "field 'cetificateFailBottomView'", LinearLayout.class);
  }

  /**
   * Nulls the fragment fields first, then removes the listeners from the views stored in this
   * object; a second call throws IllegalStateException because target is cleared at the start.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared, so the statements below still reach the
    // fragment.
    CertifyManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Without this the fragment would keep the old view tree reachable after unbind.
    target.enterpriseCertificationView = null;
    target.personCertificationView = null;
    target.agreeCb = null;
    target.protocolTv = null;
    target.noCertificationLl = null;
    target.enterpriseCertificationLl = null;
    target.personalCertificationLl = null;
    target.legalPersonNameEt = null;
    target.legalPersonIdentityCardNumEt = null;
    target.registrationNumEt = null;
    target.businessLicensePhotoTv = null;
    target.businessLicensePhotoIv = null;
    target.foodServiceLicenseTv = null;
    target.foodServiceLicenseIv = null;
    target.certificationResultIv = null;
    target.certificationResultTv = null;
    target.certificationResultLl = null;
    target.submitAgainBtn = null;
    target.certificationRuleTv = null;
    target.legalPersonIdentityCardNumTv = null;
    target.nameEt = null;
    target.identityCardNumEt = null;
    target.frontViewOfHandheldIdCardIv = null;
    target.oppositeViewOfHandheldIdCardIv = null;
    target.imageView2 = null;
    target.legalPersonNameTv = null;
    target.registrationNumTv = null;
    target.businessLicensePhotoView = null;
    target.foodServiceLicenseView = null;
    target.nameTv = null;
    target.identityCardNumTv = null;
    target.frontViewOfHandheldIdCardTv = null;
    target.frontViewOfHandheldIdCardView = null;
    target.oppositeViewOfHandheldIdCardTv = null;
    target.oppositeViewOfHandheldIdCardView = null;
    target.manualAuditView = null;
    target.protocolLl = null;
    target.cetificateFailBottomView = null;

    // Setting each listener to null breaks the reference from the view back to the fragment held
    // by the anonymous listener; the stored view fields are then nulled so this binding holds
    // nothing either.
    enterpriseCertificationClickView.setOnClickListener(null);
    enterpriseCertificationClickView = null;
    personCertificationClickView.setOnClickListener(null);
    personCertificationClickView = null;
    protocolClickView.setOnClickListener(null);
    protocolClickView = null;
    // Focus views are released with setOnFocusChangeListener(null), the same listener type set in
    // the constructor; clearing them with setOnClickListener would leave the focus listener
    // attached.
    legalPersonNameFocusView.setOnFocusChangeListener(null);
    legalPersonNameFocusView = null;
    legalPersonIdentityCardNumFocusView.setOnFocusChangeListener(null);
    legalPersonIdentityCardNumFocusView = null;
    registrationNumFocusView.setOnFocusChangeListener(null);
    registrationNumFocusView = null;
    submitAgainClickView.setOnClickListener(null);
    submitAgainClickView = null;
    certificationRuleClickView.setOnClickListener(null);
    certificationRuleClickView = null;
    nameFocusView.setOnFocusChangeListener(null);
    nameFocusView = null;
    identityCardNumFocusView.setOnFocusChangeListener(null);
    identityCardNumFocusView = null;
    businessLicensePhotoClickView.setOnClickListener(null);
    businessLicensePhotoClickView = null;
    foodServiceLicenseClickView.setOnClickListener(null);
    foodServiceLicenseClickView = null;
    frontViewOfHandheldIdCardClickView.setOnClickListener(null);
    frontViewOfHandheldIdCardClickView = null;
    oppositeViewOfHandheldIdCardClickView.setOnClickListener(null);
    oppositeViewOfHandheldIdCardClickView = null;
  }
}
