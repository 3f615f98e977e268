/*
 * Binds the fragment's view fields from an inflated layout and routes clicks on the next button,
 * protocol text and tip image to its onClick. Each view is looked up by id and cast to the field's
 * type, failing with the quoted field name when it is missing. The three clickable views are kept
 * so unbind can remove their listeners. unbind clears the fields and listeners once and throws on
 * a second call.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.withdrawal.add_bank_card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class AddBankCardFragment_ViewBinding implements Unbinder {
  private AddBankCardFragment target;

  private View nextBtnView;

  private View protocolTvView;

  private View addTipIvView;

  @UiThread
  public AddBankCardFragment_ViewBinding(final AddBankCardFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // from the layout.
    target.cardHolderEt = Utils.findRequiredViewAsType(source, R.id.card_holder_et, "field 'cardHolderEt'", EditText.class);
    target.cardNumberEt = Utils.findRequiredViewAsType(source, R.id.card_number_et, "field 'cardNumberEt'", EditText.class);
    target.cardTypeEt = Utils.findRequiredViewAsType(source, R.id.card_type_et, "field 'cardTypeEt'", EditText.class);
    target.phoneNumEt = Utils.findRequiredViewAsType(source, R.id.phone_num_et, "field 'phoneNumEt'", EditText.class);
    // A single lookup serves both the field and the click listener, which is why the error
    // description names both.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    // Debounced, so a rapid second tap is dropped rather than running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    target.agreeCb = Utils.findRequiredViewAsType(source, R.id.agree_cb, "field 'agreeCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.protocol_tv, "field 'protocolTv' and method 'onClick'");
    target.protocolTv = Utils.castView(view, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
    protocolTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_tip_iv, "field 'addTipIv' and method 'onClick'");
    target.addTipIv = Utils.castView(view, R.id.add_tip_iv, "field 'addTipIv'", ImageView.class);
    addTipIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.onClick(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing means a second unbind hits the check above and throws instead
    // of clearing again.
    this.target = null;

    target.cardHolderEt = null;
    target.cardNumberEt = null;
    target.cardTypeEt = null;
    target.phoneNumEt = null;
    target.nextBtn = null;
    target.agreeCb = null;
    target.protocolTv = null;
    target.addTipIv = null;

    // Removing the listeners drops their reference to the fragment, which they reach through
    // target.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    protocolTvView.setOnClickListener(null);
    protocolTvView = null;
    addTipIvView.setOnClickListener(null);
    addTipIvView = null;
  }
}
