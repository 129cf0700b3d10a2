/*
 * Replacement for the com.svcon.jdbf library, which no registry serves: the error raised by the
 * DBF reader and writer below.
 */
package com.svcon.jdbf;

public class JDBFException extends Exception {
	public JDBFException(Throwable cause) {
		super(cause);
	}
}
