/*
 * Provides the settings window: it edits two configuration entries, saves them to the config file,
 * and backs up, restores or exports the program's data files. Entries in MainC.param are
 * "key=value" strings; the window shows only the value part and, on save, rebuilds each entry with
 * its original key. Backup flushes four in-memory stores to disk and zips their files. Restore
 * extracts each file from a chosen zip, then clears and reloads the stores and refreshes the
 * tables bound to them. The stores and table models are shared statics of MainC and Panel1.
 */
package biz.valroren.ducto.gui;

import biz.valroren.ducto.MainC;
import biz.valroren.ducto.data.Export;
import biz.valroren.ducto.data.Kniha;
import biz.valroren.ducto.data.OutKniha;
import biz.valroren.ducto.services.ExecutableFilter;
import biz.valroren.ducto.services.MyDate;
import biz.valroren.ducto.services.ZalZipFilter;

import com.svcon.jdbf.JDBFException;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class Configurator {

	int x=600,y=160;
	
	JFrame mainf;
	Container cp;
	GridBagLayout  gridbag= new GridBagLayout();
	/**
	 * Reassigned for each component, so every add call gets a fresh constraints object.
	 */
	GridBagConstraints c;
	
	
	Configurator(){
		mainf=new JFrame(MainC.text(10));
		mainf.setSize(x,y);
		cp=mainf.getContentPane();
	
		mainf.setIconImage(new ImageIcon("images/gear.gif").getImage());
		
		JLabel space=new JLabel("     ");
		JLabel space1=new JLabel("     ");
		JLabel path=new JLabel(MainC.text(134));
		JLabel form=new JLabel(MainC.text(135));
		
		final JTextField fpath=new JTextField(MainC.param[0].split("=")[1]);
		final JTextField fform=new JTextField(MainC.param[1].split("=")[1]);
		
		JButton find = new JButton(MainC.text(141),new ImageIcon("images/folder.gif"));
		JButton save = new JButton(MainC.text(142),new ImageIcon("images/savec.gif"));
		JButton saved = new JButton(MainC.text(143),new ImageIcon("images/savef.gif"));
		JButton restd = new JButton(MainC.text(144),new ImageIcon("images/openf.gif"));
		JButton export = new JButton(MainC.text(148),new ImageIcon("images/savef.gif"));
		
		find.setToolTipText(MainC.text(145));
		save.setToolTipText(MainC.text(146));
		saved.setToolTipText(MainC.text(22));
		restd.setToolTipText(MainC.text(21));
		export.setToolTipText(MainC.text(147));
		
		
		cp.setLayout(gridbag);
		
		
		// The blank labels in columns 0 and 4 pad the rows at each side.
		c=new GridBagConstraints(0,0,1,1,.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0);
		cp.add(space,c);
		
		c=new GridBagConstraints(1,0,1,1,.4,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0);
		cp.add(path,c);
		
		c=new GridBagConstraints(2,0,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0);
		cp.add(fpath,c);
		
		c=new GridBagConstraints(3,0,1,1,.4,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0);
		cp.add(find,c);
		
		c=new GridBagConstraints(4,0,1,1,.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0);
		cp.add(space1,c);
		
		c=new GridBagConstraints(1,1,1,1,.4,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0);
		cp.add(form,c);
		
		c=new GridBagConstraints(2,1,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0);
		cp.add(fform,c);
		
		c=new GridBagConstraints(1,2,1,1,.4,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0);
		cp.add(saved,c);
		
		c=new GridBagConstraints(2,2,1,1,.4,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0);
		cp.add(save,c);
		
		c=new GridBagConstraints(3,2,1,1,.4,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0);
		cp.add(restd,c);
		
		c=new GridBagConstraints(1,3,1,1,.4,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0);
		cp.add(export,c);
		
		mainf.show();
		
		find.addActionListener(new ActionListener() {
			
			// Captured once when the listener is built, so the chooser always starts at the path
			// shown when the window opened, not at later edits.
			String initialPath = new String(fpath.getText());
			
			
			public void actionPerformed(ActionEvent e) {
				
				System.out.println(MainC.text(136));
				
				JFileChooser fc = new JFileChooser();
				fc.setDialogTitle(MainC.text(137)) ;
				
				fc.setFileFilter(new ExecutableFilter());
				fc.setSelectedFile(new File(initialPath));
				int i=fc.showOpenDialog(mainf);
				System.out.println(i);
				
				// Cancelling leaves the field unchanged.
				if (i==JFileChooser.APPROVE_OPTION)
					fpath.setText(fc.getSelectedFile().getAbsolutePath());
				
			}
			
		});
		
		save.addActionListener(new ActionListener() {
			
			String initialPath = new String(fpath.getText());
			
			public void actionPerformed(ActionEvent e) {
			
				System.out.println(MainC.text(138));				
				
												
					// Keeps the text before the first '=' as the key. For example, "path=old" with
					// the field set to "C:/x" becomes "path=C:/x". MainC.explorer receives the
					// same path.
					MainC.param[0]=MainC.param[0].split("=")[0]+"="+fpath.getText();
					MainC.explorer=fpath.getText();
					MainC.param[1]=MainC.param[1].split("=")[0]+"="+fform.getText();
				
									
				
				// Writes every param entry, one per line, replacing the config file.
				write(MainC.param);
				
			}
			
		});
		
		saved.addActionListener(new ActionListener() {
			
			String initialPath = new String(fpath.getText());
		
			public void actionPerformed(ActionEvent e) {
			
				System.out.println(MainC.text(35));												
				
				JFileChooser fc = new JFileChooser();
				fc.setDialogTitle(MainC.text(36)) ;
				
				fc.setFileFilter(new ZalZipFilter());
				
				MyDate date=new MyDate();
				
				// Suggests a name under data in the working folder, built from MyDate's year,
				// month and day fields; the user may choose another file.
				String fname=new OutKniha(1).pwd()+"/data/zaloha"+date.YEAR+"_"+date.MONTH+"_"+date.DAY+".zip";
				
				fc.setSelectedFile(new File(fname));
				int i =fc.showOpenDialog(mainf);
				
				if (i==JFileChooser.APPROVE_OPTION) 			
				{
					savealldata(fc.getSelectedFile());
					System.out.println(MainC.text(37));
				}
				
			}
			
		});
		
		restd.addActionListener(new ActionListener() {
			
			String initialPath = new String(fpath.getText());
			
			public void actionPerformed(ActionEvent e) {
			
				System.out.println(MainC.text(31));	
				
								
				JFileChooser fc = new JFileChooser();
				fc.setDialogTitle(MainC.text(32)) ;
				
				fc.setFileFilter(new ZalZipFilter());
				
				// The wildcard name only pre-fills the chooser in the data folder; the file
				// actually restored is the one the user approves.
				String fname=new OutKniha(1).pwd()+"/data/*.zip";
				
				
				fc.setSelectedFile(new File(fname));
				int i =fc.showOpenDialog(mainf);
				
				if (i==JFileChooser.APPROVE_OPTION) 
				{
					if (restalldata(fc.getSelectedFile()))
				
				System.out.println(MainC.text(33));
				}
				
			}
			
		});
		
		export.addActionListener(new ActionListener() {
			
			String initialPath = new String(fpath.getText());
		
			public void actionPerformed(ActionEvent e) {
			
				System.out.println("Test");									
				
				// Only a new Export is created; no reference to it is kept.
				new Export();
			
			}
			
		});
	
	}
		
	/**
	 * Builds no window, so callers can use read, write and the zip helpers without the settings
	 * frame.
	 */
	public Configurator(int a) {}
	
	
	
	/**
	 * Reads at most ten lines from MainC.cfile. If the file has fewer lines, the remaining slots
	 * stay null. On an I/O error, the lines read so far are returned and the rest are null.
	 */
	public String[] read()
	{
		BufferedReader fr=null;
		
		String[] str=new String[10];
		
		try {
				fr=new BufferedReader(new FileReader(MainC.cfile));
				
				for (int i=0;i<str.length;i++)
				{
					str[i]=fr.readLine();
				}
				fr.close();
				
				
						
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			
			return str;
	}
	
	/**
	 * Truncates MainC.cfile and writes each entry followed by "\n"; a null entry is written as the
	 * text null. Errors are printed, not thrown.
	 */
	public void write(String[] str)
	{
		
		BufferedWriter fw=null;
		
			
		try {
				fw=new BufferedWriter(new FileWriter(MainC.cfile));
				
				for (int i=0;i<str.length;i++)
				{
					fw.write(str[i]+"\n");
					
					
				}
				fw.close();
				
						
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
			}		
		
	}
	
	
	

	
	/**
	 * Copies the file byte by byte into whichever entry the caller last opened with putNextEntry.
	 * The loop ends only through the break on -1 (end of file).
	 */
	void writetozip (String fname,ZipOutputStream zw) throws IOException
	{
		FileInputStream fr=new FileInputStream(fname);
		
		System.out.println(fname);
		
		int i=0;
		while (i>=-1)
		{
			i=fr.read();
			if (i==-1) break;
			zw.write(i);
		}
		fr.close();
	}
	
	/**
	 * Calls writeall on each store first, so the zipped files hold the current in-memory data.
	 * Entries are added in a fixed order, each entry name paired with the file it copies; the
	 * chosen zip is overwritten.
	 */
	void savealldata(File f)
	{
		
		try {
			
			MainC.kniha.writeall();
			MainC.zu.writeall();
			Panel1.kniha.writeall();
			Panel1.pohyb.writeall();					
			FileOutputStream fw=new FileOutputStream(f.getAbsolutePath());
			ZipOutputStream zw=new ZipOutputStream(fw);
			
			zw.putNextEntry(new ZipEntry(Kniha.entryname));
			writetozip(Kniha.fname,zw);
			
			
			zw.putNextEntry(new ZipEntry(MainC.zu.entryname));
			writetozip(MainC.zu.fname,zw);
			
			zw.putNextEntry(new ZipEntry(Panel1.kniha.entryname));
			writetozip(Panel1.kniha.fname,zw);
			
			zw.putNextEntry(new ZipEntry(Panel1.pohyb.entryname));
			writetozip(Panel1.pohyb.fname,zw);
			
			zw.close();
			// Refreshes the book and movement tables after the save.
			MainC.mainkt.fireTableDataChanged();
			Panel1.mainkt.fireTableDataChanged();
			Panel1.mainpt.fireTableDataChanged();
			
		} catch (JDBFException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}	
		
	}
	
	/**
	 * Returns a stream positioned on the first entry whose name matches, ignoring case. If none
	 * matches, the stream is past its last entry and reads return -1 at once. The caller must
	 * close the stream.
	 */
	ZipInputStream getzipstream (String zipname,String entryname) throws IOException
	{
			FileInputStream zin=new FileInputStream(zipname);
			CheckedInputStream checked=new CheckedInputStream(zin,new Adler32());
			ZipInputStream zipIn=new ZipInputStream(checked);
	
			ZipEntry ze;
			try {
			ze=zipIn.getNextEntry();
						
			// skip forward to the requested entry (case-insensitive)
			while (ze!=null && !ze.getName().toUpperCase().equals(entryname.toUpperCase()))
			{
				 ze=zipIn.getNextEntry();
			}
			} catch (IOException e) { zipIn.close(); throw e; }
			// an archive without the entry gives null, so the current file stays as it is
			if (ze==null) {zipIn.close(); return null;}
		
			return zipIn;
			
	}
	
	/**
	 * Writes the current entry's bytes to fname, replacing that file.
	 */
	void readfromzip (String fname,ZipInputStream zi) throws IOException
	{
		FileOutputStream fw=new FileOutputStream(fname);
		
		System.out.println(fname);
		
		int i=0;
		while (i>=-1)
		{
			i=zi.read();
			if (i==-1) break;
			fw.write(i);
		}
		fw.close();
	}
	
	/**
	 * Opens the zip afresh for each of the four files, because a ZipInputStream only moves forward
	 * and the entries may be stored in any order. An entry missing from the archive leaves its file
	 * as it is. The stores are read again even when copying fails, and false tells of a failure.
	 */
	boolean restalldata(File f)
	{
		Exception err=null;
		try {
			
			String fname=f.getAbsolutePath();
			
			ZipInputStream zr=getzipstream(fname,Kniha.entryname);
			
			if (zr!=null) {readfromzip(Kniha.fname,zr);
			zr.close();}
			
			zr=getzipstream(f.getAbsolutePath(),MainC.zu.entryname);
			if (zr!=null) {readfromzip(MainC.zu.fname,zr);
			zr.close();}
			
			zr=getzipstream(f.getAbsolutePath(),Panel1.kniha.entryname);
			if (zr!=null) {readfromzip(Panel1.kniha.fname,zr);
			zr.close();}
			
			zr=getzipstream(f.getAbsolutePath(),Panel1.pohyb.entryname);
			if (zr!=null) {readfromzip(Panel1.pohyb.fname,zr);
			zr.close();}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace(); err=e;
		} catch (IOException e) {
			e.printStackTrace(); err=e;
		}
		try {
			// Once the files are replaced, each store is cleared with delall and re-read with
			// readall, and its bound table is told the data changed. MainC.zu has no table
			// refreshed here.
			MainC.kniha.delall();
			MainC.kniha.readall();
			MainC.mainkt.fireTableDataChanged();
			MainC.zu.delall();
			MainC.zu.readall();
			Panel1.kniha.delall();			
			Panel1.kniha.readall();
			Panel1.mainkt.fireTableDataChanged();
			Panel1.pohyb.delall();	
			Panel1.pohyb.readall();
			Panel1.mainpt.fireTableDataChanged();
			
		} catch (JDBFException e) {
			e.printStackTrace(); err=e;
		}
		if (err!=null) JOptionPane.showMessageDialog(MainC.mainf, err.toString());
		return err==null;
		
	}
}
