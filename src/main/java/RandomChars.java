/*
 * An applet that reveals a parameter-supplied string one character per frame in random order, then
 * clears and starts again with a new order. init reads parameters, centers the text, and builds
 * charOrder as a shuffled permutation of character positions. A thread calls repaint every delayMs
 * milliseconds. Each paint adds the next character from charOrder to an offscreen image, which
 * keeps earlier characters, and then copies it out. Pressing the mouse suspends the thread, and
 * releasing it resumes the thread.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

public class RandomChars extends Applet implements Runnable {
    Thread thread;
    Image offscreenImage;
    Graphics offscreenGraphics;
    int width, height;
    int baselineY;
    int textWidth;
    int fontSize;
    String fontSizeParam;
    int startX;
    /**
     * currentIndex is the position in charOrder of the next character to draw, starting at 0.
     */
    int currentIndex , charCount;
    char[] textChars;
    FontMetrics fontMetrics;
    Font font;
    String fontName;
    Color backgroundColor;
    Color textColor;
    String backgroundParam;
    String textColorParam;
    String authorParam;
    String emailParam;
    String speedParam;
    int delayMs;
    boolean ready = true;
    int currentCharWidth;
    String text;
    int swapI,swapJ;
    /**
     * Always a permutation of 0..charCount-1, since it only changes by swaps. So every character
     * is drawn once per cycle.
     */
    int[] charOrder;

    public void init() {
		loadParameters();
		setBackground(backgroundColor);
		width = size().width;
		height = size().height;
		font = new Font(fontName, Font.BOLD, fontSize);
		fontMetrics = getFontMetrics(font);
		textWidth = fontMetrics.stringWidth(text);
		baselineY = (height - fontMetrics.getHeight()) / 2
	    		  + fontMetrics.getAscent();
		offscreenImage = createImage(width, height);
		offscreenGraphics = offscreenImage.getGraphics();
		offscreenGraphics.setFont(font);
		textChars = text.toCharArray();
		charCount = textChars.length;
                startX = (width - textWidth) / 2;
		charOrder = new int[charCount];
		// Starts as the identity order: 0, 1, 2, and so on.
		for ( int i = 0; i < charCount; i++) charOrder[i] = i;
		shuffleOrder();

    }

    // Randomly swaps pairs in the drawing order of the characters
    public void shuffleOrder() {
	// Makes charCount/2 random swaps and skips picks that coincide. For example, five characters
	// get at most two swaps, so some keep their place, and a single character gets none.
	for (int i=0; i < charCount/2; i++) {
		// Math.random() is below 1, so the index stays in 0..charCount-1.
		swapI = (int) (Math.random() * charCount);
	        swapJ = (int) (Math.random() * charCount);
		if ( swapI != swapJ) swap( swapI, swapJ);
	}
    }

    public void swap( int i, int j) {
	int oldI = charOrder[i];
	charOrder[i] = charOrder[j];
	charOrder[j] = oldI;
    }


    public void loadParameters() {
		text = getParameter("TextToDisplay");
		if (text == null) {
	    	text = "String not Specified";
		}
		fontSizeParam = getParameter("FontSize");
		if (fontSizeParam == null) {
	    	fontSize = 24;
		} else {
	    	fontSize = Integer.parseInt(fontSizeParam);
		}
		fontName = getParameter("FontName");
		if (fontName == null) fontName = "TimesRoman";
		speedParam = getParameter("speed");
		if (speedParam == null) {
	    	delayMs = 50;
		} else {
	    	// speed is the pause in milliseconds between frames, so larger values are slower. A
	    	// non-numeric value makes parseInt throw.
	    	delayMs = Integer.parseInt(speedParam);
		}
		backgroundParam = getParameter("bgCOLOR1");
		if (backgroundParam == null) {
	    	backgroundColor = Color.white;
		} else {
	    	backgroundColor = parseColor(backgroundParam);
	    	if (backgroundColor == null) backgroundColor = Color.white;
		}
		textColorParam = getParameter("textCOLOR1");
		if (textColorParam == null) {
	    	textColor = Color.black;
		} else {
	    	textColor = parseColor(textColorParam);
	    	if (textColor == null) textColor = Color.black;
		}
		// Without the expected author and email parameters text and background are both black
		authorParam = getParameter("Author");
		// Matching here is case-sensitive.
		if ((authorParam == null) || (!authorParam.equals("Jane Doe"))) {
	    	textColor = Color.black;
	    	backgroundColor = Color.black;
		}
		emailParam = getParameter("Email");
		if( (emailParam == null)||(!emailParam.equals("jane.doe@mail.example"))) {
	    	textColor = Color.black;
	    	backgroundColor = Color.black;
		}
    }

    /**
     * Splits "r,g,b" at the first and last comma, exactly as RainbowColorText.parseColor does. It
     * returns null on any failure, so callers keep white or black.
     */
    public Color parseColor(String colorStr) {
       	int r, g, b;
       	try {
	    r = Integer.parseInt(
		colorStr.substring(0, colorStr.indexOf(",")).trim());
	    g = Integer.parseInt(colorStr.substring(colorStr.indexOf(",") + 1,
		colorStr.lastIndexOf(",")).trim());
	    b = Integer.parseInt(
		colorStr.substring(colorStr.lastIndexOf(",") + 1).trim());
       	}
	catch (NumberFormatException | StringIndexOutOfBoundsException e) {
	    System.out.println("can't convert to integer, Switching to default colors" + e);
	    return (null);
	}
	try {
	    return new Color(r, g, b);
	}
	catch (IllegalArgumentException e) {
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
            thread.stop();
            thread = null;
        }
    }

    /**
     * Releases the offscreen Graphics when the applet is discarded.
     */
    public void destroy() {
        offscreenGraphics.dispose();
    }

    public void run() {
        while (true) {
            repaint();
            try {
                Thread.sleep( delayMs);
	    } catch (InterruptedException e) { }
        }
    }

    public void paint(Graphics g) {
	// Once every character has been drawn, the buffer is cleared to the background, the cycle
	// restarts and a new order is drawn.
	if (currentIndex > charCount-1) {
			offscreenGraphics.setColor( backgroundColor);
			offscreenGraphics.fillRect( 0, 0, width, height);
			currentIndex = 0;
			shuffleOrder();
	}

	offscreenGraphics.setColor( textColor);
	// The x offset is the width of the original text before that character, so order does not
	// affect placement. For example, with "abc" and order [2,0,1], the first frame draws 'c' at
	// startX plus the width of "ab".
	currentCharWidth = fontMetrics.charsWidth( textChars, 0, (charOrder[currentIndex]));
	offscreenGraphics.drawChars( textChars, charOrder[currentIndex], 1,
				    (startX+ currentCharWidth), baselineY);
   	// The buffer is not cleared within a cycle, so the characters accumulate on screen.
   	g.drawImage( offscreenImage, 0, 0, this);
	currentIndex++;
    }

    public void update(Graphics g) {
		paint(g);
    }

    public boolean mouseEnter(Event evt, int x, int y) {
		// Enter and exit events are consumed with no other effect.
		return true;
    }

    public boolean mouseExit(Event evt, int x, int y) {
		return true;
    }

    public boolean mouseDown(Event evt, int x, int y) {
		try {
	    	// A SecurityException from suspend or resume is swallowed, and the press or release is
	    	// still consumed.
	    	this.thread.suspend();
		}
		catch (SecurityException e) {
	 	}
		return true;
    }

    public boolean mouseUp(Event evt, int x, int y) {
		try {
	    	this.thread.resume();
		}
		catch (SecurityException e) {
		}
		return true;
    }

}
