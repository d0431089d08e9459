/*
 * The four categories that TaskItem.getTodoStateBasedOnNow assigns to a task.
 */
package com.calvelio.oneclick.tasks.model;

public enum TodoState {
        Now,
        Done,
        Over,
        Future
}
