/*
 * Abstract adapter that turns focus loss, key release, widget selection, untyped SWT events and
 * manual firing into a single onChange call, so a screen reacts to any edit of its fields in one
 * place. addMe registers this one instance on each given control; removeMe undoes the same
 * registrations. Subclasses implement only onChange.
 */
package com.welmeren.tds.ecm.server.swt;

import java.util.ArrayList;

import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Spinner;

/**
 * Cria uma class generica de listener para os eventos mais comuns geradas por uma tela.<br>
 * Adiciona os listeners apropriados para um determinado objeto.<br>
 * Irá gerar um evento para todas estas classes: <br>
 * 
 * - FocusListener (FocusLost) <br>
 * - KeyListener (keyReleased) <br>
 * - Button <br>
 * - Spinner <br>
 * - CCombo ou Combo <br>
 * - DateTime <br>
 *
 */
public abstract class GenericListener implements FocusListener, KeyListener, SelectionListener, Listener {
		
	public GenericListener() {}

	
	public void keyPressed(KeyEvent e) {}
	public void keyReleased(KeyEvent e) { onChange(e);}
	public void focusGained(FocusEvent e) {}
	public void focusLost(FocusEvent e) { onChange(e); }
	public void widgetDefaultSelected(SelectionEvent e) {}
	public void widgetSelected(SelectionEvent e) { onChange(e); }
	/**
	 * An untyped Event is not a TypedEvent, so onChange gets null here, as it does from fire;
	 * every onChange implementation must therefore accept a null argument.
	 */
	public void handleEvent(Event e) { onChange(null); }

	public abstract void onChange(TypedEvent evt);
	
	/**
	 * Null entries are skipped by the single-control overload, so a list with gaps is accepted.
	 */
	public void addMe(Control... objects) {
		for(Control c : objects) {
			addMe(c);
		}
	}
	
	public void addMe(ArrayList<Control> objects) {
		for(Control c : objects) {
			addMe(c);
		}
	}
	
	/**
	 * Every non-null control gets focus and key listeners. Only CCombo, Button, Spinner, Combo and
	 * DateTime also get a selection listener, so for other controls, such as Text, addMe reports
	 * changes only on focus loss or key release.
	 */
	public void addMe(Control f) {
		if(f != null) {
			f.addFocusListener(this);
			f.addKeyListener(this);
			if(f instanceof CCombo) {
				((CCombo)f).addSelectionListener(this);
			} else if(f instanceof Button) {
				((Button)f).addSelectionListener(this);
			} else if(f instanceof Spinner) {
				((Spinner)f).addSelectionListener(this);
			} else if(f instanceof Combo) {
				((Combo)f).addSelectionListener(this);
			} else if(f instanceof DateTime) {
				((DateTime)f).addSelectionListener(this);
			}
		}
	}
	
	public void removeMe(Control... objects) {
		for(Control c : objects) {
			removeMe(c);
		}
	}
	
	public void removeMe(ArrayList<Control> objects) {
		for(Control c : objects) {
			removeMe(c);
		}
	}
	
	/**
	 * Mirrors addMe branch for branch, so a control registered there loses every listener addMe
	 * added; a null control is ignored.
	 */
	public void removeMe(Control f) {
		if(f != null) {
			f.removeFocusListener(this);
			f.removeKeyListener(this);
			if(f instanceof CCombo) {
				((CCombo)f).removeSelectionListener(this);
			} else if(f instanceof Button) {
				((Button)f).removeSelectionListener(this);
			} else if(f instanceof Spinner) {
				((Spinner)f).removeSelectionListener(this);
			} else if(f instanceof Combo) {
				((Combo)f).removeSelectionListener(this);
			} else if(f instanceof DateTime) {
				((DateTime)f).removeSelectionListener(this);
			}
		}
	}
	
	/**
	 * Dispara o evento de forma manual.
	 */
	public void fire() {
		onChange(null);
	}
}
