/*
 * Keeps a list of KnRadek rows loaded from data/knihy.dbf, extracting that file from data/data.zip
 * first when it cannot be opened. It serves row reads and edits, computes a row's balance from
 * MainC.zu and MainC.kniha, and writes the list back with the existing file's field layout. After
 * loading and after changes to the set of numbers, update_editor installs a combo-box editor
 * listing every row number on the first column of MainC.maint.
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

public class Kn {
  public String zipname = "data/data.zip";
  public String entryname= "knihy.dbf";
  public String fname= "data/"+entryname;  
  
  /**
   * KnRadek rows in load order; the int index used by the getters is a position here, while number
   * is the row's own id.
   */
  Vector   mainlist  = new Vector();
  JComboBox vyber = new JComboBox();  
    
  public int size() { return mainlist.size();}

  public void readall() throws JDBFException {
      KnRadek rad;
      DBFReader dbfreadr;
      
      try {
        dbfreadr = new DBFReader(fname);
        dbfreadr.close();
      } 
      catch (Exception e) {
        // Fallback: extract the entry from the zip to fname. A missing zip exits with status 1,
        // and other I/O errors exit with status 2.
        try {
          ZipInputStream in=getzipstream(zipname,entryname);
          Kniha.copystream(in,fname);
          } 
          catch (FileNotFoundException e1) {
            e1.printStackTrace();
            System.exit(1);
          } 
          catch (IOException e1) {
            e1.printStackTrace();
            System.exit(2);
          }
        }  
      
      // Opened here in both branches, after any extraction has finished.
      dbfreadr=new DBFReader(fname);
      int i=0;
      while (dbfreadr.hasNextRecord()) {
        i++;
        rad=new KnRadek();
        Object dbfdata[] = dbfreadr.nextRecord();
        // A record with no fields ends the read.
        if (dbfdata.length < 1) break;
        convertrectorow(rad,dbfdata);
        mainlist.add(rad);
      }
      update_editor();//comboBox
      MainC.mainkt.reallocateIndexes();
      dbfreadr.close();
      System.out.println("Pridano :"+i+" radku.");
  }

  protected ZipInputStream getzipstream(String zipname,String entryname) throws IOException {
    ZipInputStream in=null;
      FileInputStream zin=new FileInputStream(zipname);
      CheckedInputStream csumi = new CheckedInputStream(zin, new Adler32());
      in = new ZipInputStream(csumi);
      ZipEntry ze=in.getNextEntry();
      while(ze!=null && !ze.getName().toUpperCase().equals(entryname.toUpperCase())) ze=in.getNextEntry();
      return in;
  }

  public Integer getNumber(int i) {
    return new Integer(((KnRadek)mainlist.get(i)).number);
  }
  public String getName(int i) {
    return ((KnRadek)mainlist.get(i)).nazev;
  }
  
  /**
   * Packs a date as yyyymmdd so that integer order matches calendar order, e.g. 5.3.2020 →
   * 20200305.
   */
  int datevalue(int d,int m,int y) {return ((y)*10000+(m)*100+(d)); }
  int datevalue(ZuRadek zus) {return ((zus.year)*10000+(zus.month)*100+(zus.day)); }
  int datevalue(KnihaRadek zus) {return ((zus.year)*10000+(zus.month)*100+(zus.day)); }
  
  /**
   * Starts from the MainC.zu record with this row's number and the latest date (the last one on
   * ties), then adds plus minus minus of each MainC.kniha row with that number dated on or after
   * it. Example: stav 100 on 20200101, +50 on 20200105 and -30 on 20191231 give 150.
   */
  public Double getZust(int i) { 
    ZuRadek zus = new ZuRadek();
    zus.stav=0;
    zus.kniha=get(i).number;
    //look for zero
    for (int n=0;n<MainC.zu.size();n++) {
      ZuRadek zus1=MainC.zu.get(n);
      if ((zus1.kniha==zus.kniha) && 
          datevalue(zus)<=datevalue(zus1)) zus=zus1;
    }
    //sum from zu
    double v=zus.stav;
    //sum all
    for (int n=0;n<MainC.kniha.size();n++) {
      KnihaRadek rad=MainC.kniha.get(n);
      if ((rad.kniha==zus.kniha) && 
          datevalue(zus)<=datevalue(rad)) { 
        v=v+rad.plus-rad.minus;
      }
    }
    return new Double(v);
  }
  public String getConcent(int i) {
    return ((KnRadek)mainlist.get(i)).popis;
  }
  public KnRadek get(int i) {
    return (KnRadek) mainlist.get(i);
  }

  // помещает данные в коллекцию
  static void convertrectorow(KnRadek rad,Object data[]) {
    int i=0;
    if (data[i] instanceof Number) { rad.number=((Number)data[i]).intValue(); } 
      i++;
      if (data[i] instanceof String) { rad.nazev=new String((String)data[i]); }
          i++;
      if (data[i] instanceof String) { rad.popis=new String((String)data[i]); }
  }

  public void setNumber(int i,int cislo) {
    ((KnRadek)mainlist.get(i)).number=cislo;
    update_editor();
  }
  public void setName(int i,String concent) {
    ((KnRadek)mainlist.get(i)).nazev=concent;
  }
  public void setConcent(int i,String concent) {
    ((KnRadek)mainlist.get(i)).popis=concent;
  }
  public void set(int i,KnRadek rad) {
    mainlist.set(i,rad);
  }  
  
  /**
   * Takes the field definitions from the current file, then recreates it through DBFWriter with
   * them. Only the first three fields get values; any further slots in d stay null, and d is
   * reused for each record.
   */
  public void writeall() throws JDBFException {
    //-- структура
    DBFReader dbfreadr = new DBFReader(fname);
    int fcount=dbfreadr.getFieldCount();
    JDBField fields[]=new JDBField[fcount];
    int i;
    for (i = 0; i < fcount; i++) {
      fields[i] = dbfreadr.getField(i);
    }
    dbfreadr.close();
    
    //--записываем строки
    DBFWriter dbfwriter = new DBFWriter(fname, fields);
    i=size();
    Object d[] = new Object[fcount];
    for (int n = 0; n < i; n++) {
      d[0]=new Integer(get(n).number);
      d[1]=new String(get(n).nazev);
      d[2]=new String(get(n).popis);
      dbfwriter.addRecord(d);
    }
    dbfwriter.close();
  }

  
  /**
   * Highest number in the list, or 0 when the list is empty or holds no positive number.
   */
  public int countmax() {
    int i=size();
    int max=0;
    for (int n=0; n<i; n++) {
      if (get(n).number > max) max=get(n).number;
    }
    return max;
  }
  
    // добавляет пустую строку в таблицу
    public void addrec() {
    	KnRadek  rad = new KnRadek();
    	// The new id is max+1, e.g. numbers 1, 4, 2 → 5, and 1 on an empty list.
    	rad.number=countmax()+1;
      mainlist.add(rad);
    	MainC.panel.mainkt.reallocateIndexes();
    	MainC.panel.mainkt.fireTableRowsInserted(size()-1,size()-1);
    	JTable jt = MainC.panel.maint;
    	// Scrolls the panel's table so the newly appended last row is visible.
  	jt.scrollRectToVisible(jt.getCellRect(size()-1,0,true));
  	update_editor();
    }
    //удаляет строку из таблицы
    public void delrec(JTable t) {
				// A row must be selected and column 0 must hold an Integer. Removal matches that
				// id, not the row's position.
				int c = t.getSelectedRow();
				int a = ((Integer)t.getValueAt(c,0)).intValue();
				removerad(a);
			   t.repaint();  
			   update_editor();
    }
    
    public void removerad(int n) {  //удаление строки 
      // Only the first row with that number is removed.
      for (int a = 0; a< mainlist.size(); a++) {
       if (n == getNumber(a).intValue()) {
    	 mainlist.remove(a);
    	 break;
       }
      }    	
    }
  public void update_editor() {
    vyber = new JComboBox();
    // The combo lists every row number in list order; the same editor also goes on
    // MainC.st.maint's first column when st is not null.
    for (int i = 0; i < mainlist.size(); i++) { vyber.addItem(this.getNumber(i)); }    
    ComboCellEdit rowEditor = new ComboCellEdit(MainC.maint);
    rowEditor.setEditorAtColl(new DefaultCellEditor(vyber)); 
    MainC.maint.getColumn(MainC.mainkt.colname[0]).setCellEditor(rowEditor);
    if (MainC.st != null) MainC.st.maint.getColumn(MainC.st.mainzt.colname[0]).setCellEditor(rowEditor);
  }
  
  
public void delall() {
  // Swaps in a new empty list; no table event is fired here, and the editor is not rebuilt.
  mainlist = new Vector();
}  
}
