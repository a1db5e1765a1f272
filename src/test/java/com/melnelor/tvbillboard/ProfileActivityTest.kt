/*
 * Tests ProfileActivity under Robolectric, along with the LicenseManager rules behind it. The
 * cases cover syncing the profile into the license count, the expiry and each board's status row.
 * They also cover picking an avatar from the gallery or the presets, downloading one from the
 * server, and the password and license-request dialogs. The rest exercise cancelling and
 * withdrawing boards and the server-address setting. The helpers find dialogs, collect EditTexts
 * from a view tree and build small PNGs. Network cases use a TestServer, with waitUntil pumping
 * the main looper until background replies arrive.
 */
package com.melnelor.tvbillboard

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * setup runs create, start and resume, so the profile sync has already begun when the activity
     * is returned.
     */
    private fun start() = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()

    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * The walk is depth-first in child order, so fields come back in layout order. The password
     * test relies on that order for the current, new and confirm fields.
     */
    private fun editTexts(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun pngBytes(color: Int): ByteArray {
        // An 8 by 8 bitmap filled with one colour and compressed as PNG gives a small, valid image
        // for the upload and download tests.
        val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    /**
     * This reports which drawable resource an ImageView shows. The server-avatar test waits for -1
     * once the image comes from downloaded bytes rather than from a resource.
     */
    private fun shownResId(view: ImageView) = shadowOf(view.drawable).createdFromResId

    @Test
    fun syncRedrawsCountExpiryAndEachBoardsStatus() {
        TestServer("dealer_profile" to """{"maxCapacity":3,"expiryDate":"01.02.2028",
            "boardStatuses":{"2":"BLOCKED"}}""").use { server ->
            server.pointAppHere(context)
            val activity = start()
            val count = activity.findViewById<TextView>(R.id.tvTotalLicenseCount)

            // BLOCKED is stored as cancelled, so 3 - 1 = 2 of 3 screens are available. Board 2's
            // row then shows the red reactivation text, while active rows are green.
            waitUntil { count.text == "2 / 3 Ekran" }
            assertEquals("bayi1", activity.findViewById<TextView>(R.id.tvProfileUsername).text)
            assertEquals("📅 Lisans Bitiş: 01.02.2028 tarihe kadar", activity.findViewById<TextView>(R.id.tvProfileExpiryDate).text)
            val active = activity.findViewById<TextView>(R.id.tvStatusPano1)
            val cancelled = activity.findViewById<TextView>(R.id.tvStatusPano2)
            assertEquals("Aktif Lisans", active.text)
            assertEquals(Color.parseColor("#10B981"), active.currentTextColor)
            assertEquals("İptal Edildi (Yeniden Aktifleştir ↺)", cancelled.text)
            assertEquals(Color.parseColor("#EF4444"), cancelled.currentTextColor)
            // Boards without their own date show the profile's expiry, and with maxCapacity 3 the
            // fourth row is hidden.
            assertEquals("Geçerlilik: 01.02.2028 tarihe kadar", activity.findViewById<TextView>(R.id.tvExpiryPano3).text)
            assertEquals(View.GONE, activity.findViewById<View>(R.id.cardLicenseItem4).visibility)
        }
    }

    @Test
    fun galleryImageIsSavedPerUserAndUploaded() {
        TestServer("update_avatar" to """{"success":true,"avatarUrl":"http://127.0.0.1/a.jpg"}""").use { server ->
            server.pointAppHere(context)
            val uri = Uri.parse("content://gallery/photo1")
            val image = pngBytes(Color.RED)
            // The shadow content resolver returns the PNG for this URI, so the gallery result can
            // be read without a real provider.
            shadowOf(context.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(image) }
            val activity = start()
            activity.findViewById<View>(R.id.btnChangePhoto).performClick()
            latestDialog().findViewById<View>(R.id.cardPickGallery).performClick()

            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
            // The returned image is saved to a file named after the user, shown at once and
            // uploaded as Base64. The server's avatarUrl reply is then stored under a preference
            // key that also carries the username.
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))

            val saved = File(context.filesDir, "avatar_user_bayi1.jpg")
            assertTrue(saved.length() > 0)
            assertNotNull(activity.findViewById<ImageView>(R.id.imgProfileAvatar).drawable)
            val prefs = context.getSharedPreferences("tv_billboard_prefs", 0)
            // Only the stored URL is awaited, because saving and showing the image already
            // happened while handling the result.
            waitUntil { prefs.getString("key_server_avatar_url_bayi1", null) == "http://127.0.0.1/a.jpg" }
            val body = server.calls("update_avatar").single().body!!
            assertEquals("bayi1", body.getString("username"))
            // The upload must carry exactly the bytes that were written to the saved file.
            assertTrue(Base64.decode(body.getString("avatarBase64"), 0).contentEquals(saved.readBytes()))
        }
    }

    @Test
    fun presetsShowTheirDrawable() {
        val activity = start()
        val avatar = activity.findViewById<ImageView>(R.id.imgProfileAvatar)
        for ((card, drawable) in listOf(R.id.cardPickGold to R.drawable.avatar_gold,
                R.id.cardPickBlue to R.drawable.avatar_blue, R.id.cardPickDefault to R.drawable.ic_profile)) {
            // The picker is opened again for each preset, and each card must show its own
            // drawable; the default card shows ic_profile.
            activity.findViewById<View>(R.id.containerProfileAvatar).performClick()
            latestDialog().findViewById<View>(card).performClick()
            assertEquals(drawable, shownResId(avatar))
        }
    }

    @Test
    fun serverAvatarIsDownloadedAndShown() {
        TestServer("/avatar.png" to pngBytes(Color.BLUE)).use { server ->
            server.answers["dealer_profile"] = """{"maxCapacity":4,"avatarUrl":"${server.baseUrl}/avatar.png"}"""
            server.pointAppHere(context)
            val activity = start()
            val saved = File(context.filesDir, "avatar_user_bayi1.jpg")

            // The sync downloads the avatar into the same per-user file that a gallery pick uses,
            // and then shows it from that image rather than from a resource.
            waitUntil { saved.length() > 0 && server.calls("/avatar.png").isNotEmpty() }
            waitUntil { shownResId(activity.findViewById(R.id.imgProfileAvatar)) == -1 }
        }
    }

    @Test
    fun passwordChangeChecksTheFormThenShowsTheServersMessage() {
        TestServer("change_password" to """{"success":false,"message":"Mevcut şifre hatalı"}""").use { server ->
            server.pointAppHere(context)
            val activity = start()
            activity.findViewById<View>(R.id.btnChangePassword).performClick()
            val dialog = latestDialog() as AlertDialog
            // Destructuring takes the first three EditTexts of the dialog in layout order.
            val (current, new, confirm) = editTexts(dialog.window!!.decorView)

            // The checks run in this order: an empty current password, a new password shorter than
            // 3 characters (ab has 2), then a mismatch. Each ends in its own toast.
            for ((fields, toast) in listOf(
                    listOf("", "abc", "abc") to "Lütfen mevcut şifrenizi giriniz.",
                    listOf("eski", "ab", "ab") to "Yeni şifre en az 3 karakter olmalıdır.",
                    listOf("eski", "abc", "abd") to "Yeni şifreler birbiriyle uyuşmuyor!")) {
                current.setText(fields[0]); new.setText(fields[1]); confirm.setText(fields[2])
                dialog.press(AlertDialog.BUTTON_POSITIVE)
                assertEquals(toast, ShadowToast.getTextOfLatestToast())
            }
            // The sleep lets any stray request arrive before the test asserts that none of the
            // invalid forms was posted.
            Thread.sleep(200)
            assertTrue(server.calls.none { it.action == "change_password" })

            // Fixing the confirm field leaves eski, abc, abc, which passes every check and is
            // posted. The server's refusal message is then shown behind a cross mark.
            confirm.setText("abc")
            dialog.press(AlertDialog.BUTTON_POSITIVE)
            waitUntil { ShadowToast.getTextOfLatestToast() == "❌ Mevcut şifre hatalı" }
            val body = server.calls("change_password").single().body!!
            assertEquals("bayi1", body.getString("username"))
            assertEquals("eski", body.getString("currentPassword"))
            assertEquals("abc", body.getString("newPassword"))
        }
    }

    @Test
    fun newLicenseNoteIsSentAndAnEmptyKeyIsRefused() {
        TestServer("create_request" to """{"success":true}""").use { server ->
            server.pointAppHere(context)
            val activity = start()
            activity.findViewById<View>(R.id.btnRequestNewLicense).performClick()
            val sheet = latestDialog()
            // Note mode reveals the note input, and the request goes out as NEW_LICENSE with the
            // note and the username.
            sheet.findViewById<RadioButton>(R.id.rbModeNote).isChecked = true
            assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.tilNoteInput).visibility)
            sheet.findViewById<EditText>(R.id.etNoteInput).setText("2 ekran daha")
            sheet.findViewById<View>(R.id.btnSubmitBottomSheet).performClick()

            waitUntil { server.calls("create_request").isNotEmpty() }
            val body = server.calls("create_request").single().body!!
            assertEquals("NEW_LICENSE", body.getString("type"))
            assertEquals("2 ekran daha", body.getString("note"))
            assertEquals("bayi1", body.getString("username"))

            // A freshly opened sheet submitted without input is refused with an alert asking for a
            // valid license key.
            activity.findViewById<View>(R.id.btnRequestNewLicense).performClick()
            latestDialog().findViewById<View>(R.id.btnSubmitBottomSheet).performClick()
            val result = latestDialog() as AlertDialog
            assertEquals("Lütfen geçerli bir lisans key giriniz.", result.findViewById<TextView>(android.R.id.message)!!.text)
        }
    }

    @Test
    fun cancellationNeedsASelectionSendsEachBoardAndCanBeWithdrawn() {
        TestServer("create_request" to "{}", "withdraw_request" to "{}").use { server ->
            val manager = server.pointAppHere(context)
            val activity = start()
            activity.findViewById<View>(R.id.btnCancelLicense).performClick()
            // Confirming with no board selected only shows a toast asking for a selection.
            activity.findViewById<View>(R.id.btnConfirmCancellation).performClick()
            assertEquals("Lütfen iptal etmek istediğiniz panoları listeden seçiniz.", ShadowToast.getTextOfLatestToast())

            // Selecting rows 2 and 3 and confirming marks both CANCEL_REQUESTED locally right
            // away. One CANCEL_LICENSE request is sent per board, in no fixed order, so the board
            // ids are compared as a set.
            activity.findViewById<View>(R.id.cardLicenseItem2).performClick()
            activity.findViewById<View>(R.id.cardLicenseItem3).performClick()
            activity.findViewById<View>(R.id.btnConfirmCancellation).performClick()
            assertEquals(LicenseStatus.CANCEL_REQUESTED, manager.getBoardStatus(2))
            assertEquals(LicenseStatus.CANCEL_REQUESTED, manager.getBoardStatus(3))
            assertEquals(LicenseStatus.ACTIVE, manager.getBoardStatus(1))
            waitUntil { server.calls("create_request").size == 2 }
            val sent = server.calls("create_request").map { it.body!! }
            assertEquals(listOf("CANCEL_LICENSE", "CANCEL_LICENSE"), sent.map { it.getString("type") })
            assertEquals(setOf(2, 3), sent.map { it.getInt("boardId") }.toSet())

            // Clicking a row with a pending request offers to withdraw it. Confirming sets the
            // board back to ACTIVE and redraws the row at once, then posts withdraw_request for
            // that board.
            activity.findViewById<View>(R.id.cardLicenseItem2).performClick()
            (latestDialog() as AlertDialog).press(AlertDialog.BUTTON_POSITIVE)
            assertEquals(LicenseStatus.ACTIVE, manager.getBoardStatus(2))
            assertEquals("Aktif Lisans", activity.findViewById<TextView>(R.id.tvStatusPano2).text)
            waitUntil { server.calls("withdraw_request").isNotEmpty() }
            assertEquals(2, server.calls("withdraw_request").single().body!!.getInt("boardId"))

            // Back on the screen before the server has cancelled board 3: the request stays.
            server.answers["dealer_profile"] = """{"maxCapacity":5}"""
            // A new activity triggers a new sync. The count ending in "/ 5 Ekran" shows the sync
            // has finished before board 3 is checked.
            val count = start().findViewById<TextView>(R.id.tvTotalLicenseCount)
            waitUntil { count.text.endsWith("/ 5 Ekran") }
            assertEquals(LicenseStatus.CANCEL_REQUESTED, manager.getBoardStatus(3))
        }
    }

    @Test
    fun serverAddressDialogAddsTheSchemeAndIgnoresAnEmptyEntry() {
        val activity = start()
        val manager = LicenseManager(context)
        for ((typed, expected) in listOf("panel.example.org" to "https://panel.example.org", "  " to "https://panel.example.org")) {
            activity.findViewById<View>(R.id.tvProfileUsername).performLongClick()
            val dialog = latestDialog() as AlertDialog
            editTexts(dialog.window!!.decorView).single().setText(typed)
            dialog.press(AlertDialog.BUTTON_POSITIVE)
            assertEquals(expected, manager.getServerBaseUrl())
        }
    }

    @Test
    fun serverAddressRules() {
        val manager = LicenseManager(context)
        assertEquals(LicenseManager.DEFAULT_SERVER_URL, manager.getServerBaseUrl())
        // Surrounding spaces are trimmed, while an explicit http scheme and port are kept. API
        // URLs append /api.php?action= and the action name.
        manager.setServerBaseUrl(" http://panel.example.org:8080 ")
        assertEquals("http://panel.example.org:8080/api.php?action=login", manager.buildApiUrl("login"))
        // This host is expected to read back as DEFAULT_SERVER_URL.
        manager.setServerBaseUrl("https://old-billboard-host.example")
        assertEquals(LicenseManager.DEFAULT_SERVER_URL, manager.getServerBaseUrl())
    }

    @Test
    fun avatarsAreKeptPerUser() {
        val manager = LicenseManager(context)
        val view = ImageView(context)
        // Avatars are keyed by username without regard to case or padding. A preset saved while
        // Bayi1 is current is not shown for bayi2, but is found again with forUsername " BAYI1 ".
        manager.saveUsername("Bayi1")
        manager.saveAvatarPreset(R.drawable.avatar_gold)
        manager.saveUsername("bayi2")
        manager.loadProfileImageInto(view)
        assertEquals(R.drawable.ic_profile, shownResId(view))
        manager.loadProfileImageInto(view, forUsername = " BAYI1 ")
        assertEquals(R.drawable.avatar_gold, shownResId(view))
    }
}
