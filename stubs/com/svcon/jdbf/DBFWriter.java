/*
 * Replacement for the com.svcon.jdbf library, which no registry serves: writes a new DBF file with
 * the given fields, handing on to javadbf; the records reach the file on close.
 */
package com.svcon.jdbf;

import com.linuxense.javadbf.DBFField;

import java.io.FileOutputStream;

public class DBFWriter {
	com.linuxense.javadbf.DBFWriter writer;

	public DBFWriter(String fname, JDBField[] fields) throws JDBFException {
		try {
			writer = new com.linuxense.javadbf.DBFWriter(new FileOutputStream(fname), DBFReader.CHARSET);
			DBFField[] f = new DBFField[fields.length];
			for (int i = 0; i < f.length; i++) f[i] = fields[i].field;
			writer.setFields(f);
		} catch (Exception e) {
			throw new JDBFException(e);
		}
	}

	public void addRecord(Object[] record) throws JDBFException {
		try {
			writer.addRecord(record.clone());
		} catch (Exception e) {
			throw new JDBFException(e);
		}
	}

	public void close() throws JDBFException {
		try {
			writer.close();
		} catch (Exception e) {
			throw new JDBFException(e);
		}
	}
}
