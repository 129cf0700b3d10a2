/*
 * Multiline cell editor: a text area whose row grows to the height of the text being edited.
 */
package biz.valroren.ducto_new.services;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellEditor;

public class MyMultiRowEditor extends AbstractCellEditor implements TableCellEditor {
	JTextArea area = new JTextArea();
	JTable table;

	public MyMultiRowEditor(JTable table) {
		this.table = table;
		area.setLineWrap(true);
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		area.setText(value == null ? "" : value.toString());
		table.setRowHeight(row, Math.max(table.getRowHeight(), area.getPreferredSize().height));
		return area;
	}

	public Object getCellEditorValue() {
		return area.getText();
	}
}
