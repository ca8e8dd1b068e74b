/*
 * Checks that DetailsActivity loads the URL in its url extra into its WebView, and that the local
 * backend serves that page with the expected heading text.
 */
package com.raldelor.shayun.homemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.raldelor.shayun.BackendTest;
import com.raldelor.shayun.R;
import com.raldelor.shayun.net.HttpUrl;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest extends BackendTest {

    @Test
    public void showsThePrivacyPageOfTheBackend() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("url", HttpUrl.xieyi4);
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, open).setup().get();
        // Robolectric's WebView shadow only records the URL that was loaded, so the page content
        // is fetched separately below.
        assertEquals(HttpUrl.xieyi4, shadowOf((WebView) details.findViewById(R.id.web)).getLastLoadedUrl());

        // The path of HttpUrl.xieyi4, without its leading slash, is joined to the server's base
        // URL, so the fetch reaches the local server whatever host the constant names.
        try (InputStream page = new URL(server.baseUrl() + new URL(HttpUrl.xieyi4).getPath().substring(1)).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("隐私政策"));
        }
    }
}
