package com.renvefen.acceptor;

import com.renvefen.nio.Connection;
import com.renvefen.pubsub.UnauthorizeException;
import com.renvefen.utils.LogUtil;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Element;

/**
 * 该类的实现者必须能处理来自连接的socket所产生的数据。
 */
public abstract class StanzaHandler {

	private static final Log log = LogFactory.getLog(StanzaHandler.class);

	protected Connection conn;

	public StanzaHandler(final Connection conn) {
		this.conn = conn;
	}

	/**
	 * 处理传递过来的socket内的数据。
	 * 
	 * @param root the element from socket
	 */
	public void process(final Element root) throws Exception {
		try {
			String entityName = root.getName();
			if (StringUtils.equalsIgnoreCase("message", entityName)) {
				processMessage(root);
			} else if (StringUtils.equalsIgnoreCase("iq", entityName)) {
				processIq(root);
			} else if (StringUtils.equalsIgnoreCase("presence", entityName)) {
				processPresence(root);
			} else {
				processUnknownPacket(root);
			}
		} catch (UnauthorizeException proE) {
			proE.printStackTrace(LogUtil.getErrorStream(log));
		} catch (Exception e) {
			e.printStackTrace(LogUtil.getErrorStream(log));
		}
	}

	/**
	 * 处理message、iq、presence之外的包。
	 * 
	 * @param doc the unknown packet from socket
	 * @throws UnauthorizeException when the packet can not be received
	 */
	protected abstract boolean processUnknownPacket(Element doc) throws UnauthorizeException;

	/**
	 * 处理消息
	 * 
	 * @param doc the message
	 */
	protected abstract void processMessage(final Element doc);

	/**
	 * 处理iq包
	 * 
	 * @param doc the iq
	 */
	protected abstract void processIq(final Element doc);

	/**
	 * 处理呈现包
	 * 
	 * @param doc the coming presence 
	 */
	protected abstract void processPresence(final Element doc);
}
