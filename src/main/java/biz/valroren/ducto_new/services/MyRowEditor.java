/*
 * Cell editor of a table that hands every call on to one inner editor, a plain text field
 * editor unless a subclass sets another.
 */
package biz.valroren.ducto_new.services;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * Every TableCellEditor call goes straight to the editor field, so the editing state, the value
 * and the listeners all belong to that inner editor.
 */
public class MyRowEditor implements TableCellEditor {
	/**
	 * Subclasses may replace this editor. Listeners added earlier stay on the old editor, so set
	 * the new one before the table starts using this editor.
	 */
	protected TableCellEditor editor = new DefaultCellEditor(new JTextField());
	/**
	 * Kept for subclasses. The methods here use the table passed in with each call.
	 */
	protected JTable table;

	public MyRowEditor(JTable table) {
		this.table = table;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		return editor.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	public Object getCellEditorValue() {
		return editor.getCellEditorValue();
	}

	public boolean isCellEditable(EventObject e) {
		return editor.isCellEditable(e);
	}

	public boolean shouldSelectCell(EventObject e) {
		return editor.shouldSelectCell(e);
	}

	public boolean stopCellEditing() {
		return editor.stopCellEditing();
	}

	public void cancelCellEditing() {
		editor.cancelCellEditing();
	}

	public void addCellEditorListener(CellEditorListener l) {
		editor.addCellEditorListener(l);
	}

	public void removeCellEditorListener(CellEditorListener l) {
		editor.removeCellEditorListener(l);
	}
}
