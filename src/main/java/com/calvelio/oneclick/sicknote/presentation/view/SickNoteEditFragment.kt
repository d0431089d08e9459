/*
 * Drives a screen for creating or editing one sick note. onCreate reads the edit view data from
 * the arguments, the view callbacks build the form and its listeners, and onActivityCreated
 * fetches an activity-scoped SickNoteViewModel. Once the principal is ready, the fragment sets the
 * edit query and observes three streams: edit data, save results and read-status updates. Server
 * data fills the form only on the first successful load after a fresh start, guarded by
 * mOverwriteData. Saving writes the form values back into the loaded sick note and sends a create
 * or update request, marking the note read first when needed; the app type decides which employee
 * fields show and which info text is edited.
 */
package com.calvelio.oneclick.sicknote.presentation.view

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.switchmaterial.SwitchMaterial
import com.calvelio.oneclick.AppConfiguration
import com.calvelio.oneclick.R
import com.calvelio.oneclick.common.architecture.android.ui.RetryCallback
import com.calvelio.oneclick.api.ApiErrorException
import com.calvelio.oneclick.api.cpm.CpmApiError
import com.calvelio.oneclick.common.AppType
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue
import com.calvelio.oneclick.common.architecture.android.data.Resource
import com.calvelio.oneclick.common.architecture.android.data.Status
import com.calvelio.oneclick.common.architecture.android.lifecycle.ClickListener
import com.calvelio.oneclick.common.architecture.android.lifecycle.FocusChangeListener
import com.calvelio.oneclick.common.architecture.android.lifecycle.FocusableClickListener
import com.calvelio.oneclick.common.architecture.android.lifecycle.FocusableCompoundButtonOnCheckedChangedListener
import com.calvelio.oneclick.common.architecture.android.lifecycle.MenuItemClickListener
import com.calvelio.oneclick.common.presentation.CpmFragment
import com.calvelio.oneclick.common.presentation.components.kotlin.createOnDateClickListener
import com.calvelio.oneclick.common.presentation.components.kotlin.removeError
import com.calvelio.oneclick.common.presentation.components.kotlin.setTextDate
import com.calvelio.oneclick.common.presentation.components.resourcestate.ResourceStateViewData
import com.calvelio.oneclick.common.utils.DateUtils
import com.calvelio.oneclick.common.utils.kotlin.setEnabledMode
import com.calvelio.oneclick.databinding.FragmentSickNoteEditBinding
import com.calvelio.oneclick.principal.cpm.model.CpmPrincipalData
import com.calvelio.oneclick.principal.cpm.presentation.CpmPrincipalStateViewData
import com.calvelio.oneclick.session.cpm.CpmSession
import com.calvelio.oneclick.sicknote.domain.model.SickNote
import com.calvelio.oneclick.sicknote.domain.model.SickNoteSaveRequest
import com.calvelio.oneclick.sicknote.domain.model.SickNoteUpdateRequest
import com.calvelio.oneclick.sicknote.domain.model.isReadOnly
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteEditData
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteEditMode
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteEditQuery
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteEditViewData
import com.calvelio.oneclick.sicknote.presentation.data.SickNoteEditorData
import com.calvelio.oneclick.sicknote.presentation.data.excludeFromClearingProcedureSpannableString
import com.calvelio.oneclick.sicknote.presentation.viewmodel.SickNoteViewModel

import java.util.Date

import kotlin.math.roundToInt

/**
 * Needs a principal (through the CpmFragment callbacks) before any data is loaded or saved, so
 * most view-model work starts in onPrincipalReady.
 */
class SickNoteEditFragment : CpmFragment() {

    private lateinit var mViewModel: SickNoteViewModel

    private lateinit var mSickNoteEditViewData: SickNoteEditViewData

    private lateinit var mBinding: AutoClearedValue<FragmentSickNoteEditBinding>

    private var mPeriodFromListener: FocusableClickListener? = null
    private var mPeriodToListener: FocusableClickListener? = null

    private var mConsultationOnListener: FocusableClickListener? = null
    private var mConsultationOnDeleteListener: ClickListener? = null

