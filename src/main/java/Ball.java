import com.next.gt.Actor;
import com.next.gt.Gamelication;

/**
 * A ball of Boink: starts at a random place with a random velocity and bounces off the edges of
 * the gamelication's current size.
 */
public class Ball extends Actor {

  int width, height;

  public Ball(Gamelication owner) {
    super(owner);
    image = owner.getImage(owner.getCodeBase(), "images/ball.gif");
    width = image.getWidth(owner);
    height = image.getHeight(owner);
    x = Math.random() * (owner.getSize().width - width);
    y = Math.random() * (owner.getSize().height - height);
    // 1 to 4 pixels a frame in each direction, either way
    velocityX = (1 + Math.random() * 3) * (Math.random() < 0.5 ? -1 : 1);
    velocityY = (1 + Math.random() * 3) * (Math.random() < 0.5 ? -1 : 1);
  }

  public void tick() {
    super.tick();
    int right = owner.getSize().width - width;
    int bottom = owner.getSize().height - height;
    if (x < 0) { x = 0; velocityX = -velocityX; }
    if (x > right) { x = right; velocityX = -velocityX; }
    if (y < 0) { y = 0; velocityY = -velocityY; }
    if (y > bottom) { y = bottom; velocityY = -velocityY; }
  }

}
