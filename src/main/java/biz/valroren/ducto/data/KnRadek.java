/*
 * A Kn row: number, name and description, defaulting to 0 and empty strings.
 */
package biz.valroren.ducto.data;

public class KnRadek {
  int number=0;
  String nazev="";
  String popis="";
}
