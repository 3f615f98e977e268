/*
 * Shows two tappable rows and reports the row the user picked as a service-type number through one
 * callback. bindViews wires both rows to onClick each time the view is inflated. Taps are ignored
 * until the host calls setTypeSearchListener.
 */
package com.norrilor.ccb.ui.publish.publish_service;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norrilor.ccb.R;

public class SearchServiceTypeFragment extends Fragment implements View.OnClickListener {

    /**
     * Receives SERVICE_TYPE_NEED or SERVICE_TYPE_PROVIDE from onClick.
     */
    public interface OnTypeSearchListener {
        void onTypeSearch(int type);
    }


    private RelativeLayout needHelpLayout;
    private RelativeLayout gotoHelpLayout;

    public void bindViews(View view) {
        needHelpLayout = (RelativeLayout) view.findViewById(R.id.rl_need_help);
        gotoHelpLayout = (RelativeLayout) view.findViewById(R.id.rl_goto_help);
        needHelpLayout.setOnClickListener(this);
        gotoHelpLayout.setOnClickListener(this);
    }

    private OnTypeSearchListener listener;

    public void setTypeSearchListener(OnTypeSearchListener l) {
        this.listener = l;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            int type = -1;
            // The need-help row maps to SERVICE_TYPE_NEED (2) and the go-help row maps to
            // SERVICE_TYPE_PROVIDE (1); any other view id leaves -1, which is still passed to the
            // listener.
            switch (view.getId()) {
                case R.id.rl_need_help:
                    type = ServicePublishActivity.SERVICE_TYPE_NEED;
                    break;
                case R.id.rl_goto_help:
                    type = ServicePublishActivity.SERVICE_TYPE_PROVIDE;
                    break;
            }
            listener.onTypeSearch(type);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, and the rows are bound again on every new view so
        // a recreated view also gets its click handlers.
        View view = inflater.inflate(R.layout.fragment_search_service_type, null);
        bindViews(view);
        return view;
    }
}
