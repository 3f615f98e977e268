// Stand-in for RxDownload2's DownloadStatus (zlc.season.rxdownload2.entity).
package zlc.season.rxdownload2.entity;

/** How far a download has come. */
public class DownloadStatus {

    private final long downloadSize;
    private final long totalSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    /** Percent done, 0 to 100; 0 while the total size is not known. */
    public long getPercentNumber() {
        return totalSize <= 0 ? 0 : downloadSize * 100 / totalSize;
    }
}
