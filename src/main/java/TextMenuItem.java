import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.net.URL;

/**
 * One entry of a TextMenu. It draws its text in the first font and colours, switches to the
 * second ones while the mouse is over it, and opens its URL in its target when clicked. With
 * Sticky=Yes the clicked item keeps the second look until another item is clicked.
 */
public class TextMenuItem extends Canvas
{
	TextMenu menu;
	int index;	// position in the menu, also the slot in menu.items and menu.enabled
	int alignment;	// 1 centre, 2 left, 3 right
	String target, text;
	Font font, font2, currentFont;
	Color backgroundColor, secondBackgroundColor, textColor, secondTextColor, currentTextColor;
	URL url;

	public TextMenuItem(TextMenu menu, int index, String target, String text, Font font, Font font2,
		Color backgroundColor, Color secondBackgroundColor, Color textColor, Color secondTextColor,
		int width, int height, int alignment, URL url)
	{
		this.menu = menu;
		this.index = index;
		this.target = target;
		this.text = text;
		this.font = font;
		this.font2 = font2;
		this.backgroundColor = backgroundColor;
		this.secondBackgroundColor = secondBackgroundColor;
		this.textColor = textColor;
		this.secondTextColor = secondTextColor;
		this.alignment = alignment;
		this.url = url;
		menu.items[index] = this;
		resize(width, height);
		setLook(false);
	}

	// second is false for the first font and colours, true for the second ones
	public void setLook(boolean second)
	{
		currentFont = second ? font2 : font;
		currentTextColor = second ? secondTextColor : textColor;
		setBackground(second ? secondBackgroundColor : backgroundColor);
		repaint();
	}

	public void paint(Graphics g)
	{
		FontMetrics fm = getFontMetrics(currentFont);
		int x;
		if(alignment == 2)
			x = 5;
		else if(alignment == 3)
			x = size().width - fm.stringWidth(text) - 5;
		else
			x = (size().width - fm.stringWidth(text)) / 2;
		g.setFont(currentFont);
		g.setColor(currentTextColor);
		g.drawString(text, x, (size().height - fm.getHeight()) / 2 + fm.getAscent());
	}

	// the selected item of a sticky menu is not enabled, so it keeps its second look
	public boolean mouseEnter(Event evt, int x, int y)
	{
		if(menu.enabled[index])
			setLook(true);
		menu.showStatus(url.toString());
		return true;
	}

	public boolean mouseExit(Event evt, int x, int y)
	{
		if(menu.enabled[index])
			setLook(false);
		return true;
	}

	public boolean mouseDown(Event evt, int x, int y)
	{
		if(menu.sticky)
		{
			menu.enabled[menu.index] = true;
			if(menu.items[menu.index] != null)	// an item with a malformed URL was left out
				menu.items[menu.index].setLook(false);
			menu.index = index;
			menu.enabled[index] = false;
			setLook(true);
		}
		menu.getAppletContext().showDocument(url, target);
		return true;
	}
}
