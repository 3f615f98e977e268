/*
 * Holds one product spec whose values exist in two forms: the comma-separated AttributorValues
 * string and a list of separate values, plus a list of chosen values. getValuesList splits the
 * string into the list, and getAttributorValuesFromValuesList joins the list back into a string,
 * both handling the add marker from GoodsSpecificationsFragment. The values list is shared state
 * that getValuesList refills in place.
 */
package com.norrilor.ccb.data.bean;

import android.text.TextUtils;

import com.norrilor.ccb.ui.personal.shop.goods.specifications.GoodsSpecificationsFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsSpecsEntity implements Serializable {
    private int Id;
    //规格名称
    private String SpecName;
    //规格属性值，各个值之间用逗号隔开
    private String AttributorValues;
    /**
     * getValuesList clears and refills this same instance, so a list passed to setValuesList is
     * overwritten once AttributorValues is not empty.
     */
    private List<String> valuesList;
    private List<String> seletedValuesList;
    private int MemberId;
    
    private boolean IsManageSpec;//是否为管理规格

    public GoodsSpecsEntity() {
    }

    public GoodsSpecsEntity(String specName,String attributorValues) {
        SpecName = specName;
        AttributorValues = attributorValues;
    }
    public GoodsSpecsEntity(String specName,String attributorValues,boolean isManageSpec) {
        SpecName = specName;
        AttributorValues = attributorValues;
        IsManageSpec=isManageSpec;
    }
    public boolean isManageSpec() {
        return IsManageSpec;
    }

    public String getAttributorValues() {
        return AttributorValues;
    }

    /**
     * Joins with commas, then drops the trailing one: [S, M] gives "S,M," and then "S,M". A null
     * or empty list gives an empty string. If the joined text ends with the add marker, its last
     * character is cut.
     */
    public String getAttributorValuesFromValuesList(){
        if (valuesList==null){
            return "";
        }else {
            StringBuilder builder=new StringBuilder();
            for (String str:valuesList){
                builder.append(str).append(",");
            }
            String result=builder.toString();
            if (result.endsWith(",")){
                result=result.substring(0,result.length()-1);
            }
            if (result.endsWith(GoodsSpecificationsFragment.addMarker)){
                result=result.substring(0,result.length()-1);
            }
            return result;
        }
    }
    public int getId() {
        return Id;
    }

    public int getMemberId() {
        return MemberId;
    }

    public List<String> getSelectedValuesList() {
        // A null selection yields a fresh empty list that is not stored, so adding to it is lost;
        // keep a selection with setSelectedValuesList.
        return seletedValuesList==null?new ArrayList<>():seletedValuesList;
    }

    public String getSpecName() {
        return SpecName;
    }

    public List<String> getValuesList() {
        // Null or empty text returns a new empty list and leaves the cached list as it was.
        // Otherwise "S,M,L" gives [S, M, L], and since String.split drops trailing empty parts,
        // "S,M," gives [S, M].
        if (TextUtils.isEmpty(AttributorValues)){
            return new ArrayList<>();
        }
        if (valuesList==null){
            valuesList=new ArrayList<>();
        }
        valuesList.clear();
        String[] strs=AttributorValues.split(",");
        for (int i = 0; i < strs.length; i++) {
            valuesList.add(strs[i]);
        }
        // List.remove(Object) removes only the first occurrence of the marker.
        if (valuesList.contains(GoodsSpecificationsFragment.addMarker)){
            valuesList.remove(GoodsSpecificationsFragment.addMarker);
        }
        return valuesList;
    }

    public void setAttributorValues(String attributorValues) {
        AttributorValues = attributorValues;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setManageSpec(boolean manageSpec) {
        IsManageSpec = manageSpec;
    }

    public void setMemberId(int memberId) {
        MemberId = memberId;
    }

    public void setSelectedValuesList(List<String> selectedValuesList) {
        this.seletedValuesList = selectedValuesList;
    }

    public void setSpecName(String specName) {
        SpecName = specName;
    }

    public void setValuesList(List<String> valuesList) {
        this.valuesList = valuesList;
    }
}
