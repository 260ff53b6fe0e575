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
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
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
        return (AppletViewer) AppletViewer.open(file.toUri().toURL()).elementAt(0);
    }

    static void close(AppletViewer viewer) throws Exception {
        stop(viewer.applet);
        viewer.applet.destroy();
        viewer.dispose();
    }

    /**
     * The applets stop their threads with Thread.stop, which leaves a toolkit lock held when it
     * hits inside an AWT call. So each of the applet's threads is caught just after it has run and
     * fallen asleep again, and the stop lands while it sleeps.
     */
    static void stop(Applet applet) throws Exception {
        ThreadMXBean threads = ManagementFactory.getThreadMXBean();
        for (Thread t : threadsOf(applet)) {
            long cpu = threads.getThreadCpuTime(t.getId());
            while (t.isAlive() && threads.getThreadCpuTime(t.getId()) == cpu) Thread.onSpinWait();
            while (t.isAlive() && !sleeping(t)) Thread.onSpinWait();
        }
        applet.stop();
    }

    static Thread[] threadsOf(Applet applet) {
        return Thread.getAllStackTraces().entrySet().stream()
            .filter(e -> Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().equals(applet.getClass().getName())
                && f.getMethodName().equals("run")))
            .map(e -> e.getKey()).toArray(Thread[]::new);
    }

    static boolean sleeping(Thread t) {
        StackTraceElement[] stack = t.getStackTrace();
        return stack.length > 0 && stack[0].getMethodName().equals("sleep");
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
