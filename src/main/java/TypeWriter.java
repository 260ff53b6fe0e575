import java.applet.Applet;
import java.applet.AudioClip;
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

/**
 * Types lines out one character at a time, centred. While the mouse is over the applet it plays a
 * sound for each non-space character, and a click opens the URL of the current line.
 */
public class TypeWriter  extends Applet implements Runnable
{
    Thread  thread;
    
    int spareCount, width, height, baseline, textWidth;
    int fontSize,spareSize,backgroundColor, textX, charCount;
    int fontStyle, charIndex, lineCount, lineIndex , delay, delay2; 
    
    Font currentFont;
    String currentText, fontSizeParam, fontName, spareText, backgroundColorParam, textColorParam;

    String emailParam, authorParam, targetFrame;
    FontMetrics  metrics;
    Image buffer;
    Graphics bufferGraphics;

    String[]  textLines;
    char[] chars;
    Vector lines,urls;
	Color backgroundColor2, textColor;
    AudioClip clip;
    
    boolean mouseOver = false; //  mouse over applet area?

    
    public void init()
    {
	  charIndex = 0; lineIndex = 0;
        lines = new Vector(10,10);
	  urls =  new Vector(10, 10);
	    
        loadParameters(); //  load our parameters
        
		// TextToDisplay must yield at least one entry, or elementAt(0) throws.
		currentText = (String) lines.elementAt(0);
		setBackground(backgroundColor2);
		width = size().width;
		height = size().height;
		currentFont = new Font(fontName, fontStyle, fontSize);
		metrics = getFontMetrics(currentFont);
		textWidth=metrics.stringWidth(currentText);
		// This centres the text vertically. For example, height 60, font height 28 and ascent 22
		// give (60-28)/2+22 = 38.
		baseline = (height-metrics.getHeight())/2 + metrics.getAscent(); 
		// For example, width 300 and text width 200 give 50. Text wider than the applet gives a
		// negative start.
		textX = (width - textWidth)/2; //   find coordinates for centered text
		buffer = createImage(width, height);
		bufferGraphics = buffer.getGraphics();
		
		chars = (currentText).toCharArray();
		charCount = chars.length;		//character count
		// load sound 
		clip =  getAudioClip(getCodeBase(), "Type.au");
	}
    
    
    
