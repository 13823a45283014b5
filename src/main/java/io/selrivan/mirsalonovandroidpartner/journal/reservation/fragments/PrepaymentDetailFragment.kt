/*
 * Shows the payments of one reservation. The fragment builds a repository from a request manager
 * and the database handler, gets a view model keyed by the reservation id and binds it to the
 * layout. A top-level binding adapter passes the view model's payment list into the recycler's
 * PaymentsAdapter.
 */
package io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.BindingAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import io.selrivan.database_handler.DatabaseHandler
import io.selrivan.mirsalonovandroidpartner.databinding.PrepaymentDetailFragmentBinding
import io.selrivan.mirsalonovandroidpartner.journal.reservation.Payment
import io.selrivan.mirsalonovandroidpartner.journal.reservation.PaymentsAdapter
import io.selrivan.mirsalonovandroidpartner.journal.reservation.PrepaymentDetailRepository
import io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModelFactories.PrepaymentDetailViewModelFactory
import io.selrivan.mirsalonovandroidpartner.journal.reservation.viewModels.PrepaymentDetailViewModel
import io.selrivan.utils.RequestManager

/**
 * Used through the layout's payments attribute. A null list leaves the current rows unchanged. The
 * cast needs the recycler's adapter to be a PaymentsAdapter, which onCreateView sets before
 * binding the view model.
 */
@BindingAdapter("payments")
fun RecyclerView.setPayments(paymentsList: List<Payment>?) {
    paymentsList?.let { (adapter as PaymentsAdapter).submitList(it) }
}

class PrepaymentDetailFragment : Fragment() {
    companion object {
        private const val RESERVATION_ID = "reservation_id"

        fun newInstance(reservationId: Int) =
                PrepaymentDetailFragment().apply {
                    arguments = Bundle().apply {
                        putInt(RESERVATION_ID, reservationId)
                    }
                }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val binding = PrepaymentDetailFragmentBinding.inflate(inflater)
        // A missing bundle gives -1, but a bundle without the key gives 0, the default of getInt.
        val id = arguments?.getInt(RESERVATION_ID) ?: -1
        val requestManager = RequestManager(activity)
        val databaseHandler = DatabaseHandler.getInstance(activity)
        val repository = PrepaymentDetailRepository(requestManager, databaseHandler = databaseHandler)
        val factory = PrepaymentDetailViewModelFactory(id, repository)
        val viewModel = ViewModelProviders.of(this, factory).get(PrepaymentDetailViewModel::class.java)
        binding.paymentsRecyclerView.adapter = PaymentsAdapter()
        binding.viewModel = viewModel
        // Needed so LiveData expressions in the layout refresh; the owner here is the fragment
        // itself.
        binding.lifecycleOwner = this
        return binding.root
    }
}
