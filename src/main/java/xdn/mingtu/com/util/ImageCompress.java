/*
 * Decodes an image file at a reduced size. It first reads only the dimensions, then picks a
 * power-of-two sample size so the decoded bitmap fits within the given bounds.
 */
package xdn.mingtu.com.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按显示尺寸压缩图片
 */
public class ImageCompress {

    public static class CompressOptions {
        public String path;
        public int maxWidth;
        public int maxHeight;
    }

    /**
     * 按2的倍数缩小采样，使图片不超过maxWidth x maxHeight
     */
    public Bitmap compressFromUri(Context context, CompressOptions options) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(options.path, opts);
        int sampleSize = 1;
        // Example: a 4000x3000 file with bounds 1080x1920 gives 2000 at size 2, still too wide. At
        // size 4 it gives 1000 (≤1080) and 750 (≤1920), so sampleSize is 4.
        while (opts.outWidth / sampleSize > options.maxWidth || opts.outHeight / sampleSize > options.maxHeight) {
            sampleSize *= 2;
        }
        // Must be reset, or the second decode also returns only bounds and no bitmap.
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(options.path, opts);
    }
}
