/*
 * Draws one figure picked by the SHAPE parameter across the whole applet: a diagonal line, a
 * border rectangle, a stretched image or centered text. init reads COLOR, SHAPE, TEXT and IMAGE
 * once and falls back to defaults, and paint reuses those fields on every repaint.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

public class GraphicsApplet extends Applet {
    Font appFont;
    Color appColor;
    String appShape;    // line, rectangle, image, string
    String appText;	// used when drawing strings

    Image image;	// used when drawing images

    public void init() {
	String colorStr;
	appFont = new Font("Helvetica", Font.BOLD, 14);

	colorStr = getParameter("COLOR");
	if (colorStr != null) {
	    appColor = colorFromString(colorStr, Color.red);
	}
	else {
	    appColor = Color.red;
	}

	appShape = getParameter("SHAPE");
	if (appShape == null) {
	    appShape = "Line";
	}

	appText = getParameter("TEXT");
	if (appText == null) {
	    appText = "Graphics";
        }

	String imageName = getParameter("IMAGE");
	if (imageName != null) {
	    image = getImage(getDocumentBase(), imageName);
	}
    }

    /**
     * Reads the string as a hexadecimal RGB value, so "00ff00" gives green; text that is not valid
     * hex leaves the default in place.
     */
    public Color colorFromString(String colorStr, Color defaultColor) {
	Color color = defaultColor;

	try {
	    Integer colorInt = Integer.valueOf(colorStr, 16);
	    color = new Color(colorInt.intValue());
	}
	catch (NumberFormatException e) {}

	return color;
    }

    public void drawCenteredString(String text, Graphics g, Dimension d) {
	FontMetrics fm = g.getFontMetrics(appFont);
	// The baseline is offset by the ascent so the text's full height is centered; in a 200x100
	// area with width 80, height 18 and ascent 14 it draws at (60, 55).
	g.drawString(text, (d.width-fm.stringWidth(text))/2, 
		 (d.height-fm.getHeight())/2 + fm.getAscent());
    }
    
    public void paint(Graphics g) {
	Dimension d=size();
            
        g.setColor(appColor);

	// Shape names match regardless of case; a name matching none of the four branches draws
	// nothing.
	if (appShape.equalsIgnoreCase("line")) {
	    g.drawLine(0, 0, d.width, d.height);
	}
	else if (appShape.equalsIgnoreCase("rectangle")) {
	    // drawRect covers width+1 by height+1 pixels, so subtracting one keeps the border inside
	    // the area.
	    g.drawRect(0, 0, d.width-1, d.height-1);
        }
	else if (appShape.equalsIgnoreCase("image")) {
	    g.drawImage(image, 0, 0, d.width, d.height, this);
	}
	else if (appShape.equalsIgnoreCase("string")) {
	    g.setFont(appFont);
	    drawCenteredString(appText, g, d);
	}

    }
}
