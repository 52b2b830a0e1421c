// Stand-in for the heaven7 java-base library, which no registry serves: written from the app's calls.
package com.heaven7.java.base.util;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The last segment of a path, with its extension: "/a/b/c.jpg" gives "c.jpg".
     */
    public static String getFileName(String path) {
        int index = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(index + 1);
    }

    /**
     * The last segment of a path or url, with its extension but without any query or fragment:
     * "http://h/x/app.apk?v=2" gives "app.apk".
     */
    public static String getSimpleFileName(String pathOrUrl) {
        String path = pathOrUrl;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        return getFileName(path);
    }
}
