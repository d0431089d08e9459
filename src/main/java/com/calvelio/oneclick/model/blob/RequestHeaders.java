/*
 * Declares no fields, so Gson builds an instance but keeps none of its keys.
 */
package com.calvelio.oneclick.model.blob;

public class RequestHeaders {
}
