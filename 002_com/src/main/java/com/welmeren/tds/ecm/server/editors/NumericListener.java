package com.welmeren.tds.ecm.server.editors;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class NumericListener implements Listener {

	@Override
	public void handleEvent(Event event) {
		String string = event.text;

        // Allows only ASCII digits. Empty text passes and null text is rejected.
        event.doit = string != null ? string.matches("[0-9]*") : false;
	}		
}
