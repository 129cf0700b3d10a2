/*
 * Holds the book's rows in memory and stores them in a dBase file through the jdbf library.
 * readall fills the static list from the file, first extracting the file from the zip archive when
 * it cannot be opened. writeall later rewrites the whole file from the list, reusing the field
 * layout already in the file. Table models and Panel1 widgets read and edit the rows by list
 * position, and addrec, delrec and the plus and minus setters also update the shared Swing tables.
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
import java.util.Vector;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JTable;

public class Kniha {
	
	public static String zipname="data/data.zip";
	public static String entryname="denik.dbf";
	public static String fname="data/"+entryname;
	
	
	
	/**
	 * Shared by all instances. delall swaps in a new empty Vector instead of clearing this one.
	 */
	static Vector mainlist=new Vector();
	/**
	 * returns size of the book
	 * @return
	 */
	public int size()
	{
		return mainlist.size();
		
	}
	
	public void readall() throws JDBFException
	{
		// This open is only a probe: any failure leads to extraction from the zip. A missing zip
		// ends the process with exit code 1, and any other I/O error ends it with code 2.
		try{
			new DBFReader(fname).close();
		}
		catch(Exception e)
		{
			try{
				ZipInputStream in=getzipstream(zipname,entryname);
				copystream(in,fname);
				in.close();
			}
			catch (FileNotFoundException e1)
			{
				e1.printStackTrace();
				System.exit(1);
			}
			catch (IOException e1)
			{
				e1.printStackTrace();
				System.exit(2);
			}
		}
		DBFReader dbfreadr = new DBFReader(fname);
		
		int i=0;
		for(;dbfreadr.hasNextRecord();)
		{
			i++;
			KnihaRadek rad=new KnihaRadek();
			Object dbfdata[] = dbfreadr.nextRecord();
			if(dbfdata.length<1) break;
			convertrectorow(rad,dbfdata);
			mainlist.add(rad);
		}
		// Removes the element at i-1, counted from the start of the list. That is the last record
		// read only when the list was empty before the call and no empty record ended the loop.
		// writeall, for its part, writes the last row a second time.
		if (i>0)
			mainlist.remove(i-1);
		// The main table model's indexes are rebuilt once the whole file is loaded.
		MainC.mainkt.reallocateIndexes();
		dbfreadr.close();
	
		System.out.println("Pridano :"+i+" radku.");
		return;

	}
	/**
	 * this is to open get the zip stream and find the file to open
	 * @param zipname
	 * @param entryname
	 * @return
	 * @throws IOException
	 */
	   static ZipInputStream getzipstream(String zipname,String entryname) throws IOException {
			   
			   FileInputStream zin=new FileInputStream(zipname);
			   CheckedInputStream csumi=new CheckedInputStream(zin,new Adler32());
			   ZipInputStream in=new ZipInputStream(csumi);
			   // Skips entries until a name matches entryname, ignoring case, and leaves the
			   // stream at that entry's data. If no entry matches, the loop ends with no current
			   // entry.
			   for(ZipEntry ze=in.getNextEntry();ze!=null&&(!(ze.getName().toUpperCase()).equals(entryname.toUpperCase()));ze=in.getNextEntry());
			   return in;
	   }
	
	/**
	 * this copies the stream to a specified file
	 * @param in
	 * @param fname
	 * @throws IOException
	 */
	static void copystream(ZipInputStream in,String fname) throws IOException
	{
		// Copies one byte at a time until read returns -1, then closes both streams, so readall's
		// later close acts on a stream that is already closed.
		FileOutputStream out=new FileOutputStream(fname);
		for(int i=0;i!=-1;)
		{
			i=in.read();
			if(i==-1) break;
			out.write(i);
			
		}
		in.close();
		out.close();
		System.out.println("Data zrekonsrtuov\u00e1na ..."+fname);
	}
	
	/**
	 * Reads fields by fixed position, 0 to 8: kniha, cislo, day, month, year, druh, plus, minus,
	 * popis. writeall uses the same order. A value of the wrong type keeps the row's default, and
	 * fewer than nine values throws ArrayIndexOutOfBoundsException.
	 */
	static void convertrectorow(KnihaRadek rad,Object[] data)
	{
		int i=0;

		if(data[i] instanceof Number){
			rad.kniha=((Number)data[i]).intValue();
		}
		i++;
		if(data[i] instanceof Number)
			rad.cislo=((Number)data[i]).intValue();
		i++;
		if(data[i] instanceof Number)
			rad.day=((Number)data[i]).intValue();
		i++;
		if(data[i] instanceof Number)
			rad.month=((Number)data[i]).intValue();
		i++;
		if(data[i] instanceof Number)
			rad.year=((Number)data[i]).intValue();
		i++;
		if(data[i] instanceof Number)
			rad.druh=((Number)data[i]).intValue();
		i++;
		if(data[i] instanceof Number)
			rad.plus=((Number)data[i]).doubleValue();
		i++;
		if(data[i] instanceof Number)
			rad.minus=((Number)data[i]).doubleValue();
		i++;
		if(data[i] instanceof String)	
			rad.popis=new String((String)data[i]);
	}
	/**
	 * this returns the number value for a row
	 * @param i rows index
	 * @return Integer number
	 */
	
	public Integer getNumber(int i) 
	{
		return new Integer(((KnihaRadek)mainlist.get(i)).cislo);
	}
	/**
	 * this returns text value for a row
	 * @param i rows index
	 * @return String with text value
	 */
	public String getConcent(int i)
	{
		return ((KnihaRadek)mainlist.get(i)).popis;
	}
	/**
	 * this returns the day value for a row
	 * @param i rows index
	 * @return Integer day
	 */
	public Integer getDay(int i)
	{
		return new Integer(((KnihaRadek)mainlist.get(i)).day);
	}
	/**
	 * this returns the month value for a row
	 * @param i rows index
	 * @return Integer month
	 */
	public Integer getMonth(int i)
	{
		return new Integer(((KnihaRadek)mainlist.get(i)).month);
	}
	/**
	 * this returns the year value for a row
	 * @param i rows index
	 * @return Integer year
	 */
	public Integer getYear(int i)
	{
		return new Integer(((KnihaRadek)mainlist.get(i)).year);
	}
	
	public Integer getMove(int i)
	{
		return new Integer(((KnihaRadek)mainlist.get(i)).druh);
	}
	/**
	 * this returns the book value for a row
	 * @param i rows index
	 * @return Integer book
	 */
	public Integer getBook(int i)
	{
		return new Integer(((KnihaRadek)mainlist.get(i)).kniha);
	}
	/**
	 * this returns the plus value for a row
	 * @param i rows index
	 * @return Double plus
	 */
	public Double getPlus(int i)
	{
		return new Double(((KnihaRadek)mainlist.get(i)).plus);
	
	}
	/**
	 * this returns the minus value for a row
	 * @param i rows index
	 * @return Double minus
	 */
	public Double getMinus(int i)
	{
		return new Double(((KnihaRadek)mainlist.get(i)).minus);
	}
	public KnihaRadek get(int i)
	{
		return ((KnihaRadek)mainlist.get(i));
	}
	
	public void setNumber(int i,int cislo)
	{
		((KnihaRadek)mainlist.get(i)).cislo=cislo;
	
	}
	public void setConcent(int i,String concent)
	{
		((KnihaRadek)mainlist.get(i)).popis=concent;
	}
	public void setDay(int i,int day)
	{
		((KnihaRadek)mainlist.get(i)).day=day;
	}
	public void setMonth(int i,int month)
	{
		((KnihaRadek)mainlist.get(i)).month=month;
	}
	public void setYear(int i,int year)
	{
		((KnihaRadek)mainlist.get(i)).year=year;
	}
	public void setMove(int i,int move)
	{
		((KnihaRadek)mainlist.get(i)).druh=move;
	}
	public void setBook(int i,int book)
	{
		((KnihaRadek)mainlist.get(i)).kniha=book;
	}
	public void setPlus(int i,double plus)
	{	
		((KnihaRadek)mainlist.get(i)).plus=plus;
		// fireTableDataChanged clears the JTable selection, so the selected row is read first and
		// selected again afterwards. With nothing selected, row 0 is selected. The other setters
		// fire no event.
		int n=Panel1.maint.getSelectedRow();
		if(n<0) n=0;
		Panel1.mainkt.fireTableDataChanged();
		Panel1.maint.addRowSelectionInterval(n,n);
	}
	public void setMinus(int i,double minus)
	{
		((KnihaRadek)mainlist.get(i)).minus=minus;
		int n=Panel1.maint.getSelectedRow();
		if(n<0) n=0;
		Panel1.mainkt.fireTableDataChanged();
		Panel1.maint.addRowSelectionInterval(n,n);
	}
	public void set(int i,KnihaRadek rad)
	{
		mainlist.set(i,rad);
	}
	
	/**
	 * The existing file must be readable, because its field definitions are reused for the new
	 * file. The record array assumes at least nine fields, in the order convertrectorow reads
	 * them.
	 */
	public void  writeall() throws JDBFException
	{
		DBFReader dbfreadr = new DBFReader(fname);
		int a=0;
		int fcount=dbfreadr.getFieldCount();
		JDBField[] fields=new JDBField[fcount];
		for(a=0;a<fcount;a++)
			fields[a]=dbfreadr.getField(a);
		dbfreadr.close();
		
		DBFWriter dbfwriter = new DBFWriter(fname,fields);
		
		int i=size();
		Object[] concent=new Object[fcount];
		
		for(int n=0;n<i;n++)
		{
			  concent[0]=new Integer(get(n).kniha);
			  concent[1]=new Integer(get(n).cislo);
			  concent[2]=new Integer(get(n).day);
			  concent[3]=new Integer(get(n).month);
			  concent[4]=new Integer(get(n).year);
			  concent[5]=new Integer(get(n).druh);
			  concent[6]=getPlus(n);
			  concent[7]=getMinus(n);
			  // A space is appended to the text on every write.
			  concent[8]=new String(get(n).popis+" ");
			  
			  dbfwriter.addRecord(concent);
			 
		}
		// After the loop concent still holds the last row, so a non-empty list has that row
		// written twice. An empty list leaves concent[0] null, and nothing extra is written.
		if(concent[0]!=null)
			dbfwriter.addRecord(concent);
		dbfwriter.close();
	}
	/**
	 * Returns the largest cislo, never below 0, and 0 for an empty list. addrec adds 1, so rows
	 * numbered 3, 7 and 5 give the new row 8.
	 */
	public int findmaxnum()
	{
		int i=size()-1;
		int max=0;
		int n=0;
		for(n=0;n<=i;n++)
			if(get(n).cislo>max) max=get(n).cislo;
		return max;
	}
	
		
	/**
	 * Reads column 0 of the main table at the selected row, or at row 0 when nothing is selected;
	 * the +1 and -1 cancel out. An exception inside the try is printed and leaves 0.
	 */
	public int getkn()
	{
		
		int i=0;
		Integer n=new Integer(0);
	
		try{
			i=Panel1.maint.getSelectedRow();
			if (i<0)
			{
				i=0;
				
			}
			i=i+1;
			n=(Integer)Panel1.mainkt.getValueAt(i-1,0);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return n;
	}
	/**
	 * Does the same lookup for any table and model, and a null cell gives 0.
	 */
	public int getnumb(JTable tab,Table tablem)
	{
		int i=0;
		Integer n=new Integer(0);
	
		try{
			i=tab.getSelectedRow();
			if (i<0)
			{
				i=0;
				
			}
			i=i+1;
			n=(Integer)tablem.getValueAt(i-1,0);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		if (n==null) {n=new Integer(0);}
		return n;
	}
	/**
	 * Reads column 2 of the selected row, or of row 0 when none is selected, as a String. The
	 * result can be null.
	 */
	public String getconb(JTable tab,Table tablem)
	{
		int i=0;
		String n=new String("");
		
	
		try{
			i=tab.getSelectedRow();
			if (i<0)
			{
				i=0;
				
			}
			i=i+1;
			n=(String)tablem.getValueAt(i-1,2);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return n;
	}
	/**
	 * Builds a row from the current selections: kniha from the main table, druh and popis from the
	 * mainp table, the date from MyDate, and cislo one above the current maximum. The row is
	 * appended in memory only and reaches the file on the next writeall.
	 */
	public void addrec()
	{
		KnihaRadek rad=new KnihaRadek();
		rad.kniha=getnumb(Panel1.maint,Panel1.mainkt);
		rad.druh=getnumb(Panel1.mainp,Panel1.mainpt);
		rad.day=new MyDate().DAY;
		rad.month=new MyDate().MONTH;
		rad.year=new MyDate().YEAR;
		rad.cislo=findmaxnum()+1;
		rad.popis=getconb(Panel1.mainp,Panel1.mainpt);
		
		mainlist.add(rad);
		KnihaTable mainkt=MainC.mainkt;	
		mainkt.reallocateIndexes();
		// The new row is always last, so the insert event and the scroll both use size()-1.
		mainkt.fireTableRowsInserted(size()-1,size()-1);
		JTable jt=MainC.maint;
		jt.scrollRectToVisible(jt.getCellRect(size()-1,0,true));
		Panel1.kniha.update_editor();
		Panel1.pohyb.update_editor();


	}
	/**
	 * Removes the first list row whose cislo equals column 1 of the selected table row. No table
	 * event is fired and the file is not written.
	 */
	public void delrec()
	{
		int i=0;
		
		i=MainC.maint.getSelectedRow();
		Integer n=(Integer)MainC.mainkt.getValueAt(i,1);
		System.out.println(""+i+""+n.intValue());
		for(int a=0;a<mainlist.size();a++){
			if (n.intValue()==getNumber(a).intValue()){
				mainlist.remove(a);
				break;
			}
		}
	}
	public void delall(){
		mainlist=new Vector();
	}

	

}
