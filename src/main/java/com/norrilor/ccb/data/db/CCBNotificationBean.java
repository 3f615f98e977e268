/*
 * Holds one notification record as plain Serializable data with no logic of its own. It carries an
 * id, time, account and content, read, parse and sync flags, and fields describing an order, a
 * wallet, a target, a member and a comment. The all-argument constructor sets every field at once.
 * The no-argument constructor leaves the declared defaults, and fields are then filled through
 * setters.
 */
package com.norrilor.ccb.data.db;

import java.io.Serializable;

public class CCBNotificationBean implements Serializable {
    /**
     * Serialized forms carry this fixed id, so added or removed fields must stay compatible with
     * objects already written.
     */
    public static final long serialVersionUID = 0L;//标识

    /**
     * Boxed, so it can stay null until assigned; every other numeric field here is a primitive.
     */
    private Long id;
    private long time;
    private String account;
    private String content;
    private boolean isRead;

    /**
     * These explicit false and 0 initializers equal Java's own defaults and only matter for beans
     * made with the no-argument constructor.
     */
    private boolean isParse = false;
    private int type = 0;
    private String orderId;
    private String walletId;
    private long targetId = 0;
    private int targetType = 0;
    private int orderType = 0;
    private String title;
    private String message;
    private long memberId = 0;
    private String memberName;
    private String memberPic;
    private long commentId = 0;
    private long commentDate = 0;
    private long commentTargetId = 0;
    /**
     * Stored as a long, whereas targetType is an int, so values moved between the two need a
     * conversion.
     */
    private long commentTargetType = 0;
    private long commentParentId = 0;
    private long targetCommentId = 0;
    private String commentContent;
    private String targetImage;
    private String targetTitle;
    private String targetContent;
    private boolean isSync = false;

    /**
     * Parameters follow field order except that isSync comes before targetImage, targetTitle and
     * targetContent, although it is declared after them. Callers passing arguments by position
     * must follow this list, not the declaration order.
     */
    public CCBNotificationBean(Long id, long time, String account, String content,
            boolean isRead, boolean isParse, int type, String orderId,
            String walletId, long targetId, int targetType, int orderType, String title,
            String message, long memberId, String memberName, String memberPic,
            long commentId, long commentDate, long commentTargetId,
            long commentTargetType, long commentParentId, long targetCommentId,
            String commentContent, boolean isSync, String targetImage, String targetTitle,
            String targetContent) {
        this.id = id;
        this.time = time;
        this.account = account;
        this.content = content;
        this.isRead = isRead;
        this.isParse = isParse;
        this.type = type;
        this.orderId = orderId;
        this.walletId = walletId;
        this.targetId = targetId;
        this.targetType = targetType;
        this.orderType = orderType;
        this.title = title;
        this.message = message;
        this.memberId = memberId;
        this.memberName = memberName;
        this.memberPic = memberPic;
        this.commentId = commentId;
        this.commentDate = commentDate;
        this.commentTargetId = commentTargetId;
        this.commentTargetType = commentTargetType;
        this.commentParentId = commentParentId;
        this.targetCommentId = targetCommentId;
        this.commentContent = commentContent;
        this.isSync = isSync;
        this.targetImage = targetImage;
        this.targetTitle = targetTitle;
        this.targetContent = targetContent;
    }

    /**
     * Leaves id and all strings null, and the other fields at false or 0.
     */
    public CCBNotificationBean() {
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Boolean getters use the getIs form rather than is, giving bean property names such as
     * isRead; getIsParse and getIsSync follow the same pattern.
     */
    public boolean getIsRead() {
        return this.isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }


    public boolean getIsParse() {
        return this.isParse;
    }

    public void setIsParse(boolean isParse) {
        this.isParse = isParse;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getWalletId() {
        return this.walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }


    public long getTargetId() {
        return this.targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public int getTargetType() {
        return this.targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public int getOrderType() {
        return this.orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getMemberId() {
        return this.memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return this.memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberPic() {
        return this.memberPic;
    }

    public void setMemberPic(String memberPic) {
        this.memberPic = memberPic;
    }

    public long getCommentId() {
        return this.commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getCommentDate() {
        return this.commentDate;
    }

    public void setCommentDate(long commentDate) {
        this.commentDate = commentDate;
    }

    public long getCommentTargetId() {
        return this.commentTargetId;
    }

    public void setCommentTargetId(long commentTargetId) {
        this.commentTargetId = commentTargetId;
    }

    public long getCommentTargetType() {
        return this.commentTargetType;
    }

    public void setCommentTargetType(long commentTargetType) {
        this.commentTargetType = commentTargetType;
    }

    public long getCommentParentId() {
        return this.commentParentId;
    }

    public void setCommentParentId(long commentParentId) {
        this.commentParentId = commentParentId;
    }

    public long getTargetCommentId() {
        return this.targetCommentId;
    }

    public void setTargetCommentId(long targetCommentId) {
        this.targetCommentId = targetCommentId;
    }

    public String getCommentContent() {
        return this.commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }


    public boolean getIsSync() {
        return this.isSync;
    }

    public void setIsSync(boolean isSync) {
        this.isSync = isSync;
    }

    public String getTargetImage() {
        return this.targetImage;
    }

    public void setTargetImage(String targetImage) {
        this.targetImage = targetImage;
    }

    public String getTargetTitle() {
        return this.targetTitle;
    }

    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    public String getTargetContent() {
        return this.targetContent;
    }

    public void setTargetContent(String targetContent) {
        this.targetContent = targetContent;
    }
}
