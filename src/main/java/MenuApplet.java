import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

public class MenuApplet extends Applet implements MouseListener {

    int itemCount;			// the number of elements in the menus
    int fontStyle, fontStyle2;          // the style of the font
    int fontSize, fontSize2;            // the size of the fonts
    Font font, hoverFont;		// the fonts to display the labels



    String textParameter;
    String fontSizeParam;		// the font size in the tag
    String fontSize2Param;
    String fontName;			// the name of the font
    String fontStyleParam;		// the style of the font 
    String fontStyle2Param;
    String position;			// the orientation of the menu (vertical-horizontal)
    Vector texts;			// the names of the menu items
    Vector labels;                      // the labels of the menu items
    Vector urls;			// the URLs that correspond to the menu items
    Vector targets;			// the targets

    Color bgColor1, bgColor2, textColor1, textColor2; // the colors


    Label currentLabel;


    public void init() {

          
	texts = new Vector(10,10);
        labels = new Vector(10,10);
        urls = new Vector(10,10);
	targets = new Vector(10,10);

        // retrieve the parameters from the HTML document
	loadParameters();

        // set the LayoutManager
	if ( (position.equalsIgnoreCase("Vertical")) )
	    setLayout(new GridLayout((itemCount),1));
        else
	    setLayout(new GridLayout(1,(itemCount)));

        setBackground(bgColor1);

        // set fonts
	font = new Font (fontName, fontStyle, fontSize);
	hoverFont = new Font (fontName, fontStyle2, fontSize2);

        // add the labels to the applet
	for (int i=0; i< itemCount; i++) 
        {
	    currentLabel = ((Label)labels.elementAt(i));
	    currentLabel.addMouseListener(this);
	    currentLabel.setFont(font);
	    currentLabel.setBackground(bgColor1);
	    currentLabel.setForeground(textColor1);
	    add(currentLabel);
	}

     } // end of init()


  
    // load the parameters from the Applet Tag
    public void loadParameters() {

        // get label names
	String textsParam = getParameter("TextToDisplay");
	if (textsParam == null) textsParam = "Java;Java;Java";
	itemCount = parseLabels(textsParam, texts);

       
        // get URLS
	String urlsParam = getParameter("URLtoDisplay");
        if (urlsParam == null) urlsParam = "http://menu.example/index.html;http://menu.example/index.html;http://menu.example/index.html";
	itemCount = Math.min(itemCount, parseList(urlsParam, urls));


        // get orientation
	position = getParameter("Position");
	if (position == null) position = "Vertical";


	// get targets
        String targetParam = getParameter("Target");
	if (targetParam != null)
	    parseList(targetParam, targets);
	for(int k=targets.size(); k < itemCount; k++)	// items without a target open in "_blank"
	    targets.addElement("_blank");


        // get fonts sizes
	fontSizeParam = getParameter("FontSize");
        if (fontSizeParam == null) fontSize = 16;
        else fontSize = (Integer.parseInt(fontSizeParam));

        fontSize2Param = getParameter("FontSize2");
        if (fontSize2Param == null) fontSize2 = 18;
        else fontSize2 = (Integer.parseInt(fontSize2Param));
       
        // get font style
	fontStyleParam = getParameter("FontStyle");
        if (fontStyleParam == null) fontStyle=Font.BOLD;
	else if (fontStyleParam.equalsIgnoreCase("PLAIN")) fontStyle = Font.PLAIN;
	else if (fontStyleParam.equalsIgnoreCase("BOLD")) fontStyle = Font.BOLD;
	else if (fontStyleParam.equalsIgnoreCase("ITALIC")) fontStyle = Font.ITALIC;
	else if (fontStyleParam.equalsIgnoreCase("BOLDandITALIC")) fontStyle = Font.BOLD + Font.ITALIC;
        else fontStyle = Font.BOLD;

	fontStyle2Param = getParameter("FontStyle2");
        if (fontStyle2Param == null) fontStyle2=Font.BOLD;
	else if (fontStyle2Param.equalsIgnoreCase("PLAIN")) fontStyle2 = Font.PLAIN;
	else if (fontStyle2Param.equalsIgnoreCase("BOLD")) fontStyle2 = Font.BOLD;
	else if (fontStyle2Param.equalsIgnoreCase("ITALIC")) fontStyle2 = Font.ITALIC;
	else if (fontStyle2Param.equalsIgnoreCase("BOLDandITALIC")) fontStyle2 = Font.BOLD + Font.ITALIC;
        else fontStyle2 = Font.BOLD;


       // get font name
        fontName = getParameter("FontName");
	if (fontName == null) fontName = "TimesRoman";
     

        // get colors
	String ParamString = "";
	ParamString = getParameter("bgCOLOR1");
	if (ParamString == null) bgColor1 = Color.white;
	else {
	    bgColor1 = parseColor(ParamString);
	    if (bgColor1 == null) bgColor1 = Color.white;
	}

	ParamString = getParameter("bgCOLOR2");
	if (ParamString == null) bgColor2=Color.red;
	else {
	    bgColor2 = parseColor(ParamString);
	    if (bgColor2 == null) bgColor2 = Color.red;
	}

	ParamString = getParameter("textCOLOR1");
	if (ParamString == null) textColor1 = Color.black;
	else {
           textColor1 = parseColor(ParamString);
           if (textColor1 == null) textColor1 = Color.black;
	}

	ParamString = getParameter("textCOLOR2");
	if (ParamString == null) textColor2 = Color.black;
	else {
	    textColor2 = parseColor(ParamString);
            if (textColor2 == null) textColor2 = Color.black;
	}

       ParamString = getParameter("Author");
       if ((ParamString == null) || (! ParamString.equals("Alex Sample")))
       {
          textColor1 = Color.black;
          textColor2 = Color.black;
          bgColor1 = Color.black;
          bgColor2 = Color.black;
       }
       ParamString = getParameter("Email");
       if ((ParamString == null) || (! ParamString.equals("author@menu.example")))
       {
          textColor1 = Color.black;
          textColor2 = Color.black;
          bgColor1 = Color.black;
          bgColor2 = Color.black;
       }


    } // end of loadParameters


