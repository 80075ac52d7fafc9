package com.welmeren.tds.ecm.foundation.ws;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import javax.jws.WebService;
import javax.xml.namespace.QName;

import org.junit.jupiter.api.Test;

import com.sun.xml.ws.api.BindingID;
import com.sun.xml.ws.api.databinding.DatabindingConfig;
import com.sun.xml.ws.api.databinding.DatabindingFactory;

/**
 * Builds, for every SOAP port the plug-in calls, the JAX-WS databinding a client proxy builds:
 * the SEI model and the JAXB context of all its parameter, result and fault types. A wrong JAXB
 * annotation or an unbindable DTO fails here instead of at the first server call.
 */
class WebServiceContractsTest {

	@Test
	void everyPortBindsItsTypes() {
		Class<?>[] ports = { WorkflowEngineService.class, ColleagueService.class, CardIndexService.class, DatasetService.class,
				ReportService.class, GlobalParamService.class, GroupService.class, ColleagueGroupService.class, WorkflowRoleService.class,
				SearchDocumentService.class, TokenService.class, SignalService.class, BusinessPeriodService.class,
				AttributionMecanismService.class, com.welmeren.tds.ecm.bpm.ws.BPMProcessService.class };
		for (Class<?> port : ports) {
			String ns = port.getAnnotation(WebService.class).targetNamespace();
			DatabindingConfig config = new DatabindingConfig();
			config.setContractClass(port);
			config.getMappingInfo().setServiceName(new QName(ns, port.getSimpleName() + "Service"));
			config.getMappingInfo().setPortName(new QName(ns, port.getSimpleName() + "Port"));
			config.getMappingInfo().setBindingID(BindingID.SOAP11_HTTP);
			assertNotNull(DatabindingFactory.newInstance().createRuntime(config), port.getName());
		}
	}
}
