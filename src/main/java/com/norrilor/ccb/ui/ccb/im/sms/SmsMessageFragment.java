/*
 * Shows the SMS conversation list and an input box, and forwards typed text to the presenter. The
 * presenter arrives through setPresenter before the view exists. onCreateView then binds the
 * views, wires the input listeners and starts the presenter. The presenter calls back showMessages
 * with the stored history and addMessage for each send result. isActive reports isAdded, and the
 * presenter checks it before touching the list after a send.
 */
package com.norrilor.ccb.ui.ccb.im.sms;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.db.SmsMsgBean;
import com.norrilor.ccb.http.ExceptionHandle;
import com.norrilor.ccb.ui.ccb.im.sms.adapter.SmsMessageOutAdapter;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.List;

public class SmsMessageFragment extends BaseFragment implements SmsContract.SmsView {
    private SmsContract.SmsPresenter presenter;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to clear the bound
     * view fields.
     */
    Unbinder unbinder;

    /**
     * Called from the presenter's attach during injection, so presenter is set before onCreateView
     * runs.
     */
    @Override
    public void setPresenter(SmsContract.SmsPresenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @BindView(R.id.messageListView)
    RecyclerView messageListView;
    @BindView(R.id.editTextMessage)
    EditText editTextMessage;
    @BindView(R.id.buttonSendMessage)
    TextView buttonSendMessage;

    public SmsMessageFragment() {
        // Required empty public constructor
    }


    public static SmsMessageFragment newInstance() {
        return new SmsMessageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_sms_message, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        // The presenter must already be set here. start runs on every view creation, so the
        // history is reloaded each time.
        startPresenter();
        return view;
    }

    private void setupViews() {
        messageListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Keeps the send button visible only while the box holds text, re-checked after every
        // edit. For example, typing "a" shows it, and deleting back to empty hides it.
        editTextMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    buttonSendMessage.setVisibility(View.GONE);
                } else {
                    buttonSendMessage.setVisibility(View.VISIBLE);
                }
            }
        });
        buttonSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text sends nothing. After a send, the box is cleared, and through the
                // watcher above that also hides the button again.
                if (!TextUtils.isEmpty(editTextMessage.getText().toString())) {
                    presenter.sendMessage(editTextMessage.getText().toString());
                    editTextMessage.setText("");
                }
            }
        });
    }

    private void startPresenter() {
        presenter.start();
    }

    public void attachPresenter(SmsContract.SmsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        // Uses the host activity, so it needs the fragment to be attached when called.
        DialogMaker.showProgressDialog(getActivity(), "");
    }

    @Override
    public void dismissLoading() {
        DialogMaker.dismissProgressDialog();
    }

    @Override
    public void onError(ExceptionHandle.CCBException exception) {
        ToastUtils.showToast(exception.getMessage());
    }

    /**
     * Created by the first showMessages call. addMessage appends to it, so showMessages must have
     * run first.
     */
    private SmsMessageOutAdapter adapter;

    @Override
    public void showMessages(List<SmsMsgBean> messages) {
        // On the first call, typically from start, the given list becomes the adapter's data and
        // the adapter is set on the list view. Later calls hand the new list to the same adapter.
        if (adapter == null) {
            adapter = new SmsMessageOutAdapter(messages);
            messageListView.setAdapter(adapter);
        } else {
            adapter.setNewData(messages);
        }
    }

    @Override
    public void addMessage(SmsMsgBean message) {
        adapter.addData(message);
    }

    /**
     * Clears the bound view fields through the binding. Unbinding a second time throws
     * IllegalStateException.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
