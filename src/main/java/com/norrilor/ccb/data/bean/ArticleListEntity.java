/*
 * Wraps one ArticleEntity and an optional AdEntity as a list row, and inherits member, certificate
 * and counter helpers from BaseListEntity. getItemType always returns the INFORMATION column type,
 * so the multi-item adapter maps every row of this class to the same view type.
 */
package com.norrilor.ccb.data.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norrilor.ccb.data.enum_type.ColumnTypeEnum;
import com.norrilor.ccb.util.FormatUtils;

import java.io.Serializable;

public class ArticleListEntity extends BaseListEntity implements MultiItemEntity,Serializable{
    private ArticleEntity Article;

    private AdEntity Advertisement;

    @Override
    public int getItemType() {
        return ColumnTypeEnum.INFORMATION.getColumnType();
    }

    public AdEntity getAdvertisement() {
        return Advertisement;
    }

    public ArticleEntity getArticle() {
        return Article;
    }

    private  String [] imgArr;
    public String [] getImgArr(){
        // Rebuilds the array on every call by splitting Images on '|'; for example "a.jpg|b.jpg"
        // gives two entries, and null or empty Images gives an empty array. Article must be set
        // before this is called.
        if(TextUtils.isEmpty(getArticle().getImages())){
            imgArr = new String[]{};
        }else{
            imgArr = getArticle().getImages().split("\\|");
        }
        return imgArr;
    }

    public String getSendDate() {
        return FormatUtils.getTimeAgo(getArticle().getCreationDate());
    }

    public void setAdvertisement(AdEntity advertisement) {
        Advertisement = advertisement;
    }

    public void setArticle(ArticleEntity article) {
        Article = article;
    }
}
