/*
 * Shows every field of MainC.kniha's rows as a nine-column Swing table model built on Table, and
 * rewrites the whole file after each edit. initheaders installs headers, tooltips, widths and
 * renderers, and it stores the column model the two sort methods need. Those methods keep the sort
 * keys in the inherited sortingColumns and ascending vectors, replace the header arrow, call sort
 * and fire a full table change.
 */
package biz.valroren.ducto.data;

import biz.valroren.ducto.MainC;
import biz.valroren.ducto_new.services.HRender;
import biz.valroren.ducto.services.NumberRenderer;
import biz.valroren.ducto.services.Table;

import com.svcon.jdbf.JDBFException;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

public class KnihaTable extends Table{
	
		/**
		 * colname, tooltips and cowidth each hold nine entries, one per column, in the order
		 * getValueAtInd uses.
		 */
		public static String[]  colname={
			MainC.text(89),
			MainC.text(90),
			MainC.text(91),
			MainC.text(92),
			MainC.text(93),
			MainC.text(94),
			MainC.text(95),
			MainC.text(96),
			MainC.text(98)};
			static String[] tooltips={
			MainC.text(99),
			MainC.text(100),
			MainC.text(101),
			MainC.text(102),
			MainC.text(103),
			MainC.text(104),
			MainC.text(105),
			MainC.text(106),
			MainC.text(108)};
	
		
		int[] cowidth={25,25,25,25,45,45,65,65,250};
	
		/**
		 * Only the first nine of the eleven entries are used. The numeric columns get
		 * NumberRenderer, and the text column 8 gets null, so JTable uses its default renderer
		 * there.
		 */
		TableCellRenderer[] renderer={
    			new NumberRenderer(),
    			new NumberRenderer(),
    			new NumberRenderer(),
    			new NumberRenderer(),
    			new NumberRenderer(),
    			new NumberRenderer(),
    			new NumberRenderer(),
    			new NumberRenderer(),
    			null,null,null};
	
	public int getRowCount()
	{
		return MainC.kniha.size();
	}
	
	public int getColumnCount()
	{
		return colname.length;
	}
	
	public String getColumnName(int column)
	{	if (column>=colname.length) return "";
		return colname[column];
	}
	
	
	public Object getValueAtInd(int rowIndex,int columnIndex)
	{
		
		// Column order follows the field order in the data file: kniha, cislo, day, month, year,
		// druh, plus, minus, popis.
		switch(columnIndex)
		{
		case 0 : return MainC.kniha.getBook(rowIndex);
		case 1 : return MainC.kniha.getNumber(rowIndex);
		case 2 : return MainC.kniha.getDay(rowIndex);
		case 3 : return MainC.kniha.getMonth(rowIndex);
		case 4 : return MainC.kniha.getYear(rowIndex);
		case 5 : return MainC.kniha.getMove(rowIndex);
		case 6 : return MainC.kniha.getPlus(rowIndex);
		case 7 : return MainC.kniha.getMinus(rowIndex);
		case 8 : return MainC.kniha.getConcent(rowIndex);
		
		default: return null;
		}
		
	
	}
	
	public  boolean isCellEditable(int row, int col) {
        return true;
    }
	
	
	public void  setValueAtInd(Object val ,int rowIndex,int columnIndex)
	{
		
	
		// Values are parsed from their text, so a non-numeric entry in columns 0 to 7 throws
		// NumberFormatException before the rewrite. Columns 6 and 7 go through setPlus and
		// setMinus, which also refresh the main table and restore its selection.
		switch(columnIndex)
		{
		case 0 : MainC.kniha.setBook(rowIndex,new Integer(val.toString()));break;
		case 1 : MainC.kniha.setNumber(rowIndex,new Integer(val.toString()));break;
		case 2 : MainC.kniha.setDay(rowIndex,new Integer(val.toString()));break;
		case 3 : MainC.kniha.setMonth(rowIndex,new Integer(val.toString()));break;
		case 4 : MainC.kniha.setYear(rowIndex,new Integer(val.toString()));break;
		case 5 : MainC.kniha.setMove(rowIndex,new Integer(val.toString()));break;
		case 6 : MainC.kniha.setPlus(rowIndex,new Double(val.toString()));break;
		case 7 : MainC.kniha.setMinus(rowIndex,new Double(val.toString()));break;
		case 8 : MainC.kniha.setConcent(rowIndex,val.toString());break;
		default:break;
		}
	
		// The full file is rewritten after every edit. A write error is printed and shown to the
		// user, and the change in memory is kept.
		try {
			MainC.kniha.writeall();
		} catch (JDBFException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(MainC.mainf, e.toString());
		}
	}
	
	
	
