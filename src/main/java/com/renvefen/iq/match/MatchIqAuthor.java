/*
 * Builds the login reply iq in the spark:author namespace. Each setReason or setAuthor call
 * appends a new child element, so calling one twice gives two such elements.
 */
package com.renvefen.iq.match;

import com.renvefen.pocket.Iq;

import org.dom4j.DocumentHelper;
import org.dom4j.QName;

/**
 * 登录应答 &lt;iq xmlns="spark:author"&gt;
 */
public class MatchIqAuthor extends Iq {

	public MatchIqAuthor() {
		super(DocumentHelper.createElement(QName.get("iq", "spark:author")));
	}

	public void setReason(String reason) {
		element.addElement("reason").setText(reason);
	}

	public void setAuthor(String author) {
		element.addElement("author").setText(author);
	}
}
