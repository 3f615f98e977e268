/*
 * Holds one specification value string with its own id, the ids of its product and its
 * specification, and a deletion flag.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;

public class ProductSpecValuesEntity implements Serializable{
    private long Id;

    /**
     * The boolean getter is named isIsDelete because the JavaBeans "is" prefix goes in front of
     * the field name IsDelete; renaming it changes the property name that bean-based tools see.
     */
    private boolean IsDelete;

    private long ProductId;

    private long SpecId;

    private String Value;

    public long getId() {
        return this.Id;
    }

    public long getProductId() {
        return this.ProductId;
    }

    public long getSpecId() {
        return this.SpecId;
    }

    public String getValue() {
        return this.Value;
    }

    public boolean isIsDelete() {
        return this.IsDelete;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public void setIsDelete(boolean IsDelete) {
        this.IsDelete = IsDelete;
    }

    public void setProductId(long ProductId) {
        this.ProductId = ProductId;
    }

    public void setSpecId(long SpecId) {
        this.SpecId = SpecId;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }
}
