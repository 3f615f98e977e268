/*
 * Lets the user choose who can see a post: everyone, only themselves, only chosen friends, or
 * everyone except chosen friends. It reads the starting type and friend list from the launching
 * intent, ticks the matching checkbox, and keeps exactly one box ticked through selectCheckBox.
 * The two friend-based choices open SelectFriendActivity for a result; the box is ticked only when
 * that screen returns OK. The confirm menu item returns the current powerType and, for the
 * friend-based types, the stored friend map.
 */
package com.norrilor.ccb.ui.publish.select_view_power;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.data.enum_type.ViewPowerEnum;
import com.norrilor.ccb.ui.publish.select_friend.SelectFriendActivity;

public class SelectViewPowerActivity extends BaseActivity implements View.OnClickListener
{

    private Toolbar toolbar;

    private RelativeLayout allLayout;
    private RelativeLayout privateLayout;
    private RelativeLayout onlyLayout;
    private RelativeLayout shieldLayout;

    private CheckBox allCheckBox;
    private CheckBox privateCheckBox;
    private CheckBox onlyCheckBox;
    private CheckBox shieldCheckBox;

    /**
     * The box currently ticked; selectCheckBox unticks it before ticking another, so at most one
     * is checked at a time.
     */
    private CheckBox selectedCheckBox;

    /**
     * The currently chosen ViewPowerEnum type, changed on each tap or friend-selection result and
     * returned on confirm.
     */
    private int powerType;

    /**
     * Friend lists are kept per type, so switching between "only" and "shield" does not lose
     * either list.
     */
    private SelectFriendActivity.ParcelableMap onlyFriends;
    private SelectFriendActivity.ParcelableMap shieldFriends;

