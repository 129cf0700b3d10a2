/*
 * Shared helper object for the Swing screens: it packs flags into the bits of an integer, escapes
 * and unescapes non-ASCII text as numeric entities, wires focus-moving key and focus listeners
 * onto components, builds input fields, positions windows, and converts between dates, time
 * strings and millisecond values. The date helpers work in pairs around the Czech `local` locale:
 * `stringToDate` parses what `dateToString` prints. `convTimestamp` and `setDate` rely on that
 * round trip. `stringToDate2` and `dateToUSString2` form a second pair that uses the `yyyy-MM-dd`
 * form.
 */
package biz.valroren.ducto_new.services;

import biz.valroren.ducto_new.gui.calendar.MyCalendar;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.sql.Date;
import java.text.Collator;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.DateFormatter;
import javax.swing.text.JTextComponent;

public class Functions {
	/**
	 * Cached by the one-argument `toCenterScreen` overloads each time they run.
	 */
	GraphicsEnvironment env = null;
	/**
	 * Path separator; the constructor replaces it with "/" when `isLinux()` reports Linux.
	 */
	public String sep = "\\"; // default separator
	/**
	 * Locale used by `dateToString`, `dateShort`, `stringToDate(Object)`, `today` and `setDate`,
	 * so they all share one date format.
	 */
	public Locale local = new Locale("cs","CZ");
	public Collator col = Collator.getInstance(local);

	public Functions() {
		if (isLinux())
			sep = "/";
	};

	/**
	 * Returns the 24 lowest bits of a non-negative v, with bits[0] as the least significant bit.
	 * It works by repeated division by 2, so higher bits are dropped; for example, 5 gives true,
	 * false, true, then false for the rest.
	 */
	public boolean[] getBits(int v) {
		boolean[] bits = new boolean[24];
		int ground = 2;

		for (int i = 0; i < bits.length; i++) {
			bits[i] = (v % ground) == 1;
			v = v / ground;
		}
		return bits;
	}

	/**
	 * Inverse of `getBits`: element i adds 2^i, so {true,false,true} gives 5.
	 */
	public int setBits(boolean[] bits) {
		int n = 0;
		int value = 1;
		int ground = 2;

		for (int i = 0; i < bits.length; i++) {
			if (bits[i])
				n = n + value;
			value = value * ground;
		}
		return n;
	}

	/**
	 * Replaces one bit of a numeric value and returns it as an Integer; pos must be 0..23 or the
	 * array access throws. A non-Number src is cast and returned unchanged.
	 */
	public Integer setBit(Object src, int pos, boolean val) {
		int v = 0;
		boolean[] vals;
		if (src instanceof Number) {
			v = ((Number) src).intValue();
			vals = getBits(v);
			vals[pos] = val;
			return new Integer(setBits(vals));
		} else
			return (Integer) src;
	}

	/**
	 * A non-Number src, including null, reads as false.
	 */
	public boolean getBit(Object src, int pos) {
		int i = 0;
		if (src instanceof Number) {
			i = ((Number) src).intValue();
			return getBits(i)[pos];
		} else
			return false;
	}

