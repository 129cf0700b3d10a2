/*
 * Asks for a target file through a chooser defaulting to zaloha_export.txu in the working
 * directory and, if one is chosen, writes three ';'-separated sections to it: MainC.kniha rows,
 * then MainC.panel.pohyb rows, then MainC.panel.kniha rows. Each section starts with a header line
 * carrying its record count. Field initializers run before the constructor body, so the dialog
 * appears as soon as an Export is constructed.
 */
package biz.valroren.ducto.data;

import biz.valroren.ducto.MainC;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;

public class Export {
  String HEAD[] = { "######### This is a table ", " and have ", "records",
      "Denik", "Moves", "Books" };
  String fname = MainC.pwd() + "/" + "zaloha_export.txu";
  String SEP = ";";
  String NEW_L="\r\n";
  
  /**
   * A cancelled dialog leaves this null, and the constructor then writes nothing.
   */
  File myFile = choseFile();
  BufferedWriter out;

  public Export() {  
    if (myFile == null) return;
    saveBook(myFile);
  }

  public File choseFile() {
    JFileChooser fc = new JFileChooser();
    fc.setDialogTitle(MainC.text(36));
    fc.setSelectedFile(new File(fname));
    int i = fc.showOpenDialog(MainC.mainf);
    if (i == JFileChooser.APPROVE_OPTION) return fc.getSelectedFile();
    return null;
  }

  public void saveBook(File f) {
    try {
      out = new BufferedWriter(new FileWriter(f.getAbsolutePath()));
      writeHead(0,MainC.kniha.size());
      writeKnihaBody();
      writeHead(1,MainC.panel.pohyb.size());
      writeTypesBody();
      writeHead(2,MainC.panel.kniha.size());
      writeAccountsBody();
      
      out.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void writeHead(int i,int recs) throws IOException {
    // HEAD[i+3] names the section; for example, writeHead(1,5) writes "######### This is a table
    // Moves and have ;5;records" and then NEW_L.
    String s= HEAD[0]+HEAD[i+3]+HEAD[1]+SEP+recs+SEP+HEAD[2]+NEW_L;
    out.write(s);
  }

  public void writeKnihaBody() throws IOException {
    int size = MainC.kniha.size();
    for (int i = 0; i < size; i++) {
      KnihaRadek kr = MainC.kniha.get(i);
      String s = kr.cislo + SEP+ kr.kniha+SEP+
                 kr.druh+SEP+kr.day + "." + kr.month+"."+kr.year+SEP+
                 kr.popis;
      // The leading space turns the number into text, and the decimal point becomes a comma, e.g.
      // 12.5 → " 12,5", so it cannot be confused with the ';' separator.
      String plus =(" "+kr.plus).replace('.',',');
      String minus =(" "+kr.minus).replace('.',',');
      String s1=SEP+plus+SEP+minus+SEP+" "+SEP+NEW_L;
      
      System.out.println(s+s1);
      out.write(s+s1);
    }
  }
  
  public void writeTypesBody() throws IOException {
    int size = MainC.panel.pohyb.size();
    for (int i = 0; i < size; i++) {
      KnRadek r = MainC.panel.pohyb.get(i);
      String s = r.number + SEP+ r.nazev+"- "+r.popis+
                 SEP+NEW_L;
      System.out.println(s);
      out.write(s);
    }
  }

  public void writeAccountsBody() throws IOException {
    int size = MainC.panel.kniha.size();
    for (int i = 0; i < size; i++) {
      KnRadek r = MainC.panel.kniha.get(i);
      String s = r.number + SEP+ r.nazev+"- "+r.popis+
                 SEP+" "+SEP+NEW_L;
      System.out.println(s);
      out.write(s);
    }
  }
}
