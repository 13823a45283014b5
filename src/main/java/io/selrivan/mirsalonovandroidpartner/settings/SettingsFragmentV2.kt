/*
 * Builds the settings screen by hand instead of with an adapter. Each time the fragment starts,
 * showContent clears the container and fills it with three kinds of rows. Title rows are headings,
 * journal rows open another activity when clicked, and reservation rows are checkboxes that write
 * straight into the global Config flags. Nothing is saved while a box is toggled; onStop asks the
 * view model to write every flag to the database. The view model is created in onActivityCreated,
 * which runs before onStart and onStop, the two places that use it.
 */
package io.selrivan.mirsalonovandroidpartner.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import io.selrivan.SessionManager
import io.selrivan.mirsalonovandroidpartner.R
import io.selrivan.mirsalonovandroidpartner.databinding.SettingsFragmentBinding
import io.selrivan.mirsalonovandroidpartner.databinding.SettingsJournalListItemBinding
import io.selrivan.mirsalonovandroidpartner.databinding.SettingsReservationListItemBinding
import io.selrivan.mirsalonovandroidpartner.databinding.SettingsTitleListItemBinding
import io.selrivan.model.Config
import java.util.Locale

class SettingsFragmentV2 : Fragment() {

    companion object {
        const val TAG = "SettingsFragment"
        fun newInstance() = SettingsFragmentV2()
    }

