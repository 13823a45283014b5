/*
 * Feeds a view pager a fixed list of fragments, one page per entry in list order. Each page is
 * titled by its fragment's type.
 */
package io.selrivan.mirsalonovandroidpartner.journal.reservation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import io.selrivan.mirsalonovandroidpartner.journal.reservation.fragments.PrepaymentDetailFragment
import io.selrivan.mirsalonovandroidpartner.journal.rest_time.RestTimeFragment

class ReservationPrepaymentDetailAdapter(
    fm: FragmentManager,
    private val fragments: MutableList<out Fragment>
) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * The title is chosen by runtime type. RestTimeFragment gets the non-working-hours title,
     * PrepaymentDetailFragment gets the settlement title, and any other fragment gets the
     * reservation-details title.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return getItem(position).run {
            when (this) {
                is RestTimeFragment -> "Нерабочие часы"
                is PrepaymentDetailFragment -> "Расчет"
                else -> "Детали записи"
            }
        }
    }
}
