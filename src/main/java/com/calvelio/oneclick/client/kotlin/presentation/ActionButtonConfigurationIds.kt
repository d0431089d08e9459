/*
 * Keeps the order-by-name and order-by-number button ids as compile-time string constants.
 */
package com.calvelio.oneclick.client.kotlin.presentation

private class ActionButtonConfigurationIds {
    companion object {
        const val ID_ORDER_BY_NAME = "button_id_order_by_name"
        const val ID_ORDER_BY_NUMBER = "button_id_order_by_number"
    }
}
