package com.welmeren.tds.ecm.server.wizards;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * createContainer or setContainer must be called before any add method, because every widget is
 * created inside container.
 */
public class WelreliaDialog {
	protected int textStyle = SWT.BORDER | SWT.SINGLE;
	/**
	 * This is computed once from textStyle when the object is built, so changing textStyle later
	 * leaves passwordStyle unchanged.
	 */
	protected int passwordStyle = textStyle | SWT.PASSWORD;
	
	protected Composite container;
	protected IDialogChanged dialogChangedListener;
	
	/**
	 * Both change listeners do nothing when the dialog was built without an IDialogChanged.
	 */
	private ModifyListener modifyListener = new ModifyListener() {
		@Override
		public void modifyText(final ModifyEvent e) {
			if (dialogChangedListener != null) {
				dialogChangedListener.dialogChanged();
			}
		}
	};
	
	private SelectionListener selectionListener = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent event) {
			if (dialogChangedListener != null) {
				dialogChangedListener.dialogChanged();
			}
		}
	};
	
	/**
	 * This is passed straight to setLayoutData, so it must match the container's layout type, such
	 * as GridData for a GridLayout.
	 */
	private Object currentLayout;
	private boolean autoAddListener;
	
	/**
	 * Instancia dialog simples, sem listener de mudanca de valores.
	 */
	public WelreliaDialog() {
	}
	
	/**
	 * Instancia dialog complexo, com listener de mudanca de valores.
	 * 
	 * @param dialogChangedListener
	 */
	public WelreliaDialog(IDialogChanged dialogChangedListener) {
		this.dialogChangedListener = dialogChangedListener;
	}
	
	/**
	 * Cria um novo container (composite) com o parent informado.
	 * 
	 * @param parent Onde o container sera criado.
	 */
	public void createContainer(Composite parent) {
		this.container = new Composite(parent, SWT.NONE);
	}
	
	/**
	 * Informa um container (composite) para ser usado.
	 * 
	 * @param container
	 */
	public void setContainer(Composite container) {
		this.container = container;
	}
	
	/**
	 * Retorna o container configurado (composite) para adicionar componentes.
	 * 
	 * @return
	 */
	public Composite getContainer() {
		return container;
	}
	
	/**
	 * Determina o comportamento padrao de adicionar o listener de mudancas padrao em caso de nao informar um listener.
	 * Com auto adicionar os componentes de texto e checkbox seram preparados para disparar o listener ao serem alterados. 
	 * 
	 * @param autoAddListener
	 */
	public void setAutoAddListener(boolean autoAddListener) {
		// This applies only to widgets created after the call; widgets created earlier keep no
		// change listener.
		this.autoAddListener = autoAddListener;
	}
	
	/**
	 * Define o layout que sera usado para os proximos componentes, sendo possivel especificar layouts por componentes.
	 * 
	 * @param currentLayout
	 */
	public void setCurrentLayout(Object currentLayout) {
		this.currentLayout = currentLayout;
	}
	
	/**
	 * Retorna layout atualmente configurado automaticamente.
	 * 
	 * @return
	 */
	public Object getCurrentLayout() {
		return currentLayout;
	}
	
	/**
	 * Adiciona um label simples ao container.
	 * 
	 * @param text
	 * @return Label criado
	 */
	public Label addLabel(final String text) {
		// This overload sets no layout data, and it does not use currentLayout.
		Label label = new Label(container, SWT.NONE);
		label.setText(text);
		
		return label;
	}
	
	/**
	 * Adiciona um label simples ao container.
	 * 
	 * @param text
	 * @param layout
	 * @return Label criado
	 */
	public Label addLabel(final String text, Object layout) {
		Label label = new Label(container, SWT.NONE);
		label.setText(text);
		
		if (layout != null) {
			label.setLayoutData(layout);
		}
		
		return label;
	}
	
	/**
	 * Cria um TextField padrao para tratamento de senhas, com GridData padrao.
	 * 
	 * @param text
	 * @return Text criado.
	 */
	public Text addPasswordText(final String text) {
		return addPasswordText(text, currentLayout);
	}
	
	/**
	 * Cria um TextField padrao para tratamento de senhas.
	 * 
	 * @param text
	 * @param layout
	 * @return Text criado.
	 */
	public Text addPasswordText(final String text, final Object layout) {
		return addText(text, passwordStyle, layout);
	}
	
	/**
	 * Cria um TextField com os valores padroes informados.
	 * 
	 * @param text Valor padrao
	 * @return Text criado.
	 */
	public Text addText(String text) {
		return addText(text, textStyle);
	}
	
	/**
	 * Cria um TextField com os valores padroes informados.
	 * 
	 * @param text Valor padrao
	 * @param layout Layout
	 * @return Text criado.
	 */
	public Text addText(final String text, final Object layout) {
		return addText(text, textStyle, layout);
	}
	
	/**
	 * Cria um TextField padrao vazio.
	 * 
	 * @return Text criado.
	 */
	public Text addText(int style) {
		// The given style replaces textStyle entirely, so border and single-line flags must be
		// passed explicitly.
		return addText(null, style, currentLayout);
	}
	
	/**
	 * Cria um TextField vazio.
	 * 
	 * @param style Estilo.
	 * @param layout Layout.
	 * @return Text criado.
	 */
	public Text addText(final int style, final Object layout) {
		return addText(null, style, layout);
	}
	
	/**
	 * Cria um TextField com os valores padroes informados.
	 * 
	 * @param text Valor padrao
	 * @param style Estilo.
	 * @return Text criado.
	 */
	public Text addText(String text, int style) {
		return addText(text, style, currentLayout);
	}
	
	/**
	 * Cria um TextField com com os valores informados.
	 * 
	 * @param text Valor padrao
	 * @param style Estilo.
	 * @param layout Layout.
	 * @return Text criado.
	 */
	public Text addText(final String text, final int style, final Object layout) {
		Text textField = new Text(container, style);
		// Layout data is set even when null, unlike labels and buttons, which skip a null layout.
		textField.setLayoutData(layout);
		
		// The text is set before the modify listener is attached, so the initial value does not
		// trigger dialogChanged.
		if (text != null) {
			textField.setText(text);
		}
		
		if (autoAddListener) {
			textField.addModifyListener(modifyListener);
		}
		
		return textField;
	}
	
	/**
	 * Adiciona checkbox vazio com estilo padrao 32.
	 * 
	 * @return Button criado.
	 */
	public Button addCheckbox() {
		return addCheckbox(false);
	}
	
	/**
	 * Adiciona checkbox com estilo padrao 32.
	 * @param selection
	 * @return
	 */
	public Button addCheckbox(boolean selection) {
		return addCheckbox(selection, "");
	}
	
	/**
	 * Adiciona checkbox com estilo padrao 32.
	 * @param selection
	 * @param text
	 * @return
	 */
	public Button addCheckbox(boolean selection, String text) {
		return addCheckbox(selection, text, SWT.CHECK);
	}
	
	/**
	 * Adiciona checkbox.
	 * 
	 * @param selection Se o checkbox deve vir selecionado
	 * @param text Descricao do checkbox
	 * @param style Estilo
	 * @return Button criado
	 */
	public Button addCheckbox(boolean selection, String text, int style) {
		// Checkboxes get no layout data, not even currentLayout.
		Button button = new Button(container, style);
		button.setSelection(selection);
		
		if (autoAddListener) {
			button.addSelectionListener(selectionListener);
		}
		
		button.setText(text);
		
		return button;
	}
	
	/**
	 * Adiciona um botao ao container.
	 * 
	 * @param text
	 * @param layout
	 * @param listener
	 * @return Button criado.
	 */
	public Button addButton(String text, Object layout, SelectionListener listener) {
		// Push buttons never receive the automatic change listener, only the listener passed in.
		Button button = new Button(container, SWT.PUSH);
	    button.setText(text);
	    
	    if (layout != null) {
	    	button.setLayoutData(layout);
	    }
	    
	    if (listener != null) {
	    	button.addSelectionListener(listener);
	    }
	    
	    return button;
	}
	
}
