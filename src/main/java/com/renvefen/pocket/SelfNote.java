/*
 * Selfnote packet. getBody returns the body child's text, or null when there is no body child.
 */
package com.renvefen.pocket;

import org.dom4j.Element;

/**
 * 给自己的便笺
 */
public class SelfNote extends Pocket {

	public SelfNote(final Element element) {
		super(element);
	}

	public String getBody() {
		return element.elementText("body");
	}
}
