/*
 * Loads rows from a JDBC ResultSet or from a Vector of row Vectors into tableData, keeping only
 * the columns named by the ColHeader array, and shows them to a JTable in sorted order. The
 * indexes array maps each shown row to a stored row, and every read goes through it. Header clicks
 * call sortByColumn or sortByColumns, which update the sortingColumns and ascending lists, set
 * header icons and call sort. sort resets indexes to identity and reorders it with qqsort through
 * compare. initheaders (via activateTable) must run before any sort, because it sets columnModel
 * and installs the HRender renderers that the sort methods cast to.
 */
package biz.valroren.ducto_new.services;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class SortedResultSetTableModel extends AbstractTableModel{

	/**
	 * Maps a shown row to a row of tableData: indexes[viewRow] is the stored row. Sorting only
	 * swaps entries here; tableData keeps its load order.
	 */
	public int[] indexes;
	/**
	 * Model column numbers in sort priority order; ascending holds a Boolean for each entry at the
	 * same position.
	 */
	protected Vector sortingColumns = new Vector();
	protected Vector ascending = new Vector();
	Vector arrows = new Vector();
	public ColHeader[] headers = null;
	/** the data comes either from rs or from origData, depending on the constructor */
	public ResultSet rs = null;
	public Vector tableData = null;
	public Vector origData = null;
	private String enc; //encoding
	private String appCP; //application's code page
	/**
	 * Ranges that span fewer than this many rows are sorted by mybubblesort instead of being
	 * partitioned further in qqsort.
	 */
	int countr = 500;
	/**
	 * Counts compare calls; sort resets it to zero before each sort.
	 */
	int compares;
	/**
	 * Stays null until initheaders or a header click sets it; sortByColumn and sortByColumns
	 * dereference it.
	 */
	protected TableColumnModel columnModel = null;
	
	/**
	 * The ResultSet is read once into tableData; rs is kept for later use by getRecord,
	 * scrollToMaxId and scrollToId.
	 */
	public SortedResultSetTableModel(ResultSet rset, ColHeader[] columnHeaders, String encoding) {
		super();
		headers = columnHeaders;
		enc = encoding;
		readDataFromResultSet(rset);
		reallocateIndexes();
	}
	
	public SortedResultSetTableModel(Vector v, ColHeader[] columnHeaders, String encoding) {
		super();
		headers = columnHeaders;
		enc = encoding;
		readDataFromVector(v);
	}
	
	/**
		* Read a ResultSet into a Vector of rows. Each row is a Vector of
		* column values.
		*/
	public void readDataFromResultSet(ResultSet rset) {
		// headers[i].pos is a 1-based JDBC column number, so the result set may hold more columns
		// than are shown.
		rs = rset;
		int count = headers.length; 
		tableData = new Vector();
		try {
			while (rs.next()) {
				Vector rowData = new Vector(count);
				for (int i=0; i<count; i++) {
					Object o = rs.getObject(headers[i].pos);
					if (o instanceof String) {
						o = (new Functions()).fromUnicode(o.toString());
					}
					// Every non-Integer number becomes a Double parsed from its text, e.g. a
					// BigDecimal 12.50 becomes 12.5, so compareRowsByColumn needs only its Integer
					// and Double branches for numbers.
					if (o instanceof Number && !(o instanceof Integer) ) {
						o = new Double(o.toString());
					}
					if (o instanceof Integer) {
						o = new Integer(o.toString());
					}
					rowData.add(o);
				}
				tableData.add(rowData);
			}
		} catch (Exception e) {
			// A failure while reading leaves the rows read so far in tableData.
			e.printStackTrace();
		}
		// Only rebuilds indexes if they already exist and the row count changed; the first
		// constructor calls reallocateIndexes itself afterwards.
		if (indexes!=null) {
			if (tableData!=null) {
				if (tableData.size()!=indexes.length) {
					reallocateIndexes();
				}
			}
		}
	}
	
	/**
		* Read a Vector of row Vectors into a Vector of rows. Each row is a Vector of
		* column values.
		*/
	public void readDataFromVector(Vector v) {
		int count = headers.length; 
		tableData = new Vector();
		Vector orData;
		Functions f = new Functions();
		for (int ix=0; ix<v.size(); ix++) {
			orData = (Vector) v.get(ix);
			Vector rowData = new Vector();
			for (int i=0; i<count; i++) {
				// Here pos is used 0-based (pos - 1) against the row Vector, while the ResultSet
				// path passes the same pos straight to JDBC.
				Object o = orData.get(headers[i].pos - 1);
				if (o instanceof String) {
					o = o.toString();
				}
				if (o instanceof Number && !(o instanceof Integer) ) {
					o = new Double(o.toString());
				}
				if (o instanceof Integer) {
					o = new Integer(o.toString());
				}
				// Dates are turned into strings here, so these columns sort by string comparison
				// rather than through the Date branch of compareRowsByColumn.
				if (o instanceof Date || o instanceof java.util.Date) {
					o = f.dateToUSString2(o);
				}
				rowData.add(o);
			}
			tableData.add(rowData);
		}
		// Keeps the passed vector itself, with all its columns; rs stays null, which getRecord and
		// scrollToMaxId use to tell the two sources apart.
		origData = v;
		reallocateIndexes();
	}
	
	/**
	 * Decodes bytes in the given charset; any failure prints two messages and yields an empty
	 * string.
	 */
	public String fromUnicode(byte[] sa, String encoding) {
		try {
			return new String(sa, encoding);
		} catch (Exception e) {
			System.out.println("Error with converting string from unicode");
			System.out.println("Warning Error with converting string from unicode string will be empty...");
			return "";
		}
	}
	
	int toi(Object val) {
		return new Integer(val.toString()).intValue();
	}
	
	public double tod(Object val) {
		// A comma is read as a decimal point, e.g. "3,5" gives 3.5.
		return new Double(val.toString().replaceAll(",", ".")).doubleValue();
	}
	
	public Object toD(Object val) {
		return new Double(val.toString().replaceAll(",", ".")); //because of possible , instead . in other languages..
	}
	
	/**
	 * Cuts the text to at most l characters, e.g. ("abcdef", 3) gives "abc"; a longer l returns
	 * the whole text.
	 */
	String tos(Object val, int l) {
		String s = val.toString();
		if (l > s.length())
			return s;
		return s.substring(0,l);
	}
	
	//main methods...
	
	/**
		* @see TableModel#getRowCount()
		*/
	public int getRowCount() {
		return tableData.size();
	}
	
	/**
		* @see TableModel#getColumnCount()
		*/
	public int getColumnCount() {
		return headers.length;
	}
	
	/**
		* Value at the given position of the unsorted data.
		* @see TableModel#getValueAt(int, int)
		*/
	public Object getValueAtInd(int rowIndex, int columnIndex) {
		Vector rowData = (Vector) tableData.elementAt(rowIndex);
		return rowData.elementAt(columnIndex);
	}
	
	/**
		* Value at the given position of the sorted view; null if it can't be read.
		* @see TableModel#getValueAt(int, int)
		*/
	public Object getValueAt(int aRow, int aColumn) {
		// An empty index array is rebuilt as identity. Any failed lookup, such as a row past the
		// end, gives null, which compareRowsByColumn then sorts first.
		if (indexes.length==0) {
			reallocateIndexes();
		}
		try {
			return getValueAtInd(indexes[aRow], aColumn);
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
		* We must implement this method if we want the table to be editable.
		* @see TableModel#isCellEditable(int, int)
		*/
	public boolean isCellEditable(int row, int col) {
		return headers[col].ceditable;
	}
	
	/**
		* The value is not stored here; only listeners are notified.
		* @see TableModel#setValueAt(Object, int, int)
		*/
	public void setValueAtInd(Object val, int row, int col) {
		fireTableDataChanged();
	}
	
	/**
	 * Checks that indexes still match the row count; with no rows it only rebuilds them, otherwise
	 * it notifies listeners through setValueAtInd.
	 */
	public void setValueAt(Object val, int aRow, int aColumn) {
		checkModel();
		if (indexes.length==0) {
			reallocateIndexes();
		} else {
			setValueAtInd(val, indexes[aRow], aColumn);
		}
	}

	/**
	 * A column past the header array gets an empty name instead of an exception.
	 */
	public String getColumnName(int column) {
		if (column >= headers.length)
			return "";
		return headers[column].name;
	}

	public void swap( int i, int j ) {
		int tmp = indexes[i];
		indexes[i] = indexes[j];
		indexes[j] = tmp;
	}

	/* initialization
	part */
	public void reallocateIndexes() {
		int rowCount = getRowCount();
		indexes = new int[rowCount];
		for (int row = 0; row < rowCount; row++) {
			indexes[row] = row;
		}
	}

	public void checkModel() {
		// A length mismatch means rows were added or removed without a rebuild; the message is
		// printed and indexes reset to identity, discarding the current order.
		if (indexes.length != getRowCount()) {
			System.err.println("Sorter nebyl informovan o zmene modelu.");
			reallocateIndexes();
		}
	}

	/**
	 * Both arguments are shown-row positions, read through indexes by getValueAt. The branch is
	 * chosen by the class of the first value only, and every branch returns exactly -1, 0 or 1,
	 * which the sort methods rely on when they test for == 1 or == -1.
	 */
	public int compareRowsByColumn( int row1, int row2, int column ) {
		Object o1 = getValueAt(row1, column);
		Object o2 = getValueAt(row2, column);

		// If both values are null return 0
		if (o1 == null && o2 == null)
			return 0;
		else if (o1 == null) // Define null less than everything.
			return -1;
		else if (o2 == null)
			return 1;

		if (o1 instanceof java.lang.Integer) {
			Number n1 = (Number) getValueAt(row1, column);
			int d1 = n1.intValue();

			Number n2 = (Number) getValueAt(row2, column);
			int d2 = n2.intValue();
			if (d1 < d2)
				return -1;
			else if (d1 > d2)
				return 1;
			else
				return 0;
		}
		if (o1 instanceof java.lang.Double) {
			Double d1 = (Double) toD(getValueAt(row1, column));
			double n1 = d1.doubleValue();
			
			Double d2 = (Double) toD(getValueAt(row2, column));
			double n2 = d2.doubleValue();
			if (n1 < n2)
				return -1;
			else if (n1 > n2)
				return 1;
			else
				return 0;
		}
		if (o1 instanceof java.util.Date) {
			java.util.Date d1 = (java.util.Date) getValueAt(row1, column);
			long n1 = d1.getTime();
			
			java.util.Date d2 = (java.util.Date) getValueAt(row2, column);
			long n2 = d2.getTime();
			
			if (n1 < n2)
				return -1;
			else if (n1 > n2)
				return 1;
			else
				return 0;
		}
		if (o1 instanceof String) {
			String s1 = (String) getValueAt(row1, column);
			String s2 = (String) getValueAt(row2, column);
			int result = s1.compareTo(s2);
			if (result < 0)
				return -1;
			else if (result > 0)
				return 1;
			else
				return 0;
		}
		// false sorts before true.
		if (o1 instanceof Boolean) {
			Boolean bool1 = (Boolean) getValueAt(row1, column);
			boolean b1 = bool1.booleanValue();
			Boolean bool2 = (Boolean) getValueAt(row2, column);
			boolean b2 = bool2.booleanValue();
			if (b1 == b2)
				return 0;
			else if (b1)
				return 1; // Define false < true
			else
				return -1;
		}
		// Any other type is compared by its toString text.
		Object v1 = getValueAt(row1, column);
		String s1 = v1.toString();
		Object v2 = getValueAt(row2, column);
		String s2 = v2.toString();
		int result = s1.compareTo(s2);
		if (result < 0)
			return -1;
		else if (result > 0)
			return 1;
		else
			return 0;
	}

	/**
	 * Walks the sort levels in priority order and returns the first non-zero result, negated for a
	 * descending level. E.g. sortingColumns [3, 1] with ascending [true, false]: rows tied on
	 * column 3 are ordered by column 1 in reverse.
	 */
	public int compare( int row1, int row2 ) {
		compares++;
		for (int level = 0; level < sortingColumns.size(); level++) {
			Integer column = (Integer) sortingColumns.elementAt(level);
			int result = compareRowsByColumn(row1, row2, column);
			if (result != 0) {
				return ((Boolean) ascending.elementAt(level)).booleanValue() ? result : -result;
			}
		}
		return 0;
	}

	public void n2sort() {
		for (int i = 0; i < getRowCount(); i++) {
			for (int j = i + 1; j < getRowCount(); j++) {
				if (compare(i, j) == -1) {
					swap(i, j);
				}
			}
		}
	}

	/**
	 * Merge sort that alternates the roles of from and to at each recursion level, so both arrays
	 * must start with the same contents; the merged result for [low, high) ends up in to.
	 */
	public void shuttlesort(int from[], int to[], int low, int high) {
		if (high - low < 2) {
			return;
		}
		int middle = (low + high) / 2;
		shuttlesort(to, from, low, middle);
		shuttlesort(to, from, middle, high);

		int p = low;
		int q = middle;

		/* Short-cut: if the two halves are already in order (and there are
		at least four elements), the sub-array is just copied. */

		if (high - low >= 4 && compare(from[middle - 1], from[middle]) <= 0) {
			for (int i = low; i < high; i++) {
				to[i] = from[i];
			}
			return;
		}

		// A normal merge.
		for (int i = low; i < high; i++) {
			if (q < high && (p >= middle || compare(from[p], from[q]) > 0))
				to[i] = from[q++];
			else
				to[i] = from[p++];
		}
	}

	/* recursive sort comparing elements half a range apart */
	public void mysort(int beg, int end) {
		int cc = 0;
		int mid = (end + beg) / 2;
		int endi = mid;
		for (int begi = beg; endi <= end && begi < endi; begi++, endi++) {
			if (compare(indexes[begi], indexes[endi]) == 1) {
				swap(begi, endi);
				cc++;
			}
		}
		if (mid > beg)
			mysort(beg, mid);
		if (mid < end - 1)
			mysort(mid, end);
		if (cc != 0) {
			mysort(beg, mid);
		}
	}

	/**
	 * One gap pass: compares positions step apart from beg up to end and swaps pairs out of order.
	 * With step 1 and at least one swap it also runs a backward pass from end down to position 0.
	 * Returns the number of swaps.
	 */
	public int mybubble( int beg, int end, int step ) {
		int cc = 0;
		int begi = beg;
		int endi = beg + step;
		for (; endi <= end && begi < endi;) {
			if (compare(begi, endi) == 1) {
				swap(begi, endi);
				cc++;
			}
			begi++;
			endi++;
		}
		if (step < 2 && cc > 0) { /* with step 1 and some swaps, also pass backwards from the end */
			begi = end - step;
			endi = end;
			for (; begi >= 0;) {
				if (compare(begi, endi) == 1) {
					swap(begi, endi);
					cc++;
				}
				begi--;
				endi--;
			}
			return cc;
		}
		return cc;
	}

	/**
	 * Shell-style passes with a shrinking gap. For beg 0, end 10 the gaps are 5, 2, 1, then 1
	 * again until a step-1 pass makes no swaps; the loop also stops after 101 passes.
	 */
	public void mybubblesort(int beg, int end) {
		int cc = 0;
		int ca = 0;
		int mid = (end + beg) / 2;
		int step = mid;
		for(;;) {
			ca++;
			cc = mybubble(beg, end, step);
			step = step / 2;
			if (step == 0 && cc == 0)
				return;
			if (ca > 100)
				return; //safety
			if (step == 0)
				step = 1;
		}
	}

	/**
	 * Partition sort on shown positions. The pivot is tracked by position, so when a swap moves
	 * the pivot element, mid follows it to its new slot.
	 */
	void qsort( int lo0, int hi0 ) {
		int lo = lo0;
		int hi = hi0;
		int mid;
		if (lo >= hi)
			return;
		mid = (lo + hi) / 2;
		while (lo < hi) {
			while (lo < hi && compare(mid, lo) == 1)
				lo++;
			while (lo < hi && compare(hi, mid) == 1)
				hi--;
			if (lo < hi) {
				swap(lo, hi);
				if (mid == lo) {
					mid = hi;
				} else if (mid == hi) {
					mid = lo;
				}
				lo++;
				hi--;
			}
		}
		if (hi < lo) {
			int T = hi;
			hi = lo;
			lo = T;
		}
		qsort(lo0, lo);
		// When lo did not move from lo0, the right call starts one past it so the recursion always
		// shrinks the range.
		qsort(lo == lo0 ? lo + 1 : lo, hi0);
	}

	/* qsort that uses mybubblesort for ranges shorter than countr
	*/
	void qqsort( int lo0, int hi0 ) {
		int lo = lo0;
		int hi = hi0;
		int mid;
		if (lo >= hi)
			return;
		if (hi - lo < countr) {
			mybubblesort(lo, hi);
		} else {
			mid = (lo + hi) / 2;
			while (lo < hi) {
				while (lo < hi && compare(mid, lo) == 1)
					lo++;
				while (lo < hi && compare(hi, mid) == 1)
					hi--;
				if (lo < hi) {
					swap(lo, hi);
					if (mid == lo) {
						mid = hi;
					} else if (mid == hi) {
						mid = lo;
					}
					lo++;
					hi--;
				}
			}
			if (hi < lo) {
				int T = hi;
				hi = lo;
				lo = T;
			}
			qqsort(lo0, lo);
			qqsort(lo == lo0 ? lo + 1 : lo, hi0);
		}
	}

	/**
	 * Always starts from the load order, so the result depends only on the current sort levels and
	 * not on any earlier order.
	 */
	public void sort() {
		reallocateIndexes();
		checkModel();
		compares = 0;
		qqsort(0, getRowCount() - 1);
	}

	/**
	 * Single-column sort. Clicking the column that is already the sole sort key flips its
	 * direction and ignores asc; any other column replaces all sort levels.
	 */
	public void sortByColumn(int column, boolean asc) {
		//change sort rules
		if (sortingColumns.size() == 1 && ((Integer) sortingColumns.elementAt(0)).intValue() == column) {
			//same column sorted again: toggle asc order
			if (((Boolean) ascending.elementAt(0)).booleanValue()) {
				ascending.setElementAt(new Boolean(false), 0);
			} else
				ascending.setElementAt(new Boolean(true), 0);
			asc = ((Boolean) ascending.elementAt(0)).booleanValue();
		} else {
			/* another column - first click */
			sortingColumns.removeAllElements();
			ascending.removeAllElements();
			sortingColumns.addElement(new Integer(column));
			ascending.addElement(new Boolean(asc));
		}
		//remove icon from headers
		for (int i = 0; i < columnModel.getColumnCount(); i++) {
			// The cast assumes initheaders installed HRender renderers on every column.
			HRender hr = ((HRender) columnModel.getColumn(i).getHeaderRenderer());
			hr.updateIcon("");
		}
		//add new sorting
		String arrow = "images/Arrow_dn.gif";
		if (asc)
			arrow = "images/Arrow_up.gif";
		// Looks up the shown column by headers[column].name, so the column identifiers must equal
		// the header names or getColumnIndex throws.
		HRender hr = ((HRender) columnModel.getColumn(columnModel.getColumnIndex(headers[column].name))
			.getHeaderRenderer());
		hr.updateIcon(arrow);
		if (asc)
			hr.updateIcon(1);
		else
			hr.updateIcon(-1);
		//update
		sort();
		fireTableChanged(new TableModelEvent(this));
	}
    /**
     * Multi-column sort. A column already in the sort list has its direction flipped in place and
     * keeps its priority; a new column is appended as the lowest-priority level.
     */
    public void sortByColumns(int column, boolean asc) {
	/* set new sort rules */
    int found = -1;
	for (int i=0; found == -1 && i < ascending.size(); i++) {
	    if (((Integer) sortingColumns.elementAt(i)).intValue() == column) {
		found = i;
		//change asc order
		if (((Boolean) ascending.elementAt(i)).booleanValue()) ascending.setElementAt(new Boolean(false),i);
		else ascending.setElementAt(new Boolean(true),i);
		asc = ((Boolean) ascending.elementAt(i)).booleanValue();
	    }
	}
	if (found == -1) {
	    sortingColumns.addElement(new Integer(column));
	    ascending.addElement(new Boolean(asc));
	}
	
	/* add new sort rules */
	
	int ind = sortingColumns.indexOf(new Integer(column)) + 1; //position in the sort order
	String inds = ""+ind;
	if (ind>6) inds = "";
	
	String arrow = "images/Arrow_dn_i"+inds+".gif";
	if (asc) arrow = "images/Arrow_up_i"+inds+".gif";
	HRender hr = (HRender) columnModel.getColumn(columnModel.getColumnIndex(headers[column].name)).getHeaderRenderer();
	hr.updateIcon(arrow);
	if (asc) hr.updateIcon(1);
	else hr.updateIcon(-1);

	sort();

	fireTableChanged(new TableModelEvent(this));
	}

	/**
	 * Must run before sorting: it sets columnModel and installs an HRender only on columns that
	 * have no header renderer yet.
	 */
	public void initheaders(JTable table) { // init headers with images and tools 
		columnModel = table.getColumnModel();
		for (int i = 0; i < getColumnCount(); i++) {
			String arrow = ""; //"" mean empty icon
			columnModel.getColumn(i).setMinWidth(0);
			HRender hr = ((HRender) columnModel.getColumn(i).getHeaderRenderer());
			//new header
			if (hr==null) {
				columnModel.getColumn(i).setHeaderRenderer(new HRender(headers[i].name,arrow, headers[i].tool));
			}
			//update header width
			columnModel.getColumn(i).setPreferredWidth(headers[i].len);
			
			columnModel.getColumn(i).setCellRenderer(headers[i].render);
			String edit = headers[i].ed;
			// The ed string picks a built-in editor: "row", "check" or "multi". Other values leave
			// the editor unset.
			if (edit != null && edit.equals("row"))
				columnModel.getColumn(i).setCellEditor(new MyRowEditor(table));
			else
				if (edit != null && edit.equals("check"))
					columnModel.getColumn(i).setCellEditor(new DefaultCellEditor(new JCheckBox()));
				else if (edit != null && edit.equals("multi"))
					columnModel.getColumn(i).setCellEditor(new MyMultiRowEditor(table)); //multiline editor
			// An explicit editor in the header overrides any editor chosen from ed.
			if (headers[i].edit != null) {
				columnModel.getColumn(i).setCellEditor(headers[i].edit);
			}
		} //for
	} //method

	/**
	Add a listener for to get mouse events.
	After each click, table is re-sorted.
	For general JTable
	*/
	public void addMouseListenerToHeaderInTable(JTable table) {
		table.setColumnSelectionAllowed(false); // disable coloring when column is selected
		MouseAdapter listMouseListener = new MouseAdapter() {
			public void mouseClicked( MouseEvent e ) {
				// The column model is re-read on each click so later column changes in the table
				// are picked up.
				columnModel = table.getColumnModel();
				int viewColumn = columnModel.getColumnIndexAtX(e.getX());
				int column = table.convertColumnIndexToModel(viewColumn);
				// getColumnIndexAtX gives -1 for a click outside all columns; double clicks are
				// ignored.
				if (e.getClickCount() == 1 && column != -1) {
					/* ctrl sorts descending, shift adds the column to the sorted columns */
					int ctrlPressed = e.getModifiers() & InputEvent.CTRL_MASK;
					int shiftPressed = e.getModifiers() & InputEvent.SHIFT_MASK;
					boolean asc = ctrlPressed == 0;
					if (shiftPressed == 0)
						sortByColumn(column, asc);
					if (shiftPressed == InputEvent.SHIFT_MASK)
						sortByColumns(column, asc);
				}
			}
		};
		JTableHeader th = table.getTableHeader();
		th.addMouseListener(listMouseListener);
	} //method

	/* table methods*/
	public void activateTable(JTable jt) {
	    // The order matters: the header renderers and columnModel must exist before the first
	    // click reaches sortByColumn.
	    initheaders(jt);
	    addMouseListenerToHeaderInTable(jt);
	}

	/** get record at position */
	public Vector getRecord(int select) { //index of selected row in jt (shown)
	Vector rowData = new Vector();
	if (rs == null && origData != null) { //table was built from a vector: return the original row
	    rowData = (Vector) origData.get(indexes[select]);
	    return rowData;
	}
	try {
		ResultSetMetaData md = rs.getMetaData();
		int count = md.getColumnCount();
		int pos = indexes[select] + 1; //original position before sort
		// Jumping to a row needs a scrollable ResultSet. All of its columns are returned, not only
		// the shown ones; on an SQLException the vector may be empty or partly filled.
		rs.absolute(pos);
		rowData = new Vector(count);
		for (int i=1; i<=count; i++) {
			Object o = rs.getObject(i);
			if (o instanceof String) {
				o = (new Functions()).fromUnicode(o.toString());
			}
			rowData.add(o);
		}
	} catch (SQLException e) {
		e.printStackTrace();
	}
	return rowData;
		} //method
	
	/** update record at position */
	public void setRecord(int select, Vector v) { //index of selected row in jt (shown)
	    if (select < 0 || select >= getRowCount()) {
			return;
	    }
	    Vector rowData = (Vector) tableData.get(indexes[select]);
		int count = headers.length;
		for (int i=0; i<count; i++) {
			Object o = v.get(headers[i].pos - 1); //count from 0
			rowData.set(i,o);
		}
	} //method
	
/**
 * col is a 1-based column number in both sources. Returns -1 when there are no rows and 0 when an
 * exception is caught.
 */
public int scrollToMaxId(int col
	, JTable t
	) {
	
	if (rs == null && origData != null) { //table was built from a vector
	    int val = 0;
	    int valRow = 0;
	    int max = 0;
	    int maxRow = 0;
	    int size = origData.size();
	    if (size == 0) return -1; //no records
	    for (int i=0; i<size;i++) {
			Vector rowData = (Vector) origData.get(i);
			val = ((Number) rowData.get(col-1)).intValue();
			// max starts at 0, so if no value is positive the first row is chosen. E.g. ids 3, 9,
			// 4 give maxRow 1.
			if (val > max) {
		    max = val;
		    maxRow = valRow;
			}
			valRow++;
	    }
	    t.clearSelection();
	    t.setRowSelectionInterval(shownRow(maxRow), shownRow(maxRow));
	    return shownRow(maxRow); //position of record with max id
	}
	try {
	    int val = 0;
	    int valRow = 0;
	    int max = 0;
	    int maxRow = 0;
	    int size = tableData.size();
	    if (size == 0) return -1; //no records
	    rs.beforeFirst();
	    for (; rs.next();) {
		val = rs.getInt(col);
		if (val > max) {
		    max = val;
		    maxRow = valRow;
		}
		valRow++;
	    }
	    t.clearSelection();
	    t.setRowSelectionInterval(shownRow(maxRow), shownRow(maxRow));

	    return shownRow(maxRow); //position of record with max id
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return 0;
    }

/** The shown position of stored row row; indexes maps the other way. */
int shownRow(int row) {
	int p = 0;
	while (indexes[p] != row) p++;
	return p;
}

/**
 * Only the ResultSet source is searched. If no row matches, valRow ends at the row count, the
 * index lookup throws, and the catch returns 0.
 */
public int scrollToId(int col
	, JTable t
	, int id) {
    try {

	int valRow = 0;
	rs.beforeFirst();
	for (;rs.next(); ) {
		if (id == rs.getInt(col)) {
			break;
		}
		valRow++;
	}
	t.clearSelection();
	t.setRowSelectionInterval(shownRow(valRow), shownRow(valRow));

	return shownRow(valRow); //position of id record
    } catch (Exception e) {
	e.printStackTrace();
    }
    return 0;
}
}
