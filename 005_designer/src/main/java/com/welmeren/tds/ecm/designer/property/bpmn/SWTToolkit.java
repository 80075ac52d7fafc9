package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.Activator;
import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.server.swt.GenericListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.eclipse.bpmn2.BaseElement;
import org.eclipse.bpmn2.documentacional.BpmnEndEvent;
import org.eclipse.bpmn2.documentacional.BpmnGateway;
import org.eclipse.bpmn2.documentacional.BpmnIntermediateEvent;
import org.eclipse.bpmn2.documentacional.BpmnStartEvent;
import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.documentacional.BpmnTask;
import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Classe SWTToolkit. Caixa de ferramentas estendida de componentes de tela para o designer BPMN
 *
 * @param <E>
 */
public abstract class SWTToolkit<E extends BaseElement> extends GFPropertySection implements ITabbedPropertyConstants {

	/** Objeto de formatação de data */
	private SimpleDateFormat dateFormat;
	/** Listener */
	private GenericListener genericListener;
	/** Lista de Componentes de tela que escutam o evento de alteração de valor. */
	private ArrayList<Control> listOfControls = new ArrayList<Control>();

	/**
	 *
	 * Constrói um componente do tipo Date, cria um Text não editável contendo data, um label de acordo com a label informada e cria um botão com imagem para efeito de exibição de um popup com um componente do tipo Calendar
	 *
	 * @param composite Composição proprietária dos objetos Control
	 * @param otherControl Caso se queira adicionar ao componente a partir de outro objeto, tipicamente o objeto atual adicionado anteriormente
	 * @param labelText Texto do label criado
	 * @return Array contendo todos os componentes criados, sempre na seguinte ordem, no caso do componente Date, sempre retorno os seguintes componentes-filhos:<br>
	 * 1. CLabel labelControl<br>
	 * 2. Text dateText<br>
	 * 3. Button buttonDate<br>
	 */
	public Control[] createDateControl(Composite composite, Composite otherControl, String labelText) {
		final TabbedPropertySheetWidgetFactory factory = getWidgetFactory();

		FormData data = new FormData();
		Text text = factory.createText(composite, null, SWT.BORDER);
		Control topControl = otherControl != null ? otherControl : composite;

		// The height stays 20 pixels from the constructor, and the width is narrowed to 80 pixels
		// below.
		data = new FormData(300, 20);
		// A left offset of 120 pixels is shared by the creators here and leaves room for the label
		// that createLabel places to the left.
		data.left = new FormAttachment(0, 120);
		data.top = new FormAttachment(topControl, 4);
		data.width = 80;
		text.setLayoutData(data);
		text.setEditable(false);

		CLabel label = createLabel(composite, labelText, text);

		Button button = factory.createButton(composite, "", SWT.NONE); //$NON-NLS-1$
		final Image buttonImage = Activator.getImageDescriptor("icons/type.business.rule.png").createImage(); //$NON-NLS-1$
		button.setImage(buttonImage);
		button.addListener(SWT.Dispose, ev -> buttonImage.dispose());
		data = new FormData();
		data.left = new FormAttachment(text, 10);
		data.top = new FormAttachment(topControl, 0, 8);
		data.height = 32;
		button.setLayoutData(data);

		button.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event e) {
				Shell dialog = new Shell(Display.getCurrent().getActiveShell(), SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
				dialog.setLayout(new GridLayout());
				final DateTime calendar = new DateTime(dialog, SWT.CALENDAR | SWT.BORDER);

				// With an empty field the calendar keeps its own initial date.
				if (!text.getText().isEmpty()) {
					String currentDate = text.getText();
					Calendar c = Calendar.getInstance();
					try {
						if (currentDate != null) {
							// The pattern from getDateFormat must match the string built in the OK
							// handler, or a date saved by this dialog cannot be read back when it
							// is reopened.
							c.setTime(getDateFormat().parse(currentDate));
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					} finally {
						// Runs even when parsing fails, and then the calendar shows the current
						// date taken from Calendar.getInstance. Calendar.MONTH and
						// DateTime.setDate are both zero-based, so the month passes through
						// unchanged.
						calendar.setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
					}
				}

				Button ok = new Button(dialog, SWT.PUSH);
				ok.setText(Messages.OK);
				ok.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
				ok.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(final SelectionEvent s) {
						// Builds day, separator, month, separator, year with day and month padded
						// to two digits. For example, day 5 and getMonth 2 give "05" and "03". The
						// year is written unpadded.
						StringBuffer date = new StringBuffer(calendar.getDay() < 10 ? "0" : ""); //$NON-NLS-1$ //$NON-NLS-2$
						date.append(String.valueOf(calendar.getDay()));
						date.append(Messages.PropertyBpmnExtendedSection_DateSeparator);
						// DateTime months are zero-based, so one is added before padding and
						// writing.
						date.append(calendar.getMonth() + 1 < 10 ? "0" : ""); //$NON-NLS-1$ //$NON-NLS-2$
						date.append(String.valueOf(calendar.getMonth() + 1));
						date.append(Messages.PropertyBpmnExtendedSection_DateSeparator);
						date.append(String.valueOf(calendar.getYear()));
						// The field is written and the change is reported only while the text is
						// still a child of the composite.
						Control compSons[] = composite.getChildren();
						for (Control compSon : compSons) {
							if (compSon == text) {
								String value = date.toString();
								Text textControl = (Text) compSon;
								textControl.setText(value);
								// Reports the change directly, with a null event; the onChange
								// shown here never reads its argument.
								getGenericListener().onChange(null);
								break;
							}
						}
						dialog.close();
					}
				});
				dialog.setDefaultButton(ok);

				dialog.pack();
				dialog.open();
				// Runs a nested event loop so that handleEvent returns only after the dialog is
				// disposed, which happens when OK calls close or the user closes the window.
				while (!dialog.isDisposed()) {
					if (!Display.getCurrent().readAndDispatch()) {
						Display.getCurrent().sleep();
					}
				}
			}
		});

		return new Control[] { label, text, button };
	}

	/**
	 *
	 * Constrói um componente do tipo DateTime, posicionado abaixo de um outro componente, ou no topo da composição-pai caso este seja nulo.
	 *
	 * @param composite Composição proprietária do objeto, neste caso podendo ser tanto a própria View quanto um Composite dentro dela.
	 * @param otherTextControl Objeto Control abaixo do qual o componente é posicionado
	 * @return o componente DateTime criado
	 */
	public DateTime createDateTime(Composite composite, Control otherTextControl) {
		FormData data = null;

		DateTime field = new DateTime(composite, SWT.TIME);
		data = new FormData();
		data.left = new FormAttachment(0, 120);
		if (otherTextControl == null) {
			data.top = new FormAttachment(0, 4);
		} else {
			data.top = new FormAttachment(otherTextControl, 4);
		}
		field.setLayoutData(data);

		return field;
	}

	/**
	 * <p>
	 * Título: Cria componente <i>Combo</i> baseando-se num outro componente <i>Control</i>.
	 * </p>
	 *
	 * @param composite {@link Composite} pai, deste componente
	 * @param topControl componente acima do qual este se posiciona, ou nulo para o topo da Tela
	 * @return {@link Combo} código gerado
	 */
	public Combo createCombo(Composite composite, Control topControl) {
		return createCombo(composite, topControl, 0);
	}

	/**
	 * <p>
	 * Título: Cria componente <i>Combo</i> baseando-se num outro componente <i>Control</i>.
	 * </p>
	 *
	 * @param composite {@link Composite} pai, deste componente
	 * @param topControl componente acima do qual este se posiciona, ou nulo para o topo da Tela
	 * @param leftControl define o componente inicial, que parte da lateral esquerda
	 * @return {@link Combo} código gerado
	 */
	public Combo createCombo(Composite composite, Control topControl, Control leftControl) {
		return createCombo(composite, topControl, leftControl, 0);
	}

	/**
	 * <p>
	 * Título: Cria componente <i>Combo</i> baseando-se num outro componente <i>Control</i>.
	 * </p>
	 *
	 * @param composite {@link Composite} pai, deste componente
	 * @param topControl componente acima do qual este se posiciona, ou nulo para o topo da Tela
	 * @param style estilo da caixa combo
	 * @return {@link Combo} código gerado
	 */
	public Combo createCombo(Composite composite, Control topControl, int style) {
		return createCombo(composite, topControl, null, style);
	}

	/**
	 * <p>
	 * Título: Cria componente <i>Combo</i> baseando-se num outro componente <i>Control</i>.
	 * </p>
	 *
	 * @param composite {@link Composite} pai, deste componente
	 * @param topControl componente acima do qual este se posiciona, ou nulo para o topo da Tela
	 * @param leftControl define o componente inicial, que parte da lateral esquerda
	 * @param style estilo da caixa combo
	 * @return {@link Combo} código gerado
	 */
	public Combo createCombo(Composite composite, Control topControl, Control leftControl, int style) {
		return createCombo(composite, topControl, leftControl, style, 0);
	}

	/**
	 * <p>
	 * Título: Cria componente <i>Combo</i> baseando-se num outro componente <i>Control</i>.
	 * </p>
	 *
	 * @param composite {@link Composite} pai, deste componente
	 * @param topControl componente acima do qual este se posiciona, ou nulo para o topo da Tela
	 * @param leftControl define o componente inicial, que parte da lateral esquerda
	 * @param style estilo da caixa combo
	 * @param size tamanho em pixels do campo. Caso seja 0 será porcentagem
	 * @return {@link Combo} código gerado
	 */
	public Combo createCombo(Composite composite, Control topControl, Control leftControl, int style, int size) {
		Combo comboControl = null;
		FormData data = null;

		comboControl = new Combo(composite, style);
		data = new FormData();
		if (leftControl != null) {
			// With no size the combo keeps a 5 pixel gap from leftControl and stretches to 60% of
			// the parent width. With a size it sits flush against leftControl with that fixed
			// width in pixels.
			if (size == 0) {
				data.left = new FormAttachment(leftControl, 5);
			} else {
				data.left = new FormAttachment(leftControl);
			}
		} else {
			data.left = new FormAttachment(0, 120);
		}
		if (size == 0) {
			data.right = new FormAttachment(60, 0);
		} else {
			data.width = size;
		}
		if (topControl == null) {
			data.top = new FormAttachment(0, 4);
		} else {
			data.top = new FormAttachment(topControl, 4);
		}
		comboControl.setLayoutData(data);
		return comboControl;
	}

	/**
	 * <p>
	 * Título: Cria componente <i>Checkbox</i> baseando-se num outro componente <i>Control</i>.
	 * </p>
	 *
	 * @param composite {@link Composite} pai, deste componente
	 * @param topControl componente acima do qual este se posiciona, ou nulo para o topo da Tela
	 * @return {@link Button} código gerado
	 */
	public Button createCheckbox(Composite composite, Control topControl) {
		return createCheckbox(composite, topControl, 0);
	}

	/**
	 * <p>
	 * Título: Cria componente <i>Checkbox</i> baseando-se num outro componente <i>Control</i>.
	 * </p>
	 *
	 * @param composite {@link Composite} pai, deste componente
	 * @param topControl componente acima do qual este se posiciona, ou nulo para o topo da Tela
	 * @param leftControl define o componente inicial, que parte da lateral esquerda
	 * @return {@link Button} código gerado
	 */
	public Button createCheckbox(Composite composite, Control topControl, Control leftControl) {
		return createCheckbox(composite, topControl, leftControl, 0);
	}

	/**
	 * <p>
	 * Título: Cria componente <i>Checkbox</i> baseando-se num outro componente <i>Control</i>.
	 * </p>
	 *
	 * @param composite {@link Composite} pai, deste componente
	 * @param topControl componente acima do qual este se posiciona, ou nulo para o topo da Tela
	 * @param style estilo do checkbox
	 * @return {@link Button} código gerado
	 */
	public Button createCheckbox(Composite composite, Control topControl, int style) {
		return createCheckbox(composite, topControl, null, style);
	}

	/**
	 * <p>
	 * Título: Cria componente <i>Checkbox</i> baseando-se num outro componente <i>Control</i>.
	 * </p>
	 *
	 * @param composite {@link Composite} pai, deste componente
	 * @param topControl componente acima do qual este se posiciona, ou nulo para o topo da Tela
	 * @param leftControl define o componente inicial, que parte da lateral esquerda
	 * @param style estilo do checkbox
	 * @return {@link Button} código gerado
	 */
	public Button createCheckbox(Composite composite, Control topControl, Control leftControl, int style) {
		return createCheckbox(composite, topControl, leftControl, style, 0);
	}

	/**
	 * <p>
	 * Título: Cria componente <i>Checkbox</i> baseando-se num outro componente <i>Control</i>.
	 * </p>
	 *
	 * @param composite {@link Composite} pai, deste componente
	 * @param topControl componente acima do qual este se posiciona, ou nulo para o topo da Tela
	 * @param leftControl define o componente inicial, que parte da lateral esquerda
	 * @param style estilo do checkbox
	 * @param size tamanho em pixels do campo. Caso seja 0 usa a largura padrão
	 * @return {@link Button} código gerado
	 */
	public Button createCheckbox(Composite composite, Control topControl, Control leftControl, int style, int size) {
		Button checkbox = null;
		FormData data = null;

		checkbox = new Button(composite, style | SWT.CHECK);
		data = new FormData();
		if (leftControl != null) {
			if (size == 0) {
				data.left = new FormAttachment(leftControl, 5);
			} else {
				data.left = new FormAttachment(leftControl);
			}
		} else {
			data.left = new FormAttachment(0, 120);
		}
		// A size of 0 leaves the width to the checkbox's preferred size.
		if (size != 0) {
			data.width = size;
		}
		if (topControl == null) {
			data.top = new FormAttachment(0, 4);
		} else {
			data.top = new FormAttachment(topControl, 4);
		}
		checkbox.setLayoutData(data);
		return checkbox;
	}

	/**
	 * <p>
	 * Título: Cria componente <i>Label</i> baseando-se num outro componente <i>Control</i>.
	 * </p>
	 *
	 * @param composite {@link Composite} pai, deste componente
	 * @param labelName nome do <i>Label</i>
	 * @param referenceControl {@link Control} à direita do label, com o qual ele se alinha verticalmente
	 * @return {@link CLabel} código gerado
	 */
	public CLabel createLabel(Composite composite, String labelName, Control referenceControl) {
		return createLabel(composite, labelName, referenceControl, null);
	}

	/**
	 * <p>
	 * Título: Cria componente <i>Label</i> baseando-se num outro componente <i>Control</i>.
	 * </p>
	 *
	 * @param composite {@link Composite} pai, deste componente
	 * @param labelName nome do <i>Label</i>
	 * @param referenceControl {@link Control} com o qual o label se alinha verticalmente
	 * @param leftControl define o componente inicial, que parte da lateral esquerda
	 * @return {@link CLabel} código gerado
	 */
	public CLabel createLabel(Composite composite, String labelName, Control referenceControl, Control leftControl) {
		CLabel labelControl = getWidgetFactory().createCLabel(composite, labelName);
		FormData data = new FormData();

		// Without leftControl the label spans from the parent's left edge to 5 pixels before
		// referenceControl. With leftControl only the left side is attached and the width is the
		// preferred one.
		if (leftControl != null) {
			data.left = new FormAttachment(leftControl, 0);
		} else {
			data.left = new FormAttachment(0, 0);
			data.right = new FormAttachment(referenceControl, -5);
		}
		// Centers the label vertically on referenceControl, so both sit on the same row.
		data.top = new FormAttachment(referenceControl, 0, SWT.CENTER);
		labelControl.setLayoutData(data);
		return labelControl;
	}

	/**
	 *
	 * Cria um componente radioButton baseado nos outros componentes recebidos dentro do parâmetro ou de referência ao lado, portanto poderá passar os componentes de alinhamento ao lado ou abaixo, eles serão alinhados automaticamente.
	 *
	 * @param composite Composição proprietária dos componentes de tela
	 * @param leftControl Controle de tela do lado para se basear para criação, necessário somente se for um campo dentro do mesmo layout-pai, deixar em nulo caso seja preciso somente alinhar embaixo de outro componente de tela
	 * @param topControl Controle de tela acima para se basear para criação, tanto através do valor alinhado abaixo do campo quanto a partir de um outro, tipicamente o objeto atual adicionado anteriormente, independentemente do layout-pai
	 * @param Label texto do botão
	 * @return O objeto Control criado
	 */
	public Button createRadioButton(Composite composite, Control leftControl, Control topControl, String Label) {
		FormData data = null;

		Button button = new Button(composite, SWT.RADIO);
		data = new FormData();

		if (leftControl != null) {
			data.left = new FormAttachment(leftControl, 5);
		} else {
			data.left = new FormAttachment(0, 120);
		}
		if (topControl != null) {
			data.top = new FormAttachment(topControl, 0, 4);
		} else {
			// With no topControl, the button reuses leftControl's top attachment to stay on its
			// row. leftControl's layout data must then be a FormData, or the cast fails.
			if (leftControl == null) {
				data.top = new FormAttachment(0, 4);
			} else {
				FormData layout = (FormData) leftControl.getLayoutData();
				data.top = layout.top;
			}
		}
		button.setLayoutData(data);
		button.setText(Label);
		return button;
	}

	/**
	 * Cria um botão à direita de outro componente; com imagem, caso o caminho seja informado, ou com texto, caso contrário.
	 */
	public Button createButton(Composite composite, Control otherControl, String imagePath, String label) {
		// When an image path is given the text is blanked and only the image is shown.
		String btLabel = imagePath == null ? label : ""; //$NON-NLS-1$
		Button bt = getWidgetFactory().createButton(composite, btLabel, SWT.PUSH);
		if (imagePath != null) {
			final Image btImage = Activator.getImageDescriptor(imagePath).createImage();
			bt.setImage(btImage);
			bt.addListener(SWT.Dispose, ev -> btImage.dispose());
		}

		FormData data = new FormData();
		data.left = new FormAttachment(otherControl, 5);
		// The button is vertically centered on otherControl and sits 5 pixels to its right.
		data.top = new FormAttachment(otherControl, 0, SWT.CENTER);
		bt.setLayoutData(data);

		return bt;
	}

	/**
	 * <p>
	 * Título: Cria componente <i>Texto</i> baseando-se num outro componente <i>Control</i>.
	 * </p>
	 *
	 * @param composite {@link Composite} pai, deste componente
	 * @param leftControl define o componente inicial, que parte da lateral esquerda
	 * @param topControl define o componente superior, que parte do topo
	 * @param right posição, em porcentagem da largura do pai, da lateral direita do componente
	 * @param style estilo do componente
	 * @return {@link Text} código gerado
	 */
	public Text createText(Composite composite, Control leftControl, Control topControl, int right, int style) {
		Text textControl = null;
		FormData data = null;

		textControl = new Text(composite, style);
		data = new FormData();
		if (leftControl == null) {
			data.left = new FormAttachment(0, 120);
		} else {
			data.left = new FormAttachment(leftControl, 5);
		}
		// right is a percentage of the parent width with a 5 pixel margin; for example, 60 puts
		// the right edge 5 pixels before 60% of the width.
		data.right = new FormAttachment(right, -5);
		if (topControl == null) {
			data.top = new FormAttachment(0, 4);
		} else {
			data.top = new FormAttachment(topControl, 4);
		}
		textControl.setLayoutData(data);

		return textControl;
	}

	/**
	 * Same placement as createText, plus a fixed height in pixels for multi-line styles.
	 */
	public Text createTextArea(Composite composite, Control leftControl, Control topControl, int right, int height, int style) {
		Text textControl = createText(composite, leftControl, topControl, right, style);
		FormData data = (FormData) textControl.getLayoutData();
		data.height = height;
		textControl.setLayoutData(data);
		return textControl;
	}

	public SimpleDateFormat getDateFormat() {
		// Created once on demand and then shared by every date control of this section.
		if (dateFormat == null) {
			dateFormat = new SimpleDateFormat(Messages.PropertyBpmnExtendedSection_DateFormat);
		}
		return dateFormat;
	}

	public void setDateFormat(SimpleDateFormat dateFormat) {
		this.dateFormat = dateFormat;
	}

	/**
	 * @return the genericListener
	 */
	public GenericListener getGenericListener() {
		// Created once, so that setListenersEnable adds and removes the same instance on the
		// controls.
		if (genericListener == null) {
			genericListener = new GenericListener() {

				@Override
				public void onChange(TypedEvent te) {
					E bo = getBusinessObject();
					// Only BaseElementImpl objects are written back, because the update uses eSet
					// with integer keys. isInstance lets subclasses narrow this further.
					if (bo instanceof BaseElementImpl) {
						if (isInstance(bo)) {
							ChangeMap map = getChangeMap(bo);
							// A null or empty map skips the model transaction entirely.
							if (map != null && !map.isEmpty()) {
								// Assumes an editor is open for the current diagram, since its
								// editing domain is used without a check.
								DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(getDiagram());
								TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();

								WELMERENUiUtil.runModelChange(new Runnable() {

									@Override
									public void run() {

										// All pending values are written in one model change,
										// keyed by feature ID, in the map's key order.
										for (Integer key : map.keySet()) {
											Object value = map.get(key);
											((BaseElementImpl) bo).eSet(key, value);
										}
										// Refreshes the diagram so that it shows the values just
										// written.
										getDiagramContainer().getDiagramBehavior().refresh();
									}
								}, editingDomain, "Model Update"); //$NON-NLS-1$
							}
						}
					}
				}

			};
		}
		return genericListener;
	}

	/**
	 * @return the listOfControls
	 */
	public ArrayList<Control> getListOfControls() {
		// Recreates the list if it is ever null, so callers always receive a list.
		if (listOfControls == null) {
			listOfControls = new ArrayList<Control>();
		}
		return listOfControls;
	}

	/**
	 * @param control Componente a ser ouvido
	 * @return Adiciona o componente recebido à lista de componentes ouvidos e retorna o resultado, true para adicionado, false para não
	 */
	public boolean addControlToListener(Control control) {
		// ArrayList.add always returns true, and the same control can be added more than once.
		return getListOfControls().add(control);
	}

	/**
	 * @param controls Componentes a serem ouvidos
	 * @return Adiciona os componentes recebidos à lista de componentes ouvidos e retorna true
	 */
	public boolean addControlsToListener(Control... controls) {
		// Duplicates are kept, so each occurrence needs its own removal.
		for (Control control : controls) {
			getListOfControls().add(control);
		}
		return true;
	}

	/**
	 * @param controls Componentes a serem excluídos da lista de ouvintes
	 * @return Remove os componentes recebidos da lista de componentes ouvidos e retorna true
	 */
	public boolean removeControlsToListener(Control... controls) {
		for (Control control : controls) {
			// ArrayList.remove drops only the first occurrence of each control, and absent
			// controls are ignored.
			getListOfControls().remove(control);
		}
		return true;
	}

	/**
	 * @param status Ativa ou desativa os escutadores dos componentes da lista, quando {@code true} ativa, quando {@code false} desativa
	 */
	public void setListenersEnable(boolean status) {
		// Both branches pass the same list, so disabling acts on whatever controls the list holds
		// at that moment.
		if (status) {
			getGenericListener().addMe(getListOfControls());
		} else {
			getGenericListener().removeMe(getListOfControls());
		}
	}

	/**
	 * Hook that accepts every business object; subclasses override it to limit which objects
	 * onChange writes to.
	 */
	public boolean isInstance(Object bo) {
		return true;
	}

	/**
	 * retorna o objeto {@link ChangeMap} correspondente a tela do código gerado pelos componentes dela
	 *
	 * @param bo objeto de negócio correspondente a janela
	 * @return o objeto {@link ChangeMap} que conterá as alterações feitas na tela/janela
	 */
	public abstract ChangeMap getChangeMap(E bo);

	/**
	 * Returns null when no pictogram element is selected.
	 */
	@SuppressWarnings("unchecked")
	public E getBusinessObject() {
		final PictogramElement pe = getSelectedPictogramElement();

		if (null == pe) {
			return null;
		}

		final Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);

		// E is erased at runtime, so this cast does not check the type; a mismatch shows up only
		// where the caller uses the result as E.
		try {
			return (E) bo;
		} catch (ClassCastException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Retorna o tipo BPMN do elemento selecionado, ou 0 caso não seja um elemento tipado.
	 */
	protected int getElementBpmnType() {
		// A null selection matches none of the checks, so it also yields 0, as does any element
		// type not listed.
		BaseElement element = getBusinessObject();
		int ret = 0;
		if (element instanceof BpmnStartEvent) {
			ret = ((BpmnStartEvent) element).getType();
		} else if (element instanceof BpmnIntermediateEvent) {
			ret = ((BpmnIntermediateEvent) element).getType();
		} else if (element instanceof BpmnEndEvent) {
			ret = ((BpmnEndEvent) element).getType();
		} else if (element instanceof BpmnTask) {
			ret = ((BpmnTask) element).getType();
		} else if (element instanceof BpmnSubProcess) {
			ret = ((BpmnSubProcess) element).getType();
		} else if (element instanceof BpmnGateway) {
			ret = ((BpmnGateway) element).getType();
		}
		return ret;
	}

}
