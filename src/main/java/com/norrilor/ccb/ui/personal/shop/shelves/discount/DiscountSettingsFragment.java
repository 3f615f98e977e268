/*
 * Fragment that shows and edits the shop discount and its description, acting as the view for the
 * discount settings presenter. A stored discount of 0.85 is shown as "8.5", and while the field
 * has focus the dot is removed so the user types digits only, such as "85". onSave turns the input
 * back into 0.85, confirms it in a dialog and calls the presenter. onSaveSuccess returns the saved
 * values to the activity's caller.
 */
package com.norrilor.ccb.ui.personal.shop.shelves.discount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.SellerEntity;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

/**
 * 店铺折扣设置
 */
public class DiscountSettingsFragment extends BaseFragment implements DiscountSettingsContract.DiscountSettingsView {

    @BindView(R.id.shop_discount_et)
    EditText shopDiscountEt;

    @BindView(R.id.shop_discount_desc_et)
    EditText shopDiscountDescEt;

    @BindView(R.id.shop_discount_prefix_tv)
    TextView shopDiscountPrefixTv;

    @BindView(R.id.shop_discount_suffix_tv)
    TextView shopDiscountSuffixTv;

    /**
     * Value last confirmed in the save dialog; it is sent back in the result intent on success.
     */
    private float discount;

    private String discountDesc;

    private DiscountSettingsContract.DiscountSettingsPresenter presenter;

    Unbinder unbinder;

    public static DiscountSettingsFragment newInstance() {
        return new DiscountSettingsFragment();
    }

    private void initViews() {
    }

    /**
     * Needs setPresenter to have been called before the view is created, since the presenter is
     * dereferenced here.
     */
    private void loadData() {
        presenter.start();
    }

    public void attachPresenter(DiscountSettingsContract.DiscountSettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showSellerEntity(SellerEntity sellerEntity) {
        // Example: discount 0.85 gives "0.85", the "0." prefix is dropped to leave "85", and a dot
        // is inserted after the first digit to give "8.5"; 0.9 gives "9", which has one digit and
        // so gets no dot. The five-character filter is set first so the dotted text fits.
        if (sellerEntity.getDiscount() > 0) {
            String discountStr = "" + sellerEntity.getDiscount();
            if (discountStr.startsWith("0.")) {
                discountStr = discountStr.substring(2, discountStr.length());
            }
            shopDiscountEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            StringBuilder sb = new StringBuilder(discountStr);
            if (sb.length() > 1) {
                sb.insert(1, ".");
            }
            shopDiscountEt.setText(sb.toString());
        }
        // The description is shown even when no discount is set.
        shopDiscountDescEt.setText(sellerEntity.getPreferentialDescription());
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before touching the view, so results that arrive after the
        // fragment is detached are ignored.
        return isAdded();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_discount_settings, container, false);
        unbinder = ButterKnife.bind(this, root);
        initViews();
        loadData();
        return root;
    }

    @Override
    public void setPresenter(DiscountSettingsContract.DiscountSettingsPresenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void onSave() {
        // Concatenating with "" turns the Editable into a String.
        final String discountStr = "" + shopDiscountEt.getText();
        discountDesc = "" + shopDiscountDescEt.getText();
        // An empty or "0" field clears the discount: it saves 0 right away, with no description
        // required and no confirmation dialog.
        if (TextUtils.isEmpty(discountStr) || discountStr.equals("0")) {
            presenter.saveDiscount(0, discountDesc);
        } else {
            if (TextUtils.isEmpty(discountDesc.trim())) {
                ToastUtils.showToastRes(R.string.enter_discount_desc_tips);
                return;
            }
            // Dots are removed and one is put back after the first digit, so "8.5" or "85" both
            // show as "8.5" in the confirmation message.
            StringBuilder sb = new StringBuilder(discountStr.replace(".", ""));
            if (sb.length() > 1) {
                sb.insert(1, ".");
            }
            final CcbAlertDialog dialog = new CcbAlertDialog(getActivity());
            dialog.setMessage(getString(R.string.discount_setting_save_tips, sb.toString()));
            dialog.setMessageGravity(Gravity.CENTER);
            dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    try {
                        // The digits without dots become the decimal part: "8.5" becomes "0.85"
                        // and then 0.85f; a value that cannot be parsed shows an input-error toast
                        // and nothing is saved.
                        discount = Float.valueOf("0." + discountStr.replace(".", ""));
                    } catch(NumberFormatException e) {
                        ToastUtils.showToastRes(R.string.shop_discount_input_error);
                        return;
                    }
                    presenter.saveDiscount(discount, discountDesc);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onSaveSuccess() {
        ToastUtils.showToastRes(R.string.discount_settings_success);
        // The caller reads these extras using the activity's EXTRA_DISCOUNT and
        // EXTRA_DISCOUNT_DESC keys.
        Intent data = new Intent();
        data.putExtra(DiscountSettingsActivity.EXTRA_DISCOUNT, discount);
        data.putExtra(DiscountSettingsActivity.EXTRA_DISCOUNT_DESC, discountDesc);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void showLoading() {
        DialogMaker.showProgressDialog(getActivity(), getString(R.string.saving));
    }

    @Override
    public void dismissLoading() {
        DialogMaker.dismissProgressDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @OnFocusChange({R.id.shop_discount_et})
    public void onEditTextFocusChange(View view, boolean hasFocus) {
        EditText et = (EditText)view;
        // A focused field is left-aligned with the prefix label shown; an unfocused one is
        // right-aligned with the prefix hidden.
        et.setGravity(hasFocus ? Gravity.LEFT : Gravity.RIGHT);
        shopDiscountPrefixTv.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        String discountStr = "" + shopDiscountEt.getText();
        // Empty text only switches alignment and prefix; filters and suffix stay as they were.
        if (TextUtils.isEmpty(discountStr)) {
            return;
        }
        if (hasFocus) {
            // On focus "8.5" becomes "85" and input is limited to 3 characters, so the user edits
            // digits without a dot.
            if (discountStr.contains(".")) {
                shopDiscountEt.setText(discountStr.replace(".", ""));
            }
            shopDiscountEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            shopDiscountSuffixTv.setVisibility(View.GONE);
        } else {
            // On blur the limit is widened to 5 before setText, so that "85" becomes "8.5" and
            // "123" becomes "1.23" without being cut by the filter.
            shopDiscountEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            StringBuilder sb = new StringBuilder(discountStr);
            if (sb.length() > 1) {
                sb.insert(1, ".");
            }
            shopDiscountEt.setText(sb.toString());
            shopDiscountSuffixTv.setVisibility(View.VISIBLE);
        }
    }

}
