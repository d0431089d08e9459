/*
 * Lets Gson read a JSON array of key/value pairs straight into a list of KeyValue objects.
 */
package com.calvelio.oneclick.model.client;

import java.util.ArrayList;

public class Values extends ArrayList<KeyValue>{

}
