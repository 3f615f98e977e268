/*
 * Pairs a donation record with the donating member and builds a display place for that member.
 * getLocal maps the member's province, city and county codes to short names through CityManager
 * and joins them, falling back to the member's area text when nothing resolves. Both held objects
 * go through serialization with this one.
 */
package com.norrilor.ccb.data.bean;

import android.text.TextUtils;

import com.norrilor.ccb.util.CityManager;
import com.norrilor.ccb.ui.im.ImHelper;

import java.io.Serializable;

// 捐款记录列表
public class ContributionRecordListEntity implements Serializable {
    private ContributionRecordEntity ContributionRecord;
    private MemberEntity Member;

    public ContributionRecordEntity getContributionRecord() {
        return ContributionRecord;
    }

    //获取本地地址
    public String getLocal(){
        String local = "";
        // All three codes 0 means no coded region, so the member's area text is returned directly.
        // Member must be set before calling.
        if(getMember().getProvince() == 0 && getMember().getCity() == 0 && getMember().getCounty() == 0){
            local = getMember().getArea();
        }else{
            CityManager manager = CityManager.getInstance(ImHelper.getContext());
            MemberEntity memberEntity = getMember();
            String displayPlace = "";

                String province = "";
                CityManager.Region region = manager.getProvinceById(memberEntity.getProvince());
                if (region == null) {
                    province = "";
                }else {
                    province = region.getShortName();
                }
                if (!TextUtils.isEmpty(province)) {
                    // The middle dot is appended right after the province, before the city is
                    // known. Example: province 'P' and city 'C' give 'P·C'; province 'P' with no
                    // city name gives 'P·'.
                    displayPlace += province + "\u00b7";
                }

                String city = "";
                // The city is looked up even when no province name was found, so a known city
                // alone gives just 'C'.
                region = manager.getCity(memberEntity.getProvince(), memberEntity.getCity());
                if (region == null) {
                    city = "";
                } else {
                    city = region.getShortName();
                }
                if (!TextUtils.isEmpty(city)) {
                    displayPlace += city;
                }

                // The county is tried only when neither province nor city gave a name, and it
                // replaces the empty result rather than being joined to it.
                if (TextUtils.isEmpty(displayPlace)) {
                    String country = "";
                    // Keyed by city code and county code.
                    region = manager.getCounty(memberEntity.getCity(), memberEntity.getCounty());
                    if (region == null) {
                        country = "";
                    } else {
                        country = region.getShortName();
                    }
                    if (!TextUtils.isEmpty(country)) {
                         displayPlace = country;
                    }
                    // If the county lookup also gives nothing, the member's area text is used even
                    // though some codes were non-zero.
                    if (TextUtils.isEmpty(displayPlace)) {
                         displayPlace = getMember().getArea();
                    }
                }

            local = displayPlace;
        }
        return local;
    }

    public MemberEntity getMember() {
        return Member;
    }

    public void setContributionRecord(ContributionRecordEntity ContributionRecord) {
        this.ContributionRecord = ContributionRecord;
    }

    public void setMember(MemberEntity Member) {
        this.Member = Member;
    }
}
