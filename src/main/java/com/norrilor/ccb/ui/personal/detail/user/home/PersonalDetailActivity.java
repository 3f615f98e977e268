/*
 * Shows a member's detail screen. Four public start methods pick a source flag and launch either
 * by member id or by a MemberEntity. onCreate reads those extras, reuses or adds a
 * PersonalDetailFragment, builds the component with a HomeModule holding the fragment, entity and
 * id, and injects the presenter. Each start method puts only one of id or entity into the intent,
 * so the other arrives as null or 0.
 */
package com.norrilor.ccb.ui.personal.detail.user.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.base.CCBApplication;
import com.norrilor.ccb.data.bean.MemberEntity;
import com.norrilor.ccb.util.CommonUtils;

public class PersonalDetailActivity extends BaseActivity {

    public static final String MEMBER_ENTITY = "member_entity";
    public static final String MEMBER_ID = "member_id";

    /**
     * Sent as "extra_from_where"; onCreate reads 0 when the extra is absent.
     */
    public static final int FROM_CCB = 1;
    public static final int FROM_LOVE = 2;

    /**
     * Package-private so PersonalDetailActivityMembersInjector, in the same package, can assign it
     * during component.inject.
     */
    HomePresenter presenter;

    private long memberId;

    /**
     * Leaves MEMBER_ENTITY unset, so onCreate reads a null entity.
     */
    private static void launchWithId(Context context, long id, int fromWhere) {
        Intent intent = new Intent();
        intent.setClass(context, PersonalDetailActivity.class);
        intent.putExtra(MEMBER_ID, id);
        intent.putExtra("extra_from_where", fromWhere);
        context.startActivity(intent);
    }

    /**
     * Leaves MEMBER_ID unset, so onCreate reads memberId as 0.
     */
    private static void launchWithEntity(Context context, MemberEntity entity, int fromWhere) {
        Intent intent = new Intent();
        intent.setClass(context, PersonalDetailActivity.class);
        intent.putExtra(MEMBER_ENTITY, entity);
        intent.putExtra("extra_from_where", fromWhere);
        context.startActivity(intent);
    }

    public static void startFromCCB(Context context, long id) {
        launchWithId(context, id, FROM_CCB);
    }

    public static void startFromCCB(Context context, MemberEntity entity) {
        launchWithEntity(context, entity, FROM_CCB);
    }

    public static void startFromLove(Context context, long id) {
        launchWithId(context, id, FROM_LOVE);
    }

    public static void startFromLove(Context context, MemberEntity entity) {
        launchWithEntity(context, entity, FROM_LOVE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain R.id.content_frame, which the fragment lookup and add below
        // depend on.
        setContentView(R.layout.act_common_toolbar_gone);

        MemberEntity memberEntity = null;
        int fromWhere = 0;
        Intent intent = getIntent();
        // Defaults to 0 when there is no intent, the same value getLongExtra returns for a missing
        // MEMBER_ID.
        memberId = 0L;
        if (intent != null) {
            memberEntity = (MemberEntity) intent.getSerializableExtra(MEMBER_ENTITY);
            memberId = intent.getLongExtra(MEMBER_ID, 0);
            fromWhere = intent.getIntExtra("extra_from_where", 0);
        }

        // After recreation the fragment manager restores the existing fragment, so looking it up
        // first avoids adding a second copy. newInstance(fromWhere) runs only on the first
        // creation.
        PersonalDetailFragment fragment = (PersonalDetailFragment) getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        if (fragment == null) {
            fragment = PersonalDetailFragment.newInstance(fromWhere);
            CommonUtils.addFragment(getSupportFragmentManager(), fragment, R.id.content_frame);
        }
        // Built on every onCreate, including after recreation, so a new presenter is created each
        // time while the fragment may be the restored one.
        PersonalDetailComponent component = DaggerPersonalDetailComponent.builder()
                .appComponent(CCBApplication.getInstance().getAppComponent())
                .module(new HomeModule(fragment, memberEntity, memberId))
                .build();
        component.inject(this);
    }
}
