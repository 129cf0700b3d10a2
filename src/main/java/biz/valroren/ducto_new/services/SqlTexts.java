/*
 * Builds SQL commands as plain strings without touching the database; SqlService executes them.
 * Column names and types come from the {name, type} pairs in TablesDefinition, and user text goes
 * through the shared Functions object's toUnicode and has its single quotes doubled. The filter
 * builders choose columns by searching their type text: CHAR columns get case-insensitive
 * substring matches and DATE columns a plain LIKE, all joined with OR. The update and insert
 * builders fill values by position, with position 0 holding the key.
 */
package biz.valroren.ducto_new.services;

import biz.valroren.ducto_new.gui.MainForm;

import java.util.Vector;

/**
 * This class contain all requered SQL commands - texts only without execution on DB
 * commands are going to be executed by SQLservis class
 */
public class SqlTexts extends TablesDefinition{

    
    private static String dbName = "DUCTO";
    private static String dropTab = "DROP TABLE ";
    private static String ins = "INSERT INTO ";
            
    public static String ord = " ORDER BY ";
    public static String updt = " UPDATE ";
    public static String where = " WHERE ";
    public static String and   = " AND ";
    
    /**
     * DDL text declaring the mod and bin_and functions of the ib_udf module, so SQL can call them
     * once the text has been executed.
     */
    public static String MOD_FUN = "DECLARE EXTERNAL FUNCTION " +
                "mod " +
                " INTEGER, INTEGER " +
                " RETURNS DOUBLE PRECISION BY VALUE " +
                " ENTRY_POINT 'IB_UDF_mod' MODULE_NAME 'ib_udf';";

    public static String BIN_AND_FUN = "DECLARE EXTERNAL FUNCTION " +
                "bin_and " +
                " INTEGER, INTEGER " +
                "RETURNS INTEGER BY VALUE " +
                "ENTRY_POINT 'IB_UDF_bin_and' MODULE_NAME 'ib_udf';";

    private static String createT  = "CREATE TABLE  ";
    
    public SqlTexts(MainForm mf){
        super(mf);
    }
    
    /**
     * Builds a CREATE TABLE command from column names and types
     */
    public String crTbl(String name, String[][] fields, String constr) {
        // Each column becomes "name type", joined by sep only between columns; the constraint text
        // is added before ");", and an empty one adds only spaces.
        StringBuffer r = new StringBuffer(createT+" "+name+" ( ");
        for (int i=0;i<fields.length; i++){
            r.append(fields[i][0] + " " + fields[i][1]);
			if (i<fields.length-1) {
                r.append(sep);
            }
        }
        r.append(" "+constr+" ");
		r.append(");");
        return r.toString();
    }
    
    /**
     * pomocne metody pro definici sql skriptu
     */
    protected String crTblDenik(){
		// No table constraints are passed; the primary key comes from the type text of column 0.
		return crTbl(tblDenik,tblDenikFields,"");
    }
    
    protected String dropTables(){
        StringBuffer sb = new StringBuffer("");
        // Only TBLDENIK is dropped, matching createTables, which creates only that table.
        sb.append(dropTab+tblDenik+";");
        return sb.toString();
    }
    
    
    
    protected String createTables(){
        StringBuffer sb = new StringBuffer("");
        sb.append(crTblDenik());
        return sb.toString();
    }
    
        
    /****************************************************************************
    /**   SQL commands
     ***************************************************************************/

    public String genericFilterStr(String table, String[][] fields , String order, String filter) {
      // A single space is kept when the filter is empty, so no WHERE clause is produced.
      String fil = " "; 
      if (filter.length()>0) {
        // Doubling single quotes keeps the user text inside the '%...%' literal.
        filter = f.toUnicode(filter).replace("'", "''");
        fil = where;
        for (int i=0; i<fields.length;i++){
            if (fields[i][1].toUpperCase().indexOf("CHAR")>=0){
                // " WHERE " is 7 characters and any appended condition pushes the length past 15,
                // so " OR " goes only before the second and later conditions. For TBLDENIK and
                // filter ab, DATED (i=3) gives "DATED LIKE '%ab%'", then TEXT (VARCHAR ...
                // CHARACTER SET NONE, which contains CHAR) adds " OR UPPER( TEXT) LIKE UPPER
                // ('%ab%' )".
                if (fil.length()>15)  fil += " OR ";
                fil += " UPPER( " +fields[i][0]+") LIKE UPPER ('%" + filter +"%' )";
            }
            if (fields[i][1].toUpperCase().indexOf("DATE")>=0){
                if (fil.length()>15)  fil += " OR ";
                fil += "  "+fields[i][0]+" LIKE '%" + filter +"%' ";
            }
        }
      }
      // order is appended as given, so it is expected to be a full clause such as ord plus a
      // column.
      return "SELECT * FROM "+table+fil+" "+order;
    }

