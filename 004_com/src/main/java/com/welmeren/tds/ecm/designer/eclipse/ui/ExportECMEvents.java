package com.welmeren.tds.ecm.designer.eclipse.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.technology.ecmrestclient.globalevent.GlobalEventObj;
import com.welmeren.technology.ecmrestclient.globalevent.GlobalEventRestClient;

import java.util.List;

public class ExportECMEvents {
     
	private static GlobalEventRestClient globalEventClient;
	
	/**
	 * The whole list goes out in one call; client failures are printed and rethrown, so true means
	 * the server saved the list. eventos must not be null.
	 */
	public static boolean export(WelreliaServer server, List<GlobalEventObj> eventos) throws Exception {
	    	    	 	 
		if (server==null)	    
			throw new Exception(Messages.INFORME_O_SERVIDOR);
		
        globalEventClient = new GlobalEventRestClient(server.getServerLocation(), server.getPort());
            
		try{
		    System.out.println("ExportECMEvents.export" + " eventos " + eventos.size());

			globalEventClient.saveEventList(eventos, server.getUser(), server.getPassword());
		}catch (Exception e){
			e.printStackTrace();
			throw e;
		}
		return true;
	}
}
