/*
 * Copies the reply body into the file. Unlike OkGo's FileCallback, the default name ignores any
 * Content-Disposition header and comes only from the URL path of the first request in a redirect
 * chain.
 */
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Writes the reply body to a file and hands that file to onSuccess. Without a directory the file
 * goes to the public Downloads folder; without a name it takes the last path segment of the
 * requested URL. downloadProgress is called on the main thread each time the whole percentage
 * changes, and once more with fraction 1 at the end.
 */
public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String dir = destFileDir;
        if (dir == null) {
            // The library's default folder is a "download" folder under the external storage root,
            // rather than the public Downloads directory used here.
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        }
        String name = destFileName;
        if (name == null) {
            okhttp3.Response first = response;
            while (first.priorResponse() != null) {
                first = first.priorResponse();
            }
            List<String> segments = first.request().url().pathSegments();
            name = segments.get(segments.size() - 1);
            if (name.isEmpty()) {
                name = "download";
            }
        }
        File dirFile = new File(dir);
        dirFile.mkdirs();
        File file = new File(dirFile, name);

        ResponseBody body = response.body();
        long total = body.contentLength();
        long current = 0;
        int lastPercent = -1;
        Handler delivery = OkGo.getInstance().getDelivery();
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                if (total > 0) {
                    int percent = (int) (current * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        post(delivery, current, total, (float) current / total);
                    }
                }
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
        if (lastPercent != 100) {
            post(delivery, current, total, 1f);
        }
        return file;
    }

    private void post(Handler delivery, long current, long total, float fraction) {
        final Progress progress = new Progress();
        progress.currentSize = current;
        progress.totalSize = total;
        progress.fraction = Math.min(1f, fraction);
        delivery.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }
}
