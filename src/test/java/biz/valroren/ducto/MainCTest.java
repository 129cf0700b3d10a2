/*
 * The DBF program as MainC.main starts it, run in target/work (a copy of data/, html/ and images/),
 * worked through its toolbar and windows. The browser command is a script that logs what it is
 * asked to open.
 */
package biz.valroren.ducto;

import static biz.valroren.Gui.*;
import static org.junit.Assert.*;

import biz.valroren.ducto.data.Kn;
import biz.valroren.ducto.gui.Panel1;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.Permission;
import java.util.Arrays;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * NAME_ASCENDING runs the j tests first, then r1, then z99. Each test works on the data and
 * windows the earlier ones left, so renaming a test changes what it sees.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainCTest {
	/**
	 * These are relative paths, so everything depends on the working directory. The script writes
	 * its arguments into this log.
	 */
	static File log = new File("browser.log");
	static String browser = new File("browser.sh").getAbsolutePath();

	@BeforeClass
	public static void start() throws Exception {
		// The .dbf stores are removed so the program has to build them afresh at start, as j01
		// checks.
		for (File f : new File("data").listFiles()) if (f.getName().endsWith(".dbf")) f.delete();
		// Each call overwrites the log with that call's arguments on one line, which browsed then
		// reads.
		java.nio.file.Files.write(new File(browser).toPath(), "#!/bin/sh\necho \"$@\" > browser.log\n".getBytes());
		new File(browser).setExecutable(true);
		// Runs the program in this JVM. The tests reach its windows and tables through MainC's
		// static fields.
		MainC.main(new String[0]);
	}

	/**
	 * text is the number of a MainC.text string. The button is found by that label or tooltip and
	 * clicked at once on this thread.
	 */
	static void click(Container c, int text) {
		button(c, MainC.text(text)).doClick(0);
	}

	/**
	 * Selects the first row whose cell in view column col equals value. equals needs the same
	 * type, so an Integer 2 does not match a Double 2.0.
	 */
	static void select(JTable t, int col, Object value) {
		for (int i = 0; i < t.getRowCount(); i++)
			if (value.equals(t.getValueAt(i, col))) { t.setRowSelectionInterval(i, i); return; }
		fail("no row with " + value);
	}

	static void clickHeader(JTable t, int col, int modifiers) {
		JTableHeader h = t.getTableHeader();
		java.awt.Rectangle r = h.getHeaderRect(col);
		// The click lands two pixels inside the header cell, and modifiers such as SHIFT_MASK
		// reach the header's mouse listeners just as with a real click.
		h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, modifiers, r.x + 2, r.y + 2, 1, false));
	}

	/** Waits for the browser script and returns what it was asked to open. */
	static String browsed() throws Exception {
		// Waits for the script at most about ten seconds: 200 waits of 50 ms.
		waitUntil(() -> log.length() > 0);
		String s = read(log).trim();
		// Deleting the log makes the next call wait for a fresh write.
		log.delete();
		return s;
	}

	/** out.htm with its character references decoded. */
	static String html() throws Exception {
		return new biz.valroren.ducto_new.services.Functions().fromUnicode(read(new File("out.htm")));
	}

	static Window frame(int title) {
		return window(MainC.text(title));
	}

	@Test
	public void j01StartFillsTablesFromZip() {
		// The starting data gives two journal rows and one balance record. explorer still holds
		// the default command, because the later tests set the script only from j06 on.
		assertTrue(MainC.mainf.isShowing());
		assertTrue(MainC.tbar.isShowing());
		assertTrue(MainC.panel.isShowing());
		assertEquals(2, MainC.maint.getRowCount());
		assertEquals("V\u00fdplata", MainC.mainkt.getValueAt(0, 8));
		assertEquals(120.5, MainC.mainkt.getValueAt(1, 7));
		assertEquals("B\u011b\u017en\u00fd \u00fa\u010det", Panel1.kniha.getConcent(1));
		assertEquals(2, Panel1.mainp.getRowCount());
		assertEquals(1, MainC.zu.size());
		assertEquals("xdg-open", MainC.explorer);
	}

	@Test
	public void j02ToolbarSaveAndOpenBackup() throws Exception {
		File zip = new File("zaloha_test.zip");
		// approve is started before the click because the click opens a modal file chooser and
		// does not return until it closes.
		approve(zip);
		click(MainC.mainf, 22);
		assertEquals(4, new ZipFile(zip).size());

		// These changes come after the backup, so the restore below must undo them.
		Panel1.kniha.setName(0, "Zm\u011bna");
		MainC.kniha.setConcent(0, "zm\u011bna");
		approve(zip);
		click(MainC.mainf, 21);
		assertEquals("Pokladna", Panel1.kniha.getName(0));
		assertEquals("V\u00fdplata", MainC.kniha.getConcent(0));
		assertEquals(2, MainC.kniha.size());
	}

	@Test
	public void j03EntriesNewEditSortDelete() throws Exception {
		// The new entry takes the book selected here (2), the next free number (3) and today's
		// day, as the checks below show.
		select(Panel1.maint, 0, 2);
		click(MainC.mainf, 23);
		assertEquals(3, MainC.maint.getRowCount());
		assertEquals(3, MainC.kniha.getNumber(2).intValue());
		assertEquals(2, MainC.kniha.getBook(2).intValue());
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), MainC.kniha.getDay(2).intValue());

		MainC.maint.setValueAt("N\u00e1jem", 2, 8);
		// Values are set as strings through the table, as an editor would set them, and are stored
		// as numbers in the store.
		MainC.maint.setValueAt("99.5", 2, 6);
		assertEquals(99.5, MainC.kniha.getPlus(2), 0);

		// One click sorts column 1 ascending and a second click reverses it. A plain click on
		// column 0 then starts a new sort, and two shift-clicks add column 1 as a descending
		// second level.
		clickHeader(MainC.maint, 1, 0);
		assertEquals(1, MainC.maint.getValueAt(0, 1));
		clickHeader(MainC.maint, 1, 0);
		assertEquals(3, MainC.maint.getValueAt(0, 1));
		clickHeader(MainC.maint, 0, 0);
		clickHeader(MainC.maint, 1, InputEvent.SHIFT_MASK);
		clickHeader(MainC.maint, 1, InputEvent.SHIFT_MASK);
		assertEquals(2, MainC.maint.getValueAt(0, 1));
		assertEquals(2, MainC.maint.getValueAt(2, 0));

		select(MainC.maint, 1, 3);
		// Deleting entry 3 frees its number, so the highest number falls back to 2.
		click(MainC.mainf, 24);
		assertEquals(2, MainC.maint.getRowCount());
		assertEquals(2, MainC.kniha.findmaxnum());
	}

	@Test
	public void j04BooksAndMovementsAddDelete() {
		// Each add is followed by a delete, so later tests again see two books and two movements.
		click(MainC.mainf, 109);
		assertEquals(3, Panel1.maint.getRowCount());
		assertEquals(3, Panel1.kniha.countmax());
		select(Panel1.maint, 0, 3);
		click(MainC.mainf, 110);
		assertEquals(2, Panel1.kniha.size());

		click(MainC.mainf, 111);
		assertEquals(3, Panel1.mainp.getRowCount());
		select(Panel1.mainp, 0, 3);
		click(MainC.mainf, 112);
		assertEquals(2, Panel1.pohyb.size());
	}

	@Test
	public void j05BalancesAddDelete() {
		// Balances have their own window, found by its title. Its buttons are looked up inside
		// that window, not in the main frame.
		click(MainC.mainf, 16);
		Window st = frame(120);
		assertEquals(1, MainC.st.maint.getRowCount());
		click(st, 121);
		assertEquals(2, MainC.zu.size());
		select(MainC.st.maint, 1, 2);
		click(st, 122);
		assertEquals(1, MainC.zu.size());
		// Disposed so later lookups by title cannot pick up this window.
		st.dispose();
	}

	@Test
	public void j06BookOutputPrintsThroughBrowser() throws Exception {
		// explorer now runs the logging script, so browsed can tell which file was opened.
		MainC.explorer = browser;
		click(MainC.mainf, 17);
		Window out = frame(52);
		all(out, JTextField.class).get(3).setText("2000"); // from year, so the 2026 samples stay in
		click(out, 53);
		click(out, 58);
		Window first = frame(80);
		all(out, JTextField.class).get(3).setText("2030"); // a second listing, empty, leaves the first one's print alone
		click(out, 53);
		click(out, 58);
		// Prints from the first listing window after the second listing exists.
		click(first, 81);
		assertEquals("file://" + MainC.pwd() + "/out.htm", browsed());
		String html = html();
		assertTrue(html, html.contains(MainC.text(82)));
		// The three amounts are a balance of 1500.0, an expense of 120.5 and what is left: 1500.0
		// - 120.5 = 1379.5.
		assertTrue(html, html.contains("1500.0") && html.contains("120.5") && html.contains("1379.5"));
	}

	@Test
	public void j07ReceiptFillsForm() throws Exception {
		MainC.explorer = browser;
		// The store index of entry 1 is looked up rather than assumed.
		int r = 0;
		while (MainC.kniha.getNumber(r) != 1) r++;
		// Uses two decimals to check that the voucher prints 500.25 with no padded third digit.
		MainC.kniha.setPlus(r, 500.25);
		select(MainC.maint, 1, 1);
		click(MainC.mainf, 11);
		Window first = frame(73);
		// Restored before the second voucher, so only the first window's print can contain 500.25.
		MainC.kniha.setPlus(r, 500.0);
		select(MainC.maint, 1, 2);
		click(MainC.mainf, 11); // a second voucher window leaves the first one's print alone
		click(first, 76);
		assertEquals("file://" + MainC.pwd() + "/out.htm", browsed());
		String html = html();
		assertTrue(html, html.contains("5.1.2026") && html.contains("500.25") && !html.contains("500.250")
				&& html.contains("V\u00fdplata") && html.contains("P\u0159\u00edjmov\u00fd") && html.contains("p\u011btset"));
	}

	/** An archive of the first n entries of the backup, the last one cut cut bytes after its header. */
	static File zip(File from, int n, int cut) throws Exception {
		// Builds the archive in memory so it can be cut at a byte offset before being written to
		// part.zip.
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ZipOutputStream zo = new ZipOutputStream(b);
		ZipInputStream zi = new ZipInputStream(new FileInputStream(from));
		int end = 0;
		for (int i = 0; i < n; i++) {
			String name = zi.getNextEntry().getName();
			// On the first pass no entry is open and closeEntry does nothing. Later passes finish
			// the previous entry, so b.size() is where the next local header starts.
			zo.closeEntry();
			// A local header is 30 fixed bytes plus the name, so end lies cut bytes into the data
			// of the entry that starts here. Only the last entry's value is kept.
			end = b.size() + 30 + name.length() + cut;
			zo.putNextEntry(new ZipEntry(name));
			// Copies the entry byte by byte; read returns -1 at the end of the current entry.
			for (int c; (c = zi.read()) >= 0;) zo.write(c);
		}
		zi.close();
		zo.close();
		File f = new File("part.zip");
		// With cut 0 the whole archive is kept, central directory included. Otherwise the file
		// stops in the middle of the last entry and has no directory.
		java.nio.file.Files.write(f.toPath(), cut > 0 ? Arrays.copyOf(b.toByteArray(), end) : b.toByteArray());
		return f;
	}

	@Test
	public void j08ConfigSaveBackupRestoreExport() throws Exception {
		click(MainC.mainf, 18);
		Window conf = frame(10);
		all(conf, JTextField.class).get(0).setText(browser);
		// Saving the settings applies the browser command at once and writes it as the first line
		// of config.txt.
		click(conf, 146);
		assertEquals(browser, MainC.explorer);
		assertTrue(read(new File("data/config.txt")).startsWith("prohlizec=" + browser + "\ntisk=file://; pwd;/\n"));

		File zip = new File("zaloha_conf.zip");
		approve(zip);
		click(conf, 22);
		assertEquals(4, new ZipFile(zip).size());
		// Adds a balance record that a full restore has to remove again, bringing the size back to
		// 1.
		MainC.zu.addrec();
		approve(zip);
		click(conf, 21);
		assertEquals(1, MainC.zu.size());
		int books = Panel1.kniha.size();
		approve(zip(zip, 1, 0)); // an archive with the journal alone leaves the other files as they are
		click(conf, 21);
		assertEquals(books, Panel1.kniha.size());
		MainC.zu.addrec();
		approve(zip(zip, 3, 40)); // the books' entry breaks off: the stores are read again, the failure shown
		// The failure message is a modal dialog that blocks the click, so the click runs on
		// another thread while this one closes the message.
		Thread t = clickLater(button(conf, MainC.text(21)));
		((JDialog) window(w -> w instanceof JDialog && !all(w, JOptionPane.class).isEmpty())).dispose();
		t.join();
		// A size of 1 shows the record added before the failed restore was not kept.
		assertEquals(1, MainC.zu.size());
		// A full restore puts all files back before the export.
		approve(zip);
		click(conf, 21);

		File txu = new File("export.txu");
		approve(txu);
		click(conf, 147);
		String s = read(txu);
		// The export starts with a header line naming the table and its record count, 2, and uses
		// CRLF line ends.
		assertTrue(s, s.startsWith("######### This is a table Denik and have ;2;records\r\n"));
		assertTrue(s, s.contains("1;1;1;5.1.2026;V\u00fdplata; 500,0; 0,0; ;"));
		assertTrue(s, s.contains("2;Banka- B\u011b\u017en\u00fd \u00fa\u010det; ;"));
		((JFrame) conf).dispose();
	}

	@Test
	public void j09LayoutCyclesFour() {
		// Each inner array is the gridx and gridy of the entries table and then of the panel after
		// one more click. After the four clicks visage is 1.
		int[][] expected = { { 0, 2, 0, 1 }, { 1, 1, 0, 1 }, { 0, 1, 1, 1 }, { 0, 1, 0, 2 } };
		for (int[] e : expected) {
			click(MainC.mainf, 139);
			GridBagConstraints t = MainC.gridbag.getConstraints(MainC.maints);
			GridBagConstraints p = MainC.gridbag.getConstraints(MainC.panel);
			assertArrayEquals(e, new int[] { t.gridx, t.gridy, p.gridx, p.gridy });
		}
		assertEquals(1, MainC.visage);
	}

	@Test
	public void j10HelpInBrowserOrOwnWindow() throws Exception {
		MainC.explorer = browser;
		click(MainC.mainf, 19);
		// With a working browser command, the help is written to out.htm and opened through that
		// command.
		assertEquals("file://" + MainC.pwd() + "/out.htm", browsed());
		assertTrue(read(new File("out.htm")).contains("<html>"));

		// A command that cannot run makes the program show the help in its own window, titled by
		// text 1.
		MainC.explorer = "/nonexistent/browser";
		click(MainC.mainf, 19);
		((JFrame) frame(1)).dispose();
	}

	@Test
	public void r1BookBalanceFromLatestBalanceRecord() {
		// The balance of book store index 0 is 1379.5, as in the j06 print. Book index 1 has no
		// balance record and shows 0.
		assertEquals(1379.5, Panel1.kniha.getZust(0), 0);
		assertEquals(0, Panel1.kniha.getZust(1), 0);
		// Book 1 is selected before addrec, and the new record then changes getZust(0).
		select(Panel1.maint, 0, 1);
		MainC.zu.addrec();
		int last = MainC.zu.size() - 1;
		MainC.zu.setDay(last, 6);
		MainC.zu.setMonth(last, 1);
		MainC.zu.setYear(last, 2026);
		// A newer balance record of 2000 replaces the earlier value, so the book's balance becomes
		// 2000 - 120.5 = 1879.5.
		MainC.zu.setZust(last, 2000);
		assertEquals(2000 - 120.5, Panel1.kniha.getZust(0), 0);

		// The last row of the output for book 1 over the year range carries that balance and the
		// total of expenses.
		MainC.out.generatea(1, 20260101, 20261231, 0);
		int end = MainC.out.size() - 1;
		assertEquals(2000 - 120.5, MainC.out.getZust(end), 0);
		assertEquals(120.5, MainC.out.getMinus(end), 0);
		// Removing the record again leaves the balances as they were for z99.
		MainC.zu.removerad(MainC.zu.getNumber(last));
		MainC.out.generatea(2, 20300101, 20301231, 0); // no row passes: the closing row belongs to no book
		assertEquals(0, MainC.out.getBook(MainC.out.size() - 1).intValue());
	}

	@Test
	public void z99EndWritesDataAndExits() throws Exception {
		Panel1.kniha.setName(1, "\u00da\u010det \u017e");
		// Turns System.exit into an exception, so the exit code can be checked while the JVM keeps
		// running for the checks after it.
		SecurityManager sm = new SecurityManager() {
			public void checkPermission(Permission p) {}
			public void checkExit(int status) { throw new SecurityException("exit " + status); }
		};
		System.setSecurityManager(sm);
		try {
			click(MainC.mainf, 20);
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Cleared in finally, so exits are never left blocked after this point.
			System.setSecurityManager(null);
		}
		// The main frame is already disposed by the time exit is called.
		assertFalse(MainC.mainf.isDisplayable());
		// A fresh Kn reads the store that was written, so the non-ASCII name must survive the
		// write and the read.
		Kn books = new Kn();
		books.readall();
		assertEquals("\u00da\u010det \u017e", books.getName(1));
		String before = MainC.kniha.getConcent(1) + MainC.kniha.getMinus(1);
		// Deleting and rereading the journal checks that the written file gives back the same text
		// and amount.
		MainC.kniha.delall();
		MainC.kniha.readall();
		assertEquals(2, MainC.kniha.size());
		assertEquals(before, MainC.kniha.getConcent(1) + MainC.kniha.getMinus(1));
	}
}
