package com.welmeren.tds.ecm.designer.eclipse.ui.documentation;

import com.welmeren.tds.ecm.designer.model.Messages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import org.eclipse.bpmn2.FlowElement;
import org.eclipse.bpmn2.SequenceFlow;
import org.eclipse.bpmn2.documentacional.BpmnAnnotation;
import org.eclipse.bpmn2.documentacional.BpmnCommon;
import org.eclipse.bpmn2.documentacional.BpmnDatabase;
import org.eclipse.bpmn2.documentacional.BpmnDocument;
import org.eclipse.bpmn2.documentacional.BpmnSwimLane;
import org.eclipse.bpmn2.documentacional.ProcessStateBpmnType;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.ui.forms.widgets.ColumnLayout;
import org.eclipse.ui.forms.widgets.ColumnLayoutData;

/**
 * Página especial para exportação de diagramas para documento.
 * 
 */
public class ExportToDocumentDiagramPage extends WizardPage {
	/** Container geral da página */
	private Composite container;
	/** Botão para exportar ou não o diagrama */
	private Button buttonExport;
	/** Lista com todos os elementos */
	private List listOfAllElements;
	/** Lista com os elementos selecionados para exportar */
	private List listOfElementsToExport;
	/** Seção dos botões de seleção dos elementos a exportar */
	private Composite compositeAllElements;
	private Button buttonAddAll;
	private Button buttonAddSelected;
	private Button buttonRemoveAll;
	private Button buttonRemoveSelected;
	/** Seção dos botões para definir a ordem na lista de exportação */
	private Composite compositeToExport;
	private Button buttonTop;
	private Button buttonUp;
	private Button buttonDown;
	private Button buttonBottom;
	/** Nome do diagrama */
	private String diagramName;
	/** Informa se existe apenas um diagrama */
	private boolean unique;
	/** Informa se o diagrama será ou não exportado */
	private boolean export = true;
	/**
	 * Lista de elementos selecionados (já com a ordem certa) para exportar. Responsabilidade do wizard acessar esse atributo
	 */
	private ArrayList<FlowElement> selectedElements;
	/** Lista de itens para exportar */
	private String[] elements = new String[0];
	/** Mapa auxiliar para pegar o elemento para a lista de itens para exportar */
	private HashMap<String, FlowElement> mapSequence = new HashMap<String, FlowElement>();

	/**
	 * Main constructor. Should be passed the diagram name. It defines the title, description and pageComplete.
	 * 
	 * @param nameDiagram Name of the diagram you want to export.
	 */
	public ExportToDocumentDiagramPage(final String nameDiagram) {
		super(String.format(Messages.ExportToDocumentDiagramPage_Title, nameDiagram));
		this.diagramName = nameDiagram;
		setTitle(String.format(Messages.ExportToDocumentDiagramPage_Title, nameDiagram));
		setDescription(String.format(Messages.ExportToDocumentDiagramPage_Description, nameDiagram));
		setPageComplete(false);
	}

