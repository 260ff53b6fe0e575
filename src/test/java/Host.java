import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

/**
 * Test helper: opens an example page through the applet host stand-in, with some parameters
 * changed, drives the applet with AWT events and reads the lines the host prints.
 */
class Host {

    static final List<String> printed = Collections.synchronizedList(new ArrayList<>());

    static {
        PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            StringBuilder line = new StringBuilder();

            public synchronized void write(int b) {
                out.write(b);
                if (b == '\n') {
                    printed.add(line.toString());
                    line.setLength(0);
                } else line.append((char) b);
            }
        }, true));
    }

    /** Opens examples/PAGE.html with the given name, value pairs set (a null value drops it). */
    static AppletViewer open(String page, String... params) throws Exception {
        String html = Files.readString(Path.of("examples", page + ".html"));
        for (int i = 0; i < params.length; i += 2) {
            html = html.replaceAll("(?i)<param name=\"" + params[i] + "\" value=\"[^\"]*\">\n", "");
            if (params[i + 1] != null)
                html = html.replace("</applet>", "<param name=\"" + params[i] + "\" value=\"" + params[i + 1] + "\">\n</applet>");
        }
        // target/ sits beside examples/, so the page's codebase ../target/classes still holds.
        Path file = Path.of("target", page + ".html");
        Files.writeString(file, html);
        return openFile(file);
    }

    static AppletViewer openFile(Path file) throws Exception {
        printed.clear();
        AppletViewer viewer = (AppletViewer) AppletViewer.open(file.toUri().toURL()).elementAt(0);
        // A Runnable applet's start() starts its thread: wait until it runs, so stop() can find it.
        if (viewer.applet instanceof Runnable) waitUntil(() -> threadsOf(viewer.applet).length > 0);
        return viewer;
    }

    static void close(AppletViewer viewer) throws Exception {
        stop(viewer.applet);
        viewer.dispose();
        viewer.applet.destroy();
    }

    /**
     * The applets stop their threads with Thread.stop, which resumes the thread before it sends
     * the ThreadDeath: a thread whose sleep ran out meanwhile goes on, and the ThreadDeath can hit
     * inside an AWT call and leave the toolkit's lock broken. So each of the applet's threads is
     * suspended where it sleeps and is sent its ThreadDeath while suspended (Thread.stop0, opened
     * to the tests in pom.xml); stop() then resumes it, it meets the ThreadDeath as it leaves the
     * sleep, and it has ended when this returns.
     */
    static void stop(Applet applet) throws Exception {
        Method stop0 = Thread.class.getDeclaredMethod("stop0", Object.class);
        stop0.setAccessible(true);
        Thread[] threads = threadsOf(applet);
        for (Thread t : threads) {
            t.suspend();
            while (t.isAlive() && !sleeping(t)) {
                t.resume();
                Thread.sleep(1);
                t.suspend();
            }
            stop0.invoke(t, new ThreadDeath());
        }
        applet.stop();
        for (Thread t : threads) {
            t.resume();
            t.join(5000);
        }
    }

    static Thread[] threadsOf(Applet applet) {
        return Thread.getAllStackTraces().entrySet().stream()
            .filter(e -> Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().equals(applet.getClass().getName())
                && f.getMethodName().equals("run")))
            .map(e -> e.getKey()).toArray(Thread[]::new);
    }

    /** In Thread.sleep, called from the project's own code (the default package), not from AWT's. */
    static boolean sleeping(Thread t) {
        StackTraceElement[] stack = t.getStackTrace();
        return stack.length > 1 && stack[0].getMethodName().equals("sleep") && stack[1].getClassName().indexOf('.') < 0;
    }

    /** Waits until the applet's threads sleep. */
    static void quiet(Applet applet) throws Exception {
        waitUntil(() -> Arrays.stream(threadsOf(applet)).allMatch(Host::sleeping));
    }

    static void dispatch(AWTEvent e) throws Exception {
        EventQueue.invokeAndWait(() -> ((Component) e.getSource()).dispatchEvent(e));
    }

    static void mouse(Component c, int id, int x, int y) throws Exception {
        dispatch(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
    }

    static void press(Button b) throws Exception {
        dispatch(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
    }

    static void check(Checkbox c) throws Exception {
        c.setState(true);
        dispatch(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c.getLabel(), ItemEvent.SELECTED));
    }

    /** Runs the action with the default time zone set so that it is HOUR:30 there now. */
    static <T> T atHour(int hour, Callable<T> action) throws Exception {
        TimeZone zone = TimeZone.getDefault();
        long minute = System.currentTimeMillis() / 60000 % 1440;
        TimeZone.setDefault(new SimpleTimeZone((int) ((hour * 60 + 30 - minute) * 60000), "T"));
        try {
            return action.call();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    static void waitUntil(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < end) Thread.sleep(10);
        assertTrue(met, "timed out");
    }

    static boolean saw(String line) {
        synchronized (printed) {
            return printed.contains(line);
        }
    }
}
