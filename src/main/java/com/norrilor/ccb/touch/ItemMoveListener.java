/*
 * Receives the source and target adapter positions of each drag step.
 */
package com.norrilor.ccb.touch;

public interface ItemMoveListener {

  void onItemMove(int srcPosition, int destPosition);
}
