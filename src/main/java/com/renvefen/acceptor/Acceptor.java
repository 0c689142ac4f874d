/*
 * Opens a MINA NIO socket server on the configured port that splits incoming bytes into UTF-8
 * lines and hands each line, as one packet, to the configured IoHandler. Call setPort and
 * setHandler before open, because open reads both fields when it binds.
 */
package com.renvefen.acceptor;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.service.IoHandler;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

/**
 * 在指定端口接受连接，每个数据包一行，编码同Connector
 */
public class Acceptor {

	private int port;

	private IoHandler handler;

	public void setPort(final int port) {
		this.port = port;
	}

	public void setHandler(final IoHandler handler) {
		this.handler = handler;
	}

	public void open() throws Exception {
		NioSocketAcceptor acceptor = new NioSocketAcceptor();
		// 重启时不等旧连接的TIME_WAIT
		acceptor.setReuseAddress(true);
		TextLineCodecFactory factory = new TextLineCodecFactory(Charset.forName("UTF-8"));
		// Lines up to 1048576 are accepted in both directions; a longer packet fails to decode or
		// encode.
		factory.setDecoderMaxLineLength(1048576);
		factory.setEncoderMaxLineLength(1048576);
		acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(factory));
		acceptor.setHandler(handler);
		acceptor.bind(new InetSocketAddress(port));
	}
}
