/*
 * Plain holder for one spec definition: an id, the spec name and its attribute values kept
 * together as a single string.
 */
package com.norrilor.ccb.data.bean;

public class GoodsSpecsBean {
    private int Id;
    //规格名称
    private String SpecName;
    //规格属性值
    private String AttributorValues;

    public GoodsSpecsBean() {
    }

    /**
     * Sets all three fields at once; the no-argument constructor instead leaves Id at 0 and both
     * strings null.
     */
    public GoodsSpecsBean(int id, String specName, String attributorValues) {
        Id = id;
        SpecName = specName;
        AttributorValues = attributorValues;
    }

    public String getAttributorValues() {
        return AttributorValues;
    }

    public int getId() {
        return Id;
    }

    public String getSpecName() {
        return SpecName;
    }

    public void setAttributorValues(String attributorValues) {
        AttributorValues = attributorValues;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setSpecName(String specName) {
        SpecName = specName;
    }
}
