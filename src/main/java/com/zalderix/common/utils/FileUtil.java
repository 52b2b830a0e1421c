/*
 * Saves a downloaded H5 offline package and unpacks it. getRootDir picks the storage root,
 * rebuildFile creates an empty target file, writeFile streams a ResponseBody into a file,
 * unZipApache extracts a zip into a directory, and clearFolder empties a directory. Every
 * IOException is rethrown as an unchecked RuntimeException. The shared copy helper closes the
 * output stream but leaves the input open, so one zip stream can be read entry after entry.
 */
package com.zalderix.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.ResponseBody;

/**
 * 文件操作（H5 离线包的下载与解压）。IO 出错时抛出 RuntimeException
 */
public class FileUtil {

    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /* Checks if external storage is available to at least read */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * 应用的文件根目录：外部存储可用时为应用的外部文件目录，否则为内部文件目录
     */
    public static File getRootDir(Context context) {
        // Falls back to internal storage when external storage is not mounted writable, or when
        // getExternalFilesDir returns null.
        if (isExternalStorageWritable()) {
            File dir = context.getExternalFilesDir(null);
            if (dir != null) {
                return dir;
            }
        }
        return context.getFilesDir();
    }

    /**
     * 删除已有的同名文件并新建一个空文件
     */
    public static File rebuildFile(File dir, String name) {
        File file = new File(dir, name);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file;
    }

    public static void writeFile(File file, ResponseBody body) {
        try {
            InputStream in = body.byteStream();
            try {
                // copy closes the FileOutputStream, while the finally below closes the body's
                // stream even if copy throws.
                copy(in, new FileOutputStream(file));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 清空目录中的内容（目录本身保留）
     */
    public static void clearFolder(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null when dir is not a directory or cannot be read, so nothing is
        // deleted.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // The subdirectory is emptied first because File.delete fails on a non-empty
                // directory.
                clearFolder(f);
            }
            f.delete();
        }
    }

    /**
     * 把 zip 文件解压到目标目录
     */
    public static void unZipApache(String zipPath, String destDir) {
        try {
            File dest = new File(destDir);
            // The trailing separator stops a sibling from passing the check, e.g. "/x/pkg2/a"
            // starts with "/x/pkg" but not with "/x/pkg/".
            String destPath = dest.getCanonicalPath() + File.separator;
            ZipInputStream zin = new ZipInputStream(new java.io.FileInputStream(zipPath));
            try {
                ZipEntry entry;
                while ((entry = zin.getNextEntry()) != null) {
                    File out = new File(dest, entry.getName());
                    // 不允许解压到目标目录之外
                    if (!out.getCanonicalPath().startsWith(destPath)) {
                        throw new IOException("zip entry outside of target dir: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        out.mkdirs();
                    } else {
                        out.getParentFile().mkdirs();
                        // Reads only the current entry, because ZipInputStream returns -1 at the
                        // entry's end; zin stays open for the next entry.
                        copy(zin, new FileOutputStream(out));
                    }
                    zin.closeEntry();
                }
            } finally {
                zin.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 复制并关闭输出流，输入流保持打开
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            // Copies in 8192-byte chunks until read returns -1; a failed write still closes out
            // through the finally.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
        }
    }
}
