/*
 * Encodes a Bitmap as PNG bytes in memory; a null bitmap gives null instead of an empty array.
 */
package com.fenvetix.library.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片相关的工具类
 */
public class ImageUtil {

    /**
     * 将图片转换为PNG字节流保存。
     * 
     * @param bitmap 待转换为PNG的图片
     * @return bitmap经过PNG压缩后的字节流
     */
    public static byte[] toPngBytes(Bitmap bitmap) {
        byte[] data = null;
        if (bitmap != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            data = bos.toByteArray();
        }
        return data;
    }

}
