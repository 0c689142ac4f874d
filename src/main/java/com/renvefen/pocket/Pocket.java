/*
 * Base packet type that reads and writes attributes of one shared dom4j element, so each setter
 * changes the XML that toXML later sends.
 */
package com.renvefen.pocket;

import org.dom4j.Element;

/**
 * 一个xml数据包
 */
public class Pocket {

	public enum Type {
		get, set, result, error
	}

	protected final Element element;

	public Pocket(final Element element) {
		this.element = element;
	}

	public Type getType() {
		String type = element.attributeValue("type");
		// A missing type attribute gives null. Any value other than the four names, matched
		// case-sensitively, makes valueOf throw IllegalArgumentException.
		return type == null ? null : Type.valueOf(type);
	}

	public void setType(Type type) {
		element.addAttribute("type", type.name());
	}

	public String getThread() {
		return element.attributeValue("thread");
	}

	public void setThread(String thread) {
		element.addAttribute("thread", thread);
	}

	public String getAccount() {
		return element.attributeValue("account");
	}

	public void setAccount(String account) {
		element.addAttribute("account", account);
	}

	public String toXML() {
		return element.asXML();
	}
}
