/*
 * Command-line check that walks every FormTemplateType, asks FormTemplateUtils for its template
 * and associated files, and prints one line for each problem it finds. A type is reported when no
 * template comes back or when its location ends in neither .htm nor .html. It is also reported for
 * any associated file that lies outside the template's folder or for which no stream can be
 * opened.
 */
package com.welmeren.tds.ecm.designer.eclipse.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class FormTemplateTester {

	public static void main(String[] args) {
		FormTemplateUtils util = new FormTemplateUtils();
		for (FormTemplateType formTemplateType : FormTemplateType.values()) {
			FormTemplate template = util.getTemplate(formTemplateType);
			if (template == null) {
				showError(formTemplateType, "   >> template não encontrado");
			} else if (!formTemplateType.getLocal().endsWith(".htm")
					&& !formTemplateType.getLocal().endsWith(".html")) {
				// The .xsl location of TEMPLATE_MICROSIGA_SOLICITACAO_COMPRAS takes this branch.
				showError(formTemplateType, "   >> template provavelmente informado errado");
			} else {
				// The folder is everything before the last slash, so
				// /content/template/rh/ferias/Feriasv2.htm gives /content/template/rh/ferias, and
				// associated paths must begin with it.
				String folder = formTemplateType.getLocal().substring(0, formTemplateType.getLocal().lastIndexOf("/"));
				HashMap<String, String> associatedFiles = util.getAssocietedFromTemplate(formTemplateType);
				if (associatedFiles != null) {
					for (String key : associatedFiles.keySet()) {
						String file = associatedFiles.get(key);
						if (!file.startsWith(folder)) {
							showError(formTemplateType, "   >> associado " + file + " parece estar em local inválido");
						} else {
							InputStream inputStream = FormTemplateUtils.getContentStream(file);
							if (inputStream == null) {
								showError(formTemplateType, "   >> associado " + file + " não encontrado");
							} else {
								try {
									inputStream.close();
								} catch (IOException e) {
									// only existence is checked here
								}
							}
						}
					}
				}
			}
		}
	}

	public static void showError(FormTemplateType formTemplateType, String erro) {
		System.out.println(formTemplateType.name() + ": " + erro);

	}
}
