/*
 * A checked exception whose message is always the fixed Messages.WrongComponentSelectionException
 * text.
 */
package com.welrelia.wcm.eclipse.exception;

import com.welmeren.tds.ecm.designer.model.Messages;

public class WrongComponentSelectionException extends Exception {

    private static final String SELECTION_ERROR = Messages.WrongComponentSelectionException;
    
    @Override
    public String getMessage(){
        return SELECTION_ERROR;
    }
    
}
