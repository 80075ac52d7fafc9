package com.welrelia.wcm.eclipse.util;

import com.welmeren.tds.ecm.designer.model.StringConstants;
import com.welrelia.wcm.eclipse.exception.InvalidCharacterException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks a component code against StringConstants.INVALID_CHARS.
 */
public class CodeNameValidator {

	private static final Pattern INVALID = Pattern.compile(StringConstants.INVALID_CHARS);

	/**
	 * Returns true for a code without invalid characters; throws on the first invalid one.
	 */
	public boolean validate(String code) throws InvalidCharacterException {
		Matcher matcher = INVALID.matcher(code);
		if (matcher.find()) {
			throw new InvalidCharacterException(matcher.group());
		}
		return true;
	}
}
