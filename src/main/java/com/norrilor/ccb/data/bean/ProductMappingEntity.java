/*
 * Holds one priced stock entry with its own image, price, discount price, stock count and a list
 * of long values, all set and read through plain accessors.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;
import java.util.List;

public class ProductMappingEntity implements Serializable {
    /**
     * DiscountPrice and Price are independent doubles; nothing here chooses between them or checks
     * that the discount is lower.
     */
    private double DiscountPrice;

    private long Id;

    private String Image;

    private double Price;

    private int Stock;

    /**
     * getValues returns the stored list itself, so changes a caller makes to it show up in this
     * object; it is null until set.
     */
    private List<Long> Values;

    public double getDiscountPrice() {
        return this.DiscountPrice;
    }

    public long getId() {
        return this.Id;
    }

    public String getImage() {
        return this.Image;
    }

    public double getPrice() {
        return this.Price;
    }

    public int getStock() {
        return this.Stock;
    }

    public List<Long> getValues() {
        return this.Values;
    }

    public void setDiscountPrice(double DiscountPrice) {
        this.DiscountPrice = DiscountPrice;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public void setStock(int Stock) {
        this.Stock = Stock;
    }

    public void setValues(List<Long> Values) {
        this.Values = Values;
    }
}