	/**
	 * Sorts the columns by a rule. It tries 
	 * to look wheter we are not already sorting by this criterium, and if we are then reverses it.
	 * @param column Integer with index of the column being sorted.
	 * @param asc sorting direction used when we are initiating
	 * sorting by this column;
	 */
	public void sortByColumns(int column,boolean asc)
	{
		System.out.println("I'm sorting ....(maybe)");
		int found=-1;
		// When the column is already a key, its direction flips and asc takes the new value, so
		// the icon shows the current direction.
		for(int i=0;found==-1&&i<ascending.size();i++)
		{
			if(((Integer)sortingColumns.elementAt(i)).intValue()==column)
			{
				found=i;
				if(((Boolean)ascending.elementAt(i)).booleanValue())
				{
					ascending.setElementAt(new Boolean(false),i);
				}
				else
				{
					ascending.setElementAt(new Boolean(true),i);
				}
				
				asc=((Boolean)ascending.elementAt(i)).booleanValue();
			}
		}
		// A column not yet among the keys is appended as the last sort key, with the caller's
		// direction.
		if(found==-1)
		{
			sortingColumns.addElement(new Integer(column));
			ascending.addElement(new Boolean(asc));
		}
		// The 1-based key position picks the icon. For example, the second key sorted descending
		// uses images/Arrow_dn_i2.gif, and from the seventh key on the number is dropped.
		int ind=sortingColumns.indexOf(new Integer(column))+1;
		String inds=ind+"";
		if(ind>6) 
			inds="";
		
		String arrow="images/Arrow_dn_i"+inds+".gif";
		if (asc)
			arrow="images/Arrow_up_i"+inds+".gif";
		columnModel.getColumn(column).setHeaderRenderer(new HRender(colname[column],arrow));
		sort();
		fireTableChanged(new TableModelEvent(this));
	}
	/**
	 * Sorts the columns by a rule. It tries 
	 * to look wheter we are not already sorting by this criterium, and if we are then reverses it.
	 * @param column Integer with index of the column being sorted.
	 * @param asc sorting direction used when we are initiating
	 * sorting by this column;
	 */
	public void sortByColumn(int column,boolean asc)
	{
		System.out.println("I'm sorting ....");
		// Toggles only when this column is already the single key. Otherwise all keys are cleared
		// and this column becomes the only one, in the given direction.
		if(sortingColumns.size()==1 && ((Integer)sortingColumns.elementAt(0)).intValue()==column)
			{
				if(((Boolean)ascending.elementAt(0)).booleanValue())
				{
					ascending.setElementAt(new Boolean(false),0);
				}
				else
				{
					ascending.setElementAt(new Boolean(true),0);
				}
				
				asc=((Boolean)ascending.elementAt(0)).booleanValue();
			}
		else
		{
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
		if (asc)
			arrow="images/Arrow_up.gif";
		columnModel.getColumn(column).setHeaderRenderer(new HRender(colname[column],arrow));
		sort();
		fireTableChanged(new TableModelEvent(this));
	}
	
	public void initheaders(JTable table)
	{
		// Must run before either sort method, because both read the columnModel stored here.
		columnModel= table.getColumnModel();
		for(int i=0;i<getColumnCount();i++)
		{
		  	String arrow="";
		
			columnModel.getColumn(i).setHeaderRenderer(new HRender(colname[i],arrow,tooltips[i]));
			columnModel.getColumn(i).setPreferredWidth(cowidth[i]);
			columnModel.getColumn(i).setCellRenderer(renderer[i]);
		}
	}

	 

}
