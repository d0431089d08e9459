/*
 * Stateless class whose private constructor leaves parameter as its only instance.
 */
package com.calvelio.oneclick.rxjava;

public class Empty {

    private Empty() { }

    public static final Empty parameter = new Empty();
}
