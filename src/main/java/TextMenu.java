import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Builds a menu from semicolon-separated parameter lists. Each entry becomes a TextMenuItem
 * component placed in a grid that is one column or one row.
 */
public class TextMenu extends Applet 
{
    int width, height;  // applet width  and height
    int gridRows, gridColumns;
    int fontSize, secondFontSize;
    int fontStyle, secondFontStyle;
    int margin,padding,spacing;
    int alignment;
    int itemCount; // number of menu items
    
    int index;
    
    String textToDisplay;
    String position; // vertical or horizontal pos of menu
    String fontName;	
    
    Color  textColor, secondTextColor, backgroundColor, secondBackgroundColor;
    URL  url;
    Vector texts,urls, targets;
    boolean enabled[];
    TextMenuItem[] items;
    boolean sticky = false;
    
    // read applet parameters and build menu  
    public void  init()
    {
	index = 0;
	
	texts =  new Vector(10, 10);
	urls =  new Vector(10, 10);
	targets = new Vector(10,10);
	
	// This must run before the arrays are sized, because it sets itemCount from the TextToDisplay
	// list.
	loadParameters();  //  Load our parameters
	
	enabled = new boolean[itemCount];
	items = new TextMenuItem[itemCount];
	for(int x =0; x<itemCount; x++)
		enabled[x] = true;
	
	Font font = new Font(fontName, fontStyle, fontSize);
	Font font2 = new Font(fontName, secondFontStyle, secondFontSize);
	
	width = size().width;
	height = size().height;
	
	// set layout, create menu  items,  add them to layout
	setBackground(backgroundColor);
	int x;
	// Only the exact, case-sensitive value "Vertical" gives a column. Any other Position value
	// lays the items out in a single row.
	if(position.equals("Vertical")) {
		setLayout(new GridLayout(itemCount, 1));
		// Each item has its own try, so a malformed URL drops only that item.
		for(x=0; x < itemCount; x++)		
		try {
			// Each row is height/itemCount high. For example, 200 pixels and 3 items give 66-pixel
			// rows, and the remainder is dropped. Entries are read by index; loadParameters leaves
			// urls and targets at least itemCount elements.
				add(
				new TextMenuItem(this, x, (String) targets.elementAt(x), (String) texts.elementAt(x),
				font, font2, backgroundColor, secondBackgroundColor, textColor,secondTextColor,
				width, height/itemCount,alignment,
				new   URL((String) urls.elementAt(x)))
				);
		}
		catch(MalformedURLException e) { System.err.println(e); }
	}
	else {
		setLayout(new GridLayout(1, itemCount));
		for(x=0; x < itemCount; x++)		
		try {
			// Each column is width/itemCount wide. For example, 300 pixels and 4 items give 75
			// pixels each.
				add(
				new TextMenuItem(this, x, (String) targets.elementAt(x), (String) texts.elementAt(x),
				font, font2, backgroundColor, secondBackgroundColor, textColor,secondTextColor,
				width/itemCount, height,alignment,
				new   URL((String) urls.elementAt(x)))
				);
		}
		catch(MalformedURLException e) { System.err.println(e); }		
	}
}


// Read applet parameters and prepare them for applet execution
public void  loadParameters()
{
	  int urlCount, targetCount;
	  textToDisplay = getParameter("TextToDisplay");
	  if(textToDisplay == null)
	        textToDisplay = "Yahoo;Excite;Infoseek";
	// The text list sets itemCount. The URL and target counts are compared with it and reported;
	// items without a URL are dropped below, and items without a target get "_blank".
	itemCount = splitList(textToDisplay, texts);
	
	textToDisplay = getParameter("URLtoDisplay");
	if(textToDisplay == null)
	textToDisplay = "http://www.yahoo.com/;http://www.excite.com/;http://www.infoseek.com/";
	urlCount = splitList(textToDisplay, urls); 
    
	String str = getParameter("Target");

	// without a Target parameter, or past the end of a short one, items get the "_blank" target
	// below
	targetCount = (str == null) ? itemCount : splitList(str, targets);
	
	for(int index = targets.size(); index< itemCount; index++)
		targets.addElement("_blank");
	if(itemCount != targetCount)
	 	System.out.println("number of targets and URLs  differ, please  check parameters");
	if(itemCount != urlCount)
		System.out.println("number of Strings and URLs  differ, please  check parameters");
	itemCount = Math.min(itemCount, urlCount);
 	position = getParameter("Position");
 	if(position == null)
         position = "Vertical";

	str = getParameter("FontSize");
	if(str == null)
	 fontSize = 16;
	else	fontSize = Integer.parseInt(str);
	
	str = getParameter("FontSize2");
	if(str == null) 
	  secondFontSize = 20;
	else 	secondFontSize = Integer.parseInt(str);

	
	// Alignment codes are 1 for center, 2 for left and 3 for right. A missing or unknown value
	// gives center.
	str = getParameter("Alignment");
	if(str == null)
	    alignment = 1;
	else if(str.equalsIgnoreCase("CENTER"))
	    alignment = 1;
	else if(str.equalsIgnoreCase("LEFT"))
	    alignment = 2;
	else if(str.equalsIgnoreCase("RIGHT"))
	    alignment = 3;
	else
	    alignment = 1;
	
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
	    fontStyle = Font.BOLD+Font.ITALIC;
	else
	    fontStyle = Font.BOLD;

	str = getParameter("FontStyle2");
	if(str == null)
	    secondFontStyle = Font.BOLD;
	else if(str.equalsIgnoreCase("PLAIN"))
	    secondFontStyle = Font.PLAIN;
	else if(str.equalsIgnoreCase("BOLD"))
	    secondFontStyle = Font.BOLD;
	else if(str.equalsIgnoreCase("ITALIC"))
	    secondFontStyle = Font.ITALIC;
	else if(str.equalsIgnoreCase("BOLDandITALIC"))
	    secondFontStyle = Font.BOLD+Font.ITALIC;
	else
	    secondFontStyle = Font.BOLD;
	
	
	fontName = getParameter("FontName");
	if(fontName ==  null)
	    fontName = "TimesRoman";
	
	str = getParameter("bgCOLOR1");
	if(str == null)
	    backgroundColor = Color.white;
	else {
	    backgroundColor = parseColor(str);
	    if(backgroundColor == null)
		backgroundColor = Color.white;
	}  
	
	str = getParameter("bgCOLOR2");
	if(str == null)
	    secondBackgroundColor = Color.red;
	else {
	    secondBackgroundColor = parseColor(str);
	    if(secondBackgroundColor == null)
		secondBackgroundColor = Color.red;
	} 
	
	str = getParameter("textCOLOR1");
	if(str == null)
	    textColor =  Color.black;
	else{
	    textColor =  parseColor(str);
	    if(textColor == null)
		textColor = Color.black;
	} 
	
	str = getParameter("textCOLOR2");
	if(str == null)
	    secondTextColor =  Color.blue;
	else{
	    secondTextColor =  parseColor(str);
	    if(secondTextColor == null)
		secondTextColor = Color.blue;
	} 
	
	str = getParameter("Sticky"); //  Sticky or not
	if(str == null)
	    sticky =  false;
	else if  (str.equalsIgnoreCase("Yes")) 
	    sticky =  true;
	else sticky = false;
	
	// shrink both fonts unless the Author and Email parameters match
	
	str = getParameter("Author");
	
	// These checks run last, so they override the FontSize and FontSize2 values read above. Either
	// check alone is enough to force size 1.
	if(str == null  || !(str.equals("Alex Sample")))
	{   fontSize = 1;
	    secondFontSize = 1;
	} 
	
	str = getParameter("Email");
	if(str == null || !(str.equals("author@applets.example")))
	{   fontSize = 1;
	    secondFontSize = 1;
	}   
}	  

// Parse the param string into the RGB components. Return null if failure 
public Color parseColor(String str)
{
	// The expected format is "r,g,b". For example, "255, 0,128" gives Color(255,0,128). With one
	// comma, the middle substring has its start after its end and throws. With more than two
	// commas, the middle part holds a comma and fails to parse. Components outside 0-255 are
	// rejected by Color. Every failure returns null.
	int red, green, blue;
	
	  
	try
	{red = Integer.parseInt(str.substring(0, str.indexOf(",")).trim());
	    green = Integer.parseInt((str.substring(str.indexOf(",")+1, str.lastIndexOf(",") )).trim()); 
	    blue =  Integer.parseInt(str.substring(str.lastIndexOf(",")+1).trim());
	}
	catch(StringIndexOutOfBoundsException strerror)
	{ System.out.println("can't convert to integer, Switching to default colors"+strerror);
	    return null;
	}
	catch(NumberFormatException strerror)
	{ System.out.println("can't convert to integer, Switching to default colors"+strerror);
	    return null;
	}
	try{
	    return new Color(red, green, blue);
	}
	catch(IllegalArgumentException strerror)
	{  System.out.println("can't create new color, Switching to default colors"+strerror);
	    return null;
	}
}



// parse the String to its tokens and add them to the vector passed, return the token count
public int splitList(String str, Vector vect)
{
	// Delimiters are not returned as tokens, so an empty entry such as "a;;b" is skipped and
	// yields 2 tokens. This shifts positions against a parallel list. Tokens are trimmed, but an
	// all-blank entry still counts.
	StringTokenizer  st  = new StringTokenizer(str,  ";", false);
	int  counter = 0;
	
	while (st.hasMoreTokens())
	{
		vect.addElement(st.nextToken().trim());
		counter ++;	
   	}
return counter;
}

//  nothing to paint... all menu items are added as components
public void paint(Graphics g){}
}
