/*
 * Keeps session flags, the server address, per-user avatars and per-board license state in one
 * private SharedPreferences file, and mirrors user actions to a PHP API through JSON POSTs. Each
 * method that changes state writes prefs first and then starts a new background thread for the
 * network call, so it returns before the server answers. Server results come back only through
 * later prefs writes or optional callbacks run on that thread. Avatar data is keyed by a cleaned
 * username and board data by a 1-based board id up to the stored capacity. Every URL is rebuilt
 * from the saved base address at call time.
 */
package com.melnelor.tvbillboard

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.widget.ImageView
import java.io.File
import java.io.FileOutputStream
import kotlin.concurrent.thread

/**
 * Holds no state besides the prefs handle, so instances built from any Context of the app read and
 * write the same stored values.
 */
class LicenseManager(private val context: Context) {

    /**
     * Edits made through this handle use apply(), so they are visible to later reads at once and
     * reach disk asynchronously.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("tv_billboard_prefs", Context.MODE_PRIVATE)

    // Kullanıcıya özel dosya ve anahtar isimleri için kullanıcı adını temizleyen fonksiyon
    private fun getCleanUsername(overrideUsername: String? = null): String {
        // An explicit name wins over the stored one, even when blank; both are trimmed and
        // lowercased, so "  Ali " and "ali" share one avatar file and one key set.
        val base = overrideUsername?.trim()?.lowercase() ?: getUsername().trim().lowercase()
        // A blank result, including a blank override, falls back to "default", so avatar data
        // saved before any username is stored lives under that suffix.
        if (base.isEmpty() || base == "") return "default"
        return base.replace(Regex(""), "")
    }

    // Kullanıcıya özel avatar dosyası ve anahtar isimlerini döndüren fonksiyonlar
    private fun getUserAvatarFile(username: String = getCleanUsername()): File = File(context.filesDir, "avatar_user_${username}.jpg")
    /**
     * The suffix keeps each user's preset, custom-image flag and server URL apart, e.g. cleaned
     * name "ali" gives "key_avatar_preset_ali".
     */
    private fun getKeyHasCustomImage(username: String = getCleanUsername()): String = "key_has_custom_image_${username}"
    private fun getKeyPreset(username: String = getCleanUsername()): String = "key_avatar_preset_${username}"
    private fun getKeyServerAvatarUrl(username: String = getCleanUsername()): String = "key_server_avatar_url_${username}"

    companion object {
        /**
         * Returned both when no address is saved and when the saved one contains the host checked
         * in getServerBaseUrl.
         */
        const val DEFAULT_SERVER_URL = "https://billboard-server.example"
        
        private const val KEY_IS_LOGGED_IN = "key_is_logged_in"
        private const val KEY_REMEMBER_ME = "key_remember_me"
        private const val KEY_MAX_CAPACITY = "key_max_capacity"
        private const val KEY_USERNAME = "key_username"
        
        // Sunucu adresi prefs anahtarı
        private const val KEY_SERVER_BASE_URL = "key_server_base_url_v5"

        /**
         * Each board prefix is completed with the board id, so board 3's status lives under
         * "key_board_status_3".
         */
        private const val KEY_BOARD_STATUS_PREFIX = "key_board_status_"
        private const val KEY_BOARD_EXPIRY_PREFIX = "key_board_expiry_"
        private const val KEY_BOARD_CANCEL_REASON_PREFIX = "key_board_cancel_reason_"
        private const val KEY_BOARD_ORIENTATION_PREFIX = "key_board_orientation_"
        /**
         * Incremented only by requestNewLicense and never reset in this class.
         */
        private const val KEY_NEW_LICENSE_REQUESTS_COUNT = "key_new_license_requests_count"
    }

    // --- Oturum Yönetimi ---
    fun isLoggedIn(): Boolean {
        // Both flags must be true; remember-me defaults to true when never written, so a stored
        // login alone counts, while a login saved with rememberMe false reads as logged out.
        return prefs.getBoolean(KEY_IS_LOGGED_IN, false) && prefs.getBoolean(KEY_REMEMBER_ME, true)
    }

    /**
     * Writes both flags in one edit, so every call also overwrites the remember-me choice.
     */
    fun setLoggedIn(loggedIn: Boolean, rememberMe: Boolean = true) {
        prefs.edit()
            .putBoolean(KEY_IS_LOGGED_IN, loggedIn)
            .putBoolean(KEY_REMEMBER_ME, rememberMe)
            .apply()
    }

