/*
 * Adapts four columns of Panel1.kniha to a Swing table model built on Table. Reads and edits pass
 * the row position straight to that shared object, and every edit then rewrites the data file
 * through writeall. initheaders must run first, because it stores the column model that both sort
 * methods use to replace a header renderer before they call sort and fire a full table change.
 */
package biz.valroren.ducto.data;

import biz.valroren.ducto.MainC;
import biz.valroren.ducto.gui.Panel1;
import biz.valroren.ducto_new.services.HRender;
import biz.valroren.ducto.services.NumberRenderer;
import biz.valroren.ducto.services.Table;

import com.svcon.jdbf.JDBFException;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

public class KnTable extends Table{
	
		/**
		 * colname, tooltips and cowidth run parallel by column index with four entries each.
		 * getColumnCount follows colname, so a new column needs an entry in every array.
		 */
		public static String[]  colname={MainC.text(90),MainC.text(116),MainC.text(98),MainC.text(97)};
		static String[] tooltips={MainC.text(131),MainC.text(132),MainC.text(133),MainC.text(130)};

		
		public int[] cowidth={40,100,200,90};
		
		/**
		 * initheaders reads only the first four entries, one per column. A null entry leaves the
		 * column without its own renderer, so JTable uses its default renderer for that column's
		 * class.
		 */
		TableCellRenderer[] renderer={
    			new NumberRenderer(),
    			null,
    			null,
    			new NumberRenderer(),
    			new NumberRenderer(),
    			null,
    			null,
    			null
    			};
	
	public int getRowCount()
	{
		return Panel1.kniha.size();
	}
	
	public int getColumnCount()
	{
		return colname.length;
	}
	
	public String getColumnName(int column)
	{	if (column>=colname.length) return "";
		return colname[column];
	}
	
	
	/**
	 * rowIndex is handed unchanged to Panel1.kniha, so it must be a position in that object's
	 * rows. An unknown column gives null.
	 */
	public Object getValueAtInd(int rowIndex,int columnIndex)
	{
		
		switch(columnIndex)
		{
		case 0 :return(Panel1.kniha.getNumber(rowIndex));
		case 1 :return(Panel1.kniha.getName(rowIndex));
		case 2 :return(Panel1.kniha.getConcent(rowIndex));
		case 3 :return(Panel1.kniha.getZust(rowIndex));
		default:return(null);
		}
		
	
	}
	
	public  boolean isCellEditable(int row, int col) {
        return true;
    }
	
	
	public void  setValueAtInd(Object val ,int rowIndex,int columnIndex)
	{
		
	
		// Column 0 is parsed from the value's text, so non-numeric input throws
		// NumberFormatException before anything is saved. Column 3 has no case and stays as it is,
		// but the rewrite below still runs.
		switch(columnIndex)
		{
		case 0 : Panel1.kniha.setNumber(rowIndex,new Integer(val.toString()));break;
		case 1 : Panel1.kniha.setName(rowIndex,val.toString());break;
		case 2 : Panel1.kniha.setConcent(rowIndex,val.toString());break;
		default:break;
		}
	
		// Each single-cell edit rewrites the whole file. A failed write is printed and shown to the
		// user, and the change in memory is kept.
		try {
			Panel1.kniha.writeall();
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
		// Looks for this column among the sort keys. On a hit its direction flips, and asc takes
		// the new direction so the arrow matches it.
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
		if(found==-1)
		{
			sortingColumns.addElement(new Integer(column));
			ascending.addElement(new Boolean(asc));
		}
		// The icon name carries the column's 1-based key position for the first six keys. For
		// example, the third key sorted ascending gives images/Arrow_up_i3.gif, while a seventh
		// key gets the name with no number.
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
		// A click toggles the direction only when this column is already the sole key. Any other
		// state resets the keys to just this column in the given direction.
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
