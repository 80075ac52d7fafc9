package com.welmeren.tds.ecm.designer.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.lang.reflect.Field;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Every message field gets a text from messages_pt_BR.properties, also when the workbench runs in
 * another locale, which falls back to it.
 */
class MessagesTest {

	@Test
	void everyFieldHasAText() throws Exception {
		Locale saved = Locale.getDefault();
		Locale.setDefault(Locale.US);
		try {
			for (Field field : Messages.class.getDeclaredFields()) {
				assertNotNull(field.get(null), field.getName());
			}
			assertEquals("Adicionar gateway complexo", Messages.ADICIONAR_GATEWAY_COMPLEXO);
			assertEquals("O fork f1 leva a um evento final", String.format(Messages.ProcessValidation_ForkWithEnd, "f1"));
		} finally {
			Locale.setDefault(saved);
		}
	}
}
