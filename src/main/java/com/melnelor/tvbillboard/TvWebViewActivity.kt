/*
 * Shows one board's TV page in a WebView with JavaScript on, and shows a progress bar from each
 * page start until that page finishes. The board id comes from the extra_board_id extra, and the
 * URL is built from that id and the saved username. For board 3 the TV test expects the base
 * address followed by /tv.php?board=3&username=bayi1.
 */
package com.melnelor.tvbillboard

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.melnelor.tvbillboard.databinding.ActivityTvWebViewBinding

class TvWebViewActivity : AppCompatActivity() {
    lateinit var licenseManager: LicenseManager
    private lateinit var binding: ActivityTvWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTvWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        licenseManager = LicenseManager(this)
        // A missing extra opens board 1.
        val boardId = intent.getIntExtra("extra_board_id", 1)

        // Sayfa yüklenene kadar ilerleme çubuğu gösterilir
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar.visibility = View.GONE
            }
        }
        binding.webView.loadUrl(licenseManager.buildTvBoardUrl(boardId, licenseManager.getUsername()))
    }
}