    private final int onlyRequestCode = 1001;
    private final int shieldRequestCode = 1002;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_view_power);
        readExtras();
        initToolbar();
        initViews();
        initCheckBoxes();
        initClickListeners();
    }

    private void readExtras()
    {
        Intent intent = getIntent();
        // A missing extra means POWER_TYPE_ALL, and then no friend list is read.
        powerType = intent.getIntExtra("powerType", ViewPowerEnum.POWER_TYPE_ALL.getType());
        if(powerType == ViewPowerEnum.POWER_TYPE_ONLY.getType())
        {
            onlyFriends = intent.getParcelableExtra("friends");
        }
        else if(powerType == ViewPowerEnum.POWER_TYPE_SHIELD.getType())
        {
            shieldFriends = intent.getParcelableExtra("friends");
        }
    }

    private void startSelectFriends(int requestCode, SelectFriendActivity.ParcelableMap parcelableMap)
    {
        Intent intent = new Intent(this, SelectFriendActivity.class);
        // The current type is passed along, and any earlier friend list for this choice is passed
        // back so the picker can start from it.
        intent.putExtra("powerType", powerType);
        if(parcelableMap != null)
        {
            intent.putExtra("friends", parcelableMap);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Returns early when the box is already selected; otherwise unticks the previous box and ticks
     * this one.
     */
    private void selectCheckBox(CheckBox checkBox)
    {
        if(selectedCheckBox != null)
        {
            if(selectedCheckBox == checkBox)
            {
                return;
            }
            else
            {
                selectedCheckBox.setChecked(false);
            }
        }
        checkBox.setChecked(true);
        selectedCheckBox = checkBox;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // On OK the type switches and the box is ticked only now, so tapping "only" or "shield"
        // does not change the selection until friends are confirmed.
        if(resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case onlyRequestCode:
                    powerType = ViewPowerEnum.POWER_TYPE_ONLY.getType();
                    selectCheckBox(onlyCheckBox);
                    onlyFriends = data.getParcelableExtra("friends");
                    break;
                case shieldRequestCode:
                    powerType = ViewPowerEnum.POWER_TYPE_SHIELD.getType();
                    selectCheckBox(shieldCheckBox);
                    shieldFriends = data.getParcelableExtra("friends");
                    break;
            }
        }
        else
        {
            // Fall back to "all" when the selection was cancelled and no friends are chosen
            if(selectedCheckBox == onlyCheckBox)
            {
                if(onlyFriends == null ||
                        onlyFriends.getFriends() == null || onlyFriends.getFriends().size() == 0)
                {
                    onClick(allLayout);
                }
            }
            else if(selectedCheckBox == shieldCheckBox)
            {
                if(shieldFriends == null ||
                        shieldFriends.getFriends() == null || shieldFriends.getFriends().size() == 0)
                {
                    onClick(allLayout);
                }
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.rl_parent_all:
                powerType = ViewPowerEnum.POWER_TYPE_ALL.getType();
                selectCheckBox(allCheckBox);
                break;
            case R.id.rl_parent_private:
                powerType = ViewPowerEnum.POWER_TYPE_PRIVATE.getType();
                selectCheckBox(privateCheckBox);
                break;
            case R.id.rl_parent_only:
                startSelectFriends(onlyRequestCode, onlyFriends);
                break;
            case R.id.rl_parent_shield:
                startSelectFriends(shieldRequestCode, shieldFriends);
                break;
        }
    }

    /**
     * Returns null for POWER_TYPE_ALL and POWER_TYPE_PRIVATE, so the result's "friends" extra is
     * null for those types.
     */
    private SelectFriendActivity.ParcelableMap getFriendsForType(int powerType)
    {
        if(powerType == ViewPowerEnum.POWER_TYPE_ONLY.getType())
        {
            return onlyFriends;
        }
        else if(powerType == ViewPowerEnum.POWER_TYPE_SHIELD.getType())
        {
            return shieldFriends;
        }
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.publish_sure, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == R.id.menu_sure)
        {
            Intent intent = new Intent();
            intent.putExtra("powerType", powerType);
            intent.putExtra("friends", getFriendsForType(powerType));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initToolbar()
    {
        setToolBar(R.id.toolbar, R.string.who_can_see, 0);
        toolbar = getToolBar();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setTitleTextColor(R.color.black_3);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
    }

    private void initViews()
    {
        allLayout = (RelativeLayout) findView(R.id.rl_parent_all);
        privateLayout = (RelativeLayout) findView(R.id.rl_parent_private);
        onlyLayout = (RelativeLayout) findView(R.id.rl_parent_only);
        shieldLayout = (RelativeLayout) findView(R.id.rl_parent_shield);

        allCheckBox = (CheckBox) findView(R.id.cb_select_all);
        privateCheckBox = (CheckBox) findView(R.id.cb_select_private);
        onlyCheckBox = (CheckBox) findView(R.id.cb_select_only);
        shieldCheckBox = (CheckBox) findView(R.id.cb_select_shield);
    }

    /**
     * Starts with the "all" box as the selection without ticking it. For POWER_TYPE_ALL no call
     * follows, so the all box keeps the checked state the layout gives it.
     */
    private void initCheckBoxes()
    {
        selectedCheckBox = allCheckBox;
        if(powerType == ViewPowerEnum.POWER_TYPE_PRIVATE.getType())
        {
            selectCheckBox(privateCheckBox);
        }
        else if(powerType == ViewPowerEnum.POWER_TYPE_ONLY.getType())
        {
            selectCheckBox(onlyCheckBox);
        }
        else if(powerType == ViewPowerEnum.POWER_TYPE_SHIELD.getType())
        {
            selectCheckBox(shieldCheckBox);
        }
    }

    /**
     * The checkboxes themselves do not take taps, so every change goes through the parent layouts'
     * onClick and selectCheckBox, which keeps a single box ticked.
     */
    private void initClickListeners()
    {
        allCheckBox.setClickable(false);
        shieldCheckBox.setClickable(false);
        privateCheckBox.setClickable(false);
        onlyCheckBox.setClickable(false);

        allLayout.setOnClickListener(this);
        onlyLayout.setOnClickListener(this);
        privateLayout.setOnClickListener(this);
        shieldLayout.setOnClickListener(this);
    }
}
