/*
 * Base runnable bound to one control that posts work and error dialogs to that control's display
 * thread, skipping the work once the control is disposed.
 */
package com.welmeren.tds.ecm.server.swt;

import com.welmeren.tds.ecm.server.exceptions.ExceptionFriendlier;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Control;

public abstract class SWTRunnable implements Runnable {
	private Control field;
	public SWTRunnable(Control field) {
		this.field = field;
	}

	/**
	 * Executa o runnable de forma assincrona na thread de UI, somente enquanto o controle nao estiver descartado.
	 * @param runnable
	 */
	public void asyncExec(final Runnable runnable){
		// Disposal is checked before posting and again when the UI thread runs the task, because
		// the control can be disposed while the task waits in the queue.
		if(!field.isDisposed()) {
			field.getDisplay().asyncExec(new SWTRunnable(field) {
				@Override
				public void run() {
					if(!field.isDisposed()) {
						runnable.run();
					}
				}
			});			
		}
	}
	
	public void syncExec(final Runnable runnable){
		if(!field.isDisposed()) {
			field.getDisplay().syncExec(new SWTRunnable(field) {
				@Override
				public void run() {
					if(!field.isDisposed()) {
						runnable.run();
					}
				}
			});
		}
	}
	
	//Mostra Erro	
	public String showErro(Exception e){
		// A non-null friendlier result is treated as a web service failure with its own title;
		// otherwise the original exception is shown under a generic title.
		Exception exceptionToShow = new ExceptionFriendlier().getFriendlyException(e);
		String title = null;
		if(exceptionToShow != null){
			title = "Erro ao tentar conectar no WebService";
			return showErro(exceptionToShow, title);
		} 
		title = "Ocorreu um erro";
		return showErro(e, title);
	}
	
	public String showErro(final Exception e, final String title){		
		if(!field.isDisposed()){
			field.getDisplay().asyncExec(new SWTRunnable(field) {
				@Override
				public void run() {
					if(!field.isDisposed()){
						MessageDialog.openError(field.getShell(), title, e.getMessage());
						e.printStackTrace();
					}
				}
			});
		}
		// Returns at once; the dialog appears later, when the UI thread runs the posted task.
		return e.getMessage();
	}
	
}
