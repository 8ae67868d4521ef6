/*
 * Shrinks one image per starCompress call. A background thread decodes it from a file path or
 * content Uri at a power-of-two subsample, scales it to fit the requested box, and re-encodes it
 * as JPEG at falling quality until it fits the KB limit. It then writes the result to a new cache
 * file. One shared instance holds the app context, a main-thread Handler and the listener, and the
 * listener is read once per call. onCompressEnd receives a CompressResult posted back through the
 * Handler.
 */
package com.mireren.daxing.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩：在后台线程把图片缩到给定宽高以内，再降低质量直到不超过给定大小，
 * 结果写入缓存目录；onCompressStart 在调用时回调，onCompressEnd 在主线程回调
 */
public class LGImgCompressor {

    /**
     * Created by the first getInstance call and kept afterwards; later calls return it and ignore
     * the Context they pass.
     */
    private static LGImgCompressor instance = null;

    private final Context context;
    /**
     * Bound to the main looper; used both to delay the thread start and to deliver onCompressEnd
     * on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by every caller of the single instance; starCompress reads it once at call time.
     */
    private CompressListener compressListener;

    private LGImgCompressor(Context context) {
        // Keeps the application context rather than the passed one, so the long-lived shared
        // instance does not hold an Activity.
        this.context = context.getApplicationContext();
    }

    public static LGImgCompressor getInstance(Context context) {
        if (instance == null) {
            instance = new LGImgCompressor(context);
        }
        return instance;
    }

    /**
     * Returns this so calls chain as getInstance(ctx).withListener(l).starCompress(...); setting
     * null makes later calls run without callbacks.
     */
    public LGImgCompressor withListener(CompressListener compressListener) {
        this.compressListener = compressListener;
        return this;
    }

    /**
     * @param imageUri       图片的 Uri 字符串（file:// 或 content://）
     * @param reqWidth       最大宽度
     * @param reqHeight      最大高度
     * @param maxFileSize    最大文件大小（KB）
     */
    public void starCompress(final String imageUri, final int reqWidth, final int reqHeight, final int maxFileSize) {
        // Local copy used by the worker and the final post, so a withListener call made while
        // compression runs cannot change or clear the listener for this call.
        final CompressListener listener = compressListener;
        if (listener != null) {
            // Runs synchronously on whichever thread called starCompress, before the worker thread
            // exists.
            listener.onCompressStart();
        }
        // 压缩线程在主线程当前这段代码执行完之后才启动：调用者常在 starCompress 之后才关闭正在写的源文件
        final Runnable work = new Runnable() {
            @Override
            public void run() {
                // Starts with status RESULT_OK and a null path; both are set below from the
                // outcome of compressImage.
                final CompressResult result = new CompressResult();
                String outPath = null;
                try {
                    outPath = compressImage(imageUri, reqWidth, reqHeight, maxFileSize);
                } catch (IOException e) {
                    // An IOException from opening or writing leaves outPath null, which the next
                    // check turns into RESULT_ERROR.
                    e.printStackTrace();
                }
                if (outPath == null) {
                    result.setStatus(CompressResult.RESULT_ERROR);
                } else {
                    result.setStatus(CompressResult.RESULT_OK);
                    result.setOutPath(outPath);
                }
                // The result goes back through the main Handler, so onCompressEnd runs on the main
                // thread although the work ran here.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onCompressEnd(result);
                        }
                    }
                });
            }
        };
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // One new thread per call; several calls compress in parallel and their
                // onCompressEnd calls arrive in the order they finish.
                new Thread(work).start();
            }
        });
    }

    /**
     * Returns the absolute path of the new JPEG, or null when the image has no readable size or
     * cannot be decoded; IOException propagates to the worker.
     */
    private String compressImage(String imageUri, int reqWidth, int reqHeight, int maxFileSize) throws IOException {
        Uri uri = Uri.parse(imageUri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only width and height into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        decode(uri, options);
        // Zero or negative sizes mean the decoder could not read the image, so nothing is written.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // For a 4000x3000 image and a 1000x1000 box this gives 2, so the decode below yields about
        // 2000x1500 instead of the full size.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(uri, options);
        if (bitmap == null) {
            return null;
        }
        // Factor that fits the decoded bitmap inside the box; continuing the example,
        // min(1000/2000, 1000/1500) = 0.5 gives 1000x750.
        float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
        // Only shrinks: a bitmap already within both limits keeps its size and is never enlarged.
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap can return the same object when the size is unchanged; recycling
            // it then would destroy the bitmap still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Size is compared in whole KB, so 200 KB plus 1023 bytes counts as 200 and passes a limit
        // of 200. Quality steps 90, 80 and so on and stops at 10 even if the data is still larger;
        // a negative limit always ends at 10.
        while (baos.size() / 1024 > maxFileSize && quality > 10) {
            // Clears the previous attempt so the stream holds only the latest encoding.
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The encoded bytes already sit in baos, so the pixel memory can be released before the
        // write.
        bitmap.recycle();

        // Prefers the external cache directory and falls back to the internal one when
        // getExternalCacheDir returns null.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        // Milliseconds plus the hash of the Uri string separate outputs of different sources; two
        // calls for the same Uri in the same millisecond would get the same name.
        File outFile = new File(dir, "compress_" + System.currentTimeMillis() + "_" + Math.abs(imageUri.hashCode()) + ".jpg");
        FileOutputStream fos = new FileOutputStream(outFile);
        try {
            baos.writeTo(fos);
            fos.flush();
        } finally {
            // Closes the stream even when writing fails; the exception still reaches the catch in
            // the worker.
            fos.close();
        }
        return outFile.getAbsolutePath();
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        // A Uri with scheme file, or a bare path with no scheme, is decoded straight from the file
        // system through getPath.
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return BitmapFactory.decodeFile(uri.getPath(), options);
        }
        // Any other scheme, such as content, goes through the ContentResolver; a null stream makes
        // decode return null.
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            // Each of the two passes opens and closes its own stream, since a decoded stream
            // cannot be read again.
            in.close();
        }
    }

    /**
     * Largest power of two that still leaves both sides at least the requested size. It doubles
     * only while halving again keeps width >= reqWidth and height >= reqHeight, so an image near
     * or below the box gets 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        while (width / (inSampleSize * 2) >= reqWidth && height / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * 压缩开始 / 结束的回调（都在主线程）
     */
    public interface CompressListener {
        void onCompressStart();

        /**
         * getOutPath on the received result is null unless getStatus is RESULT_OK.
         */
        void onCompressEnd(CompressResult imageOutPath);
    }

    /**
     * 压缩结果：status 为 RESULT_OK(0) 表示成功，RESULT_ERROR(1) 表示失败
     */
    public static class CompressResult {
        public static final int RESULT_OK = 0;
        public static final int RESULT_ERROR = 1;

        private int status = RESULT_OK;
        /**
         * Stays null unless compression succeeded.
         */
        private String outPath;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getOutPath() {
            return outPath;
        }

        public void setOutPath(String outPath) {
            this.outPath = outPath;
        }
    }
}
