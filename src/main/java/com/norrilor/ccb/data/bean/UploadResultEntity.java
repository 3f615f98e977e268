/*
 * Result of a file upload, read field by field. Because error is an int, a reply without an error
 * value also reads as 0, so a success check on error alone passes then too.
 */
package com.norrilor.ccb.data.bean;

/**
 * 文件上传结果：error 为 0 表示成功，url 为文件地址，否则 message 为错误信息
 */
public class UploadResultEntity {
    private int error;
    private String url;
    private String message;

    public int getError() {
        return error;
    }

    public String getUrl() {
        return url;
    }

    public String getMessage() {
        return message;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
