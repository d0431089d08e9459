/*
 * Distinguishes app variants: toString gives each constant's display name, and isClient groups
 * CLIENT with CLIENT_EMPLOYEE.
 */
package com.calvelio.oneclick.common;

public enum AppType {
	CLIENT("OneClick"), CLIENT_EMPLOYEE("Employee"), ADVISOR("TaxAdvisor");

	private final String mTypeName;

	AppType(String typeName) {
		mTypeName = typeName;
	}

	public boolean isClient() {
		return this == CLIENT || this == CLIENT_EMPLOYEE;
	}

	@Override
	public String toString() {
		return mTypeName;
	}
}
