/*
 * Follows a dashboard click on board 3 through to TvWebViewActivity. The intent the dashboard
 * started is replayed into a new activity, which must load the TV URL for that board and the saved
 * username with JavaScript enabled. The progress bar is visible right after creation and is hidden
 * once onPageFinished is called directly on the client.
 */
package com.melnelor.tvbillboard

import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TvWebViewActivityTest {
    @Test
    fun activeBoardCardOpensItsTvPageWithProgressUntilLoaded() {
        val manager = LicenseManager(RuntimeEnvironment.getApplication())
        // The base URL has no trailing slash and becomes the exact prefix of the expected TV URL.
        manager.setServerBaseUrl("http://127.0.0.1:9")
        manager.saveUsername("bayi1")
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        dashboard.findViewById<View>(R.id.cardPano3).performClick()

        val intent = shadowOf(dashboard).nextStartedActivity
        val tv = Robolectric.buildActivity(TvWebViewActivity::class.java, intent).setup().get()
        val webView = tv.findViewById<WebView>(R.id.webView)
        val progressBar = tv.findViewById<ProgressBar>(R.id.progressBar)
        val url = "http://127.0.0.1:9/tv.php?board=3&username=bayi1"
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        assertEquals(View.VISIBLE, progressBar.visibility)

        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        assertEquals(View.GONE, progressBar.visibility)
    }
}
