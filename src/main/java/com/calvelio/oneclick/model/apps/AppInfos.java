/*
 * ArrayList subclass fixing the element type to AppInfo, which survives erasure for
 * reflection-based parsing.
 */
package com.calvelio.oneclick.model.apps;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class AppInfos extends ArrayList<AppInfo>
{
}
