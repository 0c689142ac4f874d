/*
 * Presence packet. getStatus throws NumberFormatException when the status attribute is missing or
 * not an integer.
 */
package com.renvefen.pocket;

import org.dom4j.Element;

public class Presence extends Pocket {

	public Presence(final Element element) {
		super(element);
	}

	public int getStatus() {
		return Integer.parseInt(element.attributeValue("status"));
	}
}
