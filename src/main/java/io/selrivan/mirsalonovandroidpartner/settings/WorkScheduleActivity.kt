/*
 * Lets the user choose the firm's work start and end hours on two number pickers. The pickers
 * start from the values in Config. Leaving the screen, by the toolbar arrow or system back, calls
 * saveTimes. That method writes both hours to Config and the firm database only if they are at
 * least six hours apart. Otherwise the screen stays open and shows a warning.
 */
package io.selrivan.mirsalonovandroidpartner.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import io.selrivan.database_handler.DatabaseHandler
import io.selrivan.mirsalonovandroidpartner.R
import io.selrivan.mirsalonovandroidpartner.databinding.ActivityWorkScheduleBinding
import io.selrivan.model.Config
import io.selrivan.utils.Toast

class WorkScheduleActivity : AppCompatActivity() {


    private lateinit var binding: ActivityWorkScheduleBinding
    private lateinit var databaseHandler: DatabaseHandler

    /**
     * Labels "00:00" to "23:00", so each picker index equals the start hour.
     */
    private val startTimeValues by lazy {
        val result = ArrayList<String>()
        for (i in 0..23)
            result.add(String.format("%02d:00", i))
        result
    }
    /**
     * Labels "01:00" to "24:00", so each picker index is the end hour minus one.
     */
    private val endTimeValues by lazy {
        val result = ArrayList<String>()
        for (i in 1..24)
            result.add(String.format("%02d:00", i))
        result
    }

    companion object {
        const val TAG = "WorkScheduleFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_work_schedule)
        databaseHandler = DatabaseHandler.getInstance(this)


        setupToolbar()

        with(binding.startTime) {
            minValue = 0
            maxValue = startTimeValues.lastIndex
            displayedValues = startTimeValues.toTypedArray()
            wrapSelectorWheel = false
            value = Config.WORK_START_HOUR
        }

        with(binding.endTime) {
            minValue = 0
            maxValue = endTimeValues.lastIndex
            displayedValues = endTimeValues.toTypedArray()
            wrapSelectorWheel = false
            // Maps the hour to an index, e.g. WORK_END_HOUR 18 selects index 17, shown as "18:00".
            value = Config.WORK_END_HOUR - 1
        }


    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener { onBackPressed() }
        }
    }

    /**
     * Returns to the previous screen only when the save succeeds.
     */
    override fun onBackPressed() {
        if (saveTimes())
            super.onBackPressed()
        else Toast.warning(this, getString(R.string.error_work_time))
    }

    private fun saveTimes(): Boolean {
        val start = binding.startTime.value
        // end picker index 0 stands for 01:00
        val end = binding.endTime.value + 1
        // Requires a span of six hours or more. For example, start 9 with end index 14 gives end
        // 15 and is accepted, while end index 13 gives 14 and is rejected. Config is set first,
        // and the database is then given the same values.
        if (end - start >= 6) {
            Config.WORK_START_HOUR = start
            Config.WORK_END_HOUR = end
            databaseHandler.firmDbh.run {
                updateFirmWorkStartHour(Config.WORK_START_HOUR)
                updateFirmWorkEndHour(Config.WORK_END_HOUR)
            }
        } else return false
        return true
    }
}
