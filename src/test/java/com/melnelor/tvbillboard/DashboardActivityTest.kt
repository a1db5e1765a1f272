/*
 * Tests the dashboard under Robolectric. The cases cover syncing the dealer profile into the
 * license count, the board cards and the orientation badges; the dialog behind a cancelled board;
 * choosing an orientation; logging out; the two-press back exit; and LicenseManager's rules for
 * orientation and status mapping. Cases that reach the network start a TestServer and point the
 * app at it. They then use waitUntil to pump the main looper until the background reply has
 * reached the views.
 */
package com.melnelor.tvbillboard

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DashboardActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * setup drives the activity through create, start and resume, so any sync started on resume is
     * already running when the test gets the controller.
     */
    private fun start() = Robolectric.buildActivity(DashboardActivity::class.java).setup()

    /**
     * The cast throws if the newest dialog is not an AppCompat AlertDialog, which every caller
     * here expects.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun syncRedrawsCapacityCardsAndBadgesAndIgnoresZeroCapacity() {
        TestServer("dealer_profile" to """{"maxCapacity":5,"expiryDate":"01.01.2028",
            "boardStatuses":{"2":"SUSPENDED"},"boardOrientations":{"3":"PORTRAIT"}}""").use { server ->
            server.pointAppHere(context)
            val controller = start()
            val activity = controller.get()
            val info = activity.findViewById<TextView>(R.id.tvLicenseInfo)

            // Board 2 arrives as SUSPENDED and is stored as CANCELLED. Each cancelled board takes
            // one off the capacity, so 5 - 1 = 4.
            waitUntil { info.text == "Kullanılabilir Lisans: 4 / 5 Ekran" }
            assertEquals("bayi1", activity.findViewById<TextView>(R.id.tvProfileCardUsername).text)
            assertTrue(server.calls("dealer_profile").single().query.contains("username=bayi1"))
            // Exactly maxCapacity cards are shown: cards 1 to 5 are visible and card 6 is hidden.
            for (card in listOf(R.id.cardPano1, R.id.cardPano2, R.id.cardPano3, R.id.cardPano4, R.id.cardPano5)) {
                assertEquals(View.VISIBLE, activity.findViewById<View>(card).visibility)
            }
            assertEquals(View.GONE, activity.findViewById<View>(R.id.cardPano6).visibility)
            // Board 3 was sent as PORTRAIT and shows the 90° badge, while board 1 had no entry and
            // shows the landscape one.
            assertEquals("📱 Dikey (90°)", activity.findViewById<TextView>(R.id.tvPano3Orientation).text)
            assertEquals("🖥️ Yatay (16:9)", activity.findViewById<TextView>(R.id.tvPano1Orientation).text)

            // A second profile with maxCapacity 0 must not shrink anything. The label, the stored
            // capacity and board 1's expiry all keep the values from the first sync.
            server.answers["dealer_profile"] = """{"maxCapacity":0,"boardStatuses":{},"boardOrientations":{}}"""
            controller.pause().resume()
            // Pause and resume trigger a second fetch. No visible change follows it, so the sleep
            // and idleMain give its reply time to arrive before the assertions.
            waitUntil { server.calls("dealer_profile").size == 2 }
            Thread.sleep(300)
            idleMain()
            assertEquals("Kullanılabilir Lisans: 4 / 5 Ekran", info.text)
            assertEquals(5, LicenseManager(context).getMaxCapacity())
            // Expiry is stored per board, and board 1 took the profile's expiryDate from the first
            // sync.
            assertEquals("01.01.2028", LicenseManager(context).getBoardExpiryDate(1))
        }
    }

    @Test
    fun suspendedBoardShowsTheDialogWhoseButtonOpensTheProfile() {
        // The status is set before the activity starts, so card 2 is drawn as cancelled and a
        // click opens the dialog instead of the TV page.
        LicenseManager(context).setBoardStatus(2, LicenseStatus.CANCELLED)
        val activity = start().get()
        activity.findViewById<View>(R.id.cardPano2).performClick()

        latestDialog().press(AlertDialog.BUTTON_POSITIVE)
        assertEquals(ProfileActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun orientationChoiceIsSavedRedrawnAndSentToTheServer() {
        TestServer("update_board_orientation" to """{"success":true}""").use { server ->
            server.pointAppHere(context)
            val activity = start().get()
            activity.findViewById<View>(R.id.tvPano3Orientation).performClick()
            val list = latestDialog().listView
            // Index 2 of the list is the 270° portrait choice. Saving and redrawing happen at
            // once, so they are asserted directly; only the server post and its toast are awaited.
            list.performItemClick(list.adapter.getView(2, null, list), 2, 2)

            assertEquals("PORTRAIT_270", LicenseManager(context).getBoardOrientation(3))
            assertEquals("🔄 Dikey (270°)", activity.findViewById<TextView>(R.id.tvPano3Orientation).text)
            waitUntil { ShadowToast.getTextOfLatestToast() == "✅ Pano 3 ekran yönü güncellendi!" }
            val body = server.calls("update_board_orientation").single().body!!
            assertEquals("bayi1", body.getString("username"))
            assertEquals(3, body.getInt("boardId"))
            assertEquals("PORTRAIT_270", body.getString("orientation"))
        }
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        val activity = start().get()
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("Çıkmak için tekrar geriye basın", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // The first press opens a two-second window. After 2.1 s the window has expired, so the
        // second press only opens a new one, and the third press, inside it, finishes the
        // activity.
        Thread.sleep(2100) // the window is measured with System.currentTimeMillis
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun logoutOpensLoginOnAClearedTask() {
        // Logout must clear the login flag and start LoginActivity with NEW_TASK and CLEAR_TASK,
        // so no dashboard is left beneath it.
        LicenseManager(context).setLoggedIn(true)
        val activity = start().get()
        activity.findViewById<View>(R.id.btnLogoutDashboard).performClick()
        latestDialog().press(AlertDialog.BUTTON_POSITIVE)

        assertFalse(LicenseManager(context).isLoggedIn())
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun orientationMappingAndLicenseCountRules() {
        val manager = LicenseManager(context)
        // Orientation input is trimmed and matched without regard to case. "270" and portrait_270
        // become PORTRAIT_270, PORTRAIT_90 and a padded portrait become PORTRAIT, and anything
        // unrecognised becomes LANDSCAPE. The given value is the assertion message, so a failure
        // names its input.
        for ((given, stored) in listOf("portrait_270" to "PORTRAIT_270", "270" to "PORTRAIT_270",
                " portrait " to "PORTRAIT", "PORTRAIT_90" to "PORTRAIT", "sideways" to "LANDSCAPE")) {
            manager.setBoardOrientation(1, given)
            assertEquals(given, stored, manager.getBoardOrientation(1))
        }

        // Only CANCELLED lowers the available count, and CANCEL_REQUESTED does not. Board 4 counts
        // even though it lies above capacity 3, so the result is 3 - 1 = 2.
        manager.setMaxCapacity(3)
        manager.setBoardStatus(2, LicenseStatus.CANCEL_REQUESTED)
        manager.setBoardStatus(4, LicenseStatus.CANCELLED)
        assertEquals(2, manager.getAvailableLicenseCount())
    }

    @Test
    fun syncMapsSuspendedBlockedAndCancelledInAnyCaseToCancelled() {
        // SUSPENDED, BLOCKED and CANCELLED in any case become CANCELLED, while ACTIVE and PENDING
        // become ACTIVE. The server overrides board 1's local request and board 4's local
        // cancellation, and board 6, absent from the reply, keeps its CANCEL_REQUESTED.
        TestServer("dealer_profile" to """{"maxCapacity":6,"boardStatuses":{"1":"suspended","2":"Blocked",
            "3":"CANCELLED","4":"ACTIVE","5":"PENDING"}}""").use { server ->
            val manager = server.pointAppHere(context)
            manager.setBoardStatus(4, LicenseStatus.CANCELLED)
            manager.setBoardStatus(1, LicenseStatus.CANCEL_REQUESTED)
            manager.setBoardStatus(6, LicenseStatus.CANCEL_REQUESTED)
            val activity = start().get()

            // Card 6 becomes visible only once maxCapacity 6 is applied, which marks the sync as
            // finished.
            waitUntil { activity.findViewById<View>(R.id.cardPano6).visibility == View.VISIBLE }
            val statuses = (1..6).map { manager.getBoardStatus(it) }
            assertEquals(List(3) { LicenseStatus.CANCELLED } + List(2) { LicenseStatus.ACTIVE } + LicenseStatus.CANCEL_REQUESTED, statuses)
        }
    }
}
