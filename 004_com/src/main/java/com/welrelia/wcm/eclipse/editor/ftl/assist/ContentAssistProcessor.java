/*
 * Each request first runs setUp, which stores the offset, the whole document text and the
 * expression found at the cursor in fields that every later check reads, so those checks must only
 * run after it. computeCompletionProposals then tries three cases in order: directive context,
 * expression context and empty position. The first case that matches picks the pool and the text
 * format. Each proposal replaces only the last dot-separated member already typed.
 */
package com.welrelia.wcm.eclipse.editor.ftl.assist;

import com.welrelia.wcm.eclipse.editor.ftl.assist.pool.FTLDirectivesPool;
import com.welrelia.wcm.eclipse.editor.ftl.assist.pool.WelreliaContextParametersPool;
import com.welrelia.wcm.eclipse.editor.ftl.assist.pool.WelreliaFTLInterfacesPool;
import com.welrelia.wcm.eclipse.editor.ftl.assist.pool.MultiPool;
import com.welrelia.wcm.eclipse.editor.ftl.expression.ExpressionExtractor;
import com.welrelia.wcm.eclipse.editor.ftl.expression.ExpressionExtractorFactory;
import com.google.common.annotations.VisibleForTesting;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.CompletionProposal;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.contentassist.IContextInformationValidator;

/**
 * Freemarker completion: directive names after <# or </#, Welrelia names inside an expression, and
 * full <#...> directives at an empty position.
 */
public class ContentAssistProcessor implements IContentAssistProcessor {

	private final ProposalPool directivesPool = new FTLDirectivesPool();
	private final ProposalPool welreliaPool = MultiPool.of(new WelreliaContextParametersPool(), new WelreliaFTLInterfacesPool());

	/**
	 * Overwritten by setUp on every request; they describe only the most recent call.
	 */
	private int cursorPosition;
	private ExpressionExtractor extractor;
	private String content;
	private String expression;

	private void setUp(ITextViewer viewer, int offset) {
		cursorPosition = offset;
		content = getDocumentContent(viewer);

		extractor = ExpressionExtractorFactory.newFTLExpressionExtractor(cursorPosition, content);
		expression = extractor.getCursorExpression();
	}

	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int offset) {
		setUp(viewer, offset);

		// Directive checks come first, so a name typed right after <# or </# gets directive names
		// closed with > even where the extractor also reports an expression context.
		if (isOpeningDirective() || isClosingDirective()) {
			return createProposals("%s>", directivesPool);

		} else if (extractor.isCursorInContext()) {
			return createProposals(welreliaPool);

		} else if (isCursorAtEmptyPosition()) {
			return createProposals("<#%s>", directivesPool);

		} else {
			return null;
		}
	}

	private ICompletionProposal[] createProposals(ProposalPool pool) {
		return createProposals("%s", pool);
	}

	private ICompletionProposal[] createProposals(String replacementFormat, ProposalPool pool) {
		List<ICompletionProposal> completionProposals = new ArrayList<ICompletionProposal>();
		for (Proposal proposal : pool.find(expression)) {
			// Example: "user.na" splits into "user" and "na", so the proposal replaces the 2
			// characters before the cursor; for "user." split drops the trailing empty part and
			// yields "user", which the endsWith check resets to 0 so the proposal is inserted
			// without replacing anything.
			String[] members = expression.split("\\.");
			String lastMember = members[members.length - 1];

			int lastMemberLength = lastMember.length();
			if (expression.endsWith(".")) {
				lastMemberLength = 0;
			}

			String replacementString = formatReplacementString(replacementFormat, proposal.getReplacementString());
			// The new cursor lands at the end of the inserted text.
			completionProposals.add(new CompletionProposal(replacementString, cursorPosition - lastMemberLength, lastMemberLength, replacementString.length(), proposal.getImage(), proposal.getDisplayString(), null, proposal.getJavaDoc()));
		}

		return completionProposals.toArray(new ICompletionProposal[completionProposals.size()]);
	}

	private String formatReplacementString(String replacementFormat, String replacementString) {
		// Names starting with @ are always written as a self-closed <@name /> tag, whatever format
		// the caller passed.
		if (replacementString.startsWith("@")) {
			return String.format("<%s />", replacementString);
		} else {
			return String.format(replacementFormat, replacementString);
		}
	}

	@VisibleForTesting
	protected String getDocumentContent(ITextViewer viewer) {
		return viewer.getDocument().get();
	}

	private boolean isOpeningDirective() {
		// Example: with content "<#li", cursor 4 and expression "li", the start is 4 - 2 - 2 = 0
		// and the slice "<#li" begins with <#.
		int startPosition = (cursorPosition - expression.length()) - 2;
		if (startPosition < 0) {
			return false;
		}
		return content.substring(startPosition, cursorPosition).startsWith("<#");
	}

	private boolean isClosingDirective() {
		return content.substring(0, cursorPosition - expression.length()).endsWith("</#");
	}

	private boolean isCursorAtEmptyPosition() {
		// Offset 0, or an offset at or past the end, counts as empty without looking at any text.
		boolean documentBeginning = (cursorPosition - 1) == -1;
		boolean documentEnding = cursorPosition >= content.length();
		if (documentBeginning || documentEnding) {
			return true;
		}

		String characterBeforeCursor = String.valueOf(content.charAt(cursorPosition - 1));
		if (characterBeforeCursor.matches("[</]")) {
			return false;
		}

		// The expression must start after whitespace, < or $. With an empty expression, this tests
		// the character before the cursor. An expression at the document beginning counts as empty.
		int precedingPosition = cursorPosition - expression.length() - 1;
		if (precedingPosition < 0) {
			return true;
		}
		return String.valueOf(content.charAt(precedingPosition)).matches("[\\s\\n\\r\\<\\$]");
	}

	public IContextInformation[] computeContextInformation(ITextViewer viewer, int offset) {
		return null;
	}

	/**
	 * Returning null here means typed characters never open the proposal list automatically; it
	 * appears only when assist is invoked.
	 */
	public char[] getCompletionProposalAutoActivationCharacters() {
		return null;
	}

	public char[] getContextInformationAutoActivationCharacters() {
		return null;
	}

	public IContextInformationValidator getContextInformationValidator() {
		return null;
	}

	public String getErrorMessage() {
		return null;
	}

}
