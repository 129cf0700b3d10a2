/*
 * Holds one table column's settings: title, tooltip, length, renderer, editor, editability, an
 * editor name and the column's position in the row. Every field is public. The constructor sets
 * all of them except wid, which stays 0 unless assigned later.
 */
package biz.valroren.ducto_new.services;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class ColHeader {
    public String name;
    public String tool;
    public int len = 0;
    public int wid = 0;
    public boolean ceditable = false;
    public TableCellEditor edit = null;
    public TableCellRenderer render = null;
    public String ed = null;
    public int pos = 0;

    public ColHeader(String cname,String toolTipText,int length,TableCellRenderer renderer,TableCellEditor tableCellEditor,final boolean isEditable,final String editor, final int positionInRow){
        name = cname;
        tool = toolTipText;
        len = length;
        edit = tableCellEditor;
        ceditable = isEditable;
        render = renderer;
        ed = editor;
        pos = positionInRow;
    }
}
