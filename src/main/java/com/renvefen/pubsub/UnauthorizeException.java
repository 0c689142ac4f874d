/*
 * Checked exception with only a default constructor, so it carries no message or cause.
 */
package com.renvefen.pubsub;

/**
 * 数据包无权处理时抛出
 */
public class UnauthorizeException extends Exception {

	private static final long serialVersionUID = 1L;
}
