/*
 * Checks FTL content assist on plain documents: what each prefix proposes and what applying a
 * proposal writes. A mocked viewer hands the document to the processor, and the helpers ask for
 * proposals at the end of the text unless an offset is given.
 */
package com.welrelia.wcm.eclipse.editor.ftl.assist;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.junit.jupiter.api.Test;

/**
 * FTL content assist (Ctrl+Space in the FTL editor): directives after <#, the WCM interfaces'
 * methods after widgetRender. / pageRender., the context parameters inside ${.
 */
class ContentAssistProcessorTest {

	@Test
	void proposalsAtTheCursor() {
		// The cursor sits after "<#li", so only #list matches; applying it replaces the typed
		// prefix with the full "<#list>".
		Document directive = new Document("<p>\n<#li");
		assertEquals(List.of("#list"), display(directive));
		apply(directive, 0);
		assertEquals("<p>\n<#list>", directive.get());

		// Both getPref methods are proposed in this order; index 1 inserts getPreferences() in
		// place of the partial name.
		Document method = new Document("${widgetRender.getPref");
		assertEquals(List.of("getPreference(String name)", "getPreferences()"), display(method));
		apply(method, 1);
		assertEquals("${widgetRender.getPreferences()", method.get());

		assertEquals(List.of("renderSlot(String slotId)"), display(new Document("${pageRender.ren")));
		// Right after an opening ${ with no prefix, both context parameters are offered,
		// pageRender first.
		assertEquals(List.of("pageRender", "widgetRender"), display(new Document("<@ ${")));

		// A word begun on its own line inside the document gets the whole directive.
		Document line = new Document("<p>\nli\n</p>");
		// Offset 6 is just past "li", because "<p>\n" takes four characters. Only the word is
		// replaced, so the surrounding lines stay as they were.
		proposals(line, 6)[0].apply(line);
		assertEquals("<p>\n<#list>\n</p>", line.get());
	}

	private static ICompletionProposal[] proposals(Document document) {
		return proposals(document, document.getLength());
	}

	private static ICompletionProposal[] proposals(Document document, int offset) {
		// The processor reads only the document from the viewer, so the mock stubs nothing else.
		ITextViewer viewer = mock(ITextViewer.class);
		when(viewer.getDocument()).thenReturn(document);
		return new ContentAssistProcessor().computeCompletionProposals(viewer, offset);
	}

	private static List<String> display(Document document) {
		return Arrays.stream(proposals(document)).map(ICompletionProposal::getDisplayString).collect(Collectors.toList());
	}

	private static void apply(Document document, int index) {
		proposals(document)[index].apply(document);
	}
}
