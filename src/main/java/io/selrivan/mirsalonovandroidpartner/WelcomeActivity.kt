/*
 * Entry screen for signed-out users. When Config.ACCESS_TOKEN is non-empty, it forwards to
 * MainActivity with a reservation id read from the launch extras, then finishes. Otherwise the
 * welcome layout offers login, partner sign-up, contacts and an info panel. The binding's
 * infoOpened flag is the shared state: openCloseInfo and onBackPressed toggle it and swap the root
 * layout's constraints between two layout files, and the login button checks it to choose its
 * target. An optional "message" extra is shown in a dialog.
 */
package io.selrivan.mirsalonovandroidpartner

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import io.selrivan.libs.Alert
import io.selrivan.mirsalonovandroidpartner.databinding.ActivityWelcomeBinding
import io.selrivan.model.Config
import io.selrivan.utils.Const

class WelcomeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWelcomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null or empty token means there is no session.
        if (Config.ACCESS_TOKEN != null && Config.ACCESS_TOKEN.isNotEmpty()) {
            startMainActivity()
            finish()
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome)
        binding.loginBtn.setOnClickListener {
            // The same button opens the store page while the info panel is shown, and otherwise
            // opens login.
            if (binding.infoOpened) {
                openZapisClientInStore()
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
            }
        }
        binding.infoBtn.setOnClickListener { openCloseInfo(binding) }
        binding.becomePartner.setOnClickListener { openBrowser() }
        binding.feedbackLinkContainer.setOnClickListener {
            startActivity(
                WebViewActivity.createIntent(this, Const.URL + "/kontakti")
            )
        }
        val message = intent.getStringExtra("message")
        if (message != null) {
            // The trim predicate strips spaces and control characters, so a blank or
            // whitespace-only message shows no dialog.
            if (message.trim { it <= ' ' }.isNotEmpty()) {
                Alert.showDialogWithCloseButton(this@WelcomeActivity, message, false)
            }
            return
        }
    }

    private fun openCloseInfo(binding: ActivityWelcomeBinding) {
        if (binding.infoOpened) {
            updateConstraints(R.layout.activity_welcome)
            binding.infoOpened = false
        } else {
            updateConstraints(R.layout.info_page)
            binding.infoOpened = true
        }
    }

    private fun openZapisClientInStore() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.clientapp")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            // This is the fallback when no app handles the market scheme; it opens the web store
            // page for the same id.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.clientapp")
                )
            )
        }
    }

    /**
     * Reads the constraints declared in the given layout file and applies them to welcomeLayout,
     * so both layouts need matching view ids. ChangeBounds animates the resulting moves.
     */
    private fun updateConstraints(@LayoutRes id: Int) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this, id)
        constraintSet.applyTo(binding.welcomeLayout)
        val transition = ChangeBounds()
        TransitionManager.beginDelayedTransition(binding.welcomeLayout, transition)
    }

    private fun openBrowser() {
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse("https://partner-portal.example/partneram")
        startActivity(i)
    }

    /**
     * Back first closes an open info panel and only then leaves the screen.
     */
    override fun onBackPressed() {
        if (binding.infoOpened) {
            updateConstraints(R.layout.activity_welcome)
            binding.infoOpened = false
        } else super.onBackPressed()
    }

    private fun startMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("reservationId", getReservationIdFromNotification())
        startActivity(intent)
    }

    private fun getReservationIdFromNotification(): Int {
        return try {
            if (intent.extras != null) {
                val bundle = intent.extras
                // The id arrives as a string extra: "42" gives 42 and a missing key gives 0. A
                // non-numeric value such as "abc" throws, and the catch below returns 0.
                bundle!!.getString("reservationId")?.toInt() ?: 0
            } else {
                0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }
}
