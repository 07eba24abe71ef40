/*
 * Maps each workflow type to the workflow state object that represents it.
 */
package com.seldezo.core.session

import com.seldezo.core.WorkflowState
import com.seldezo.core.WorkflowType

interface SignInWorkflowFactory {
    fun createWorkflow(type: WorkflowType): WorkflowState
}
