/*
 * Holds the rows of zustat.dbf in memory as ZuRadek objects with six numeric fields and writes
 * them back whole. Loading follows the same probe, extract and read pattern as for pohyb.dbf. New
 * rows get the number after the current maximum, the current date from MyDate and a book number
 * taken from the main table. writeall takes its field layout from the file on disk. It needs at
 * least six fields, in the order convertrectorow reads them.
 */
package biz.valroren.ducto.data;

import biz.valroren.ducto.MainC;
import biz.valroren.ducto.gui.Panel1;
import biz.valroren.ducto.services.MyDate;

import com.svcon.jdbf.DBFReader;
import com.svcon.jdbf.DBFWriter;
import com.svcon.jdbf.JDBFException;
import com.svcon.jdbf.JDBField;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JTable;

public class Zu
{

  public String zipname = "data/data.zip";
  public String entryname = "zustat.dbf";
  public String fname = "data/"+entryname;
  Vector mainlist = new Vector();

  public int size()
  {
    return mainlist.size();

  }


  public void readall() throws JDBFException
  {

    // if the table cannot be opened, extract it from the zip archive first
    try
    {
      // Opened only as a test; any failure leads to extraction from the archive.
      DBFReader dbfreadr = new DBFReader(fname);
      dbfreadr.close();
    }
    catch(Exception e)
    {
      try
      {
        ZipInputStream in = getzipstream(zipname,entryname);
        MainC.kniha.copystream(in,fname);

      }
      catch(FileNotFoundException e2)
      {
        e2.printStackTrace();
        // Exit status 1 for a file not found, 2 for other I/O errors; the subclass catch has to
        // come first.
        System.exit(1);
      }
      catch(IOException e2)
      {
        e2.printStackTrace();
        System.exit(2);
      }

    }


    DBFReader dbfreadr = new DBFReader(fname);
    int i = 0;
    while (dbfreadr.hasNextRecord())
    {
      i++;
      ZuRadek rad = new ZuRadek();
      Object[] dbfdata = dbfreadr.nextRecord();
      // An empty record stops reading; rows already in mainlist are kept, since the list is not
      // cleared.
      if(dbfdata.length<1) break;
      convertrectorow(rad,dbfdata);

      mainlist.add(rad);

    }

    // Unlike Po.readall, no editor is rebuilt; only the main table's indexes are reallocated.
    MainC.mainkt.reallocateIndexes();
    dbfreadr.close();
    System.out.println(MainC.text(115)+ i +MainC.text(39));

  }
  protected ZipInputStream getzipstream(String zipname,String entryname) throws IOException
  {
    FileInputStream zin = new FileInputStream(zipname);


    CheckedInputStream csumi = new CheckedInputStream(zin, new Adler32());
    ZipInputStream in = new ZipInputStream(csumi);
    ZipEntry ze;
    ze = in.getNextEntry();
    // Case-insensitive match; the stream is left at the matching entry's data, or exhausted if
    // none matches.
    while ((ze!=null) && !ze.getName().toUpperCase().equals(entryname.toUpperCase()))
    {
      ze = in.getNextEntry();
    };

    return in;
  }

  public Integer getNumber(int i)
  {
    return new Integer(((ZuRadek)mainlist.get(i)).cislo);
  }


  public Integer getBook(int i)
  {
    return new Integer(((ZuRadek)mainlist.get(i)).kniha);
  }


    public Integer getDay(int i)
  {
    return new Integer(((ZuRadek)mainlist.get(i)).day);
  }


    public Integer getMonth(int i)
  {
    return new Integer(((ZuRadek)mainlist.get(i)).month);
  }

  public Integer getYear(int i)
  {
    return new Integer(((ZuRadek)mainlist.get(i)).year);
  }


  public Double getZust(int i)
  {
    return new Double(((ZuRadek)mainlist.get(i)).stav);
  }

  /**
   * No range check: a bad index throws ArrayIndexOutOfBoundsException from Vector.get.
   */
  public ZuRadek get(int i)
  {
    return (ZuRadek) mainlist.get(i);
  }


