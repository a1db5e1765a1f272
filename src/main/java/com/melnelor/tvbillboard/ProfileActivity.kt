/*
 * Shows a dealer's profile: username, license count, expiry date, avatar and up to six board
 * license cards, all read from LicenseManager. onResume first redraws from stored state, then
 * fetches the profile from the server on a background thread. The fetch writes capacity, expiry
 * and per-board statuses back into LicenseManager and posts refreshUI to the main thread. The
 * isSelectionMode flag switches card taps between ticking checkboxes for a multi-board
 * cancellation and offering to withdraw an existing one. Dialogs and bottom sheets handle the
 * avatar, password change, new license key or note and server address, and each action that
 * changes stored state ends in refreshUI.
 */
package com.melnelor.tvbillboard

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.melnelor.tvbillboard.databinding.ActivityProfileBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlin.concurrent.thread

class ProfileActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate, so every method that touches views may only run after onCreate has
     * inflated the layout.
     */
    private lateinit var binding: ActivityProfileBinding
    /**
     * Created in onCreate. The image launcher callback, refreshUI and every dialog read from it,
     * so none of them may run before onCreate.
     */
    lateinit var licenseManager: LicenseManager

    /**
     * Shared by the back button, the card clicks and the checkbox listeners. Only
     * toggleSelectionMode writes it.
     */
    private var isSelectionMode = false

    // Galeriden veya dosya tarayıcısından fotoğraf seçme sonucunu işler
    private val selectImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // The launcher is a field initializer because registerForActivityResult must be called
            // before the activity starts. A null uri, which means the picker was dismissed, skips
            // both toasts and changes nothing.
            val success = licenseManager.saveProfileImageFromUri(uri)
            if (success) {
                refreshUI()
                Toast.makeText(this, "Profil fotoğrafı başarıyla güncellendi!", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "Fotoğraf yüklenemedi, lütfen tekrar deneyin.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A new instance is made on each onCreate, before any listener is wired and before
        // onResume calls refreshUI.
        licenseManager = LicenseManager(this)

        // 1. Geri altme
        binding.btnBack.setOnClickListener {
            // While boards are being selected, the first back press only leaves selection mode and
            // clears the ticks. A second press closes the screen.
            if (isSelectionMode) {
                toggleSelectionMode(false)
            } else {
                finish()
            }
        }

        // 2. Profil Avatar Tıklama (Sadece tıklayarak sheet aç ve fotoğraf değiştirme)
        binding.containerProfileAvatar.setOnClickListener {
            showPhotoSourceBottomSheet()
        }

        // Ayrı "Fotoğrafı Değiştir (Cihazdan/Galeri)" butonuna tıklama
        binding.btnChangePhoto.setOnClickListener {
            showPhotoSourceBottomSheet()
        }

        // 3. Şifre Değiştir
        binding.btnChangePassword.setOnClickListener {
            showChangePasswordDialog()
        }

        // 4. Yeni Lisans Al (Anahtar veya not talebi)
        binding.btnRequestNewLicense.setOnClickListener {
            showNewLicenseBottomSheet()
        }

        // 5. Lisans İptal Talebi Seçim Moduna Sokma (Mevcut Lisanslardan Seçim)
        binding.btnCancelLicense.setOnClickListener {
            toggleSelectionMode(true)
        }

        // 6. Seçim Modundan Çıkış
        binding.btnCancelSelectionMode.setOnClickListener {
            toggleSelectionMode(false)
        }

        // 7. Seçilen Panoların İptal Talebini Gönderme
        binding.btnConfirmCancellation.setOnClickListener {
            confirmBoardCancellations()
        }

        // 8. Çıkış Yap
        binding.btnLogoutProfile.setOnClickListener {
            androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("Oturumu Kapat")
                .setMessage("Hesabınızdan çıkış yapmak istediğinize emin misiniz?")
                .setPositiveButton("Çıkış Yap") { _, _ ->
                    licenseManager.logout()
                    // logout runs first. NEW_TASK together with CLEAR_TASK empties the back stack,
                    // so pressing back on the login screen cannot return to this profile.
                    val intent = Intent(this, LoginActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    finish()
                }
                .setNegativeButton("İptal", null)
                .show()
        }

        // 9. Dinamik Server/Domain URL Ayarlarına Giriş (Uzun basılınca diyalog açılır)
        binding.tvProfileUsername.setOnLongClickListener {
            // Returning true marks the long press as handled.
            showServerUrlDialog()
            true
        }

        // Card and checkbox listeners are wired once here for all six cards. Whether a card is
        // shown is decided later by refreshUI.
        setupBoardCardClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // Stored values are drawn at once. The server sync runs on every resume and redraws again
        // only if it succeeds.
        refreshUI()
        syncProfileFromApi()
    }

    private fun syncProfileFromApi() {
        val username = licenseManager.getUsername()
        // The username is URI-encoded, so "a b" is sent as "a%20b". The _t millisecond timestamp
        // makes each request URL different, which, together with the cache flags below, keeps a
        // cached earlier reply from being reused.
        val targetApi = licenseManager.buildApiUrl("dealer_profile") + "&username=${android.net.Uri.encode(username)}&_t=${System.currentTimeMillis()}"

        // Network calls cannot run on the main thread, so the request runs on a new thread.
        // Everything that touches views is posted back through runOnUiThread.
        thread {
            try {
                val url = java.net.URL(targetApi)
                val conn = url.openConnection() as java.net.HttpURLConnection
                conn.requestMethod = "GET"
                conn.useCaches = false
                conn.defaultUseCaches = false
                // Both the connect and read limits are 4 seconds. A timeout throws into the outer
                // catch and leaves the stored state untouched.
                conn.connectTimeout = 4000
                conn.readTimeout = 4000
                
                // Only a 200 response is parsed. Any other code changes nothing locally and just
                // closes the error stream.
                if (conn.responseCode == 200) {
                    val responseStr = conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                    try {
                        val json = org.json.JSONObject(responseStr)
                        // The defaults apply when a key is missing: capacity 4, and an empty
                        // avatarUrl, which skips the avatar download.
                        val maxCap = json.optInt("maxCapacity", 4)
                        val expiry = json.optString("expiryDate", "31.12.2026")
                        val boardStatusesJson = json.optJSONObject("boardStatuses")
                        val avatarUrl = json.optString("avatarUrl", "")

                        // A capacity of zero or less makes the whole response ignored: no status,
                        // expiry or UI change.
                        if (maxCap > 0) {
                            licenseManager.setMaxCapacity(maxCap)
                            licenseManager.setAllBoardsExpiryDate(expiry)

                            // Each board id from 1 to maxCap is looked up in boardStatuses by its
                            // string key, for example {"2":"BLOCKED"}. A missing key, or a missing
                            // boardStatuses object, counts as ACTIVE.
                            for (i in 1..maxCap) {
                                val statusStr = boardStatusesJson?.optString(i.toString(), "ACTIVE") ?: "ACTIVE"
                                // SUSPENDED, BLOCKED or CANCELLED in any letter case becomes
                                // CANCELLED. Otherwise a locally pending CANCEL_REQUESTED is kept,
                                // so a request the server has not acted on survives the sync.
                                // Example: server "active" with board 3 pending locally stays
                                // CANCEL_REQUESTED, while server "blocked" overrides it to
                                // CANCELLED.
                                val boardStatus = if (statusStr.equals("SUSPENDED", ignoreCase = true) || statusStr.equals("BLOCKED", ignoreCase = true) || statusStr.equals("CANCELLED", ignoreCase = true)) {
                                    LicenseStatus.CANCELLED
                                } else if (licenseManager.getBoardStatus(i) == LicenseStatus.CANCEL_REQUESTED) {
                                    LicenseStatus.CANCEL_REQUESTED
                                } else {
                                    LicenseStatus.ACTIVE
                                }
                                // Every board up to maxCap is overwritten, so a board stored as
                                // CANCELLED that the server now reports active goes back to
                                // ACTIVE.
                                licenseManager.setBoardStatus(i, boardStatus)
                            }

                            // Eğer sunucuda avatarUrl varsa indir ve yerelde kaydet
                            if (avatarUrl.isNotEmpty()) {
                                // The redraw inside this callback is wrapped in runOnUiThread, so
                                // it reaches the views on the main thread whichever thread calls
                                // it back.
                                licenseManager.syncServerAvatar(avatarUrl, username) {
                                    runOnUiThread {
                                        refreshUI()
                                    }
                                }
                            }

                            // Posted right after the statuses are written, without waiting for the
                            // avatar. The avatar callback triggers a second redraw when it
                            // finishes.
                            runOnUiThread {
                                refreshUI()
                            }
                        }
                    } catch (e: Exception) {
                        // A malformed JSON body is only logged, and the sync ends without a UI
                        // change.
                        e.printStackTrace()
                    }
                } else {
                    conn.errorStream?.close()
                }
                conn.disconnect()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun showServerUrlDialog() {
        val etUrl = android.widget.EditText(this)
        // Prefilled with the current address. The hint is visible only once the field is emptied.
        etUrl.setText(licenseManager.getServerBaseUrl())
        etUrl.hint = "https://server.example"
        etUrl.setPadding(40, 30, 40, 30)

        androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle("🌐 Sunucu / Domain Adresi")
            .setMessage("Uygulamanın bağlanacağı web sunucusu adresini dinamik olarak değiştirebilirsiniz:")
            .setView(etUrl)
            .setPositiveButton("Kaydet") { _, _ ->
                val newUrl = etUrl.text.toString().trim()
                // Blank input closes the dialog with no change. The toast reads the address back
                // from LicenseManager rather than echoing the typed text.
                if (newUrl.isNotEmpty()) {
                    licenseManager.setServerBaseUrl(newUrl)
                    Toast.makeText(this, "Sunucu Adresi Güncellendi:\n${licenseManager.getServerBaseUrl()}", Toast.LENGTH_LONG).show()
                    // refreshUI does not re-run the sync. The new address is first used for a
                    // server call on the next request or resume.
                    refreshUI()
                }
            }
            .setNegativeButton("İptal", null)
            .show()
    }

    private fun setupBoardCardClickListeners() {
        // Cards and checkboxes are index-aligned: index i belongs to board i + 1.
        val cards = arrayOf(
            binding.cardLicenseItem1, binding.cardLicenseItem2,
            binding.cardLicenseItem3, binding.cardLicenseItem4,
            binding.cardLicenseItem5, binding.cardLicenseItem6
        )
        val checkBoxes = arrayOf(
            binding.cbSelectPano1, binding.cbSelectPano2,
            binding.cbSelectPano3, binding.cbSelectPano4,
            binding.cbSelectPano5, binding.cbSelectPano6
        )

        for (i in cards.indices) {
            // Captured per iteration, so the listener on cards[0] always refers to board 1.
            val boardId = i + 1
            val card = cards[i]
            val cb = checkBoxes[i]

            // Outside selection mode only CANCEL_REQUESTED or CANCELLED cards react, by offering a
            // withdrawal. Taps on ACTIVE cards do nothing.
            card.setOnClickListener {
                if (isSelectionMode) {
                    // Seçim modundaysa tıklanan karttaki checkbox'u seç/kaldır
                    cb.isChecked = !cb.isChecked
                    updateSelectedCountText()
                } else {
                    // Seçim modunda değilse; eğer kart iptal edildi veya talep alındı durumda ise uyarı göster
                    val status = licenseManager.getBoardStatus(boardId)
                    if (status == LicenseStatus.CANCEL_REQUESTED || status == LicenseStatus.CANCELLED) {
                        showWithdrawCancellationDialog(boardId)
                    }
                }
            }

            // Checkbox değiştiğinde listelemeyi güncelle
            cb.setOnCheckedChangeListener { _, _ ->
                if (isSelectionMode) {
                    // toggleSelectionMode sets the flag to false before it unticks the boxes, so
                    // those resets skip this branch. The count is refreshed once at the end of
                    // that method instead.
                    updateSelectedCountText()
                }
            }
        }
    }

    /**
     * Offered for both pending and completed cancellations. After the withdrawal is delegated to
     * LicenseManager, refreshUI redraws the card with its new status.
     */
    private fun showWithdrawCancellationDialog(boardId: Int) {
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle("İptal Talebini Geri Al")
            .setMessage("Reklam Panosu $boardId için daha önce lisans iptal talebi oluşturulmuş.\n\nİptal talebini geri alıp lisansınızı yeniden aktifleştirmek ister misiniz?")
            .setPositiveButton("İptal Talebini Geri Al (Lisansı Aktifleştir)") { dialog, _ ->
                licenseManager.withdrawCancellationRequest(boardId)
                Toast.makeText(this, "Reklam Panosu $boardId için iptal talebi geri alındı. Lisansınız yeniden aktif!", Toast.LENGTH_LONG).show()
                refreshUI()
                dialog.dismiss()
            }
            .setNegativeButton("Kapat") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * The single entry and exit point for selection mode. The flag is set first so that the
     * checkbox listeners see the new mode while boxes are reset.
     */
    private fun toggleSelectionMode(enabled: Boolean) {
        isSelectionMode = enabled
        // The confirm bar exists only while selecting, so confirmBoardCancellations cannot be
        // reached outside the mode.
        binding.layoutCancellationConfirmBar.visibility = if (enabled) View.VISIBLE else View.GONE
        
        val checkBoxes = arrayOf(
            binding.cbSelectPano1, binding.cbSelectPano2,
            binding.cbSelectPano3, binding.cbSelectPano4,
            binding.cbSelectPano5, binding.cbSelectPano6
        )
        for (cb in checkBoxes) {
            cb.visibility = if (enabled) View.VISIBLE else View.GONE
            if (!enabled) cb.isChecked = false // Moddan çıkınca seçimleri sıfırla
        }
        // Recomputes the button label, which reads 0 after the mode is left because every box has
        // been unticked.
        updateSelectedCountText()
    }

    private fun updateSelectedCountText() {
        val checkBoxes = arrayOf(
            binding.cbSelectPano1, binding.cbSelectPano2,
            binding.cbSelectPano3, binding.cbSelectPano4,
            binding.cbSelectPano5, binding.cbSelectPano6
        )
        // Counts ticked boxes across all six. For example, boxes for boards 2 and 5 give "Seçilen
        // 2 Pano...".
        var count = 0
        for (cb in checkBoxes) {
            if (cb.isChecked) count++
        }
        binding.btnConfirmCancellation.text = "Seçilen $count Pano İçin İptal Talebi Gönder"
    }

    private fun confirmBoardCancellations() {
        val checkBoxes = arrayOf(
            binding.cbSelectPano1, binding.cbSelectPano2,
            binding.cbSelectPano3, binding.cbSelectPano4,
            binding.cbSelectPano5, binding.cbSelectPano6
        )

        // A ticked box at index i requests cancellation for board i + 1 with a fixed reason text.
        // Ticks at indexes 0 and 3 send requests for boards 1 and 4, and cancelledCount becomes 2.
        var cancelledCount = 0
        for (i in checkBoxes.indices) {
            if (checkBoxes[i].isChecked) {
                val boardId = i + 1
                // İptal talebini gönder
                licenseManager.requestCancellation(boardId, "Sayfa içi çoklu seçim iptal talebi")
                cancelledCount++
            }
        }

        // With nothing ticked, the mode stays on and the user is prompted. Otherwise the mode is
        // left, which clears the ticks, and the cards are redrawn.
        if (cancelledCount > 0) {
            Toast.makeText(this, "Seçilen $cancelledCount adet reklam panosu için lisans iptal talebi oluşturuldu.", Toast.LENGTH_LONG).show()
            toggleSelectionMode(false)
            refreshUI()
        } else {
            Toast.makeText(this, "Lütfen iptal etmek istediğiniz panoları listeden seçiniz.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Public and called from the image launcher, the dialogs and the sync callbacks. It reads
     * everything from LicenseManager and writes views, so it must run on the main thread.
     */
    fun refreshUI() {
        binding.tvProfileUsername.text = licenseManager.getUsername()
        
        // Toplam kullanılabilir (aktif/tanımlı) lisans sayısını getir
        val availableCount = licenseManager.getAvailableLicenseCount()
        // maxCap drives both the "available / max" label and how many cards show. With maxCap 3,
        // cards 1 to 3 are visible, while 4 to 6 are GONE and their status texts are not updated.
        val maxCap = licenseManager.getMaxCapacity()
        binding.tvTotalLicenseCount.text = "$availableCount / $maxCap Ekran"

        // Genel Lisans Bitiş Tarihi
        val generalExpiry = licenseManager.getBoardExpiryDate(1)
        binding.tvProfileExpiryDate.text = "📅 Lisans Bitiş: $generalExpiry tarihe kadar"

        // Kullanıcı avatar resmini yükle
        licenseManager.loadProfileImageInto(binding.imgProfileAvatar)

        // Lisans kartlarını gösterme/gizleme ayarları
        binding.cardLicenseItem1.visibility = if (maxCap >= 1) View.VISIBLE else View.GONE
        binding.cardLicenseItem2.visibility = if (maxCap >= 2) View.VISIBLE else View.GONE
        binding.cardLicenseItem3.visibility = if (maxCap >= 3) View.VISIBLE else View.GONE
        binding.cardLicenseItem4.visibility = if (maxCap >= 4) View.VISIBLE else View.GONE
        binding.cardLicenseItem5.visibility = if (maxCap >= 5) View.VISIBLE else View.GONE
        binding.cardLicenseItem6.visibility = if (maxCap >= 6) View.VISIBLE else View.GONE

        // Lisans durumlarının güncellenmesi
        if (maxCap >= 1) updateBoardStatusView(1, binding.tvStatusPano1, binding.tvExpiryPano1)
        if (maxCap >= 2) updateBoardStatusView(2, binding.tvStatusPano2, binding.tvExpiryPano2)
        if (maxCap >= 3) updateBoardStatusView(3, binding.tvStatusPano3, binding.tvExpiryPano3)
        if (maxCap >= 4) updateBoardStatusView(4, binding.tvStatusPano4, binding.tvExpiryPano4)
        if (maxCap >= 5) updateBoardStatusView(5, binding.tvStatusPano5, binding.tvExpiryPano5)
        if (maxCap >= 6) updateBoardStatusView(6, binding.tvStatusPano6, binding.tvExpiryPano6)
    }

    /**
     * A new sheet is inflated on every open, and each option dismisses it. The gallery option
     * hands off to selectImageLauncher, where the actual save and redraw happen.
     */
    private fun showPhotoSourceBottomSheet() {
        val bottomSheetDialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.dialog_bottom_sheet_photo_picker, null)
        bottomSheetDialog.setContentView(view)

        val cardGallery = view.findViewById<View>(R.id.cardPickGallery)
        val cardGold = view.findViewById<View>(R.id.cardPickGold)
        val cardBlue = view.findViewById<View>(R.id.cardPickBlue)
        val cardDefault = view.findViewById<View>(R.id.cardPickDefault)

        // 1. Galeri/Dosyalardan Yükle
        cardGallery.setOnClickListener {
            selectImageLauncher.launch("image/*")
            bottomSheetDialog.dismiss()
        }

        // 2. Altın VIP Bayi Logosu
        cardGold.setOnClickListener {
            // Presets store a drawable resource through LicenseManager and redraw immediately,
            // without any network call.
            licenseManager.saveAvatarPreset(R.drawable.avatar_gold)
            refreshUI()
            Toast.makeText(this, "Altın VIP Bayi logosu seçildi!", Toast.LENGTH_SHORT).show()
            bottomSheetDialog.dismiss()
        }

        // 3. Premium Mavi Logosu
        cardBlue.setOnClickListener {
            licenseManager.saveAvatarPreset(R.drawable.avatar_blue)
            refreshUI()
            Toast.makeText(this, "Kurumsal Mavi Bayi logosu seçildi!", Toast.LENGTH_SHORT).show()
            bottomSheetDialog.dismiss()
        }

        // 4. Varsayılan (Kişi Simgesi)
        cardDefault.setOnClickListener {
            licenseManager.saveAvatarPreset(R.drawable.ic_profile)
            refreshUI()
            Toast.makeText(this, "Varsayılan profil logosu seçildi!", Toast.LENGTH_SHORT).show()
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.show()
    }

    /**
     * Sets one card's status text and colour. The non-active texts hint at the withdrawal that the
     * card click handler offers for exactly those two statuses.
     */
    private fun updateBoardStatusView(boardId: Int, statusTextView: android.widget.TextView, expiryTextView: android.widget.TextView) {
        val status = licenseManager.getBoardStatus(boardId)
        val expiryDate = licenseManager.getBoardExpiryDate(boardId)

        // The expiry line is written for every status.
        expiryTextView.text = "Geçerlilik: $expiryDate tarihe kadar"

        // ACTIVE shows the enum's own label. Any status not listed leaves the text and colour as
        // they were.
        when (status) {
            LicenseStatus.ACTIVE -> {
                statusTextView.text = status.label
                statusTextView.setTextColor(android.graphics.Color.parseColor("#10B981")) // Yeşil
            }
            LicenseStatus.CANCEL_REQUESTED -> {
                statusTextView.text = "İptal Talebi Alındı (Geri Al ↺)"
                statusTextView.setTextColor(android.graphics.Color.parseColor("#F59E0B")) // Turuncu
            }
            LicenseStatus.CANCELLED -> {
                statusTextView.text = "İptal Edildi (Yeniden Aktifleştir ↺)"
                statusTextView.setTextColor(android.graphics.Color.parseColor("#EF4444")) // Kırmızı
            }
            else -> {}
        }
    }

    /**
     * The sheet has two modes: activate a key or send a free-text request. On submit, the mode is
     * read from rbModeKey.isChecked. The starting mode and visibility come from the layout.
     */
    private fun showNewLicenseBottomSheet() {
        val bottomSheetDialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.dialog_bottom_sheet_new_license, null)
        bottomSheetDialog.setContentView(view)

        val rgModeSelector = view.findViewById<RadioGroup>(R.id.rgModeSelector)
        val rbModeKey = view.findViewById<RadioButton>(R.id.rbModeKey)
        val rbModeNote = view.findViewById<RadioButton>(R.id.rbModeNote)
        val tilKeyInput = view.findViewById<TextInputLayout>(R.id.tilKeyInput)
        val etKeyInput = view.findViewById<TextInputEditText>(R.id.etKeyInput)
        val tilNoteInput = view.findViewById<TextInputLayout>(R.id.tilNoteInput)
        val etNoteInput = view.findViewById<TextInputEditText>(R.id.etNoteInput)
        val btnSubmit = view.findViewById<MaterialButton>(R.id.btnSubmitBottomSheet)

        // Radyo butonu seçim dinleyicisiyle şık geçiş efekti
        rgModeSelector.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rbModeKey) {
                // The chosen mode's field is shown and the other hidden. The checked button gets
                // the card background and white text, while the other loses its background and
                // turns grey.
                tilKeyInput.visibility = View.VISIBLE
                tilNoteInput.visibility = View.GONE
                rbModeKey.setBackgroundResource(R.drawable.bg_tv_card)
                rbModeKey.setTextColor(android.graphics.Color.WHITE)
                rbModeNote.background = null
                rbModeNote.setTextColor(android.graphics.Color.parseColor("#94A3B8"))
            } else {
                tilKeyInput.visibility = View.GONE
                tilNoteInput.visibility = View.VISIBLE
                rbModeNote.setBackgroundResource(R.drawable.bg_tv_card)
                rbModeNote.setTextColor(android.graphics.Color.WHITE)
                rbModeKey.background = null
                rbModeKey.setTextColor(android.graphics.Color.parseColor("#94A3B8"))
            }
        }

        btnSubmit.setOnClickListener {
            if (rbModeKey.isChecked) {
                // A null text becomes "". activateKey returns an object with isSuccess and
                // message, and both outcomes show that message in an alert.
                val keyInputText = etKeyInput.text?.toString() ?: ""
                val result = licenseManager.activateKey(keyInputText)
                if (result.isSuccess) {
                    androidx.appcompat.app.AlertDialog.Builder(this)
                        .setTitle("Aktivasyon Başarılı")
                        .setMessage(result.message)
                        .setPositiveButton("Tamam", null)
                        .show()
                } else {
                    androidx.appcompat.app.AlertDialog.Builder(this)
                        .setTitle("Aktivasyon Hatası")
                        .setMessage(result.message)
                        .setPositiveButton("Tamam", null)
                        .show()
                }
            } else {
                // The note is trimmed and may be empty. The request is sent anyway, and the
                // confirmation always appears.
                val noteText = etNoteInput.text?.toString()?.trim() ?: ""
                licenseManager.requestNewLicense(noteText)
                androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle("Talep İletildi")
                    .setMessage("Yeni lisans talebiniz sistem yöneticisine iletildi. Onaylandığında panolarınız otomatik olarak aktifleşecektir.")
                    .setPositiveButton("Tamam", null)
                    .show()
            }
            // Runs after either branch, so the sheet closes even when activation failed. The alert
            // stays on screen.
            refreshUI()
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.show()
    }

    /**
     * The three fields are built in code. The password input type masks what is typed in them.
     */
    private fun showChangePasswordDialog() {
        val layout = android.widget.LinearLayout(this)
        layout.orientation = android.widget.LinearLayout.VERTICAL
        layout.setPadding(60, 40, 60, 20)

        val etCurrent = android.widget.EditText(this)
        etCurrent.hint = "Mevcut Şifreniz"
        etCurrent.inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD

        val etNew = android.widget.EditText(this)
        etNew.hint = "Yeni Şifreniz (En az 3 karakter)"
        etNew.inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD

        val etConfirm = android.widget.EditText(this)
        etConfirm.hint = "Yeni Şifre Tekrar"
        etConfirm.inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD

        layout.addView(etCurrent)
        layout.addView(etNew)
        layout.addView(etConfirm)

        val dialog = androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle("🔒 Şifremi Değiştir")
            .setMessage("Giriş şifrenizi güvenle güncelleyin:")
            .setView(layout)
            .setPositiveButton("Güncelle", null)
            .setNegativeButton("İptal", null)
            .create()

        dialog.show()

        // The handler is attached after show() because getButton returns null before that.
        // Replacing the default handler keeps the dialog open when validation fails, since the
        // default would dismiss it on every press.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            // All three inputs are trimmed, so "  ab " counts as "ab". Its length of 2 then fails
            // the three-character rule.
            val currentPass = etCurrent.text.toString().trim()
            val newPass = etNew.text.toString().trim()
            val confirmPass = etConfirm.text.toString().trim()

            if (currentPass.isEmpty()) {
                Toast.makeText(this, "Lütfen mevcut şifrenizi giriniz.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (newPass.length < 3) {
                Toast.makeText(this, "Yeni şifre en az 3 karakter olmalıdır.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (newPass != confirmPass) {
                Toast.makeText(this, "Yeni şifreler birbiriyle uyuşmuyor!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The dialog closes only after all checks pass. The server's answer is reported later
            // by a toast.
            dialog.dismiss()
            performPasswordChange(currentPass, newPass)
        }
    }

    /**
     * Sends the username with the current and new password as a JSON POST, on a background thread
     * with 5-second timeouts.
     */
    private fun performPasswordChange(currentPass: String, newPass: String) {
        val username = licenseManager.getUsername()
        val targetApi = licenseManager.buildApiUrl("change_password")

        thread {
            try {
                val url = java.net.URL(targetApi)
                val conn = url.openConnection() as java.net.HttpURLConnection
                conn.requestMethod = "POST"
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                conn.doOutput = true
                conn.connectTimeout = 5000
                conn.readTimeout = 5000

                val payload = org.json.JSONObject()
                payload.put("username", username)
                payload.put("currentPassword", currentPass)
                payload.put("newPassword", newPass)

                // use closes the writer, and with it the connection's output stream, before
                // responseCode sends the request and reads the reply.
                java.io.OutputStreamWriter(conn.outputStream).use { writer ->
                    writer.write(payload.toString())
                    writer.flush()
                }

                // Only a 200 response is parsed. A missing success field counts as failure, and a
                // missing message falls back to the default text.
                if (conn.responseCode == 200) {
                    val responseStr = conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                    // An unparsable body throws into the outer catch and shows the connection
                    // error toast.
                    val json = org.json.JSONObject(responseStr)
                    val isSuccess = json.optBoolean("success", false)
                    val message = json.optString("message", "Şifre güncellendi.")

                    // Toasts have to be shown from the main thread, so each result is posted back
                    // to it.
                    runOnUiThread {
                        if (isSuccess) {
                            Toast.makeText(this, "✅ $message", Toast.LENGTH_LONG).show()
                        } else {
                            Toast.makeText(this, "❌ $message", Toast.LENGTH_LONG).show()
                        }
                    }
                } else {
                    runOnUiThread {
                        Toast.makeText(this, "❌ Sunucu yanıt vermedi.", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                // Catches every failure in the block, including timeouts, a malformed address and
                // JSON errors, and reports them all with the same message.
                runOnUiThread {
                    Toast.makeText(this, "❌ Sunucu bağlantı hatası!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
