/*
 * Builds the sort-by-name and sort-by-customer-number action buttons, each with the fixed id that
 * this package's extension checks recognise.
 */
package com.calvelio.oneclick.client.kotlin.presentation

import com.calvelio.oneclick.R
import com.calvelio.oneclick.common.presentation.actionbutton.ActionButtonConfiguration

import kotlin.jvm.JvmStatic

class ActionButtonConfigurationFactory {
    companion object {

        @JvmStatic
        fun createOrderByName(selected: Boolean) : ActionButtonConfiguration {
            // selected=true puts the check drawable on the button, while selected=false passes 0
            // as the icon resource, so no check is shown.
            return ActionButtonConfiguration(
                "button_id_order_by_name",
                R.string.organizations_sortBy_name,
                if (selected) R.drawable.ic_check_black else 0,
                null
            )
        }

        @JvmStatic
        fun createOrderByNumber(selected: Boolean) : ActionButtonConfiguration {
            return ActionButtonConfiguration(
                "button_id_order_by_number",
                R.string.organizations_sortBy_customerNumber,
                if (selected) R.drawable.ic_check_black else 0,
                null
            )
        }

    }
}
