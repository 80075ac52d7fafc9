package com.welmeren.tds.ecm.designer.property;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * What a property section writes back: the ChangeMap keeps the values that differ from the model,
 * and the section sets only those.
 */
class ChangeMapTest {

	@Test
	void aChangedListIsKeptAndAReorderedOneIsNot() {
		ChangeMap map = new ChangeMap();
		map.put(1, Arrays.asList("a", "c"), Arrays.asList("a", "b"));
		map.put(2, Arrays.asList("b", "a"), Arrays.asList("a", "b"));

		assertEquals(Arrays.asList("a", "c"), map.get(1));
		assertFalse(map.containsKey(2));
	}
}
