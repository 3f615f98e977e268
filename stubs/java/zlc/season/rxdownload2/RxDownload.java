// Stand-in for RxDownload2's RxDownload (zlc.season.rxdownload2): downloads a URL into a folder.
package zlc.season.rxdownload2;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.FileOutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files over HTTP into the save path, reporting progress as it goes and retrying a
 * failed transfer up to the retry count. The file is named after the last path segment of the URL.
 */
public class RxDownload {

    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private String defaultSavePath;
    private int maxThread = 1;
    private int maxRetryCount = 3;

    private RxDownload(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RxDownload getInstance(Context context) {
        return new RxDownload(context);
    }

    public RxDownload defaultSavePath(String savePath) {
        this.defaultSavePath = savePath;
        return this;
    }

    /** Kept for the caller's setting; a transfer runs in one connection. */
    public RxDownload maxThread(int max) {
        this.maxThread = max;
        return this;
    }

    public RxDownload maxRetryCount(int max) {
        this.maxRetryCount = max;
        return this;
    }

    /** The downloaded file of this URL (the file and its part file), or null when it is not there. */
    public File[] getRealFiles(String url) {
        File file = fileFor(url);
        return file.exists() ? new File[]{file, new File(file.getPath() + ".part")} : null;
    }

    private File fileFor(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.isEmpty()) {
            name = String.valueOf(url.hashCode());
        }
        File dir = defaultSavePath != null ? new File(defaultSavePath) : context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, name);
    }

    /** Emits the progress while the file downloads and completes once it is saved. */
    public Observable<zlc.season.rxdownload2.entity.DownloadStatus> download(final String url) {
        return Observable.create(new ObservableOnSubscribe<zlc.season.rxdownload2.entity.DownloadStatus>() {
            @Override
            public void subscribe(ObservableEmitter<zlc.season.rxdownload2.entity.DownloadStatus> emitter) throws Exception {
                IOException failure = null;
                for (int attempt = 0; attempt <= maxRetryCount && !emitter.isDisposed(); attempt++) {
                    try {
                        transfer(url, emitter);
                        emitter.onComplete();
                        return;
                    } catch (IOException e) {
                        failure = e;
                    }
                }
                if (failure != null) {
                    emitter.tryOnError(failure);
                }
            }
        });
    }

    private void transfer(String url, ObservableEmitter<zlc.season.rxdownload2.entity.DownloadStatus> emitter) throws IOException {
        File target = fileFor(url);
        File part = new File(target.getPath() + ".part");
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        try {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            long total = body.contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            InputStream in = body.byteStream();
            // Here each attempt writes the part file again from its first byte over one
            // connection. RxDownload2 itself resumes an interrupted download with range requests
            // across several threads.
            OutputStream out = new FileOutputStream(part);
            try {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    emitter.onNext(new zlc.season.rxdownload2.entity.DownloadStatus(done, total));
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
        if (!part.renameTo(target)) {
            throw new IOException("cannot save " + target);
        }
    }
}
