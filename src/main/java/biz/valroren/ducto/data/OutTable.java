/*
 * Swing table model over the shared output rows. Every cell read or write goes straight to
 * MainC.out by row index, and the ten columns are book, number, day, month, year, movement, plus,
 * minus, balance and description. The sort methods keep their state in the inherited
 * sortingColumns and ascending vectors, set a header arrow icon, call the inherited sort and fire
 * a change event. initheaders must run first because it sets the columnModel those methods use.
 */
package biz.valroren.ducto.data;

import biz.valroren.ducto.MainC;
import biz.valroren.ducto_new.services.HRender;
import biz.valroren.ducto.services.NumberRenderer;
import biz.valroren.ducto.services.Table;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

public class OutTable extends Table {
    /** name of first columns */
    public static String[] colname={MainC.text(89),MainC.text(90),MainC.text(91),MainC.text(92),MainC.text(93),MainC.text(94),MainC.text(95),MainC.text(96),MainC.text(97),MainC.text(98)};

    static String[] tooltips={MainC.text(99),MainC.text(100),MainC.text(101),MainC.text(102),MainC.text(103),MainC.text(104),MainC.text(105),MainC.text(106),MainC.text(107),MainC.text(108)};
    /**
     * Preferred widths in column order, with the wide last column for the description.
     */
    int[] cowidth = new int[] {25,25,25,25,25,25,55,55,55,200};
    /** rendereres used for cells in first columns */
    TableCellRenderer[] renderer = new TableCellRenderer[] {new NumberRenderer(),new NumberRenderer(),new NumberRenderer()
    ,new NumberRenderer(),new NumberRenderer(),new NumberRenderer(),new NumberRenderer()
    ,new NumberRenderer(),new NumberRenderer(),null,null,null};


    public int	getRowCount() {return MainC.out.size();}
    public int	getColumnCount(){return colname.length;}
    public String	getColumnName(int column){if (column>=colname.length) return ""; else return colname[column];}
    /**
     * Returns null for a column outside 0..9.
     */
    public Object	getValueAtInd(int rowIndex, int columnIndex){
    switch (columnIndex) {
    case 0:
        return MainC.out.getBook(rowIndex);
    case 1:
        return MainC.out.getNumber(rowIndex);
    case 2:
        return MainC.out.getDay(rowIndex);
    case 3:
        return MainC.out.getMonth(rowIndex);
    case 4:
        return MainC.out.getYear(rowIndex);
    case 5:
        return MainC.out.getMove(rowIndex);
    case 6:
        return MainC.out.getPlus(rowIndex);
    case 7:
        return MainC.out.getMinus(rowIndex);
    case 8:
        return MainC.out.getZust(rowIndex);
    case 9:
	return MainC.out.getConcent(rowIndex);
    }
        return null;
    }
    /**
     * Every cell can be edited, including the derived balance column.
     */
    public boolean	isCellEditable(int rowIndex, int columnIndex){
			return true;}

    /**
     * Parses the edited value from its text, so non-numeric input in columns 0..8 throws
     * NumberFormatException before the row is changed.
     */
    public void	setValueAtInd(Object val,int rowIndex, int columnIndex){
    switch (columnIndex) {
    case 0: MainC.out.setBook(rowIndex,new Integer(val.toString())); break;
    case 1: MainC.out.setNumber(rowIndex,new Integer(val.toString())); break;
    case 2: MainC.out.setDay(rowIndex,new Integer(val.toString())); break;
    case 3: MainC.out.setMonth(rowIndex,new Integer(val.toString())); break;
    case 4: MainC.out.setYear(rowIndex,new Integer(val.toString())); break;
    case 5: MainC.out.setMove(rowIndex,new Integer(val.toString())); break;
    case 6: MainC.out.setPlus(rowIndex,new Double(val.toString())); break;
    case 7: MainC.out.setMinus(rowIndex,new Double(val.toString())); break;
    case 8: MainC.out.setZust(rowIndex,new Double(val.toString())); break;
    case 9: MainC.out.setConcent(rowIndex,val.toString()); break;
    }
    }

/**
     * Sorts the data in the data model
     * */

    public void	sortByColumns(int column, boolean asc) {
        System.out.println("I'm sorting ....(maybe)");
        int in=-1;
        for (int i=0;in==-1&&i<ascending.size();i++){
	if (((Integer)sortingColumns.elementAt(i)).intValue()==column){
	    in=i;
	    if (((Boolean)ascending.elementAt(i)).booleanValue()) ascending.setElementAt(new Boolean(false),i);
	    else ascending.setElementAt(new Boolean(true),i);
	    asc=((Boolean)ascending.elementAt(i)).booleanValue();
	}
	}
        if (in==-1) {
	sortingColumns.addElement(new Integer(column));
	ascending.addElement(new Boolean(asc));
        }

	// The icon name carries the column's position in the sort order from 1 to 6, and later
	// positions use the plain icon. For example, the third sort column in ascending order uses
	// Arrow_up_i3.gif.
	int ind=sortingColumns.indexOf(new Integer(column))+1;
	String inds=ind+"";
	if (ind>6) inds="";
	String arrow="images/Arrow_dn_i"+inds+".gif";
	if (asc) arrow="images/Arrow_up_i"+inds+".gif";

	columnModel.getColumn(column).setHeaderRenderer(new HRender(colname[column],arrow));

        sort();
        fireTableChanged(new TableModelEvent(this));
    }
/**
     * Sorts the data in the data model
     * */

    public void	sortByColumn(int column, boolean asc) {
        System.out.println("I'm sorting ....");
        if ((sortingColumns.size()==1)&&(((Integer)sortingColumns.elementAt(0)).intValue()==column)){
	    if (((Boolean)ascending.elementAt(0)).booleanValue()) ascending.setElementAt(new Boolean(false),0);
	    else ascending.setElementAt(new Boolean(true),0);
	    asc=((Boolean)ascending.elementAt(0)).booleanValue();
	}
        else {
	// the old keys get back their plain headers
	for(int k=0;k<sortingColumns.size();k++)
	{	int o=((Integer)sortingColumns.elementAt(k)).intValue();
		columnModel.getColumn(o).setHeaderRenderer(new HRender(colname[o],"",tooltips[o]));
	}
	sortingColumns.removeAllElements();
	ascending.removeAllElements();
	sortingColumns.addElement(new Integer(column));
	ascending.addElement(new Boolean(asc));
        }
	String arrow="images/Arrow_dn.gif";
	if (asc) arrow="images/Arrow_up.gif";
	columnModel.getColumn(column).setHeaderRenderer(new HRender(colname[column],arrow));

        sort();
        fireTableChanged(new TableModelEvent(this));
    }

      /**
       * Stores the table's column model for the sort methods and gives each column a header with
       * its tooltip, a preferred width and a cell renderer.
       */
      public void initheaders(JTable table){
	columnModel = table.getColumnModel();
	for (int i=0;i<getColumnCount();i++)
	{
		String arrow="";
		columnModel.getColumn(i).setHeaderRenderer(new HRender(colname[i],arrow,tooltips[i]));
		columnModel.getColumn(i).setPreferredWidth(cowidth[i]);
		columnModel.getColumn(i).setCellRenderer(renderer[i]);
	}
      }
}
