/*
 * Empty model type for the member's Properties object; it declares no fields to receive values.
 */
package com.calvelio.oneclick.model.networkmember;

public class NetworkMemberProperties {
}
