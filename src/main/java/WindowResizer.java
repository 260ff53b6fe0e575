import com.next.gt.DisplayManager;
import com.next.gt.Gamelication;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Boink's frame listener: on a resize it gives the gamelication and its display manager the
 * frame's new inner size, so the tile covers it and the balls bounce at the new edges.
 */
public class WindowResizer extends ComponentAdapter {

  DisplayManager displayManager;
  Gamelication owner;

  public WindowResizer(DisplayManager displayManager, Gamelication owner) {
    this.displayManager = displayManager;
    this.owner = owner;
  }

  public void componentResized(ComponentEvent e) {
    Frame frame = (Frame) e.getComponent();
    Insets insets = frame.getInsets();
    int width = frame.getSize().width - insets.left - insets.right;
    int height = frame.getSize().height - insets.top - insets.bottom;
    owner.setSize(width, height);
    displayManager.setSize(width, height);
  }

}
