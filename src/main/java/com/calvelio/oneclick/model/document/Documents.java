/*
 * Non-generic ArrayList of Document; it adds no members of its own.
 */
package com.calvelio.oneclick.model.document;

import java.util.ArrayList;

public class Documents extends ArrayList<Document> {
}
