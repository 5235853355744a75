/*
 * Lets the user pick a year, or a full date through onDateSet, within mMinDate and mMaxDate. It
 * passes the resulting Calendar to the target fragment when that fragment is a KioskGridFragment
 * with its archive enabled. setDates must be called before the dialog is created, because
 * onCreateDialog dereferences both dates with !!. The dates are saved to the instance state bundle
 * and read back on recreation. A single calendar field is shared between picker setup, the OK
 * handler and onDateSet, so each of them sees the state the previous one left.
 */
package com.velrotor.reader.fragments.dialogs

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.DatePicker
import android.widget.NumberPicker
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.velrotor.reader.R
import com.velrotor.reader.ui.kioskcontent.KioskGridFragment

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class YearPickerDialogFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {
    /** The min allowable date to choose from  */
    var mMinDate: Date? = null

    /** The max allowable date to choose from  */
    var mMaxDate: Date? = null
    private val RESTORE_MIN_DATE = "restore_min_date"
    private val RESTORE_MAX_DATE = "restore_max_date"
    /**
     * Shared, mutable state: after onCreateDialog it holds mMinDate, which the OK handler depends
     * on.
     */
    private var calendar = Calendar.getInstance()
    var yearPickerDialog: AlertDialog? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.archive_year_picker, null) as NumberPicker

        if (savedInstanceState != null) {
            mMinDate = savedInstanceState.getSerializable(RESTORE_MIN_DATE) as Date
            mMaxDate = savedInstanceState.getSerializable(RESTORE_MAX_DATE) as Date
        }


        // Years are read in this fixed zone, not the device zone, so a moment near New Year can
        // fall in a different year than it would locally.
        calendar.timeZone = TimeZone.getTimeZone("Europe/Copenhagen")
        calendar.time = mMaxDate!!
        view.maxValue = calendar.get(Calendar.YEAR)
        view.value = calendar[Calendar.YEAR]

        // The calendar is deliberately left at mMinDate; the OK handler compares the picked year
        // against it.
        calendar.time = mMinDate!!

        view.minValue = calendar.get(Calendar.YEAR)

        yearPickerDialog = AlertDialog.Builder(activity).setTitle(R.string.choose_a_year)
                .setView(view)
                .setPositiveButton(R.string.ok) {_,_ ->
                    if(view.value == calendar.get(Calendar.YEAR)){
                        // Picking the minimum year sends the exact minimum date instead of January
                        // 1. For example, with a minimum of June 10 in year Y, picking Y gives
                        // June 10 of Y, and picking Y+2 gives January 1 of Y+2 at 00:00.
                        calendar.time = mMinDate
                    }else {
                        // The indexed set calls set(year, month, date, hourOfDay, minute, second),
                        // so this is January 1 at 00:00:00; milliseconds keep their earlier value.
                        calendar[view.value, Calendar.JANUARY, 1, 0, 0] = 0
                    }
                    val kioskGridFragment = targetFragment
                    if (kioskGridFragment is KioskGridFragment) {
                        if (kioskGridFragment.mArchiveEnable) {
                            // The year path passes false, while onDateSet passes true.
                            kioskGridFragment.findProvisionalOnTheSelectedDate(calendar, false)
                        }
                    }
                }
                .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .create()
        return yearPickerDialog as AlertDialog
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Only year, month and day are replaced, so the time of day already held by the calendar
        // takes part in the range check below.
        calendar.set(year, month, dayOfMonth)
        // Bounds are inclusive and compared in epoch milliseconds; a date outside them produces
        // only a toast.
        if (mMaxDate!!.time >= calendar.time.time && mMinDate!!.time <= calendar.time.time) {
            val kioskGridFragment = targetFragment
            if (kioskGridFragment is KioskGridFragment) {
                if (kioskGridFragment.mArchiveEnable) {
                    kioskGridFragment.findProvisionalOnTheSelectedDate(calendar, true)
                    // The picked day is also written into the target's mCalender.
                    kioskGridFragment.mCalender[year, month] = dayOfMonth
                }
            }
        } else {
            Toast.makeText(
                    context,
                    R.string.unable_to_pick_date,
                    Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(RESTORE_MIN_DATE, mMinDate)
        outState.putSerializable(RESTORE_MAX_DATE, mMaxDate)
    }

    /**
     * Set the start and end dates
     *
     * @param minDate the earliest date that can be chosen
     * @param maxDate the latest date that can be chosen
     */
    fun setDates(minDate: Date, maxDate: Date) {
        mMinDate = minDate
        mMaxDate = maxDate
    }
}
