/*
 * Binds each BillEntity row of the wallet income list into the item_income_list layout. convert
 * casts every item to BillEntity and hands it to fillItem. fillItem fills in the title,
 * transaction number, creation time and signed amount, and picks a status label from the pair of
 * profit state and profit type. It then dims the title and amount for invalid entries. The list
 * passed to the constructor must hold only BillEntity objects, because the cast is unchecked.
 */
package com.norrilor.ccb.ui.personal.shop.wallet.income_list.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.BillEntity;
import com.norrilor.ccb.data.enum_type.ProfitStateEnum;
import com.norrilor.ccb.data.enum_type.ProfitTypeEnum;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.TimeUtils;

import java.util.List;

public class IncomeListAdapter extends BaseQuickAdapter {
    public IncomeListAdapter(List data) {
        super(R.layout.item_income_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast throws ClassCastException if the adapter's list holds any other type.
        fillItem(helper, (BillEntity) item);
    }

    /**
     * Description :填充每一项的数据
     */
    protected void fillItem(final BaseViewHolder helper, final BillEntity data) {
        TextView titleTv = helper.getView(R.id.title_tv);
        TextView moneyTv = helper.getView(R.id.money_tv);
        titleTv.setText(data.getTitle());
        helper.setText(R.id.order_id_tv, String.format(ImHelper.getContext().getString(R.string.transaction_number), data.getOrderId()));
        helper.setText(R.id.time_tv, TimeUtils.formatDateTimeMinutes(data.getCreationDate()));

        StringBuilder stringBuilder = new StringBuilder();
        double money = data.getProfitMoney();
        // The two_decimal_places resource formats the amount. Only a strictly positive amount gets
        // a leading plus. A negative amount keeps the minus that formatting produces, and zero
        // shows no sign.
        String moneyText = String.format(mContext.getString(R.string.two_decimal_places),  money);
        if (money > 0) {
            stringBuilder.append("+");
        }
        moneyTv.setText(stringBuilder.append(moneyText));

        // The label depends on both state and type. Each of the three states maps the three types
        // to their own text, and both NOARRIVAL types other than HOUSTON read the same. A state or
        // type outside these pairs sets no text here.
        if (data.getProfitState() == ProfitStateEnum.INVALID.getTypeId()) { //状态无效
            if (data.getProfitType() == ProfitTypeEnum.HOUSTON.getTypeId()) {  //佣金
                helper.setText(R.id.state_tv, "无效订单");
            } else if (data.getProfitType() == ProfitTypeEnum.OUTOFACCOUNT.getTypeId()) { //提现
                helper.setText(R.id.state_tv, "提现失败");
            } else if (data.getProfitType() == ProfitTypeEnum.REFOUND.getTypeId()) { //已扣款
                helper.setText(R.id.state_tv, "退款驳回");
            }
        } else if (data.getProfitState() == ProfitStateEnum.NOARRIVAL.getTypeId()) { //未到账
            if (data.getProfitType() == ProfitTypeEnum.HOUSTON.getTypeId()) {  //佣金
                helper.setText(R.id.state_tv, "未到账");
            } else if (data.getProfitType() == ProfitTypeEnum.OUTOFACCOUNT.getTypeId()) { //提现
                helper.setText(R.id.state_tv, "处理中");
            } else if (data.getProfitType() == ProfitTypeEnum.REFOUND.getTypeId()) { //已扣款
                helper.setText(R.id.state_tv, "处理中");
            }
        } else if (data.getProfitState() == ProfitStateEnum.ARRIVAL.getTypeId()) { //已到账
            if (data.getProfitType() == ProfitTypeEnum.HOUSTON.getTypeId()) {  //佣金
                helper.setText(R.id.state_tv, "已到账");
            } else if (data.getProfitType() == ProfitTypeEnum.OUTOFACCOUNT.getTypeId()) { //提现
                helper.setText(R.id.state_tv, "到账成功");
            } else if (data.getProfitType() == ProfitTypeEnum.REFOUND.getTypeId()) { //已扣款
                helper.setText(R.id.state_tv, "已扣款");
            }
        }
        // Both branches set both colours, so every bind replaces whatever colours the row view
        // carried before. Only INVALID rows get the grey black_9 pair.
        if (data.getProfitState() != ProfitStateEnum.INVALID.getTypeId()) {
            titleTv.setTextColor(mContext.getResources().getColor(R.color.black_3));
            moneyTv.setTextColor(mContext.getResources().getColor(R.color.blue_0063be));
        } else {
            titleTv.setTextColor(mContext.getResources().getColor(R.color.black_9));
            moneyTv.setTextColor(mContext.getResources().getColor(R.color.black_9));  //显示无效订单
        }
    }
}
