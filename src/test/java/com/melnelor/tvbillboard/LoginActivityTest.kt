/*
 * Tests LoginActivity under Robolectric: a successful login, a refusal that carries the server's
 * message, local checks on empty fields, and the shortcut for a remembered session. fillAndSubmit
 * drives the real widgets and button. The requests go to a TestServer whose recorded calls show
 * exactly what was sent.
 */
package com.melnelor.tvbillboard

import android.content.Context
import android.widget.CheckBox
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * remember defaults to true, so tests that do not care about it still submit with the box
     * checked.
     */
    private fun fillAndSubmit(activity: LoginActivity, username: String, password: String, remember: Boolean = true) {
        activity.findViewById<EditText>(R.id.etUsername).setText(username)
        activity.findViewById<EditText>(R.id.etPassword).setText(password)
        activity.findViewById<CheckBox>(R.id.cbRememberMe).isChecked = remember
        activity.findViewById<android.view.View>(R.id.btnLogin).performClick()
    }

    @Test
    fun loginOpensDashboardAndSavesTheSession() {
        TestServer("login" to """{"success":true,"message":"ok"}""").use { server ->
            server.pointAppHere(context, username = "")
            val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            fillAndSubmit(activity, "bayi1", "sifre", remember = false)

            // finish is called only on the success path, so isFinishing marks the point where the
            // background reply has been handled.
            waitUntil { activity.isFinishing }
            val call = server.calls("login").single()
            assertEquals("POST", call.method)
            assertEquals("bayi1", call.body!!.getString("username"))
            assertEquals("sifre", call.body.getString("password"))
            assertEquals(DashboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            val manager = LicenseManager(context)
            assertEquals("bayi1", manager.getUsername())
            // Signing in with the box unchecked must leave remember-me off.
            assertFalse(manager.isRememberMeEnabled())
        }
    }

    @Test
    fun refusedLoginShowsTheServersMessageAndStays() {
        TestServer("login" to """{"success":false,"message":"Hatalı şifre"}""").use { server ->
            server.pointAppHere(context)
            val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            fillAndSubmit(activity, "bayi1", "yanlis")

            // Any toast means the reply has been handled. A refusal must show the server's own
            // message, start nothing and leave the session logged out.
            waitUntil { ShadowToast.getTextOfLatestToast() != null }
            assertTrue(ShadowToast.getTextOfLatestToast().contains("Hatalı şifre"))
            assertFalse(activity.isFinishing)
            assertNull(shadowOf(activity).nextStartedActivity)
            assertFalse(LicenseManager(context).isLoggedIn())
        }
    }

    @Test
    fun emptyFieldsShowTheirErrorAndSendNothing() {
        TestServer().use { server ->
            server.pointAppHere(context, username = "")
            val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            val tilUsername = activity.findViewById<TextInputLayout>(R.id.tilUsername)
            val tilPassword = activity.findViewById<TextInputLayout>(R.id.tilPassword)

            // The username is checked first, so only its error is asserted here. The next submit
            // must clear that error before the password check fails.
            fillAndSubmit(activity, "", "sifre")
            assertTrue(tilUsername.error != null)
            fillAndSubmit(activity, "bayi1", "")
            assertNull(tilUsername.error)
            assertTrue(tilPassword.error != null)
            // The sleep gives any stray background request time to reach the server before the
            // test asserts that none was recorded.
            Thread.sleep(200)
            assertTrue(server.calls.isEmpty())
        }
    }

    @Test
    fun rememberedSessionOpensTheDashboardAtOnce() {
        // With a remembered session, onCreate forwards to the dashboard and finishes without ever
        // showing the form.
        LicenseManager(context).setLoggedIn(true, true)
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

        assertTrue(activity.isFinishing)
        assertEquals(DashboardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