    fun isRememberMeEnabled(): Boolean {
        return prefs.getBoolean(KEY_REMEMBER_ME, true)
    }

    /**
     * Clears only the logged-in flag; the remember-me choice and the username stay stored.
     */
    fun logout() {
        prefs.edit().putBoolean(KEY_IS_LOGGED_IN, false).apply()
    }

    // --- Sunucu Adresi Ayarları ---
    fun getServerBaseUrl(): String {
        var url = prefs.getString(KEY_SERVER_BASE_URL, DEFAULT_SERVER_URL) ?: DEFAULT_SERVER_URL
        // Eski domain kayıtlıysa varsayılan sunucu adresine dönülür
        if (url.contains("old-billboard-host.example")) {
            // The default is also written back, so the matching address is replaced in prefs once
            // instead of on every read.
            url = DEFAULT_SERVER_URL
            setServerBaseUrl(DEFAULT_SERVER_URL)
        }
        var cleanUrl = url.trim()
        if (!cleanUrl.startsWith("http://") && !cleanUrl.startsWith("https://")) {
            cleanUrl = "https://$cleanUrl"
        }
        return cleanUrl.trimEnd(*charArrayOf())
    }

    fun setServerBaseUrl(url: String) {
        var cleanUrl = url.trim()
        // A blank input is ignored and the previously saved address stays in effect.
        if (cleanUrl.isNotEmpty()) {
            if (!cleanUrl.startsWith("http://") && !cleanUrl.startsWith("https://")) {
                cleanUrl = "https://$cleanUrl"
            }
            prefs.edit().putString(KEY_SERVER_BASE_URL, cleanUrl.trimEnd(*charArrayOf())).apply()
        }
    }

    fun buildTvBoardUrl(boardId: Int, username: String): String {
        val baseUrl = getServerBaseUrl()
        // Only the username is URL-encoded, so "ali veli" becomes "ali%20veli"; boardId is an Int
        // and needs no encoding.
        return baseUrl + "/tv.php?board=" + boardId + "&username=" + Uri.encode(username)
    }

    fun buildApiUrl(action: String): String {
        val baseUrl = getServerBaseUrl()
        // action is inserted without encoding; the callers in this class pass fixed tokens such as
        // "create_request".
        return "$baseUrl/api.php?action=$action"
    }

    // --- Kullanıcı ve Profil Fotoğrafı Yönetimi ---
    fun saveUsername(username: String) {
        prefs.edit().putString(KEY_USERNAME, username).apply()
    }

    fun getUsername(): String {
        return prefs.getString(KEY_USERNAME, "") ?: ""
    }

    fun saveProfileImageFromUri(uri: Uri): Boolean {
        // The cleaned name is captured once, so the file and prefs keys written below refer to one
        // user even if the stored username changes mid-call.
        val targetUsername = getCleanUsername()
        return try {
            
            // 1. Fotoğrafın boyutlarını okuyarak belleği sömürmeden güvenli bir örneklem (sampleSize) hesaplanır
            val optionsBounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // A null stream means the Uri cannot be opened; false is returned before anything is
            // written.
            val boundsStream = context.contentResolver.openInputStream(uri) ?: return false
            BitmapFactory.decodeStream(boundsStream, null, optionsBounds)
            boundsStream.close()

            var sampleSize = 1
            val size = 512
            // Doubles sampleSize until the halved sides divided by it would drop below 512: a
            // 4000x3000 photo has halves 2000x1500, the loop goes 1, 2, 4 and stops at 500x375, so
            // a 1000x750 bitmap is decoded. Images with both sides at most 512 keep 1.
            if (optionsBounds.outHeight > size || optionsBounds.outWidth > size) {
                val halfHeight = optionsBounds.outHeight / 2
                val halfWidth = optionsBounds.outWidth / 2
                while (halfHeight / sampleSize >= size && halfWidth / sampleSize >= size) {
                    sampleSize *= 2
                }
            }

            // 2. Güvenli örneklemeyle (sampleSize) OutOfMemory yemeden küçültülmüş fotoğraf okunur
            val optionsLoad = BitmapFactory.Options().apply { 
                inSampleSize = sampleSize 
                // Drops the alpha channel, which the JPEG written below cannot keep anyway.
                inPreferredConfig = Bitmap.Config.RGB_565 // RAM kullanımını %50 azaltır
            }
            // A null bitmap means the data was not a decodable image; false is returned and any
            // existing avatar file stays untouched.
            val decodedBitmap = context.contentResolver.openInputStream(uri)?.use { input ->
                BitmapFactory.decodeStream(input, null, optionsLoad)
            } ?: return false

            // 3. Bellekteki bitmap güvenli JPEG biçiminde kullanıcıya özel dosyaya kaydedilir
            val targetFile = getUserAvatarFile(targetUsername)
            // Overwrites this user's earlier avatar; the saved image is only subsampled, so it can
            // still exceed 512 pixels, as in the 1000x750 example.
            FileOutputStream(targetFile).use { out ->
                decodedBitmap.compress(Bitmap.CompressFormat.JPEG, 88, out)
                out.flush()
            }
            // Recycling must follow compress, since the bitmap is unusable afterwards.
            decodedBitmap.recycle() // Anlık RAM tahsisatını hızla serbest bırakır

            // 4. Preset anahtarı sıfırlanır ve özel fotoğraf durumu güncellenir
            prefs.edit()
                .putBoolean(getKeyHasCustomImage(targetUsername), true)
                .putInt(getKeyPreset(targetUsername), -1)
                .apply()

            // 5. Fotoğraf anında sunucuya (api.php?action=update_avatar) yüklenir
            uploadAvatarToServer(targetFile, getUsername())
            
            // true reports only the local save; the upload runs on its own thread and its failure
            // never changes this result.
            true
        } catch (e: Throwable) {
            // Hataları çökertmek yerine bastırıyoruz
            e.printStackTrace()
            // Catching Throwable also turns an OutOfMemoryError from decoding into false instead
            // of a crash.
            false
        }
    }

