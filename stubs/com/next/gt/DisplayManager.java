/*
 * Stand-in for the display manager of the com.next.gt game toolkit: paints the background tile
 * over the whole area and every actor at its place, through an offscreen buffer.
 */
package com.next.gt;

import java.awt.Graphics;
import java.awt.Image;

public class DisplayManager {

  Gamelication owner;
  int width, height;
  Image tile, buffer;

  public DisplayManager(Gamelication owner, int width, int height) {
    this.owner = owner;
    setSize(width, height);
  }

  // A new size drops the buffer, so the next paint makes one of that size.
  public void setSize(int width, int height) {
    this.width = width;
    this.height = height;
    buffer = null;
  }

  public void setBackgroundTile(Image tile) {
    this.tile = tile;
  }

  void paint(Graphics g) {
    if (buffer == null) buffer = owner.createImage(width, height);
    Graphics bg = buffer.getGraphics();
    int w = tile == null ? -1 : tile.getWidth(owner);
    int h = tile == null ? -1 : tile.getHeight(owner);
    if (w > 0 && h > 0)
      for (int x = 0; x < width; x += w)
        for (int y = 0; y < height; y += h)
          bg.drawImage(tile, x, y, owner);
    owner.actorManager.paint(bg);
    bg.dispose();
    g.drawImage(buffer, 0, 0, owner);
  }

}
