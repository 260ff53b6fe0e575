/*
 * Stand-in for the Gamelication of the com.next.gt game toolkit, which no registry serves: only
 * the members that Boink, Ball and WindowResizer call. It is the component that a program adds
 * to its Frame; run() is the frame loop that moves every actor and repaints.
 */
package com.next.gt;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;

public class Gamelication extends Canvas {

  public DisplayManager displayManager;
  public ActorManager actorManager;
  ImageManager imageManager;
  boolean running;

  // Sets the play area and creates the managers for it.
  public void init(int width, int height) {
    setSize(width, height);
    displayManager = new DisplayManager(this, width, height);
    actorManager = new ActorManager();
  }

  public void start() {
    running = true;
  }

  public void stop() {
    running = false;
  }

  // The frame loop: runs on the caller's thread until stop().
  public void run() {
    while (running) {
      actorManager.tick();
      repaint();
      try { Thread.sleep(30); } catch (InterruptedException e) { }
    }
  }

  // The folder the classes load from, so art beside them is found.
  public URL getCodeBase() {
    return getClass().getProtectionDomain().getCodeSource().getLocation();
  }

  // Loads the image; once an ImageManager is registered, waits until it is in.
  public Image getImage(URL base, String name) {
    try {
      Image image = Toolkit.getDefaultToolkit().getImage(new URL(base, name));
      if (imageManager != null) imageManager.waitFor(image);
      return image;
    } catch (MalformedURLException e) {
      return null;
    }
  }

  public void update(Graphics g) {
    paint(g);
  }

  public void paint(Graphics g) {
    displayManager.paint(g);
  }

}
