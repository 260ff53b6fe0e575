/*
 * Stand-in for the WindowDestroyer of the com.next.gt game toolkit: closing the frame stops the
 * gamelication's loop and exits the program.
 */
package com.next.gt;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class WindowDestroyer extends WindowAdapter {

  Frame frame;
  Gamelication owner;

  public WindowDestroyer(Frame frame, Gamelication owner) {
    this.frame = frame;
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    owner.stop();
    frame.dispose();
    System.exit(0);
  }

}
