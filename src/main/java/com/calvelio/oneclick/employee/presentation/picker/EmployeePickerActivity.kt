/*
 * Hosts the employee picker screen and returns the picked result to whoever started it.
 * createIntent packs the launch arguments and handleOnCreate reads them back, failing if they are
 * absent. Callbacks from the base activity decide which fragment fills the content container (CPM
 * authorization or the picker) and whether the portal authorization container is shown. Once a CPM
 * principal is ready, the view model is initialized with the session and observed: a non-empty
 * pickerResult finishes with RESULT_OK, an empty one cancels, and selectedItemsCount drives the
 * title. Logging out detaches the result observer.
 */
package com.calvelio.oneclick.employee.presentation.picker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.calvelio.oneclick.R
import com.calvelio.oneclick.auth.common.presentation.AuthorizationFragment
import com.calvelio.oneclick.auth.cpm.presentation.CpmAuthorizationFragment
import com.calvelio.oneclick.common.presentation.OneClickWithCpmActivity
import com.calvelio.oneclick.databinding.ActivityOneclickCpmBinding
import com.calvelio.oneclick.principal.cpm.model.CpmPrincipalData
import com.calvelio.oneclick.principal.portal.model.PrincipalData
import com.calvelio.oneclick.principal.portal.presentation.PrincipalStateViewData
import com.calvelio.oneclick.session.cpm.CpmSession
import com.calvelio.oneclick.session.portal.PortalSession

class EmployeePickerActivity : OneClickWithCpmActivity() {

    companion object {
        /**
         * The argument keys are private, so callers must build the intent through createIntent;
         * handleOnCreate reads the same keys.
         */
        private const val ARG_SELECTED_IDS = "arg_selected_ids"
        private const val ARG_MULTI_SELECT_ENABLED = "arg_multi_select_enabled"

        /**
         * Public key under which the picked result array is put on the result intent for the
         * calling activity.
         */
        const val EXTRA_PICKER_DATA = "extra_picker_data"

        /**
         * The defaults give single-select with nothing preselected; for example, createIntent(ctx,
         * true, listOf("a", "b")) stores arrayOf("a", "b") plus multi-select true.
         */
        fun createIntent(
            context: Context,
            multiSelectEnabled: Boolean = false,
            selectedIds: List<String> = emptyList()
        ): Intent {
            val intent = Intent(context, EmployeePickerActivity::class.java)
            intent.putExtra(ARG_SELECTED_IDS, selectedIds.toTypedArray())
            intent.putExtra(ARG_MULTI_SELECT_ENABLED, multiSelectEnabled)
            return intent
        }
    }

    private lateinit var binding: ActivityOneclickCpmBinding
    private lateinit var employeePickerViewModel: EmployeePickerViewModel
    /**
     * Assigned only in onPortalPrincipalReady; as a lateinit, reading it before that callback
     * throws.
     */
    private lateinit var principalData: PrincipalData

    /**
     * Filled in handleOnCreate and handed to the picker fragment when onShowCpmContentContainer
     * creates it.
     */
    private lateinit var argSelectedIds: List<String>
    private var multiSelectEnabled: Boolean = false

