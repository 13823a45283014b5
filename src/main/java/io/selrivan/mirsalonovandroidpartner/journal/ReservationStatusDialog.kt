/*
 * Shows a dialog for changing one reservation's status and sends the choice to the server.
 * newInstance stores the reservation id and confirmed flag in the arguments, and onCreateView
 * reads them back. Tapping a status row writes that status into the binding, and Save sends it in
 * a PUT request. On success the returned reservation is stored locally through SyncHelper, the
 * host callback is told, and the dialog closes. On failure an error toast appears and the dialog
 * can be used again.
 */
package io.selrivan.mirsalonovandroidpartner.journal

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.google.gson.Gson

import io.selrivan.bckg_services.synchronization.SyncHelper
import io.selrivan.mirsalonovandroidpartner.databinding.ReservationStatusDialogBinding
import io.selrivan.model.Reservation
import io.selrivan.model.SimpleResponse
import io.selrivan.utils.Const
import io.selrivan.utils.RequestManager
import io.selrivan.utils.Toast

import org.json.JSONObject

class ReservationStatusDialog : DialogFragment() {
    /**
     * Built on first use, inside the success handler, from the activity the dialog is attached to.
     */
    private val syncHelper by lazy { SyncHelper(activity!!) }
    private val gson by lazy { Gson() }
    /**
     * Set by the host. If it is null, a successful save just closes the dialog.
     */
    var reservationsStatusDialogCallback: ReservationStatusDialogCallback? = null

    companion object {
        const val TAG = "reservationStatusDialog"
        const val RESERVATION_ID_KEY = "reservation_id"
        const val RESERVATION_CONFIRMED_KEY = "is_confirmed"

        fun newInstance(reservationId: Int, isConfirmed: Boolean): ReservationStatusDialog {
            val reservationsStatusDialog = ReservationStatusDialog()
            val bundle = Bundle().apply {
                putInt(RESERVATION_ID_KEY, reservationId)
                putBoolean(RESERVATION_CONFIRMED_KEY, isConfirmed)
            }

            reservationsStatusDialog.arguments = bundle
            return reservationsStatusDialog
        }
    }

    override fun onStart() {
        super.onStart()
        // Sizes the window to its content, and the transparent background leaves only the layout's
        // own drawing visible.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = ReservationStatusDialogBinding.inflate(inflater)
        // Missing arguments fall back to id 0 and to not confirmed.
        val reservationId = arguments?.getInt(RESERVATION_ID_KEY) ?: 0
        val isConfirmed = arguments?.getBoolean(RESERVATION_CONFIRMED_KEY) ?: false
        // An already confirmed reservation hides the CONFIRMED row, so that status cannot be
        // picked again.
        if (isConfirmed) binding.confirmedContainer.visibility = View.GONE

        binding.closeBtn.setOnClickListener { dismiss() }
        binding.awaitingContainer.setOnClickListener { binding.status = Reservation.Status.AWAITING }
        binding.notServedContainer.setOnClickListener { binding.status = Reservation.Status.NOT_SERVED }
        binding.confirmedContainer.setOnClickListener { binding.status = Reservation.Status.CONFIRMED }
        binding.servedContainer.setOnClickListener { binding.status = Reservation.Status.SERVED }
        binding.save.setOnClickListener {
            // The status stays null until a row is tapped, so Save does nothing but warn until
            // then.
            if (binding.status == null) {
                Toast.warning(activity, "Выберите статус записи")
                return@setOnClickListener
            }
            val requestManager = RequestManager(activity)

            // Back and outside taps are blocked while the request runs. onFailure lifts this
            // block, and onSuccess dismisses the dialog instead.
            isCancelable = false
            binding.isLoading = true

            requestManager.setOnStatusListener(object : RequestManager.OnStatusListener {
                override fun onSuccess(jsonData: String?) {
                    val simpleResponse = gson.fromJson(jsonData, SimpleResponse::class.java)
                    // The local copy is updated before the host is notified, so the host sees the
                    // new status.
                    syncHelper.updateReservation(simpleResponse.data.reservation)
                    reservationsStatusDialogCallback?.onSuccessDismissed()
                    dismiss()
                }

                override fun onFailure(code: Int, error: String?) {
                    Toast.error(activity, error)
                    isCancelable = true
                    binding.isLoading = false
                }
            })

            // The enum name becomes the body; picking SERVED for reservation 42 sends
            // {"status":"SERVED"} to the URL formatted with 42.
            requestManager.put(String.format(Const.URL_CHANGE_RESERVATION_STATUS, reservationId),
                    generateChangeReservationJson(binding.status?.name))
        }

        return binding.root
    }

    private fun generateChangeReservationJson(status: String?): JSONObject {
        val json = JSONObject()
        json.put("status", status)

        return json
    }
}
