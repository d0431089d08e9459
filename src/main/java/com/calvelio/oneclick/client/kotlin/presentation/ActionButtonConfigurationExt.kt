/*
 * Recognises the two sort-order action buttons by comparing an id, from a configuration or a plain
 * string, with fixed literal values.
 */
package com.calvelio.oneclick.client.kotlin.presentation

import com.calvelio.oneclick.common.presentation.actionbutton.ActionButtonConfiguration

fun ActionButtonConfiguration.isOrderByNameAction() : Boolean {
    return id == "button_id_order_by_name"
}

fun ActionButtonConfiguration.isOrderByNumberAction() : Boolean {
    return id == "button_id_order_by_number"
}

/**
 * Uses the same literal as isOrderByNameAction, so an id string and its configuration match alike.
 */
fun String.isOrderByNameButtonId() : Boolean {
    return this == "button_id_order_by_name"
}

fun String.isOrderByNumberButtonId() : Boolean {
    return this == "button_id_order_by_number"
}
