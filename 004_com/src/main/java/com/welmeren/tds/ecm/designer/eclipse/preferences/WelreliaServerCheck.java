/*
 * Checks each server returned by ECMServerUtils.getServers() for client compatibility in a
 * background Eclipse job. When any server is incompatible or unreachable, it shows one warning
 * dialog listing them. Each server is tested in turn: a result map with a single entry, or a
 * thrown exception, marks it offline, and any non-compatible status in a larger map marks it
 * incompatible. Cancelling the job discards both lists and only logs to the console.
 */
package com.welmeren.tds.ecm.designer.eclipse.preferences;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.ServerClientCompatibilityEnum;
import com.welmeren.tds.ecm.server.core.ServerClientCompatibilityTest;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class WelreliaServerCheck {
	/**
	 * Private constructor: the class only offers static methods.
	 */
	private WelreliaServerCheck() {
		super();
	}

	/**
	 * Valida todos os servidores cadastrados no plugin
	 */
	public static void checkServerVersions() {
		final List<WelreliaServer> servers = ECMServerUtils.getServers();

		Job job = new Job(Messages.CHECKING_SERVERS) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				// One unit of work per server, consumed by worked(1) at the end of each iteration.
				SubMonitor subMonitor = SubMonitor.convert(monitor, servers.size());
				List<WelreliaServer> incompatibleList = new ArrayList<WelreliaServer>();
				List<WelreliaServer> offlineList = new ArrayList<WelreliaServer>();
				try {
					for (WelreliaServer server : servers) {
						if (subMonitor.isCanceled()) {
							// Nulling the lists signals cancellation to the reporting code after
							// the loop.
							incompatibleList = null;
							offlineList = null;
							break;
						}
						subMonitor.setTaskName(String.format(Messages.CHECKING_SERVER_X, server.getName()));
						// The short sleep throws InterruptedException if the thread is
						// interrupted, which ends the job with CANCEL_STATUS.
						TimeUnit.MILLISECONDS.sleep(5);
						try {
							ServerClientCompatibilityTest test = new ServerClientCompatibilityTest();
							HashMap<ServerClientCompatibilityEnum, Integer> fullStatus = test
									.getFullCompatibilityStatus(server);
							if (fullStatus.size() == 1) {
								// Offline
								offlineList.add(server);
							} else {
								for (Integer status : fullStatus.values()) {
									if (status != ServerClientCompatibilityTest.COMPATIVEL) {
										// Incompatible
										incompatibleList.add(server);
										// One non-compatible status is enough; stopping here keeps
										// the same server from being added twice.
										break;
									}
								}
							}
						} catch (Exception e) {
							offlineList.add(server);
							e.printStackTrace();
						}
						subMonitor.worked(1);
					}

					if (incompatibleList == null) {
						System.out.println("Verificação de servidores cancelado pelo usuário");
					} else if (!incompatibleList.isEmpty() || !offlineList.isEmpty()) {
						// Plural wording is chosen from the combined count, e.g. one incompatible
						// and one offline server give 2 and use the plural message.
						String msg = (incompatibleList.size() + offlineList.size()) > 1 ? Messages.CHECK_SERVERS_ERRORS_MSG
								: Messages.CHECK_SERVERS_ERROR_MSG;

						msg += ": \n\n";

						// sb is never reassigned, so the anonymous Runnable below can capture it.
						StringBuffer sb = new StringBuffer(msg);

						if (!incompatibleList.isEmpty()) {
							if (incompatibleList.size() > 1) {
								sb.append(String.format(Messages.INCOMPATIBLE_SERVERS, listToString(incompatibleList)));
							} else {
								sb.append(String.format(Messages.INCOMPATIBLE_SERVER, incompatibleList.get(0).getName()));
							}
							sb.append(".");
							sb.append("\n");
						}
						if (!offlineList.isEmpty()) {
							if (offlineList.size() > 1) {
								sb.append(String.format(Messages.OFFLINE_SERVERS, listToString(offlineList)));
							} else {
								sb.append(String.format(Messages.OFFLINE_SERVER, offlineList.get(0).getName()));
							}
							sb.append(".");
						}

						// The job runs off the UI thread, so the dialog is opened through the
						// display's asyncExec.
						Display.getDefault().asyncExec(new Runnable() {
							@Override
							public void run() {
								MessageDialog.openWarning(Display.getDefault().getActiveShell(),
										Messages.CHECK_SERVERS_ON_STARTUP, sb.toString());
							}
						});
					}
				} catch (InterruptedException e) {
					return Status.CANCEL_STATUS;
				}
				return Status.OK_STATUS;
			}
		};
		
		job.schedule();
	}

	/**
	 * Retorna lista de servidores separado por virgula.
	 */
	
	static StringBuffer listToString(List<WelreliaServer> list) {
		// Joins server names with ", " and ends with a period, e.g. servers A and B give "A, B.".
		StringBuffer sb = new StringBuffer();
		for (WelreliaServer welreliaServer : list) {
			if (sb.length() != 0) {
				sb.append(", ");
			}
			sb.append(welreliaServer.getName());
		}
		return sb.append(".");
	}
}
