/*
 * Describes one product for list and detail screens, with plain fields and accessors. A few
 * methods derive values: they split pipe-separated image strings, turn a missing unit into an
 * empty string and turn DiscountState into a boolean. The class acts as a MultiItemEntity with a
 * fixed item type and is Serializable, so it can be passed around as a whole object, carrying the
 * checked flag and the attached categoryEntity with the product fields.
 */
package com.norrilor.ccb.data.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.util.TextFormatUtils;

import java.io.Serializable;

/**
 * 功能描述：商品列表项
 */
public class ProductEntity implements MultiItemEntity, Serializable {
    /**
     * The class is Serializable with no serialVersionUID declared, so the default one is computed
     * from the class shape; adding, removing or renaming fields here makes previously serialized
     * instances fail to deserialize.
     */
    private int CategoryId;

    private long CreationDate;

    private long DiscountBeginTime;

    private long DiscountEndTime;

    private double DiscountPrice;

    /**
     * Only the value 2 counts as a discount in isDiscount; 1, the default 0 and any other value
     * all read as not discounted.
     */
    private int DiscountState; //  1 不是限时; 2 是
    private int SortNum;
    private String GoodsDecs;

    private long GoodsId;

    private String GoodsName;

    /**
     * GoodsPic and Images both hold pipe-separated image lists; getDetailLoopUrls prefers Images,
     * while getFirstPic reads GoodsPic only.
     */
    private String GoodsPic; //商品图片  多张图片中间用|间隔

    private String GoodsSize;

    private long SellerId;

    private long ProductionDate;

    private String ProductionPlace;

    private double GoodsPrice;

    private int GoodsStock;

    private String GoodsUnit;

    private String GoodsVideo;  //商品视频

    private long SalesVolume;

    private long Id;

    private String Images; //商品图片  多张图片中间用|间隔

    private String ShelfLife;

    private int Statue;

    private long UpdateDate;

    private int ProductCategoryId;
    /**
     * Selection flag changed only through setChecked; it starts false.
     */
    private boolean checked;

    /**
     * Serializing a product whose categoryEntity is non-null needs CategoryEntity to be
     * Serializable as well, or writing the object throws NotSerializableException.
     */
    private CategoryEntity categoryEntity;

    public CategoryEntity getCategoryEntity() {
        return categoryEntity;
    }

    public void setCategoryEntity(CategoryEntity categoryEntity) {
        this.categoryEntity = categoryEntity;
    }

    public int getCategoryId() {
        return this.CategoryId;
    }

    public long getCreationDate() {
        return this.CreationDate;
    }

    /**
     * Splits Images on the pipe, or GoodsPic when Images is null or empty. The pipe is escaped
     * because split takes a regex, and a bare | would split the text into single characters. For
     * example Images "a.jpg|b.jpg" gives ["a.jpg", "b.jpg"], and "a.jpg||" gives just ["a.jpg"]
     * because split drops trailing empty items. When it falls back, GoodsPic must be non-null for
     * the split to run.
     */
    public String[] getDetailLoopUrls() {
        if (TextUtils.isEmpty(getImages())) {
            return getGoodsPic().split("\\|");
        } else {
            return getImages().split("\\|");
        }
    }

    public long getDiscountBeginTime() {
        return this.DiscountBeginTime;
    }

    public long getDiscountEndTime() {
        return this.DiscountEndTime;
    }

    public double getDiscountPrice() {
        return this.DiscountPrice;
    }

    public int getDiscountState() {
        return this.DiscountState;
    }

    /**
     * Delegates to TextFormatUtils.firstPipeItem with GoodsPic, so a product that has only Images
     * set gets whatever that helper returns for a null or empty GoodsPic.
     */
    public String getFirstPic() {
        return TextFormatUtils.firstPipeItem(GoodsPic);
    }

    public String getGoodsDecs() {
        return this.GoodsDecs;
    }

    public long getGoodsId() {
        return this.GoodsId;
    }

    public String getGoodsName() {
        return this.GoodsName;
    }

    public String getGoodsPic() {
        return this.GoodsPic;
    }

    public double getGoodsPrice() {
        return this.GoodsPrice;
    }

