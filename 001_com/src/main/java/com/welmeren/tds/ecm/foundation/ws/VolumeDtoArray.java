/*
 * Wraps a list of VolumeDto values as repeated item elements of the volumeDtoArray XML type.
 */
package com.welmeren.tds.ecm.foundation.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "volumeDtoArray", propOrder = { "item" })
public class VolumeDtoArray {

	@XmlElement(nillable = true)
	protected List<VolumeDto> item;

	// Created empty on the first call; because the element is nillable, a null entry is written as
	// a nil item.
	public List<VolumeDto> getItem() {
		if (item == null) {
			item = new ArrayList<VolumeDto>();
		}
		return this.item;
	}

}
