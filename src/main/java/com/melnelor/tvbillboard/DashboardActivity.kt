/*
 * Shows the dealer's billboard dashboard: up to six board cards, each with an orientation badge,
 * plus a license counter and a profile avatar, all read from LicenseManager. Each onResume first
 * renders the locally stored state, then fetches the dealer profile on a background thread, writes
 * capacity, statuses and orientations back into LicenseManager and posts a re-render to the UI
 * thread. Orientation edits are saved locally and shown at once, then sent to the server. Tapping
 * a board opens the TV web view only for active boards; other boards get a dialog pointing to the
 * profile screen.
 */
package com.melnelor.tvbillboard

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.melnelor.tvbillboard.databinding.ActivityDashboardBinding
import kotlin.concurrent.thread
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

class DashboardActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any listener can fire; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var licenseManager: LicenseManager
    private lateinit var binding: ActivityDashboardBinding
    /**
     * Time in milliseconds of the previous back press; 0 means no press yet, so the first press
     * can never exit.
     */
    private var backPressedTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        licenseManager = LicenseManager(this)

        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Exits only if the previous press was less than 2000 ms ago. Example: a press at
                // t=10000 with backPressedTime 0 gives 2000 > 10000, false, so the toast shows; a
                // second press at 11500 gives 12000 > 11500, so the app closes.
                if (backPressedTime + 2000 > System.currentTimeMillis()) {
                    finishAffinity() // Exit entire app
                } else {
                    Toast.makeText(this@DashboardActivity, "Çıkmak için tekrar geriye basın", Toast.LENGTH_SHORT).show()
                }
                // Updated on every press, so a third press counts from the second one, not the
                // first.
                backPressedTime = System.currentTimeMillis()
            }
        }
        // Passing the activity as lifecycle owner ties the callback to this activity's lifecycle,
        // so it is dropped when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, callback)

        // Profil Paneli Tıklandığında Profil Ayarları Ekranına Git
        binding.cardProfile.setOnClickListener {
            val intent = Intent(this@DashboardActivity, ProfileActivity::class.java)
            startActivity(intent)
        }

        // Dashboard Üzerindeki Çıkış Yap Butonu
        binding.btnLogoutDashboard.setOnClickListener {
            showLogoutDialog()
        }

        // Pano Kutularına Tıklama Olayları
        binding.cardPano1.setOnClickListener { handleBoardClick(1) }
        binding.cardPano2.setOnClickListener { handleBoardClick(2) }
        binding.cardPano3.setOnClickListener { handleBoardClick(3) }
        binding.cardPano4.setOnClickListener { handleBoardClick(4) }
        binding.cardPano5.setOnClickListener { handleBoardClick(5) }
        binding.cardPano6.setOnClickListener { handleBoardClick(6) }

        // Ekran Yönü Rozetlerine Tıklandığında Seçim Penceresini Aç
        binding.tvPano1Orientation.setOnClickListener { showOrientationDialog(1) }
        binding.tvPano2Orientation.setOnClickListener { showOrientationDialog(2) }
        binding.tvPano3Orientation.setOnClickListener { showOrientationDialog(3) }
        binding.tvPano4Orientation.setOnClickListener { showOrientationDialog(4) }
        binding.tvPano5Orientation.setOnClickListener { showOrientationDialog(5) }
        binding.tvPano6Orientation.setOnClickListener { showOrientationDialog(6) }

        // Pano kutularına uzun basıldığında da seçim penceresini aç
        binding.cardPano1.setOnLongClickListener { showOrientationDialog(1); true }
        binding.cardPano2.setOnLongClickListener { showOrientationDialog(2); true }
        binding.cardPano3.setOnLongClickListener { showOrientationDialog(3); true }
        binding.cardPano4.setOnLongClickListener { showOrientationDialog(4); true }
        binding.cardPano5.setOnLongClickListener { showOrientationDialog(5); true }
        binding.cardPano6.setOnLongClickListener { showOrientationDialog(6); true }
    }

    private fun showOrientationDialog(boardId: Int) {
        // Uppercased so stored values in any letter case match the when branches here and in
        // refreshDashboardData.
        val currentOrient = licenseManager.getBoardOrientation(boardId).uppercase()
        val items = arrayOf(
            "🖥️ Yatay Mod (16:9 - Standart)",
            "📱 Dikey Mod (90° Döndür - Duvara Dikey TV)",
            "🔄 Dikey Mod (270° Ters Döndür)"
        )
        
        // Any value other than the two portrait names, including LANDSCAPE or an unknown string,
        // preselects the first item.
        val checkedItem = when (currentOrient) {
            "PORTRAIT_270" -> 2
            "PORTRAIT" -> 1
            else -> 0
        }

        AlertDialog.Builder(this)
            .setTitle("Reklam Panosu $boardId TV Montaj Yönü")
            .setSingleChoiceItems(items, checkedItem) { dialog, which ->
                val newOrient = when (which) {
                    1 -> "PORTRAIT"
                    2 -> "PORTRAIT_270"
                    else -> "LANDSCAPE"
                }
                // The local value is saved and shown before the server call, so the badge changes
                // without waiting for the network. A failed upload shows nothing and keeps the
                // local value, but the next onResume sync overwrites it with the server's
                // orientation.
                licenseManager.setBoardOrientation(boardId, newOrient)
                refreshDashboardData()
                dialog.dismiss()
                
                // Sunucuya senkronizasyon
                licenseManager.updateBoardOrientationOnServer(boardId, newOrient) { success ->
                    runOnUiThread {
                        if (success) {
                            Toast.makeText(this, "✅ Pano $boardId ekran yönü güncellendi!", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
            .setNegativeButton("Kapat", null)
            .show()
    }

    private fun showLogoutDialog() {
        AlertDialog.Builder(this)
            .setTitle("Oturumu Kapat")
            .setMessage("Hesabınızdan çıkış yapmak istediğinize emin misiniz?")
            .setPositiveButton("Çıkış Yap") { _, _ ->
                licenseManager.logout()
                val intent = Intent(this@DashboardActivity, LoginActivity::class.java)
                // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back on the login
                // screen cannot return to the dashboard.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
            .setNegativeButton("İptal", null)
            .show()
    }

    override fun onResume() {
        super.onResume()
        // Runs on first display and on every return from ProfileActivity or TvWebViewActivity:
        // local data appears first, and server data replaces it when the request finishes.
        refreshDashboardData()
        syncDealerProfileFromMySql()
    }

    private fun syncDealerProfileFromMySql() {
        val username = licenseManager.getUsername()
        // _t parametresi eklenerek sunucu tarafındaki sorgu önbelleği devre dışı bırakılır (Anlık Senkronizasyon)
        val targetApi = licenseManager.buildApiUrl("dealer_profile") + "&username=${Uri.encode(username)}&_t=" + System.currentTimeMillis()
        
        // The request runs on a new background thread because network I/O is not allowed on the
        // main thread.
        thread {
            try {
                val url = URL(targetApi)
                val conn = url.openConnection() as HttpURLConnection
                conn.requestMethod = "GET"
                conn.useCaches = false
                conn.defaultUseCaches = false
                // Connect and read each get 4000 ms, so a slow server can hold this thread for
                // about 8 s before an exception ends it.
                conn.connectTimeout = 4000
                conn.readTimeout = 4000
                
                // Reading responseCode sends the request. Any status other than 200 leaves all
                // local state untouched.
                if (conn.responseCode == 200) {
                    val responseStr = conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                    val json = JSONObject(responseStr)
                    // Missing keys fall back to these defaults, so a response without maxCapacity
                    // still shows four boards.
                    val maxCap = json.optInt("maxCapacity", 4)
                    val expiry = json.optString("expiryDate", "31.12.2026")
                    val boardStatusesJson = json.optJSONObject("boardStatuses")
                    val boardOrientationsJson = json.optJSONObject("boardOrientations")
                    val avatarUrl = json.optString("avatarUrl", "")
                    
                    // A capacity of zero or less makes the whole response be ignored, so no
                    // status, orientation or avatar is written.
                    if (maxCap > 0) {
                        licenseManager.setMaxCapacity(maxCap)
                        licenseManager.setAllBoardsExpiryDate(expiry)
                        
                        // Tüm pano bazlı durumları ve ekran yönlerini veritabanı ile TAM senkronize et
                        for (i in 1..maxCap) {
                            // A board missing from boardStatuses counts as ACTIVE. Only SUSPENDED,
                            // BLOCKED or CANCELLED, in any case, map to CANCELLED. Any other status
                            // keeps a local cancellation request until the server cancels the board.
                            val statusStr = boardStatusesJson?.optString(i.toString(), "ACTIVE") ?: "ACTIVE"
                            val boardStatus = if (statusStr.equals("SUSPENDED", ignoreCase = true) ||
                                statusStr.equals("BLOCKED", ignoreCase = true) ||
                                statusStr.equals("CANCELLED", ignoreCase = true)) {
                                LicenseStatus.CANCELLED
                            } else if (licenseManager.getBoardStatus(i) == LicenseStatus.CANCEL_REQUESTED) {
                                LicenseStatus.CANCEL_REQUESTED
                            } else {
                                LicenseStatus.ACTIVE
                            }
                            // Only boards 1 through maxCap are written; boards above the new
                            // capacity keep their old stored status and orientation.
                            licenseManager.setBoardStatus(i, boardStatus)
                            
                            // Ekran yönünü sunucudan gelen değerle güncelle
                            val dbOrient = boardOrientationsJson?.optString(i.toString(), "LANDSCAPE") ?: "LANDSCAPE"
                            // A board missing from boardOrientations is reset to LANDSCAPE.
                            // Example: with maxCap 3 and boardOrientations {"1":"PORTRAIT"},
                            // boards 2 and 3 become LANDSCAPE even if they were set to portrait on
                            // this device.
                            licenseManager.setBoardOrientation(i, dbOrient)
                        }
                        
                        // Profil fotoğrafını anlık güncelle
                        if (avatarUrl.isNotEmpty()) {
                            // The avatar callback posts a second refresh, which may run before or
                            // after the one below.
                            licenseManager.syncServerAvatar(avatarUrl, username) {
                                runOnUiThread {
                                    refreshDashboardData()
                                }
                            }
                        }
                        
                        // Views may only be touched on the main thread, so the re-render is posted
                        // there.
                        runOnUiThread {
                            refreshDashboardData()
                        }
                    }
                } else {
                    // The error stream is closed so the connection's resources are released.
                    conn.errorStream?.close()
                }
                conn.disconnect()
            } catch (e: Exception) {
                // Exceptions, including timeouts and malformed JSON, are only printed. No refresh
                // is posted, so the screen keeps its last rendering, even if some boards were
                // already written before the failure.
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads everything from LicenseManager and writes views, so callers must be on the main
     * thread, as the background sync ensures with runOnUiThread.
     */
    fun refreshDashboardData() {
        val username = licenseManager.getUsername()
        binding.tvProfileCardUsername.text = username

        val maxCap = licenseManager.getMaxCapacity()
        val availableLicenses = licenseManager.getAvailableLicenseCount()

        // Example: 2 available licenses with a capacity of 4 shows "2 / 4".
        binding.tvLicenseInfo.text = "Kullanılabilir Lisans: $availableLicenses / $maxCap Ekran"

        // Profil resmini avatar görünümüne yükle
        licenseManager.loadProfileImageInto(binding.imgDashboardAvatar)

        // Kapasiteye göre Pano Kutularını (1'den 6'ya kadar) aç/kapat
        binding.cardPano1.visibility = if (maxCap >= 1) View.VISIBLE else View.GONE
        // A card is visible only when its number is at most maxCap. Capacity 4 shows cards 1–4 and
        // hides 5 and 6; any capacity above 6 shows all six; zero or less hides all of them.
        binding.cardPano2.visibility = if (maxCap >= 2) View.VISIBLE else View.GONE
        binding.cardPano3.visibility = if (maxCap >= 3) View.VISIBLE else View.GONE
        binding.cardPano4.visibility = if (maxCap >= 4) View.VISIBLE else View.GONE
        binding.cardPano5.visibility = if (maxCap >= 5) View.VISIBLE else View.GONE
        binding.cardPano6.visibility = if (maxCap >= 6) View.VISIBLE else View.GONE

        // Pano Ekran Yönü Rozetlerini (Yatay 16:9 vs Dikey 9:16) Güncelle
        val orientationViews = listOf(
            binding.tvPano1Orientation to 1,
            binding.tvPano2Orientation to 2,
            binding.tvPano3Orientation to 3,
            binding.tvPano4Orientation to 4,
            binding.tvPano5Orientation to 5,
            binding.tvPano6Orientation to 6
        )

        // All six badges are updated, hidden ones included, so a card that becomes visible later
        // already shows the right label.
        for ((badgeView, bId) in orientationViews) {
            val orient = licenseManager.getBoardOrientation(bId).uppercase()
            when (orient) {
                "PORTRAIT" -> {
                    badgeView.text = "📱 Dikey (90°)"
                    badgeView.setTextColor(Color.parseColor("#D8B4FE")) // Lavanta Moru
                }
                "PORTRAIT_270" -> {
                    badgeView.text = "🔄 Dikey (270°)"
                    badgeView.setTextColor(Color.parseColor("#D8B4FE")) // Lavanta Moru
                }
                else -> {
                    badgeView.text = "🖥️ Yatay (16:9)"
                    badgeView.setTextColor(Color.parseColor("#93C5FD")) // Açık Mavi
                }
            }
        }
    }

    private fun handleBoardClick(boardId: Int) {
        val status = licenseManager.getBoardStatus(boardId)
        // Only ACTIVE opens the board. CANCELLED, CANCEL_REQUESTED and any other status lead to
        // the dialog below.
        if (status == LicenseStatus.ACTIVE) {
            // Doğrudan WebView'e geçiş yap
            val intent = Intent(this@DashboardActivity, TvWebViewActivity::class.java).apply {
                // The board number goes to TvWebViewActivity under this extra key.
                putExtra("extra_board_id", boardId)
            }
            startActivity(intent)
        } else {
            // Pano askıya alınmışsa kullanıcıya profil sayfasına yönlendiren bir uyarı göster
            AlertDialog.Builder(this)
                .setTitle("Pano Lisansı Askıda / İptal")
                .setMessage("Reklam Panosu $boardId lisansı şu an askıya alınmıştır veya iptal talebi oluşturulmuştur.\n\nPanoyu tekrar açmak için Profilim sayfasına gidebilir veya yöneticinizle iletişime geçebilirsiniz.")
                .setPositiveButton("Profilim'e Git") { dialog, _ ->
                    val intent = Intent(this@DashboardActivity, ProfileActivity::class.java)
                    startActivity(intent)
                    dialog.dismiss()
                }
                .setNegativeButton("Kapat") { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }
}
