/*
 * Downloads a URL into a file with OkHttp, asking the server to resume from a byte offset and
 * writing each chunk at the matching file position. start stores the offsets and listener in
 * fields, then enqueues the call. Its callback runs on an OkHttp thread, updates downloadedBytes
 * and totalBytes as it reads, and reports through DownloadListener2.
 */
package com.ixsatra.mt.user.ui.update;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask2 {

    private final String tag = getClass().getSimpleName();
    private long downloadedBytes = 0;//已经下载过的字节数
    private long totalBytes = 0;//文件总字节数
    private File targetFile;
    private String url;
    private Call call;
    private DownloadListener2 listener;

    /**
     * The boxed Long arguments are unboxed into the fields, so passing null throws
     * NullPointerException. Each start builds its own client and replaces call, so cancel reaches
     * only the latest request.
     */
    public void start(String url, File targetFile, Long downloadedBytes, Long
            totalBytes, DownloadListener2 listener) {
        this.url = url;
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
        this.targetFile = targetFile;
        this.listener = listener;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .header("RANGE", "bytes=" + downloadedBytes + "-")
                .build();
        call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (DownloadTask2.this.listener != null) {
                    DownloadTask2.this.listener.onFailure(call, e, DownloadTask2.this.totalBytes, DownloadTask2.this.downloadedBytes);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status is reported as an IOException carrying the code. The unread
                // body is closed first.
                if (!response.isSuccessful()) {
                    response.body().close();
                    if (DownloadTask2.this.listener != null) {
                        DownloadTask2.this.listener.onFailure(call, new IOException("Unexpected code " + response.code()), DownloadTask2.this.totalBytes, DownloadTask2.this.downloadedBytes);
                    }
                    return;
                }
                if (response.code() != 206) {
                    // The range was not applied and the whole body follows, so writing starts at 0.
                    DownloadTask2.this.downloadedBytes = 0;
                }
                ResponseBody body = response.body();
                InputStream is = body.byteStream();
                RandomAccessFile file = new RandomAccessFile(targetFile, "rw");
                // A totalBytes of 0 means the size is not yet known. It is taken from the body and
                // the file is pre-sized to it when the body reports a length.
                if (DownloadTask2.this.totalBytes == 0) {
                    // OkHttp reports -1 for an unknown length. totalBytes then stays -1 and the
                    // file is not pre-sized.
                    DownloadTask2.this.totalBytes = body.contentLength();
                    if (DownloadTask2.this.totalBytes > 0) {
                        file.setLength(DownloadTask2.this.totalBytes);
                    }
                }
                if (DownloadTask2.this.downloadedBytes != 0) {
                    file.seek(DownloadTask2.this.downloadedBytes);
                }
                // Each read adds its count before onProgress. Resuming at 1000, three full
                // 2048-byte reads show 7144.
                byte[] buf = new byte[2048];
                int len = 0;
                try {
                    while ((len = is.read(buf)) != -1) {
                        file.write(buf, 0, len);
                        DownloadTask2.this.downloadedBytes += len;
                        if (DownloadTask2.this.listener != null) {
                            DownloadTask2.this.listener.onProgress(call, response, DownloadTask2.this.totalBytes, DownloadTask2.this.downloadedBytes);
                        }
                    }
                } catch (Exception e) {
                    // A read or write exception, such as one raised when the call is cancelled, is
                    // printed and absorbed, so the finally block still runs.
                    e.printStackTrace();
                } finally {
                    // The file pointer replaces the running count: resuming at 1000 and writing
                    // 5000 bytes leaves 6000. onComplete fires on every path that reached the
                    // loop, including after an error.
                    DownloadTask2.this.downloadedBytes = file.getFilePointer();
                    file.close();
                    is.close();
                    if (DownloadTask2.this.listener != null) {
                        DownloadTask2.this.listener.onComplete(call, response, DownloadTask2.this.totalBytes, DownloadTask2.this.downloadedBytes);
                    }
                }

            }
        });
    }

    /**
     * Before any start, call is null and nothing happens.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

}
