/*
 * Moves the form's data list mf.den between a separator-delimited text file and memory. Each line
 * becomes a Vector of BigDecimal, String or java.sql.Date values, according to a ';'-separated
 * type list. readData and saveData handle file mode. In server mode initData connects to SQL and
 * creates the table if it is missing, and saveData only closes the connection. Read or write
 * errors are printed rather than thrown.
 */
package biz.valroren.ducto_new.services;

import biz.valroren.ducto_new.gui.MainForm;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ResourceBundle;
import java.util.Vector;

public class DataManipulator {
    public ResourceBundle resources = null;
    /**
     * Read from the "separator" resource. It serves as a regex in lineToVec's split and as literal
     * text in genRow.
     */
    public String sep;
    public String eLine = "\n";
    public Functions f = null;
    public MainForm mf = null;
    public SqlService sql = null;
    
    
    /**
     * Constructor
     * <ul>
     * <li> Setting up <B>resources, mf, sep, sql</B> variables 
     * </ul>
     * @param resources
     * @param mf
     */
    public DataManipulator(ResourceBundle resources, MainForm mf) {
        this.resources = resources;
        this.mf = mf;
        // getString throws MissingResourceException if the key is absent, so the bundle must
        // define "separator".
        sep = resources.getString("separator");
        sql = mf.sql;
        f = mf.f;
    }

    public void readData() {
        // The file path is dataLocation + f.sep + fileDen, and the column types come from
        // fileDenStr. The parsed rows replace mf.den before the table is refreshed.
        mf.den = readData(resources.getString("dataLocation")+f.sep+resources.getString("fileDen"),
                resources.getString("fileDenStr"));
        mf.refreshTable();
    }

    public Vector readData(String fname, String dTypes) {
        System.out.println("Reading data data ...");
        Vector v = new Vector();
        try {
            // If an exception occurs, v keeps the empty Vector it started with and the reader is
            // not closed.
            BufferedReader in = new BufferedReader(new FileReader(fname));
            v = readVec(dTypes, in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    public Vector readVec(String dTypes, BufferedReader in) throws IOException {
        String line;
        Vector v = new Vector();
        while (in.ready()) {
            line = in.readLine();
            // Empty lines are skipped, so blank lines in the file never become rows.
            if (line.length() > 0) {
                v.add(lineToVec(line, dTypes));
            }
        }
        return v;
    }

    /**
     * Splits a line into typed values; dTypes lists the types separated by ';'
     * (N = number, S = string, D = date). Unparsable values get defaults.
     */
    public Vector lineToVec(String line, String dTypes) {
        String t[] = dTypes.split(";");
        // String.split drops trailing empty strings, so the separator genRow adds after the last
        // value does not create an extra field.
        String d[] = line.split(sep);
        Vector v = new Vector();
        // Example with separator ",": line "12,abc" with types "N;S;D" gives BigDecimal 12,
        // fromUnicode("abc"), and then d[2] is out of bounds, so the catch adds today's date. A
        // type other than N, S or D adds nothing, which shortens the row.
        for(int i = 0; i<t.length ; i++) {
            try {
                if (t[i].toUpperCase().equals("N")) {
                    if (d[i] != null) {
                        v.add(new BigDecimal(d[i]));
                    }else{
                        v.add(new BigDecimal("0"));
                    }
                }
                if (t[i].toUpperCase().equals("S")) {
                    if (d[i] != null) {
                        v.add(f.fromUnicode(d[i]));
                    }else{
                        v.add("");
                    }
                }
                if (t[i].toUpperCase().equals("D")) {
                    if (d[i] != null) {
                        v.add(f.stringToDate2(d[i]));
                    }else{
                        v.add(new Date((new java.util.Date()).getTime()));
                    }
                }
            }catch (Exception e){
                    // If parsing a value fails, or the line has fewer fields than types, a default
                    // of that type is added instead: 0, "", or the current date.
                    if (t[i].toUpperCase().equals("N")) {
                       v.add(new BigDecimal("0"));
                    }
                    if (t[i].toUpperCase().equals("S")) {
                        v.add("");
                    }
                    if (t[i].toUpperCase().equals("D")) {
                        v.add(new Date((new java.util.Date()).getTime()));
                    }
                e.printStackTrace();
            }
        }
        return v;
    }

    public void saveData(String fname, Vector data) {
        System.out.println("Saving data ...");
        try {
            BufferedWriter out = new BufferedWriter(new FileWriter(fname));
            writeVec(data, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each value is written as toUnicode(toString()) followed by the separator, including after
     * the last value. lineToVec can read this back because split drops the trailing empty field.
     */
    public String genRow(Vector v) {
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < v.size(); i++) {
            sb.append(f.toUnicode(v.get(i).toString()));
            sb.append(sep);
        }
        return sb.toString();
    }

    public void writeVec(Vector data, BufferedWriter out) throws IOException {
        for (int i = 0; i < data.size(); i++) {
            // Each row must itself be a Vector, or the cast throws ClassCastException; the row is
            // ended with eLine.
            out.write(genRow((Vector) data.get(i))+ eLine);
        }
    }

    public void saveData() {
        // Only the file mode writes the data. Server mode closes the static SQL connection and
        // writes nothing.
        if (!mf.p.isServer()) {
            saveData(resources.getString("dataLocation")+f.sep+resources.getString("fileDen"), mf.den);
        }else{
            SqlService.close();
        }
    }

    public void initData() {
        if (!mf.p.isServer()) {
            readData();
        }else{
            sql.connect();
            // On first use in server mode the Denik table is created with the DDL from
            // crTblDenik().
            if (!SqlService.testPresence(SqlService.tblDenik)) {
                sql.exeUpdate(sql.crTblDenik());
            }
            
        }
    }
}
