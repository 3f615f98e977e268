/*
 * Sums byte progress from several uploads into one running count and passes each delta, with the
 * shared totals, to one ProgressListener; each file's size must be added to the total before its
 * bytes are reported.
 */
package com.norrilor.ccb.http.upload;

public class MultiFileProgressUtils {
    private long currentLength;
    private long totalLength;
    private ProgressListener listener;

    public MultiFileProgressUtils(ProgressListener listener) {
        this.listener=listener;
    }

    public long getCurrentLength() {
        return currentLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    /**
     * Synchronized so that uploads sharing this instance cannot lose increments; done is true only
     * when the summed bytes exactly equal the summed sizes.
     */
    public synchronized void onProgress(long bytesDelta){
        currentLength+=bytesDelta;
        listener.onProgress(bytesDelta,currentLength,totalLength,currentLength==totalLength);
    }

    public void setCurrentLength(long currentLength) {
        this.currentLength = currentLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }
}
