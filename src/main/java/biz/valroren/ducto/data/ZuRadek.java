/*
 * Mutable row filled by Zu from zustat.dbf; every field starts at zero.
 */
package biz.valroren.ducto.data;

public class ZuRadek
{
  int kniha = 0;
  int cislo = 0;
  int day = 0;
  int month = 0;
  int year = 0;

  //typ pohybu
  int druh = 0;

  // pocet k danemu datumu
  double stav = 0.00;
}
