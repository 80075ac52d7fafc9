package com.welrelia.wcm.eclipse.editor.ftl.expression;

/**
 * Factory to create expression extractors.
 * 
 */
public abstract class ExpressionExtractorFactory {
    /**
     * Creates a new FTL expression extractor.
     * 
     * @param caretPosition the caret position
     * @param content the file content
     * @return a new expression extractor.
     */
    public static ExpressionExtractor newFTLExpressionExtractor(final int caretPosition, final String content) {
	// Exposes the package-private FTL extractor only through the public interface.
	return new FTLExpressionExtractor(caretPosition, content);
    }
}
