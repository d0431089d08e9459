/*
 * Swipe phase of a row: the direction of its current offset, or SwipeEnd.
 */
package com.calvelio.oneclick.common.presentation.recyclerview;

public enum SwipeState {
    SwipeEnd, SwipingRight, SwipingLeft
}
