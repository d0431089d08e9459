package com.calvelio.oneclick.model.common;

import java.util.ArrayList;

/** List of HTML-encoded strings. */
public class HtmlStrings extends ArrayList<String> {
}
