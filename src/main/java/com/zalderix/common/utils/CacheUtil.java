/*
 * Stores strings and serialized objects as one file per key in a directory. It keeps a single
 * instance per absolute directory path, and each public method locks that instance. Every
 * successful write is followed by trim, which deletes files from the oldest modification time
 * onward until the total size and file count are within the limits. Passing null as the value
 * deletes the key. Read and write failures are printed and reported as null or as nothing stored.
 */
package com.zalderix.common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存：每个 key 存为目录下的一个文件，字符串存文本，对象用 Java 序列化。
 * 存入 null 即删除该 key。总大小或个数超出上限时删除最早写入的文件。
 */
public class CacheUtil {

    private static final String DEFAULT_DIR = "CacheUtil";
    /**
     * Decimal megabytes: 50,000,000 bytes.
     */
    private static final long DEFAULT_MAX_SIZE = 50 * 1000 * 1000L;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * The first get for a directory fixes its limits; later calls with other limits receive that
     * same instance unchanged.
     */
    private static final Map<String, CacheUtil> sInstances = new HashMap<>();

    private final File mDir;
    private final long mMaxSize;
    private final int mMaxCount;

    private CacheUtil(File dir, long maxSize, int maxCount) {
        this.mDir = dir;
        this.mMaxSize = maxSize;
        this.mMaxCount = maxCount;
    }

    public static CacheUtil get(Context context) {
        // The count is effectively unbounded, so only the size limit triggers trimming.
        return get(new File(context.getFilesDir(), DEFAULT_DIR), DEFAULT_MAX_SIZE, Integer.MAX_VALUE);
    }

    public static CacheUtil get(File dir, long maxSize, int maxCount) {
        synchronized (sInstances) {
            String key = dir.getAbsolutePath();
            CacheUtil cache = sInstances.get(key);
            if (cache == null) {
                cache = new CacheUtil(dir, maxSize, maxCount);
                sInstances.put(key, cache);
            }
            return cache;
        }
    }

    private File fileOf(String key) {
        // The file name is the key's hashCode in decimal, so key "a" is stored in a file named 97,
        // and a negative hash gives a name with a leading minus sign.
        return new File(mDir, String.valueOf(key.hashCode()));
    }

    public synchronized void put(String key, String value) {
        if (value == null) {
            // Deleting a key that has no file does nothing.
            fileOf(key).delete();
            return;
        }
        write(key, value.getBytes(UTF_8));
    }

    public synchronized void put(String key, Serializable value) {
        if (value == null) {
            fileOf(key).delete();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            write(key, bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, UTF_8);
    }

    public synchronized Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new java.io.ByteArrayInputStream(data));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void write(String key, byte[] data) {
        // The directory is created on first write, so reads before any write simply find no file.
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
        File file = fileOf(key);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        trim(file);
    }

    private byte[] read(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 超出大小或个数上限时，从最早写入的文件开始删除（刚写入的文件保留）
     */
    private void trim(File justWritten) {
        // listFiles returns null if the directory cannot be listed, and nothing is trimmed then.
        File[] files = mDir.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        int count = files.length;
        // Within limits, return before paying for the sort.
        if (size <= mMaxSize && count <= mMaxCount) {
            return;
        }
        // Oldest first by modification time, which a rewrite refreshes, so rewritten keys count as
        // new.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (size <= mMaxSize && count <= mMaxCount) {
                break;
            }
            // The new file is never deleted, even if it alone exceeds the size limit; the loop
            // then simply removes everything else.
            if (f.equals(justWritten)) {
                continue;
            }
            // Totals are updated as each file goes; for example, with maxCount 3 and four files,
            // only the oldest one is removed.
            size -= f.length();
            count--;
            f.delete();
        }
    }
}
