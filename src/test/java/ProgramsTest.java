/*
 * Tests that run the ColorTest and Boink programs through their AWT windows. Scrollbar moves set a
 * bar's value and then dispatch the matching adjustment event, and the tests then read the labels,
 * panel colour and ball positions that result. The class is also a program: its main opens a
 * ColorTest and sends it a window-closing event. One test runs that main in a child JVM and
 * requires exit status 0, so ColorTest's own close handling must end the process before main's
 * fallback exit.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class ProgramsTest {

    /**
     * Setting a Scrollbar's value from code fires no adjustment event in AWT, so the event a drag
     * would send is built with the same value and handed to Host.dispatch. RulesTest reuses this
     * for RGB's blue bar.
     */
    static void move(Scrollbar bar, int value) throws Exception {
        bar.setValue(value);
        Host.dispatch(new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, value, true));
    }

    @Test
    void colorTestBarsSetLabelsAndMixedColour() throws Exception {
        ColorTest frame = new ColorTest();
        frame.show();
        move(frame.ScrollBar1, 200);
        move(frame.ScrollBar3, 30);
        assertEquals("200", frame.RedLabel.getText());
        // ScrollBar2 has not been moved yet, so green is expected to start at 0.
        assertEquals("0", frame.GreenLabel.getText());
        assertEquals("30", frame.BlueLabel.getText());
        assertEquals(new Color(200, 0, 30), frame.Panel1.getBackground());
        // A bar dragged fully to the right gives full intensity.
        move(frame.ScrollBar2, 255);
        assertEquals("255", frame.GreenLabel.getText());
        assertEquals(new Color(200, 255, 30), frame.Panel1.getBackground());
        frame.dispose();
    }

    /** Started as a program of its own: closing its window ends it. */
    public static void main(String[] args) throws Exception {
        ColorTest frame = new ColorTest();
        frame.show();
        // Gives the window time to appear before it is asked to close.
        Thread.sleep(500);
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        Thread.sleep(5000);
        // Reached only if the close event has not ended the process within five seconds. Exit code
        // 3 then fails colorTestClosingTheWindowExits, which requires 0.
        System.exit(3);
    }

    @Test
    void colorTestClosingTheWindowExits() throws Exception {
        // The classpath joins Maven's output folders with ':' and uses relative paths, so this
        // command expects a Unix-style separator and the project root as working directory.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
            "-cp", "target/classes:target/test-classes", "ProgramsTest").inheritIO().start();
        // waitFor gives false if the child is still alive after 20 seconds, which fails the test
        // instead of hanging it.
        assertTrue(p.waitFor(20, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
    }

    @Test
    void boinkBallsBounceInsideTheResizedWindow() throws Exception {
        Boink boink = new Boink();
        // The test treats init as long-running: it joins this thread only after stop(), with a
        // timeout. Being a daemon, the thread cannot hold the JVM open if its loop never ends.
        Thread loop = new Thread(boink::init);
        loop.setDaemon(true);
        loop.start();
        Host.waitUntil(() -> boink.getParent() != null && boink.actorManager.actors.size() == 12);
        Vector balls = boink.actorManager.actors;
        Ball first = (Ball) balls.elementAt(0);
        double x = first.x, y = first.y;
        // Both coordinates must change, which shows the balls are really being moved, not just
        // created.
        Host.waitUntil(() -> first.x != x && first.y != y);

        Frame frame = (Frame) boink.getParent();
        frame.setSize(200, 150);
        // Waits until the layout has given the component the new frame size before judging the
        // bounces.
        Host.waitUntil(() -> boink.getSize().width == 200 && boink.getSize().height == 150);
        // Gives the balls time to meet the new, smaller edges.
        Thread.sleep(1500);
        for (int i = 0; i < 12; i++) {
            Ball ball = (Ball) balls.elementAt(i);
            // The upper bound subtracts the ball's width, so the whole ball, not just its corner,
            // must lie inside the 200 by 150 area.
            assertTrue(ball.x >= 0 && ball.x <= 200 - ball.width, "x " + ball.x);
            assertTrue(ball.y >= 0 && ball.y <= 150 - ball.height, "y " + ball.y);
        }
        boink.stop();
        loop.join(2000);
        frame.dispose();
    }
}
