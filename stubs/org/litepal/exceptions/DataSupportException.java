/*
 * Stand-in for LitePal's org.litepal.exceptions.DataSupportException: the unchecked exception
 * that DataSupport.saveThrows() raises when a row cannot be written.
 */
package org.litepal.exceptions;

public class DataSupportException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public DataSupportException(String message) {
		super(message);
	}

	public DataSupportException(String message, Throwable cause) {
		super(message, cause);
	}
}
