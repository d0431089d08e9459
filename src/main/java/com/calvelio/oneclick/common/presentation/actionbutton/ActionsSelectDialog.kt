package com.calvelio.oneclick.common.presentation.actionbutton

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calvelio.oneclick.common.R
import com.calvelio.oneclick.common.architecture.android.data.AutoClearedValue
import com.calvelio.oneclick.common.architecture.android.lifecycle.DialogShowListener
import com.calvelio.oneclick.common.databinding.BottomsheetActionbottonsBinding

/**
 * ActionsSelectDialog
 *
 * Displays a ActionButton list inside a BottomSheet and communicates the user's selection
 */
class ActionsSelectDialog : BottomSheetDialogFragment() {

    companion object {

        private const val TAG = "ActionsSelectDialog"
        private const val ARG_HEADER = "arg_header"
        private const val ARG_ELEMENT_ID = "arg_element_id"
        private const val ARG_BUTTONS = "arg_buttons"
        const val EXTRA_BUTTON_ID = "extra_button_id"
        const val EXTRA_ELEMENT_ID = "extra_element_id"

        /**
         * Creates a new ActionsSelectDialog instance and sets defaults
         *
         * @param elementId The id of the element the actions refer to
         * @param actionButtons The action buttons that get displayed
         * @return instance of ActionsSelectDialog
         */
        @JvmStatic
        fun newInstance(
            elementId: String,
            actionButtons: Set<ActionButtonConfiguration>
        ): ActionsSelectDialog {
            return newInstance(elementId, actionButtons, null)
        }

        /**
         * Creates a new ActionsSelectDialog instance and sets defaults
         *
         * @param elementId The id of the element the actions refer to
         * @param actionButtons The action buttons that get displayed
         * @param header The header for the bottomsheet or null to omit the header
         * @return instance of ActionsSelectDialog
         */
        @JvmStatic
        fun newInstance(
            elementId: String,
            actionButtons: Set<ActionButtonConfiguration>,
            header: String?
        ): ActionsSelectDialog {
            val fragment = ActionsSelectDialog()
            val args = Bundle()
            args.putString(ARG_HEADER, header)
            args.putString(ARG_ELEMENT_ID, elementId)
            // Bundle stores parcelable lists, not sets, so the set is copied. Its iteration order
            // becomes the display order.
            args.putParcelableArrayList(ARG_BUTTONS, ArrayList(actionButtons))
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var header: String
    private lateinit var elementId: String
    private lateinit var actionButtons: List<ActionButtonConfiguration>
    private lateinit var binding: AutoClearedValue<BottomsheetActionbottonsBinding>
    private lateinit var adapter: AutoClearedValue<ActionButtonListAdapter>
    private var dialogShowListener: DialogShowListener? = null

    /**
     * {@inheritDoc}
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments exist only when the fragment is built through newInstance. Without them this
        // fails fast instead of failing later on lateinit fields.
        val bundle = arguments ?: throw IllegalStateException("No arguments set. Use newInstance for construction.")
        // A null header stored by newInstance comes back as "", which setupHeader treats as "no
        // header".
        header = bundle.getString(ARG_HEADER, "")
        // newInstance always stores a non-null elementId, so the !! holds for fragments created
        // that way.
        elementId = bundle.getString(ARG_ELEMENT_ID)!!
        actionButtons = bundle.getParcelableArrayList(ARG_BUTTONS)!!
    }

    /**
     * {@inheritDoc}
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        binding = AutoClearedValue(
            this, DataBindingUtil.inflate(
                LayoutInflater.from(dialog.context), R.layout.bottomsheet_actionbottons, null, false
            )
        )
        dialog.setContentView(binding.get().root)

        setupHeader(header)
        initRecyclerView()

        // Releases any listener left from an earlier onCreateDialog call before replacing it, so
        // only one stays attached.
        dialogShowListener?.destroy()
        // Once shown, the sheet is forced fully expanded, so every button is reachable without
        // dragging.
        dialogShowListener = DialogShowListener(dialog, lifecycle) { dialogInterface ->
            (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.let { bottomSheetLayout ->
                BottomSheetBehavior.from(bottomSheetLayout).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        dialogShowListener!!.enable()

        return dialog
    }

    /**
     * Setup the header for the bottomsheet
     *
     * @param header The text of the header, if empty no header gets displayed
     */
    private fun setupHeader(header: String) {
        binding.get().textViewActionButtonsHeader.text = header
        binding.get().frameActionButtonsHeader.visibility = if (header.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Initializes the recyclerView
     */
    private fun initRecyclerView() {
        binding.get().recyclerViewActionButtons.setHasFixedSize(true)
        val adapter = ActionButtonListAdapter(object : ActionButtonListAdapter.ActionButtonClickCallback {
            override fun onClick(item: ActionButtonConfiguration) {
                // Clicks that arrive after the fragment drops below STARTED are ignored, so no
                // result is sent and no dismiss is attempted then.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    val result = Intent()
                    result.putExtra(EXTRA_BUTTON_ID, item.id)
                    result.putExtra(EXTRA_ELEMENT_ID, elementId)

                    sendResult(result)
                }
            }
        })

        this.adapter = AutoClearedValue(this, adapter)
        binding.get().recyclerViewActionButtons.adapter = adapter
        this.adapter.get().submitList(actionButtons)
    }

    /**
     * Informs the target of cancellation
     */
    private fun sendCancelResult() {
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
        dismiss()
    }

    /**
     * Informs the target of a positive user interaction with result data
     * @param data Additional data to provide to the target
     */
    private fun sendResult(data: Intent) {
        // With no target fragment, nothing is delivered and the dialog stays open.
        val target = targetFragment ?: return
        // The target's onActivityResult gets the request code set with setTargetFragment. The
        // extras carry the clicked button id and the element id.
        target.onActivityResult(targetRequestCode, Activity.RESULT_OK, data)
        dismiss()
    }

}
