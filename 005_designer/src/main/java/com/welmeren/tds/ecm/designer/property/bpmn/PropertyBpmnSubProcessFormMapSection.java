/*
 * Shows and edits, for the selected BPMN sub-process, how fields of the parent process form map
 * onto fields of the sub-process form, as rows of a table with a direction and a status icon.
 * refresh() first checks for a server, a server version of at least 1.5.12, a usable form card
 * index and a sub-process code. It then loads both field lists over REST into shared arrays and
 * builds one row per saved map. Cell clicks open read-only combos, cycle the direction or remove
 * rows. Each change goes through the listener, which rebuilds every map from the table rows and
 * writes the full list into the model inside a transaction.
 */
package com.welmeren.tds.ecm.designer.property.bpmn;

import com.welmeren.tds.ecm.designer.Activator;
import com.welmeren.tds.ecm.designer.eclipse.ui.WelmerenBpmnDiagramEditor;
import com.welmeren.tds.ecm.designer.eclipse.util.FormUtils;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.property.ChangeMap;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.server.core.WelreliaServer;
import com.welmeren.tds.ecm.server.core.ServerClientCompatibilityTest;
import com.welmeren.tds.ecm.server.editors.ECMServerUtils;
import com.welmeren.tds.ecm.server.swt.GenericListener;
import com.welmeren.technology.ecmrestclient.processform.ProcessFormObj;
import com.welmeren.technology.ecmrestclient.processform.ProcessFormRestClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.bpmn2.documentacional.BpmnProcess;
import org.eclipse.bpmn2.documentacional.BpmnSubProcess;
import org.eclipse.bpmn2.impl.BaseElementImpl;
import org.eclipse.bpmn2.impl.BpmnProcessFormMap;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;
import org.osgi.framework.Version;

/**
 * Columns are addressed by the index constants below, and rows keep their direction as item data
 * under MAP_FLOW_KEY.
 */
public class PropertyBpmnSubProcessFormMapSection extends GFPropertySection implements ITabbedPropertyConstants {
	
	//SWT objects
	private Table formMap;
	private Button addButton;
	private Label info;
	private Label tip;
	
	//Form fields
	private String[] processFields = new String[0];
	/**
	 * Both arrays start empty, so combos and isValidRelationship work before any load, and they
	 * keep the last loaded values until refresh reassigns them.
	 */
	private String[] subProcessFields = new String[0];
	
	/**
	 * Cell editors that are currently open; disposeEditors empties it and must run before rows are
	 * rebuilt or another editor opens.
	 */
	private List<TableEditor> editors = new ArrayList<TableEditor>();

	/**
	 * Each section instance creates its own images, and dispose() releases them.
	 */
	private final Image flowInImage = Activator.getImageDescriptor("icons/arrow-left.png").createImage();
	private final Image flowOutImage = Activator.getImageDescriptor("icons/arrow-right.png").createImage();
	private final Image flowBothImage = Activator.getImageDescriptor("icons/arrow-both-sides.png").createImage();
	private final Image okStatusImage = Activator.getImageDescriptor("icons/verified.png").createImage();
	private final Image errorStatusImage = Activator.getImageDescriptor("icons/attention.png").createImage();
	private final Image removeActionImage = Activator.getImageDescriptor("icons/trash.png").createImage();
	/**
	 * Indexed by the mapFlow value: 0 is in (left arrow), 1 is both, 2 is out (right arrow), so a
	 * stored flow outside 0 to 2 throws when drawn.
	 */
	private final Image[] flowImages = { flowInImage, flowBothImage, flowOutImage };
	
	/**
	 * These must match the order in which createControls adds the table columns.
	 */
	private static final int PROCESS_COLUMN    = 0;
	private static final int FLOW_COLUMN       = 1;
	private static final int SUBPROCESS_COLUMN = 2;
	private static final int STATUS_COLUMN     = 3;
	private static final int REMOVE_COLUMN     = 4;
	
	/**
	 * Key under which each TableItem stores its flow direction as an Integer.
	 */
	private static final String MAP_FLOW_KEY = "mapFlow";
	
