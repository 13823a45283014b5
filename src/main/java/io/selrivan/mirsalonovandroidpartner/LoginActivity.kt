/*
 * Signs a user in by posting a phone number and password as a form to the sign-in URL, then stores
 * the reply locally before opening the main screen. onCreate builds the views and a
 * RequestManager, and initViews wires the input watchers and the send button, whose click calls
 * login. login registers a status listener before posting, so the reply reaches onSuccess or
 * onFailure. A reply with a data object is parsed and written to the database on a worker thread,
 * which then returns to the UI thread to start MainActivity or show an error. The failure paths
 * shown end in hideProgress, which gives the button back.
 */
package io.selrivan.mirsalonovandroidpartner

import android.animation.LayoutTransition
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import com.google.gson.Gson
import io.selrivan.SessionManager
import io.selrivan.bckg_services.synchronization.SyncHelper
import io.selrivan.database_handler.DatabaseHandler
import io.selrivan.libs.Alert
import io.selrivan.libs.PhoneTextWatcher
import io.selrivan.mirsalonovandroidpartner.databinding.ActivityLogInBinding
import io.selrivan.model.Config
import io.selrivan.model.LoginResponse
import io.selrivan.model.Salon
import io.selrivan.model.User
import io.selrivan.utils.Const
import io.selrivan.utils.Log
import io.selrivan.utils.RequestManager
import io.selrivan.utils.Util
import okhttp3.FormBody
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class LoginActivity : AppCompatActivity() {
    lateinit var binding: ActivityLogInBinding
    private lateinit var mRequestManager: RequestManager
    private lateinit var mProgressDialog: ProgressDialog
    /**
     * Firms from the last login reply; reassigned on the worker thread and cleared on the UI
     * thread after a failed login.
     */
    private lateinit var mSalonList: MutableList<Salon>
    /**
     * User from the login reply, or a blank User when the reply has none; its id is stored as
     * current_user_id.
     */
    private lateinit var mTempUser: User

    private lateinit var mDatabaseHandler: DatabaseHandler
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_log_in)
        val loginLayout = binding.loginLayout
        // LayoutTransition animates bounds changes of children only when CHANGING is turned on,
        // and it is off by default.
        loginLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        binding.forgotPassword.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, Const.URL + "/forgot-password"))
        }
        binding.loginEditText.requestFocus()
        // A caller may pass a message to show on arrival; one that is only spaces or control
        // characters shows no dialog.
        val message = intent.getStringExtra("message")
        message?.let {
            if (message.trim { it <= ' ' }.isNotEmpty()) {
                Alert.showDialogWithCloseButton(this, message, false)
            }
        }
        mRequestManager = RequestManager(this)
        mSalonList = mutableListOf()

        mDatabaseHandler = DatabaseHandler.getInstance(this)
        mDatabaseHandler.printAllTablesRowCounts()
        initViews(binding)
    }

    private fun startMainActivity() {
        val mainActivityIntent = Intent(this, MainActivity::class.java)
        // MainActivity gets the notification's reservation id, or 0 when there is none.
        mainActivityIntent.putExtra("reservationId", getReservationIdFromNotification())
        startActivity(mainActivityIntent)
        // Closes every activity of this task below as well, so back from the main screen does not
        // return to login.
        ActivityCompat.finishAffinity(this)
    }

    /**
     * The id arrives as a String extra and is parsed here; missing extras or key give 0, and a
     * non-numeric value such as "abc" throws NumberFormatException, which is caught and also gives
     * 0.
     */
    private fun getReservationIdFromNotification(): Int {
        var reservationId = 0
        try {
            if (intent.extras != null) {
                reservationId = intent.extras!!.getString("reservationId")?.toInt() ?: 0
            }
            return reservationId
        } catch (e: Exception) {
            e.printStackTrace()
            return reservationId
        }
    }

    private fun initViews(binding: ActivityLogInBinding) {
        binding.loginEditText.addTextChangedListener(PhoneTextWatcher(binding.loginEditText))
        binding.loginEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Each watcher checks its own text and the other field's, so the button is on only
            // while both fields hold text.
            override fun afterTextChanged(s: Editable) {
                binding.sendButton.isEnabled = s.toString().isNotEmpty() && binding.passwordEditText.text.toString().isNotEmpty()
            }
        })
        binding.passwordEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                binding.sendButton.isEnabled = s.toString().isNotEmpty() && binding.loginEditText.text.toString().isNotEmpty()
            }
        })
        // The watchers fire only on edits, so the button starts off until the user types in both
        // fields.
        binding.sendButton.isEnabled = false
        mProgressDialog = ProgressDialog(this)
        mProgressDialog.setMessage(getString(R.string.downloading_data))
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        mProgressDialog.isIndeterminate = true
        mProgressDialog.setCancelable(false)
        binding.sendButton.setOnClickListener {
            // Disabled at once so a second tap cannot send another request while one is pending.
            binding.sendButton.isEnabled = false
            login(binding)
        }

        binding.backBtn.setOnClickListener { onBackPressed() }
    }


    private fun login(binding: ActivityLogInBinding) {
        // The phone number is trimmed and lowercased with the device locale before it is sent as
        // the username.
        val phoneNumber = binding.loginEditText.text.toString().trim().lowercase(Locale.getDefault())
        val password = binding.passwordEditText.text.toString().trim()
        // Blank input sends nothing; the button, disabled by the click, is turned back on.
        if (phoneNumber.isEmpty()) {
            return hideProgress(binding)
        }
        if (password.isEmpty()) {
            return hideProgress(binding)
        }
        val formBody = FormBody.Builder()
            .add("username", phoneNumber)
            .add("password", password)
            .build()
        binding.progressBar.visibility = View.VISIBLE
        binding.sendButton.visibility = View.INVISIBLE


        // The listener is set before post so the reply has a handler; both callbacks use this
        // binding to restore the button.
        mRequestManager.setOnStatusListener(object : RequestManager.OnStatusListener {
            override fun onSuccess(response: String) {
                val json = JSONObject(response)
                // A reply without a data object (a failure detail) has no login data to parse.
                val responseJSON = json.optJSONObject("data")?.toString()
                try {
                    if (responseJSON != null) {
                        // Parse and store the login data off the main thread
                        Thread {
                            val loginResponse = Gson().fromJson(responseJSON, LoginResponse::class.java)
                            // Both values take the id of the first firm, or null when firms is
                            // null or empty.
                            Config.CURR_SALON_ID = loginResponse?.firms?.firstOrNull()?.id
                            Config.MASTER_ID = loginResponse?.firms?.firstOrNull()?.id
                            // Writes the parsed reply into the local database; the returned result
                            // decides which branch runs below.
                            val result = SyncHelper(mDatabaseHandler).insertResult(loginResponse)
                            mSalonList = loginResponse.firms?.toMutableList() ?: mutableListOf()
                            mTempUser = loginResponse.user ?: User()
                            // A reply without firms has no salon to work in (index 0 is read for
                            // the salon configs), so it fails like an insert that did not succeed.
                            if (result.isSuccessful && mSalonList.isNotEmpty()) {
                                mDatabaseHandler.configDbh.insert("salon_id", "${Config.CURR_SALON_ID}")
                                mDatabaseHandler.configDbh.initSalonConfigs(mSalonList[0])
                                mDatabaseHandler.configDbh.insert("current_user_id", "${mTempUser.id}")
                                // View changes, the session login and starting MainActivity must
                                // run on the main thread, not on this worker.
                                runOnUiThread {
                                    mProgressDialog.cancel()
                                    // The session is marked logged in before MainActivity starts,
                                    // so the main screen finds an active session.
                                    SessionManager.logIn(this@LoginActivity)
                                    startMainActivity()
                                    finish()
                                }
                            } else {
                                // A failed insert (or no firm) wipes every local table, so no
                                // half-written login data is left behind.
                                mDatabaseHandler.deleteEverything()
                                runOnUiThread {
                                    Alert.showDialogWithPositiveButton(this@LoginActivity, getString(R.string.error_in_application))
                                    mSalonList.clear()
                                    hideProgress(binding)
                                }
                            }

                        }.start()
                    } else {
                        // The failure detail "invalid_time" maps to a localized time error, and
                        // any other detail text is shown as it is.
                        if (Util.getFailedDetail(response) == "invalid_time") {
                            Alert.showDialogWithPositiveButton(this@LoginActivity, getString(R.string.error_time))
                        } else {
                            Alert.showDialogWithPositiveButton(this@LoginActivity, Util.getFailedDetail(response))
                        }
                        hideProgress(binding)
                    }
                } catch (e: JSONException) {
                    Log.d("exception", e.toString())
                    e.printStackTrace()
                    Alert.showDialogWithPositiveButton(this@LoginActivity, getString(R.string.error_in_application))
                    hideProgress(binding)
                }
            }

            // The status code is not used; only the error text reaches the dialog.
            override fun onFailure(code: Int, error: String) {
                hideProgress(binding)
                Alert.showDialogWithPositiveButton(this@LoginActivity, getString(R.string.error), error)
            }
        })


        mRequestManager.post(Const.URL_SIGN_IN, formBody, 240, 240)
    }

    /**
     * Undoes the loading state set before the post and re-enables the button without rechecking
     * the fields, so a later tap on blank input just returns here again.
     */
    private fun hideProgress(binding: ActivityLogInBinding) {
        binding.progressBar.visibility = View.GONE
        binding.sendButton.visibility = View.VISIBLE
        binding.sendButton.isEnabled = true
    }
}
