/*
 * Holds one after-sale reason with a title, details and a deletion flag, as plain getters and
 * setters.
 */
package com.norrilor.ccb.data.bean;

public class AfterSalesReasonsEntity {

    private String Details;

    private int Id;

    private boolean isDelete;// 是否删除

    private String Title;

    public String getDetails() {
        return Details;
    }

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean isDelete) {
        // The parameter shares the field's name, so this is needed; without it the assignment
        // would only change the parameter.
        this.isDelete = isDelete;
    }

    public void setDetails(String value) {
        this.Details = value;
    }

    public void setId(int value) {
        this.Id = value;
    }

    public void setTitle(String value) {
        this.Title = value;
    }
}
