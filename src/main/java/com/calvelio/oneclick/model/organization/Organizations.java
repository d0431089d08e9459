/*
 * Concrete list type of Organization, usable as a deserialization target for arrays of
 * organizations.
 */
package com.calvelio.oneclick.model.organization;

import java.util.ArrayList;

public class Organizations extends ArrayList<Organization> {
}