    public String getGoodsSize() {
        return this.GoodsSize;
    }

    public int getGoodsStock() {
        return this.GoodsStock;
    }

    public String getGoodsUnit() {
        // Null becomes an empty string, so string concatenation with the result never prints
        // "null"; any stored value, empty included, is returned unchanged.
        if (GoodsUnit == null) {
            return "";
        } else {
            return this.GoodsUnit;
        }
    }

    public String getGoodsVideo() {
        return this.GoodsVideo;
    }

    public long getId() {
        return this.Id;
    }

    public String getImages() {
        return this.Images;
    }

    @Override
    public int getItemType() {
        // Every product reports the constant 1, so a multi-type adapter maps all products to the
        // same view type regardless of their fields.
        return 1;
    }

    public int getProductCategoryId() {
        return this.ProductCategoryId;
    }

    public long getProductionDate() {
        return this.ProductionDate;
    }

    public String getProductionPlace() {
        return this.ProductionPlace;
    }

    public long getSalesVolume() {
        return this.SalesVolume;
    }

    public long getSellerId() {
        return this.SellerId;
    }

    public String getShelfLife() {
        return this.ShelfLife;
    }

    public int getSortNum() {
        return SortNum;
    }

    public int getStatue() {
        return this.Statue;
    }

    public long getUpdateDate() {
        return this.UpdateDate;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isDiscount() {
        // True only for DiscountState 2. DiscountBeginTime and DiscountEndTime are not consulted,
        // so a product stays discounted outside that window until the state changes.
        return getDiscountState() == 2;
    }

    public void setCategoryId(int CategoryId) {
        this.CategoryId = CategoryId;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCreationDate(long CreationDate) {
        this.CreationDate = CreationDate;
    }

    public void setDiscountBeginTime(long DiscountBeginTime) {
        this.DiscountBeginTime = DiscountBeginTime;
    }

    public void setDiscountEndTime(long DiscountEndTime) {
        this.DiscountEndTime = DiscountEndTime;
    }

    public void setDiscountPrice(double DiscountPrice) {
        this.DiscountPrice = DiscountPrice;
    }

    public void setDiscountState(int DiscountState) {
        this.DiscountState = DiscountState;
    }

    public void setGoodsDecs(String GoodsDecs) {
        this.GoodsDecs = GoodsDecs;
    }

    public void setGoodsId(long GoodsId) {
        this.GoodsId = GoodsId;
    }

    public void setGoodsName(String GoodsName) {
        this.GoodsName = GoodsName;
    }

    public void setGoodsPic(String GoodsPic) {
        this.GoodsPic = GoodsPic;
    }

    public void setGoodsPrice(double GoodsPrice) {
        this.GoodsPrice = GoodsPrice;
    }

    public void setGoodsSize(String GoodsSize) {
        this.GoodsSize = GoodsSize;
    }

    public void setGoodsStock(int GoodsStock) {
        this.GoodsStock = GoodsStock;
    }

    public void setGoodsUnit(String GoodsUnit) {
        this.GoodsUnit = GoodsUnit;
    }

    public void setGoodsVideo(String GoodsVideo) {
        this.GoodsVideo = GoodsVideo;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public void setImages(String Images) {
        this.Images = Images;
    }

    public void setProductCategoryId(int ProductCategoryId) {
        this.ProductCategoryId = ProductCategoryId;
    }

    public void setProductionDate(long ProductionDate) {
        this.ProductionDate = ProductionDate;
    }

    public void setProductionPlace(String ProductionPlace) {
        this.ProductionPlace = ProductionPlace;
    }

    public void setSalesVolume(long SalesVolume) {
        this.SalesVolume = SalesVolume;
    }

    public void setSellerId(long SellerId) {
        this.SellerId = SellerId;
    }

    public void setShelfLife(String ShelfLife) {
        this.ShelfLife = ShelfLife;
    }

    public void setSortNum(int sortNum) {
        SortNum = sortNum;
    }

    public void setStatue(int Statue) {
        this.Statue = Statue;
    }

    public void setUpdateDate(long UpdateDate) {
        this.UpdateDate = UpdateDate;
    }
}
