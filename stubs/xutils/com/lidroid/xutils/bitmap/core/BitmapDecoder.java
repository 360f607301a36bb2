// Stand-in for xUtils 2's BitmapDecoder (xUtils 2 is not served): the sample size for decoding an image
// (whose bounds are in the options) no smaller than needed for the wanted size.
package com.lidroid.xutils.bitmap.core;

import android.graphics.BitmapFactory;

public class BitmapDecoder {
    private BitmapDecoder() {
    }

    /** The largest power of two that keeps the decoded image at least maxWidth wide and maxHeight high
     *  (1 when the image is already smaller, or when a size is not positive). */
    public static int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int sampleSize = 1;
        if (maxWidth <= 0 || maxHeight <= 0) return sampleSize;
        while (width / (sampleSize * 2) >= maxWidth && height / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
