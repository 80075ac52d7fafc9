package com.welrelia.wcm.eclipse.editor.ftl.expression;

/**
 * Extractor of expression elements in FTL files.
 * 
 */
class FTLExpressionExtractor implements ExpressionExtractor {

    private static final int FTL_PREFIX_SIZE = 2;

    /** The file content. */
    public String content;

    /** The position of the expression cursor. */
    private final int cursorPosition;

    /**
     * Creates a new expression extractor.
     * 
     * @param caretPosition the caret position
     * @param content the file content
     */
    FTLExpressionExtractor(final int caretPosition, final String content) {
	this.cursorPosition = caretPosition;
	this.content = content;
    }

    @Override
    public String getCursorExpression() {
	final StringBuilder expression = new StringBuilder();

	// Walks left from the character before the caret and stops at the first character that is not
	// a letter or a dot. For example, "${user.na" with the caret at the end gives "user.na". A
	// caret at 0 gives "".
	for (int i = cursorPosition - 1; i >= 0; i--) {
	    final char c = content.charAt(i);
	    if (!isExpressionCharacter(c)) {
		break;
	    }

	    expression.append(c);
	}

	return expression.reverse().toString();
    }

    @Override
    public boolean isCursorInContext() {
	// Starts as closed on the left and open on the right. Only finding an opener before any closer
	// returns true.
	boolean isLeftContextOpened = false;
	boolean isRightContextOpened = true;

	StringBuilder contextPrefix = new StringBuilder();

	for (int i = cursorPosition - 1; i >= 0; i--) {
	    final char c = content.charAt(i);

	    // A '}' or '>' met while scanning left means the expression was closed before the caret.
	    // For example, "<#if x>y" with the caret at the end gives false.
	    if ((c == '}') || ((c == '>') && !isLeftContextOpened)) {
		isRightContextOpened = false;
	    }

	    contextPrefix.insert(0, c);

	    if (contextPrefix.length() == FTL_PREFIX_SIZE) {
		final String name = contextPrefix.toString();
		if (name.equals("${") || name.equals("<#") || name.equals("<@")) {
		    isLeftContextOpened = true;
		    break;
		} else {
		    // Drops the right character so the window always holds the pair at positions i and
		    // i+1.
		    contextPrefix.deleteCharAt(1);
		}
	    }
	}

	if (isLeftContextOpened && isRightContextOpened) {
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Verifies if a character is part of an expression. The characters are: <code>a-zA-Z\.</code>
     * 
     * @param character the character to check
     * @return <code>true</code> if the character is part of an expression, <code>false</code> otherwise
     */
    private boolean isExpressionCharacter(final char character) {
	if ((character >= 'a') && (character <= 'z')) {
	    return true;
	}

	if ((character >= 'A') && (character <= 'Z')) {
	    return true;
	}

	if (character == '.') {
	    return true;
	}

	return false;
    }

}
