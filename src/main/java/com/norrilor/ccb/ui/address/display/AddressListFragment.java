/*
 * Shows the addresses in a RecyclerView and turns taps into presenter calls or navigation. Delete
 * asks for confirmation first, edit and add open EditAddressActivity, and the default checkbox
 * switches the default locally before saving. Tapping a row returns that address to the calling
 * activity and finishes it. The presenter arrives through setPresenter during injection and is
 * asked for the list both when the view is created and on each resume; results come back through
 * setAddresses or removeAddress.
 */
package com.norrilor.ccb.ui.address.display;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.AddressEntity;
import com.norrilor.ccb.dialog.CcbAlertDialog;
import com.norrilor.ccb.dialog.LoadingDialogManager;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.address.display.adapter.AddressListAdapter;
import com.norrilor.ccb.ui.address.edit.EditAddressActivity;
import com.norrilor.ccb.util.ToastUtils;

import java.io.Serializable;
import java.util.List;

public class AddressListFragment extends BaseFragment implements AddressListContract.View {

    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it, which clears
     * addressRv and addAddressTv.
     */
    Unbinder unbinder;

    @BindView(R.id.address_rv)
    RecyclerView addressRv;
    @BindView(R.id.add_address_tv)
    TextView addAddressTv;

    /**
     * loadData and onResume call this without a null check, so it must be set before the view is
     * created.
     */
    private AddressListContract.Presenter presenter;
    private AddressListAdapter adapter;

    public static AddressListFragment newInstance() {

        return new AddressListFragment();
    }

    @Override
    public void setPresenter(AddressListContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_address_list,container,false);
        unbinder = ButterKnife.bind(this,root);
        setupViews();
        loadData();
        return root;
    }

    private void setupViews() {
        addressRv.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Starts without data; setAddresses supplies the list later through setNewData.
        adapter = new AddressListAdapter(null);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener(){
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // baseQuickAdapter is the same instance as the adapter field.
                final AddressEntity item = adapter.getItem(position);
                // The item is fetched before the branches and is final, so the dialog's confirm
                // listener can still use it after this method returns.
                if(view.getId()==R.id.delete_tv){
                    final CcbAlertDialog dialog = new CcbAlertDialog(getActivity());
                    dialog.setMessage(getString(R.string.confirm_delete_address_tips));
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
                            // Deletion runs only on confirm; the row disappears later, when the
                            // presenter sees a success code and calls removeAddress.
                            presenter.deleteAddress(item);
                        }
                    });
                    dialog.show();
                }else if(view.getId() == R.id.edit_tv){
                    EditAddressActivity.startForEdit(getActivity(),item);
                }else if(view.getId()==R.id.default_cb){
                    // Tapping the address that is already default does nothing. Otherwise every
                    // flag in the adapter is cleared and only the tapped one is set, so exactly
                    // one entry is marked. The list redraws at once, but only the tapped item is
                    // sent to the server; if that save fails, the presenter reloads the list,
                    // replacing these local flags.
                    if(!item.isIsDefault()){
                        for(AddressEntity entity:adapter.getData()){
                            entity.setIsDefault(false);
                        }
                        item.setIsDefault(true);
                        presenter.saveAddress(item);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Returns the tapped entry to the activity that started this one; the cast
                // requires AddressEntity to be Serializable at run time. This also runs when the
                // screen was opened with start, in which case the result is ignored.
                Intent data = new Intent();
                data.putExtra(AddressListActivity.RESULT_ADDRESS,(Serializable) adapter.getItem(position));
                getActivity().setResult(Activity.RESULT_OK,data);
                getActivity().finish();
            }
        });

        addressRv.setAdapter(adapter);

        addAddressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditAddressActivity.startForAdd(getActivity());
            }
        });

    }


    /**
     * Asks the presenter to fetch the list; the items come back asynchronously through
     * setAddresses.
     */
    private void loadData() {
        presenter.start();
    }


    @Override
    public void removeAddress(AddressEntity address) {
        // The entry is found through List.remove's equality check; it is the same object that was
        // passed to deleteAddress, so it matches even if AddressEntity does not override equals.
        adapter.getData().remove(address);
        // A full refresh is used instead of an item-removed notice, so the position of the removed
        // entry does not need to be known.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setAddresses(List<AddressEntity> addresses) {
        // Replaces the adapter's whole list with the server result.
        adapter.setNewData(addresses);
    }

    @Override
    public boolean isActive() {
        // The presenter reads this as permission to touch the view; it turns false once the
        // fragment is detached, so late network callbacks are dropped.
        return isAdded();
    }

    @Override
    public void showLoading() {
        LoadingDialogManager.show(getActivity());
    }



    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so that changes made in EditAddressActivity show on return; on
        // first display this comes after the load already started in onCreateView.
        presenter.start();
    }

    @Override
    public void dismissLoading() {
        LoadingDialogManager.dismiss();
    }

    @Override
    public void onError(ExceptionHandle.CCBException e) {
        // Shows the message of the mapped exception as a toast.
        ToastUtils.showToast(e.getMessage());
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is gone; a second unbind throws
        // IllegalStateException.
        unbinder.unbind();
    }


}
