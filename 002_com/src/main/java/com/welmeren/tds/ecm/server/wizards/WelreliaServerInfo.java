/*
 * Fetches a registered server's user data in the background while the wizard container shows a
 * cancelable progress dialog, then stores the tenant id as company id plus the user code and saves
 * the server list. connect forks the runnable, which starts a worker thread for the lookup and
 * polls a shared volatile flag every 100 ms until the worker sets it or the user cancels. Failures
 * become warning dialogs posted to the UI thread.
 */
package com.welmeren.tds.ecm.server.wizards;

import com.sun.jersey.api.client.UniformInterfaceException;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.Activator;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;
import com.welmeren.technology.wcmrestclient.user.WCMUserData;

import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Display;

/**
 * 	Classe responsavel por recuperar as informacoes de um servidor.
 *  
 */ 
public class WelreliaServerInfo{
	
    public static void connect(final WelreliaServer server, IWizardContainer container, final WizardPage page) throws Exception {
    	container.run(true, true, new IRunnableWithProgress() {
    		// Set only in the worker's finally block and read by the polling loop on another
    		// thread; volatile makes the write visible to that loop.
    		volatile boolean loadFinish = false;
			public void run(IProgressMonitor monitor)
					throws InvocationTargetException, InterruptedException {
    			monitor.beginTask(Messages.WelreliaServerInfo_Connecting, IProgressMonitor.UNKNOWN);
    			monitor.internalWorked(-1);
    			
    			new Thread(new Runnable() {
					@Override
					public void run() {
						
						try{
							WCMUserData userData = ECMServerUtils.getUserData(server);
							// A null result updates nothing and shows no warning, so the server
							// keeps whatever company id and user code it already had.
							if(userData != null){
								server.setCompanyId(userData.getUserKey().getTenantId().toString());
								server.setUserCode(userData.getUserCode());
								Activator.getServers().save();
							}
			            }catch(Exception e){
			            	e.printStackTrace();
			            	String error = e.getMessage();
			            	// Connection refusals and NullPointerExceptions map to the refused
			            	// message; a 502 response, or a message naming NullPointerException,
			            	// maps to the invalid-data message; anything else shows the
			            	// exception's own message.
			            	if ((e.getCause() instanceof ConnectException && e.getMessage().contains("Connection refused")) || e instanceof NullPointerException) {
			            		error = Messages.WelreliaServerInfo_ConnectionRefusedMessage;
			            	} else if (e instanceof UniformInterfaceException && ((UniformInterfaceException)e).getResponse().getStatus() == HttpURLConnection.HTTP_BAD_GATEWAY || error != null && error.contains("NullPointerException")) {
			            		error = Messages.WelreliaServerInfo_InvalidData;
			            	}
			            	final String sError = error;
			            	// Dialogs go through asyncExec because this runs off the UI thread;
			            	// the page shell is used while its control lives, else the active
			            	// shell.
			            	if(!page.getControl().isDisposed()){
			            		page.getControl().getDisplay().asyncExec(new Runnable() {
			            			public void run() {
			            				MessageDialog.openWarning(page.getShell(), Messages.WelreliaServerInfo_ConnectionErrorTitle, 
					            				Messages.WelreliaServerInfo_IncompleteWarning + " " + sError); //$NON-NLS-1$
			            			}
			            		});			            		
			            	}else{
			            		Display.getDefault().asyncExec(new Runnable() {
			            			public void run() {
			            				MessageDialog.openWarning(Display.getDefault().getActiveShell(), Messages.WelreliaServerInfo_ConnectionErrorTitle, 
			            						Messages.WelreliaServerInfo_IncompleteWarning + " " + sError); //$NON-NLS-1$
			            			}
			            		});
			            	} 
			            } finally {
			            	loadFinish = true;
			            }
					}
				}).start();
    			// Cancelling ends only this wait; the worker thread keeps running and may still
    			// update and save the server afterwards.
    			while(!loadFinish && !monitor.isCanceled()){
    				Thread.sleep(100);
    			}
    			if(monitor.isCanceled()){
    				page.getControl().getDisplay().asyncExec(new Runnable() {
            			public void run() {
			    				MessageDialog.openWarning(page.getShell(), 
							    		Messages.WelreliaServerInfo_CancelledWarningTitle, Messages.WelreliaServerInfo_CancelledWarning);
			    			}
    					});
    			}
    			
    		}
    	});
		
	}
	
}