    /**
     * username arrives uncleaned; the returned URL is still stored under its cleaned form,
     * matching the keys used for the avatar file.
     */
    private fun uploadAvatarToServer(file: File, username: String) {
        val apiUrl = buildApiUrl("update_avatar")
        thread {
            try {
                // Dosyayı oku, Base64'e kodla ve JSON payload olarak hazırla
                val base64Str = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
                val url = java.net.URL(apiUrl)
                val conn = url.openConnection() as java.net.HttpURLConnection
                conn.requestMethod = "POST"
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                conn.doOutput = true
                conn.connectTimeout = 6000
                conn.readTimeout = 6000

                val payload = org.json.JSONObject().apply {
                    put("username", username)
                    put("avatarBase64", base64Str)
                }

                java.io.OutputStreamWriter(conn.outputStream).use { writer ->
                    writer.write(payload.toString())
                    writer.flush()
                }

                // Only a 200 reply is parsed; other codes and parse errors leave prefs unchanged,
                // and the caller is never told the outcome.
                val responseCode = conn.responseCode
                if (responseCode == 200) {
                    val resp = conn.inputStream.bufferedReader().use { it.readText() }
                    val json = org.json.JSONObject(resp)
                    val newUrl = json.optString("avatarUrl", "")
                    // Saving the returned URL makes a later syncServerAvatar with that same URL
                    // skip its download while the local file exists.
                    if (newUrl.isNotEmpty()) {
                        // Sunucudan dönen yüklenen avatar URL'sini yerel prefs'e günceller
                        prefs.edit().putString(getKeyServerAvatarUrl(getCleanUsername(username)), newUrl).apply()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The id is stored as given and later passed to setImageResource, so it must be a drawable id
     * other than -1, which marks no preset.
     */
    fun saveAvatarPreset(presetResId: Int) {
        val targetUsername = getCleanUsername()
        // İç depo üzerindeki önceden yüklenmiş dosyayı temizle
        try {
            val targetFile = getUserAvatarFile(targetUsername)
            // Deletion errors are swallowed and the prefs below are still updated.
            if (targetFile.exists()) targetFile.delete()
        } catch (e: Exception) {}

        prefs.edit()
            .putInt(getKeyPreset(targetUsername), presetResId)
            .putBoolean(getKeyHasCustomImage(targetUsername), false)
            .apply()
    }

    fun syncServerAvatar(avatarUrl: String?, targetUsername: String? = null, onAvatarLoaded: (() -> Unit)? = null) {
        // A null or empty URL returns at once without calling onAvatarLoaded.
        if (avatarUrl.isNullOrEmpty()) return
        // A null targetUsername falls back to the stored username.
        val cleanTarget = getCleanUsername(targetUsername)
        val currentSavedUrl = prefs.getString(getKeyServerAvatarUrl(cleanTarget), "")
        val targetFile = getUserAvatarFile(cleanTarget)

        // Eğer yeni avatarsa veya dosya fiziksel olarak cihazda eksikse, indir
        if (avatarUrl != currentSavedUrl || !targetFile.exists() || targetFile.length() == 0L) {
            thread {
                try {
                    val url = java.net.URL(avatarUrl)
                    val conn = url.openConnection() as java.net.HttpURLConnection
                    conn.connectTimeout = 5000
                    conn.readTimeout = 5000
                    if (conn.responseCode == 200) {
                        // A non-200 reply or an undecodable body leaves both the old file and the
                        // saved URL unchanged, so the next call tries again.
                        val bitmap = conn.inputStream.use { input -> BitmapFactory.decodeStream(input) }
                        if (bitmap != null) {
                            FileOutputStream(targetFile).use { out ->
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 88, out)
                                out.flush()
                            }
                            bitmap.recycle()
                            // The URL is saved only after the file is fully written, so an
                            // interrupted download is retried on the next call.
                            prefs.edit().putString(getKeyServerAvatarUrl(cleanTarget), avatarUrl).apply()
                            // Runs on this worker thread, not the main thread, so UI work inside
                            // it needs its own thread switch.
                            onAvatarLoaded?.invoke()
                        }
                    }
                    conn.disconnect()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Runs on the caller's thread and decodes the saved file there at full stored size.
     */
    fun loadProfileImageInto(imageView: ImageView, defaultResId: Int = R.drawable.ic_profile, forUsername: String? = null) {
        val targetUsername = getCleanUsername(forUsername)
        try {
            val presetNum = prefs.getInt(getKeyPreset(targetUsername), -1)
            // -1 means no preset; any other value is used as a drawable id and wins even when an
            // avatar file exists for this user.
            if (presetNum != -1) {
                imageView.setImageResource(presetNum)
                return
            }

            val targetFile = getUserAvatarFile(targetUsername)
            // A zero-length file is skipped so a failed or truncated write falls through to the
            // default image.
            if (targetFile.exists() && targetFile.length() > 0) {
                val bitmap = BitmapFactory.decodeFile(targetFile.absolutePath)
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap)
                    return
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // Reached when there is no preset, file or decodable bitmap, or when anything above threw.
        try {
            imageView.setImageResource(defaultResId)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    // --- Lisans ve Pano Yönetimi ---
    fun getMaxCapacity(): Int {
        // Four boards when never set; board ids run from 1 to this value in every loop here.
        return prefs.getInt(KEY_MAX_CAPACITY, 4)
    }

    /**
     * Stored as given; a value below 1 makes the loops over 1..capacity run zero times.
     */
    fun setMaxCapacity(capacity: Int) {
        prefs.edit().putInt(KEY_MAX_CAPACITY, capacity).apply()
    }

    fun getBoardStatus(boardId: Int): LicenseStatus {
        // A missing entry or a name not in LicenseStatus reads as ACTIVE, so boards without stored
        // state count as available.
        val name = prefs.getString(KEY_BOARD_STATUS_PREFIX + boardId, LicenseStatus.ACTIVE.name) ?: LicenseStatus.ACTIVE.name
        return try {
            LicenseStatus.valueOf(name)
        } catch (e: Exception) {
            LicenseStatus.ACTIVE
        }
    }

    fun getBoardExpiryDate(boardId: Int): String {
        return prefs.getString(KEY_BOARD_EXPIRY_PREFIX + boardId, "") ?: ""
    }

    // Tüm kapasiteye karşılık gelen panoların yeni geçerlilik süresini günceller
    fun setAllBoardsExpiryDate(dateStr: String) {
        val capacity = getMaxCapacity()
        val editor = prefs.edit()
        // Boards above the current capacity are not touched, so boards added later keep whatever
        // expiry they had.
        for (i in 1..capacity) {
            editor.putString(KEY_BOARD_EXPIRY_PREFIX + i, dateStr)
        }
        editor.apply()
    }

    /**
     * The reason is rewritten on every status change, so calling with the default reason clears an
     * earlier cancellation note.
     */
    fun setBoardStatus(boardId: Int, status: LicenseStatus, reason: String = "") {
        prefs.edit()
            .putString(KEY_BOARD_STATUS_PREFIX + boardId, status.name)
            .putString(KEY_BOARD_CANCEL_REASON_PREFIX + boardId, reason)
            .apply()
    }

    fun getBoardOrientation(boardId: Int): String {
        return prefs.getString(KEY_BOARD_ORIENTATION_PREFIX + boardId, "LANDSCAPE") ?: "LANDSCAPE"
    }

    fun setBoardOrientation(boardId: Int, orientation: String) {
        val upper = orientation.uppercase().trim()
        // Examples: "270" or "portrait_270" give "PORTRAIT_270", "portrait_90" gives "PORTRAIT",
        // and any other value, blank included, gives "LANDSCAPE".
        val safeOrientation = when {
            upper == "PORTRAIT_270" || upper == "270" -> "PORTRAIT_270"
            upper.startsWith("PORTRAIT") -> "PORTRAIT"
            else -> "LANDSCAPE"
        }
        prefs.edit().putString(KEY_BOARD_ORIENTATION_PREFIX + boardId, safeOrientation).apply()
    }

    // Panoyu anlık olarak çevirir ve api.php?action=update_board_orientation üzerinden sunucuya kalıcı işler
    fun updateBoardOrientationOnServer(boardId: Int, orientation: String, onComplete: ((Boolean) -> Unit)? = null) {
        val username = getUsername().trim()
        val upper = orientation.uppercase().trim()
        // Same mapping as setBoardOrientation, so the server receives exactly the value cached
        // locally.
        val safeOrientation = when {
            upper == "PORTRAIT_270" || upper == "270" -> "PORTRAIT_270"
            upper.startsWith("PORTRAIT") -> "PORTRAIT"
            else -> "LANDSCAPE"
        }

        // Yerel, anlık önbelleği güncelle
        setBoardOrientation(boardId, safeOrientation)

        // The local value is not rolled back when the server call fails; onComplete(false) is the
        // only signal.
        val apiUrl = buildApiUrl("update_board_orientation")
        thread {
            var success = false
            try {
                val url = java.net.URL(apiUrl)
                val conn = url.openConnection() as java.net.HttpURLConnection
                conn.requestMethod = "POST"
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                conn.doOutput = true
                conn.connectTimeout = 4000
                conn.readTimeout = 4000

                val payload = org.json.JSONObject().apply {
                    put("username", username)
                    put("boardId", boardId)
                    put("orientation", safeOrientation)
                }

                java.io.OutputStreamWriter(conn.outputStream).use { writer ->
                    writer.write(payload.toString())
                    writer.flush()
                }

                if (conn.responseCode == 200) {
                    val resp = conn.inputStream.bufferedReader().use { it.readText() }
                    val resJson = org.json.JSONObject(resp)
                    success = resJson.optBoolean("success", false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Invoked once on the worker thread, with false after a non-200 reply, an exception,
            // or a reply lacking a true success field.
            onComplete?.invoke(success)
        }
    }

    /**
     * The local status changes first and true is returned whatever the server does, since the
     * request runs on a background thread.
     */
    fun requestCancellation(boardId: Int, reason: String): Boolean {
        setBoardStatus(boardId, LicenseStatus.CANCEL_REQUESTED, reason)
        sendApiRequest("CANCEL_LICENSE", boardId, reason)
        return true
    }

    /**
     * Restores ACTIVE and clears the stored reason before telling the server.
     */
    fun withdrawCancellationRequest(boardId: Int): Boolean {
        setBoardStatus(boardId, LicenseStatus.ACTIVE, "")
        sendApiWithdraw(boardId)
        return true
    }

    /**
     * Example: default capacity 4 with board 2 marked CANCEL_REQUESTED and no other stored
     * statuses gives 3.
     */
    fun getAvailableLicenseCount(): Int {
        var count = 0
        val cap = getMaxCapacity()
        for (i in 1..cap) {
            if (getBoardStatus(i) == LicenseStatus.ACTIVE) {
                count++
            }
        }
        return count
    }

    fun requestNewLicense(note: String): Boolean {
        // The counter rises before the request is sent and does not depend on its result.
        val newCount = prefs.getInt(KEY_NEW_LICENSE_REQUESTS_COUNT, 0) + 1
        prefs.edit().putInt(KEY_NEW_LICENSE_REQUESTS_COUNT, newCount).apply()
        sendApiRequest("NEW_LICENSE", null, note)
        return true
    }

    /**
     * The username is read on the calling thread before the worker starts; boardId is left out of
     * the JSON when null, as for new-license requests.
     */
    private fun sendApiRequest(type: String, boardId: Int?, note: String) {
        val username = getUsername()
        val apiUrl = buildApiUrl("create_request")
        thread {
            try {
                val url = java.net.URL(apiUrl)
                val conn = url.openConnection() as java.net.HttpURLConnection
                conn.requestMethod = "POST"
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                conn.doOutput = true
                conn.connectTimeout = 5000

                val payload = org.json.JSONObject().apply {
                    put("username", username)
                    put("type", type)
                    if (boardId != null) put("boardId", boardId)
                    put("note", note)
                }

                java.io.OutputStreamWriter(conn.outputStream).use { writer ->
                    writer.write(payload.toString())
                    writer.flush()
                }
                // Reading responseCode makes the connection send the body and wait for the reply;
                // the value itself is discarded.
                conn.responseCode
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Posts only username and boardId and, like sendApiRequest, ignores the reply.
     */
    private fun sendApiWithdraw(boardId: Int) {
        val username = getUsername()
        val apiUrl = buildApiUrl("withdraw_request")
        thread {
            try {
                val url = java.net.URL(apiUrl)
                val conn = url.openConnection() as java.net.HttpURLConnection
                conn.requestMethod = "POST"
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                conn.doOutput = true
                conn.connectTimeout = 5000

                val payload = org.json.JSONObject().apply {
                    put("username", username)
                    put("boardId", boardId)
                }

                java.io.OutputStreamWriter(conn.outputStream).use { writer ->
                    writer.write(payload.toString())
                    writer.flush()
                }
                conn.responseCode
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun activateKey(keyInput: String): KeyActivationResult {
        // Trimmed and uppercased, so letter case and surrounding spaces in the entered key do not
        // matter.
        val key = keyInput.trim().uppercase()
        // An empty key is the only input that yields a failed result.
        if (key.isEmpty()) {
            return KeyActivationResult(false, "Lütfen geçerli bir lisans key giriniz.")
        }

        when {
            // Kapasiteyi 6'ya Çıkartma
            key.contains("6") || key.contains("") || key.contains("BOARD-6") -> {
                // Branches are tested top to bottom and the first match decides; this one sets
                // capacity to 6 unconditionally, so a larger stored capacity would also become 6.
                setMaxCapacity(6)
                // The default reason clears any stored cancellation note on boards 5 and 6.
                setBoardStatus(5, LicenseStatus.ACTIVE)
                setBoardStatus(6, LicenseStatus.ACTIVE)
                return KeyActivationResult(true, "🎉 Tebrikler! Lisansınız 6 Ekran Kapasitesine çıkartıldı. Reklam Panosu 5 ve 6 aktif edildi.", newMaxCapacity = 6)
            }

            // Kapasiteyi 5'e Çıkartma
            key.contains("5") || key.contains("FIVE") || key.contains("BOARD-5") -> {
                val currentCap = getMaxCapacity()
                // Unlike the 6-board branch, this only raises the capacity, never lowers it.
                if (currentCap < 5) setMaxCapacity(5)
                setBoardStatus(5, LicenseStatus.ACTIVE)
                return KeyActivationResult(true, "🎉 Tebrikler! Lisansınız 5 Ekran Kapasitesine çıkartıldı. Reklam Panosu 5 aktif edildi.", newMaxCapacity = 5)
            }

            // Lisans süresini uzatma
            key.contains("2028") || key.contains("28") -> {
                val newExpiry = ""
                // The expiry branches change dates only for boards 1..current capacity and leave
                // capacity and statuses alone.
                setAllBoardsExpiryDate(newExpiry)
                return KeyActivationResult(true, "⏳ Tebrikler! Lisans geçerlilik süreniz $newExpiry tarihine kadar uzatıldı.", newExpiryDate = newExpiry)
            }
            
            // Lisans süresini (Time Extend) uzatma
            key.contains("2027") || key.contains("27") || key.contains("EXTEND") || key.contains("TIME") || key.contains("") -> {
                val newExpiry = ""
                setAllBoardsExpiryDate(newExpiry)
                return KeyActivationResult(true, "⏳ Tebrikler! Lisans geçerlilik süreniz $newExpiry tarihine kadar uzatıldı.", newExpiryDate = newExpiry)
            }

            else -> {
                // Varsayılan süre uzatma
                val defaultExtDate = ""
                setAllBoardsExpiryDate(defaultExtDate)
                // Every non-empty key reaches a successful result here; no branch checks the key
                // against the server.
                return KeyActivationResult(
                    true,
                    "✅ Lisans Key Başarıyla Doğrulandı! Geçerlilik süresi $defaultExtDate tarihine kadar uzatıldı.",
                    newExpiryDate = defaultExtDate
                )
            }
        }
    }
}
