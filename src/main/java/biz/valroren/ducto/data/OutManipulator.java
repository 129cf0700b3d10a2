/*
 * Holds the output rows in one static Vector that every instance shares, and OutTable reads and
 * edits them by row index. readall loads the rows from a DBF file and first extracts that file
 * from a zip archive if it cannot be opened. generate and generatea rebuild the list from
 * MainC.kniha, and generatea also uses MainC.zu, applying book, movement and date filters.
 * writeall rewrites the DBF file using the field layout that the existing file already has, so
 * that file must exist before writeall is called. addrec and delrec take their input from the rows
 * selected in the GUI tables.
 */
package biz.valroren.ducto.data;

import biz.valroren.ducto.MainC;
import biz.valroren.ducto.gui.Panel1;
import biz.valroren.ducto.services.MyDate;
import biz.valroren.ducto.services.Table;

import com.svcon.jdbf.DBFReader;
import com.svcon.jdbf.DBFWriter;
import com.svcon.jdbf.JDBFException;
import com.svcon.jdbf.JDBField;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JTable;

public class OutManipulator
{

  public static String zipname = "data/data.zip";
  /**
   * Used both as the entry name looked up in the zip and as the local file name, so fname resolves
   * to data/output.dbf.
   */
  public static String entryname = "output.dbf";
  public static String fname="data/"+entryname;

      /**
       * Shared by all instances. generate, generatea and reset replace it, while readall and
       * addrec append to whatever it already holds.
       */
      static Vector mainlist = new Vector();

 public int size()
  {
    return mainlist.size();
  }

public void readall() throws JDBFException {
    // This first reader only tests whether the file can be opened. Any exception leads to
    // extracting it from the zip, and the process exits with code 1 for a missing file and 2 for
    // other I/O errors.
    try{
        DBFReader dbfreadr=new DBFReader(fname);
        dbfreadr.close();
    } catch (Exception e) {
        /* load zip-file */
        try {
                ZipInputStream in=getzipstream(zipname,entryname);
                copystream(in,fname);
        } catch (FileNotFoundException notFound) {
                notFound.printStackTrace();
                System.exit(1);
        } catch (IOException ioError) {
                ioError.printStackTrace();
                System.exit(2);
        }
    }
    DBFReader dbfreadr = new DBFReader(fname);


    Object[] dbfdata;
    int i=0;
    // i is incremented before the empty-record check, so a record that ends the loop early is
    // still counted in i and in the printed total.
    while(dbfreadr.hasNextRecord()){
                i++;
                OutRadek rad= new OutRadek();

                dbfdata=dbfreadr.nextRecord();

		  if (dbfdata.length<1) break;

          convertrectorow(rad,dbfdata);

          mainlist.add(rad);
    }
    // Index i-1 is the last appended row only when the list was empty before the loop and no empty
    // record ended it. For example, 5 records read into an empty list remove index 4.
    if (i>0) mainlist.remove(i-1);
    MainC.mainkt.reallocateIndexes();
    dbfreadr.close();

    System.out.println("Pridano :"+i+" radku.");
  }

 /**
  * Skips entries until one matches entryname, ignoring case, and returns the stream positioned at
  * that entry's data. If nothing matches, the stream has no current entry, so the first read
  * returns -1 and copystream writes an empty file.
  */
 public ZipInputStream getzipstream(String zipname,String entryname) throws IOException {
   ZipInputStream in0;
   CheckedInputStream csumi;
   /*read from zip*/
   FileInputStream  zin = new FileInputStream(zipname);
   csumi=new CheckedInputStream(zin,new Adler32());
   in0=new ZipInputStream(csumi);
   for (ZipEntry ze=in0.getNextEntry();ze!=null&&(!ze.getName().toUpperCase().equals(entryname.toUpperCase()));ze=in0.getNextEntry()){}

   return in0;
 }

