/*
 * Helpers for files and directories: existence checks, directory creation, recursive deletion, the
 * app package and external storage paths, and writing a byte array to a timestamp-named cache
 * file. Null or blank arguments give false, an empty string or null instead of an exception.
 * saveToCache ties the others together. It picks a cache root, names the file by passing a
 * timestamp and random digits through Digest.digest, creates any subdirectory with
 * ensureDirectory, writes the bytes, and returns the path or null.
 */
package com.fenvetix.library.util;

import android.content.Context;
import android.os.Environment;

import com.fenvetix.library.encryption.Digest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * 与文件相关的工具类
 */
public class FileUtil {

    /**
     * 判断指定文件是否存在
     * 
     * @param filePath 文件的绝对路径
     */
    public static boolean isFileExists(String filePath) {
        // A blank path, including the literal "null", gives false without touching the file
        // system.
        return !StringUtil.isBlank(filePath) && new File(filePath).exists();
    }

    /**
     * 确认指定目录是否存在，若不存在则创建此目录。<br>
     */
    public static boolean ensureDirectory(File dir) {
        // Short-circuits, so an existing directory returns true without calling mkdirs; otherwise
        // the result is whether mkdirs created the directory and any missing parents.
        return dir != null && (dir.exists() || dir.mkdirs());
    }

    /**
     * 确认指定目录是否存在，若不存在则创建此目录。<br>
     */
    public static boolean ensureDirectory(String dirPath) {
        return !StringUtil.isBlank(dirPath) && ensureDirectory(new File(dirPath));
    }

    /**
     * 删除指定文件及其子文件
     * 
     * @param selfFile 待删除的文件/文件夹，若是文件夹则连同子目录全部删除
     * @return 删除成功与否
     */
    public static boolean deleteRecursively(File selfFile) {
        boolean success = false;
        if (selfFile != null && selfFile.exists()) {
            if (selfFile.isDirectory()) {
                // Children are removed first because a directory must be empty before it can be
                // deleted. A listing that fails gives null; delete() below then fails on its own.
                File[] files = selfFile.listFiles();
                for (File file : files != null ? files : new File[0]) {
                    deleteRecursively(file);
                }
            }
            // Only this file's own deletion decides the result; a child that could not be removed
            // leaves the directory non-empty, so this delete fails too.
            success = selfFile.delete();
        }
        return success;
    }

    /**
     * 获取当前应用安装包的存放路径
     */
    public static String getApkPath(Context context) {
        return context == null ? "" : context.getPackageResourcePath();
    }

    /**
     * 获取外部存储的路径
     * 
     * @return 外部存取不可用时，返回空字符串
     */
    public static String getExternalStoragePath() {
        if (isExternalStorageAvailable()) {
            return Environment.getExternalStorageDirectory().getPath();
        } else {
            return "";
        }
    }

    public static boolean isExternalStorageAvailable() {
        String status = Environment.getExternalStorageState();
        // A read-only mount also counts as available, so callers must not assume the storage is
        // writable.
        return Environment.MEDIA_MOUNTED.equals(status) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(status);
    }

    /**
     * 将数据保存到手机缓存空间
     * 
     * @param data 待写入的数据
     * @param cacheDir 缓存子目录，可以为null
     * @return 数据写入成功的文件路径；若写入失败则为null
     */
    public static String saveToCache(Context context, byte[] data, String cacheDir) {
        if (context == null) {
            return null;
        }
        // 将数据写入手机缓存文件
        String filePath = null;
        // The external cache directory is preferred, and the internal one is used only when
        // external storage gives no directory.
        File cacheRoot = context.getExternalCacheDir();
        if (cacheRoot == null) { // 外部缓存目录不可用
            cacheRoot = context.getCacheDir();
        }
        Calendar c = Calendar.getInstance();
        // The name is built from "cache", a four-digit year, two-digit month, day, hour, minute
        // and second, and five random digits, then digested.
        String fileName = Digest.digest(String.format("cache%tY%tm%td%tH%tM%tS%s", c, c, c, c, c, c,
                StringUtil.randomDigits(5)));
        if (cacheDir == null || cacheDir.length() == 0) {
            filePath = String.format("%s/%s", cacheRoot.getAbsolutePath(), fileName);
        } else { // 使用指定的缓存子文件夹
            // Normalising the trailing slash lets the path below join the directory and file name
            // directly; for example, "img" gives "<root>/img/<name>".
            if (!cacheDir.endsWith("/")) { // 文件夹路径以"/"结尾
                cacheDir += "/";
            }
            ensureDirectory(String.format("%s/%s", cacheRoot.getAbsolutePath(), cacheDir));
            filePath = String.format("%s/%s%s", cacheRoot.getAbsolutePath(), cacheDir, fileName);
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath, false);
            fos.write(data);
            fos.flush();
        } catch (Exception ee) {
            ee.printStackTrace();
            // A null return tells the caller that nothing usable was written; a failure while
            // closing the stream is ignored and keeps the path.
            filePath = null; // 数据写入失败
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ioe) {
                    // Ignored
                }
            }
        }

        return filePath;
    }

}
