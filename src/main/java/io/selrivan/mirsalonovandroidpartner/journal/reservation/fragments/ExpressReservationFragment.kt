/*
 * Shows an express reservation and connects its view model to the platform. The fragment reads the
 * master, reservation and clicked-time arguments, then builds a repository and factory to get the
 * view model. It observes the view model's LiveData to open WhatsApp, dial the client, show errors
 * or tell the host activity the work is done. Deleting asks for a reason in a dialog and passes
 * that text to the view model. A granted phone permission is passed back to the view model through
 * callToPhone(true).
 */
package io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments

import android.animation.LayoutTransition
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.SimpleItemAnimator

import com.afollestad.materialdialogs.MaterialDialog

import es.dmoral.toasty.Toasty

import io.selrivan.mirsalonovandroidpartner.R
import io.selrivan.mirsalonovandroidpartner.databinding.FragmentExpressReservationBinding
import io.selrivan.mirsalonovandroidpartner.journal.ExpandableServicesAdapter
import io.selrivan.mirsalonovandroidpartner.journal.ReservationPageCallbacks
import io.selrivan.mirsalonovandroidpartner.journal.reservation.ExpressReservationRepository
import io.selrivan.mirsalonovandroidpartner.journal.reservation.sendMessageToWhatsApp
import io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModelFactories.ExpressReservationViewModelFactory
import io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModels.ExpressReservationViewModel
import io.selrivan.utils.Const
import io.selrivan.utils.RequestManager
import io.selrivan.utils.Toast

class ExpressReservationFragment : Fragment() {
    companion object {
        /**
         * Puts the three values into the arguments bundle that onCreateView reads back. Create the
         * fragment here, not with the bare constructor, because onCreateView dereferences
         * arguments with !!.
         */
        fun newInstance(masterID: Int, reservationId: Int, clickedTime: Long) =
                ExpressReservationFragment().apply {
                    arguments = Bundle().apply {
                        putInt(MASTER_ID, masterID)
                        putInt(RESERVATION_ID, reservationId)
                        putLong(CLICKED_TIME, clickedTime)
                    }
                }
    }

    private lateinit var expressReservationViewModel: ExpressReservationViewModel
    private lateinit var reservationCallbacks: ReservationPageCallbacks

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentExpressReservationBinding.inflate(inflater)
        // A missing key gives -1, so a bundle with no master key yields masterId -1. A missing
        // bundle throws instead.
        val masterId = arguments!!.getInt(MASTER_ID, -1)
        val reservationId = arguments!!.getInt(RESERVATION_ID, -1)
        val clickedTime = arguments!!.getLong(CLICKED_TIME, -1)

        init(binding)

        val application = activity!!.application
        val requestManager = RequestManager(activity!!)
        val repository = ExpressReservationRepository(requestManager)
        val factory = ExpressReservationViewModelFactory(application, masterId, reservationId, clickedTime, repository)
        // Scoped to this fragment, so the same view model instance survives configuration changes.
        // The factory is used only when no instance exists yet.
        expressReservationViewModel = ViewModelProviders.of(this, factory)
                .get(ExpressReservationViewModel::class.java)

        binding.viewModel = expressReservationViewModel

        // Acts only on non-null URLs. generateWhatsappUrl(false) is called before the message is
        // sent, the same reset-then-act order as the phone observer below.
        expressReservationViewModel.whatsappUrl.observe(this, Observer {
            if (it != null) {
                expressReservationViewModel.generateWhatsappUrl(false)
                sendMessageToWhatsApp(activity!!, it)
            }
        })

        expressReservationViewModel.callToPhone.observe(this, Observer {
            if (it) {
                expressReservationViewModel.callToPhone(false)
                // A null phone value falls back to an empty string rather than skipping the call.
                callClient(expressReservationViewModel.phoneEditTextValue.value ?: "")
            }
        })

        expressReservationViewModel.closeReservationActivity.observe(viewLifecycleOwner, Observer {
            if (it) {
                // reservationCallbacks is assigned in onAttach, so this relies on onAttach having
                // run first.
                reservationCallbacks.onSuccess()
            }
        })

        expressReservationViewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                Toast.error(activity!!, it)
            }
        })

        binding.deleteReservationBtn.setOnClickListener { setRemovalReason() }
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    private fun setRemovalReason() {
        // Cannot be cancelled, so back or an outside tap does not dismiss it. The input may be
        // left empty. Its text reaches deleteReservation when the positive button is pressed,
        // while the negative button only cancels the dialog.
        MaterialDialog.Builder(activity!!)
                .title(R.string.reason_for_deleting)
                .cancelable(false)
                .inputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_CLASS_TEXT)
                .input(R.string.reason, R.string.empty_text, true) { dialog, input ->
                    expressReservationViewModel.deleteReservation(input.toString())
                }
                .positiveText(R.string.delete)
                .negativeText(R.string.cancel)
                .onNegative { dialog, which ->
                    dialog.cancel()
                }
                .show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement ReservationPageCallbacks, or this cast throws a
        // ClassCastException on attach.
        reservationCallbacks = activity as ReservationPageCallbacks
    }

    private fun init(binding: FragmentExpressReservationBinding) {
        // service clicks are ignored on this screen
        binding.reservationRecycler.adapter = ExpandableServicesAdapter(ExpandableServicesAdapter.OnClickListener { item ->

        }, true)
        // Makes the list scroll with its parent instead of on its own. Turning off change
        // animations stops rows from cross-fading when an item updates, and the cast assumes the
        // default item animator.
        binding.reservationRecycler.isNestedScrollingEnabled = false
        (binding.reservationRecycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Animates size changes of the page container. The container must already have a
        // LayoutTransition, or this call hits null.
        binding.reservationPage.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the phone-call request is handled; any other request code has no effect.
        when (requestCode) {
            Const.REQUEST_PHONE_CALL -> {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Granted: the view model gets callToPhone(true), the value the observer in
                    // onCreateView waits for before dialing.
                    expressReservationViewModel.callToPhone(true)
                } else {
                    Toasty.warning(activity!!, getString(R.string.permission_denied)).show()
                }
                return
            }
        }
    }
}