 /**
  * Copies one value at a time until read returns -1, then closes both streams and prints message
  * 85 followed by the target path.
  */
 static void copystream(ZipInputStream in,String fname) throws IOException{
   int i=0;
   FileOutputStream out = new FileOutputStream(fname);
   while(i!=-1){
     i=in.read();
     if (i!=-1) out.write(i);
   }
   in.close();
   out.close();
   System.out.println(MainC.text(85)+fname);
 }

/**
 * Expects at least 10 columns in the fixed order kniha, cislo, day, month, year, druh, plus,
 * minus, popis, zustatek, which is the same order writeall uses. A value of another type leaves
 * that field at its default.
 */
static void convertrectorow(OutRadek rad,Object[] data){
 int i=0;

  if (data[i] instanceof java.lang.Number)
    rad.kniha=((Number)data[i]).intValue();
  i++;
  if (data[i] instanceof java.lang.Number)
    rad.cislo=((Number)data[i]).intValue();
  i++;
  if (data[i] instanceof java.lang.Number)
    rad.day=((Number)data[i]).intValue();
  i++;
  if (data[i] instanceof java.lang.Number)
    rad.month=((Number)data[i]).intValue();
  i++;
  if (data[i] instanceof java.lang.Number)
    rad.year=((Number)data[i]).intValue();
  i++;
  if (data[i] instanceof java.lang.Number)
    rad.druh=((Number)data[i]).intValue();
  i++;
  if (data[i] instanceof java.lang.Number)
    rad.plus=((Number)data[i]).doubleValue();
  i++;
  if (data[i] instanceof java.lang.Number)
    rad.minus=((Number)data[i]).doubleValue();
  i++;
  if (data[i] instanceof java.lang.String)
    rad.popis=new String((String)data[i]);
   i++;
   if (data[i] instanceof java.lang.Number)
    rad.zustatek=((Number)data[i]).doubleValue();
  }



/**
 * Boxes the field of the row at index for the table model, and index must be below size().
 */
public Integer	getNumber	(int index)	{return new Integer(((OutRadek)mainlist.get(index)).cislo);}
public String	getConcent	(int index)	{return ((OutRadek)mainlist.get(index)).popis;}
public Integer	getDay	(int index)	{return new Integer(((OutRadek)mainlist.get(index)).day);}
public Integer	getMonth	(int index)	{return new Integer(((OutRadek)mainlist.get(index)).month);}
public Integer	getYear	(int index)	{return new Integer(((OutRadek)mainlist.get(index)).year);}
public Integer	getMove	(int index)	{return new Integer(((OutRadek)mainlist.get(index)).druh);}
public Integer	getBook	(int index)	{return new Integer(((OutRadek)mainlist.get(index)).kniha);}
public Double	getPlus	(int index)	{return new Double(((OutRadek)mainlist.get(index)).plus);}
public Double	getMinus	(int index)	{return new Double(((OutRadek)mainlist.get(index)).minus);}
public Double	getZust	(int index)	{return new Double(((OutRadek)mainlist.get(index)).zustatek);}
public OutRadek	get(int index)		{return ((OutRadek)mainlist.get(index));}

/**
 * Setters change the shared row object in place, so any holder of the same OutRadek sees the
 * change.
 */
public void setNumber	(int index,int cislo	) {((OutRadek)mainlist.get(index)).cislo=cislo;}
public void setConcent	(int index,String cislo	) {((OutRadek)mainlist.get(index)).popis=cislo;}
public void setDay	(int index,int cislo) {((OutRadek)mainlist.get(index)).day=(cislo);}
public void setMonth	(int index,int cislo) {((OutRadek)mainlist.get(index)).month=(cislo);}
public void setYear	(int index,int cislo) {((OutRadek)mainlist.get(index)).year=(cislo);}
public void setMove	(int index,int cislo) {((OutRadek)mainlist.get(index)).druh=(cislo);}
public void setBook	(int index,int cislo) {((OutRadek)mainlist.get(index)).kniha=(cislo);}
public void setPlus	(int index,double cislo) {((OutRadek)mainlist.get(index)).plus=(cislo);}
public void setMinus	(int index,double cislo) {((OutRadek)mainlist.get(index)).minus=(cislo);}
public void setZust	(int index,double cislo) {((OutRadek)mainlist.get(index)).zustatek=(cislo);}

public void set(int i,OutRadek or) {mainlist.set(i,or);}

/** ***********************************************************************************/
public void writeall() throws JDBFException{

    // The file is opened only to copy its field definitions. DBFWriter then recreates fname with
    // those fields, which assumes at least 10 fields.
    DBFReader dbfreadr = new DBFReader(fname);

    int fcount=dbfreadr.getFieldCount();
    JDBField[] fields=new JDBField[fcount];

    int i=0;
    for (i=0;i<fcount;i++) fields[i]=dbfreadr.getField(i);

    dbfreadr.close();

    DBFWriter dbfwriter=new DBFWriter(fname,fields);

    i=size();
    // One array is reused for every record. When the list is empty, concent[0] stays null and no
    // extra record is written.
    Object[] concent=new Object[fcount];
    for (int n=0;n<i;n++){
      concent[0]=new Integer(this.get(n).kniha);
      concent[1]=new Integer(this.get(n).cislo);
      concent[2]=new Integer(this.get(n).day);
      concent[3]=new Integer(this.get(n).month);
      concent[4]=new Integer(this.get(n).year);
      concent[5]=new Integer(this.get(n).druh);
      concent[6]=new Double(this.get(n).plus);
      concent[7]=new Double(this.get(n).minus);
      concent[8]=new String(this.get(n).popis);
      concent[9]=new Double(this.get(n).zustatek);

      dbfwriter.addRecord(concent);
    }
    // readall drops the last record, so the last one is written twice
    if (concent[0]!=null) dbfwriter.addRecord(concent);

    dbfwriter.close();
}
/*****************************************************************************/

public int findmaxnum(){
    int i=size()-1;
    int max=0;
    for (int n=0;n<=i;n++){
    if (get(n).cislo>max) max=get(n).cislo;
    }
    return max;
}

/**
 * Reads column 0 of Panel1.mainkt at the selected row, because i++ and i-1 cancel out. Any
 * exception is printed and 0 is returned.
 */
public int getkn(){
int i=0;
Integer n=new Integer(0);
try{
i=Panel1.maint.getSelectedRow();
i++;
n=(Integer)Panel1.mainkt.getValueAt(i-1,0);
}
catch(Exception e){e.printStackTrace();}
return n;
}
public int getnumb(JTable tab,Table tablem){
int i=0;
Integer n=new Integer(0);
try{
i=tab.getSelectedRow();
i++;
n=(Integer)tablem.getValueAt(i-1,0);
}
catch(Exception e){e.printStackTrace();}
return n;
}
/**
 * Same lookup as getnumb but for column 2 as a String, returning "" on failure.
 */
public String getconb(JTable tab,Table tablem){
int i=0;
String n=new String("");
try{
i=tab.getSelectedRow();
i++;
n=(String)tablem.getValueAt(i-1,2);
}
catch(Exception e){e.printStackTrace();}
return n;
}

/**
 * Builds a row from the selected book row (kniha), the selected movement row (druh and popis),
 * today's date from MyDate and the next free cislo. plus, minus and zustatek keep their defaults,
 * and the editors are refreshed afterwards.
 */
public void addrec(){
OutRadek k=new OutRadek();
k.kniha=getnumb(Panel1.maint,Panel1.mainkt);
k.druh=getnumb(Panel1.mainp,Panel1.mainpt);
k.day=new MyDate().DAY;
k.month=new MyDate().MONTH;
k.year=new MyDate().YEAR;
k.cislo=findmaxnum()+1;
k.popis=getconb(Panel1.mainp,Panel1.mainpt);
mainlist.add(k);
Panel1.kniha.update_editor();
Panel1.pohyb.update_editor();
}
public void delrec(){
     int i=0;

     // The number is read from column 1 of MainC.mainkt at the selected row. Only the first row
     // whose cislo matches is removed.
     i=MainC.maint.getSelectedRow();
     Integer n=(Integer)MainC.mainkt.getValueAt(i,1);

     System.out.println(""+i+""+n.intValue());
     for (int idx=0;idx<mainlist.size();idx++){
	    if (n.intValue()==getNumber(idx).intValue()) {
		  mainlist.remove(idx);
		  return;
        }
      }
  }

/**
 * Replaces the list with copies of the MainC.kniha rows that pass the filters. znum 0 means any
 * book, aznum 0 means any druh, and the date range dt1..dt2 includes both ends on datevalue.
 * zustatek is left at 0.
 */
public void generate(int znum,int dt1,int dt2,int aznum){
    mainlist=new Vector();
    OutRadek orad;
    double zust=0;

    for (int i=0;i<MainC.kniha.size();i++){
    KnihaRadek krad=MainC.kniha.get(i);

	if ( ((znum==0)||(znum==krad.kniha)) && ((aznum==0)||(aznum==krad.druh)) ){

	if ( (dt1<=Panel1.kniha.datevalue(krad))&&(dt2>=Panel1.kniha.datevalue(krad)) ){

	orad=new OutRadek();
	orad.kniha=krad.kniha;
	orad.cislo=krad.cislo;
	orad.day=krad.day;
	orad.month=krad.month;
	orad.year=krad.year;
	orad.plus=krad.plus;
	orad.minus=krad.minus;
	orad.druh=krad.druh;
	orad.popis=krad.popis;

	zust=zust+krad.plus-krad.minus;
	orad.zustatek=0;

	mainlist.add(orad);

	}
        }
    }
  }

public void generatea(int znum,int dt1,int dt2,int aznum){
    mainlist=new Vector();
    OutRadek orad;

    // MainC.zu rows become balance rows with druh 999 and zustatek taken from stav, and they come
    // before the MainC.kniha rows so a stable sort keeps them first when book and date are equal.
    for (int i=0;i<MainC.zu.size();i++){
    ZuRadek krad=MainC.zu.get(i);

	orad=new OutRadek();
	orad.kniha=krad.kniha;
	orad.cislo=krad.cislo;
	orad.day=krad.day;
	orad.month=krad.month;
	orad.year=krad.year;
	orad.plus=0;
	orad.minus=0;
	orad.druh=999;
	orad.popis=MainC.text(86);
	orad.zustatek=krad.stav;

	mainlist.add(orad);
    }
    for (int i=0;i<MainC.kniha.size();i++){
    KnihaRadek krad=MainC.kniha.get(i);

	orad=new OutRadek();
	orad.kniha=krad.kniha;
	orad.cislo=krad.cislo;
	orad.day=krad.day;
	orad.month=krad.month;
	orad.year=krad.year;
	orad.plus=krad.plus;
	orad.minus=krad.minus;
	orad.druh=krad.druh;
	orad.popis=krad.popis;
	orad.zustatek=0;

	mainlist.add(orad);
    }

    // sort mainlist by book and date
    Collections.sort(mainlist, new Comparator(){ public int compare(Object o1, Object o2){
			OutRadek Or1=(OutRadek)o1;
			OutRadek Or2=(OutRadek)o2;
                        // The key puts book first and date second, which holds while datevalue
                        // stays below 1000000. For example, book 2 with datevalue 500 gives
                        // 2000500. Collections.sort is stable, so rows with equal keys keep their
                        // insertion order.
                        int key1=Or1.kniha*1000000+Panel1.kniha.datevalue(Or1);
                        int key2=Or2.kniha*1000000+Panel1.kniha.datevalue(Or2);
                        return key1-key2;
                        }});

    // filling empty zustatek
    double zust=0;
    // The running balance restarts at 0 whenever the book changes.
    int znu=0;
    for (int i=0;i<size();i++){
        if (znu!=get(i).kniha){
            zust=0;
            znu=get(i).kniha;
        }
	// A positive zustatek is a known balance, and its difference from the running balance becomes
	// plus or minus. Running 100 with stav 150 gives plus 50, and stav 80 gives minus 20. Other
	// rows get the previous balance plus plus minus minus.
	if (get(i).zustatek>0){
	zust=get(i).zustatek-zust;
	if (zust>0) get(i).plus=zust;else get(i).minus=zust*-1;
	}
        else {
	zust=zust-get(i).minus+get(i).plus;
	get(i).zustatek=zust;
	}
        zust=get(i).zustatek;
    }
    // koncim vyplnovat vynechanej zustatek

    // scitam všechno vyfiltrované
    znu=0;
    double p=0;
    double m=0;
    double zu=0;
    double zalo=0;
    int kk=-1;
    // rada collects the filtered rows plus the added opening and closing rows, and it becomes the
    // list at the end.
    Vector rada= new Vector();

    for (int i=0;i<size();i++){
      if ( ((znum==0)||(znum==get(i).kniha)) && ((aznum==0)||(aznum==get(i).druh)) ){
      if ( (dt1<=Panel1.kniha.datevalue(get(i)))&&(dt2>=Panel1.kniha.datevalue(get(i))) ){
	// Opening rows are added only when aznum is 0, because znu changes only in that case.
	if (znu!=get(i).kniha) {
          if ((aznum==0)) {
            //add opening row for each book
            orad=new OutRadek();
	    orad.kniha=get(i).kniha;
	    orad.day=get(i).day;
	    orad.month=get(i).month;
	    orad.year=get(i).year;
	    orad.druh=999;
	    // The balance before this row is its balance minus plus plus minus. For example, zustatek
	    // 120, plus 30 and minus 10 give an opening balance of 100.
	    orad.zustatek=get(i).zustatek-get(i).plus+get(i).minus;
	    orad.popis=MainC.text(87);
	    rada.add(orad);
            //end adding
	    znu=get(i).kniha;
	    // Adds the previous book's last filtered balance. zalo is still 0 for the first book.
	    zu=zu+zalo;
	  }
        }
	rada.add(get(i));
	p=p+get(i).plus;
	m=m+get(i).minus;
        // kk remembers the last filtered row and stays -1 if nothing matched; the closing row then
        // has no book or date and a zero balance.
        kk=i;
        zalo=get(i).zustatek;
      }
      }
    }

    zu=zu+zalo;
    orad=new OutRadek();
    if (kk>=0) {
    orad.kniha=get(kk).kniha;
    orad.day=get(kk).day;
    orad.month=get(kk).month;
    orad.year=get(kk).year;
    }
    orad.druh=999;
    // The closing balance is the sum of every book's last balance when neither filter is set. With
    // a book filter it is that book's last balance, and with a movement filter it is the net p-m.
    if (aznum==0) {
        if (znum==0)
            orad.zustatek=zu;
        else
           orad.zustatek=(kk>=0)?get(kk).zustatek:0;
    }
    else
        orad.zustatek=p-m;
    orad.popis=MainC.text(88);
    orad.plus=p;
    orad.minus=m;
    rada.add(orad);

    mainlist=rada;
  }

/**
 * Discards all rows, and a later writeall would then write a file with no records.
 */
public void reset() {
mainlist= new Vector();
}
}
