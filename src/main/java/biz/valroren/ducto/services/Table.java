/*
 * Base of the DBF program's table models: the sorting, index mapping and header clicks of
 * SortedResultSetTableModel over rows that each subclass reads from its own store.
 */
package biz.valroren.ducto.services;

import biz.valroren.ducto_new.services.ColHeader;
import biz.valroren.ducto_new.services.SortedResultSetTableModel;

import java.util.Vector;

public abstract class Table extends SortedResultSetTableModel {
	public Table() {
		super(new Vector(), new ColHeader[0], null);
	}

	public abstract void sortByColumn(int column, boolean asc);
}
