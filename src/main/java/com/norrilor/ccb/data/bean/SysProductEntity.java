/*
 * Holds one product offering: a price, title, an int target type, a description, a creation time,
 * an id, untyped user data and a count. Count and CreationDate do not appear in the sample above
 * the fields.
 */
package com.norrilor.ccb.data.bean;

public class SysProductEntity {
    /**
     * Price : 0
     * Title : string
     * TargetType : 0
     * Description : string
     * Id : 0
     * UserData : {}
     */

    private double Price;
    private String Title;
    private int TargetType;
    private String Description;
    private long CreationDate;
    private int Id;
    /**
     * UserData is Object to match the empty-object sample, so readers must cast it.
     */
    private Object UserData;
    private int Count;

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public int getTargetType() {
        return TargetType;
    }

    public void setTargetType(int TargetType) {
        this.TargetType = TargetType;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public long getCreationDate() {
        return CreationDate;
    }

    public void setCreationDate(long CreationDate) {
        this.CreationDate = CreationDate;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public Object getUserData() {
        return UserData;
    }

    public void setUserData(Object UserData) {
        this.UserData = UserData;
    }
}