    /**
     * Set in onCreateView; showContent reads settingsContainer from it, so it must not run before
     * the view exists.
     */
    private lateinit var binding: SettingsFragmentBinding
    private lateinit var viewModel:SettingsViewModel


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.settings_fragment, container, false)
        return binding.root
    }

    /**
     * Journal row layouts call this with the click code stored in their item, and ClickListener
     * maps that code to an activity.
     */
    interface ListClickListener{
        fun onClicked(view: View, clickType:Int)
    }

    /**
     * Click types SCHEDULE and MASTERS_ORDER must match the codes given to JournalListItem in
     * showContent; any other code is ignored.
     */
    inner class ClickListener:ListClickListener{
        /**
         * requireContext throws if the fragment is detached, so clicks are expected only while it
         * is attached.
         */
        override fun onClicked(view: View, clickType: Int) {
            when(clickType){
                // work schedule
                AbstractSettingsListItem.SCHEDULE -> {
                    startActivity(Intent(requireContext(), WorkScheduleActivity::class.java))
                }
                // masters mapping
                AbstractSettingsListItem.MASTERS_ORDER -> {
                    startActivity(Intent(requireContext(), MastersOrderActivity::class.java))
                }
            }
            return
        }
    }

    /**
     * Reservation row layouts call this when their checkbox changes, passing the row's check code.
     */
    interface ListCheckListener{
        fun onChecked(view:View, checkType:Int)
    }
    /**
     * Writes only to the in-memory Config fields; the values reach the database when onStop calls
     * saveReservationConfigs.
     */
    inner class CheckListener:ListCheckListener{
        override fun onChecked(view: View, checkType: Int) {
            // The view passed in must be a CheckBox, or this cast throws a ClassCastException.
            val cb = view as CheckBox
            when(checkType){
                // RESERVATION_OWNER has no row in showContent, so this branch is reached only if a row
                // with that code is added.
                AbstractSettingsListItem.RESERVATION_OWNER -> {Config.IS_RESERVATION_AUTHOR_ENABLED = cb.isChecked}
                AbstractSettingsListItem.PAYMENT_TYPE -> {Config.IS_RESERVATION_PAYMENT_TYPE_ENABLED = cb.isChecked}
                AbstractSettingsListItem.SOURCE -> {Config.IS_RESERVATION_SOURCE_ENABLED = cb.isChecked}
                AbstractSettingsListItem.TIME -> {Config.JOURNAL_DISPLAY_HOURS = cb.isChecked}
                AbstractSettingsListItem.CLIENT_NAME -> { Config.JOURNAL_DISPLAY_NAME = cb.isChecked}
                AbstractSettingsListItem.CLIENT_NUMBER -> { Config.JOURNAL_DISPLAY_PHONE = cb.isChecked}
                AbstractSettingsListItem.SERVICES -> { Config.JOURNAL_DISPLAY_SERVICES = cb.isChecked}
                AbstractSettingsListItem.COMMENT -> {Config.JOURNAL_DISPLAY_COMMENT = cb.isChecked}
            }
        }
    }

    /**
     * onStart calls this again each time the screen returns, for example from
     * WorkScheduleActivity. Removing the old rows keeps them from doubling, and rebuilding picks
     * up changed hours or master counts.
     */
    private fun showContent(){

        binding.settingsContainer.removeAllViews()

        // Rows are added to the container in this list's order, so the order here is the on-screen
        // order.
        val list = ArrayList<AbstractSettingsListItem>()

        var item: AbstractSettingsListItem

        item = TitleListItem(getString(R.string.journal))
        list.add(item)
        // The work schedule row is left out when SessionManager reports that editing rest time is
        // banned, so click type SCHEDULE cannot occur then.
        if(!SessionManager.isBanned_EditRestTime()){
            // The subtitle zero-pads both hours, so a start of 9 and an end of 21 give "09:00 -
            // 21:00". Locale.US keeps the digits ASCII whatever the device locale is.
            item = JournalListItem(getString(R.string.work_schedule),
                "${String.format(Locale.US, "%02d", Config.WORK_START_HOUR)}:00 - ${String.format(Locale.US, "%02d", Config.WORK_END_HOUR)}:00",
                AbstractSettingsListItem.SCHEDULE
            )
            list.add(item)
        }
        // Its subtitle comes from getMasterCountStr, for example "2 мастера".
        item = JournalListItem(getString(R.string.masters_mapping),
            viewModel.getMasterCountStr(),
            AbstractSettingsListItem.MASTERS_ORDER)
        list.add(item)
        item = TitleListItem(getString(R.string.reservation))
        list.add(item)
        // the check types are handled in CheckListener
        list.add(ReservationListItem(getString(R.string.time), viewModel.isTimeEnabled(), AbstractSettingsListItem.TIME))
        list.add(ReservationListItem(getString(R.string.client_name), viewModel.isClientNameEnabled(), AbstractSettingsListItem.CLIENT_NAME))
        list.add(ReservationListItem(getString(R.string.phone_number), viewModel.isClientNumberEnabled(), AbstractSettingsListItem.CLIENT_NUMBER))
        list.add(ReservationListItem(getString(R.string.services), viewModel.isServiceEnabled(), AbstractSettingsListItem.SERVICES))
        list.add(ReservationListItem(getString(R.string.comment), viewModel.isCommentEnabled(), AbstractSettingsListItem.COMMENT))

        // Unlike the five rows above, which use the JOURNAL_DISPLAY flags, these two rows read and
        // write the IS_RESERVATION flags.
        list.add(ReservationListItem(getString(R.string.payment_type), viewModel.isPaymentTypeEnabled(), AbstractSettingsListItem.PAYMENT_TYPE))
        list.add(ReservationListItem(getString(R.string.source), viewModel.isSourceEnabled(), AbstractSettingsListItem.SOURCE))


        // One click listener and one check listener are shared by every row built in this pass.
        val inflater = LayoutInflater.from(requireContext())
        val clickListener = ClickListener()
        val checkListener = CheckListener()
        list.forEach {
            // The journal and reservation view types must match what JournalListItem and
            // ReservationListItem return; every other type, such as TitleListItem's, falls into else
            // and is cast to TitleListItem.
            val view  = when(it.viewType) {
                // journal item
                AbstractSettingsListItem.VIEW_TYPE_JOURNAL -> {
                    // The row is inflated with no parent and attached only by addView below.
                    val journalListItemBinding = DataBindingUtil.inflate<SettingsJournalListItemBinding>(inflater,
                        R.layout.settings_journal_list_item,
                        null,
                        false)
                    journalListItemBinding.journalItem = it as JournalListItem
                    journalListItemBinding.clickListener = clickListener
                    journalListItemBinding.root
                }
                // reservation item
                AbstractSettingsListItem.VIEW_TYPE_RESERVATION -> {
                    val reservationListItemBinding = DataBindingUtil.inflate<SettingsReservationListItemBinding>(inflater,
                        R.layout.settings_reservation_list_item,
                        null,
                        false)
                    reservationListItemBinding.reservationItem = it as ReservationListItem
                    reservationListItemBinding.checkListener = checkListener
                    reservationListItemBinding.root
                }
                else->{
                     val titleListItemBinding =DataBindingUtil.inflate<SettingsTitleListItemBinding>(inflater,
                         R.layout.settings_title_list_item,
                         null,
                         false)
                    titleListItemBinding.titleItem = it as TitleListItem
                    titleListItemBinding.root
                }
            }
            // Each row is appended after the previous one.
            binding.settingsContainer.addView(view)

        }


    }



    /**
     * Runs before onStart, so viewModel is ready before showContent first uses it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val factory = SettingsViewModel.Factory(requireActivity().application)
        // Scoped to this fragment, so the same instance survives configuration changes while the
        // fragment does.
        viewModel = ViewModelProviders.of(this, factory).get(SettingsViewModel::class.java)
    }

    override fun onStart() {
        super.onStart()
        showContent()
    }
    override fun onStop() {
        super.onStop()
        // Persists every reservation and journal flag once the screen is no longer visible,
        // including any toggled since onStart.
        viewModel.saveReservationConfigs()
    }

}
