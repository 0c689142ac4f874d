/*
 * Wraps a MINA NIO socket connector to open one outbound client connection that exchanges UTF-8
 * text lines. Host, port and handler are set first. connect then blocks until the attempt finishes
 * and reports whether a session was established. The underlying connector is disposed when that
 * session closes or when the attempt fails.
 */
package com.renvefen.acceptor;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * The class helps you connect to the server,In addition, the
 * filters ,iohandler and some variables need to be set.
 */
public class Connector {

	private static final Log log = LogFactory.getLog(Connector.class);

	private final IoConnector connector;

	private String host;

	private Integer port;

	private IoHandler handler;

	private final List<IoFilter> filters;

	public Connector() {
		this.connector = new NioSocketConnector();
		this.filters = new ArrayList<IoFilter>();
	}

	public void setPort(final Integer port) {
		this.port = port;
	}

	public void setHost(final String host) {
		this.host = host;
	}

	public void setIoHandler(final IoHandler handler) {
		this.handler = handler;
	}

	public boolean connect() throws Exception {
		// All three must be set, through the setters or the three-argument overload; otherwise
		// connect throws IOException before anything is opened.
		if (host == null || port == null || handler == null) {
			throw new IOException("打开连接前需要指定端口和操作预定");
		}
		for (IoFilter filter : filters) {
			connector.getFilterChain().addLast(filter.toString(), filter);
		}

		TextLineCodecFactory factory = new TextLineCodecFactory(Charset.forName("UTF-8"));
		// Lines up to 1048576 long are allowed in each direction; longer lines fail to encode or
		// decode.
		factory.setDecoderMaxLineLength(1048576);
		factory.setEncoderMaxLineLength(1048576);
		connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(factory));
		connector.getSessionConfig().setReadBufferSize(2048);
		connector.setHandler(handler);
		connector.setConnectTimeoutMillis(5000);
		log.debug("start connect host---" + host + ":" + port);
		ConnectFuture future = connector.connect(new InetSocketAddress(host, port));

		// Blocks, ignoring interrupts, until the connection succeeds or fails, at most until the
		// 5000 ms connect timeout.
		future.awaitUninterruptibly();
		log.debug("has connected host---" + host + ":" + port);
		// 连接失败或连接关闭后释放connector的线程和selector
		if (future.isConnected()) {
			// Because the connector is disposed on close or failure, one Connector instance
			// supports a single connect call and cannot be reused afterwards.
			future.getSession().getCloseFuture().addListener(closed -> connector.dispose());
		} else {
			connector.dispose();
		}
		return future.isConnected();
	}

	public boolean connect(String host, Integer port, IoHandler handler) throws Exception {
		this.host = host;
		this.port = port;
		this.handler = handler;
		return connect();
	}
}
