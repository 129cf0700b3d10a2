/*
 * Replacement for the com.svcon.jdbf library, which no registry serves: one field of a DBF table,
 * as DBFReader.getField gives it and DBFWriter takes it back.
 */
package com.svcon.jdbf;

import com.linuxense.javadbf.DBFField;

public class JDBField {
	DBFField field;

	JDBField(DBFField field) {
		this.field = field;
	}
}