    /**
     * This overload returns only the WHERE part, or a single space, with each column qualified by
     * the table name, for callers that build their own SELECT.
     */
    public String genericFilterStr(String table, String[][] fields , String filter) {
      String fil = " ";
      if (filter.length()>0) {
        filter = f.toUnicode(filter).replace("'", "''");
        fil = where;
        for (int i=0; i<fields.length;i++){
            if (fields[i][1].toUpperCase().indexOf("CHAR")>=0){
                if (fil.length()>15)  fil += " OR ";
                fil += " UPPER( " +table+"."+fields[i][0]+") LIKE UPPER ('%" + filter +"%' )";
            }
            if (fields[i][1].toUpperCase().indexOf("DATE")>=0){
                if (fil.length()>15)  fil += " OR ";
                fil += "  "+table+"."+fields[i][0]+" LIKE '%" + filter +"%' ";
            }
        }
      }
      return fil;
    }

    
    protected String selectConcreteIdStr(String tab, String idField, Number n ){
        // For ("TBLDENIK", "ID", 5) this gives "SELECT * FROM TBLDENIK  WHERE ID = 5".
        return "SELECT * FROM "+tab+" "+where+idField+" = "+n;
    }
    
    /**
     * v holds the key value at 0 and new values from 1, by position in f; null entries are left
     * out of SET rather than set to NULL. Strings are converted and quoted, dates are quoted in
     * their toString form, and anything else is written as is.
     */
    protected String genFullUpdateStr(String tbl, String[][] f, Vector v){
        StringBuffer s = new StringBuffer(updt+tbl+" SET " );
        for (int i=1;i<v.size() && i<f.length;i++){
            Object o = v.get(i);
            if (o!=null) {
                if (!s.toString().endsWith(" SET ")) s.append(" , ");
                s.append(f[i][0]+"=" );
                if (o instanceof String)
                    s.append( " '"+SqlTexts.f.toUnicode(o.toString()).replace("'", "''") + "' ");
                else if (o instanceof java.sql.Date)
                    s.append(" '"+o.toString()+"' ") ;
                else
                    s.append(" "+o.toString()+" ");
            }
            // A comma comes before every assignment but the first. With f rows K, A, B and
            // v = [5, "x", 2], this gives roughly "UPDATE T SET A= 'x'  , B= 2 WHERE K = 5;".
        }
        // v.get(0) must be non-null, because it is turned into the key value here.
        s.append(where+ f[0][0] +" = "+v.get(0).toString()+";") ;
        return s.toString();
    }
    
    protected String insertNewRowStr(){
        // There is no column list, so the values must follow the order of tblDenikFields. The new
        // ID is MAX(ID)+1 worked out inside the statement, and COALESCE makes it 1 on an empty
        // table. DATED is today's date from today2, TEXT is an empty string and every number is 0.
        String sql = ins+tblDenik+
                 "  VALUES  "+
                 "((SELECT COALESCE(MAX ( "+tblDenikFields[0][0]+" ),0)+1 FROM "+tblDenik+" ), " + // ID 
                 "0" + ", " + // ID_B
                 "0" + " ," + // ID_T
                 "'"+mf.f.today2()+ "'," + // DATED
                 "'',"+ 
                 "0" + ","+
                 "0" + ","+
                 "0" + ","+
                 "0" + ","+
                 "0" +
                 ");";
        return sql;
    }

    /**
     * order must start with a space, as ord does, or it runs into the table name.
     */
    protected String getAllRowsStr(String order){
        return "SELECT * FROM "+tblDenik+order;
    }
       
    
}
