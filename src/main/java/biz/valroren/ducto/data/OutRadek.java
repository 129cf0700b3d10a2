/*
 * Adds to KnihaRadek the zustatek balance that OutManipulator computes.
 */
package biz.valroren.ducto.data;

/** one working record row in filtered data
 */
public class OutRadek extends KnihaRadek{

  double zustatek;

}
