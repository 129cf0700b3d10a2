/*
 * Today's date split into year, month (1 to 12) and day; callers may change the parts and then
 * pack them with datevalue as yyyymmdd.
 */
package biz.valroren.ducto.services;

import java.util.Calendar;

public class MyDate {
	public int YEAR, MONTH, DAY;

	public MyDate() {
		Calendar c = Calendar.getInstance();
		YEAR = c.get(Calendar.YEAR);
		MONTH = c.get(Calendar.MONTH) + 1;
		DAY = c.get(Calendar.DAY_OF_MONTH);
	}

	public int datevalue() {
		return YEAR * 10000 + MONTH * 100 + DAY;
	}
}