	/**
	 * Servers older than this, or whose version cannot be read, get a warning instead of the
	 * table.
	 */
	private static final Version FORM_MAP_VERSION = new Version("1.5.12");

	@Override
	public void createControls(final Composite parent, final TabbedPropertySheetPage aTabbedPropertySheetPage) {
		super.createControls(parent, aTabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();

		final Composite composite = factory.createFlatFormComposite(parent);
		
		FormData fieldPostition = new FormData();
		fieldPostition.left = new FormAttachment(0, 5);
		fieldPostition.top = new FormAttachment(0, 4);
		fieldPostition.width = 560;
		
		info = factory.createLabel(composite, Messages.SUBPROCESS_INFO, SWT.WRAP);
		info.setLayoutData(fieldPostition);
		
		fieldPostition = new FormData();
		fieldPostition.left = new FormAttachment(0, 5);
		fieldPostition.top = new FormAttachment(info, 4);
		fieldPostition.width = 560;
		
		tip = factory.createLabel(composite, Messages.SUBPROCESS_TIP, SWT.WRAP);
		// The bold font is built from the label's current font face and height. Because a Font is
		// an OS resource, it is disposed together with the label.
		FontData fontData = tip.getFont().getFontData()[0];
		Font font = new Font(composite.getDisplay(), new FontData(fontData.getName(), fontData.getHeight(), SWT.BOLD));
		tip.setFont(font);
		tip.addDisposeListener(e -> font.dispose());
		tip.setLayoutData(fieldPostition);
		
		fieldPostition = new FormData();
		fieldPostition.left = new FormAttachment(0, 5);
		fieldPostition.top = new FormAttachment(tip, 4);
		fieldPostition.height = 160;
		fieldPostition.width = 560;
		
		// FULL_SELECTION lets a click anywhere in a row select it; the mouse listener below does
		// its own cell hit-testing.
		formMap = factory.createTable(composite, SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL);
		formMap.setLinesVisible(true);
		formMap.setHeaderVisible(true);
		formMap.setLayoutData(fieldPostition);
		
		TableColumn processColumn = new TableColumn(formMap, SWT.NULL);
		processColumn.setText(Messages.PROCESS_FIELDS);
		processColumn.setWidth(190);
		
		TableColumn flowColumn = new TableColumn(formMap, SWT.NULL);
		flowColumn.setText(Messages.DIRECTION);
		flowColumn.setWidth(70);
		
		TableColumn subProcessColumn = new TableColumn(formMap, SWT.NULL);
		subProcessColumn.setText(Messages.SUBPROCESS_FIELDS);
		subProcessColumn.setWidth(190);
		
		TableColumn statusColumn = new TableColumn(formMap, SWT.NULL);
		statusColumn.setText(Messages.STATUS);
		statusColumn.setWidth(70);
		
		// The unnamed last column only holds the trash icon that removes a row.
		TableColumn iconsColumn = new TableColumn(formMap, SWT.CENTER);
		iconsColumn.setText("");
		iconsColumn.setWidth(40);
		
		formMap.addMouseListener(tableMouseListener);
		
		fieldPostition = new FormData();
		fieldPostition.left = new FormAttachment(0, 150);
		fieldPostition.top = new FormAttachment(formMap, 4);
		
		addButton = factory.createButton(composite, Messages.NEW, SWT.PUSH);
		fieldPostition = new FormData();
		// The button's right edge is aligned with the table's right edge.
		fieldPostition.right = new FormAttachment(formMap, 0, SWT.RIGHT);
		fieldPostition.top = new FormAttachment(formMap, 4);
		fieldPostition.width = 80;
		addButton.setLayoutData(fieldPostition);

		addButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Closing open editors first copies their combo text back into their rows before
				// the new row is added.
				disposeEditors();
				addNewMapItem(null);
			}
		});
	}
	
	@Override
	public void dispose() {
		// Only images are released here; the bold tip font is freed by the label's dispose
		// listener.
		super.dispose();
		flowInImage.dispose();
		flowOutImage.dispose();
		flowBothImage.dispose();
		okStatusImage.dispose();
		errorStatusImage.dispose();
		removeActionImage.dispose();
	}
	
	@Override
	public void refresh() {
		// The add button is handed to removeMe while the table is rebuilt. addMe is called again
		// only at the end of a refresh that shows the table.
		listener.removeMe(addButton);
		// A previous refresh may have hidden these controls through doNotShowTable, so they are
		// reset before the checks run again.
		info.setText(Messages.SUBPROCESS_INFO);
		tip.setVisible(true);
		formMap.setVisible(true);
		addButton.setVisible(true);
		disposeEditors();
		
		try {
			PictogramElement pe = this.getSelectedPictogramElement();
			BpmnProcess process = WELMERENUiUtil.getBpmnProcessObject(this.getDiagram());
			// The selection is assumed to be a sub-process; a failed cast lands in the outer
			// catch, which hides the table.
			BpmnSubProcess subProcess = (BpmnSubProcess) Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
			WelreliaServer server = ECMServerUtils.getECMServer(process.getServerId());
			Version serverVersion = null;

			if (server == null) {
				doNotShowTable(Messages.NO_SERVER_FORM_MAP);
				return;
			} else {
				// Any failure while asking the server for its version is treated the same as an
				// unknown version.
				try {
					serverVersion = ServerClientCompatibilityTest.getServerVersion(server);
				} catch (Exception e) {
					serverVersion = null;
				}
				
				// For example, 1.5.11 compares below 1.5.12 and shows the warning, while 1.5.12 or
				// 1.6.0 continues.
				if (serverVersion == null || serverVersion.compareTo(FORM_MAP_VERSION) < 0) {
					doNotShowTable(Messages.WRONG_FORM_MAP_VERSION);
					return;
				}
				
				String cardIndex = process.getCardIndex();
				// A null form source throws here and ends in the outer catch.
				boolean isLocal = process.getFormSource().equals("local");
				boolean isValidForm = true;
				
				// A non-local form needs a numeric card index: "12" passes, while "abc" marks the
				// form invalid.
				if (cardIndex != null && !isLocal) {
					try {
						Integer.parseInt(cardIndex);
					} catch (Exception e) {
						isValidForm = false;
					}
				}
				
				if (cardIndex == null || cardIndex.isEmpty() || !isValidForm || subProcess.getProcess() == null || subProcess.getProcess().isEmpty()) {
					doNotShowTable(Messages.NO_SUBPROCESS_FORM_MAP);
					return;
				} else {
					// A local form sends 0 as its form id, and a remote one sends its parsed card
					// index.
					int processFormId = (!isLocal && process != null && !process.getCardIndex().isEmpty()) ? Integer.valueOf(process.getCardIndex()) : 0;
					String subProcessCode = subProcess != null && subProcess.getProcess() != null ? subProcess.getProcess() : "";
					
					// The check above already requires a non-empty sub-process code, so this
					// branch is always taken.
					if (!subProcessCode.isEmpty()) {
						ProcessFormRestClient processFormClient = new ProcessFormRestClient(server.getServerLocation(), server.getPort());
						ProcessFormObj formMaps = processFormClient.listFields(server.getUser(), server.getPassword(), processFormId, subProcessCode);
						
						// For a local form, the process fields come from the diagram, while the
						// emptiness check below still uses the server's process list.
						if (isLocal) {
							processFields = FormUtils.getAllFields(getDiagram(), process.getCardIndex());
						} else {
							processFields = formMaps.getProcessFormFields().toArray(new String[0]);
						}
						
						if (formMaps.getProcessFormFields().isEmpty() || formMaps.getSubProcessFormFields().isEmpty()) {
							doNotShowTable(Messages.NO_SUBPROCESS_FORM_MAP);
							return;
						} else {
							subProcessFields = formMaps.getSubProcessFormFields().toArray(new String[0]);
						}
					}
					
					// Rows are cleared before the saved maps are added again, and each row's
					// status is checked against the freshly loaded arrays.
					formMap.removeAll();
					List<BpmnProcessFormMap> maps = subProcess.getFormMaps();
					
					for (BpmnProcessFormMap map : maps) {
						addNewMapItem(map);
					}
				}
			}
		} catch (Exception e) {
			// Any failure leaves an empty, hidden table with the generic warning.
			e.printStackTrace();
			formMap.removeAll();
			doNotShowTable(Messages.NO_SUBPROCESS_FORM_MAP);
			return;
		}
		
		listener.addMe(addButton);
	}

	/**
	 * A null argument adds a blank row with its process combo already open; a saved map is shown
	 * as plain text and icons.
	 */
	private void addNewMapItem(BpmnProcessFormMap mapItem) {
		TableItem item = new TableItem(formMap, SWT.NONE);
		
		if (mapItem != null) {
			String processField = mapItem.getProcessField();
			String subProcessField = mapItem.getSubProcessField();
			int mapFlow = mapItem.getMapFlow();

			item.setText(PROCESS_COLUMN, processField);
			item.setText(SUBPROCESS_COLUMN, subProcessField);
			item.setData(MAP_FLOW_KEY, mapFlow);
			// The saved flow picks the arrow image directly from flowImages.
			item.setImage(FLOW_COLUMN, flowImages[mapFlow]);
			
			if (isValidRelationship(mapItem)) {
				item.setImage(STATUS_COLUMN, okStatusImage);
			} else {
				item.setImage(STATUS_COLUMN, errorStatusImage);
			}
		} else {
			TableEditor editor = new TableEditor(formMap);
			Combo processCombo = new Combo(formMap, SWT.READ_ONLY);
			processCombo.setItems(processFields);
			processCombo.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					item.setText(PROCESS_COLUMN, processCombo.getText());
					listener.onChange(null);
				}
			});
			processCombo.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					item.setText(PROCESS_COLUMN, processCombo.getText());
					listener.onChange(null);
				}
			});			
			// With no process fields, select(0) selects nothing and the combo text stays empty.
			processCombo.select(0);
			editor.grabHorizontal = true;
			editor.setEditor(processCombo, item, PROCESS_COLUMN);
			editors.add(editor);
				
			String firstSubProcessField = subProcessFields.length > 0 ? subProcessFields[0] : "";
			// The combo text is copied into the cell at once, so getFormMap sees a value even if
			// the combo never fires an event.
			item.setText(PROCESS_COLUMN, processCombo.getText());
			// A new row stores no MAP_FLOW_KEY, and getFormMap turns that missing value into 2,
			// which matches this out arrow.
			item.setImage(FLOW_COLUMN, flowOutImage);
			item.setText(SUBPROCESS_COLUMN, firstSubProcessField);
			item.setImage(STATUS_COLUMN, okStatusImage);
		}
		
		// Every row, saved or new, gets the remove icon.
		item.setImage(REMOVE_COLUMN, removeActionImage);
	}

	/**
	 * Disposed editors are collected and removed after the loop, because removing from the list
	 * while iterating over it would throw ConcurrentModificationException.
	 */
	private void disposeEditors() {
		List<TableEditor> disposedEditors = new ArrayList<TableEditor>();

		for (TableEditor editor : editors) {
			Control control = editor.getEditor();
			
			if (control != null && !control.isDisposed()) {
				// A combo's current text is written back to its cell before the combo is disposed,
				// so the choice survives for getAllFormMaps.
				if (control instanceof Combo) {
					int index = editor.getColumn();
					editor.getItem().setText(index, ((Combo) control).getText());
				}
				
				control.dispose();
				editor.dispose();
				disposedEditors.add(editor);
			}
		}

		editors.removeAll(disposedEditors);
	}

	/**
	 * Builds one map per row, in table order, and that order becomes the order in the model.
	 */
	private List<BpmnProcessFormMap> getAllFormMaps() {
		List<BpmnProcessFormMap> result = new ArrayList<BpmnProcessFormMap>();

		for (TableItem item : formMap.getItems()) {
			result.add(getFormMap(item));
		}
		
		return result;
	}
	
	private BpmnProcessFormMap getFormMap(TableItem item) {
		Integer mapFlow = (Integer) item.getData(MAP_FLOW_KEY);
		
		// A missing flow defaults to 2 (out), the direction a new row is drawn with.
		if (mapFlow == null) {
			mapFlow = 2;
		}

		BpmnProcessFormMap processFormMap = new BpmnProcessFormMap(item.getText(PROCESS_COLUMN), 
				                                                   item.getText(SUBPROCESS_COLUMN), 
				                                                   mapFlow);
		return processFormMap;
	}

	/**
	 * Returns true only when both fields appear in the loaded lists. For example, a row whose
	 * sub-process field is "" while that list is non-empty returns false.
	 */
	private boolean isValidRelationship(BpmnProcessFormMap formMapItem) {
		String processField = formMapItem.getProcessField();
		String subProcessField = formMapItem.getSubProcessField();
		List<String> processFieldsList = Arrays.asList(processFields);
		List<String> subProcessFieldsList = Arrays.asList(subProcessFields);
		
		if (processFieldsList.contains(processField) && subProcessFieldsList.contains(subProcessField)) {
			return true;
		}

		return false;
	}

	/**
	 * Cycles 2 → 1 → 0 → 2, which on screen is out → both → in → out; null or any other value
	 * restarts at 2.
	 */
	private int getNextMapFlow(Integer currentMapFlow) {
		if (currentMapFlow != null) {
			if (currentMapFlow == 2) {
				return 1;
			} else if (currentMapFlow == 1) {
				return 0;
			}
		}
		return 2;
	}
	
	/**
	 * On each press, open editors are closed and then the pointer position is tested against each
	 * cell bound of the row under it.
	 */
	private MouseAdapter tableMouseListener = new MouseAdapter() {
		public void mouseDown(MouseEvent e) {
			Point point = new Point(e.x, e.y);
			TableItem item = formMap.getItem(point);
			disposeEditors();
			
			if (item != null) {
				for (int index = 0; index < formMap.getColumnCount(); index++) {
					Rectangle cell = item.getBounds(index);
					
					if (cell.contains(point)) {
						if (index == PROCESS_COLUMN) {
							String text = item.getText(index);
							TableEditor editor = new TableEditor(formMap);
							// A fresh combo is built on every click. It keeps the cell's value
							// when that value is still a known field, and otherwise selects the
							// first field and writes it into the cell.
							Combo processCombo = new Combo(formMap, SWT.READ_ONLY);
							processCombo.setItems(processFields);
							
							processCombo.addSelectionListener(new SelectionAdapter() {
								public void widgetSelected(SelectionEvent e) {
									item.setText(PROCESS_COLUMN, processCombo.getText());
									listener.onChange(null);
									
									// The status icon is switched to ok here only when the new
									// pair is valid.
									if (isValidRelationship(getFormMap(item))) {
										item.setImage(STATUS_COLUMN, okStatusImage);
									}
								}
							});
							
							processCombo.addFocusListener(new FocusAdapter() {
								public void focusLost(FocusEvent e) {
									item.setText(PROCESS_COLUMN, processCombo.getText());
									listener.onChange(null);
								}
							});
							
							if (text != null && Arrays.asList(processFields).contains(text)) {
								processCombo.setText(text);
							} else {
								processCombo.select(0);
								item.setText(PROCESS_COLUMN, processCombo.getText());
								
								if (isValidRelationship(getFormMap(item))) {
									item.setImage(STATUS_COLUMN, okStatusImage);
								}
							}
							
							editor.grabHorizontal = true;
							editor.setEditor(processCombo, item, PROCESS_COLUMN);
							editors.add(editor);
						} else if (index == FLOW_COLUMN) {
							// Clicking the direction cell only advances the stored flow and its
							// arrow; the model write happens below.
							Integer mapFlow = (Integer) item.getData(MAP_FLOW_KEY);
							Integer nextMapFlow = getNextMapFlow(mapFlow);
							
							item.setData(MAP_FLOW_KEY, nextMapFlow);
							item.setImage(FLOW_COLUMN, flowImages[nextMapFlow]);
						} else if (index == SUBPROCESS_COLUMN) {
							String text = item.getText(index);
							TableEditor editor = new TableEditor(formMap);
							Combo subProcessCombo = new Combo(formMap, SWT.READ_ONLY);
							subProcessCombo.setItems(subProcessFields);
							
							subProcessCombo.addSelectionListener(new SelectionAdapter() {
								public void widgetSelected(SelectionEvent e) {
									item.setText(SUBPROCESS_COLUMN, subProcessCombo.getText());
									listener.onChange(null);
									
									if (isValidRelationship(getFormMap(item))) {
										item.setImage(STATUS_COLUMN, okStatusImage);
									}
								}
							});
							
							subProcessCombo.addFocusListener(new FocusAdapter() {
								public void focusLost(FocusEvent e) {
									item.setText(SUBPROCESS_COLUMN, subProcessCombo.getText());
									listener.onChange(null);
								}
							});
							
							if (text != null && Arrays.asList(subProcessFields).contains(text)) {
								subProcessCombo.setText(text);
							} else {
								subProcessCombo.select(0);
								item.setText(SUBPROCESS_COLUMN, subProcessCombo.getText());
								
								if (isValidRelationship(getFormMap(item))) {
									item.setImage(STATUS_COLUMN, okStatusImage);
								}
							}
							
							editor.grabHorizontal = true;
							editor.setEditor(subProcessCombo, item, SUBPROCESS_COLUMN);
							editors.add(editor);
						} else if (index == REMOVE_COLUMN){
							// The row is removed from the table, and the model loses it when the
							// listener below rewrites the full list.
							int rowIndex = formMap.indexOf(item);
							formMap.remove(rowIndex);
						}

						// Every hit cell, including the status cell, triggers a model write, and
						// the return stops the search at the first matching column.
						listener.onChange(null);
						return;
					}
				}
			}
		}
	};

	/**
	 * Swaps the info text for a warning and hides everything else; the next refresh makes them
	 * visible again.
	 */
	private void doNotShowTable(String warning) {
		info.setText(warning);
		tip.setVisible(false);
		formMap.setVisible(false);
		addButton.setVisible(false);
	}
	
	/**
	 * On each change, the whole list of maps is rebuilt from the table and replaces the
	 * sub-process value under feature id 37. Editing one row therefore rewrites all rows.
	 */
	private GenericListener listener = new GenericListener() {
		@Override
		public void onChange(TypedEvent te) {
			PictogramElement pe = PropertyBpmnSubProcessFormMapSection.this.getSelectedPictogramElement();
			if (pe != null) {
				Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(PropertyBpmnSubProcessFormMapSection.this.getSelectedPictogramElement());
				if (bo instanceof BpmnSubProcess) {
					final BpmnSubProcess subProcess = (BpmnSubProcess) bo;
					final ChangeMap map = new ChangeMap(subProcess);

					List<BpmnProcessFormMap> formMaps = getAllFormMaps();
					// feature id of the sub process form maps
					map.put(37, formMaps);

					// The map was just given one entry, so this check always passes.
					if (!map.isEmpty()) {
						DiagramEditor diagramEditor = WelmerenBpmnDiagramEditor.getDiagramEditor(PropertyBpmnSubProcessFormMapSection.this
								.getDiagram());
						// The write runs through runModelChange on the diagram editor's editing
						// domain, labelled "Model Update".
						TransactionalEditingDomain editingDomain = diagramEditor.getEditingDomain();
						WELMERENUiUtil.runModelChange(new Runnable() {
							@Override
							public void run() {
								// Each entry is applied by numeric feature id through eSet, and
								// then the diagram behavior is refreshed to redraw.
								for (Integer key : map.keySet()) {
									Object value = map.get(key);
									((BaseElementImpl) subProcess).eSet(key, value);
								}
								PropertyBpmnSubProcessFormMapSection.this.getDiagramContainer().getDiagramBehavior().refresh();
							}
						}, editingDomain, "Model Update");
					}
				}
			}
		}		
	};
}
