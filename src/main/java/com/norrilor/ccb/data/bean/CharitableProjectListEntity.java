/*
 * Wraps a CharitableProjectEntity as a list item, plus a second one for the current user's own
 * relay, and turns raw fields into display values. The address helper reads region codes from the
 * inherited member and resolves their names through CityManager. The status helpers map the
 * project's Statue code to a colour resource, a drawable and a Chinese label, and a parallel set
 * does the same for MyJoinCharitableProjectInfo. Every instance reports the same adapter item
 * type, and getCanShare allows sharing only for statuses 2 and 3.
 */
package com.norrilor.ccb.data.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.R;
import com.norrilor.ccb.util.CityManager;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.ui.im.ImHelper;

import java.io.Serializable;

public class CharitableProjectListEntity extends BaseListEntity implements MultiItemEntity,Serializable {

    /**
     * Either project field may be null, and the status helpers treat null as a fallback case
     * instead of throwing.
     */
    private CharitableProjectEntity CharitableProjectInfo;
    private CharitableProjectEntity MyJoinCharitableProjectInfo;//我的爱心接力数据

    public String getCharitableAddress(){
        // When both the city and county codes are 0, the stored Area string is returned at once
        // and no CityManager lookup happens.
        if(getMember().getCity() == 0 && getMember().getCounty() == 0){
            return getMember().getArea();
        }
        CityManager cm = CityManager.getInstance(ImHelper.getContext());
        MemberEntity mem = getMember();
        // The county is looked up under the city code, so a county code paired with a non-matching
        // city finds no region and yields an empty name.
        CityManager.Region city = cm.getCity(mem.getProvince(), mem.getCity());
        CityManager.Region area = cm.getCounty(mem.getCity(), mem.getCounty());
        // A missing region and a region with a null short name both reduce to "", so the branches
        // below only need to tell empty from non-empty.
        String cityName = city == null ? "" : city.getShortName();
        cityName = cityName == null ? "" : cityName;
        String areaName = area == null ? "" : area.getShortName();
        areaName = areaName == null ? "" : areaName;
        String address;
        // If both names are empty, the address falls back to Area; a single non-empty name is used
        // alone; two names join with a middle dot, so city short name A and county B give "A·B".
        if(TextUtils.isEmpty(cityName) && TextUtils.isEmpty(areaName)){
            address = getMember().getArea();
        }else {
            if (TextUtils.isEmpty(cityName)) {
                address = areaName;
            } else if (TextUtils.isEmpty(areaName)) {
                address = cityName;
            } else {
                address = cityName + "·" + areaName;
            }
        }
        return address;
    }

    public CharitableProjectEntity getCharitableProjectInfo() {
        return CharitableProjectInfo;
    }

    public void setCharitableProjectInfo(CharitableProjectEntity CharitableProjectInfo) {
        this.CharitableProjectInfo = CharitableProjectInfo;
    }

    public CharitableProjectEntity getMyJoinCharitableProjectInfo() {
        return MyJoinCharitableProjectInfo;
    }

    public void setMyJoinCharitableProjectInfo(CharitableProjectEntity MyJoinCharitableProjectInfo) {
        this.MyJoinCharitableProjectInfo = MyJoinCharitableProjectInfo;
    }

    @Override
    public int getItemType() {
        // Returns the COMMONWEAL column type for every instance regardless of status, so a
        // multi-type adapter renders all charitable items with the same layout.
        return ColumnTypeEnum.COMMONWEAL.getColumnType();
    }

    /**
     * Maps codes to colours, for example Statue 4 gives yellow_fc8902; a null project or any code
     * other than 1 to 5 or -1 falls back to the same orange used for status 3.
     */
    public int getCharitableStatueColor(){
        if (getCharitableProjectInfo() == null) {
            return ImHelper.getContext().getResources().getColor(R.color.orange_ff5200);
        } else if (getCharitableProjectInfo().getStatue() == 1) {
            return ImHelper.getContext().getResources().getColor(R.color.blue_0071ff);
        } else if (getCharitableProjectInfo().getStatue() == 2) {
            return ImHelper.getContext().getResources().getColor(R.color.red_ff395c);
        } else if (getCharitableProjectInfo().getStatue() == 3) {
            return ImHelper.getContext().getResources().getColor(R.color.orange_ff5200);
        } else if (getCharitableProjectInfo().getStatue() == 4) {
            return ImHelper.getContext().getResources().getColor(R.color.yellow_fc8902);
        } else if (getCharitableProjectInfo().getStatue() == 5) {
            return ImHelper.getContext().getResources().getColor(R.color.green_01ac0d);
        } else if (getCharitableProjectInfo().getStatue() == -1) {
            return ImHelper.getContext().getResources().getColor(R.color.red_ff0000);
        }
        return ImHelper.getContext().getResources().getColor(R.color.orange_ff5200);
    }

