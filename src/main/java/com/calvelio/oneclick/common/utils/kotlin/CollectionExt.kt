/*
 * A null set gives false; otherwise any element equal to value ignoring case gives true.
 */
package com.calvelio.oneclick.common.utils.kotlin

fun Set<String>?.containsIgnoreCase(value: String) = when(this) {
    null -> false
    else -> {
        this.any { it.equals(value, true) }
    }
}
