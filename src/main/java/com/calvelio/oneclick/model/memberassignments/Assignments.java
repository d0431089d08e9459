/*
 * Concrete list type of Assignment, usable as a target type when deserializing an array of
 * assignments.
 */
package com.calvelio.oneclick.model.memberassignments;

import java.util.ArrayList;

public class Assignments extends ArrayList<Assignment> {
}
