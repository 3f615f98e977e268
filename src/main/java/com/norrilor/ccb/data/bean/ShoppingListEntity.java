/*
 * Wraps a SellerEntity and its ProductEntity list as one shopping row for a multi-type list. It
 * derives display values from the seller: a distance from the user, an image array, an address
 * with its region prefix cut off, and a star rating that is rounded on each read. Of the getters
 * that read the seller, only getImgArr handles a null seller, so setSeller must run first.
 * Qualifications and SellerShowCount are created empty on first read, so their getters never
 * return null.
 */
package com.norrilor.ccb.data.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.ui.im.ImHelper;
import com.norrilor.ccb.util.CityManager;
import com.norrilor.ccb.util.FormatUtils;
import com.norrilor.ccb.util.TextFormatUtils;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;

import java.io.Serializable;
import java.util.List;

public class ShoppingListEntity extends BaseListEntity implements MultiItemEntity,Serializable {
    private SellerEntity Seller;
    private List<ProductEntity> ProductList;

    /**
     * Passes the user's coordinates first and the seller's second to FormatUtils.getDistance, and
     * returns the text that helper builds.
     */
    public String getDistance(double userLatitude, double userLongitude){
        return FormatUtils.getDistance(userLatitude,userLongitude,getSeller().getLatitude(),getSeller().getLongitude());
    }

    /**
     * Returns an empty array instead of null when there is no seller or the split yields null, so
     * callers can read length directly.
     */
    public String[] getImgArr(){
        String[] imgArr;
        if(Seller != null){
            imgArr = TextFormatUtils.splitByPipe(Seller.getImages()) == null ? new String[0] : TextFormatUtils.splitByPipe(Seller.getImages());
        }else {
            imgArr = new String[0];
        }
        return imgArr;
    }

    /**
     * ColumnTypeEnum.SHOPPING tells a multi-type adapter which layout to bind for this row;
     * VentListEntity returns VENT the same way.
     */
    @Override
    public int getItemType() {
        return ColumnTypeEnum.SHOPPING.getColumnType();
    }

    public List<ProductEntity> getProductList() {
        return ProductList;
    }

    /**
     * Even after setQualificationsEntity(null), the next read creates and returns a fresh empty
     * object.
     */
    public QualificationsEntity getQualificationsEntity() {
        if (Qualifications == null){
            Qualifications = new QualificationsEntity();
        }
        return Qualifications;
    }

    public void setQualificationsEntity(QualificationsEntity qualificationsEntity) {
        Qualifications = qualificationsEntity;
    }

    private QualificationsEntity Qualifications;




    public SellerEntity getSeller() {
        return Seller;
    }

    /**
     * Like isServiceHome, this needs a seller to be set.
     */
    public String getSellerName(){
        return getSeller().getSellerName();
    }

    // 去掉地址前面的省、市、区部分，只留下后面的详细地址
    public String getSendAddress(){
        String str = "";

        // When all three region ids are 0, no region names can be resolved, so the prefix is cut
        // by marker characters alone.
        if(getSeller().getProvince() == 0
                && getSeller().getCity() == 0
                && getSeller().getCounty() == 0){
            if (getSeller() != null) {
                if(getSeller().getAddress() != null){
                    str = getSeller().getAddress();
                    int indexTwon;
                    // Markers are tried in a fixed order: town, district, city, then province. The
                    // first marker found wins, and the cut falls after its last occurrence. For
                    // A省B市C区D路1号 there is no 镇, 区 sits at index 5, and substring(6) leaves D路1号.
                    if(str.contains("镇")){
                        indexTwon = str.lastIndexOf("镇");
                    }else  if(str.contains("区")){
                        indexTwon = str.lastIndexOf("区");
                    }else  if(str.contains("市")){
                        indexTwon = str.lastIndexOf("市");
                    }else  if(str.contains("省")){
                        indexTwon = str.lastIndexOf("省");
                    }else indexTwon=-1;
                    // If the marker is the final character, str is left unchanged. An empty string
                    // is also left unchanged, since -1 is not below -1. With no marker, the index
                    // is -1 and substring(0) returns the whole address.
                    if(indexTwon<str.length()-1){
                        str = str.substring(indexTwon+1,str.length());
                    }
                }

            }
        }else {
            // Otherwise the region ids are resolved to short names through CityManager, and the
            // address is cut right after the first occurrence of the most specific name found.
            CityManager cityManager = CityManager.getInstance(ImHelper.getContext());
            SellerEntity seller = getSeller();
            if (seller != null) {
                if (getSeller().getAddress() != null) {
                    str = getSeller().getAddress();
                    if (!TextUtils.isEmpty(str)) {
                        CityManager.Region regionProvince = cityManager.getProvinceById(seller.getProvince());
                        String province = regionProvince == null ? "" : regionProvince.getShortName();
                        if(province == null){
                            province = "";
                        }
                        // The city is looked up by province and city id, and the county by city
                        // and county id. A missing region or a null short name becomes an empty
                        // string.
                        CityManager.Region regionCity = cityManager.getCity(seller.getProvince(), seller.getCity());
                        String city = regionCity == null ? "" : regionCity.getShortName();
                        if(city == null){
                            city = "";
                        }
                        CityManager.Region regionCoubty = cityManager.getCounty(seller.getCity(), seller.getCounty());
                        String coubty = regionCoubty == null ? "" : regionCoubty.getShortName();
                        if(coubty == null){
                            coubty = "";
                        }
                        // If the county's short name were C区, the address B市C区D路1号 would become
                        // D路1号.
                        if (str.contains(coubty)) {
                            str = str.substring(str.indexOf(coubty) + coubty.length());
                        } else if (str.contains(city)) {
                            str = str.substring(str.indexOf(city) + city.length());
                        } else if (str.contains(province)) {
                            str = str.substring(str.indexOf(province) + province.length());
                        } else {
                            // If none of the names occurs, the same marker cut is used as when all
                            // ids are 0.
                            str = getSeller().getAddress();
                            int indexTwon;
                            if (str.contains("镇")) {
                                indexTwon = str.lastIndexOf("镇");
                            } else if (str.contains("区")) {
                                indexTwon = str.lastIndexOf("区");
                            } else if (str.contains("市")) {
                                indexTwon = str.lastIndexOf("市");
                            } else if (str.contains("省")) {
                                indexTwon = str.lastIndexOf("省");
                            } else indexTwon = -1;
                            if (indexTwon < str.length() - 1) {
                                str = str.substring(indexTwon + 1, str.length());
                            }
                        }
                    }
                } else {
                    str = "";
                }
            }
        }
        return str;
    }

    public boolean isServiceHome(){
        return getSeller().isServiceHome();
    }

    public void setSeller(SellerEntity Seller) {
        this.Seller = Seller;
    }





    public void setProductList(List<ProductEntity> ProductList) {
        this.ProductList = ProductList;
    }




    private float Star;
    private SellerShowCountBean SellerShowCount;



    public SellerShowCountBean getSellerShowCount() {
        if (SellerShowCount == null){
            SellerShowCount = new SellerShowCountBean();
        }
        return SellerShowCount;
    }

    public void setSellerShowCount(SellerShowCountBean SellerShowCount) {
        this.SellerShowCount = SellerShowCount;
    }


    /**
     * FormatUtils.roundTo applies the one-decimal pattern "#.0" on every read, while the stored
     * Star keeps its full value.
     */
    public float getStar() {
        return (float) FormatUtils.roundTo("#.0",Star);
    }

    public void setStar(float Star) {
        this.Star = Star;
    }
}
