package com.welrelia.wcm.eclipse.editor.ftl.expression;

/**
 * Extractor of expression elements in FTL files.
 * 
 */
public interface ExpressionExtractor {
    /**
     * Gets the expression from where the cursor is positioned.
     * 
     * @return the expression from where the cursor is positioned.
     */
    String getCursorExpression();

    /**
     * Verifies if the cursor is within a FTL evaluation context.
     * 
     * @return <code>true</code> if the cursor is within a FTL evaluation context,
     *         <code>false</code> otherwise.
     */
    boolean isCursorInContext();

}
