/*
 * Table model over MainC.zu with six columns, in the same order as the DBF fields. Cell edits are
 * parsed from text, stored through the Zu setters and followed by a rewrite of the whole file.
 * Sorting keeps the inherited sortingColumns and ascending vectors. It replaces the clicked
 * column's header with an arrow image, then sorts and notifies listeners. initheaders sets up the
 * columnModel those methods rely on.
 */
package biz.valroren.ducto.data;

import biz.valroren.ducto.MainC;
import biz.valroren.ducto_new.services.HRender;
import biz.valroren.ducto.services.NumberRenderer;
import biz.valroren.ducto.services.Table;

import com.svcon.jdbf.JDBFException;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;

public class ZuTable extends Table
{
  /**
   * Six headers; the trailing comma adds no element, and getColumnCount uses this length.
   */
  public static String[] colname =
  {
    MainC.text(123),
    MainC.text(124), MainC.text(91),
    MainC.text(92), MainC.text(93),
    MainC.text(97),
  };

  static String[] tooltips =
    {
    MainC.text(125), MainC.text(126), MainC.text(127), MainC.text(128),
    MainC.text(129), MainC.text(130)
    };

  public int[] cowidth =
    {
    25, 30, 25,25,25,50};

  /**
   * Eight entries for six columns; initheaders reads them by column index only up to colname's
   * length.
   */
  TableCellRenderer[] renderer =
    {
    new NumberRenderer(),new  NumberRenderer(),new  NumberRenderer(),new NumberRenderer(),
    new NumberRenderer(),new  NumberRenderer(),null,null};

  public int getRowCount()
  {
    return MainC.zu.size();
  }

  public int getColumnCount()
  {
    return colname.length;
  }

  public String getColumnName(int column)
  {
    if (column >= colname.length)
    {
      return "";
    }
    return colname[column];
  }

  /**
   * Column index matches DBF field position: 0 kniha, 1 cislo, 2 to 4 the date parts, 5 stav.
   */
  public Object getValueAtInd(int rowIndex, int columnIndex)
  {
    switch (columnIndex)
    {
      case 0:
        {
          return MainC.zu.getBook(rowIndex);
        }
      case 1:
        {
          return MainC.zu.getNumber(rowIndex);
        }
        case 2:
        {
          return MainC.zu.getDay(rowIndex);
        }
      case 3:
        {
          return MainC.zu.getMonth(rowIndex);
        }
      case 4:
        {
          return MainC.zu.getYear(rowIndex);
        }
      case 5:
        {
          return MainC.zu.getZust(rowIndex);
        }
    }
    return null;
  }


  public boolean isCellEditable(int row, int col)
  {
    return true;
  }


  /**
   * Columns 0 to 4 parse integers and column 5 a double. "12.5" in column 5 stores 12.5, but in
   * column 1 it throws NumberFormatException and nothing is saved.
   */
  public void setValueAtInd(Object val, int rowIndex, int columnIndex)
  {
    switch (columnIndex)
    {
      case 0:
        {
          MainC.zu.setBook(rowIndex, new Integer(val.toString()));
          break;
        }
      case 1:
        {
          MainC.zu.setNumber(rowIndex, new Integer(val.toString()));
          break;
        }
        case 2:
        {
          MainC.zu.setDay(rowIndex, new Integer(val.toString()));
          break;
        }
        case 3:
        {
          MainC.zu.setMonth(rowIndex, new Integer(val.toString()));
          break;
        }
        case 4:
        {
          MainC.zu.setYear(rowIndex, new Integer(val.toString()));
          break;
        }
        case 5:
        {
          // Going through setZust also notifies Panel1.mainkt.
          MainC.zu.setZust(rowIndex, new Double(val.toString()));
          break;
        }
    }

    try
    {
      // A failed write is only printed; the edit stays in memory.
      MainC.zu.writeall();
    }
    catch (JDBFException e)
    {
      e.printStackTrace();
    }
  }




  /**
   * Repeat clicks toggle an existing key's direction regardless of asc; new columns join the end
   * of the key list.
   */
  public void sortByColumns(int column, boolean asc)
  {
    System.out.println("I'm sorting ....(maybe)");

    int found = -1;
    // Stops at the first match; ascending and sortingColumns grow and shrink together, so either
    // size bounds the loop.
    for (int i=0; ( (found== -1) && (i<ascending.size()) ); i++)
    {
      if (((Integer)sortingColumns.elementAt(i)).intValue() == column)
      {
        found = i;

        if (((Boolean)ascending.elementAt(i)).booleanValue())
          ascending.setElementAt(new Boolean(false),i);
        else
          ascending.setElementAt(new Boolean(true),i);
        asc = ((Boolean)ascending.elementAt(i)).booleanValue();
      }
    }
    if (found == -1)
    {
      sortingColumns.addElement(new Integer(column));
      ascending.addElement(new Boolean(asc));
    }

    // indexOf compares with equals, so a fresh Integer finds the stored key. Positions 1 to 6 pick
    // numbered images; e.g. the second key descending uses images/Arrow_dn_i2.gif.
    int ind = sortingColumns.indexOf(new Integer(column)) +1;
    String inds = ""+ind;

    if(ind > 6)
      inds = "";

    String arrow  =  "images/Arrow_dn_i"+inds+".gif";

    if (asc)
      arrow  =  "images/Arrow_up_i"+inds+".gif";

    // Headers of other columns keep their earlier arrows.
    columnModel.getColumn(column).setHeaderRenderer
        (new HRender(colname[column], arrow));

    sort();
    fireTableChanged(new TableModelEvent(this));
  }


  /**
   * A repeat click on the only key flips its direction; otherwise the key list is reset to this
   * column with asc.
   */
  public void sortByColumn(int column, boolean asc)
  {
    System.out.println("I'm sorting ....");

    if ( (sortingColumns.size() == 1) &&
         (((Integer)sortingColumns.elementAt(0)).intValue() == column))
    {
      if (((Boolean)ascending.elementAt(0)).booleanValue())
        ascending.setElementAt(new Boolean(false),0);
      else
        ascending.setElementAt(new Boolean(true),0);
      asc = ((Boolean)ascending.elementAt(0)).booleanValue();
    }
    else
    {
      // the old keys get back their plain headers
      for (int k = 0; k < sortingColumns.size(); k++)
      { int o = ((Integer)sortingColumns.elementAt(k)).intValue();
        columnModel.getColumn(o).setHeaderRenderer(new HRender(colname[o], "", tooltips[o]));
      }
      sortingColumns.removeAllElements();
      ascending.removeAllElements();
      sortingColumns.addElement(new Integer(column));
      ascending.addElement(new Boolean(asc));
    }


    // Single-key mode uses unnumbered arrow images.
    String arrow  =  "images/Arrow_dn.gif";

    if (asc)
      arrow  =  "images/Arrow_up.gif";

    columnModel.getColumn(column).setHeaderRenderer
        (new HRender(colname[column], arrow));

    sort();
    fireTableChanged(new TableModelEvent(this));
  }


  /**
   * Sets columnModel and gives each column its plain header with tooltip, preferred width and
   * renderer, matched by view index.
   */
  public void initheaders(JTable table)
  {
    columnModel = table.getColumnModel();
    for (int i = 0; i < getColumnCount(); i++)
    {
      String arrow = "";
      columnModel.getColumn(i).setHeaderRenderer
          (new HRender(colname[i], arrow, tooltips[i]));
      columnModel.getColumn(i).setPreferredWidth(cowidth[i]);
      columnModel.getColumn(i).setCellRenderer(renderer[i]);

    }
  }
}