	/**
	 * Pressing Enter in first moves focus to second. If first is a JTable, the row above the
	 * selected one (row 0 stays row 0) is added to the selection before focus leaves.
	 */
	public void createEnterListener(final JComponent first, final JComponent second) {
		// creating listener for ENTER button
		first.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {
			}

			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					if (first instanceof JTable) {
						JTable t = (JTable) first;
						int sel = t.getSelectedRow();
						if (sel > 0) {
							sel--;
						}
						if (sel >= 0)
							t.addRowSelectionInterval(sel, sel);
					}
					second.requestFocus();
				}
			}

			public void keyReleased(KeyEvent e) {
			}
		});
	}

	public void selectAllOnFocus(final JTextComponent c) {
		c.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				// Drops the component's first-tier key bindings on every focus gain, then selects
				// the whole text so typing replaces it.
				c.resetKeyboardActions();
				c.selectAll();
			}

			public void focusLost(FocusEvent e) {
			}
		});
	}

	public void ctrlSomethingListener(final JComponent first, final JComponent second, final int key) {
		// creating listener for ctrl and some other button
		first.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {
			}

			public void keyPressed(KeyEvent e) {
				// The modifiers must equal Ctrl alone, so Ctrl+Shift+key does not move focus.
				if (e.getModifiersEx() == KeyEvent.CTRL_DOWN_MASK && e.getKeyCode() == key) {
					second.requestFocus();
				}
			}

			public void keyReleased(KeyEvent e) {
			}
		});
	}

	/**
	 * Characters above ASCII become decimal entities, e.g. 'č' (269) becomes "&#269;";
	 * `fromUnicode` reverses this.
	 */
	public String toUnicode(String s) {
		StringBuffer sb = new StringBuffer("");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < 128)
				sb.append(c);
			else
				sb.append("&#" + (int) c + ";");
		}
		return sb.toString();
	}

	public String fromUnicode(String s) {
		StringBuffer sb = new StringBuffer("");

		for (int i = 0; i < s.length(); i++) {
			// An entity is decoded only when it has at least three digits (l > 4) and ends with
			// ';', so "&#269;" gives char 269 while "&#65;" and an unterminated "&#269" are copied
			// literally.
			if (i < (s.length() - 5) && s.charAt(i) == '&' && s.charAt(i + 1) == '#') {
				String num = "";
				int l;
				for (l = 2; l < 12 && i + l < s.length() && isDigit(s.charAt(i + l)); l++) {
					if (isDigit(s.charAt(i + l))) {
						num = num + s.charAt(i + l);
					}
				}
				if (i + l < s.length() && s.charAt(i + l) == ';' && l > 4) {
					sb.append((char) (new Integer(num).intValue()));
					i = i + l;
				} else
					sb.append(s.charAt(i));
			} else
				sb.append(s.charAt(i));
		}
		return sb.toString();
	}

	boolean isDigit(char c) {
		if (c >= '0' && c <= '9')
			return true;
		return false;
	}

	public void showComponents(JComponent[] c, boolean state) {
		// showing multiple components
		for (int i = 0; i < c.length; i++) {
			c[i].setVisible(state);
		}
	}

	/**
	 * Turns a comma decimal mark into a dot and trims, e.g. " 12,5 " gives "12.5", the form
	 * `getNum` accepts.
	 */
	public String decimal(String s) {
		s = s.replaceAll(",", ".");
		s = s.trim();
		return s;
	}

	/**
	 * Splits s into a prefix of non-digits, the first run of digits, and the remainder, then adds
	 * one to the digit run. Zeros are padded back to its width, e.g. "INV0099/A" gives
	 * "INV0100/A", and "999" gives "1000". With no digits the parse of an empty run throws, and
	 * the catch returns the text plus "0001", e.g. "ABC" gives "ABC0001".
	 */
	public String genNextNumber(String s) {
		// creating next document number
		String s1 = ""; // first part of String
		String s2 = ""; // second part of String
		String s3 = ""; // third part of String

		try {
			for (int i = 0; i < s.length(); i++) {
				if (Character.isDigit(s.charAt(i)) && s3.length() < 1) {
					s2 = s2 + s.charAt(i);
				} else {
					if (s2.length() == 0)
						s1 = s1 + s.charAt(i);
					else
						s3 = s3 + s.charAt(i);
				}
			}
			int l = s2.length();
			s2 = "" + (new Double(s2).intValue() + 1);

			while (s2.length() < l)
				s2 = "0" + s2;
			s = s1 + s2 + s3;
		} catch (Exception e) {
			System.out.println("Warning... generating new number...empty String !!!");
			s = s1 + "0001" + s2; // adding second part back, because of not
									// digits
		}
		return s;
	}

	/**
	 * Null entries become empty strings in place, leaving the size and the other elements as they
	 * are.
	 */
	public void replaceNulls(Vector data) { // deleting null objects
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i) == null) {
				data.set(i, "");
			}
		}
	}

	public JTextField timeField() {
		// surely best way to create time field... not !!!
		try {
			return new JFormattedTextField(new DateFormatter(new SimpleDateFormat("HH:mm")));
		} catch (Exception e) {
			e.printStackTrace();
			return new JTextField();
		}
	}

	public JTextField dateField(Locale l) {
		// creating new JFormattedTextField for dates with special format
		try {
			return new JFormattedTextField(new DateFormatter(DateFormat.getDateInstance(DateFormat.MEDIUM, l)));
		} catch (Exception e) {
			e.printStackTrace();
			return new JTextField();
		}
	}

	public JTextField numberField(String mask) {
		// creating new text field for reading only numerical value(WOW!)
		try {
			if (mask == null)
				mask = "0.####";
			DecimalFormat df = new DecimalFormat(mask);
			df.setDecimalFormatSymbols(new DecimalFormatSymbols(new Locale("en", "US")));

			JTextField tf = new JTextField();
			tf.addKeyListener(new KeyListener() {
				public void keyTyped(KeyEvent e) {
					char c = e.getKeyChar();
					// Any typed character other than a digit, '.', Enter or backspace is consumed,
					// so minus signs and commas never reach the field.
					if (!(Character.isDigit(c) | c == KeyEvent.VK_PERIOD | c == KeyEvent.VK_ENTER | c == KeyEvent.VK_BACK_SPACE)) {
						e.consume();
					}
				}

				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					}
				}

				public void keyReleased(KeyEvent e) {
				}
			});
			return tf;
		} catch (Exception e) {
			e.printStackTrace();
			return new JTextField();
		}
	}

	// converting string to Number
	public BigDecimal getNum(String s) {
		// Throws NumberFormatException on text that is not a plain number; a comma decimal mark
		// must first go through `decimal()`.
		return new BigDecimal(s);
	}

	public BigDecimal getNum(JTextComponent t) {
		return getNum(t.getText());
	}

	// converting string to Integer
	public Integer getInt(String s) {
		return new Integer(s);
	}
	public Integer getInt(JTextComponent t) {
		return getInt(t.getText());
	}

	public void toCenterScreen(GraphicsEnvironment env, JFrame fr) {
		// Places the top-left corner so that the frame's centre lies on the screen's centre point,
		// e.g. centre (960,540) and a 400x300 frame gives (760,390).
		fr.setLocation(env.getCenterPoint().x - fr.getSize().width / 2, env.getCenterPoint().y - fr.getSize().height / 2);
	}

	public void toCenterScreen(GraphicsEnvironment env, Component fr) {
		fr.setLocation(env.getCenterPoint().x - fr.getSize().width / 2, env.getCenterPoint().y - fr.getSize().height / 2);
	}

	public void toCenterScreen(JFrame fr) {
		env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		toCenterScreen(env, fr);
	}

	public void toCenterScreen(Component fr) {
		env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		toCenterScreen(env, fr);
	}

	/**
	 * Sizes the component 10 px narrower and 50 px shorter than the default display mode, then
	 * centres it; on 1920x1080 this gives 1910x1030.
	 */
	public void maxSize(Component c) {
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		int x = env.getDefaultScreenDevice().getDisplayMode().getWidth() - 10;
		int y = env.getDefaultScreenDevice().getDisplayMode().getHeight() - 50;
		c.setSize(x, y);
		toCenterScreen(c);
	}

	public String pwd() {
		return System.getProperty("user.dir");
	}

	public boolean isLinux() {
		try {
			// A match is any os.name containing "Linux"; any exception reading the property counts
			// as not Linux.
			if (System.getProperty("os.name").indexOf("Linux") < 0)
				return false;
			else
				return true;
		} catch (Exception e) {
			System.out.println("Error with detecting os ...");
			return false;
		}
	}

	public String encoding() {
		// Maps the JVM name CP1250 to the charset name windows-1250; other encodings are returned
		// upper-cased.
		String enc = System.getProperty("file.encoding").toUpperCase();
		if (enc.equals("CP1250"))
			enc = "windows-1250";
		return enc;
	}
	
	/**
	 * v holds rows as Vectors, and each cell in column col must be a Number or the cast throws.
	 * The maximum starts at 0, so an empty vector or all-negative values give 0.
	 */
	public int countMax(Vector v, int col) { //count maximal value of some column 
		int max = 0;
		int val;
		for (int i = 0; i < v.size(); i++) {
			Vector rowData = (Vector)v.get(i);
			val = ((Number) (rowData.get(col))).intValue();
			if (val > max)
				max = val;
		}
		return max;
	}

	/**
	 * Formats with the Czech medium date style; a Calendar is converted through `getTime()`, and
	 * any other type, including null, gives null.
	 */
	public String dateToString(Object o) {
		DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM,local);

		if (o instanceof java.sql.Date) {
			java.sql.Date d = (java.sql.Date) o;
			return dateFormatter.format(d);

		} else if (o instanceof java.util.Date) {
			java.util.Date d = (java.util.Date) o;
			return dateFormatter.format(d);

		} else if (o instanceof Calendar) {
			java.util.Date d = ((Calendar) o).getTime();
			return dateFormatter.format(d);
		} else
			return null;
	}

	public String dateToUSString(Object o) {
		DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM,new Locale("en","US"));

		// A String is first parsed with the Czech medium format, so unparseable text is printed as
		// the current date.
		if (o instanceof String)
			o = stringToDate(o);

		if (o instanceof java.sql.Date) {
			java.sql.Date d = (java.sql.Date) o;
			return dateFormatter.format(d);

		} else if (o instanceof java.util.Date) {
			java.util.Date d = (java.util.Date) o;
			return dateFormatter.format(d);

		} else if (o instanceof Calendar) {
			java.util.Date d = ((Calendar) o).getTime();
			return dateFormatter.format(d);
		} else
			return null;
	}
	
	/**
	 * Fixed `yyyy-MM-dd` form, the format `stringToDate2` parses.
	 */
	public String dateToUSString2(Object o) {
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");

		if (o instanceof java.sql.Date) {
			java.sql.Date d = (java.sql.Date) o;
			return format.format(d);

		} else if (o instanceof java.util.Date) {
			java.util.Date d = (java.util.Date) o;
			return format.format(d);

		} else if (o instanceof Calendar) {
			java.util.Date d = ((Calendar) o).getTime();
			return format.format(d);
		} else
			return null;
	}

	public String dateToTime(Object o) {
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("HH:mm");

		if (o instanceof java.sql.Date) {
			java.sql.Date d = (java.sql.Date) o;
			return format.format(d);

		} else if (o instanceof java.util.Date) {
			java.util.Date d = (java.util.Date) o;
			return format.format(d);

		} else if (o instanceof Calendar) {
			java.util.Date d = ((Calendar) o).getTime();
			return format.format(d);
		} else
			return null;
	}
	
	public String dateShort(Object o) {
		DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.SHORT,local);

		if (o instanceof java.sql.Date) {
			java.sql.Date d = (java.sql.Date) o;
			return dateFormatter.format(d);

		} else if (o instanceof java.util.Date) {
			java.util.Date d = (java.util.Date) o;
			return dateFormatter.format(d);

		} else if (o instanceof Calendar) {
			java.util.Date d = ((Calendar) o).getTime();
			return dateFormatter.format(d);
		} else
			return null;
	}
	
	/**
	 * Reads "H:MM" style text as hours, one separator character, then minutes. Short input is
	 * padded with spaces so each digit scan stops before the end. For example, "8:30" gives
	 * 8*3,600,000 + 30*60,000 = 30,600,000 ms. Either part lacking digits makes `new Integer("")`
	 * throw NumberFormatException.
	 */
	public long timeToMilis(String t) {
		// converting time to miliseconds
		if (t.length() < 6)
			t = t + "      ";
		int i = 0;
		String[] tValues = { "", "" };
		while (Character.isDigit(t.charAt(i))) {
			tValues[0] = tValues[0] + t.substring(i, i + 1);
			i++;
		}
		i++;
		while (Character.isDigit(t.charAt(i))) {
			tValues[1] = tValues[1] + t.substring(i, i + 1);
			i++;
		}
		i = 0;
		//converting to miliseconds
		long milis = 1000*60;
		long v = new Integer(tValues[0]).intValue() * 60 * milis + new Integer(tValues[1]).intValue() * milis;
	
		return v;
	}


	public Date stringToDate(Object s) {
		return stringToDate(s, local);
	}

	/**
	 * Text fields are read through `getText()`. Text that does not parse prints the stack trace
	 * and yields the current date and time instead of failing.
	 */
	public Date stringToDate(Object s, Locale local) {
		DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM, local);
		Date dd = null;
		java.util.Date d = null;
		if (s instanceof JTextComponent)
			s = ((JTextComponent) s).getText();

		try {
			d = dateFormatter.parse(s.toString());

		} catch (ParseException e) {
			e.printStackTrace();
			d = new java.util.Date();
		}
		dd = new java.sql.Date(d.getTime());
		return dd;

	}

	public Date stringToDate2(Object s) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date dd = null;
		java.util.Date d = null;
		if (s instanceof JTextComponent)
			s = ((JTextComponent) s).getText();

		try {
			d = format.parse(s.toString());

		} catch (ParseException e) {
			e.printStackTrace();
			d = new java.util.Date();
		}
		dd = new java.sql.Date(d.getTime());
		return dd;

	}

	/**
	 * Adds the hour and minute offset parsed as in `timeToMilis` to midnight of the parsed date,
	 * e.g. "13:45" adds 49,500,000 ms.
	 */
	public long convTimestamp(String d, String t) { 
		//converting date, time in string to timestamp
		Date dat = stringToDate(d);
		if (t.length() < 6)
			t = t + "      ";
		int i = 0;
		String[] tValues = { "", "" };
		while (Character.isDigit(t.charAt(i))) {
			tValues[0] = tValues[0] + t.substring(i, i + 1);
			i++;
		}
		i++;
		while (Character.isDigit(t.charAt(i))) {
			tValues[1] = tValues[1] + t.substring(i, i + 1);
			i++;
		}
		i = 0;
		long milis = 1000*60;
		long v = new Integer(tValues[0]).intValue() * 60 * milis + new Integer(tValues[1]).intValue() * milis;
		v=v+dat.getTime();
		return v;

	}

	/**
	 * The date goes through `dateToString` and back, so any time of day held in d is dropped
	 * before the time string is added.
	 */
	public long convTimestamp(Date d, String t) {
		String dat = dateToString(d);
		return convTimestamp(dat,t);
	}

	public String today() {
		Calendar cal=Calendar.getInstance(local);
		return dateToString(cal.getTime());
	}
	
	public String today2() {
		Calendar cal=Calendar.getInstance(local);
		return dateToUSString2(cal);
	}

	/**
	 * Opens the calendar dialog preset to the field's date, or to today if the text does not
	 * parse. OK writes the chosen date back in the Czech medium format and disposes the dialog.
	 */
	public void setDate(JFrame f, final JTextField tf, ResourceBundle res) {
		// choosing date for text field in calendar dialog
		final MyCalendar c = new MyCalendar(f, true, res, local);
		Calendar cal = Calendar.getInstance(local);
		cal.setTime(stringToDate(tf.getText()));
		c.setCalendar(cal);
		c.getOkButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tf.setText(dateToString(c.getCalendar()));
				c.dispose();
			}
		});
		toCenterScreen(c);
		c.show();
	}

}