	/**
	 * Método principal para construção da página.
	 */
	@Override
	public void createControl(final Composite parent) {
		container = new Composite(parent, SWT.NONE);
		// Four columns: source list, add/remove buttons, export list, ordering buttons.
		GridLayout layout = new GridLayout(4, false);
		container.setLayout(layout);
		addButtonExport();
		addListLabels();
		addListOfElements();
		addCompositeAllElements();
		addListOfElementsToExport();
		addCompositeToExport();
		// setUnique must be called before createControl to take effect. With a single diagram the
		// checkbox stays checked and disabled, so export remains true.
		if (unique) {
			buttonExport.setEnabled(false);
		}
		// Funcionalidade do botão de exportar diagrama
		buttonExport.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Every list and button follows the checkbox. updateButtons makes the wizard
				// re-read this page's state.
				export = buttonExport.getSelection();
				listOfAllElements.setEnabled(export);
				listOfElementsToExport.setEnabled(export);
				compositeAllElements.setEnabled(export);
				buttonAddAll.setEnabled(export);
				buttonAddSelected.setEnabled(export);
				buttonRemoveAll.setEnabled(export);
				buttonRemoveSelected.setEnabled(export);
				compositeToExport.setEnabled(export);
				buttonTop.setEnabled(export);
				buttonUp.setEnabled(export);
				buttonDown.setEnabled(export);
				buttonBottom.setEnabled(export);
				getWizard().getContainer().updateButtons();
			}
		});
		// Listener para o botão de adicionar todos os elementos na lista para ser exportados
		buttonAddAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				changeItens(true, listOfAllElements, listOfElementsToExport);
			}
		});
		// Listener para o botão de remover todos os elementos na lista para ser exportados
		buttonRemoveAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				changeItens(true, listOfElementsToExport, listOfAllElements);
				// Returned items are re-sorted by element sequence. Added items are not sorted, so
				// the export list keeps the order the user builds.
				reorder();
			}
		});
		// Listener para o botão de adicionar os elementos selecionados na lista para ser exportados
		buttonAddSelected.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				changeItens(false, listOfAllElements, listOfElementsToExport);
			}
		});
		// Listener para o botão de remover os elementos selecionados na lista para ser exportados
		buttonRemoveSelected.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				changeItens(false, listOfElementsToExport, listOfAllElements);
				reorder();
			}
		});
		// Listener para o botão que sobe o elemento selecionado uma posição na lista para ser exportado
		buttonUp.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// The old selection is put back after setItems, because replacing the items clears
				// it. saveSelectedElements then copies the new order.
				String[] selection = listOfElementsToExport.getSelection();
				java.util.List<String> selecteds = Arrays.asList(selection);
				String[] olds = listOfElementsToExport.getItems();
				String[] news = new String[olds.length];
				int last = -1;
				// Moves each selected item up one slot. last is the final index of the previous
				// selected item, so a selected item directly below a blocked one stays put,
				// keeping a block together at the top. Example: [A,B,C,D] with B,C selected gives
				// [B,C,A,D]; with A,B selected nothing moves. The slot i-1 has always been filled
				// by an earlier pass of this loop.
				for (int i = 0; i < olds.length; i++) {
					if (selecteds.contains(olds[i])) {
						if (last < i - 1) {
							String tmp = news[i - 1];
							news[i - 1] = olds[i];
							news[i] = tmp;
							last = i - 1;
						} else {
							news[i] = olds[i];
							last = i;
						}
					} else {
						news[i] = olds[i];
					}
				}
				listOfElementsToExport.setItems(news);
				listOfElementsToExport.setSelection(selection);
				saveSelectedElements();
			}
		});
		// Listener para o botão que desce o elemento selecionado uma posição na lista para ser exportado
		buttonDown.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				String[] selection = listOfElementsToExport.getSelection();
				java.util.List<String> selecteds = Arrays.asList(selection);
				String[] olds = listOfElementsToExport.getItems();
				String[] news = new String[olds.length];
				int last = olds.length;
				// Mirror of the up move, walking from the end. last starts at the length, so a
				// selected item already at the bottom, and any selected run directly above it,
				// stays put. Example: [A,B,C,D] with B,C selected gives [A,D,B,C].
				for (int i = olds.length - 1; i >= 0; i--) {
					if (selecteds.contains(olds[i])) {
						if (last > i + 1) {
							String tmp = news[i + 1];
							news[i + 1] = olds[i];
							news[i] = tmp;
							last = i + 1;
						} else {
							news[i] = olds[i];
							last = i;
						}
					} else {
						news[i] = olds[i];
					}
				}
				listOfElementsToExport.setItems(news);
				listOfElementsToExport.setSelection(selection);
				saveSelectedElements();
			}
		});
		// Listener para o botão que atribui os elementos selecionados como primeiros elementos na lista para ser exportado
		buttonTop.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				String[] selection = listOfElementsToExport.getSelection();
				// Copies are needed because Arrays.asList is fixed-size and removeAll/addAll would
				// fail on it. The selected items come first, then the rest in their current order.
				java.util.List<String> selecteds = new ArrayList<String>(Arrays.asList(selection));
				java.util.List<String> all = new ArrayList<String>(Arrays.asList(listOfElementsToExport.getItems()));
				all.removeAll(selecteds);
				selecteds.addAll(all);
				String[] news = new String[selecteds.size()];
				int i = 0;
				for (String element : selecteds) {
					news[i++] = element;
				}
				listOfElementsToExport.setItems(news);
				listOfElementsToExport.setSelection(selection);
				saveSelectedElements();
			}
		});
		// Listener para o botão que atribui os elementos selecionados como últimos elementos na lista para ser exportado
		buttonBottom.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				String[] selection = listOfElementsToExport.getSelection();
				// The unselected items keep their order, and the selected ones are appended at the
				// end.
				java.util.List<String> selecteds = new ArrayList<String>(Arrays.asList(selection));
				java.util.List<String> all = new ArrayList<String>(Arrays.asList(listOfElementsToExport.getItems()));
				all.removeAll(selecteds);
				all.addAll(selecteds);
				String[] news = new String[all.size()];
				int i = 0;
				for (String element : all) {
					news[i++] = element;
				}
				listOfElementsToExport.setItems(news);
				listOfElementsToExport.setSelection(selection);
				saveSelectedElements();
			}
		});
		setControl(container);
	}

	/**
	 * Populate the page with the {@code EList} you give.
	 * 
	 * @param contents {@link EList} with the diagram contents.
	 */
	public void populate(EList<EObject> contents) {
		ArrayList<String> itens = new ArrayList<String>();
		// Varre todos os elementos
		for (EObject eObject : contents) {
			String name = null;
			String type = "";
			// Elements that are not FlowElements stay at sequence 0 and never reach the list.
			int sequence = 0;
			// Não exporta as conexões
			if (eObject instanceof SequenceFlow) {
				continue;
			}
			if (eObject instanceof FlowElement) {
				sequence = ((FlowElement) eObject).getElementSequence();
				name = ((FlowElement) eObject).getName();
			}
			// Diferencia os tipos
			if (eObject instanceof BpmnCommon) {
				ProcessStateBpmnType properties = ProcessStateBpmnType.getPropertiesFromValue(((BpmnCommon) eObject).getType());
				if (properties != null) {
					type = properties.getName();
				} else if (eObject instanceof BpmnAnnotation) {
					type = "Anotação";
				} else if (eObject instanceof BpmnDatabase) {
					type = "Database";
				} else if (eObject instanceof BpmnDocument) {
					type = "Documento";
				}
			} else if (eObject instanceof BpmnSwimLane) {
				type = "SwimLane";
			}
			// Unnamed elements fall back to their type label, which may be empty.
			if (name == null) {
				name = type;
			}
			// Caso tenha o "element sequence" setado, e por padrão o nome do elemento ou o tipo
			// Limita em 30 caracteres
			if (sequence > 0) {
				String text = name.replace("\n", " ").replace("\r", " ");
				// Caps the name at 30 characters: a 40-character name keeps its first 27 plus
				// "...", then " (type)" is appended.
				if (text.length() > 30) {
					text = text.substring(0, 27) + "...";
				}
				text = text + " (" + type + ")";
				// Garante um texto único para cada elemento
				String base = text;
				int count = 2;
				while (mapSequence.containsKey(text)) {
					text = base + " " + count++;
				}
				itens.add(text);
				// Salva o elemento relacionado
				mapSequence.put(text, (FlowElement) eObject);
			}
		}
		// Converte para a lista
		elements = itens.toArray(elements);
	}

	/**
	 * Getter for the element to be exported.
	 * 
	 * @return {@link ArrayList} of {@link FlowElement} with the selected ones.
	 */
	public ArrayList<FlowElement> getSelectedElements() {
		// Null until the page controls are created. Afterwards it follows the export list order.
		return selectedElements;
	}

	/**
	 * Will check if there are more than one diagram for the main document to be exported.
	 * 
	 * @param unique Set true if there is just one diagram.
	 */
	public void setUnique(final boolean unique) {
		this.unique = unique;
	}

	/**
	 * Getter for the export flag.
	 * 
	 * @return True if the diagram will be exported.
	 */
	public boolean isExport() {
		return export;
	}

	/**
	 * Método para salvar os elementos selecionados.
	 */
	private void saveSelectedElements() {
		// Rebuilt from scratch in the current row order of the export list, so its order is the
		// export order. This runs after every move, add and remove.
		selectedElements = new ArrayList<FlowElement>();
		String[] selection = listOfElementsToExport.getItems();
		for (String item : selection) {
			selectedElements.add(mapSequence.get(item));
		}
	}

	/**
	 * Método para modificar a lista de itens.
	 * 
	 * @param all Importa todos os elementos ou os selecionados.
	 * @param from {@link List} de origem.
	 * @param to {@link List} de destino.
	 */
	private void changeItens(final boolean all, List from, List to) {
		// The item array is read once before the loop, so removing from the source list does not
		// disturb the iteration. remove drops the first row with matching text.
		String[] items = (all ? from.getItems() : from.getSelection());
		for (String item : items) {
			to.add(item);
			from.remove(item);
		}
		// Atualiza os elementos selecionados
		saveSelectedElements();
	}

	/**
	 * Método que reordena a lista de origem dos elementos.
	 */
	private void reorder() {
		// Ordena pela sequência dos elementos
		String[] items = listOfAllElements.getItems();
		Arrays.sort(items, new Comparator<String>() {
			@Override
			public int compare(final String o1, final String o2) {
				// Both items must be keys of mapSequence. Only rows created by populate ever enter
				// the lists, so the lookup finds them.
				return Integer.valueOf(mapSequence.get(o1).getElementSequence()).compareTo(mapSequence.get(o2).getElementSequence());
			}
		});
		listOfAllElements.setItems(items);
	}

	/**
	 * Adiciona o botão de exportação do diagrama.
	 */
	private void addButtonExport() {
		buttonExport = new Button(container, SWT.CHECK);
		buttonExport.setText(Messages.EXPORTAR + diagramName);
		buttonExport.setSelection(true);
		buttonExport.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
			}
		});
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 4;
		buttonExport.setLayoutData(gd);
	}

	/**
	 * Adiciona os rótulos das listas.
	 */
	private void addListLabels() {
		// Adiciona o espaçamento
		Label labelEspaco = new Label(container, SWT.NONE);
		Label labelDiagram = new Label(container, SWT.NONE);
		Label labelExport = new Label(container, SWT.NONE);
		labelDiagram.setText(Messages.ITENS_DO_DIAGRAMA);
		labelExport.setText(Messages.ITENS_EXPORTADOS);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 4;
		labelEspaco.setLayoutData(gd);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		// The second and third rows each span two columns, so each label sits over a list and its
		// button column.
		gd.horizontalSpan = 2;
		labelDiagram.setLayoutData(gd);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		labelExport.setLayoutData(gd);
	}

	/**
	 * Adiciona a lista com os elementos totais do diagrama.
	 */
	private void addListOfElements() {
		// Starts empty. Every listed element begins in the export list instead.
		listOfAllElements = new List(container, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.minimumWidth = 200;
		listOfAllElements.setLayoutData(gd);
	}

	/**
	 * Adicona a seção dos botões.
	 */
	private void addCompositeAllElements() {
		ColumnLayout columnLayout = new ColumnLayout();
		columnLayout.verticalSpacing = 9;
		columnLayout.maxNumColumns = 1;
		compositeAllElements = new Composite(container, SWT.NONE);
		compositeAllElements.setLayout(columnLayout);
		GridData gd = new GridData(GridData.GRAB_VERTICAL | GridData.VERTICAL_ALIGN_FILL);
		compositeAllElements.setLayoutData(gd);
		addButtonsAllElements();
	}

	/**
	 * Adiciona os botões de seleção.
	 */
	private void addButtonsAllElements() {
		buttonAddAll = new Button(compositeAllElements, SWT.PUSH);
		buttonAddAll.setText(">>");
		buttonAddSelected = new Button(compositeAllElements, SWT.ARROW | SWT.RIGHT);
		buttonAddSelected.setText(">");
		buttonRemoveSelected = new Button(compositeAllElements, SWT.ARROW | SWT.LEFT);
		buttonRemoveSelected.setText("<");
		buttonRemoveAll = new Button(compositeAllElements, SWT.PUSH);
		buttonRemoveAll.setText("<<");
		ColumnLayoutData ld = new ColumnLayoutData(50);
		buttonAddAll.setLayoutData(ld);
		buttonAddSelected.setLayoutData(ld);
		buttonRemoveSelected.setLayoutData(ld);
		buttonRemoveAll.setLayoutData(ld);
		buttonAddAll.setToolTipText(Messages.ExportToDocumentDiagramPage_AddAllToolTip);
		buttonAddSelected.setToolTipText(Messages.ExportToDocumentDiagramPage_AddSelectedToolTip);
		buttonRemoveAll.setToolTipText(Messages.ExportToDocumentDiagramPage_RemoveAllToolTip);
		buttonRemoveSelected.setToolTipText(Messages.ExportToDocumentDiagramPage_RemoveSelectedToolTip);
	}

	/**
	 * Adiciona a lista para os itens de ser exportados.
	 */
	public void addListOfElementsToExport() {
		listOfElementsToExport = new List(container, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL);
		// All listed elements are exported by default. Saving here leaves selectedElements
		// non-null even if the user changes nothing.
		listOfElementsToExport.setItems(elements);
		saveSelectedElements();
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.minimumWidth = 200;
		listOfElementsToExport.setLayoutData(gd);
	}

	/**
	 * Adiciona a seção de botões para os elementos para ser exportados.
	 */
	private void addCompositeToExport() {
		compositeToExport = new Composite(container, SWT.NONE);
		GridData gd = new GridData(GridData.GRAB_VERTICAL | GridData.VERTICAL_ALIGN_FILL);
		compositeToExport.setLayoutData(gd);
		ColumnLayout columnLayout = new ColumnLayout();
		columnLayout.verticalSpacing = 9;
		columnLayout.maxNumColumns = 1;
		compositeToExport.setLayout(columnLayout);
		addButtonsToExport();
	}

	/**
	 * Adiciona os botões da seção para exportar.
	 */
	private void addButtonsToExport() {
		buttonTop = new Button(compositeToExport, SWT.PUSH);
		buttonTop.setText("‾");
		buttonUp = new Button(compositeToExport, SWT.ARROW | SWT.UP);
		buttonUp.setText("/\\");
		buttonDown = new Button(compositeToExport, SWT.ARROW | SWT.DOWN);
		buttonDown.setText("\\/");
		buttonBottom = new Button(compositeToExport, SWT.PUSH);
		buttonBottom.setText("_");
		ColumnLayoutData ld = new ColumnLayoutData(50);
		ld = new ColumnLayoutData(50);
		buttonTop.setLayoutData(ld);
		buttonUp.setLayoutData(ld);
		buttonDown.setLayoutData(ld);
		buttonBottom.setLayoutData(ld);
		buttonTop.setToolTipText(Messages.ATRIBUI_COMO_PRIMEIRO);
		buttonUp.setToolTipText(Messages.SOBE_UM_ITEM);
		buttonDown.setToolTipText(Messages.DESCE_UM_ITEM);
		buttonBottom.setToolTipText(Messages.ATRIBUI_COMO_ULTIMO);
	}

	/**
	 * Always complete, whatever is selected or whether the diagram is exported.
	 */
	@Override
	public boolean isPageComplete() {
		return true;
	}
}
