/*
 * Holds the TBLDENIK table name, its column definitions as {name, type} pairs built from shared
 * SQL keyword fragments, and static links to the main form and its Functions object, for the SQL
 * builders that extend it. Constructing any instance overwrites the static mf and f, so all
 * subclasses use the form passed last.
 */
package biz.valroren.ducto_new.services;

import biz.valroren.ducto_new.gui.MainForm;

public class TablesDefinition {
    
    public static MainForm mf;
    
    protected static String nn   = "NOT NULL ";
    protected static String un   = "UNIQUE ";
    protected static String pk   = "PRIMARY KEY ";
    protected static String fk   = "FOREIGN KEY ";
    protected static String ref  = "REFERENCES ";
    protected static String cp   = " CHARACTER SET NONE";
    
    protected static String i    = "INT ";
    protected static String d    = "DATE ";
    protected static String v    = "VARCHAR";
    protected static String n    = "NUMERIC";
    protected static String ch   = "CHAR";
    protected static String sep  = ",  ";
    protected static String appCP = "CP1250";
    protected static String doub = " DOUBLE ";
    
    public static String utf="UTF-8";
    /**
     * Stays null until a constructor runs; the filter and update builders call toUnicode on it.
     */
    public static Functions f = null;
    
    /*********************
     *  Definition of TBLDENIK
     fields  Colnames, Coltypes
     */
    public static String tblDenik = "TBLDENIK";
    /**
     * Row 0 is the key; insertNewRowStr and genFullUpdateStr rely on this row order. The filters
     * search the type text for CHAR and DATE, and the trailing space in "ID " appears in the
     * generated SQL.
     */
    public static String tblDenikFields[][] = {
          /* 0 */     { "ID ", i+nn+pk },
          /* 1 */     { "ID_B" , i },
          /* 2 */     {"ID_T" ,i },
          /* 3 */     {"DATED" , d },
          /* 4 */     { "TEXT", v+"(1000) "+cp },
          /* 5 */     { "SUMA", n+"(15,2) " },
          /* 6 */     { "VATG1", n+"(15,2) " },
          /* 7 */     { "VAT1", n+"(15,2) " },
          /* 8 */     { "VATG2", n+"(15,2) " },
          /* 9 */     { "VAT2", n+"(15,2) " }
    };
    
    public TablesDefinition(MainForm mf){
        TablesDefinition.mf = mf;
        f = mf.f;
    }
    
}
