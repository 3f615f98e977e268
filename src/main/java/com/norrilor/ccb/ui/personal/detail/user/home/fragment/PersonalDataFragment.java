/*
 * Shows a member's profile fields in text views: onCreateView inflates the layout, binds the views
 * and fills them from the member passed to newInstance, and onDestroyView releases the bindings.
 */
package com.norrilor.ccb.ui.personal.detail.user.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseFragment;
import com.norrilor.ccb.data.bean.MemberEntity;

/**
 *功能：个人资料
 **/

public class PersonalDataFragment extends BaseFragment {

    @BindView(R.id.height_tv)
    TextView heightTv;
    @BindView(R.id.hobby_tv)
    TextView hobbyTv;
    @BindView(R.id.occupation_tv)
    TextView occupationTv;
    @BindView(R.id.self_introduce_tv)
    TextView selfIntroduceTv;
    @BindView(R.id.favorite_type_tv)
    TextView favoriteTypeTv;
    @BindView(R.id.other_tv)
    TextView otherTv;
    Unbinder unbinder;
    /**
     * Set only by newInstance; when null, bindData leaves every field as the layout defines it.
     */
    private MemberEntity member;

    public static PersonalDataFragment newInstance(MemberEntity member) {

        PersonalDataFragment fragment = new PersonalDataFragment();
        fragment.member = member;
        return fragment;
    }

    private void bindData(){
        if(member != null){
            // A height of 0 is treated as unset and the field is left as the layout has it; any
            // other value is shown as a plain number, e.g. 170 shows "170".
            if(member.getHeight() != 0){
                heightTv.setText("" + member.getHeight());
            }
            // The text fields are set as given, with no check for empty values.
            hobbyTv.setText(member.getHobby());
            occupationTv.setText(member.getOccupation());
            selfIntroduceTv.setText(member.getSelfIntroduction());
            favoriteTypeTv.setText(member.getDatingType());
            otherTv.setText(member.getOther());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.frag_personal_data, container, false);
        unbinder = ButterKnife.bind(this, mainView);
        // Must follow the bind call, as bindData writes to the bound views.
        bindData();
        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