  /**
   * Positions 0 to 5 map to kniha, cislo, day, month, year and stav; a non-numeric value leaves
   * the field at 0. Integer fields truncate, so 12.9 in position 1 gives cislo 12, while stav
   * keeps 12.9. The array must have at least six elements.
   */
  static void convertrectorow(ZuRadek rad, Object[] data)
  {
    int i = 0;
    if (data[i] instanceof Number)
    {
      rad.kniha = ((Number)data[i]).intValue();

    }
    i++;

     if (data[i] instanceof Number)
    {
      rad.cislo = ((Number)data[i]).intValue();

    }

     i++;
    if (data[i] instanceof Number)
    {
      rad.day = ((Number)data[i]).intValue();

    }

        i++;
    if (data[i] instanceof Number)
    {
      rad.month = ((Number)data[i]).intValue();

    }

          i++;

    if (data[i] instanceof Number)
    {
      rad.year = ((Number)data[i]).intValue();

    }

          i++;
    if (data[i] instanceof Number)
    {
      rad.stav = ((Number)data[i]).doubleValue();

    }

  }

  public void setNumber(int i, int cislo)
  {
    ((ZuRadek)mainlist.get(i)).cislo = cislo;
  }

   public void setBook(int i, int cislo)
  {
    ((ZuRadek)mainlist.get(i)).kniha = cislo;
  }

     public void setDay(int i, int cislo)
  {
    ((ZuRadek)mainlist.get(i)).day = cislo;
  }

     public void setMonth(int i, int cislo)
  {
    ((ZuRadek)mainlist.get(i)).month = cislo;
  }

     public void setYear(int i, int cislo)
  {
    ((ZuRadek)mainlist.get(i)).year = cislo;
  }


  /**
   * The only setter that notifies Panel1.mainkt, so views of that model refresh after a stav
   * change.
   */
  public void setZust(int i, double cislo)
  {
    ((ZuRadek)mainlist.get(i)).stav = cislo;
    Panel1.mainkt.fireTableDataChanged();

  }


  public void set(int i, ZuRadek rad)
  {
    mainlist.set(i,rad);
  }

  /**
   * Writes every row in the column order convertrectorow reads, so a save and reload keeps the
   * values. The reader is closed before the writer recreates the file.
   */
  public void writeall() throws JDBFException
  {
    DBFReader dbfreadr = new DBFReader(fname);
    int fcount = dbfreadr.getFieldCount();
    JDBField[] fields = new JDBField[fcount];
    int i = 0;
    for (i = 0; i < fcount; i++)//load fields from old DBF table
    {
      fields[i] = dbfreadr.getField(i);
    }
    dbfreadr.close();
    DBFWriter dbfwriter = new DBFWriter(fname, fields);
    i = size();
    Object[] concent = new Object[fcount];
    for (int n = 0; n < i; n++)
    {

      concent[0] = getBook(n);
      concent[1] = getNumber(n);
      concent[2] = getDay(n);
      concent[3] = getMonth(n);
      concent[4] = getYear(n);
      concent[5] = getZust(n);

      dbfwriter.addRecord(concent);
    }
    dbfwriter.close();
  }


  /**
   * Largest cislo, or 0 for an empty list or when every number is zero or negative; with 4, 9 and
   * 2 it returns 9.
   */
  public int countmax()
  {
    int i = size();
    int max = 0;

    for (int n = 0; n < i; n++)
    {
      if (get(n).cislo > max) max = get(n).cislo;
    }
    return max;
  }


  public void addrec()
  {
    ZuRadek rad = new ZuRadek();
    rad.kniha = MainC.kniha.getnumb(Panel1.maint, Panel1.mainkt);
    // With numbers 4, 9 and 2 the new row gets 10; after the top row is deleted, its number is
    // handed out again.
    rad.cislo = countmax()+1;
    rad.day = new MyDate().DAY;
    rad.month = new MyDate().MONTH;
    rad.year = new MyDate().YEAR;

    mainlist.add(rad);
    // Refreshes the editor held by Panel1.kniha; this class keeps none of its own.
    Panel1.kniha.update_editor();

  }

  /**
   * Deletes by the cislo shown in column 1 of the selected row; with no selection getSelectedRow
   * gives -1 and getValueAt fails.
   */
  public void delrec(JTable t)
  {


    int c = t.getSelectedRow();
    int a = ((Integer) t.getValueAt(c, 1)).intValue();
    removerad(a);
    t.repaint();
  }



  /**
   * Removes the first matching row only; unlike Po.removerad, no editor is refreshed.
   */
  public void removerad(int n)
  {
    for(int a = 0; a<mainlist.size();a++)
    {
      if(n == getNumber(a).intValue())
      {
        mainlist.remove(a);
        break;
      }
    }
  }

  /**
   * Replaces the list; no table is notified here.
   */
  public void delall()
  {
    mainlist = new Vector();
  }
}
