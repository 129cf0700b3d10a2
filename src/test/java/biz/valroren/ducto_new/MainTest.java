/*
 * The journal program as Main.main starts it, run in target/work (a copy of data/): the journal
 * in file mode, the settings, the calendar, and the Firebird server mode when DUCTO_FB_PASS names
 * the SYSDBA password of a local server (.ci/run sets it).
 */
package biz.valroren.ducto_new;

import static biz.valroren.Gui.*;
import static org.junit.Assert.*;

import biz.valroren.ducto_new.gui.MainForm;
import biz.valroren.ducto_new.gui.calendar.MyCalendar;
import biz.valroren.ducto_new.gui.calendar.TestCalendar;
import biz.valroren.ducto_new.services.SqlService;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Properties;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The j tests run first, then r1 to r3 on the journal they leave. The row added and saved in j2 is
 * still there for j4 and r3.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainTest {
	static MainForm mf;

	@BeforeClass
	public static void start() {
		// The tests drive the MainForm that Main keeps in Main.mf.
		Main.main(new String[0]);
		mf = Main.mf;
	}

	static String text(String key) {
		return Main.resources.getString(key);
	}

	/**
	 * getDeclaredField looks only at o's own class, so the field must be declared there and not in
	 * a superclass.
	 */
	static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Opens the settings dialog from the toolbar, lets work fill it in, saves and closes it. */
	static void settings(Consumer<Object> work) throws Exception {
		// The settings action saves, shows the modal settings dialog, then reloads, so it blocks
		// until the dialog is hidden. That is why it is clicked on another thread.
		Thread t = clickLater(button(mf.fra, text("settings")));
		final JDialog di = (JDialog) field(mf.p, "di");
		// Waits for the dialog first, so work fills in fields that are on screen.
		waitUntil(di::isShowing);
		work.accept(mf.p);
		((AbstractButton) field(mf.p, "jButton1")).doClick(0);
		// Hiding the dialog on the event thread lets showit return, so MainForm's loadData runs
		// with the settings just saved.
		SwingUtilities.invokeLater(() -> di.setVisible(false));
		// Waits up to 20 seconds, so the reload has finished before the test goes on.
		t.join(20000);
	}

	static void set(Object p, String name, String value) {
		try { ((JTextField) field(p, name)).setText(value); } catch (Exception e) { throw new RuntimeException(e); }
	}

	static void server(Object p, boolean on) {
		try {
			AbstractButton b = (AbstractButton) field(p, "jToggleButton2");
			// Clicks only when the state differs, so asking for the same state twice leaves it as
			// it is.
			if (b.isSelected() != on) b.doClick(0);
		} catch (Exception e) { throw new RuntimeException(e); }
	}

	/** Presses the settings Test button and returns the message box's title and text. */
	static String[] testButton(Object p) {
		try {
			// The Test button shows a modal message box, so it is clicked on another thread while
			// this one waits for the box.
			clickLater((AbstractButton) field(p, "jButton3"));
		} catch (Exception e) { throw new RuntimeException(e); }
		JDialog d = (JDialog) window(w -> w instanceof JDialog && !all(w, JOptionPane.class).isEmpty());
		String[] r = { d.getTitle(), all(d, JOptionPane.class).get(0).getMessage().toString() };
		// Disposing the box on the event thread lets the clicking thread finish.
		SwingUtilities.invokeLater(d::dispose);
		return r;
	}

	static void clickHeader(JTable t, int col, int modifiers) {
		JTableHeader h = t.getTableHeader();
		java.awt.Rectangle r = h.getHeaderRect(col);
		h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, modifiers, r.x + 2, r.y + 2, 1, false));
	}

	@Test
	public void j1StartShowsJournalFromFile() {
		assertTrue(mf.fra.isShowing());
		// The two rows come from the data file. Column 5 holds a signed amount, here negative.
		assertEquals(2, mf.table.getRowCount());
		assertEquals("V\u00fdplata", mf.table.getValueAt(0, 4));
		assertEquals(-120.5, mf.table.getValueAt(1, 5));
		assertEquals("2026-01-10", mf.table.getValueAt(1, 3));
	}

	@Test
	public void j2JournalAddEditSaveReadsBack() throws Exception {
		// newRow takes its date from this field.
		mf.date.setText(mf.f.dateToString(java.sql.Date.valueOf("2026-03-07")));
		button(mf.fra, text("newRow")).doClick(0);
		assertEquals(3, mf.table.getRowCount());
		Vector r = (Vector) mf.den.get(2);
		// The new ID is the highest ID plus one: 2 + 1 = 3.
		assertEquals(new BigDecimal(3), r.get(0));
		assertEquals(java.sql.Date.valueOf("2026-03-07"), r.get(3));

		mf.table.setValueAt("N\u00e1jem", 2, 4);
		// A decimal comma is accepted, and the value is stored as a number with both decimal
		// places, -1200.50.
		mf.table.setValueAt("-1200,50", 2, 5);
		mf.table.setValueAt("2026-03-08", 2, 3);
		mf.table.setValueAt("abc", 2, 1); // not a number: the row keeps its value
		// The row holds its ten fileDenStr fields in order. The date, a java.sql.Date, prints as
		// yyyy-MM-dd.
		assertEquals("[3, 0, 0, 2026-03-08, N\u00e1jem, -1200.50, 0, 0, 0, 0]", r.toString());
		assertEquals(-1200.5, mf.table.getValueAt(2, 5));

		button(mf.fra, text("save")).doClick(0);
		// Saving writes one line per row, so three rows give three lines.
		assertEquals(3, read(new File("data/denik.txt")).split("\n").length);
		String before = mf.den.toString();
		// Emptying den first shows that loadData refills it from the saved file.
		mf.den = new Vector();
		mf.loadData();
		assertEquals(before, mf.den.toString());
	}

	@Test
	public void j3SettingsToggleSaveAndTest() throws Exception {
		settings(p -> {
			try {
				JTextField adr = (JTextField) field(p, "jTextField1");
				// Server mode shows the address field and file mode hides it.
				server(p, true);
				assertTrue(adr.isVisible());
				server(p, false);
				assertFalse(adr.isVisible());
				set(p, "jTextField6", "Firma s.r.o.");
				set(p, "jTextField3", "1"); // nothing listens there
				((AbstractButton) field(p, "jButton1")).doClick(0);
				String[] m = testButton(p);
				// The title and the start of the error text both come from the resource bundle.
				assertEquals(text("conError"), m[0]);
				assertTrue(m[1].startsWith(text("conError1")));
				set(p, "jTextField3", "3050");
			} catch (Exception e) { throw new RuntimeException(e); }
		});
		Properties saved = new Properties();
		saved.load(new FileInputStream("data/Main.properties"));
		assertEquals("Firma s.r.o.", saved.getProperty("firmName"));
		assertEquals("false", saved.getProperty("server"));
		assertEquals("3050", saved.getProperty("serverPort"));
		// getUrl is built from the saved host, port and file as host/port:file.
		assertEquals("jdbc:firebirdsql:localhost/3050:" + saved.getProperty("serverFile"), mf.p.getUrl());
	}

	@Test
	public void j4ServerModeOnFirebird() throws Exception {
		final String pass = System.getenv("DUCTO_FB_PASS");
		// Skipped, not failed, when no server password is given.
		Assume.assumeNotNull(pass);
		String file = System.getenv().getOrDefault("DUCTO_FB_FILE", "/var/lib/firebird/3.0/data/ducto.fdb");
		Connection c = DriverManager.getConnection("jdbc:firebirdsql://localhost:3050/" + file, "SYSDBA", pass);
		// Starts with no TBLDENIK, so the rows below are the only ones and the settings'
		// connection must create the table.
		if (c.getMetaData().getTables(null, null, "TBLDENIK", null).next()) c.createStatement().execute("DROP TABLE TBLDENIK");
		try {
			settings(p -> {
				server(p, true);
				set(p, "jTextField1", "localhost");
				set(p, "jTextField2", file);
				set(p, "jTextField4", "SYSDBA");
				set(p, "jTextField5", pass);
				try { ((AbstractButton) field(p, "jButton1")).doClick(0); } catch (Exception e) { throw new RuntimeException(e); }
				// The information title from the Test button means the connection works.
				assertEquals(text("information"), testButton(p)[0]);
			});
			assertTrue(c.getMetaData().getTables(null, null, "TBLDENIK", null).next());
			// The new table is empty, so den is empty after the reload.
			assertEquals(0, mf.den.size());

			mf.date.setText(mf.f.dateToString(java.sql.Date.valueOf("2026-04-02")));
			// Each newRow inserts a row on the server, rereads all rows and writes the date
			// field's date into the last one.
			button(mf.fra, text("newRow")).doClick(0);
			button(mf.fra, text("newRow")).doClick(0);
			assertEquals(2, mf.table.getRowCount());
			mf.table.setValueAt("N\u00e1jem", 1, 4);
			mf.table.setValueAt("250,5", 1, 5);

			// Reads the server directly to check that each edit was written at once.
			ResultSet rs = c.createStatement().executeQuery("SELECT ID, DATED, TEXT, SUMA FROM TBLDENIK ORDER BY ID");
			assertTrue(rs.next());
			assertEquals(1, rs.getInt(1));
			assertEquals(java.sql.Date.valueOf("2026-04-02"), rs.getDate(2));
			assertTrue(rs.next());
			assertEquals(2, rs.getInt(1));
			// On the server, text keeps non-ASCII letters as character references, and it is
			// turned back into letters when read into the table.
			assertEquals("N&#225;jem", rs.getString(3));
			// 250,5 is stored with two decimals, as 250.50.
			assertEquals(new BigDecimal("250.50"), rs.getBigDecimal(4));
			assertEquals("N\u00e1jem", mf.table.getValueAt(1, 4));

			button(mf.fra, text("save")).doClick(0);
			// In server mode Save closes the connection instead of writing a file.
			assertNull(SqlService.conn);
		} finally {
			// Turns server mode off even when a check fails, so later tests work with the file
			// again.
			settings(p -> server(p, false));
			c.close();
		}
		// Back in file mode, den holds the three rows saved in j2.
		assertEquals(3, mf.den.size());
	}

	@Test
	public void j5CalendarOkWritesDate() throws Exception {
		mf.date.setText(mf.f.dateToString(java.sql.Date.valueOf("2026-01-20")));
		// The button opens the modal calendar, so it is clicked on another thread.
		Thread t = clickLater(button(mf.fra, "..."));
		Window cal = window(w -> w instanceof MyCalendar);
		// Picks day 15, then > steps one month forward and keeps day 15. OK then writes that date
		// into the field.
		button(cal, "15").doClick(0);
		button(cal, ">").doClick(0);
		((MyCalendar) cal).getOkButton().doClick(0);
		t.join(5000);
		assertEquals(mf.f.dateToString(java.sql.Date.valueOf("2026-02-15")), mf.date.getText());

		// TestCalendar has its own calendar button. Picking day 1 of the current month and
		// pressing OK puts that date into its first text field as a medium date in the Czech
		// locale.
		TestCalendar.main(new String[0]);
		JFrame test = (JFrame) window(w -> w instanceof TestCalendar);
		t = clickLater(button(test, "..."));
		cal = window(w -> w instanceof MyCalendar);
		button(cal, "1").doClick(0);
		((MyCalendar) cal).getOkButton().doClick(0);
		t.join(5000);
		Calendar first = Calendar.getInstance();
		first.set(Calendar.DAY_OF_MONTH, 1);
		assertEquals(java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, new java.util.Locale("cs", "CZ"))
				.format(first.getTime()), all(test, JTextField.class).get(0).getText());
		test.dispose();
	}

	@Test
	public void r1LineRowRoundTripAndDefaults() {
		String types = text("fileDenStr");
		// A tab-separated line in fileDenStr order parses into typed values, and genRow writes
		// them back as a line that parses to the same values.
		Vector v = mf.dm.lineToVec("7\t1\t2\t2026-05-06\t\u010cerven a spol.\t12.30\t0\t0\t0\t0\t", types);
		assertEquals("[7, 1, 2, 2026-05-06, \u010cerven a spol., 12.30, 0, 0, 0, 0]", v.toString());
		assertEquals(v.toString(), mf.dm.lineToVec(mf.dm.genRow(v), types).toString());
		// A bad number becomes 0, a missing text becomes empty and a missing date becomes today.
		Vector d = mf.dm.lineToVec("x\t5", types);
		assertEquals(new BigDecimal(0), d.get(0));
		assertEquals("", d.get(4));
		assertEquals(new java.sql.Date(System.currentTimeMillis()).toString(), d.get(3).toString());
	}

	@Test
	public void r2SqlBuilders() {
		// An anonymous subclass, so the test can call genFullUpdateStr.
		new SqlService(mf) {{
			Vector v = new Vector();
			v.add(5); v.add("O'N\u00e1jem"); v.add(null); v.add(java.sql.Date.valueOf("2026-01-02"));
			// The first field, K, is the key used in WHERE. Null values, such as B, are left out
			// of SET.
			String[][] f = { { "K", "" }, { "A", "" }, { "B", "" }, { "C", "" } };
			// The single quote is doubled and the non-ASCII letter becomes a character reference.
			assertEquals("UPDATE T SET A= 'O''N&#225;jem' , C= '2026-01-02' WHERE K = 5;",
					genFullUpdateStr("T", f, v).replaceAll("\\s+", " ").trim());
			v.set(1, null); // no comma before the first assignment
			assertEquals("UPDATE T SET C= '2026-01-02' WHERE K = 5;", genFullUpdateStr("T", f, v).replaceAll("\\s+", " ").trim());
		}};
	}

	@Test
	public void r3HeaderClicksSortNumbersAndLevels() {
		JTable t = mf.table;
		// One click sorts column 5 ascending, and a second click reverses it, so the first value
		// ends up last.
		clickHeader(t, 5, 0);
		Object first = t.getValueAt(0, 5);
		for (int i = 1; i < t.getRowCount(); i++) assertTrue((Double) t.getValueAt(i - 1, 5) <= (Double) t.getValueAt(i, 5));
		clickHeader(t, 5, 0);
		assertEquals(first, t.getValueAt(t.getRowCount() - 1, 5));
		// A plain click on column 1 starts a new sort. Two shift-clicks add column 0 as a
		// descending second level for rows whose column 1 values are equal.
		clickHeader(t, 1, 0);
		clickHeader(t, 0, InputEvent.SHIFT_MASK);
		clickHeader(t, 0, InputEvent.SHIFT_MASK);
		for (int i = 1; i < t.getRowCount(); i++) {
			assertTrue((Double) t.getValueAt(i - 1, 1) <= (Double) t.getValueAt(i, 1));
			if (t.getValueAt(i - 1, 1).equals(t.getValueAt(i, 1)))
				assertTrue((Double) t.getValueAt(i - 1, 0) > (Double) t.getValueAt(i, 0));
		}
	}
}
