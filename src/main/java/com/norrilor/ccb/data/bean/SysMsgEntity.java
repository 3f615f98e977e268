/*
 * Models a message as an int type plus a MsgBody. Which body fields are meaningful depends on that
 * type: article fields, an order id, a post id with a comment and member, or withdrawal fields.
 * MsgBody holds every group at once, so a caller must pick the group that matches type and ignore
 * the rest, which stay null or 0.
 */
package com.norrilor.ccb.data.bean;

public class SysMsgEntity {
    /**
     * type : 消息类型
     * body : {}
     *
     */

    private int type;
    private MsgBody body;

    /**
     * type chooses which MsgBody fields carry data; its numeric values are not defined in this
     * class.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MsgBody getBody() {
        return body;
    }

    public void setBody(MsgBody body) {
        this.body = body;
    }

    //body里的字段随type不同而取用

    public class MsgBody {
        /*图文信息：
        aid :               图文标识
        title:              图文标题
        linkurl :			图文链接地址
        imgurl :			图文封面地址
        msg:			图文摘要信息
        */
        private String aid;
        private String title;
        private String linkurl;
        private String imgurl;
        private String msg;




        /*商品消息：
        oid :               商品订单号
        */
        private String oid;


        /*圈子消息：
        wid :               帖子标识
        */
        private String wid;
        //评论内容
        CommentEntity comment;
        /**
         * comment and member have no access modifier, so other classes in this package can read
         * and write them directly, not only through the getters.
         */
        MemberEntity member;

        /*提现消息：
        otype:          用户类型
        ttype:          提现状态*/
        private long tid;
        private int ttype;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public void setLinkurl(String linkurl) {
            this.linkurl = linkurl;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getWid() {
            return wid;
        }

        public void setWid(String wid) {
            this.wid = wid;
        }

        public CommentEntity getComment() {
            return comment;
        }

        public void setComment(CommentEntity comment) {
            this.comment = comment;
        }

        public MemberEntity getMember() {
            return member;
        }

        public void setMember(MemberEntity member) {
            this.member = member;
        }

        public int getTtype() {
            return ttype;
        }

        public void setTtype(int ttype) {
            this.ttype = ttype;
        }

        public int getOtype() {
            return otype;
        }

        public void setOtype(int otype) {
            this.otype = otype;
        }

        private int otype;

        public long getTid() {
            return tid;
        }

        public void setTid(long tid) {
            this.tid = tid;
        }
    }
}
