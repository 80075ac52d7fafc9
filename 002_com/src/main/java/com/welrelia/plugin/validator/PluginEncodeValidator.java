package com.welrelia.plugin.validator;

import com.welrelia.plugin.exception.PluginEncodingException;
import com.welmeren.tds.ecm.designer.model.Messages;
import com.welmeren.technology.foundation.common.EncodeValidator;
import com.welmeren.technology.foundation.common.exception.FDNException;

import java.io.File;
import java.io.IOException;

/**
 * Class usefull to validate content encoding from a plugin.<BR>
 *
 */
public class PluginEncodeValidator extends EncodeValidator {
	
	/**
	 * Default constructor.
	 * 
	 * @param pContent -
	 *            Validation content.
	 * @param objectName -
	 *            Object name.
	 */
	public PluginEncodeValidator(final byte[] pContent, final String objectName) {
		super(pContent, objectName);
	}

	/**
	 * Default constructor.
	 * 
	 * @param pContent -
	 *            Validation content.
	 * @throws IOException 
	 */
	public PluginEncodeValidator(final File pContent) throws IOException {
		super(pContent);
	}

	/**
	 * Supplies the exception for an encoding failure: a PluginEncodingException whose message is
	 * the invalid-characters text formatted with getFileName(), keeping the original cause.
	 */
	@Override
	protected FDNException buildEncodingException(Exception pCause) {
		return new PluginEncodingException(String.format(Messages.PluginEncodeValidator_InvalidCharacters, this.getFileName()), pCause);
	}
}
