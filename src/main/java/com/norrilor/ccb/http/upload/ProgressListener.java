/*
 * Callback through which upload code reports progress, giving each write's delta along with the
 * cumulative and total byte counts.
 */
package com.norrilor.ccb.http.upload;

public interface ProgressListener {
    /**
     * 进度监听回调方法，参数定义同{@link okio.ForwardingSink#write(okio.Buffer, long)}
     *
     * @param bytesDelta    增加的字节数
     * @param bytesWritten  已写入的字节数
     * @param contentLength 总共需写入字节数
     * @param done          是否写入完成（可以根据bytesWritten == contentLength得出）
     */
    void onProgress(long bytesDelta, long bytesWritten, long contentLength, boolean done);
}