    // make a color from a string with format "red,green,blue"
    public Color parseColor(String str)
    {

      int red, green, blue;
      try {           
            red =Integer.parseInt(str.substring(0,str.indexOf(",")).trim());
            green =Integer.parseInt(str.substring(str.indexOf(",") + 1,str.lastIndexOf(",")).trim());
            blue =Integer.parseInt(str.substring(str.lastIndexOf(",") + 1).trim());
      }
      catch (NumberFormatException | StringIndexOutOfBoundsException e) {
	System.out.println("can't convert to integer, " + "Switching to default colors" + e); 
        return null;
      }

      try { 
            return new Color (red, green, blue);   
      }
      catch (IllegalArgumentException e) {
	System.out.println("can't create new color, " + "Switching to default colors" + e);
        return null;
      }

    }



    // parse the labels of the menu items
    public int parseLabels(String arg, Vector where) {
        int i=0;
        String s;
        StringTokenizer tok = new StringTokenizer(arg, ";", false);
	while(tok.hasMoreTokens())
        {
	    s = tok.nextToken().trim();
            labels.addElement(new Label(s,Label.CENTER));
            where.addElement(s);          
	    i++;
        }    
        return i;

    } 

    // split a ';'-separated list into the vector
    public int parseList(String arg, Vector where){
        
        String s;
	int i=0;
	StringTokenizer tok = new StringTokenizer(arg, ";", false);
	while(tok.hasMoreTokens()) {
	    s = tok.nextToken().trim();
	    where.addElement(s);
	    i++;
	}
	return i;
      
    }


    public void paint(Graphics g) {

    }


    // actions when a label is clicked
    public void mouseClicked(MouseEvent e) 
    {
      Label l = (Label) e.getSource();
      String labelText = l.getText();
      for (int i=0; i< itemCount; i++)  
      {
         if (labelText.equals(texts.elementAt(i))) 
         {      
	    try {
                  getAppletContext().showDocument(new URL((String)urls.elementAt(i)), (String)targets.elementAt(i)); 
            }
            catch (MalformedURLException mu) {
                  System.out.println("Wrong URL");
            }
            break;
	}
      }      
    
    } // end of mouseClicked
  

    public void mousePressed(MouseEvent e) {
    }
    
    public void mouseReleased (MouseEvent e) {
    }


    // Actions when we move over a label
    public void mouseEntered(MouseEvent e) {

        Label l = (Label)e.getSource();
        String labelText = l.getText();
        l.setBackground(bgColor2);
 	l.setForeground(textColor2);
	l.setFont(hoverFont);
        for (int i=0; i< itemCount; i++)  {
          if (labelText.equals(texts.elementAt(i))) {
              getAppletContext().showStatus((String)urls.elementAt(i));
          }
        }
        repaint();       

    }
    
    // Actions when we move out of the label
    public void mouseExited (MouseEvent e) {

        Component l = (Label)e.getSource();
        l.setBackground(bgColor1);
	l.setForeground(textColor1);
	l.setFont(font);
        repaint();

    }    

} // end of MenuApplet class
