/*
 * Supplies the group-specific parts of AbstractSearchDialog: title and loading texts, a two-column
 * table of group id and description, and the mapping between a table row and an
 * AssignmentControllerGroup. loadTableValues fetches the groups as rows. isSelected marks the row
 * whose id matches the held controller, and setSelectedItem writes the chosen row's id back into
 * it. Any group controller passed to setController is copied, so the caller's object is not
 * changed.
 */
package com.welmeren.tds.ecm.designer.property.ui;

import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.tds.ecm.designer.util.WELMERENUiUtil;
import com.welmeren.tds.ecm.designer.util.WSFileCacheProvider;
import com.welmeren.tds.ecm.foundation.ws.GroupDto;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.bpmn2.AssignmentController;
import org.eclipse.bpmn2.impl.AssignmentControllerGroup;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class GroupSearchDialog extends AbstractSearchDialog<AssignmentControllerGroup> {

	/**
	 * Can hold any controller type; getController swaps in a group controller on first use.
	 */
	private AssignmentController controller;

	public GroupSearchDialog(final Shell parent, final Diagram diagram) {
		super(parent, diagram, (SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL));
	}

	public GroupSearchDialog(final Shell parent, final Diagram diagram, final int style) {
		super(parent, diagram, style);
	}

	@Override
	public String getTitle() {
		return Messages.GRUPOS;
	}

	@Override
	public String getLoadMessage() {
		return Messages.GroupSearchDialog_LoadingGroups;
	}

	@Override
	public ArrayList<String[]> loadTableValues() throws Exception {

		// The loading indicator is shown only when the process works online and has no cached
		// "mecanismoGrupo" data. With a cache or offline mode the list comes back without it.
		boolean noCache = WELMERENUiUtil.getBpmnProcessObject(diagram).isWorkOnline()
				&& !WSFileCacheProvider.getInstance().hasPropertyCache(diagram, "mecanismoGrupo");

		if (noCache) {
			showLoading(true);
		}

		List<GroupDto> grupos = null;
		try {
			grupos = WSFileCacheProvider.getInstance().getListaMecanismoGrupos(diagram, tabela);
		} catch (final Exception e) {
			// The exception is passed on unchanged. The finally block still hides the indicator.
			throw e;
		} finally {
			if (noCache) {
				showLoading(false);
			}
		}

		final ArrayList<String[]> itens = new ArrayList<>();
		// A null list is reported as an empty table, not as an error.
		if (grupos == null) { // deu erro ao buscar grupos
			return itens;
		}
		for (final GroupDto dto : grupos) {
			// Column 0 holds the id, which isSelected and setSelectedItem read; column 1 holds the
			// description.
			itens.add(new String[] { dto.getGroupId(), dto.getGroupDescription() });
		}

		return itens;
	}

	@Override
	public void setTableColumns(final Table tabela) {
		final TableColumn tc1 = new TableColumn(tabela, SWT.LEFT);
		final TableColumn tc2 = new TableColumn(tabela, SWT.CENTER);

		tc1.setText(Messages.CODIGO);
		tc2.setText(Messages.NOME);

		tc1.setWidth(70);
		tc2.setWidth(280);
	}

	@Override
	public boolean isSelected(final String[] values) {
		return values[0].equals(getController().getGroupId());
	}

	@Override
	public void setSelectedItem(final Object item) {
		getController().setGroupId(((String[]) item)[0]);
	}

	@Override
	public AssignmentControllerGroup getController() {
		// A null or non-group controller is replaced by a fresh group controller, so callers
		// always get one to read or write.
		if (!(this.controller instanceof AssignmentControllerGroup)) {
			this.controller = new AssignmentControllerGroup();
		}

		return (AssignmentControllerGroup) this.controller;
	}

	@Override
	public void setController(AssignmentController controller) {
		if (controller instanceof AssignmentControllerGroup) {
			final String groupId = ((AssignmentControllerGroup) controller).getGroupId();
			// Only the group id is copied into a new instance, so selections made in the dialog
			// never reach the caller's controller.
			controller = new AssignmentControllerGroup();
			((AssignmentControllerGroup) controller).setGroupId(groupId);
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
