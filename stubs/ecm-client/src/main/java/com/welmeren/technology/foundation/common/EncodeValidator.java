/* Stand-in for the maker's ECM/WCM REST client library: see stubs/ecm-client. */
package com.welmeren.technology.foundation.common;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.welmeren.technology.foundation.common.exception.FDNException;

/**
 * Stand-in for the maker's foundation library: reads content as UTF-8 text. Content that is not
 * valid UTF-8 is taken as windows-1252 (the legacy encoding of such files) and converted; content
 * that is neither is refused with the subclass's exception. A UTF-8 byte order mark is dropped.
 */
public abstract class EncodeValidator {

	private static final Charset LEGACY = Charset.forName("windows-1252");

	private final byte[] content;
	private final String fileName;

	public EncodeValidator(byte[] content, String objectName) {
		this.content = content == null ? new byte[0] : content;
		this.fileName = objectName;
	}

	public EncodeValidator(File file) throws IOException {
		this(Files.readAllBytes(file.toPath()), file.getName());
	}

	/** The exception thrown when the content is not readable text; pCause tells why. */
	protected abstract FDNException buildEncodingException(Exception pCause);

	public String getFileName() {
		return fileName;
	}

	public String getUtf8EncodedString() throws FDNException {
		try {
			String text = decode(StandardCharsets.UTF_8);
			return text.startsWith("\uFEFF") ? text.substring(1) : text;
		} catch (CharacterCodingException notUtf8) {
			try {
				return decode(LEGACY);
			} catch (CharacterCodingException e) {
				throw buildEncodingException(e);
			}
		}
	}

	public byte[] getUtf8EncodedBytes() throws FDNException {
		return getUtf8EncodedString().getBytes(StandardCharsets.UTF_8);
	}

	/** As getUtf8EncodedBytes, but content that cannot be read as text comes back unchanged. */
	public byte[] getSafeUtf8EncodedBytes() {
		try {
			return getUtf8EncodedBytes();
		} catch (FDNException e) {
			return content;
		}
	}

	private String decode(Charset charset) throws CharacterCodingException {
		return charset.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
				.onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(content)).toString();
	}
}
