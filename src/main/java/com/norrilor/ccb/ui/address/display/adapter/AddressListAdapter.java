/*
 * Binds each AddressEntity to an item_address row. It fills the consignee, phone and combined
 * address text and sets the default check from the entity. The check, edit and delete views are
 * registered so their taps reach the adapter's child-click listener together with the row
 * position.
 */
package com.norrilor.ccb.ui.address.display.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.AddressEntity;

import java.util.List;

/**
 * One row per receipt address: consignee, phone, address, the default check and the edit and
 * delete actions, which reach the fragment as child clicks.
 */
public class AddressListAdapter extends BaseQuickAdapter<AddressEntity, BaseViewHolder> {

    public AddressListAdapter(List<AddressEntity> data) {
        super(R.layout.item_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressEntity item) {
        helper.setText(R.id.consignee_tv, item.getConsignee());
        helper.setText(R.id.phone_tv, item.getPhone());
        // Area and address are joined without a separator, and a null part becomes empty so the
        // text "null" never shows; area "X" with a null address gives "X".
        helper.setText(R.id.address_tv, (item.getArea() == null ? "" : item.getArea())
                + (item.getAddress() == null ? "" : item.getAddress()));
        CheckBox defaultCb = helper.getView(R.id.default_cb);
        defaultCb.setChecked(item.isIsDefault());
        // These registrations only report the tap; the checkbox state is not written back to the
        // entity here.
        helper.addOnClickListener(R.id.default_cb);
        helper.addOnClickListener(R.id.edit_tv);
        helper.addOnClickListener(R.id.delete_tv);
    }
}
