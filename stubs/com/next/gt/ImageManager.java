/*
 * Stand-in for the ImageManager of the com.next.gt game toolkit: registered with a gamelication,
 * it makes the gamelication's getImage wait until each image is loaded.
 */
package com.next.gt;

import java.awt.Image;
import java.awt.MediaTracker;

public class ImageManager {

  MediaTracker tracker;

  public ImageManager(Gamelication owner) {
    tracker = new MediaTracker(owner);
    owner.imageManager = this;
  }

  void waitFor(Image image) {
    tracker.addImage(image, 0);
    try { tracker.waitForID(0); } catch (InterruptedException e) { }
  }

}
