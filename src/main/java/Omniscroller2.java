/*
 * Cycles through a list of semicolon-separated messages in an applet, bringing each one into the
 * centre with a slide or fade, then moving it out again, and opens the matching URL when clicked.
 * init reads the parameters into parallel vectors, turns direction names into effect codes and
 * sets up an offscreen image; start then launches run on its own thread. run only updates shared
 * fields (scrollX, scrollY, currentColor, currentText) and calls repaint, while paint draws the
 * text at those coordinates through the buffer. The mouse handlers swap textColor between the
 * normal and hover colour, and the animation picks that up on its next frame.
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
import java.util.StringTokenizer;
import java.util.Vector;

public class Omniscroller2 extends Applet implements Runnable
{
	// the next variables are the dimensions of width and background
	// and the position of the text in the applet
	int width, height, baseY, startY, textWidth, fontSize, textHeight;
	/**
	 * Animation thread; null means no thread is running, which start and stop both rely on.
	 */
	Thread scrollThread;
	// determine the font style
	int fontStyle;
	// set the delays
	int delay, pauseDelay, step, reserved;
	/**
	 * messageCount is the number of texts; currentIndex selects the text, its two effects and its
	 * URL, all by the same index.
	 */
	int messageCount, currentIndex;
	/**
	 * textX is the centred x of the current text; scrollX and scrollY are where paint draws it,
	 * with scrollY as the drawString baseline.
	 */
	int textX, scrollX, scrollY;
	
	Font font;
	String currentText, fontSizeParam, fontName, bgColorParam;
	String textColorParam, textColor2Param, target;
	FontMetrics metrics;
	
	Image buffer;
	Graphics bufferGraphics;
	// the various vectors, to hold the values defined in APP_Param tag
	Vector texts, urls, inDirections, outDirections;
	// colors definition
	Color bgColor, textColor, hoverColor, baseTextColor, currentColor;
	int bgRed, bgGreen, bgBlue;
	// the two following arrays are the ways in and out of each message
	int[] inEffects, outEffects;	int currentInEffect, currentOutEffect;
	final int LEFT = 1;
	final int RIGHT = 2;
	final int UP = 3;
	final int DOWN = 4;
	final int FADE_IN = 5;
	final int FADE_OUT = 6;

	public void init()
	{

		currentIndex=0;
		texts = new Vector(10,10);
		urls = new Vector(10,10);
		inDirections = new Vector(10,10);
		outDirections = new Vector(10,10);

		readParameters();

		// The direction vectors are read by index up to messageCount, so each needs at least as
		// many entries as there are texts.
		inEffects = new int[messageCount];
		outEffects = new int[messageCount];
		currentText = (String) texts.elementAt(0);
		setBackground(bgColor);

		//Get Applet size and create offscreen buffer
		width = size().width;
		height = size().height;
		font = new Font(fontName, fontStyle, fontSize);
		metrics = getFontMetrics(font);
		textWidth = metrics.stringWidth(currentText);
		textHeight = metrics.getHeight();
		// Centres the line vertically: with height 60, font height 30 and ascent 24 the baseline
		// is 15 + 24 = 39.
		baseY = (height - metrics.getHeight())/2 + metrics.getAscent();
		// With width 300 and textWidth 100, textX is 100, centring the text horizontally.
		textX = (width - textWidth)/2;
		startY = baseY;
		
		// The buffer needs width and height first; paint redraws the whole buffer each frame and
		// copies it in one step.
		buffer = createImage(width, height);
		bufferGraphics = buffer.getGraphics();
		bufferGraphics.setFont (font);
		
		// we assign values to each of the variables penultimately showed
		baseTextColor = textColor;
		currentColor = textColor;
		// The background components are cached for fadeTo, and baseTextColor keeps the normal
		// colour so mouseExit can restore it after hovering.
		bgRed = bgColor.getRed();
		bgGreen = bgColor.getGreen();
		bgBlue = bgColor.getBlue();
		// the next for is used to get the values from the Vector inDirections
		// and assign the respective values to inEffects
		for(int i = 0; i < messageCount; i++) {
			String inElement = (String)inDirections.elementAt(i);
			// Unknown names fall back to LEFT; FADE_OUT is not an in-effect here, so it also
			// becomes LEFT.
			if ( inElement.equalsIgnoreCase("LEFT") )
				inEffects[i] = LEFT;
			else if ( inElement.equalsIgnoreCase("DOWN") )
				inEffects[i] = DOWN;
			else if ( inElement.equalsIgnoreCase("UP") )
				inEffects[i] = UP;
			else if ( inElement.equalsIgnoreCase("RIGHT") )
				inEffects[i] = RIGHT;
			else if ( inElement.equalsIgnoreCase("FADE_IN") )
				inEffects[i] = FADE_IN;
			else
				inEffects[i] = LEFT;
		}
		currentInEffect = inEffects[0];
		// the next for is used to get the values from the Vector outDirections
		// and assign the respective values to outEffects
		for(int i = 0; i < messageCount; i++) {
			String outElement = (String)outDirections.elementAt(i);
			// As with the in-effects, unknown names and FADE_IN fall back to LEFT.
			if ( outElement.equalsIgnoreCase("LEFT") )
				outEffects[i] = LEFT;
			else if ( outElement.equalsIgnoreCase("DOWN") )
				outEffects[i] = DOWN;
			else if ( outElement.equalsIgnoreCase("UP") )
				outEffects[i] = UP;
			else if ( outElement.equalsIgnoreCase("RIGHT") )
				outEffects[i] = RIGHT;
			else if ( outElement.equalsIgnoreCase("FADE_OUT") )
				outEffects[i] = FADE_OUT;
			else
				outEffects[i] = LEFT;
		}
		currentOutEffect = outEffects[0];
	}
	
	public void readParameters() {

		// currentText only holds each raw parameter before it is split; init later resets it to
		// the first message.
		currentText = getParameter("TextToDisplay");
		if (currentText == null)
			currentText = "String not defined;Questions to;author@scroller.example";
		// Only the text list sets messageCount; the URL and direction lists are split without a
		// count check.
		messageCount = splitInto(currentText, texts);

		currentText = getParameter("URLtoDisplay");
		if (currentText == null)
			currentText = "http://www.scroller.example/applets/scroller.html;http://www.scroller.example/applets/scroller.html;http://www.scroller.example/applets/scroller.html";
		splitInto(currentText, urls);

		currentText = getParameter("Direction_in");
		if (currentText == null)
			currentText = "LEFT;RIGHT;DOWN";
		splitInto(currentText, inDirections);

		currentText = getParameter("Direction_out");
		if (currentText == null)
			currentText = "LEFT;RIGHT;DOWN";
		splitInto(currentText, outDirections);

		fontSizeParam = getParameter("FontSize");
		if (fontSizeParam == null)
			fontSize = 24;
		else
			fontSize = Integer.parseInt(fontSizeParam);

		fontName = getParameter("FontName");
		if (fontName == null)
			fontName = "TimesRoman";

		// An unrecognised style falls back to bold; BOLDandITALIC adds the two style flags
		// together.
		String fontStyleParam = getParameter("FontStyle");
		if (fontStyleParam== null)
			fontStyle = Font.BOLD;
		else if (fontStyleParam.equalsIgnoreCase("PLAIN"))
			fontStyle = Font.PLAIN;
		else if (fontStyleParam.equalsIgnoreCase("BOLD"))
			fontStyle = Font.BOLD;
		else if (fontStyleParam.equalsIgnoreCase("ITALIC"))
			fontStyle = Font.ITALIC;
		else if (fontStyleParam.equalsIgnoreCase("BOLDandITALIC"))
			fontStyle = Font.BOLD + Font.ITALIC;
		else
			fontStyle = Font.BOLD;
		
		// Delay is the pause in milliseconds between frames, Delay2 the hold between the in and
		// out effects, and Step the pixels moved per frame.
		String delayParam = getParameter("Delay");
		if (delayParam == null)
			delay = 50;
		else
			delay = Integer.parseInt(delayParam);

		String delay2Param = getParameter("Delay2");
		if (delay2Param == null)
			pauseDelay = 1000;
		else
			pauseDelay = Integer.parseInt(delay2Param);

		String stepParam = getParameter("Step");
		if (stepParam == null)
			step = 1;
		else
			step = Integer.parseInt(stepParam);

		bgColorParam = getParameter("bgCOLOR");
		if (bgColorParam == null)
			bgColor = Color.white;
		else {
			// parseColor returns null on bad input, which falls back to the default colour.
			bgColor = parseColor(bgColorParam);
			if (bgColor == null)
				bgColor = Color.white;
           }

		textColorParam = getParameter("textCOLOR");
		if (textColorParam == null)
			textColor = Color.black;
		else {
			textColor = parseColor(textColorParam);
			if (textColor == null)
				textColor = Color.black;
		   }

		textColor2Param = getParameter("textCOLOR2");
		if (textColor2Param == null)
			hoverColor = Color.black;
		else {
			hoverColor = parseColor(textColor2Param);
			if (hoverColor == null)
				hoverColor = Color.black;
		   }
		target = getParameter("Target");
		if (target == null)
			target = "_blank";
		// Unless both the Author and Email parameters equal fixed strings, the background, text
		// and hover colours are all set to black, so the text is drawn black on black.
		String author = getParameter("Author");
		if (author == null || !author.equals("John Sample")) {
			bgColor = Color.black;
			textColor = Color.black;
			hoverColor = Color.black;
		}
		String email = getParameter("Email");
		if (email == null || !email.equals("author@scroller.example")){
			bgColor = Color.black;
			textColor = Color.black;
			hoverColor = Color.black;
		}
	}

	 // a try-catch only to see whether or not the input is correct
	public Color parseColor(String colorSpec) {
		// Expects "r,g,b": for "255, 128,0" the part before the first comma gives 255, the part
		// between the first and last comma gives 128, and the part after the last comma gives 0.
		// With no comma, substring(0, -1) throws StringIndexOutOfBoundsException; with one comma
		// the middle part is empty and parseInt fails; either way the result is null.
		int red, green, blue;
		try {
			red=Integer.parseInt(colorSpec.substring(0, colorSpec.indexOf(",")).trim());
			green=Integer.parseInt(colorSpec.substring(colorSpec.indexOf(",")+1,
						colorSpec.lastIndexOf(",")).trim());
			blue=Integer.parseInt(colorSpec.substring(colorSpec.lastIndexOf(",")+1).trim());
	   }
		catch (NumberFormatException | StringIndexOutOfBoundsException e) {
			System.out.println("can't convert to integer, Switching to default colors" + e);
			return null;
		}
		try {
			// Components outside 0 to 255 throw IllegalArgumentException, which also gives null.
			return new Color(red,green,blue);
		}
		catch (IllegalArgumentException e) {
			System.out.println("can't create new color, Switching to default colors" + e);
					return null;
	     }
	}

	/**
	 * Appends the trimmed tokens to v without clearing it and returns how many were added;
	 * StringTokenizer skips empty tokens, so "a; b;;c" adds three.
	 */
	public int splitInto(String input, Vector v) {
		StringTokenizer st = new StringTokenizer(input, ";", false);
		int i=0;
		while (st.hasMoreTokens()) {
			v.addElement(st.nextToken().trim());
			i++;
		}
		return i;
	}
	
	public void start() {
		//Start animation thread
		if (scrollThread==null) {
			scrollThread = new Thread(this);
			scrollThread.start();
		}
	}
	
	public void stop() {
		//Stop thread
		if ((scrollThread != null)) {
			scrollThread.stop();
			scrollThread = null;
	   }
	}

	public void destroy() {
		bufferGraphics.dispose();
	}
	
	/**
	 * Each pass runs the in-effect, waits pauseDelay, runs the out-effect, then moves to the next
	 * message, wrapping to the first.
	 */
	public void run() {
		//This is the animation thread
		while (true) {
			switch (currentInEffect) {
				case LEFT:
					scrollX = width;
					scrollY = baseY;
					// Enters from the right edge moving left; when less than one step is left,
					// scrollX snaps to textX so a frame lands exactly centred. With textX 100,
					// step 7 and scrollX 103, that frame draws at 100, then 93 ends the loop.
					while (scrollX >= textX) {
						 // adjust the speed
						 if ( (scrollX - textX) < step )
							 scrollX = textX;
						currentColor = textColor;
						repaint();
						try {Thread.sleep(delay);} catch (InterruptedException e){;}
						scrollX -= step;
					}
					break;
				case RIGHT:
					// Starts fully off the left edge, one text width to the left of zero.
					scrollX = -textWidth;
					scrollY = baseY;
					while (scrollX <= textX) {
						 // adjust the speed
						if ((textX-scrollX)<step)
							scrollX=textX;
						currentColor = textColor;
						repaint();
						try {Thread.sleep(delay);} catch (InterruptedException e){;}
						scrollX += step;
					}
					break;
				case UP:
					scrollX = textX;
					// Starts below the bottom edge and rises to baseY; startY equals baseY since
					// init, so the snap compares against the same line.
					scrollY = height+step;
					while (scrollY >= baseY) {
						 // adjust the speed
						if ( (scrollY - startY) < step )
							scrollY=baseY;
						currentColor = textColor;
						repaint();
						try {Thread.sleep(delay);} catch (InterruptedException e){;}
						scrollY -= step;
					}
					break;
				case DOWN:
					scrollX = textX;
					// Starts above the top edge and moves down to the baseline.
					scrollY = -step;
					while (scrollY <= baseY) {
						 // adjust the speed
						if (( startY - scrollY) < step )
							scrollY=baseY;
						currentColor = textColor;
						repaint();
						try {Thread.sleep(delay);} catch (InterruptedException e){;}
						scrollY += step;
					}
					break;
				case FADE_IN:
					// fadeLevel is the percentage of background colour mixed into the text colour
					int fadeLevel = 100;
					int fadeStep = 5;
					scrollX = textX;
					scrollY = baseY;
					for (; fadeLevel >= 0; fadeLevel-=fadeStep) {
					repaint();
					fadeTo(fadeLevel);
					try {Thread.sleep(delay);} catch (InterruptedException e){;}
					}
					break;
				default:
					break;
			}
			//do we need a pause now?
			try {Thread.sleep(pauseDelay);} catch (InterruptedException e) {;}
			//Animate out of the panel
			switch (currentOutEffect) {
				case LEFT:
					scrollX=textX;
					scrollY=baseY;
					// Keeps moving until the text has gone past its own width beyond the left
					// edge.
					while(scrollX >= -textWidth-step) {
						currentColor = textColor;
						repaint();
						try {Thread.sleep(delay);} catch (InterruptedException e){;}
						scrollX -= step;
					}
					break;
				case RIGHT:
					scrollX = textX;
					scrollY = baseY;
					while (scrollX < width+step) {
						currentColor = textColor;
						repaint();
						try {Thread.sleep(delay);} catch (InterruptedException e){;}
						scrollX += step;
					}
					break;
				case UP:
					scrollX = textX;
					scrollY = baseY;
					// Moves up until the baseline is above the top edge; the DOWN case below runs
					// until the baseline is a full text height below the bottom.
					while (scrollY >= -step) {
						currentColor = textColor;
						repaint();
						try {Thread.sleep(delay);} catch (InterruptedException e){;}
						scrollY -= step;
					}
					break;
				case DOWN:
					scrollX = textX;
					scrollY = baseY;
					while (scrollY < height+textHeight+step) {
						currentColor = textColor;
						repaint();
						try {Thread.sleep(delay);} catch (InterruptedException e){;}
						scrollY += step;
					}

					break;
							case FADE_OUT:
								int fadeLevel = 0;
								int fadeStep = 5;
								scrollX = textX;
								scrollY = baseY;
							// Fades from the full text colour (0) to the background colour (100)
							// over 21 frames.
							for (; fadeLevel <= 100; fadeLevel+=fadeStep) {
								repaint();
								fadeTo(fadeLevel);
							try {Thread.sleep(delay);} catch (InterruptedException e){;}
							}
								break;
							default:
								 break;
			}
			// get the next element from Vector
			currentIndex++;
			if (currentIndex > messageCount - 1)
			currentIndex = 0;
			currentText = (String) texts.elementAt(currentIndex);
			// The width and centre position must be recomputed for each new message before its
			// effects start.
			textWidth = metrics.stringWidth(currentText);
			textX = (width - textWidth)/2;
			currentInEffect = inEffects[currentIndex];
			currentOutEffect = outEffects[currentIndex];
		}
	}

	public void paint(Graphics g) {
		// The background is filled first so the previous frame's text is wiped, then the text is
		// drawn in currentColor.
		bufferGraphics.setColor(bgColor);
		bufferGraphics.fillRect(0, 0, width, height);
		bufferGraphics.setColor(currentColor);
		bufferGraphics.drawString(currentText,scrollX,scrollY);
		g.drawImage(buffer, 0, 0, this);
	}
	
	public void update(Graphics g) {
		// Calls paint directly, without clearing the applet first, since paint already covers the
		// whole area from the buffer.
		paint(g);
	}
	
	/**
	 * Linear blend from textColor toward the background. E.g. black text on white at fadeLevel=40
	 * gives 0 + 255*40/100 = 102 per component.
	 */
	public void fadeTo (int fadeLevel) {
		// Always blends from textColor rather than the previous currentColor, so each level is
		// absolute, not cumulative; integer division rounds toward zero, and levels 0 to 100 keep
		// every component within 0 to 255.
		currentColor = textColor;
		int nextRed,nextGreen,nextBlue;
		nextRed=currentColor.getRed()+((bgRed - currentColor.getRed())*fadeLevel / 100);
		nextGreen=currentColor.getGreen()+((bgGreen - currentColor.getGreen())*fadeLevel / 100);
		nextBlue=currentColor.getBlue()+((bgBlue - currentColor.getBlue())*fadeLevel / 100);
		currentColor = new Color (nextRed, nextGreen, nextBlue);
	}

	public boolean mouseEnter (Event evt, int x, int y) {
		// The animation loops copy textColor into currentColor every frame, so the hover colour
		// shows on the next frame; returning true marks the event handled.
		textColor = hoverColor;
		return true;
	}

	public boolean mouseExit (Event evt, int x, int y) {
		textColor = baseTextColor;
		return true;
	}
	
	public boolean mouseDown (Event evt, int x, int y) {
		 try{
			 // Opens the URL at the same index as the message currently shown. A malformed or
			 // missing URL is only logged.
			 getAppletContext().showDocument(new URL((String) urls.elementAt(currentIndex)),target);
	   }
		 catch (MalformedURLException | ArrayIndexOutOfBoundsException e) {
			 System.out.println("Wrong URL");
		 }
		return true;
	}
}
