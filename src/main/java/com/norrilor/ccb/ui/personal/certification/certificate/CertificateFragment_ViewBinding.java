/*
 * Connects a certificate fragment to its inflated layout. The constructor looks up each required
 * view by id, casts it into the fragment's field and attaches listeners, and unbind reverses all
 * of it. The five text fields forward focus changes to the fragment's onEditTextFocusChange, and
 * the four photo areas forward taps to its onClick. The views that carry listeners are also kept
 * here, so unbind can detach them after the fragment's fields are cleared. The constructor runs on
 * the UI thread, and unbind may run only once per binding.
 */
package com.norrilor.ccb.ui.personal.certification.certificate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class CertificateFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind sets it to null; a null here is how a second unbind is
   * detected.
   */
  private CertificateFragment target;

  /**
   * Each view field from here on keeps a view that received a listener, so unbind can still remove
   * that listener after the fragment's own field has been nulled.
   */
  private View viewLegalPersonNameEt;

  private View viewLegalPersonIdentityCardNumEt;

  private View viewRegistrationNumEt;

  private View viewBusinessLicensePhotoView;

  private View viewFoodServiceLicenseView;

  private View viewNameEt;

  private View viewIdentityCardNumEt;

  private View viewFrontViewOfHandheldIdCardView;

  private View viewOppositeViewOfHandheldIdCardView;

  @UiThread
  public CertificateFragment_ViewBinding(final CertificateFragment target, View source) {
    this.target = target;

    // The view variable is reused for each lookup; after it is cast into the fragment field, it is
    // also copied into the matching listener field.
    View view;
    view = Utils.findRequiredView(source, R.id.legal_person_name_et, "field 'legalPersonNameEt' and method 'onEditTextFocusChange'");
    target.legalPersonNameEt = Utils.castView(view, R.id.legal_person_name_et, "field 'legalPersonNameEt'", EditText.class);
    viewLegalPersonNameEt = view;
    // Focus changes go to onEditTextFocusChange with the field itself as v, so one handler on the
    // fragment serves all five text fields, and v tells them apart.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onEditTextFocusChange(v, hasFocus);
      }
    });
    // The legal person ID number and the registration number fields repeat the same focus wiring.
    view = Utils.findRequiredView(source, R.id.legal_person_identity_card_num_et, "field 'legalPersonIdentityCardNumEt' and method 'onEditTextFocusChange'");
    target.legalPersonIdentityCardNumEt = Utils.castView(view, R.id.legal_person_identity_card_num_et, "field 'legalPersonIdentityCardNumEt'", EditText.class);
    viewLegalPersonIdentityCardNumEt = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onEditTextFocusChange(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.registration_num_et, "field 'registrationNumEt' and method 'onEditTextFocusChange'");
    target.registrationNumEt = Utils.castView(view, R.id.registration_num_et, "field 'registrationNumEt'", EditText.class);
    viewRegistrationNumEt = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onEditTextFocusChange(v, hasFocus);
      }
    });
    // The text and image views of a photo area are bound without listeners; only the surrounding
    // RelativeLayout takes taps.
    target.businessLicensePhotoTv = Utils.findRequiredViewAsType(source, R.id.business_license_photo_tv, "field 'businessLicensePhotoTv'", TextView.class);
    target.businessLicensePhotoIv = Utils.findRequiredViewAsType(source, R.id.business_license_photo_iv, "field 'businessLicensePhotoIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.business_license_photo_view, "field 'businessLicensePhotoView' and method 'onClick'");
    target.businessLicensePhotoView = Utils.castView(view, R.id.business_license_photo_view, "field 'businessLicensePhotoView'", RelativeLayout.class);
    viewBusinessLicensePhotoView = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so
    // quick repeated taps on a photo area do not each reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.foodServiceLicenseTv = Utils.findRequiredViewAsType(source, R.id.food_service_license_tv, "field 'foodServiceLicenseTv'", TextView.class);
    target.foodServiceLicenseIv = Utils.findRequiredViewAsType(source, R.id.food_service_license_iv, "field 'foodServiceLicenseIv'", ImageView.class);
    // The food service licence area follows the same pattern as the business licence area, with
    // its tap also going to onClick.
    view = Utils.findRequiredView(source, R.id.food_service_license_view, "field 'foodServiceLicenseView' and method 'onClick'");
    target.foodServiceLicenseView = Utils.castView(view, R.id.food_service_license_view, "field 'foodServiceLicenseView'", RelativeLayout.class);
    viewFoodServiceLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The enterprise container is bound as a plain LinearLayout with no listener, so unbind only
    // needs to null it.
    target.enterpriseCertificationLl = Utils.findRequiredViewAsType(source, R.id.enterprise_certification_ll, "field 'enterpriseCertificationLl'", LinearLayout.class);
    // The personal name and ID number fields repeat the enterprise focus wiring, also ending in
    // onEditTextFocusChange.
    view = Utils.findRequiredView(source, R.id.name_et, "field 'nameEt' and method 'onEditTextFocusChange'");
    target.nameEt = Utils.castView(view, R.id.name_et, "field 'nameEt'", EditText.class);
    viewNameEt = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onEditTextFocusChange(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.identity_card_num_et, "field 'identityCardNumEt' and method 'onEditTextFocusChange'");
    target.identityCardNumEt = Utils.castView(view, R.id.identity_card_num_et, "field 'identityCardNumEt'", EditText.class);
    viewIdentityCardNumEt = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onEditTextFocusChange(v, hasFocus);
      }
    });
    // The front and back handheld ID card areas repeat the licence pattern: text and image are
    // bound plainly, and the RelativeLayout is wired to onClick.
    target.frontViewOfHandheldIdCardTv = Utils.findRequiredViewAsType(source, R.id.front_view_of_handheld_id_card_tv, "field 'frontViewOfHandheldIdCardTv'", TextView.class);
    target.frontViewOfHandheldIdCardIv = Utils.findRequiredViewAsType(source, R.id.front_view_of_handheld_id_card_iv, "field 'frontViewOfHandheldIdCardIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.front_view_of_handheld_id_card_view, "field 'frontViewOfHandheldIdCardView' and method 'onClick'");
    target.frontViewOfHandheldIdCardView = Utils.castView(view, R.id.front_view_of_handheld_id_card_view, "field 'frontViewOfHandheldIdCardView'", RelativeLayout.class);
    viewFrontViewOfHandheldIdCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.oppositeViewOfHandheldIdCardTv = Utils.findRequiredViewAsType(source, R.id.opposite_view_of_handheld_id_card_tv, "field 'oppositeViewOfHandheldIdCardTv'", TextView.class);
    target.oppositeViewOfHandheldIdCardIv = Utils.findRequiredViewAsType(source, R.id.opposite_view_of_handheld_id_card_iv, "field 'oppositeViewOfHandheldIdCardIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.opposite_view_of_handheld_id_card_view, "field 'oppositeViewOfHandheldIdCardView' and method 'onClick'");
    target.oppositeViewOfHandheldIdCardView = Utils.castView(view, R.id.opposite_view_of_handheld_id_card_view, "field 'oppositeViewOfHandheldIdCardView'", RelativeLayout.class);
    viewOppositeViewOfHandheldIdCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The personal container is bound last, like the enterprise one, without a listener.
    target.personalCertificationLl = Utils.findRequiredViewAsType(source, R.id.personal_certification_ll, "field 'personalCertificationLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the fragment's references can still
    // be cleared through the local; a second call finds null and throws.
    CertificateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all nineteen fragment fields set in the constructor, so the fragment no longer
    // references these views.
    target.legalPersonNameEt = null;
    target.legalPersonIdentityCardNumEt = null;
    target.registrationNumEt = null;
    target.businessLicensePhotoTv = null;
    target.businessLicensePhotoIv = null;
    target.businessLicensePhotoView = null;
    target.foodServiceLicenseTv = null;
    target.foodServiceLicenseIv = null;
    target.foodServiceLicenseView = null;
    target.enterpriseCertificationLl = null;
    target.nameEt = null;
    target.identityCardNumEt = null;
    target.frontViewOfHandheldIdCardTv = null;
    target.frontViewOfHandheldIdCardIv = null;
    target.frontViewOfHandheldIdCardView = null;
    target.oppositeViewOfHandheldIdCardTv = null;
    target.oppositeViewOfHandheldIdCardIv = null;
    target.oppositeViewOfHandheldIdCardView = null;
    target.personalCertificationLl = null;

    // Each of the nine listeners is detached before its stored view is dropped. The anonymous
    // listeners capture the fragment, so leaving them attached would keep the fragment reachable
    // from the views. None of these fields can be null here, because the constructor set all nine.
    viewLegalPersonNameEt.setOnFocusChangeListener(null);
    viewLegalPersonNameEt = null;
    viewLegalPersonIdentityCardNumEt.setOnFocusChangeListener(null);
    viewLegalPersonIdentityCardNumEt = null;
    viewRegistrationNumEt.setOnFocusChangeListener(null);
    viewRegistrationNumEt = null;
    viewBusinessLicensePhotoView.setOnClickListener(null);
    viewBusinessLicensePhotoView = null;
    viewFoodServiceLicenseView.setOnClickListener(null);
    viewFoodServiceLicenseView = null;
    viewNameEt.setOnFocusChangeListener(null);
    viewNameEt = null;
    viewIdentityCardNumEt.setOnFocusChangeListener(null);
    viewIdentityCardNumEt = null;
    viewFrontViewOfHandheldIdCardView.setOnClickListener(null);
    viewFrontViewOfHandheldIdCardView = null;
    viewOppositeViewOfHandheldIdCardView.setOnClickListener(null);
    viewOppositeViewOfHandheldIdCardView = null;
  }
}
