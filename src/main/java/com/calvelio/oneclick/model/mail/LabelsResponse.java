package com.calvelio.oneclick.model.mail;

import java.util.ArrayList;

/**
 * LabelsResponse class that abstracts the result of the get all labels rest api request
 */
public class LabelsResponse extends ArrayList<Label> {

}
