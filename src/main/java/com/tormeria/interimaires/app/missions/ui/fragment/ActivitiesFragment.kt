/*
 * Home screen of the activities section, whose content depends on the user's status. Interim users
 * get a grid of menu items, while candidates and guests each see one static container.
 * initViewModel loads the menu items, initView picks a layout by status, and onItemClicked opens a
 * sub-fragment through the main activity. Each assignment to headerColor refreshes the header and
 * the scroll background.
 */
package com.tormeria.interimaires.app.missions.ui.fragment

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.tormeria.interimaires.R
import com.tormeria.interimaires.app.getMainActivity
import com.tormeria.interimaires.app.filterWithUserStatus
import com.tormeria.interimaires.app.makeGone
import com.tormeria.interimaires.app.makeVisible
import com.tormeria.interimaires.app.container.AbstractManpowerFragment
import com.tormeria.interimaires.app.container.SplitScreenFragment
import com.tormeria.interimaires.app.container.view.ResumesManagerView
import com.tormeria.interimaires.app.enums.UserStatus
import com.tormeria.interimaires.app.help.fragment.HelpFragment
import com.tormeria.interimaires.app.missions.viewmodel.ActivitiesViewModel
import com.tormeria.interimaires.app.profile.model.MenuItem
import com.tormeria.interimaires.app.profile.ui.adapter.MenuAdapter
import com.tormeria.interimaires.app.utils.logs.ManpoLog
import com.tormeria.interimaires.app.utils.tracking.Tracker
import com.tormeria.interimaires.app.utils.userstatus.UserStatusUtils
import com.tormeria.interimaires.databinding.FragmentActivitiesBinding

class ActivitiesFragment : AbstractManpowerFragment<FragmentActivitiesBinding>(),
    MenuAdapter.IOnItemClick {

    override var isSubFragment: Boolean = false
    /**
     * The log tag is taken from ResumesManagerView's class name, so log entries from this fragment
     * carry that name.
     */
    val TAG = ResumesManagerView::class.java.simpleName
    override val titleRes: Int
        get() = R.string.activities_title

    override var layoutRes: Int = R.layout.fragment_activities
    override val trackingMethod = Tracker::trackMissionsHome
    override var headerColor: Int = R.color.activities_color
        set(value) {
            // Every assignment, even of an equal value, calls setHeader and sets the background:
            // white for any status other than INTERIM, gallery grey for INTERIM.
            field = value
            setHeader()
            changeNestedScrollViewBackground(
                view,
                if (UserStatusUtils.getUserStatus() != UserStatus.INTERIM) R.color.white else R.color.gallery_grey
            )
        }


    /**
     * Built directly instead of through ViewModelProvider, so it belongs to this fragment instance
     * and is not kept across recreation.
     */
    private val missionsViewModel = ActivitiesViewModel()

    override fun initViewModel() {
        super.initViewModel()
        // initViewForInterimUser reads menuItems.value with !!, so the items must already be set
        // here when that path runs, or it throws.
        missionsViewModel.initMenuItems()
    }

    override fun initView() {
        // Statuses not listed fall to else, which leaves the layout and header as they are.
        when (UserStatusUtils.getUserStatus()) {
            UserStatus.GUEST -> initViewForGuestUser()
            UserStatus.CANDIDATE -> initViewForCandidateUser()
            UserStatus.INTERIM -> initViewForInterimUser()
            else -> Unit
        }
    }

    override fun observeViewModel() {

    }

    override fun initViewBinding(view: View) {
        binding = FragmentActivitiesBinding.bind(view)

    }


    private fun initViewForInterimUser() {
        // Assigning the value, even the default one, runs the setter so the header and background
        // are applied.
        headerColor = R.color.activities_color
        binding?.helpButton?.setOnClickListener {
            getMainActivity()?.apply {
                hideProgressDialog()
                goToSubFragment(HelpFragment())
            }
        }

        binding?.rvMissions?.apply {
            // The grid's column count comes from nbItemsInLine.
            this.layoutManager = GridLayoutManager(
                context,
                missionsViewModel.nbItemsInLine
            )
            adapter = MenuAdapter(
                context,
                this@ActivitiesFragment,
                missionsViewModel.menuItems.value!!.filterWithUserStatus(),
                R.drawable.missions_item_square
            )
        }
    }

    private fun initViewForCandidateUser() {
        // Candidate and guest screens differ only in which container is visible. The other two
        // containers are hidden in both cases.
        headerColor = R.color.white
        binding?.activitiesGuestContainer?.makeGone()
        binding?.activitiesCandidateContainer?.makeVisible()
        binding?.activitiesInterimContainer?.makeGone()
    }

    private fun initViewForGuestUser() {
        headerColor = R.color.white
        binding?.activitiesGuestContainer?.makeVisible()
        binding?.activitiesCandidateContainer?.makeGone()
        binding?.activitiesInterimContainer?.makeGone()
    }

    override fun onItemClicked(item: MenuItem) {
        try {
            when (item) {
                MenuItem.MISSIONS -> {
                    // For MISSIONS, a split screen opens with pending missions on the left and
                    // history on the right, titled my_missions, with the activities header color.
                    getMainActivity()?.goToSubFragment(
                        SplitScreenFragment.newInstance(
                            sectionSelected = 0,
                            titleRes = R.string.my_missions,
                            textLeft = R.string.pending,
                            textRight = R.string.history,
                            leftFragment = PendingMissionsFragment(),
                            rightFragment = MissionsHistoryFragment(),
                            headerColor = R.color.activities_color
                        )
                    )
                }

                else -> {
                    // Items with no fragment are ignored. For the others, a fresh instance is
                    // pushed as a sub-fragment.
                    item.fragment?.also { fragment ->
                        getMainActivity()?.goToSubFragment(fragment.newInstance())
                    }
                }

            }
        } catch (e: Exception) {
            // Any exception raised while navigating is logged and swallowed, so a failed click
            // leaves the screen unchanged instead of crashing.
            ManpoLog.error(TAG, "onItemClicked Error", e)
        }
    }
}
