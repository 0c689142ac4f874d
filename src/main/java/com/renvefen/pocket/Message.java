/*
 * Message packet: the to attribute names the receiving account, and the body child holds the text.
 */
package com.renvefen.pocket;

import org.dom4j.Element;

public class Message extends Pocket {

	public Message(final Element element) {
		super(element);
	}

	public String getTo() {
		return element.attributeValue("to");
	}

	public String getBody() {
		return element.elementText("body");
	}
}
