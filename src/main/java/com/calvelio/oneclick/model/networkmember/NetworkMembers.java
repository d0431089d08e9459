/*
 * Concrete list type of NetworkMember, usable as a deserialization target for arrays of members.
 */
package com.calvelio.oneclick.model.networkmember;

import java.util.ArrayList;

public class NetworkMembers extends ArrayList<NetworkMember> {
}
