/*
 * Hosts the create-or-edit screen for a sick note, swapping fragments in two containers as
 * authorization state changes. The view data arrives as a parcelable intent extra put by
 * createIntent and read in handleOnCreate, which also picks the title from its edit mode. When the
 * CPM principal is ready the view model is initialized once and the activity observes its save
 * result, finishing with RESULT_OK on success; the logout callbacks remove that observer. The
 * content container switches between a CPM authorization fragment and an edit fragment, while a
 * separate auth container is shown over it or hidden.
 */
package com.calvelio.oneclick.sicknote.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.calvelio.oneclick.R
import com.calvelio.oneclick.auth.common.presentation.AuthorizationFragment
import com.calvelio.oneclick.auth.cpm.presentation.CpmAuthorizationFragment
import com.calvelio.oneclick.common.architecture.android.data.Status
import com.calvelio.oneclick.common.presentation.OneClickWithCpmActivity
import com.calvelio.oneclick.common.presentation.components.resourcestate.LoadingAndErrorStateViewData
import com.calvelio.oneclick.databinding.ActivityOneclickCpmBinding
import com.calvelio.oneclick.principal.cpm.model.CpmPrincipalData
import com.calvelio.oneclick.principal.portal.model.PrincipalData
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData
import com.calvelio.oneclick.session.cpm.CpmSession
import com.calvelio.oneclick.session.portal.PortalSession
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteEditMode
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteEditViewData
import com.calvelio.oneclick.sicknote.presentation.viewmodel.SickNoteViewModel

class SickNoteEditActivity : OneClickWithCpmActivity() {
    companion object {
        private const val ARG_SICK_NOTE_EDIT_VIEW_DATA = "arg_sick_note_edit_view_data"

        /**
         * Puts the view data under the key handleOnCreate reads back; an intent built without this
         * extra makes that read throw on its non-null assertion.
         */
        fun createIntent(context: Context, sickNoteEditViewData: SickNoteEditViewData): Intent {
            val intent = Intent(context, SickNoteEditActivity::class.java)

            intent.putExtra(ARG_SICK_NOTE_EDIT_VIEW_DATA, sickNoteEditViewData)

            return intent
        }
    }

    private lateinit var mBinding: ActivityOneclickCpmBinding
    private lateinit var mSickNoteViewModel: SickNoteViewModel

    private lateinit var mSickNoteEditViewData: SickNoteEditViewData

    private var mPrincipalData: PrincipalData? = null

    override fun onSetContentView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_oneclick_cpm)
    }

    override fun handleOnCreate(savedInstanceState: Bundle?) {
        super.handleOnCreate(savedInstanceState)

        // An activity-scoped ViewModelProvider returns the same instance across configuration
        // changes, which is why onPrincipalReady checks isInitialized before initializing.
        mSickNoteViewModel = ViewModelProvider(this).get(SickNoteViewModel::class.java)

        mSickNoteEditViewData = intent.getParcelableExtra(ARG_SICK_NOTE_EDIT_VIEW_DATA)!!

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Any edit mode other than Create gets the edit title.
        title = getString(
            if (mSickNoteEditViewData.editMode == SickNoteEditMode.Create) R.string.sickNote_edit_title_create
            else R.string.sickNote_edit_title_edit
        )
    }

    override fun onPrincipalStateViewData(stateViewData: PrincipalStateViewData) {
        // The cast assumes the principal state is also a LoadingAndErrorStateViewData, the type
        // the layout's principalState variable takes.
        mBinding.principalState = stateViewData as LoadingAndErrorStateViewData
        mBinding.executePendingBindings()
    }

    override fun onPortalPrincipalReady(session: PortalSession, principalData: PrincipalData) {
        mPrincipalData = principalData
    }
    override fun onShowCpmAuthContainer() {
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragment: Fragment? = fragmentManager.findFragmentById(R.id.layout_content_container)
        // Replaces only when the container is empty or still shows the edit fragment, so a
        // repeated call while the CPM auth fragment is present commits no new transaction.
        if (fragment == null || fragment is SickNoteEditFragment) {
            val authFragment: Fragment = CpmAuthorizationFragment.newInstance()
            fragmentManager.beginTransaction().replace(R.id.layout_content_container, authFragment).commit()
        }
    }
    override fun onShowCpmContentContainer() {
        val fragmentManager: FragmentManager = supportFragmentManager
        val fragment: Fragment? = fragmentManager.findFragmentById(R.id.layout_content_container)
        // The edit fragment is created fresh from the stored view data only when the container is
        // empty or holds the CPM auth fragment; any other fragment is left in place.
        if (fragment == null || fragment is CpmAuthorizationFragment) {
            val saveEditFragment: Fragment = SickNoteEditFragment.newInstance(mSickNoteEditViewData)
            fragmentManager.beginTransaction().replace(R.id.layout_content_container, saveEditFragment).commit()
        }
    }
    override fun onShowAuthContainer() {
        mBinding.layoutAuthContainer.visibility = View.VISIBLE

        val fragmentManager: FragmentManager = supportFragmentManager
        val fragment: Fragment? = fragmentManager.findFragmentById(R.id.layout_auth_container)
        // Adds only when the slot is empty, so repeated calls do not stack AuthorizationFragment
        // instances on top of each other.
        if (fragment == null) {
            val authFragment: Fragment = AuthorizationFragment.newInstance()
            fragmentManager.beginTransaction().add(R.id.layout_auth_container, authFragment).commit()
        }

        mBinding.layoutContentContainer.visibility = View.GONE

        // Requests a relayout after the two visibility changes so the root measures the newly
        // visible container.
        mBinding.root.requestLayout()
    }

    override fun onShowContentContainer() {
        mBinding.layoutContentContainer.visibility = View.VISIBLE

        val fragmentManager: FragmentManager = supportFragmentManager

        // Removing the auth fragment, not just hiding its container, leaves the slot empty so the
        // next onShowAuthContainer adds a fresh AuthorizationFragment.
        mBinding.layoutAuthContainer.visibility = View.GONE
        val fragment: Fragment? = fragmentManager.findFragmentById(R.id.layout_auth_container)
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit()
        }

        mBinding.root.requestLayout()
    }

    override fun onPrincipalReady(session: CpmSession, principalData: CpmPrincipalData) {
        // Skips initialization for a view model that is already set up, for example one kept
        // across recreation; subscribeUi still runs on every call.
        if (!mSickNoteViewModel.isInitialized) {
            mSickNoteViewModel.initialize(session, principalData)
        }
        subscribeUi()
    }

    override fun onLoggedOutCpm() {
        super.onLoggedOutCpm()

        unsubscribeUi()
    }

    override fun onLoggedOut() {
        super.onLoggedOut()

        unsubscribeUi()
    }

    private fun subscribeUi() {
        // Only a non-null SUCCESS resource closes the screen; loading and error states are ignored
        // here, so the activity stays open.
        mSickNoteViewModel.getSaveSickNoteResult().observe(this as LifecycleOwner, { resource ->
            if (resource != null && resource.status == Status.SUCCESS) {
                setResult(RESULT_OK)
                finish()
            }
        })
    }

    private fun unsubscribeUi() {
        // Skips removal while the view model is not initialized; onPrincipalReady initializes it
        // before its first subscribeUi call.
        if (!mSickNoteViewModel.isInitialized) {
            return
        }

        mSickNoteViewModel.getSaveSickNoteResult().removeObservers(this as LifecycleOwner)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button enabled in handleOnCreate cancels through finishWithCancel instead of
        // navigating up; other items go to the superclass.
        if (item.itemId == android.R.id.home) {
            finishWithCancel()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
