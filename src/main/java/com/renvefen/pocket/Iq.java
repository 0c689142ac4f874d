/*
 * Iq packet whose root namespace, read through getXmlns, picks its handler.
 */
package com.renvefen.pocket;

import org.dom4j.Element;

public class Iq extends Pocket {

	public Iq(final Element element) {
		super(element);
	}

	/**
	 * 根元素的xmlns
	 */
	public String getXmlns() {
		return element.getNamespaceURI();
	}
}
