/*
 * Callbacks from DownloadTask2 for failure, each written chunk and the end of reading, each
 * passing the total and the bytes written so far.
 */
package com.ixsatra.mt.user.ui.update;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public interface DownloadListener2 {
    public void onFailure(Call call, IOException e, long totalLength, long downLength);

    public void onProgress(Call call, Response response, long totalLength, long downLength);

    public void onComplete(Call call, Response response, long totalLength, long downLength);
}
