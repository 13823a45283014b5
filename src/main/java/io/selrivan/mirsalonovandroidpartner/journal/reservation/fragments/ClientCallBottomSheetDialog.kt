/*
 * Bottom sheet that shows a reservation client's name and phone and lets the user either call them
 * or send a WhatsApp message about the booking. newInstance packs the client data into the
 * arguments bundle, and onCreateView reads it back, fills the views and wires both click
 * listeners. The clientPhone field is shared by those listeners and by callIntent. A phone tap
 * goes through call(), which either dials at once or asks for CALL_PHONE, in which case
 * onRequestPermissionsResult dials after a grant.
 */
package io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import io.selrivan.database_handler.DatabaseHandler
import io.selrivan.mirsalonovandroidpartner.R
import io.selrivan.mirsalonovandroidpartner.databinding.ClientCallBottomSheetDialogBinding
import io.selrivan.mirsalonovandroidpartner.journal.reservation.generateWhatsappUrl
import io.selrivan.mirsalonovandroidpartner.journal.reservation.sendMessageToWhatsApp
import io.selrivan.utils.Const
import io.selrivan.utils.DateUtil.getDateWithoutDayOfWeek
import io.selrivan.utils.DateUtil.getTimeInString
import io.selrivan.utils.Util.getFormattedPhone

import java.util.Calendar

/**
 * Keys written by newInstance and read back in onCreateView; both sides must use these same
 * constants.
 */
private const val KEY_CLIENT_NAME = "clientName"
private const val KEY_CLIENT_PHONE = "clientPhone"
private const val KEY_START_TIME = "startTime"
private const val KEY_FIRM_ID = "firmId"

class ClientCallBottomSheetDialog : BottomSheetDialogFragment() {
    private lateinit var binding: ClientCallBottomSheetDialogBinding
    /**
     * Assigned in onCreateView and read later by callIntent, possibly after a permission round
     * trip, so it must be set before any click can fire.
     */
    private lateinit var clientPhone: String
    /**
     * Lazy so the activity is first touched in onCreateView, when the fragment is attached.
     */
    private val mDatabaseHandler by lazy { DatabaseHandler.getInstance(activity!!) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate<ClientCallBottomSheetDialogBinding>(
                inflater,
                R.layout.client_call_bottom_sheet_dialog,
                container,
                false
            )
        val clientName = arguments?.getString(KEY_CLIENT_NAME)
        // A missing phone becomes an empty string rather than null, so the lateinit field is
        // always initialised here.
        clientPhone = arguments?.getString(KEY_CLIENT_PHONE).orEmpty()
        val startTime = arguments?.getSerializable(KEY_START_TIME) as Calendar
        // Without arguments the firm id falls back to 0, which is passed to findById unchanged.
        val firmId = arguments?.getInt(KEY_FIRM_ID) ?: 0
        // Looked up once per view creation and captured by the WhatsApp listener below.
        val salon = mDatabaseHandler.firmDbh.findById(firmId)
        binding.clientName.text = clientName.orEmpty()
        binding.callNumberTextView.text = getFormattedPhone(clientPhone).orEmpty()
        binding.whatsappNumberTextView.text = getFormattedPhone(clientPhone).orEmpty()

        binding.whatsAppLayout.setOnClickListener {
            // The message URL combines the reservation's time and date strings, the salon record
            // and the unformatted phone.
            val url = generateWhatsappUrl(activity!!,
                getTimeInString(startTime),
                getDateWithoutDayOfWeek(startTime),
                salon,
                clientPhone
            )
            sendMessageToWhatsApp(requireContext(), url)
        }
        binding.phoneLayout.setOnClickListener { call() }
        return binding.root
    }

    // Calls directly when the permission is granted, otherwise asks for it first
    private fun call() {
        if (ActivityCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.CALL_PHONE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            callIntent()
        } else {
            requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), Const.REQUEST_PHONE_CALL)
        }
    }

    /**
     * Reached only from call() after the grant check or from onRequestPermissionsResult after a
     * grant.
     */
    @SuppressLint("MissingPermission")
    private fun callIntent() {
        val intent = Intent(Intent.ACTION_CALL)
        // Dials the formatted phone, not the raw argument value.
        intent.data = Uri.parse("tel:" + getFormattedPhone(clientPhone))
        startActivity(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code sent by call() is handled. On a denial nothing happens, and the
        // user must tap again to be asked again.
        when (requestCode) {
            Const.REQUEST_PHONE_CALL -> if (grantResults.isNotEmpty()) {
                when (grantResults.firstOrNull()) {
                    PackageManager.PERMISSION_GRANTED -> callIntent()
                }
            }
        }
    }

    companion object {
        /**
         * Passing the data through arguments lets the fragment rebuild its views from the same
         * bundle when it is recreated.
         */
        fun newInstance(
            clientName: String,
            clientPhone: String,
            startTime: Calendar,
            firmId: Int
        ): ClientCallBottomSheetDialog {
            val bundle = Bundle().also {
                it.putString(KEY_CLIENT_NAME, clientName)
                it.putString(KEY_CLIENT_PHONE, clientPhone)
                it.putSerializable(KEY_START_TIME, startTime)
                it.putInt(KEY_FIRM_ID, firmId)
            }

            return ClientCallBottomSheetDialog().apply {
                arguments = bundle
            }
        }

        const val TAG = "ClientCallBottomSheetDialog"
    }
}
