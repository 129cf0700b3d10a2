/*
 * Replacement for the com.svcon.jdbf library, which no registry serves: reads the records of a DBF
 * file one by one, handing on to javadbf.
 */
package com.svcon.jdbf;

import java.io.FileInputStream;
import java.nio.charset.Charset;

public class DBFReader {
	static final Charset CHARSET = Charset.forName("windows-1250");
	com.linuxense.javadbf.DBFReader reader;
	Object[] next;

	public DBFReader(String fname) throws JDBFException {
		try {
			reader = new com.linuxense.javadbf.DBFReader(new FileInputStream(fname), CHARSET);
		} catch (Exception e) {
			throw new JDBFException(e);
		}
	}

	public int getFieldCount() {
		return reader.getFieldCount();
	}

	public JDBField getField(int i) {
		return new JDBField(reader.getField(i));
	}

	public boolean hasNextRecord() throws JDBFException {
		try {
			if (next == null) next = reader.nextRecord();
		} catch (Exception e) {
			throw new JDBFException(e);
		}
		return next != null;
	}

	public Object[] nextRecord() throws JDBFException {
		hasNextRecord();
		Object[] r = next;
		next = null;
		return r;
	}

	public void close() {
		reader.close();
	}
}
