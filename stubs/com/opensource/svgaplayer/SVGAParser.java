// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served): SVGAParser.
// It reads a movie from an asset, a URL or a stream on a worker thread, takes its frame rate and
// frame count from the file (zip with movie.spec / movie.binary, or a deflated movie), and reports
// on the main thread. Vector layers are not decoded.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.CodedInputStream;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {
    private static final ExecutorService worker = Executors.newCachedThreadPool();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private Context context;

    public SVGAParser(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public static final Companion Companion = new Companion();

    /** Holds the shared parser. */
    public static final class Companion {
        private static final SVGAParser shared = new SVGAParser(null);

        public SVGAParser shareParser() {
            return shared;
        }
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String assetName, ParseCompletion callback) {
        decode(() -> context.getAssets().open(assetName), callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        decode(url::openStream, callback);
    }

    /** A URL given as text (which member of the real parser this is, its callers do not show). */
    public void d(String url, ParseCompletion callback) {
        decode(() -> new URL(url).openStream(), callback);
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream) {
        // This stub ignores cacheKey and closeInputStream: decode's try-with-resources always
        // closes the stream once it has been read, and nothing is cached. SVGAParser closes the
        // stream only when closeInputStream is true and caches the movie under the key.
        decode(() -> inputStream, callback);
    }

    /** An http(s) address is fetched; any other name is an asset. */
    public void parse(String nameOrUrl, ParseCompletion callback) {
        if (nameOrUrl.startsWith("http://") || nameOrUrl.startsWith("https://")) {
            d(nameOrUrl, callback);
        } else {
            decodeFromAssets(nameOrUrl, callback);
        }
    }

    interface Source {
        InputStream open() throws IOException;
    }

    void decode(Source source, ParseCompletion callback) {
        worker.execute(() -> {
            SVGAVideoEntity movie = null;
            try (InputStream in = source.open()) {
                movie = read(readAll(in));
            } catch (Exception ignored) {
            }
            SVGAVideoEntity result = movie;
            main.post(() -> {
                if (callback == null) {
                    return;
                }
                if (result != null) {
                    callback.onComplete(result);
                } else {
                    callback.onError();
                }
            });
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** null when the bytes hold no movie. */
    static SVGAVideoEntity read(byte[] bytes) throws Exception {
        if (bytes.length > 4 && bytes[0] == 'P' && bytes[1] == 'K') {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    if (entry.getName().equals("movie.binary")) {
                        return readMovie(readAll(zip));
                    }
                    if (entry.getName().equals("movie.spec")) {
                        JSONObject movie = new JSONObject(new String(readAll(zip), "UTF-8")).getJSONObject("movie");
                        return new SVGAVideoEntity(movie.optInt("fps", 20), movie.getInt("frames"));
                    }
                }
            }
            return null;
        }
        Inflater inflater = new Inflater();
        inflater.setInput(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!inflater.finished()) {
            int n = inflater.inflate(buf);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                return null;
            }
            out.write(buf, 0, n);
        }
        return readMovie(out.toByteArray());
    }

    /** The movie's params message (field 2) holds fps (3) and frames (4). */
    private static SVGAVideoEntity readMovie(byte[] movie) throws IOException {
        CodedInputStream in = CodedInputStream.newInstance(movie);
        for (int tag; (tag = in.readTag()) != 0; ) {
            if (tag >>> 3 != 2) {
                in.skipField(tag);
                continue;
            }
            CodedInputStream params = CodedInputStream.newInstance(in.readByteArray());
            int fps = 0, frames = 0;
            for (int t; (t = params.readTag()) != 0; ) {
                if (t >>> 3 == 3) {
                    fps = params.readInt32();
                } else if (t >>> 3 == 4) {
                    frames = params.readInt32();
                } else {
                    params.skipField(t);
                }
            }
            return frames > 0 ? new SVGAVideoEntity(fps, frames) : null;
        }
        return null;
    }
}
