/*
 * Table model that shows Panel1.pohyb in three columns: number, name and description. Every cell
 * edit is written straight back to the DBF file. Reading and editing go through getValueAtInd and
 * setValueAtInd by model row index. The two sort methods keep the inherited sortingColumns and
 * ascending vectors in step and set an arrow header on the clicked column. They then sort and
 * notify listeners. initheaders assigns columnModel, which the sort methods use to reach the
 * headers.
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

public class PoTable extends Table
{
  public static String[] colname =
    {
    MainC.text(90), MainC.text(116), MainC.text(98)};

  static String[] tooltips =
    {
    MainC.text(117), MainC.text(118), MainC.text(119)};

  /**
   * Preferred widths by column index, matching colname.
   */
  public int[] cowidth =
    {
    40, 100, 200};

  /**
   * A null entry makes JTable fall back to its default renderer for that column's class.
   */
  TableCellRenderer[] renderer =
    {
    new NumberRenderer(),null,null};

  public int getRowCount()
  {
    return Panel1.pohyb.size();
  }

  public int getColumnCount()
  {
    return colname.length;
  }

  public String getColumnName(int column)
  {
    // Out-of-range columns get an empty name instead of an exception.
    if (column >= colname.length)
    {
      return "";
    }
    return colname[column];
  }

  public Object getValueAtInd(int rowIndex, int columnIndex)
  {
    switch (columnIndex)
    {
      case 0:
        {
          return Panel1.pohyb.getNumber(rowIndex);
        }
      case 1:
        {
          return Panel1.pohyb.getName(rowIndex);
        }
      case 2:
        {
          return Panel1.pohyb.getConcent(rowIndex);
        }
    }
    return null;
  }

  /**
   * Every cell, the row number included, is editable.
   */
  public boolean isCellEditable(int row, int col)
  {
    return true;
  }

  public void setValueAtInd(Object val, int rowIndex, int columnIndex)
  {
    switch (columnIndex)
    {
      case 0:
        {

          // Column 0 text is parsed as an integer, e.g. "12" gives 12; non-numeric text throws
          // NumberFormatException before anything is saved.
          Panel1.pohyb.setNumber(rowIndex,new Integer(val.toString()));
          break;
        }
      case 1:
        {
          Panel1.pohyb.setName(rowIndex, val.toString());
          break;
        }
      case 2:
        {
          Panel1.pohyb.setConcent(rowIndex, val.toString());
          break;
        }
    }
    try
    {
      // Each edit rewrites the whole table file; a write failure is printed and shown to the
      // user, and the in-memory value keeps the edit.
      Panel1.pohyb.writeall();
    }
    catch (JDBFException e)
    {
      e.printStackTrace();
      JOptionPane.showMessageDialog(MainC.mainf, e.toString());
    }

  }


  /**
   * Multi-key sort: a column already in the key list has its direction toggled and the asc
   * argument ignored; a new column is appended with asc.
   */
  public void sortByColumns(int column, boolean asc)
  {
    System.out.println("I'm sorting ....(maybe)");

    int found = -1;
    for (int i = 0; ((found == -1) && (i < ascending.size())); i++)
    {
      if (((Integer) sortingColumns.elementAt(i)).intValue() == column)
      {
        found = i;

        if (((Boolean) ascending.elementAt(i)).booleanValue())
        {
          ascending.setElementAt(new Boolean(false), i);
        }
        else
        {
          ascending.setElementAt(new Boolean(true), i);
        }
        asc = ((Boolean) ascending.elementAt(i)).booleanValue();
      }
    }
    if (found == -1)
    {
      sortingColumns.addElement(new Integer(column));
      ascending.addElement(new Boolean(asc));
    }

    // The one-based position in the key list chooses a numbered arrow image. The third key
    // ascending uses images/Arrow_up_i3.gif, while a seventh or later key falls back to
    // images/Arrow_up_i.gif.
    int ind = sortingColumns.indexOf(new Integer(column)) + 1;
    String inds = "" + ind;

    if (ind > 6)
    {
      inds = "";
    }

    String arrow = "images/Arrow_dn_i" + inds + ".gif";

    if (asc)
    {
      arrow = "images/Arrow_up_i" + inds + ".gif";
    }

    // Only this column's header is replaced, so other keys keep the arrows they had.
    columnModel.getColumn(column).setHeaderRenderer
        (new HRender(colname[column], arrow));

    sort();
    // After the inherited sort, listeners re-read the whole table.
    fireTableChanged(new TableModelEvent(this));
  }


  /**
   * Single-key sort: clicking the sole key again toggles its direction; any other column replaces
   * the key list with that column and asc.
   */
  public void sortByColumn(int column, boolean asc)
  {
    System.out.println("I'm sorting ....");

    if ((sortingColumns.size() == 1) &&
        (((Integer) sortingColumns.elementAt(0)).intValue() == column))
    {
      if (((Boolean) ascending.elementAt(0)).booleanValue())
      {
        ascending.setElementAt(new Boolean(false), 0);
      }
      else
      {
        ascending.setElementAt(new Boolean(true), 0);
      }
      asc = ((Boolean) ascending.elementAt(0)).booleanValue();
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


    String arrow = "images/Arrow_dn.gif";

    if (asc)
    {
      arrow = "images/Arrow_up.gif";
    }

    columnModel.getColumn(column).setHeaderRenderer
        (new HRender(colname[column], arrow));

    sort();
    fireTableChanged(new TableModelEvent(this));
  }


  /**
   * Each header gets an empty arrow and its tooltip. Columns are matched to colname, cowidth and
   * renderer by view index, so the view order must still equal the model order.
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
