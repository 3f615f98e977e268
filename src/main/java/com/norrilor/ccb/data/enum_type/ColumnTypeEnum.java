/*
 * Home page columns, each with a display string and a column id. Most of the strings come from
 * resources through ImHelper's context when the enum class is initialized. getHomeColumnType reads
 * the list saved under home_category, parses it through getCategoryCache, strips several columns
 * and falls back to defaults. Saved entries are matched by display string, so they must equal the
 * strings resolved at initialization.
 */
package com.norrilor.ccb.data.enum_type;

import android.text.TextUtils;

import com.norrilor.ccb.R;
import com.norrilor.ccb.util.PreferenceStore;
import com.norrilor.ccb.ui.im.ImHelper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页栏目ID
 */
public enum ColumnTypeEnum implements Serializable {
    //广场、 Moments、推荐、资讯、公益、 帮助服务、表白、发泄、爱心捐赠、个人信息
    SHOPPING(ImHelper.getContext().getString(R.string.column_street), 51),//广场
    MOMENTS(ImHelper.getContext().getString(R.string.column_moment), 52),//Moments
    RECOMMEND(ImHelper.getContext().getString(R.string.column_recommend), 53),//推荐
    INFORMATION(ImHelper.getContext().getString(R.string.column_article), 54),//资讯
    COMMONWEAL(ImHelper.getContext().getString(R.string.column_commonweal), 59),//公益
    HELP_SERVICE(ImHelper.getContext().getString(R.string.column_help_service), 55),//帮助服务
    /**
     * These three use fixed strings instead of resources, so whether they match does not depend on
     * the loaded resources.
     */
    EXPRESS("表白", 56),//表白
    VENT("发泄", 57),//发泄
    LOVING(ImHelper.getContext().getString(R.string.column_loving), 58),//爱心捐赠
    MEMBER("个人信息", 60),//个人信息

    ;

    private String typeStr;
    private int columnType;


    ColumnTypeEnum(String typeStr, int columnType) {
        this.typeStr = typeStr;
        this.columnType = columnType;
    }

    public int getColumnType() {
        return columnType;
    }

    public String getTypeStr() {
        return typeStr;
    }

    /**
     * Splits the saved comma-separated text and maps each token to a constant, keeping order and
     * duplicates; tokens for RECOMMEND, VENT, EXPRESS or MEMBER, and unknown tokens, add nothing.
     * Returns null when nothing is saved.
     */
    private static ArrayList<ColumnTypeEnum> getCategoryCache() {
        String category = PreferenceStore.getString(ImHelper.getContext(), "home_category", "");
        ArrayList<ColumnTypeEnum> enums = null;
        if (!TextUtils.isEmpty(category) && category != null) {
            String[] items = category.split(",");
            enums = new ArrayList<>();
            for (int i = 0; i < items.length; i++) {
                if (items[i].equals(SHOPPING.getTypeStr())) {
                    enums.add(SHOPPING);
                } else if (items[i].equals(HELP_SERVICE.getTypeStr())
                        || items[i].equals(ImHelper.getContext().getString(R.string.column_help_service))) {
                    enums.add(HELP_SERVICE);
                } else if (items[i].equals(RECOMMEND.getTypeStr())) {

                } else if (items[i].equals(INFORMATION.getTypeStr())) {
                    enums.add(INFORMATION);
                } else if (items[i].equals(MOMENTS.getTypeStr())) {
                    enums.add(MOMENTS);
                } else if (items[i].equals(LOVING.getTypeStr())) {
                    enums.add(LOVING);
                } else if (items[i].equals(VENT.getTypeStr())) {

                } else if (items[i].equals(EXPRESS.getTypeStr())) {

                } else if (items[i].equals(COMMONWEAL.getTypeStr())) {
                    enums.add(COMMONWEAL);
                } else if (items[i].equals(MEMBER.getTypeStr())) {

                }
            }
        }

        return enums;
    }

    /**
     * Never returns null; for example, a saved list parsing to [INFORMATION, MOMENTS] comes back
     * as [MOMENTS], while one parsing to [LOVING] comes back as the three defaults.
     */
    public static ArrayList<ColumnTypeEnum> getHomeColumnType() {
        ArrayList<ColumnTypeEnum> categoryCache = getCategoryCache();
        if (categoryCache == null) {
            categoryCache = new ArrayList<>();
        }
        // remove drops only the first match.
        categoryCache.remove(RECOMMEND);
        categoryCache.remove(INFORMATION);
        categoryCache.remove(LOVING);
        categoryCache.remove(COMMONWEAL);
        // A null result, or one left empty, falls back to the default columns.
        if (categoryCache.size() == 0) {
            // 默认栏目
            categoryCache.add(SHOPPING);
            categoryCache.add(MOMENTS);
            categoryCache.add(HELP_SERVICE);
        }

        return categoryCache;
    }
}