    private var mInfoTextFocusChangeListener: FocusChangeListener? = null
    private lateinit var mAUSwitchChangedListener: FocusableCompoundButtonOnCheckedChangedListener
    private var mSwitchNotAuRelevantChangeListener: FocusableCompoundButtonOnCheckedChangedListener? = null

    private var mMenuItemSave: AutoClearedValue<MenuItem>? = null
    private var mMenuItemSaveClickListener: MenuItemClickListener? = null

    /**
     * True only when the fragment starts without saved state; it is restored from the bundle in
     * onActivityCreated and cleared by the first successful edit-data emission, so recreated
     * screens keep the user's unsaved input instead of reloading server values.
     */
    private var mOverwriteData: Boolean = false

    /**
     * Latest successful edit data. The observer resets it to null on every emission, so while
     * loading or after an error it is null and saveSickNote does nothing.
     */
    private var mSickNoteEditData: SickNoteEditData? = null

    private var mPrincipalData: CpmPrincipalData? = null

    /**
     * showEmployee and supportsSetSickNoteRead are both true in every app type except
     * CLIENT_EMPLOYEE, and isEmployeeApp is exactly their inverse.
     */
    private val showEmployee = (AppConfiguration.APP_TYPE != AppType.CLIENT_EMPLOYEE)
    private val supportsSetSickNoteRead = (AppConfiguration.APP_TYPE != AppType.CLIENT_EMPLOYEE)
    private val isEmployeeApp = (AppConfiguration.APP_TYPE == AppType.CLIENT_EMPLOYEE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance is the only shown place that sets these arguments; without them the fragment
        // cannot know which note or mode to edit.
        val args = arguments ?: throw IllegalStateException("No arguments set. Use newInstance for construction.")
        mSickNoteEditViewData = args.getParcelable(ARG_SICK_NOTE_EDIT_VIEW_DATA)!!
        // No saved state means a first start, so the form may be filled from loaded data;
        // otherwise onActivityCreated restores the flag.
        if (savedInstanceState == null) {
            this.mOverwriteData = true
        }
        // Required so onCreateOptionsMenu runs and the save item and its listener exist.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sick_note_edit, container, false) as FragmentSickNoteEditBinding
        mBinding = AutoClearedValue(this, binding)
        binding.textInputLayoutSickNoteEditEmployee.visibility = if (showEmployee) View.VISIBLE else View.GONE
        // The employee's own info text is shown to non-employee apps only, and never in Create
        // mode where there is no existing text.
        binding.textInputLayoutSickNoteEditInfoEmployee.visibility =
            if (!showEmployee || mSickNoteEditViewData.editMode == SickNoteEditMode.Create) View.GONE else View.VISIBLE
        // In apps that show the employee field the editable info field holds the employer's text,
        // so its hint changes to match.
        val textId =
            if (showEmployee) R.string.sickNote_edit_info_me else R.string.sickNote_edit_info
        binding.textInputLayoutSickNoteEditInfo.hint = this.getString(textId)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.get().infoBoxSickNoteEditReadonly.setText(R.string.sickNote_edit_readOnly_text)

        // TYPE_NULL stops the keyboard from typing into the date fields; their values change only
        // through the click listeners set up below.
        mBinding.get().textInputEditSickNoteEditConsultationOn.inputType = InputType.TYPE_NULL
        mBinding.get().textInputEditSickNoteEditFrom.inputType = InputType.TYPE_NULL
        mBinding.get().textInputEditSickNoteEditTo.inputType = InputType.TYPE_NULL
        // Toggling the AU switch shows or hides the consultation and not-AU-relevant rows. The
        // listener is kept in a field because refreshReadOnlyState disables or re-enables it.
        mAUSwitchChangedListener = FocusableCompoundButtonOnCheckedChangedListener(
            mBinding.get().switchSickNoteEditWithAU,
            lifecycle,
            { _, checked ->
                setAUFieldsVisible(checked)
            })
        mAUSwitchChangedListener.enable()

        mSwitchNotAuRelevantChangeListener = FocusableCompoundButtonOnCheckedChangedListener(
            mBinding.get().switchSickNoteEditNotAuRelevant,
            lifecycle,
            { _, _ -> /* nothing to do */ }).also {
            it.enable()
        }

        // Picking a From or To date reruns validateInputData with no server result, which only
        // checks locally that To is not before From; the consultation date is not validated.
        mPeriodFromListener = FocusableClickListener(
            mBinding.get().textInputEditSickNoteEditFrom,
            lifecycle,
            mBinding.get().textInputEditSickNoteEditFrom.createOnDateClickListener(
                DateUtils.getNowDateOnly()
            ) { validateInputData() }
        ).also {
            it.enable()
        }
        mPeriodToListener = FocusableClickListener(
            mBinding.get().textInputEditSickNoteEditTo,
            lifecycle,
            mBinding.get().textInputEditSickNoteEditTo.createOnDateClickListener { validateInputData() }
        ).also {
            it.enable()
        }

        mConsultationOnListener = FocusableClickListener(
            mBinding.get().textInputEditSickNoteEditConsultationOn,
            lifecycle,
            mBinding.get().textInputEditSickNoteEditConsultationOn.createOnDateClickListener()
        ).also {
            it.enable()
        }
        // The clear button sets the consultation date back to null, which saveSickNote then sends
        // as a null consultationOn when the certificate is available.
        mConsultationOnDeleteListener = ClickListener(
            mBinding.get().buttonSickNoteEditConsultationOnClear,
            lifecycle,
            View.OnClickListener { _ ->
                mBinding.get().textInputEditSickNoteEditConsultationOn.setTextDate(null)
            }
        ).also {
            it.enable()
        }

        // Hides the soft keyboard when the info text field loses focus, since the other fields
        // here take no typed input.
        mInfoTextFocusChangeListener = FocusChangeListener(
            mBinding.get().textInputEditSickNoteEditInfo,
            lifecycle,
            View.OnFocusChangeListener { view, hasFocus ->
                if (!hasFocus) {
                    // Hide keyboard
                    val imm = requireActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        ).also {
            it.enable()
        }


    }

    /**
     * Example: a read-only note in the employee app disables every field including To, hides save,
     * shows the read-only info box and disables the AU listener. In other apps, To stays editable
     * unless saving, save shows unless saving, and the box is hidden. A note that is not read-only
     * follows only the saving flag: fields are locked and save stays visible but disabled while
     * saving.
     */
    private fun refreshReadOnlyState(saving: Boolean = false) {
        val menuItemSave = mMenuItemSave?.get()
        if (mSickNoteEditData?.sickNote?.isReadOnly() == true) {
            val overrideToReadOnly = isEmployeeApp
            setEditFieldsReadOnly(true, saving || overrideToReadOnly)
            menuItemSave?.isVisible = !saving && !overrideToReadOnly
            mBinding.get().infoBoxSickNoteEditReadonly.visibility = if (isEmployeeApp) View.VISIBLE else View.GONE
            mAUSwitchChangedListener.disable()
        } else {
            setEditFieldsReadOnly(saving, saving)
            menuItemSave?.isVisible = true
            menuItemSave?.isEnabled = !saving
            mBinding.get().infoBoxSickNoteEditReadonly.visibility = View.GONE
            mAUSwitchChangedListener.setEnabled(!saving)
        }
    }

    /**
     * The To date has its own flag so it can stay editable on read-only notes in non-employee apps
     * while the other inputs are locked.
     */
    private fun setEditFieldsReadOnly(readOnly: Boolean, readOnlyForDateTo: Boolean) {
        val enabled = !readOnly
        mBinding.get().textInputEditSickNoteEditFrom.isEnabled = enabled
        mBinding.get().textInputEditSickNoteEditTo.isEnabled = !readOnlyForDateTo
        mBinding.get().textInputEditSickNoteEditInfo.setEnabledMode(enabled)
        mBinding.get().switchSickNoteEditWithAU.isEnabled = enabled
        mBinding.get().textInputEditSickNoteEditConsultationOn.isEnabled = enabled
        mBinding.get().buttonSickNoteEditConsultationOnClear.isEnabled = enabled
        mBinding.get().switchSickNoteEditNotAuRelevant.isEnabled = enabled
    }

    /**
     * Copies the note into the form. The editable info field gets infoText in the employee app and
     * infoTextEmployer elsewhere; the employee's infoText goes to the separate employee-info field
     * in subscribeUi.
     */
    private fun sickNoteToEditFields(sickNote: SickNote) {
        mBinding.get().textInputEditSickNoteEditFrom.setTextDate(sickNote.periodFrom)
        mBinding.get().textInputEditSickNoteEditTo.setTextDate(sickNote.periodTo)
        if (!showEmployee) {
            mBinding.get().textInputEditSickNoteEditInfo.setText(sickNote.infoText)
        } else {
            mBinding.get().textInputEditSickNoteEditInfo.setText(sickNote.infoTextEmployer)
        }
        mBinding.get().switchSickNoteEditWithAU.isChecked = sickNote.certificateOfIncapacityForWorkAvailable
        mBinding.get().textInputEditSickNoteEditConsultationOn.setTextDate(sickNote.consultationOn)
        mBinding.get().switchSickNoteEditNotAuRelevant.isChecked = sickNote.excludeFromClearingProcedure
    }

    /**
     * Employees with private health insurance never see the AU switch; a missing employee or flag
     * counts as not privately insured.
     */
    private fun refreshAUFieldsVisibility() {
        val privateHealthInsurance = mSickNoteEditData?.employee?.privateHealthInsurance ?: false
        mBinding.get().switchSickNoteEditWithAU.visibility = if (privateHealthInsurance) View.GONE else View.VISIBLE
        setAUFieldsVisible(mBinding.get().switchSickNoteEditWithAU.isChecked)
    }

    /**
     * Example: switch checked but privately insured gives GONE; switch checked and not privately
     * insured gives VISIBLE; unchecked always gives GONE.
     */
    private fun setAUFieldsVisible(certificateOfIncapacityForWorkAvailable: Boolean) {
        val privateHealthInsurance = mSickNoteEditData?.employee?.privateHealthInsurance ?: false
        val visibility = if (certificateOfIncapacityForWorkAvailable && !privateHealthInsurance) View.VISIBLE else View.GONE
        mBinding.get().layoutSickNoteEditConsultationOn.visibility = visibility
        mBinding.get().layoutSickNoteEditNotAuRelevant.visibility = visibility
    }

    /**
     * The menu may be built before or after edit data arrives, so the save item's visibility is
     * worked out here and refreshReadOnlyState adjusts it again later.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.sick_note_menu, menu)
        val menuItemSave = menu.findItem(R.id.menuItem_sick_note_save)
        this.mMenuItemSave = AutoClearedValue(this, menuItemSave)
        val readOnly = mSickNoteEditData?.sickNote?.isReadOnly() == true && isEmployeeApp
        menuItemSave.isVisible = !readOnly
        // Destroys the listener from any earlier menu build so only one save handler stays
        // attached when the menu is recreated.
        mMenuItemSaveClickListener?.destroy()
        mMenuItemSaveClickListener = MenuItemClickListener(menuItemSave, lifecycle, {
            saveSickNote()
            true
        })
        // Matches the new listener's enabled state to the view model's saving flag, but only once
        // the view model is initialized.
        subscribeMenu()
    }

    /**
     * The view model is scoped to the activity, so its query and results outlive this fragment's
     * recreation; mOverwriteData is restored here to match.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = requireActivity()
        this.mViewModel = ViewModelProvider(activity).get(SickNoteViewModel::class.java)
        if (savedInstanceState != null) {
            this.mOverwriteData = savedInstanceState.getBoolean(STATE_OVERWRITE_DATA)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_OVERWRITE_DATA, mOverwriteData)
    }

    /**
     * Uses mPrincipalData with !!, so it may only be called after onPrincipalReady has stored the
     * principal, as its one shown caller does.
     */
    private fun newSickNoteEditQuery(): SickNoteEditQuery {
        return SickNoteEditQuery(
            mSickNoteEditViewData.editMode,
            mPrincipalData!!.memberOrgId,
            mSickNoteEditViewData.sickNoteId,
            mSickNoteEditViewData.employeeId
        )
    }

    override fun onLoggedIn(cpmSession: CpmSession) {
        // Binds the retry action shown while the principal is still loading or has failed.
        mBinding.get().setPrincipalRetryCallback(RetryCallback { retryLoadCpmPrincipal() })
        mBinding.get().executePendingBindings()
    }

    override fun onPrincipalStateViewData(stateViewData: CpmPrincipalStateViewData) {
        mBinding.get().setPrincipalState(stateViewData)
        mBinding.get().executePendingBindings()
    }

    /**
     * Order matters: store the principal, initialize the view model once, set a query only if none
     * exists so an existing one survives recreation, then attach observers and sync the menu.
     */
    override fun onPrincipalReady(session: CpmSession, principalData: CpmPrincipalData) {
        this.mPrincipalData = principalData
        if (!mViewModel.isInitialized) {
            mViewModel.initialize(session, mPrincipalData!!)
        }
        // set edit query initially
        if (mViewModel.getSickNoteEditQueryImmediately() == null) {
            val initialSickNoteEditQuery = newSickNoteEditQuery()
            mViewModel.setSickNoteEditQuery(initialSickNoteEditQuery)
        }
        subscribeUi()
        subscribeMenu()
    }

    private fun subscribeUi() {
        mBinding.get().setRetryCallback(RetryCallback { mViewModel.retry() })
        mBinding.get().executePendingBindings()
        // Old observers are removed before each observe call because onPrincipalReady can run more
        // than once, and stacking observers would apply each emission several times.
        mViewModel.getEditData().removeObservers(viewLifecycleOwner)
        mViewModel.getEditData().observe(viewLifecycleOwner, Observer { resource ->
            mBinding.get().setEditorStateData(EditorStateViewData(resource))
            mSickNoteEditData = null
            if (resource.status == Status.SUCCESS) {
                val data = resource.data
                mSickNoteEditData = data
                // The flag is read and cleared before applying data, so later emissions such as a
                // retry or reload never overwrite what the user has typed.
                val overwriteData = mOverwriteData
                mOverwriteData = false
                data?.let { editData ->
                    val sickNote = editData.sickNote
                    if (overwriteData) {
                        // When the form is first filled, an unread note is marked read by sending
                        // an update with a copy where unread is false; the outcome returns through
                        // sickNoteSetStatusResource.
                        if (supportsSetSickNoteRead) {
                            if (sickNote.unread && mViewModel.isInitialized) {
                                getSickNoteOrganizationId()?.let { organizationId ->
                                    val request =
                                        SickNoteUpdateRequest(
                                            organizationId,
                                            sickNote.copy(
                                                unread = false
                                            )
                                        )
                                    mViewModel.setSickNoteStatus(request)
                                }
                            }
                        }
                        sickNoteToEditFields(sickNote)
                    }
                }
                if (showEmployee) {
                    val sickNoteEditData = mSickNoteEditData
                    if (sickNoteEditData != null) {
                        // A single space stands in whenever there is no employee display text or
                        // the employee's info text is blank.
                        mBinding.get().textInputEditSickNoteEditEmployee.setText(sickNoteEditData.employeeDisplayText() ?: " ")
                        mBinding.get().textInputEditSickNoteEditInfoEmployee.setText(
                            sickNoteEditData.sickNote.infoText?.takeIf { it.isNotBlank() } ?: " ")
                    } else {
                        mBinding.get().textInputEditSickNoteEditEmployee.setText(" ")
                        mBinding.get().textInputEditSickNoteEditInfoEmployee.setText(" ")
                    }
                }
                // Passes the binding's current saving flag so an in-flight save keeps the fields
                // locked after new edit data arrives.
                refreshReadOnlyState(mBinding.get().saving)
                refreshAUFieldsVisibility()

                // Both texts come from the editor data; when there is none they are set to null.
                mBinding.get().switchSickNoteEditNotAuRelevant.text = mSickNoteEditData?.editorData?.excludeFromClearingProcedureCheckboxText
                (mBinding.get().textViewSickNoteEditNotAuRelevantTitle as TextView).text = mSickNoteEditData?.editorData?.excludeFromClearingProcedureInfoText
            }

            mBinding.get().executePendingBindings()
        })
        mViewModel.getSaveSickNoteResult().removeObservers(viewLifecycleOwner)
        // Each save-result emission recomputes the saving flag, updates the save listener, the
        // binding and the read-only state, and then handles errors. On ERROR, an unhandled message
        // is shown as a toast, and an unhandled CpmApiError's validation map is shown on the date
        // fields.
        mViewModel.getSaveSickNoteResult().observe(viewLifecycleOwner, { resource ->
            val saving = mViewModel.getIsSaving(resource)
            mMenuItemSaveClickListener?.setEnabled(!saving)
            mBinding.get().saving = saving
            mBinding.get().executePendingBindings()
            refreshReadOnlyState(saving)
            if (resource?.status == Status.ERROR) {
                val errorHandled = resource.isErrorHandled
                val errorMessage = resource.getUiErrorMessageIfNotHandled(requireActivity())
                if (!errorMessage.isNullOrEmpty()) {
                    val toast = Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT)
                    toast.show()
                }
                val error = resource.error
                if (error is ApiErrorException && !errorHandled) {
                    val apiError = error.apiError
                    if (apiError is CpmApiError) {
                        validateInputData(apiError.getValidationResult())
                    }
                }
            }
        })

        mViewModel.sickNoteSetStatusResource.removeObservers(viewLifecycleOwner)
        mViewModel.sickNoteSetStatusResource.observe(viewLifecycleOwner, { resource ->
            if (resource != null && resource.status == Status.SUCCESS) {
                // Copies the server's unread flag into the local note, so a later save does not
                // send another set-read request.
                mSickNoteEditData?.sickNote?.unread = resource.data!!.unread
            }
        })
    }

    /**
     * With a non-empty server map, the keys sickFrom and sickTo set or clear the matching field
     * errors, and a missing key clears that error. Without one, both errors are cleared and the
     * local dates are compared: From on the 10th and To on the 5th marks To, while equal dates
     * pass because before is strict.
     */
    private fun validateInputData(validationResult: Map<String, String>? = null) {
        if (validationResult?.isNotEmpty() == true) {
            validationResult["sickFrom"].let { error ->
                if (error.isNullOrEmpty())
                    mBinding.get().textLayoutSickNoteEditFrom.removeError()
                else
                    mBinding.get().textLayoutSickNoteEditFrom.error = error
            }
            validationResult["sickTo"].let { error ->
                if (error.isNullOrEmpty())
                    mBinding.get().textLayoutSickNoteEditTo.removeError()
                else
                    mBinding.get().textLayoutSickNoteEditTo.error = error
            }
        } else {
            mBinding.get().textLayoutSickNoteEditFrom.removeError()
            mBinding.get().textLayoutSickNoteEditTo.removeError()

            // The chosen dates are read from each view's tag, not parsed from its text.
            val fromDate: Date? = mBinding.get().textInputEditSickNoteEditFrom.tag as Date?
            val toDate: Date? = mBinding.get().textInputEditSickNoteEditTo.tag as Date?
            if (fromDate != null && toDate != null && toDate.before(fromDate)) {
                mBinding.get().textLayoutSickNoteEditTo.error =
                    getString(R.string.sickNote_edit_sickTo_error)
            }
        }
    }

    /**
     * Does nothing before the view model is initialized; saving requests are also refused in that
     * state.
     */
    private fun subscribeMenu() {
        if (!mViewModel.isInitialized) return
        mMenuItemSaveClickListener?.setEnabled(!mViewModel.isSaving)
    }

    private fun getSickNoteOrganizationId() = mPrincipalData?.memberOrgId

    /**
     * Writes the form into the loaded SickNote in place, so mSickNoteEditData reflects the edits
     * even before the server answers. Null dates keep the note's old values, and the consultation
     * and exclude flags change only when a certificate is available.
     */
    private fun saveSickNote() {
        if (!mViewModel.isInitialized) return
        val organizationId = getSickNoteOrganizationId()
        val sickNoteEditData = this.mSickNoteEditData
        if (sickNoteEditData != null && organizationId != null) {
            val sickNote = sickNoteEditData.sickNote

            val fromDate: Date? = mBinding.get().textInputEditSickNoteEditFrom.tag as Date?
            fromDate?.let { sickNote.periodFrom = it }

            val toDate: Date? = mBinding.get().textInputEditSickNoteEditTo.tag as Date?
            toDate?.let { sickNote.periodTo = it }

            // An empty field is saved as null rather than an empty string.
            val info: String? = mBinding.get().textInputEditSickNoteEditInfo.text?.toString().takeIf { !it.isNullOrEmpty() }
            if (!showEmployee) {
                sickNote.infoText = info
            } else {
                sickNote.infoTextEmployer = info
            }

            // Privately insured employees never get a certificate, whatever the hidden switch
            // holds.
            val certificateAvailable = !sickNoteEditData.employee.privateHealthInsurance &&
                    mBinding.get().switchSickNoteEditWithAU.isChecked
            sickNote.certificateOfIncapacityForWorkAvailable = certificateAvailable
            if (certificateAvailable) {
                val consultationOn: Date? = mBinding.get().textInputEditSickNoteEditConsultationOn.tag as Date?
                sickNote.consultationOn = consultationOn
                sickNote.excludeFromClearingProcedure = mBinding.get().switchSickNoteEditNotAuRelevant.isChecked
            }

            val saveRequest = createSaveRequest(organizationId, sickNote)
            // The listener exists here because its menu click is the only shown caller of
            // saveSickNote; disabling it blocks repeat taps until the save observer re-enables it.
            mMenuItemSaveClickListener!!.disable()
            // The set-read request is sent before the save request, using a copy so the note being
            // saved keeps its current unread value.
            if (supportsSetSickNoteRead && sickNote.unread) {
                val setReadRequest =
                    SickNoteUpdateRequest(
                        organizationId,
                        sickNote.copy(
                            unread = false
                        )
                    )
                mViewModel.setSickNoteStatus(setReadRequest)
            }
            mViewModel.saveSickNote(saveRequest)
        }
    }

    /**
     * Dims the switch text color by keeping red, green and blue and scaling only alpha. Example:
     * alpha 255 becomes 128 when enabled (127.5 rounded) and 204 when disabled. The result colors
     * the spannable built from the editor data.
     */
    private fun setExcludeFromClearingProcedureText(switchMaterial: SwitchMaterial, editorData: SickNoteEditorData?) {
        val colorArgb = switchMaterial.currentTextColor
        val colorAlpha = ((((colorArgb shr 24) and 0xFF) * if (switchMaterial.isEnabled) 0.5f else 0.8f).roundToInt())
        val colorRed = ((colorArgb shr 16) and 0xFF)
        val colorGreen = ((colorArgb shr 8) and 0xFF)
        val colorBlue = ((colorArgb shr 0) and 0xFF)
        val color = Color.argb(colorAlpha, colorRed, colorGreen, colorBlue)
        val text = editorData?.excludeFromClearingProcedureSpannableString(color)
        switchMaterial.text = text
    }

    /**
     * The edit mode from the arguments decides between a create request and an update request for
     * the same note object.
     */
    private fun createSaveRequest(organizationId: String, sickNote: SickNote): SickNoteSaveRequest {
        return if (mSickNoteEditViewData.editMode == SickNoteEditMode.Create) {
            SickNoteSaveRequest.createForNew(organizationId, sickNote)
        } else {
            SickNoteSaveRequest.createForUpdate(organizationId, sickNote)
        }
    }

    /**
     * isEmpty always returns false, so any successful edit data is shown as content and never as
     * an empty state.
     */
    private class EditorStateViewData(resource: Resource<SickNoteEditData>) :
        ResourceStateViewData<SickNoteEditData>(resource) {
        override fun isEmpty(data: SickNoteEditData): Boolean {
            return false
        }
    }

    companion object {

        private const val ARG_SICK_NOTE_EDIT_VIEW_DATA =
            "arg_sick_note_edit_view_data"

        /**
         * Key under which mOverwriteData is saved in onSaveInstanceState and read back in
         * onActivityCreated.
         */
        private const val STATE_OVERWRITE_DATA = "state_overwrite_data"


        /**
         * Stores the view data under the argument key that onCreate requires, so instances are
         * meant to be built through this function.
         */
        fun newInstance(viewData: SickNoteEditViewData): SickNoteEditFragment {
            return SickNoteEditFragment().apply {
                val bundle =
                    Bundle()
                bundle.putParcelable(
                    ARG_SICK_NOTE_EDIT_VIEW_DATA,
                    viewData
                )
                this.arguments = bundle
            }
        }

    }

}
