/*
 * Wraps an int code and a list of MenuEntity entries, each holding a menu item's id, name, parent
 * id, images, logo flag, description, sort number, member id and Statue value. The entries refer
 * to each other only through ParentId numbers, so any tree has to be built from the flat list.
 * Equality between entries rests on Id alone.
 */
package com.norrilor.ccb.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds data only. data stays null until setData is called, so reading getData on a fresh instance
 * returns null rather than an empty list.
 */
public class MenuBean {

    private int code;
    private List<MenuEntity> data;

    public int getCode() {
        return code;
    }

    public List<MenuEntity> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<MenuEntity> data) {
        this.data = data;
    }

    /**
     * Implements Serializable while the outer holder does not, so single entries can be serialized
     * on their own.
     */
    public static class MenuEntity implements Serializable {

        private int Id;
        private String Name;
        private int ParentId;
        private String BigImage;
        private String SmallImage;
        private String Logo;
        private boolean ShowLogo;
        private String Describe;
        private int SortNum;
        private int MemberId;
        private int Statue;

        public MenuEntity() {
        }

        /**
         * Sets only name and id, and every other field keeps its Java default. For example, new
         * MenuEntity("All", 0) has ParentId 0, SortNum 0, ShowLogo false and null image strings.
         */
        public MenuEntity(String name, int id) {
            setName(name);
            setId(id);
        }

        /**
         * Two entries are equal whenever their Id values match, whatever their names or other
         * fields. For example, new MenuEntity("A", 5) equals new MenuEntity("B", 5), and
         * List.contains and indexOf rely on this.
         */
        @Override
        public boolean equals(Object obj) {
            int id = ((MenuEntity) obj).getId();
            return getId() == id;
        }

        public String getBigImage() {
            return BigImage;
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

        public int getMemberId() {
            return MemberId;
        }

        public String getName() {
            return Name;
        }

        public int getParentId() {
            return ParentId;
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

        public boolean isShowLogo() {
            return ShowLogo;
        }

        public void setBigImage(String BigImage) {
            this.BigImage = BigImage;
        }

        public void setDescribe(String Describe) {
            this.Describe = Describe;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setLogo(String Logo) {
            this.Logo = Logo;
        }

        public void setMemberId(int MemberId) {
            this.MemberId = MemberId;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setParentId(int ParentId) {
            this.ParentId = ParentId;
        }

        public void setShowLogo(boolean ShowLogo) {
            this.ShowLogo = ShowLogo;
        }

        public void setSmallImage(String SmallImage) {
            this.SmallImage = SmallImage;
        }

        public void setSortNum(int SortNum) {
            this.SortNum = SortNum;
        }

        public void setStatue(int Statue) {
            this.Statue = Statue;
        }
    }
}
