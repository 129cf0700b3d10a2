/*
 * Holds the rows of pohyb.dbf in memory as KnRadek objects with number, nazev and popis fields.
 * readall fills the list and writeall writes it back whole. readall first tests whether the DBF
 * file opens; if it does not, it extracts the same-named entry from data/data.zip and then reads
 * record by record. writeall copies the field layout from the file already on disk, so that file
 * must exist and hold at least three fields. After a load, add or removal, update_editor refills a
 * combo box with the row numbers and installs it as a cell editor on MainC.maint.
 */
package biz.valroren.ducto.data;

import biz.valroren.ducto.MainC;
import biz.valroren.ducto.services.ComboCellEdit;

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

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

public class Po 
{
  public String zipname = "data/data.zip";
  public String entryname = "pohyb.dbf";
  public String fname = "data/"+entryname;

  Vector mainlist = new Vector();



  /**
   * Replaced on every update_editor call, so it holds the numbers as of the last rebuild;
   * setNumber alone does not refresh it.
   */
  JComboBox vyber = new JComboBox();

  public int size()
  {
    return mainlist.size();

  }


  public void readall() throws JDBFException
  {

    // if the table cannot be opened, extract it from the zip archive first
    try
    {
      // This reader only tests whether the file opens; any exception, not just a missing file,
      // leads to extraction.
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
        // FileNotFoundException must be caught before IOException because it is a subclass; exit
        // status 1 marks a file that was not found, 2 any other read or copy error.
        System.exit(1);
      }
      catch(IOException e2)
      {
        e2.printStackTrace();
        System.exit(2);
      }

    }


    // If extraction left no readable file, the JDBFException from here propagates to the caller.
    DBFReader dbfreadr = new DBFReader(fname);
    int i = 0;
    while (dbfreadr.hasNextRecord())
    {
      // Counted before the empty-record check, so the printed total includes a record that ends
      // the loop.
      i++;
      KnRadek rad = new KnRadek();
      Object[] dbfdata = dbfreadr.nextRecord();
      // A zero-length record ends reading and later records are not loaded; rows already in
      // mainlist stay, since the list is not cleared first.
      if(dbfdata.length<1) break;
      convertrectorow(rad,dbfdata);



      mainlist.add(rad);

    }
    update_editor();
    MainC.mainkt.reallocateIndexes();
    dbfreadr.close();
    System.out.println(MainC.text(115)+ i +MainC.text(39));

  }
  /**
   * Skips entries until one whose name matches entryname ignoring case, e.g. POHYB.DBF; the stream
   * is returned positioned at that entry's data, or past the last entry when none matches.
   */
  ZipInputStream getzipstream(String zipname,String entryname) throws IOException
  {
    FileInputStream zin = new FileInputStream(zipname);


    CheckedInputStream csumi = new CheckedInputStream(zin, new Adler32());
    ZipInputStream in = new ZipInputStream(csumi);
    ZipEntry ze;
    ze = in.getNextEntry();
    while ((ze!=null) && !ze.getName().toUpperCase().equals(entryname.toUpperCase()))
    {
      ze = in.getNextEntry();
    };

    return in;
  }

  public Integer getNumber(int i)
  {
    return new Integer(((KnRadek)mainlist.get(i)).number);
  }


  public String getName(int i)
  {
    return ((KnRadek)mainlist.get(i)).nazev;
  }


  public String getConcent(int i)
  {
    return ((KnRadek)mainlist.get(i)).popis;
  }

  /**
   * Unlike the other accessors, an out-of-range index gives null instead of an exception.
   */
  public KnRadek get(int i)
  {
    if(i>=mainlist.size())
    {
      return null;
    }
    if(i<0)
    {
      return null;
    }
    return (KnRadek) mainlist.get(i);
  }

  /**
   * Fields are read by position: 0 to number, 1 to nazev, 2 to popis. A value of another type
   * leaves that field as constructed, a Number is truncated (12.7 becomes 12), and the array needs
   * at least three elements.
   */
  void convertrectorow(KnRadek rad, Object[] data)
  {
    int i = 0;

    if (data[i] instanceof Number)
    {
      rad.number = ((Number)data[i]).intValue();

    }
    i++;


    if (data[i] instanceof String)
    {
      rad.nazev = new String((String) data[i]);

    }
    i++;


    if (data[i] instanceof String)
    {
      rad.popis = new String((String) data[i]);

    }


  }

  public void setNumber(int i, int cislo)
  {
    ((KnRadek)mainlist.get(i)).number = cislo;
  }


  public void setName(int i, String concent)
  {
    ((KnRadek)mainlist.get(i)).nazev = concent;
  }


  public void setConcent(int i, String concent)
  {
    ((KnRadek)mainlist.get(i)).popis = concent;
  }

  public void set(int i, KnRadek rad)
  {
    mainlist.set(i,rad);
  }

  /**
   * Field descriptors come from the existing file, whose reader is closed before a DBFWriter is
   * created on the same path; then every row is added in list order. Slots past index 2 stay null,
   * and nazev and popis must be non-null because new String throws on null.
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

      concent[0] = new Integer(get(n).number);
      concent[1] = new String(get(n).nazev);
      concent[2] = new String(get(n).popis);

      dbfwriter.addRecord(concent);
    }
    dbfwriter.close();
  }

  /**
   * The new number is the last row's number plus one, not the maximum: with numbers 3, 9, 5 the
   * new row gets 6. An empty list gets a default row.
   */
  public void addrec()
  {
    KnRadek rad = new KnRadek();
    if(size()>0)
    {
      rad.number = get(size()-1).number+1;
      mainlist.add(rad);
    }
    else
    {
      mainlist.add(new KnRadek());
    }
    update_editor();
  }

  /**
   * Deletes by the number shown in column 0 of the selected row, not by row index; a row must be
   * selected, since getSelectedRow returns -1 otherwise.
   */
  public void delrec(JTable t)
  {


    int c = t.getSelectedRow();
    int a = ((Integer) t.getValueAt(c, 0)).intValue();
    removerad(a);
    t.repaint();
  }



  /**
   * Removes only the first row with that number, so duplicates stay; a missing number leaves the
   * list unchanged, but the editor is still rebuilt.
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
    update_editor();
  }


  public void update_editor()
  {
    vyber = new JComboBox();

    for (int i = 0; i < mainlist.size(); i++)
      vyber.addItem(getNumber(i));

    ComboCellEdit rowEditor = new ComboCellEdit(MainC.maint);
    rowEditor.setEditorAtColl(new DefaultCellEditor(vyber));
    // The column is looked up by its identifier, the header text KnihaTable.colname[5].
    MainC.maint.getColumn(KnihaTable.colname[5]).setCellEditor(rowEditor);
  }

  public void delall()
  {
    // Only replaces the list; the combo editor is not rebuilt here.
    mainlist = new Vector();
  }

}
