package com.calvelio.oneclick.model.workflow;

import java.util.ArrayList;

/**
 * Workflow list DTO
 */
public class Workflows extends ArrayList<WorkflowSteps> {

}
