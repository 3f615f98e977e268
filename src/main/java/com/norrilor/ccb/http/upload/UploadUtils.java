/*
 * Checks that a local file exists and is within the size limit, then derives its extension and a
 * hash from the upload metadata, builds the request body and returns the Observable from
 * UploadService.upload. The single-file overloads set the timestamp to now. The multi-file
 * variants give each file a distinct timestamp and can share one MultiFileProgressUtils, so
 * progress is reported as one combined total.
 */
package com.norrilor.ccb.http.upload;

import android.support.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.norrilor.ccb.util.HashUtils;
import com.norrilor.ccb.data.bean.UploadResultEntity;
import com.norrilor.ccb.http.ExceptionHandle;

import io.reactivex.Observable;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class UploadUtils {

    /**
     * Byte limits per directory; the *_M companions hold the same limits in megabytes for the
     * error messages, for example 20*1024*1024 = 20971520 bytes.
     */
    public static final int IMAGE_MAX_SIZE=20*1024*1024;
    public static final int IMAGE_MAX_M=20;
    public static final int VIDEO_MAX_SIZE=200*1024*1024;
    public static final int VIDEO_MAX_M=200;
    public static final int OTHER_MAX_SIZE=500*1024*1024;
    public static final int OTHER_MAX_M=500;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Directory {
    }

    public static Observable<UploadResultEntity> upload(UploadService service, long uid, String path, @Directory String dir) throws Exception {
        return upload(service, uid, path, dir, System.currentTimeMillis(),null);
    }

    public static Observable<UploadResultEntity> upload(UploadService service, long uid, String path, @Directory String dir,
                                                        long time,@Nullable MultiFileProgressUtils listener) throws Exception {
        File file = new File(path);
        if (!file.exists()) {
            throw new ExceptionHandle.CCBException(path+"文件不存在");
        }
        // The size cap depends on dir: image and video have their own caps, and any other value
        // falls under the largest one, so an unlisted dir is still accepted.
        if(dir.equals("image")){
            if(file.length()>IMAGE_MAX_SIZE){
                throw new ExceptionHandle.CCBException("图片上传大小不得超过"+IMAGE_MAX_M+"M");
            }
        }else if (dir.equals("video")){
            if(file.length()>VIDEO_MAX_SIZE){
                throw new ExceptionHandle.CCBException("视频上传大小不得超过"+VIDEO_MAX_M+"M");
            }
        }else{
            if(file.length()>OTHER_MAX_SIZE){
                throw new ExceptionHandle.CCBException("文件上传大小不得超过"+OTHER_MAX_M+"M");
            }
        }
        // ext keeps the leading dot, so a/b.jpg gives .jpg; the hash input lists dir, ext, time
        // and uid in a fixed key=value order, and changing that order or format changes the value
        // sent in bfs-hash.
        String ext = path.substring(path.lastIndexOf("."));
        String hash = HashUtils.hash("dir=" + dir + "&ext=" + ext + "&time=" + time + "&uid=" + uid);
        RequestBody body;
        if(listener==null) {
            body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        }else{
            // Each file's size is added to the shared total when its body is built; with two files
            // of 100 and 300 bytes the total reads 400, and done fires only after all 400 bytes
            // are written.
            listener.setTotalLength(listener.getTotalLength()+file.length());
            body=new UploadFileRequestBody(RequestBody.create(MediaType.parse("application/octet-stream"), file), new ProgressListener() {
                @Override
                public void onProgress(long bytesDelta, long bytesWritten, long contentLength, boolean done) {
                    listener.onProgress(bytesDelta);
                }
            });
        }
        // This is the file length for both body types, because the wrapper delegates contentLength
        // to the plain body.
        return service.upload(body.contentLength(), uid, dir, time, ext, hash, body);
    }

    public static Observable<UploadResultEntity> upload(UploadService service, long uid, String path, @Directory String dir,
                                                        ProgressListener listener) throws Exception {
        return upload(service, uid, path, dir, System.currentTimeMillis(),new MultiFileProgressUtils(listener));
    }

    public static List<Observable<UploadResultEntity>> uploadMultiFile(UploadService service, long uid, List<String> paths, @Directory String dir) throws Exception {
        List<Observable<UploadResultEntity>> results=new ArrayList<>();
        long time=System.currentTimeMillis();
        for(int i=0;i<paths.size();i++) {
            // time+i keeps each file's timestamp, and therefore its hash input, distinct even
            // though all of them start from one clock reading.
            results.add(upload(service, uid, paths.get(i), dir, time+i,null));
        }
        return results;
    }

    public static List<Observable<UploadResultEntity>> uploadMultiFile(UploadService service, long uid, List<String> paths, @Directory String dir,ProgressListener listener) throws Exception {
        List<Observable<UploadResultEntity>> results=new ArrayList<>();
        long time=System.currentTimeMillis();
        MultiFileProgressUtils multiFileProgressListener=new MultiFileProgressUtils(listener);
        for(int i=0;i<paths.size();i++) {
            results.add(upload(service, uid, paths.get(i), dir, time+i,multiFileProgressListener));
        }
        return results;
    }
}
