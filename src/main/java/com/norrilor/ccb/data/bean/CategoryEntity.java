/*
 * Describes one category node, either for the product mall or for article columns. Child
 * categories are nested as a list of the same type, which forms a tree. Besides the data fields,
 * it carries two UI flags: isSelected, which is transient and so dropped by Java serialization,
 * and checked, which is kept. Equality compares Id only. The three constructors build an empty
 * bean, a name-and-id entry, and an entry that sets the id and the three type codes.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;
import java.util.List;

public class CategoryEntity implements Serializable {
    /**
     * 子栏目
     */
    private List<CategoryEntity> childCategories;

    private transient boolean isSelected;
    private boolean checked;
    /**
     * Id
     */
    private int Id;

    /**
     * 上级Id
     */
    private int ParentId;

    /**
     * 名称
     */
    private String Name;

    /**
     * 描述
     */
    private String Describe;

    /**
     * Logo图片
     */
    private String Logo;

    /**
     * 首页是否Logo显示
     */
    private boolean ShowLogo;

    /**
     * 大图片
     */
    private String BigImage;

    /**
     * 小图片
     */
    private String SmallImage;

    /**
     * 类型
     */
    private int ProductCategoryType;

    /**
     * 显示类型:0,广告列表,1商品列表
     */
    private int ProductShowType;

    /**
     * 分类(1:商品商城,2:文章栏目)
     */
    private int Type;

    /**
     * 会员Id
     */
    private long MemberId;

    /**
     * 排序号
     */
    private int SortNum;
    /**
     * 状态(不用)
     */
    private int Statue;
    /**
     * 是否删除
     */
    private boolean IsDelete;


    public CategoryEntity(){}

    /**
     * Goes through the setters and leaves every type code at 0.
     */
    public CategoryEntity(String name, int id) {
        setName(name);
        setId(id);
    }

    /**
     * Sets the fields directly, so Name stays null.
     */
    public CategoryEntity(int id, int productCategoryType, int productShowType, int type) {
        Id = id;
        ProductCategoryType = productCategoryType;
        ProductShowType = productShowType;
        Type = type;
    }

    @Override
    public boolean equals(Object obj) {
        // Two categories are equal when their Id values match, whatever their names or children,
        // so List.contains and indexOf find a category by Id alone.
        CategoryEntity category = (CategoryEntity) obj;
        return this.getId() == category.getId();
    }


    public String getBigImage() {
        return BigImage;
    }

    /**
     * Null until set; each child can hold its own children to any depth.
     */
    public List<CategoryEntity> getChildCategories() {
        return childCategories;
    }

    public String getDescribe() {
        return Describe;
    }

    public int getId() {
        return Id;
    }

    public String getLogo() {
        return Logo;
    }

    public long getMemberId() {
        return MemberId;
    }

    public  String getName() {
        return Name;
    }

    public int getParentId() {
        return ParentId;
    }

    public int getProductCategoryType() {
        return ProductCategoryType;
    }

    public int getProductShowType() {
        return ProductShowType;
    }

    public String getSmallImage() {
        return SmallImage;
    }

    public int getSortNum() {
        return SortNum;
    }

    public int getStatue() {
        return Statue;
    }

    public int getType() {
        return Type;
    }

    /**
     * Survives Java serialization, unlike isSelected.
     */
    public boolean isChecked() {
        return checked;
    }

    public boolean isIsDelete() {
        return IsDelete;
    }

    /**
     * Because the field is transient, it reads false after Java deserialization.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public boolean isShowLogo() {
        return ShowLogo;
    }

    public void setBigImage(String bigImage) {
        BigImage = bigImage;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setChildCategories(List<CategoryEntity> childCategories) {
        this.childCategories = childCategories;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setIsDelete(boolean isDelete) {
        IsDelete = isDelete;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public void setMemberId(long memberId) {
        MemberId = memberId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    public void setProductCategoryType(int productCategoryType) {
        ProductCategoryType = productCategoryType;
    }

    public void setProductShowType(int productShowType) {
        ProductShowType = productShowType;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShowLogo(boolean showLogo) {
        ShowLogo = showLogo;
    }

    public void setSmallImage(String smallImage) {
        SmallImage = smallImage;
    }

    public void setSortNum(int sortNum) {
        SortNum = sortNum;
    }

    public void setStatue(int statue) {
        Statue = statue;
    }

    public void setType(int type) {
        Type = type;
    }
}
