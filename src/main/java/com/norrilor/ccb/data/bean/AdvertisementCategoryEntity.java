/*
 * Describes one ad slot (its size, type code, placement limit and two flags) as plain getters and
 * setters with no checks; unlike several neighbouring entities it is not Serializable.
 */
package com.norrilor.ccb.data.bean;

public class AdvertisementCategoryEntity {
    /**
     * setType accepts any int, so Type may hold values other than these three constants, and
     * nothing in this class compares it with them.
     */
    public final static int BANNER = 1;
    public final static int LIST = 2;
    public final static int ARTICLE = 3;

    private int Height;

    private int Id; // 广告位id

    private boolean IsEnable;

    private boolean IsSystem;

    /**
     * MaxSum is only stored; no method here counts placements against it.
     */
    private int MaxSum;// 最大投放量

    private String Name;

    private int Type;// 广告位置类型

    private int Width;

    public int getHeight() {
        return Height;
    }

    public int getId() {
        return Id;
    }

    public int getMaxSum() {
        return MaxSum;
    }

    public String getName() {
        return Name;
    }

    public int getType() {
        return Type;
    }

    public int getWidth() {
        return Width;
    }

    public boolean isIsEnable() {
        return IsEnable;
    }

    public boolean isIsSystem() {
        return IsSystem;
    }

    public void setHeight(int value) {
        this.Height = value;
    }

    public void setId(int value) {
        this.Id = value;
    }

    public void setIsEnable(boolean value) {
        this.IsEnable = value;
    }

    public void setIsSystem(boolean value) {
        this.IsSystem = value;
    }

    public void setMaxSum(int value) {
        this.MaxSum = value;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public void setType(int value) {
        this.Type = value;
    }

    public void setWidth(int value) {
        this.Width = value;
    }

}
