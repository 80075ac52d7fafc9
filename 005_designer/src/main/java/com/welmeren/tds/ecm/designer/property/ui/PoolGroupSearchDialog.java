/*
 * Supplies the group-specific parts of a search dialog whose base class drives the table. Rows
 * come from WSFileCacheProvider as two-element arrays holding the group id and the description.
 * isSelected and setSelectedItem both read index 0, so the table matches and stores by id. The
 * pool-group controller is kept as a private copy: setController fills it and getController
 * creates it on demand.
 */
package com.welmeren.tds.ecm.designer.property.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.designer.util.WSFileCacheProvider;
import com.welmeren.tds.ecm.foundation.ws.GroupDto;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.impl.AssignmentControllerPoolGroup;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class PoolGroupSearchDialog extends AbstractSearchDialog<AssignmentControllerPoolGroup> {

	private AssignmentController controller;

	public PoolGroupSearchDialog(Shell parent, Diagram diagram) {
		super(parent, diagram, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
	}

	public PoolGroupSearchDialog(Shell parent, Diagram diagram, int style){
		super(parent, diagram, style);
	}

	@Override
	public String getTitle() {
		return Messages.GRUPOS;
	}

	@Override
	public String getLoadMessage() {
		return Messages.PoolGroupSearchDialog_LoadingGroups;
	}

	@Override
	public ArrayList<String[]> loadTableValues() throws Exception {
		// The loading state is shown only when the model works online and the cache has no
		// "mecanismoGrupo" entry. diagram and tabela are fields inherited from the base dialog.
		boolean slowLoad = (WELMERENUiUtil.getBpmnProcessObject(diagram).isWorkOnline()
				&& !WSFileCacheProvider.getInstance().hasPropertyCache(diagram, "mecanismoGrupo"));
		if (slowLoad) {
			showLoading(true);
		}

		List<GroupDto> grupos = null;
		try {
			grupos = WSFileCacheProvider.getInstance().getListaMecanismoGrupos(diagram, tabela);

		} catch (Exception e) {
			throw e;
		} finally {
			if (slowLoad) {
				showLoading(false);
			}
		}

		ArrayList<String[]> itens = new ArrayList<String[]>();
		// A null list from the cache provider yields an empty table rather than an error.
		if (grupos == null) {
			return itens;
		}

		for (GroupDto dto : grupos) {
			itens.add(new String[] { dto.getGroupId(), dto.getGroupDescription() });
		}
		return itens;
	}

	@Override
	public void setTableColumns(Table tabela) {

		TableColumn tc1 = new TableColumn(tabela, SWT.LEFT);
		TableColumn tc2 = new TableColumn(tabela, SWT.CENTER);

		tc1.setText(Messages.CODIGO);
		tc2.setText(Messages.NOME);

		tc1.setWidth(70);
		tc2.setWidth(280);

	}

	@Override
	public boolean isSelected(String[] values) {
		return values[0].equals(getController().getGroupId());
	}

	@Override
	public void setSelectedItem(Object item) {
		getController().setGroupId(((String[]) item)[0]);
	}

	@Override
	public AssignmentControllerPoolGroup getController() {
		// A null or non-pool-group controller is replaced by a fresh one whose group id may be
		// null. In that case isSelected matches no row.
		if (!(controller instanceof AssignmentControllerPoolGroup)) {
			controller = new AssignmentControllerPoolGroup();
		}
		return (AssignmentControllerPoolGroup) controller;
	}

	@Override
	public void setController(AssignmentController controller) {
		// Only the group id is copied, so selections made in the dialog change this copy and not
		// the caller's object. Other controller types are stored as given and replaced by
		// getController on first use.
		if (controller instanceof AssignmentControllerPoolGroup) {
			//recria a instancia do controlador
			String groupId = ((AssignmentControllerPoolGroup) controller).getGroupId();
			controller = new AssignmentControllerPoolGroup();
			((AssignmentControllerPoolGroup) controller).setGroupId(groupId);
		}
		this.controller = controller;
	}

	@Override
	public String getControllerDescription() {
		return getController().getGroupId();
	}

	@Override
	public String getLoadingLabel() {
		return Messages.GRUPOS.toLowerCase();
	}

}