    // load parameters, lines, and  url for hyperlink
    public void  loadParameters()
    {
	  String str;
	  currentText = getParameter("TextToDisplay");
	  if(currentText == null)
	        currentText = "String not defined;Questions to;author@applets.example";
	lineCount = splitList(currentText , lines);
	currentText = getParameter("URLtoDisplay");
 	if(currentText == null)
	currentText = "http://applets.example/typewriter/index.html;http://applets.example/typewriter/index.html;http://applets.example/typewriter/index.html";
	 // lineCount ends as the smaller of the line and URL counts, so run cycles through lines that
	 // have both.
	 lineCount = Math.min(lineCount, splitList(currentText , urls));
	
	fontSizeParam = getParameter("FontSize");
	if(fontSizeParam == null)
	   fontSize = 24;
	else	fontSize = Integer.parseInt(fontSizeParam);
	
	fontName = getParameter("FontName");
	if(fontName ==  null)
	    fontName = "TimesRoman"; 
	  
	str = getParameter("FontStyle");
	if(str == null)
	 fontStyle = Font.BOLD;
	else if(str.equalsIgnoreCase("PLAIN"))	
	 fontStyle = Font.PLAIN;
	else if(str.equalsIgnoreCase("BOLD"))		
	 fontStyle = Font.BOLD;
	else if(str.equalsIgnoreCase("ITALIC"))	 
	 fontStyle = Font.ITALIC;
	else if(str.equalsIgnoreCase("BOLDandITALIC"))		 
	 fontStyle = Font.ITALIC+Font.BOLD;
	else fontStyle = Font.BOLD;

	str = getParameter("Delay");
	if(str == null)
	 delay =  100;
	else delay = Integer.parseInt(str);

	str = getParameter("Delay2");
	if(str == null)
	 delay2 =  100;
	else delay2 = Integer.parseInt(str);

	backgroundColorParam = getParameter("bgCOLOR1");
	if(backgroundColorParam == null)
	    backgroundColor2 = Color.white;
	else {
	    backgroundColor2 = parseColor(backgroundColorParam);
	    if(backgroundColor2 == null)
		backgroundColor2 = Color.white;
	} 
	textColorParam = getParameter("textCOLOR1");
	if(textColorParam == null)
	    textColor =  Color.black;
	else{
	    textColor =  parseColor(textColorParam);
	    if(textColor == null)
		textColor = Color.black;
	}
	targetFrame = getParameter("Target"); //  specify url window target
	if(targetFrame == null)
		targetFrame = "_blank";
	// black out text and background unless the Author and Email parameters match
	
	authorParam = getParameter("Author");
	
	// Either mismatch alone makes text and background both black.
	if(authorParam == null  || !(authorParam.equals("Alex Sample")))
		{
		    textColor = Color.black;
		    backgroundColor2 = Color.black;
		} 
	
	emailParam = getParameter("Email");
	if(emailParam == null || !(emailParam.equals("author@applets.example")))
		{
		  textColor = Color.black;
		  backgroundColor2 = Color.black;
		}   
}	  

    
    // Parse the param string into the RGB components. Return null if failure 
    public Color parseColor(String str)
    {int red, green, blue;
     try
     {red = Integer.parseInt(str.substring(0, str.indexOf(",")).trim());
		green = Integer.parseInt((str.substring(str.indexOf(",")+1, str.lastIndexOf(",") )).trim()); 
		blue =  Integer.parseInt(str.substring(str.lastIndexOf(",")+1).trim());
	 }
	 catch(StringIndexOutOfBoundsException str2)
	     { System.out.println("can't convert to integer, Switching to default colors"+str2);
	     return null;}
	 catch(NumberFormatException str2)
	     { System.out.println("can't convert to integer, Switching to default colors"+str2);
	     return null;}
     try{
       return new Color(red, green, blue);
     }
     catch(IllegalArgumentException str2)
	 {  System.out.println("can't create new color, Switching to default colors"+str2);
        return null;}
}

// go through the passed String, break it up by the delims, add tokens to the vector and return their count
public int splitList(String str, Vector vect)
{
 StringTokenizer  st  = new StringTokenizer(str,  ";", false); //  parse the String
  int  counter  = 0;
  while (st.hasMoreTokens())
   {
          vect.addElement(st.nextToken().trim());
          counter ++;	
       }
    return counter;
}


public void start()
{
	if (thread == null)
	{
		thread = new Thread(this);
		thread.start();
	}
}

public void stop()
{
	if (thread != null)
	{
		thread.stop();
		thread = null;
	}
}

public void destroy()
{
	bufferGraphics.dispose();
}

public void run()
{
	while (true)
	{
		// charIndex is the number of characters shown, from 1 to charCount. Passing the end moves
		// to the next line with its first character already shown. chars[charIndex-1] below is the
		// character just revealed, and spaces stay silent.
		charIndex++;
		if (charIndex > charCount) 
		{	
			charIndex = 1;
			lineIndex++;
			// Only this assignment depends on the wrap. The statements after it run on every line
			// change.
			if (lineIndex > lineCount - 1) 
				lineIndex = 0;
				currentText = (String) lines.elementAt(lineIndex);
				chars =  currentText.toCharArray();
				charCount = chars.length;
				textWidth=metrics.stringWidth(currentText);
				textX = (width - textWidth)/2;
			//wait before starting the next line
			try
			{
				Thread.sleep(delay2);
				}
				catch (InterruptedException e)
				{
					}
				}
				// check if the mouse is over the Applet area
		if (mouseOver && chars[charIndex-1] != ' ')
		clip.play();
		
	repaint();
	try
	{
		Thread.sleep(delay);
		}
		catch (InterruptedException e)
		{
			}
			
	}
}

public void paint(Graphics g)      //-  paint text in a buffer and copy it to the screen
{
	bufferGraphics.setColor(backgroundColor2);
	bufferGraphics.fillRect(0, 0, width , height);
	
	bufferGraphics.setFont(currentFont);
	bufferGraphics.setColor(textColor);
	// Only the first charIndex characters are drawn.
	bufferGraphics.drawChars(chars, 0, charIndex, textX, baseline);
	g.drawImage(buffer, 0,0, this);
}


/**
 * Skips the default clear. paint fills the whole buffer itself.
 */
public void update(Graphics g)
{
	paint(g);
}
	// the mouse has entered the Applet canvas
	public boolean mouseEnter(Event evt, int x, int y)
	{
		mouseOver = true; return true;
	}
	// the mouse has exited the Applet canvas
	public boolean mouseExit(Event evt, int x, int y)
	{
		mouseOver = false;	//  we are not over the Applet any more
		return true;
	}
	// the user pressed the mouse button
	public boolean mouseDown(Event evt, int x, int y)
	{
		try
		{
			// The URL follows lineIndex, the line being typed at the moment of the click.
			getAppletContext().showDocument(new URL((String) urls.elementAt(lineIndex)),targetFrame);
			}
			catch (MalformedURLException e)
			{
				System.out.println("Wrong URL");
				}
				return true;
			}
	}
