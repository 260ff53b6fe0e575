/*
 * Stand-in for the actor manager of the com.next.gt game toolkit: holds the actors, moves them
 * each frame and draws them.
 */
package com.next.gt;

import java.awt.Graphics;
import java.util.Vector;

public class ActorManager {

  public Vector actors = new Vector();

  public void addActor(Actor actor) {
    actors.addElement(actor);
  }

  void tick() {
    for (int i = 0; i < actors.size(); i++) ((Actor) actors.elementAt(i)).tick();
  }

  void paint(Graphics g) {
    for (int i = 0; i < actors.size(); i++) ((Actor) actors.elementAt(i)).draw(g);
  }

}
