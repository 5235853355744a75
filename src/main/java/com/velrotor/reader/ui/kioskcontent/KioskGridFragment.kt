/*
 * Shows the issues from the kiosk repository in a grid and lets the user jump to a date.
 * onViewCreated reads the archive flag and the column count from appResources, sets up the grid
 * and the archive button, then loads the provisional list off the main thread into items.
 * showYearPicker passes the oldest and newest published dates to YearPickerDialogFragment with
 * this fragment as its target. findProvisionalOnTheSelectedDate scrolls the grid to a date and
 * updates mCalender for a year choice. Dates are handled as yyyyMMdd strings formatted in the
 * Europe/Copenhagen zone.
 */
package com.velrotor.reader.ui.kioskcontent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.velrotor.reader.Application
import com.velrotor.reader.BaseActivity
import com.velrotor.reader.R
import com.velrotor.reader.base.BaseFragment
import com.velrotor.reader.base.model.ProvisionalKt
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.base.utils.DateHelper
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.StringHelper
import com.velrotor.reader.base.view.AspectImageView
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import com.velrotor.reader.fragments.dialogs.YearPickerDialogFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * The grid of the issues on offer, newest first; a click opens the issue. With the archive
 * enabled, the archive button picks a year (YearPickerDialogFragment) and the grid goes to it.
 */
class KioskGridFragment : BaseFragment() {

    @Inject
    lateinit var kioskRepository: KioskRepository

    /**
     * Stays false until onViewCreated reads the boolean resource.
     */
    var mArchiveEnable = false

    /** The date the grid was last taken to. */
    var mCalender: Calendar = Calendar.getInstance(COPENHAGEN)

    /**
     * Items are held in the order the repository returns them. findProvisionalOnTheSelectedDate
     * relies on that order being newest first.
     */
    private val items = ArrayList<ProvisionalKt.ProvisionalItem>()
    private lateinit var grid: RecyclerView

    override fun injectDaggerComponent() {
        GenericComponentWrapper.getGenericComponent(requireActivity().application).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.kiosk_grid_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The flag is read again each time the view is created.
        mArchiveEnable = appResources.getBoolean(R.bool.kiosk_archive_enabled)
        grid = view.findViewById(R.id.kiosk_grid_list)
        // The column count comes from an integer resource.
        grid.layoutManager = GridLayoutManager(context, appResources.getInteger(R.integer.kiosk_grid_columns))
        grid.adapter = IssueAdapter()
        view.findViewById<View>(R.id.kiosk_archive_button).apply {
            visibility = if (mArchiveEnable) View.VISIBLE else View.GONE
            setOnClickListener { showYearPicker() }
        }
        // Each result replaces items as a whole, so a repeated emission leaves no duplicates.
        kioskRepository.getProvisional()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle<ProvisionalKt>())
            .subscribe({
                items.clear()
                items.addAll(it.provisionalItems)
                grid.adapter!!.notifyDataSetChanged()
            }, { Logging.error(this, "Loading the issues failed", it) })
    }

    /** The years from the oldest issue's to the newest's. */
    private fun showYearPicker() {
        // mapNotNull drops issues without a published date, and sorting yyyyMMdd strings orders
        // them by date. When no issue has a date, ifEmpty returns early and no picker is shown.
        val dates = items.mapNotNull { it.published }.sorted().ifEmpty { return }
        YearPickerDialogFragment().apply {
            // SimpleDateFormat.parse throws ParseException rather than returning null when a
            // string does not start with a yyyyMMdd date.
            setDates(DATE.parse(dates.first())!!, DATE.parse(dates.last())!!)
            // Setting this fragment as the target gives the dialog a way to reach it; the request
            // code is 0.
            @Suppress("DEPRECATION")
            setTargetFragment(this@KioskGridFragment, 0)
        }.show(parentFragmentManager, "year_picker")
    }

    /**
     * Takes the grid to the first issue on or after the date. A date from the date picker is
     * kept in mCalender by the picker; a year's date is kept here.
     */
    fun findProvisionalOnTheSelectedDate(calendar: Calendar, fromDatePicker: Boolean) {
        // The chosen instant becomes a yyyyMMdd string for its Copenhagen day, and that string
        // compares with published strings character by character.
        val date = DATE.format(calendar.time)
        // A missing published date compares as an empty string, so it never matches. For a
        // newest-first list where the date falls between the second and third issues, indices 0
        // and 1 match and 1 is taken: the oldest issue not before the date.
        val position = items.indexOfLast { (it.published ?: "") >= date }
        // If every issue is older than the date, the index is -1 and the grid stays where it is.
        if (position >= 0) {
            grid.scrollToPosition(position)
        }
        // mCalender takes the date here only on the year path.
        if (!fromDatePicker) {
            mCalender.time = calendar.time
        }
    }

    private inner class IssueAdapter : RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.kiosk_grid_item, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            // The date label is published reformatted with the kiosk_date pattern, with its first
            // letter upper-cased.
            holder.mView.findViewById<TextView>(R.id.kiosk_grid_date).text =
                StringHelper.upperCaseFirstLetter(DateHelper.convertYYYYMMDD2Format(item.published, appResources.getString(R.string.kiosk_date)))
            val cover = holder.mView.findViewById<AspectImageView>(R.id.kiosk_grid_cover)
            // A missing largest front page gives a 0 by 0 ratio.
            cover.setAspectRatio(item.largestFrontPage?.width ?: 0, item.largestFrontPage?.height ?: 0)
            // Glide uses the application context here, so the load follows the app's lifecycle,
            // not this fragment's. A failed load shows the front-page placeholder.
            Glide.with(Application.getAppContext()).load(item.coverImageUrl)
                .apply(RequestOptions().error(R.drawable.card_front_page_placeholder)).into(cover)
            // Opens the tapped issue with a null article ref and the same true and 0 arguments
            // that FrontPageCardHelper's cover click passes.
            holder.mView.setOnClickListener { (requireActivity() as BaseActivity).open(item, null, true, 0) }
        }
    }

    private companion object {
        val COPENHAGEN: TimeZone = TimeZone.getTimeZone("Europe/Copenhagen")
        /**
         * Locale.ROOT keeps the pattern's digits independent of the device's locale, and the
         * Copenhagen zone puts every formatted instant on that zone's calendar day.
         */
        val DATE = SimpleDateFormat("yyyyMMdd", Locale.ROOT).apply { timeZone = COPENHAGEN }
    }
}
