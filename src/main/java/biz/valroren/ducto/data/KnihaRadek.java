/*
 * One book row; Kniha sets its package-private fields directly.
 */
package biz.valroren.ducto.data;

public class KnihaRadek {
	int kniha=0;
	int cislo=0;
	String popis="";
	int day=0;
	int month=0;
	int year=0;
	int druh=0;
	double plus=0;
	double minus=0;};
