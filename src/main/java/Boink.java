/*
 * Builds a resizable 320 by 240 window around this game object, listens for its closing and
 * resizing, adds twelve Ball actors and a tiled background image, then calls start and run in
 * turn.
 */
import com.next.gt.Gamelication;
import com.next.gt.ImageManager;
import com.next.gt.WindowDestroyer;

import java.awt.Frame;

public class Boink extends Gamelication {

  public void init() {

    super.init(320, 240);

    Frame appFrame = new Frame("Gamelication");
    appFrame.setSize(320, 240);
    appFrame.add(this);
    appFrame.addWindowListener(new WindowDestroyer(appFrame, this));
    appFrame.addComponentListener(new WindowResizer(displayManager, this));
    appFrame.setResizable(true);
    appFrame.show();

    new ImageManager(this);

    for (int i = 0; i < 12; i++) actorManager.addActor(new Ball(this));

    displayManager.setBackgroundTile(getImage(getCodeBase(), "images/background.gif"));

    start();
    run();

  }

  public static void main(String args[]) {
    (new Boink()).init();
  }

}
