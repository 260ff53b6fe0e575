/*
 * Stand-in for the actor base of the com.next.gt game toolkit: a place, a velocity and an image;
 * each frame the place moves by the velocity.
 */
package com.next.gt;

import java.awt.Graphics;
import java.awt.Image;

public class Actor {

  public Gamelication owner;
  public double x, y, velocityX, velocityY;
  public Image image;

  public Actor(Gamelication owner) {
    this.owner = owner;
  }

  public void tick() {
    x += velocityX;
    y += velocityY;
  }

  public void draw(Graphics g) {
    g.drawImage(image, (int) x, (int) y, owner);
  }

}
