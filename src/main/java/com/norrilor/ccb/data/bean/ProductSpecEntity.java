/*
 * Holds one named specification with its id and a list of ProductSpecValuesEntity values.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;
import java.util.List;

public class ProductSpecEntity implements Serializable {
    private long Id;

    private String Name;

    /**
     * The list is returned as stored and is null until set; serializing it needs every element to
     * be Serializable, which ProductSpecValuesEntity is.
     */
    private List<ProductSpecValuesEntity> Values;

    public long getId() {
        return this.Id;
    }

    public String getName() {
        return this.Name;
    }

    public List<ProductSpecValuesEntity> getValues() {
        return this.Values;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setValues(List<ProductSpecValuesEntity> Values) {
        this.Values = Values;
    }
}
