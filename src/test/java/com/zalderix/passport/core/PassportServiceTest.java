package com.zalderix.passport.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalderix.BackendTestBase;
import com.zalderix.common.utils.CacheUtil;
import com.zalderix.common.utils.FileUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class PassportServiceTest extends BackendTestBase {

    /** Published before the app starts, so the start's version check finds it. */
    @BeforeClass
    public static void publishPackage() throws Exception {
        Map<String, String> files = new LinkedHashMap<>();
        files.put("index.html", "<h3>运单 1</h3>");
        files.put("js/app.js", "var v = 1;");
        backend.publishHybrid("driver_h5", "1", files);
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Hybrid packages: at start the app asks the platform for their versions and downloads and
     * unzips a package it does not have under hybrid/{key}; a newer one replaces it at the next check.
     */
    @Test
    public void newerPackageIsDownloadedAndUnzipped() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        File dir = new File(FileUtil.getRootDir(app), "hybrid/driver_h5");
        await(() -> CacheUtil.get(app).getAsString("driver_h5") != null);
        assertEquals("<h3>运单 1</h3>", read(new File(dir, "index.html")));
        assertEquals("var v = 1;", read(new File(dir, "js/app.js")));

        final String first = CacheUtil.get(app).getAsString("driver_h5");
        backend.publishHybrid("driver_h5", "2", Collections.singletonMap("index.html", "<h3>运单 2</h3>"));
        PassportService.checkUpdate(app);
        await(() -> !first.equals(CacheUtil.get(app).getAsString("driver_h5")));
        assertEquals("<h3>运单 2</h3>", read(new File(dir, "index.html")));
        assertFalse(new File(dir, "js/app.js").exists());

        // the same version is not fetched again; the new package shows that the check has run
        File kept = new File(dir, "kept.txt");
        assertTrue(kept.createNewFile());
        backend.publishHybrid("notice_h5", "1", Collections.singletonMap("index.html", "<h3>公告</h3>"));
        PassportService.checkUpdate(app);
        await(() -> CacheUtil.get(app).getAsString("notice_h5") != null);
        Thread.sleep(500);
        assertTrue(kept.exists());
    }
}
