/*
 * Cell editor for a table column that hands every call on to the editor set by setEditorAtColl,
 * such as a combo box listing the allowed values.
 */
package biz.valroren.ducto.services;

import biz.valroren.ducto_new.services.MyRowEditor;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

public class ComboCellEdit extends MyRowEditor {
	public ComboCellEdit(JTable table) {
		super(table);
	}

	public void setEditorAtColl(DefaultCellEditor editor) {
		this.editor = editor;
	}
}
