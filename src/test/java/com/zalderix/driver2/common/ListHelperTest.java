/*
 * Checks paging of the goods list against a backend of its own, seeded with the usual sources plus
 * 20 copies. moreGoods writes that data to a temporary file and starts a server on it. The test
 * points the api.url property at that server just long enough for the list screen to read it at
 * start, then restores it, and restores it again in finally. The list should show 20 goods and a
 * normal footer at first, then 25 and an end footer after scrolling to the bottom.
 */
package com.zalderix.driver2.common;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zalderix.BackendTestBase;
import com.zalderix.driver2.ContainerActivity;
import com.zalderix.driver2.home.FindGoodsFragment;
import com.zalderix.logistics_driver.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.heaven7.adapter.QuickRecycleViewAdapter;
import com.heaven7.android.pullrefresh.FooterDelegate;
import com.heaven7.android.pullrefresh.PullToRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.BackendServer;

public class ListHelperTest extends BackendTestBase {

    /** A backend of its own whose goods are the seeded ones plus 20 copies: two pages of 20. */
    private static BackendServer moreGoods() throws Exception {
        JsonObject data;
        // The seed data is read from a path relative to the working directory, so the test expects
        // to run from the project root.
        try (FileReader r = new FileReader("stubs/backend/data.json")) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        JsonArray sources = data.getAsJsonArray("sources");
        JsonObject first = sources.get(0).getAsJsonObject();
        for (int i = 0; i < 20; i++) {
            // deepCopy gives each copy its own object, so setting the id changes that copy only;
            // the ids run from S90 to S919.
            JsonObject copy = first.deepCopy();
            copy.addProperty("id", "S9" + i);
            sources.add(copy);
        }
        // The temporary file is removed when the JVM exits.
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the server pick a free port, which is read back through getPort.
        return BackendServer.start(0, file);
    }

    /** The goods list loads page 1, asks for page 2 at the end of the list and stops after the last page. */
    @Test
    public void goodsListPagesToTheEnd() throws Exception {
        BackendServer goods = moreGoods();
        // The current url is saved so it can be restored afterwards, even if the test fails.
        String api = System.getProperty("api.url");
        // the list screen takes its url from the setting when it starts
        System.setProperty("api.url", "http://localhost:" + goods.getPort() + "/");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                    .putExtra("arg1", FindGoodsFragment.class.getName());
            ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
            // The url is restored as soon as the screen has started, since the screen has read it
            // by then.
            System.setProperty("api.url", api);
            final PullToRefreshLayout layout = activity.findViewById(R.id.pullToRefresh);
            final QuickRecycleViewAdapter<?> adapter = (QuickRecycleViewAdapter<?>) layout.getAdapter();
            // The first page holds 20 goods.
            await(() -> adapter.getAdapterManager().getItemSize() == 20);
            // A normal footer means more pages can still load.
            assertEquals(FooterDelegate.STATE_NORMAL, layout.getFooterState());

            RecyclerView list = layout.getRecyclerView();
            // Scrolling far past the end brings the list to its bottom, which should trigger the
            // page 2 request.
            list.scrollBy(0, 100000);
            // Page 2 adds the last 5 goods, for 25 in all, and after that the footer reports the
            // end.
            await(() -> adapter.getAdapterManager().getItemSize() == 25);
            assertEquals(FooterDelegate.STATE_THE_END, layout.getFooterState());
        } finally {
            System.setProperty("api.url", api);
            // Each test's own server is stopped in finally, so its port is freed even when an
            // assertion fails.
            goods.stop();
        }
    }
}
