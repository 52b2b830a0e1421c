// Stand-in for the heaven7 download library (com.heaven7.android.download), which no registry serves: written from the app's calls.
package com.heaven7.android.download;

/**
 * One download: the url, the file it is saved to, its id (given by
 * {@link DownloadHelper#download}) and its progress.
 */
public class DownloadTask {

    private long id;
    private String url;
    private String savePath;
    private volatile long downloadBytes;
    private volatile long totalBytes = -1;

    public long getId() {
        return id;
    }

    void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /** Bytes written so far. */
    public long getDownloadBytes() {
        return downloadBytes;
    }

    void setDownloadBytes(long downloadBytes) {
        this.downloadBytes = downloadBytes;
    }

    /** Size of the file, or -1 while unknown. */
    public long getTotalBytes() {
        return totalBytes;
    }

    void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }
}