    override fun onSetContentView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_oneclick_cpm)
    }

    override fun handleOnCreate(savedInstanceState: Bundle?) {
        super.handleOnCreate(savedInstanceState)

        // Launching without any extras fails immediately rather than showing an unconfigured
        // picker.
        val extras = intent.extras ?: throw IllegalStateException(
            "No arguments set. Use createIntent for construction."
        )

        // The !! requires the id array extra; an intent with other extras but no array throws
        // here.
        argSelectedIds = extras.getStringArray(ARG_SELECTED_IDS)!!.toList()
        multiSelectEnabled = extras.getBoolean(ARG_MULTI_SELECT_ENABLED, false)

        // The provider is scoped to this activity, so the view model can outlive a recreation;
        // that is why onPrincipalReady checks isInitialized before initializing.
        employeePickerViewModel = ViewModelProvider(this).get(EmployeePickerViewModel::class.java)

        // The up arrow is drawn as a close icon, and onOptionsItemSelected treats it as a cancel.
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_menu_close)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.employeePicker_title)
    }

    override fun onPrincipalStateViewData(stateViewData: PrincipalStateViewData) {
        binding.principalState = stateViewData
        binding.executePendingBindings()
    }

    override fun onPortalPrincipalReady(session: PortalSession, principalData: PrincipalData) {
        this.principalData = principalData
    }

    /**
     * The auth fragment replaces the content only when the container is empty or shows the picker,
     * so repeated calls don't recreate an auth fragment that is already showing.
     */
    override fun onShowCpmAuthContainer() {
        val fragmentManager = supportFragmentManager
        val fragment = fragmentManager.findFragmentById(R.id.layout_content_container)

        if (fragment == null || fragment is EmployeePickerFragment) {
            fragmentManager
                .beginTransaction()
                .replace(R.id.layout_content_container, CpmAuthorizationFragment.newInstance())
                .commit()
        }
    }

    /**
     * This mirrors onShowCpmAuthContainer: a picker fragment already in the container is kept with
     * its state, and a new one gets the launch arguments.
     */
    override fun onShowCpmContentContainer() {
        val fragmentManager = supportFragmentManager
        val fragment = fragmentManager.findFragmentById(R.id.layout_content_container)

        if (fragment == null || fragment is CpmAuthorizationFragment) {
            fragmentManager
                .beginTransaction()
                .replace(R.id.layout_content_container, EmployeePickerFragment.newInstance(multiSelectEnabled, argSelectedIds))
                .commit()
        }
    }

    /**
     * The AuthorizationFragment is added only if none is attached yet, and the content container
     * is hidden while it shows.
     */
    override fun onShowAuthContainer() {
        binding.layoutAuthContainer.visibility = View.VISIBLE

        val fragmentManager = supportFragmentManager
        if (fragmentManager.findFragmentById(R.id.layout_auth_container) == null) {
            fragmentManager
                .beginTransaction()
                .add(R.id.layout_auth_container, AuthorizationFragment.newInstance())
                .commit()
        }

        binding.layoutContentContainer.visibility = View.GONE
        binding.root.requestLayout()
    }

    /**
     * This reverses onShowAuthContainer: it shows the content, hides the auth container and
     * removes its fragment if one is attached.
     */
    override fun onShowContentContainer() {
        binding.layoutContentContainer.visibility = View.VISIBLE

        val fragmentManager = supportFragmentManager
        binding.layoutAuthContainer.visibility = View.GONE
        fragmentManager.findFragmentById(R.id.layout_auth_container)?.let {
            fragmentManager
                .beginTransaction()
                .remove(it)
                .commit()
        }

        binding.root.requestLayout()
    }

    /**
     * Initialization runs once per view model; subscribeUi then observes with this activity as the
     * lifecycle owner.
     */
    override fun onPrincipalReady(session: CpmSession, principalData: CpmPrincipalData) {
        if (!employeePickerViewModel.isInitialized) {
            employeePickerViewModel.initialize(session)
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
        // A null or empty result cancels. A result like ["a"] is returned as an array under
        // EXTRA_PICKER_DATA with RESULT_OK.
        employeePickerViewModel.pickerResult.observe(this) {
            if (!it.isNullOrEmpty()) {
                val intent = Intent()
                intent.putExtra(EXTRA_PICKER_DATA, it.toTypedArray())
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                finishWithCancel()
            }
        }

        // A count of 3 formats the title with 3, while 0 restores the plain picker title.
        employeePickerViewModel.selectedItemsCount.observe(this) {
            if (it > 0) {
                title = getString(R.string.employeePicker_selected_count, it)
            } else {
                title = getString(R.string.employeePicker_title)
            }
        }
    }

    /**
     * Before initialize there is nothing to detach. Only the pickerResult observers are removed;
     * the selectedItemsCount observer stays attached.
     */
    private fun unsubscribeUi() {
        if (!employeePickerViewModel.isInitialized) {
            return
        }
        val pickerResult = employeePickerViewModel.pickerResult
        pickerResult.removeObservers(this)
    }

    /**
     * The home/close item cancels the picker; every other item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finishWithCancel()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
