/*
 * Wraps an OkHttp RequestBody so that every chunk written to the network sink is counted and
 * reported to a ProgressListener, while content type and length come straight from the wrapped
 * body. writeTo routes the delegate's output through a ForwardingSink, whose write method tallies
 * the bytes after passing them on.
 */
package com.norrilor.ccb.http.upload;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

/**
 * 能够报告传输进度的包装器
 */
public class UploadFileRequestBody extends RequestBody {
    /**
     * 实际的待包装请求体
     */
    private RequestBody mRequestBody;

    /**
     * 传输进度监听器
     */
    private ProgressListener mProgressListener;



    public UploadFileRequestBody(RequestBody requestBody, ProgressListener listener) {
        this.mRequestBody = requestBody;
        this.mProgressListener = listener;
    }

    /**
     * 重写调用实际的请求体的contentType
     *
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    /**
     * 重写调用实际的请求体的contentLength
     *
     * @return contentLength
     * @throws IOException 异常
     */
    @Override
    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }

    /**
     * 重写进行写入
     *
     * @param sink BufferedSink
     * @throws IOException 异常
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        //包装
        BufferedSink bufferedSink = Okio.buffer(sink(sink));
        //写入
        mRequestBody.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    /**
     * 写入，回调进度接口
     *
     * @param sink Sink
     * @return Sink
     */
    private Sink sink(Sink sink) {
        // A new counter object is created on each writeTo call, so a repeated write starts
        // counting from zero again.
        return new ForwardingSink(sink) {
            //当前写入字节数
            long bytesWritten = 0L;
            //总字节长度，避免多次调用contentLength()方法
            long contentLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // Zero doubles as "not fetched yet", so the length is looked up on the first
                // write; for example, a 1000-byte body written in chunks of 400, 400 and 200
                // reports done only on the third call.
                if (contentLength == 0) {
                    //获得contentLength的值，后续不再调用
                    contentLength = contentLength();
                }
                //增加当前写入的字节数
                bytesWritten += byteCount;
                //回调
                mProgressListener.onProgress(byteCount,bytesWritten, contentLength, bytesWritten == contentLength);
            }
        };
    }
}
