/*
 * Screen that edits two money amounts for a shop: a distribution cost and a full-condition
 * distribution cost. onCreate reads the starting values as doubles from the launching intent and
 * shows the positive ones formatted. It also limits typing in both fields to two decimal places.
 * Focus changes switch a field between left and right alignment. The Save menu item returns both
 * fields' current text as String extras under the same keys with RESULT_OK and closes the screen.
 */
package com.norrilor.ccb.ui.personal.shop.create_edit.distribution;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.util.DecimalInputWatcher;
import com.norrilor.ccb.util.TextFormatUtils;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

public class DistributionCostActivity extends BaseActivity {

  /**
   * The same keys carry double extras into this screen and String extras back out, so a caller has
   * to read the result with getStringExtra.
   */
  public static String DISTRIBUTION_COST;
  public static String FULL_CONDITION_DISTRIBUTION_COST;

  static{
    DISTRIBUTION_COST="DISTRIBUTION_COST";
    FULL_CONDITION_DISTRIBUTION_COST="full_condition_distribution_cost";
  }

  /**
   * Starting values only; the saved result is read from the EditTexts, not from these fields.
   */
  private double distributionCostValue;
  private double fullConditionCostValue;

  @BindView(R.id.toolbar_title) TextView toolbarTitle;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.distribution_cost_et) EditText distributionCostEt;
  @BindView(R.id.condition_cost_et) EditText conditionCostEt;
  private String distributionCost;
  private String conditionCost;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_distribution_cost);
    ButterKnife.bind(this);
    StatusBarFontHelper.setStatusBarMode(this, true);
    toolbarTitle.setText(R.string.distribution_cost_setting);
    toolbarTitle.setTextColor(Color.BLACK);
    toolbar.setTitle("");
    toolbar.setBackgroundColor(Color.WHITE);
    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.nim_actionbar_dark_back_icon);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // A missing extra defaults to 0, and only values above 0 prefill a field, so 0 or a negative
    // amount leaves the field empty; for example, 5.0 is shown as
    // TextFormatUtils.formatMoney(5.0).
    Intent intent=getIntent();
    if(intent!=null){
      distributionCostValue = intent.getDoubleExtra(DISTRIBUTION_COST,0);
      fullConditionCostValue = getIntent().getDoubleExtra(FULL_CONDITION_DISTRIBUTION_COST,0);
      if(distributionCostValue>0){
        String formartDistributionCost = TextFormatUtils.formatMoney(distributionCostValue);
        distributionCostEt.setText(formartDistributionCost);
      }
      if (fullConditionCostValue>0){
        String formatCondition =  TextFormatUtils.formatMoney(fullConditionCostValue);
        conditionCostEt.setText(formatCondition);
      }
    }
    // 用来检测EditText中的内容，格式如： XXXX.XX（只能保留小数点后面2位）
    distributionCostEt.addTextChangedListener(new DecimalInputWatcher(distributionCostEt,2));
    // Both watchers are attached after the prefill, so they only see later edits, not the
    // formatted starting text.
    conditionCostEt.addTextChangedListener(new DecimalInputWatcher(conditionCostEt,2));
  }

  /**
   * Shared by both cost fields: the focused field is left-aligned while typing and the unfocused
   * one is right-aligned; the cast holds because only these two EditText ids are bound here.
   */
  @OnFocusChange({R.id.distribution_cost_et,R.id.condition_cost_et})
  void onEditTextFocusChange(View view, boolean hasFocus) {
    EditText et = (EditText) view;
    et.setGravity(hasFocus ? Gravity.CENTER_VERTICAL|Gravity.LEFT: Gravity.CENTER_VERTICAL|Gravity.RIGHT);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.shop_create_title_menu,menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The text is returned exactly as typed and may be empty; nothing is parsed here, so turning
    // it back into a number is up to the caller.
    if(item.getItemId()==R.id.menu_save){
      distributionCost= distributionCostEt.getText().toString();
      conditionCost= conditionCostEt.getText().toString();
      Intent intent =new Intent();
      intent.putExtra(FULL_CONDITION_DISTRIBUTION_COST,conditionCost);
      intent.putExtra(DISTRIBUTION_COST,distributionCost);
      setResult(Activity.RESULT_OK,intent);
      finish();
    }
    // Other items, such as the toolbar's home action, fall through to BaseActivity; back
    // navigation is handled by the toolbar listener set in onCreate.
    return super.onOptionsItemSelected(item);
  }
}
