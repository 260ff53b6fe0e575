/*
 * Stand-in for the browser's applet host, which the JDK no longer ships. It reads the <applet>
 * tags of an HTML page with their <param> tags and opens each applet in its own Frame, giving it
 * an AppletStub and an AppletContext. Where a browser would show a status line or open a
 * document, it prints one line to standard output ("status: TEXT", "showDocument: URL [TARGET]").
 *
 * Usage: java -cp target/classes AppletViewer examples/NAME.html
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletViewer extends Frame implements AppletStub, AppletContext {

    static final Pattern APPLET = Pattern.compile("(?is)<applet\\b([^>]*)>(.*?)</applet>");
    static final Pattern PARAM = Pattern.compile("(?is)<param\\b([^>]*)>");
    static final Pattern ATTRIBUTE = Pattern.compile("(?s)([\\w-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");
    static int windows;

    Applet applet;
    URL documentBase, codeBase;
    Hashtable params;
    boolean active;

    public static void main(String args[]) throws Exception {
        for (int i = 0; i < args.length; i++)
            open(new File(args[i]).toURI().toURL());
    }

    // Opens every applet of the page, each in its own window.
    public static Vector open(URL page) throws Exception {
        InputStream in = page.openStream();
        String html = new String(in.readAllBytes(), "UTF-8");
        in.close();
        Vector viewers = new Vector();
        Matcher tag = APPLET.matcher(html);
        while (tag.find()) {
            Hashtable attributes = attributes(tag.group(1));
            Hashtable params = new Hashtable();
            Matcher param = PARAM.matcher(tag.group(2));
            while (param.find()) {
                Hashtable p = attributes(param.group(1));
                if (p.get("name") != null && p.get("value") != null)
                    params.put(((String) p.get("name")).toLowerCase(), p.get("value"));
            }
            String code = (String) attributes.get("code");
            if (code.endsWith(".class"))
                code = code.substring(0, code.length() - 6);
            String codebase = (String) attributes.get("codebase");
            URL codeBase = new URL(page, codebase == null ? "." : (codebase.endsWith("/") ? codebase : codebase + "/"));
            Applet applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
            viewers.addElement(new AppletViewer(applet, page, codeBase, params,
                Integer.parseInt((String) attributes.get("width")), Integer.parseInt((String) attributes.get("height"))));
        }
        return viewers;
    }

    static Hashtable attributes(String text) {
        Hashtable attributes = new Hashtable();
        Matcher m = ATTRIBUTE.matcher(text);
        while (m.find()) {
            String value = m.group(3) != null ? m.group(3) : m.group(4) != null ? m.group(4) : m.group(5);
            attributes.put(m.group(1).toLowerCase(), value);
        }
        return attributes;
    }

    // As in a browser, the applet sits in a shown frame but stays hidden until init and start have run.
    AppletViewer(Applet applet, URL documentBase, URL codeBase, Hashtable params, int width, int height) {
        super(applet.getClass().getName());
        this.applet = applet;
        this.documentBase = documentBase;
        this.codeBase = codeBase;
        this.params = params;
        applet.setStub(this);
        applet.setPreferredSize(new Dimension(width, height));
        add("Center", applet);
        pack();
        applet.setVisible(false);
        windows++;
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        show();
        applet.init();
        // Laid out before start: a started applet's thread may set a text area's text, and the
        // text area's peer takes the document's lock, while a layout holds the tree lock.
        validate();
        active = true;
        applet.start();
        applet.setVisible(true);
    }

    // Taken as a WindowEvent: once a text field has had the focus, the input method's window
    // listener keeps the window's events from reaching handleEvent.
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            active = false;
            applet.stop();
            applet.destroy();
            dispose();
            if (--windows == 0)
                System.exit(0);
        }
        super.processWindowEvent(e);
    }

    // AppletStub

    public boolean isActive() {
        return active;
    }

    public URL getDocumentBase() {
        return documentBase;
    }

    public URL getCodeBase() {
        return codeBase;
    }

    public String getParameter(String name) {
        return (String) params.get(name.toLowerCase());
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
        applet.setPreferredSize(new Dimension(width, height));
        Insets insets = getInsets();
        setSize(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    // AppletContext

    public AudioClip getAudioClip(URL url) {
        return Applet.newAudioClip(url);
    }

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public Applet getApplet(String name) {
        return null;
    }

    public Enumeration getApplets() {
        return new Vector().elements();
    }

    public void showDocument(URL url) {
        System.out.println("showDocument: " + url);
    }

    public void showDocument(URL url, String target) {
        System.out.println("showDocument: " + url + " " + target);
    }

    public void showStatus(String status) {
        System.out.println("status: " + status);
    }

    public void setStream(String key, InputStream stream) {
    }

    public InputStream getStream(String key) {
        return null;
    }

    public Iterator getStreamKeys() {
        return null;
    }
}
