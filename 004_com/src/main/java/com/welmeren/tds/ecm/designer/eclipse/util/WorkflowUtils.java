/*
 * Builds one WorkflowProcessEvent for each script and literal file of the diagram's project, keyed
 * by event id, with the file's text read as UTF-8 for the event description.
 */
package com.welmeren.tds.ecm.designer.eclipse.util;

import com.welrelia.plugin.validator.PluginEncodeValidator;
import com.welmeren.tds.ecm.workflow.model.WorkflowProcessEvent;
import com.welmeren.tds.ecm.workflow.model.WorkflowProcessEventPK;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.graphiti.mm.pictograms.Diagram;

@SuppressWarnings("unused")
public class WorkflowUtils {

    /**
     * Literal files are added after script files, so a literal with the same event id replaces the
     * script. Events follow HashMap key order, which is not sorted. An IOException while reading
     * any file is printed and rethrown, so no partial list is returned.
     */
    public static List<WorkflowProcessEvent> getWorkflowProcessEvents(final Diagram diagram, BpmnProcess bpmnProcess) throws Exception {
        List<WorkflowProcessEvent> workflowProcessEvents = new ArrayList<WorkflowProcessEvent>();

        HashMap<String, File> eventHashMap = ProjectUtils.getScriptFiles(diagram);
        eventHashMap.putAll(ProjectUtils.getLiteralFiles(diagram));

        Iterator<String> iterator = eventHashMap.keySet().iterator();
        while (iterator.hasNext()) {
            String eventKey = iterator.next();
            File file = eventHashMap.get(eventKey);
            WorkflowProcessEvent wpe = new WorkflowProcessEvent();

            WorkflowProcessEventPK pk = new WorkflowProcessEventPK();
            pk.setCompanyId(1);
            pk.setProcessId(bpmnProcess.getId());
            pk.setVersion(1);
            pk.setEventId(eventKey);

            wpe.setWorkflowProcessEventPK(pk);
            try {
                PluginEncodeValidator validator = new PluginEncodeValidator(file);
                wpe.setEventDescription(validator.getUtf8EncodedString());
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
            workflowProcessEvents.add(wpe);
        }
        return workflowProcessEvents;
    }

}
