/*
 * An empty public class with no fields or methods of its own.
 */
package com.calvelio.oneclick;

public class DataBindingTriggerClass {
}
