/*
 * Pairs a list of specifications with a list of mapping entries; the two lists are stored side by
 * side, and nothing in this class links them or checks one against the other.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;
import java.util.List;

public class ProductSpecMappingEntity implements Serializable {
    private List<ProductMappingEntity> Mapping;

    private List<ProductSpecEntity> Spec;

    public List<ProductMappingEntity> getMapping() {
        return this.Mapping;
    }

    public List<ProductSpecEntity> getSpec() {
        return this.Spec;
    }

    public void setMapping(List<ProductMappingEntity> Mapping) {
        this.Mapping = Mapping;
    }

    public void setSpec(List<ProductSpecEntity> Spec) {
        this.Spec = Spec;
    }
}
