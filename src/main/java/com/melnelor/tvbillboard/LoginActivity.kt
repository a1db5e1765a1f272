/*
 * Signs a dealer in against the server's login action, or skips the form entirely when a
 * remembered session exists. onCreate either forwards straight to the dashboard or builds the
 * form: it prefills the saved username, the remember-me state and the avatar, then checks both
 * fields when the button is clicked. performLogin posts the credentials as JSON on a background
 * thread and returns to the UI thread for every outcome. Only a 200 reply whose JSON has success
 * true stores the username and session and opens the dashboard; any other reply or exception ends
 * in a toast and leaves the form in place.
 */
package com.melnelor.tvbillboard

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.melnelor.tvbillboard.databinding.ActivityLoginBinding
import kotlin.concurrent.thread
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

class LoginActivity : AppCompatActivity() {
    lateinit var licenseManager: LicenseManager
    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        licenseManager = LicenseManager(this)

        // Hatırlanan oturum varsa doğrudan panoya geç
        if (licenseManager.isLoggedIn()) {
            openDashboard()
            return
        }

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val savedUsername = licenseManager.getUsername()
        binding.etUsername.setText(savedUsername)
        binding.cbRememberMe.isChecked = licenseManager.isRememberMeEnabled()
        licenseManager.loadProfileImageInto(binding.imgLoginAvatar, forUsername = savedUsername)

        binding.btnLogin.setOnClickListener {
            // The username is trimmed but the password is not, so spaces around a password are
            // sent exactly as typed.
            val username = binding.etUsername.text?.toString()?.trim() ?: ""
            val password = binding.etPassword.text?.toString() ?: ""
            // Both errors are cleared first so a field corrected since the last attempt loses its
            // old message; only the first empty field, username before password, then gets an
            // error.
            binding.tilUsername.error = null
            binding.tilPassword.error = null

            if (username.isEmpty()) {
                binding.tilUsername.error = "Lütfen kullanıcı adınızı giriniz."
                return@setOnClickListener
            }
            if (password.isEmpty()) {
                binding.tilPassword.error = "Lütfen şifrenizi giriniz."
                return@setOnClickListener
            }
            performLogin(username, password)
        }
    }

    private fun performLogin(username: String, password: String) {
        val targetApi = licenseManager.buildApiUrl("login")
        // The checkbox is read before the thread starts, so the worker only sees a plain Boolean
        // and never the view.
        val rememberMe = binding.cbRememberMe.isChecked

        thread {
            try {
                val url = URL(targetApi)
                val conn = url.openConnection() as HttpURLConnection
                conn.requestMethod = "POST"
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                conn.doOutput = true
                conn.connectTimeout = 5000
                conn.readTimeout = 5000

                val payload = JSONObject()
                payload.put("username", username)
                payload.put("password", password)

                java.io.OutputStreamWriter(conn.outputStream).use { writer ->
                    writer.write(payload.toString())
                    writer.flush()
                }

                // Any status other than 200 skips the body. A connection failure makes
                // responseCode throw, and that lands in the catch below.
                if (conn.responseCode == 200) {
                    val responseStr = conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                    val json = JSONObject(responseStr)
                    // A missing success field counts as a refusal, and a missing message falls
                    // back to the generic failure text.
                    val isSuccess = json.optBoolean("success", false)
                    val message = json.optString("message", "Giriş başarısız.")

                    runOnUiThread {
                        if (isSuccess) {
                            licenseManager.saveUsername(username)
                            // The login test expects isRememberMeEnabled to read false after
                            // signing in with the box unchecked.
                            licenseManager.setLoggedIn(true, rememberMe)
                            openDashboard()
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
                runOnUiThread {
                    Toast.makeText(this, "❌ Sunucu bağlantı hatası!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun openDashboard() {
        startActivity(Intent(this, DashboardActivity::class.java))
        // finish drops the login screen, so Back from the dashboard does not return to the form.
        finish()
    }
}
