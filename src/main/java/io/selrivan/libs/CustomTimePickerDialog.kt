/*
 * Shows an hour and minute picker dialog and sends the chosen time to a TimePickerCallbacks.
 * newInstance puts the hour bounds into arguments, and onCreate copies them into minHour and
 * maxHour. The other public fields, such as the current time, the suffixes, minuteSteps and the
 * callback, must be set before the view is created, because onCreateView reads them once to build
 * the wheel labels. OK reports the hour wheel value and the minute behind the selected minute
 * label, then dismisses.
 */
package io.selrivan.libs

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import io.selrivan.mirsalonovandroidpartner.R
import io.selrivan.mirsalonovandroidpartner.databinding.TimePickerDialogBinding

class CustomTimePickerDialog : DialogFragment() {
    companion object {
        val TAG = "MastersDialog"
        private const val MAX_HOUR = "max_hour"
        private const val MIN_HOUR = "min_hour"

        /**
         * The bounds are stored in arguments, which onCreate reads into minHour and maxHour.
         */
        fun newInstance(maxHour : Int, minHour : Int) : CustomTimePickerDialog {
            val bundle = Bundle()
            bundle.putInt(MAX_HOUR, maxHour)
            bundle.putInt(MIN_HOUR, minHour)
            return CustomTimePickerDialog()
                .apply {
                    arguments = bundle
                }
        }
    }

    /**
     * Initial selection; null starts the hour at 0 and the minute at the first label.
     */
    var currentHour : Int? = null
    var currentMinute : Int? = null
    var hideDots : Boolean = false
    var minHour : Int = 1
    var maxHour : Int = 23
    var maxMinute : Int = 60
    var minMinute : Int = 0
    var hourSuffix = ""
    var minSuffix = ""
    /**
     * Only minutes divisible by this step are offered; 15 gives 00, 15, 30 and 45.
     */
    var minuteSteps = 1
    var callback: TimePickerCallbacks? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<TimePickerDialogBinding>(inflater, R.layout.time_picker_dialog, container, false)


        val hours = ArrayList<String>()

        // Labels run from minHour to 24, so index 0 belongs to minHour, matching how NumberPicker
        // maps value minus minValue to a label; with minHour 8, hour 24 is shown as "00" at index
        // 16.
        for (i in minHour..24)
            hours += when {
                i == 24 -> "00$hourSuffix"
                i < 10 -> "0$i$hourSuffix"
                else -> "$i$hourSuffix"
            }

        val minutes = ArrayList<Minute>()

        for (i in 0 until 60)
            if (i%minuteSteps == 0)
                minutes += when {
                i == 0 -> {
                    Minute(i, "00$minSuffix")
                }
                i < 10 -> {
                    Minute(i, "0$i$minSuffix")
                }
                else -> Minute(i, "$i$minSuffix")
            }


        binding.hourPicker.run {
            minValue = minHour
            maxValue = maxHour
            displayedValues = hours.toTypedArray()
            value = currentHour ?: 0
        }
        binding.minutePicker.run {
            minValue = 0
            // This wheel's value is an index into minutes, not a minute, which is why the OK
            // handler maps it back.
            maxValue = minutes.size-1
            displayedValues = minutes.map { it.displayMinute }.toTypedArray()
            // A currentMinute that is null or not on the step grid falls back to the first label.
            value = minutes.map { it.minute }.indexOf(currentMinute).takeIf { it != -1 } ?: 0
        }
        binding.hideDots = hideDots

        binding.okButton.setOnClickListener {
            callback?.onOkButtonClicked(binding.hourPicker.value, minutes[binding.minutePicker.value].minute)
            this.dismiss()
        }

        binding.cancelButton.setOnClickListener {
            this.dismiss()
        }

        return binding.root

    }

    /**
     * The window exists by now, so its width can be set: 80% of the screen, for example 864 px on
     * a 1080 px screen.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val metrics= DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
            val width = metrics.widthPixels *0.8f

            dialog.window?.setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle takes effect only if it is called before the dialog is created, which is why it
        // runs here.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme)
        arguments?.let {
            // Missing keys keep the current field values of 1 and 23.
            minHour = it.getInt(MIN_HOUR, minHour)
            maxHour = it.getInt(MAX_HOUR, maxHour)
        }
    }
}
