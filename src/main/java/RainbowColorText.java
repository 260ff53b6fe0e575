/*
 * An animated applet that draws a parameter-supplied string with every character in a different
 * fully saturated hue, and shifts the hues each frame so the colors seem to run along the text.
 * init reads parameters through loadParameters, measures the text to center it, and allocates an
 * offscreen image. start launches a thread whose loop requests a repaint every 100 ms. update
 * calls paint directly, and paint redraws the whole buffer before copying it to the screen.
 * Clicking opens the configured link in the configured frame.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;

public class RainbowColorText extends Applet implements Runnable {
    Thread thread;
    Image offscreenImage;
    Graphics offscreenGraphics;
    int width, height;
    int textWidth;
    int fontSize;
    String fontSizeParam;
    int baselineY;
    int startX;
    int charX;
    int charIndex;
    int charCount;
    char[] textChars;
    float hueStep;
    /**
     * Carried over from frame to frame, so the pattern moves.
     */
    float hue = (float).1;
    Color currentColor;
    FontMetrics fontMetrics;
    Font font;
    String fontName;
    String linkUrl;
    String targetFrame;
    Color backgroundColor;
    String text;

    public void init() {
	loadParameters();
	setBackground(Color.white);
	width = size().width;
	height = size().height;
	font = new Font(fontName, Font.BOLD, fontSize);
	fontMetrics = getFontMetrics(font);
	// Centers the line vertically. For example, height 50, font height 30 and ascent 24 give 10 +
	// 24 = 34.
	baselineY = (height - fontMetrics.getHeight()) / 2
	    + fontMetrics.getAscent();
	textWidth = fontMetrics.stringWidth(text);
	startX = (width - textWidth) / 2;
	offscreenImage = createImage(width, height);
	offscreenGraphics = offscreenImage.getGraphics();
	offscreenGraphics.setFont(font);
	textChars = text.toCharArray();
	charCount = textChars.length;
	// One full hue circle is spread across the text, one step per character.
	hueStep = (float) (1.0 / charCount);
    }

    public void loadParameters() {
	text = getParameter("TextToDisplay");
	if (text == null) text = "No String defined";
	fontSizeParam = getParameter("FontSize");
	if (fontSizeParam == null) {
	    fontSize = 24;
	} else {
	    // A non-numeric FontSize makes parseInt throw, which is not caught here.
	    fontSize = Integer.parseInt(fontSizeParam);
	}
	fontName = getParameter("FontName");
	if (fontName == null) fontName = "TimesRoman";
	linkUrl = getParameter("Link");
	if (linkUrl == null) {
	    linkUrl = "http://applets.example/gallery.html";
	}
	targetFrame = getParameter("Target");
	if (targetFrame == null) {
	    targetFrame = "_blank";
	}
	String bgColorValues = getParameter("bgCOLOR");
	if (bgColorValues == null) {
	    backgroundColor = Color.white;
	} else {
	    backgroundColor = parseColor(bgColorValues);
	    if (backgroundColor == null) backgroundColor = Color.white;
	}
	// Without the expected author and email parameters the text shrinks to size 1
	String ident = getParameter("Author");
	// Each check stands alone and compares case-insensitively. Failing either one sets the size to
	// 1.
	if ((ident==null)||(!ident.equalsIgnoreCase("Jane Doe"))) {
	    fontSize = 1;
	}
	ident = getParameter("Email");
	if ((ident==null)||(!ident.equalsIgnoreCase("jane.doe@mail.example"))) {
	    fontSize = 1;
	}
    }

    /**
     * Expects "r,g,b": red before the first comma, blue after the last, and green between. Spaces
     * are trimmed. Returns null if a comma is missing, a part is not an integer or Color rejects
     * it, and callers then use their default.
     */
    public Color parseColor(String colorStr) {
	int r, g, b;
	try {
	    r = Integer.parseInt(
               colorStr.substring(0, colorStr.indexOf(",")).trim());
	    // With only one comma, indexOf and lastIndexOf find the same one, so the green substring
	    // has begin after end and throws. For example, "10,20" returns null.
	    g = Integer.parseInt(colorStr.substring(
               colorStr.indexOf(",") + 1, colorStr.lastIndexOf(",")).trim());
	    b = Integer.parseInt(colorStr.substring(
               colorStr.lastIndexOf(",") + 1).trim());
	} catch (NumberFormatException | StringIndexOutOfBoundsException e) {
	    System.out.println("can't convert to integer, Switching to default colors" + e);
	    return (null);
	}
	try {
	    return new Color(r, g, b);
	} catch (IllegalArgumentException e) {
	    System.out.println("can't create new color, Switching to default colors" + e);
	    return (null);
	}
    }

    public void start() {
	if (thread == null) {
	    thread = new Thread(this);
	    thread.start();
	}
    }

    public void stop() {
	if (thread != null) {
	    // Thread.stop ends the animation loop. Clearing the field lets a later start create a
	    // fresh thread.
	    thread.stop();
	    thread = null;
	}
    }

    public void run() {
	while (true) {
	    // repaint leads to update, which here calls paint without clearing the screen first.
	    repaint();
	    try {
		Thread.sleep(100);
	    } catch (InterruptedException e) { }
	}
    }

    public void paint(Graphics g) {
	offscreenGraphics.setColor(backgroundColor);
	offscreenGraphics.fillRect(0, 0, width, height);
	// The step back cancels the first step in the loop. For example, with 4 characters (step 0.25)
	// and hue 0.1, one frame draws 0.1, 0.35, 0.6, 0.85. The next frame starts at 0.85 and wraps,
	// drawing 0.85, 0.0, 0.25, 0.5.
	hue -= hueStep;
	charIndex = 0;
	while (charIndex < charCount) {
	    hue += hueStep;
	    // The wrap resets to 0 rather than subtracting 1.
	    if (hue > (float) 1.0) {
		hue = (float) 0.0;
	    }
	    currentColor = Color.getHSBColor(hue, (float) 1.0, (float) 1.0);
	    // Each character is placed at the width of all the characters before it, so drawing one at
	    // a time matches the layout of the full string.
	    charX = startX + fontMetrics
		.charsWidth(textChars, 0, charIndex);
	    offscreenGraphics.setColor(currentColor);
	    offscreenGraphics.drawChars(textChars, charIndex, 1,
					charX, baselineY);
	    charIndex++;
	}
	g.drawImage(offscreenImage, 0, 0, this);
    }

    public void update(Graphics g) {
	paint(g);
    }

    public boolean mouseEnter(Event evt, int x, int y) {
	getAppletContext().showStatus(linkUrl);
	return true;
    }

    public boolean mouseExit(Event evt, int x, int y) {
	getAppletContext().showStatus("");
	return true;
    }

    public boolean mouseDown(Event evt, int x, int y) {
	try {
	    // A malformed link is only reported on standard output, and the click is still consumed.
	    getAppletContext().showDocument(new URL(linkUrl), targetFrame);
	} catch (MalformedURLException e) {
	    System.out.println("Wrong URL");
	}
	return true;
    }

}