    public int getCharitableStatueIcon(){
        // Starts from the underway drawable, which is also what status 3 sets, so null info or an
        // unknown code shows the underway icon.
        int resIcon = R.drawable.commonweal_underway;
        if(getCharitableProjectInfo() != null){
            if (getCharitableProjectInfo().getStatue() == 1) {
                resIcon = R.drawable.commonweal_applying;
            } else if (getCharitableProjectInfo().getStatue() == 2) {
                resIcon = R.drawable.commonweal_about_start;
            } else if (getCharitableProjectInfo().getStatue() == 3) {
                resIcon = R.drawable.commonweal_underway;
            } else if (getCharitableProjectInfo().getStatue() == 4) {
                resIcon = R.drawable.commonweal_waiting;
            } else if (getCharitableProjectInfo().getStatue() == 5) {
                resIcon = R.drawable.commonweal_suc;
            } else if (getCharitableProjectInfo().getStatue() == -1) {
                resIcon = R.drawable.commonweal_apply_fail;
            }
        }
        return resIcon;
    }

    /**
     * Labels follow the code list on CharitableProjectEntity.Statue; null info or an unknown code
     * yields an empty string, never null.
     */
    public String getCharitableStatueStr(){
        if (getCharitableProjectInfo() == null) {
            return "";
        } else if (getCharitableProjectInfo().getStatue() == 1) {
            return "待审核";
        } else if (getCharitableProjectInfo().getStatue() == 2) {
            return "即将开始";
        } else if (getCharitableProjectInfo().getStatue() == 3) {
            return "爱心接力中";
        } else if (getCharitableProjectInfo().getStatue() == 4) {
            return "等待发放";
        } else if (getCharitableProjectInfo().getStatue() == 5) {
            return "帮助成功";
        } else if (getCharitableProjectInfo().getStatue() == -1) {
            return "审核失败";
        }
        return "";
    }

    /**
     * Same colour mapping as getCharitableStatueColor but reads MyJoinCharitableProjectInfo, so a
     * new status code needs adding to both tables.
     */
    public int getMyJoinCharitableStatueColor(){
        if (getMyJoinCharitableProjectInfo() == null) {
            return ImHelper.getContext().getResources().getColor(R.color.orange_ff5200);
        } else if (getMyJoinCharitableProjectInfo().getStatue() == 1) {
            return ImHelper.getContext().getResources().getColor(R.color.blue_0071ff);
        } else if (getMyJoinCharitableProjectInfo().getStatue() == 2) {
            return ImHelper.getContext().getResources().getColor(R.color.red_ff395c);
        } else if (getMyJoinCharitableProjectInfo().getStatue() == 3) {
            return ImHelper.getContext().getResources().getColor(R.color.orange_ff5200);
        } else if (getMyJoinCharitableProjectInfo().getStatue() == 4) {
            return ImHelper.getContext().getResources().getColor(R.color.yellow_fc8902);
        } else if (getMyJoinCharitableProjectInfo().getStatue() == 5) {
            return ImHelper.getContext().getResources().getColor(R.color.green_01ac0d);
        } else if (getMyJoinCharitableProjectInfo().getStatue() == -1) {
            return ImHelper.getContext().getResources().getColor(R.color.red_ff0000);
        }
        return ImHelper.getContext().getResources().getColor(R.color.orange_ff5200);
    }

    /**
     * Mirrors getCharitableStatueIcon for MyJoinCharitableProjectInfo, with the same underway
     * default.
     */
    public int getMyJoinCharitableStatueIcon(){
        int resIcon = R.drawable.commonweal_underway;
        if(getMyJoinCharitableProjectInfo() != null){
            if (getMyJoinCharitableProjectInfo().getStatue() == 1) {
                resIcon = R.drawable.commonweal_applying;
            } else if (getMyJoinCharitableProjectInfo().getStatue() == 2) {
                resIcon = R.drawable.commonweal_about_start;
            } else if (getMyJoinCharitableProjectInfo().getStatue() == 3) {
                resIcon = R.drawable.commonweal_underway;
            } else if (getMyJoinCharitableProjectInfo().getStatue() == 4) {
                resIcon = R.drawable.commonweal_waiting;
            } else if (getMyJoinCharitableProjectInfo().getStatue() == 5) {
                resIcon = R.drawable.commonweal_suc;
            } else if (getMyJoinCharitableProjectInfo().getStatue() == -1) {
                resIcon = R.drawable.commonweal_apply_fail;
            }
        }
        return resIcon;
    }

    /**
     * Mirrors getCharitableStatueStr for MyJoinCharitableProjectInfo, returning an empty string
     * for null info or unknown codes.
     */
    public String getMyJoinCharitableStatueStr(){
        if (getMyJoinCharitableProjectInfo() == null) {
            return "";
        } else if (getMyJoinCharitableProjectInfo().getStatue() == 1) {
            return "待审核";
        } else if (getMyJoinCharitableProjectInfo().getStatue() == 2) {
            return "即将开始";
        } else if (getMyJoinCharitableProjectInfo().getStatue() == 3) {
            return "爱心接力中";
        } else if (getMyJoinCharitableProjectInfo().getStatue() == 4) {
            return "等待发放";
        } else if (getMyJoinCharitableProjectInfo().getStatue() == 5) {
            return "帮助成功";
        } else if (getMyJoinCharitableProjectInfo().getStatue() == -1) {
            return "审核失败";
        }
        return "";
    }

    /**
     * True only for Statue 2 or 3: a code of 1 fails the > 1 test, 4 fails the < 4 test, and null
     * info short-circuits to false before getStatue is reached.
     */
    public boolean getCanShare() {
        return getCharitableProjectInfo() != null && getCharitableProjectInfo().getStatue() > 1 && getCharitableProjectInfo().getStatue() < 4;
    }


}
