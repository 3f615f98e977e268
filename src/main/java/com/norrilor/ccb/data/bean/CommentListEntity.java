/*
 * Wraps a CommentEntity with its author, the member being replied to, like state and counts, and a
 * nested list of the same type for replies, so a comment tree is built by recursion through
 * subComments. getLocal turns the author's numeric region codes into one display place name
 * through CityManager, falling back to the member's free-text area when all three codes are 0.
 * getParentNickName gives null when no Parent member is set.
 */
package com.norrilor.ccb.data.bean;

import android.text.TextUtils;

import com.norrilor.ccb.util.CityManager;
import com.norrilor.ccb.ui.im.ImHelper;

import java.io.Serializable;
import java.util.List;

// 评论列表
public class CommentListEntity implements Serializable {
    /**
     * Stored as given and not computed from subComments, so it can differ from subComments.size().
     */
    private int ChildCount;                     // 评论的评论数
    private CommentEntity comment;              // 评论
    private boolean IsFabulous;                 // 点赞
    private int FabulousCount;                  // 点赞数
    private MemberEntity Member;                // 会员
    /**
     * Read by getParentNickName; may stay null.
     */
    private MemberEntity Parent;
    /**
     * Each entry is another CommentListEntity, so replies nest to any depth; null until set.
     */
    private List<CommentListEntity> subComments;// 子评论

    public int getChildCount() {
        return ChildCount;
    }

    public CommentEntity getComment() {
        return comment;
    }

    public int getFabulousCount() {
        return FabulousCount;
    }

    // 会员所在地区
    public String getLocal(){
        // The result starts as '' and ends as the most specific name found: county over city over
        // province. Member must be set before calling. Example: province resolves to 'P', city to
        // 'C', county lookup returns null, giving 'C'; if the city lookup also fails, the result
        // is 'P'.
        String local = "";
        // All three codes 0 means no coded region, so the member's area text is returned as is,
        // possibly null or empty.
        if(getMember().getProvince() == 0 && getMember().getCity() == 0 && getMember().getCounty() == 0){
            local = getMember().getArea();
        }else{
            // Each CityManager lookup below may return null for an unknown code, and that case is
            // turned into an empty name.
            CityManager manager = CityManager.getInstance(ImHelper.getContext());
            MemberEntity memberEntity = getMember();

            String province = "";
                CityManager.Region region = manager.getProvinceById(memberEntity.getProvince());
                if (region == null) {
                    province = "";
                }else {
                    province = region.getShortName();
                }
                // When a province is found, its short name is the result unless a more specific
                // city or county name is found below.
                local = province;

                // The city is looked up only when a province name was found. The lookup uses the
                // province code together with the city code.
                if (!TextUtils.isEmpty(province)) {
                    String city = "";
                       region = manager.getCity(memberEntity.getProvince(), memberEntity.getCity());
                       if (region == null) {
                            city = "";
                       } else {
                            city = region.getShortName();
                       }
                       // The county is looked up only after a city name was found, so a known
                       // county under an unknown city is never shown.
                       if (!TextUtils.isEmpty(city)) {
                            local = city;
                            String country = "";
                               // Keyed by city code and county code, not by province code.
                               region = manager.getCounty(memberEntity.getCity(), memberEntity.getCounty());
                               if (region == null) {
                                    country = "";
                               } else {
                                    country = region.getShortName();
                               }
                            if (!TextUtils.isEmpty(country)) {
                                   local = country;
                            }
                       }
                }
        }
        return local;
    }

    public MemberEntity getMember() {
        return Member;
    }

    public MemberEntity getParent() {
        return Parent;
    }

    /**
     * Returns null instead of throwing when no Parent member is set.
     */
    public String getParentNickName() {
        if (getParent() == null) {
            return null;
        }
        return getParent().getNickName();
    }

    public List<CommentListEntity> getSubComments() {
        return subComments;
    }

    public boolean isFabulous() {
        return IsFabulous;
    }

    public void setChildCount(int ChildCount) {
        this.ChildCount = ChildCount;
    }

    public void setComment(CommentEntity comment) {
        this.comment = comment;
    }

    public void setFabulous(boolean Fabulous) {
        IsFabulous = Fabulous;
    }

    public void setFabulousCount(int FabulousCount) {
        this.FabulousCount = FabulousCount;
    }

    public void setMember(MemberEntity Member) {
        this.Member = Member;
    }

    public void setParent(MemberEntity Parent) {
        this.Parent = Parent;
    }

    public void setSubComments(List<CommentListEntity> subComments) {
        this.subComments = subComments;
    }
}
