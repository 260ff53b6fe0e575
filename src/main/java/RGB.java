/*
 * An applet color picker in which three scrollbars, three decimal fields, a hex field and a list
 * of named presets all edit one RGB value, shown as the applet's background. init builds the whole
 * layout once on a GridBagLayout, reusing a single GridBagConstraints object that is changed
 * before each component is added. handleEvent reacts to scrollbar moves, and action handles the
 * two conversion buttons and list picks. Each path writes the new value back into every other
 * control so they stay in step. Input that cannot be parsed or is out of range falls back to 255
 * per channel or to white.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Scrollbar;
import java.awt.TextField;

public class RGB extends Applet {

	Label labelRed, labelGreen, labelBlue, labelHex;
	TextField redField, greenField, blueField, hexField;
	Scrollbar redScrollbar, greenScrollbar, blueScrollbar;
	List colorList;
	Button hexButton,decimalButton;
	/**
	 * Indexed in the same order as the names added to colorList in init (24 entries in each),
	 * because action looks a selection up by its list index. Adding, removing or reordering a name
	 * needs the same change here.
	 */
	Color presetColors[] = {new Color(245, 245, 220),Color.black,Color.blue,
     new Color(165, 42, 42),new Color(210, 105, 30),new Color(255, 127, 80),
     Color.cyan,new Color(0, 0, 139),Color.darkGray,Color.gray,
     Color.green,new Color(255, 215, 0),Color.lightGray,new Color(144,238, 144),
     Color.magenta,Color.orange,new Color(218, 112, 214),new Color(160, 32, 240),
     Color.red,new Color(135, 206, 235),new Color(64, 224, 208),
     new Color(238, 130, 238),Color.white,Color.yellow};

    public void init() {
	setBackground(Color.black);

	GridBagLayout gbLayout = new GridBagLayout();
	// This one object is reused for every component, and GridBagLayout.setConstraints stores a
	// copy of it. So a change to fill, anchor or insets affects only components added after it,
	// and each block resets the fields it needs.
	GridBagConstraints gbConstraints = new GridBagConstraints();
	gbConstraints.fill = GridBagConstraints.NONE;
	gbConstraints.anchor = GridBagConstraints.CENTER;
	gbConstraints.insets = new Insets(5, 5, 5, 1);
	this.setLayout(gbLayout);

	labelRed = new Label("R=", Label.CENTER);
	labelRed.setBackground(Color.lightGray);
	labelGreen = new Label("G=", Label.CENTER);
	labelGreen.setBackground(Color.lightGray);
	labelBlue = new Label("B=", Label.CENTER);
	labelBlue.setBackground(Color.lightGray);

	redField = new TextField(3);
	redField.setEditable(true);
	redField.setBackground(Color.lightGray);
	greenField = new TextField(3);
	greenField.setEditable(true);
	greenField.setBackground(Color.lightGray);
	blueField = new TextField(3);
	blueField.setEditable(true);
	blueField.setBackground(Color.lightGray);

	// The arguments are value 0, visible amount 1, minimum 0 and maximum 256, so the thumb can
	// reach 0..255, one color channel.
	redScrollbar = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 256);
	greenScrollbar = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 256);
	blueScrollbar = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 256);

	labelHex = new Label("Hex value: " + "#", Label.CENTER);
	labelHex.setBackground(Color.lightGray);
	hexField = new TextField(6);
	hexField.setBackground(Color.lightGray);

	hexButton = new Button("Convert to Hex");
	decimalButton = new Button("Convert to decimal");

	colorList = new List(10, false);
	colorList.setBackground(Color.white);
	colorList.addItem("Beige");
	colorList.addItem("Black");
	colorList.addItem("Blue");
	colorList.addItem("Brown");
	colorList.addItem("Chocolate");
	colorList.addItem("Coral");
	colorList.addItem("Cyan");
	colorList.addItem("Dark Blue");
	colorList.addItem("Dark Gray");
	colorList.addItem("Gray");
	colorList.addItem("Green");
	colorList.addItem("Gold");
	colorList.addItem("Light Gray");
	colorList.addItem("Light Green");
	colorList.addItem("Magenta");
	colorList.addItem("Orange");
	colorList.addItem("Orchid");
	colorList.addItem("Purple");
	colorList.addItem("Red");
	colorList.addItem("Sky Blue");
	colorList.addItem("Turquoise");
	colorList.addItem("Violet");
	colorList.addItem("White");
	colorList.addItem("Yellow");

	// Column 0 holds labels, column 1 fields, and columns 2-4 the scrollbars (width 3). Column 5
	// holds the list spanning rows 0-3. Row 3 holds the hex label, the hex field and the two
	// buttons in columns 2 and 3.
	setCellConstraints(gbConstraints, 0, 0, 1, 1, 100, 100, 0, 0);
	gbConstraints.anchor = GridBagConstraints.EAST;

	gbLayout.setConstraints(labelRed, gbConstraints);
	this.add(labelRed);

	setCellConstraints(gbConstraints, 1, 0, 1, 1, 100, 100, 0, 0);
	gbConstraints.anchor = GridBagConstraints.WEST;
	gbConstraints.insets = new Insets(5, 1, 5, 5);

	gbLayout.setConstraints(redField, gbConstraints);
	this.add(redField);

	//redScrollbar
	setCellConstraints(gbConstraints, 2, 0, 3, 1, 600, 100, 0, 0);

	// setCellConstraints leaves fill, anchor and insets alone, so they carry over from the
	// previous component unless set again here.
	gbConstraints.fill = GridBagConstraints.HORIZONTAL;
	gbConstraints.insets = new Insets(5, 5, 5, 15);

	gbLayout.setConstraints(redScrollbar, gbConstraints);
	this.add(redScrollbar);

	// colorList
	setCellConstraints(gbConstraints, 5, 0, 1, 4, 100, 100, 0, 0);
	// The list stretches both ways over its four rows.
	gbConstraints.fill = GridBagConstraints.BOTH;
	gbConstraints.insets = new Insets(5, 5, 5, 15);

	gbLayout.setConstraints(colorList, gbConstraints);
	this.add(colorList);

	// Second Row
	// labelGreen
	setCellConstraints(gbConstraints, 0, 1, 1, 1, 100, 100, 0, 0);
	// Back to NONE, because the red scrollbar and the list left fill at HORIZONTAL and BOTH.
	gbConstraints.fill = GridBagConstraints.NONE;
	gbConstraints.anchor = GridBagConstraints.EAST;
	gbConstraints.insets = new Insets(5, 5, 5, 1);

	gbLayout.setConstraints(labelGreen, gbConstraints);
	this.add(labelGreen);

	// greenField
	setCellConstraints(gbConstraints, 1, 1, 1, 1, 100, 100, 0, 0);

	gbConstraints.anchor = GridBagConstraints.WEST;
	gbConstraints.insets = new Insets(5, 1, 5, 5);

	gbLayout.setConstraints(greenField, gbConstraints);
	this.add(greenField);

	// greenScrollbar
	setCellConstraints(gbConstraints, 2, 1, 3, 1, 600, 100, 0, 0);

	gbConstraints.fill = GridBagConstraints.HORIZONTAL;
	gbConstraints.insets = new Insets(5, 5, 5, 15);

	gbLayout.setConstraints(greenScrollbar, gbConstraints);
	this.add(greenScrollbar);

	// Third Row
	// labelBlue
	setCellConstraints(gbConstraints, 0, 2, 1, 1, 100, 100, 0, 0);

	gbConstraints.fill = GridBagConstraints.NONE;
	gbConstraints.anchor = GridBagConstraints.EAST;
	gbConstraints.insets = new Insets(5, 5, 5, 1);

	gbLayout.setConstraints(labelBlue, gbConstraints);
	this.add(labelBlue);

	//blueField
	setCellConstraints(gbConstraints, 1, 2, 1, 1, 100, 100, 0, 0);

	gbConstraints.anchor = GridBagConstraints.WEST;
	gbConstraints.insets = new Insets(5, 1, 5, 5);

	gbLayout.setConstraints(blueField, gbConstraints);
	this.add(blueField);

	//blueScrollbar
	setCellConstraints(gbConstraints, 2, 2, 3, 1, 600, 100, 0, 0);

	gbConstraints.fill = GridBagConstraints.HORIZONTAL;
	gbConstraints.insets = new Insets(5, 5, 5, 15);

	gbLayout.setConstraints(blueScrollbar, gbConstraints);
	this.add(blueScrollbar);

	// Fourth Row
	// labelHex
	setCellConstraints(gbConstraints, 0, 3, 1, 1, 100, 100, 0, 0);
	gbConstraints.fill = GridBagConstraints.NONE;
	gbConstraints.anchor = GridBagConstraints.EAST;
	gbConstraints.insets = new Insets(5, 5, 5, 1);

	gbLayout.setConstraints(labelHex, gbConstraints);
	this.add(labelHex);

	// hexField
	setCellConstraints(gbConstraints, 1, 3, 1, 1, 100, 100, 0, 0);
	gbConstraints.fill = GridBagConstraints.NONE;
	gbConstraints.anchor = GridBagConstraints.WEST;
	gbConstraints.insets = new Insets(5, 1, 5, 5);

	gbLayout.setConstraints(hexField, gbConstraints);
	this.add(hexField);

	// hexButton
	setCellConstraints(gbConstraints, 2, 3, 1, 1, 100, 100, 0, 0);
	gbConstraints.fill = GridBagConstraints.NONE;
	gbConstraints.anchor = GridBagConstraints.WEST;
	gbConstraints.insets = new Insets(5, 5, 5, 5);

	gbLayout.setConstraints(hexButton, gbConstraints);
	this.add(hexButton);

	// decimalButton
	setCellConstraints(gbConstraints, 3, 3, 1, 1, 100, 100, 0, 0);
	gbConstraints.fill = GridBagConstraints.NONE;
	gbConstraints.anchor = GridBagConstraints.WEST;
	gbConstraints.insets = new Insets(5, 5, 5, 5);

	gbLayout.setConstraints(decimalButton, gbConstraints);
	this.add(decimalButton);
   }

    /**
     * Copies grid position, span, weights and internal padding into gbc. The weights arrive as int
     * and widen to double. fill, anchor and insets stay as the caller left them.
     */
    void setCellConstraints(GridBagConstraints gbc, int gridx, int gridy,
	   int width, int height,
	   int wx, int wy,
	   int ipadx, int ipady) {
	gbc.gridx = gridx;
	gbc.gridy = gridy;
	gbc.gridwidth = width;
	gbc.gridheight = height;
	gbc.weightx = wx;
	gbc.weighty = wy;
	gbc.ipadx = ipadx;
	gbc.ipady = ipady;
    }

    /**
     * Any Scrollbar event reads all three scrollbars, not just the one that moved, then rewrites
     * the decimal fields, the hex field and the background. Mouse enter and exit only put a fixed
     * message in the status bar.
     */
    public boolean handleEvent(Event evt) {
	if (evt.target instanceof Scrollbar) {
	    int rValue    = this.redScrollbar.getValue();
	    int gValue    = this.greenScrollbar.getValue();
	    int bValue    = this.blueScrollbar.getValue();
	    // The clamps keep each value within Color's 0..255 range.
	    if (rValue > 255) { rValue = 255; }
	    if (gValue > 255) { gValue = 255; }
	    if (bValue > 255) { bValue = 255; }
	    Color theColor = new Color(rValue, gValue, bValue);

	    this.redField.setText(String.valueOf( rValue));
	    this.greenField.setText(String.valueOf( gValue));
	    this.blueField.setText(String.valueOf( bValue));

	    // Each channel becomes upper-case hex padded to two digits. For example, r=10, g=200, b=5
	    // gives "0A", "C8" and "05", so the field shows "0AC805".
	    String hR=Integer.toHexString(rValue).toUpperCase();
	    if (hR.length()==1) hR="0" + hR;
	    String hG=Integer.toHexString(gValue).toUpperCase();
	    if (hG.length()==1) hG="0" + hG;
	    String hB=Integer.toHexString(bValue).toUpperCase();
	    if (hB.length()==1) hB="0" + hB;
	    this.hexField.setText(hR+hG+hB);

	    this.setBackground( theColor);
	    this.repaint();
	} else if (evt.id == Event.MOUSE_ENTER) {
	    this.getAppletContext().showStatus("RGBapplet,jane.doe@mail.example,Jane Doe");
	} else if (evt.id == Event.MOUSE_EXIT) {
	   this.getAppletContext().showStatus("RGBapplet,jane.doe@mail.example,Jane Doe");
	}
	// Passing the event to the superclass lets Component dispatch action events, so button presses
	// and list picks still reach action().
	return super.handleEvent(evt);
    }

    /**
     * Returns true for the two buttons. A list selection updates everything and then falls through
     * to return false.
     */
    public boolean action(Event evt, Object arg) {
	if (evt.target.equals( hexButton)) {
	    String strRed   = this.redField.getText();
	    String strGreen = this.greenField.getText();
	    String strBlue  = this.blueField.getText();
	    int rValue, gValue, bValue;
	    // One unparsable field makes all three channels 255, not just the bad one. For example,
	    // "12", "x", "7" gives white.
	    try {
		rValue = Integer.parseInt(strRed);
		gValue = Integer.parseInt(strGreen);
		bValue = Integer.parseInt(strBlue);
	    } catch(NumberFormatException e) {
		rValue = 255;
		gValue = 255;
		bValue = 255;
		this.getAppletContext().showStatus("Please enter a number between 0 and 255");
	    }
	    // Range errors are fixed per channel. For example, 300, -4, 80 becomes 255, 255, 80.
	    if ((rValue > 255) || (rValue < 0)) { rValue = 255; }
	    if ((gValue > 255) || (gValue < 0)) { gValue = 255; }
	    if ((bValue > 255) || (bValue < 0)) { bValue = 255; }

	    String hR=Integer.toHexString(rValue).toUpperCase();
	    if (hR.length()==1) hR="0" + hR;
	    String hG=Integer.toHexString(gValue).toUpperCase();
	    if (hG.length()==1) hG="0" + hG;
	    String hB=Integer.toHexString(bValue).toUpperCase();
	    if (hB.length()==1) hB="0" + hB;
	    this.hexField.setText(hR+hG+hB);

	    Color theColor = new Color(rValue, gValue, bValue);
	    this.setBackground( theColor);
	    // The sliders are moved to match the typed values.
	    this.redScrollbar.setValue( rValue);
	    this.greenScrollbar.setValue( gValue);
	    this.blueScrollbar.setValue( bValue);
	    this.repaint();
	    return true;
	} else if (evt.target.equals( decimalButton)) {
	    // Exactly six characters are needed after trimming. "#FF0000" has seven and is refused by
	    // the else branch, because the label already shows the '#'.
	    String hex = this.hexField.getText().trim();
	    if (hex.length() == 6) {
		// The field is split into fixed pairs. For example, "1A2B3C" becomes "1A", "2B", "3C",
		// which parse to 26, 43 and 60.
		String hRed   = hex.substring(0,2);
		String hGreen = hex.substring(2,4);
		String hBlue  = hex.substring(4,6);
		int rValue, gValue, bValue;
		try {
		    rValue = Integer.parseInt(hRed, 16);
		    gValue = Integer.parseInt(hGreen, 16);
		    bValue = Integer.parseInt(hBlue, 16);
		    // A radix-16 parseInt also accepts a leading sign. That is how a pair like "-1" could
		    // give a negative value, which is rethrown to reach the same fallback.
		    if ((rValue < 0) || (gValue < 0) || (bValue < 0)) throw new NumberFormatException(hex);
		} catch(NumberFormatException e) {
		    // A bad digit, or a minus sign, turns the whole color white.
		    rValue = 255;
		    gValue = 255;
		    bValue = 255;
		    this.getAppletContext().showStatus("Wrong hex value");
		}
		this.redField.setText(String.valueOf( rValue));
		this.greenField.setText(String.valueOf( gValue));
		this.blueField.setText(String.valueOf( bValue));
		Color theColor = new Color(rValue, gValue, bValue);
		this.setBackground( theColor);
		this.redScrollbar.setValue( rValue);
		this.greenScrollbar.setValue( gValue);
		this.blueScrollbar.setValue( bValue);
		this.repaint();
		return true;
	    } else {
		// A wrong length only posts a status message. The fields, sliders and background stay
		// unchanged.
		this.getAppletContext().showStatus("Hex value must be 6 numbers/characters");
		return true;
	    }
	} else if (evt.target instanceof List) {
	    // The selected row number is used directly as the index into presetColors.
	    int i = this.colorList.getSelectedIndex();
	    int rValue, gValue, bValue;
	    rValue = this.presetColors[i].getRed();
	    gValue = this.presetColors[i].getGreen();
	    bValue = this.presetColors[i].getBlue();
	    this.redField.setText(String.valueOf( rValue));
	    this.greenField.setText(String.valueOf( gValue));
	    this.blueField.setText(String.valueOf( bValue));
	    this.redScrollbar.setValue( rValue);
	    this.greenScrollbar.setValue( gValue);
	    this.blueScrollbar.setValue( bValue);
	    String hR=Integer.toHexString(rValue).toUpperCase();
	    if (hR.length()==1) hR="0" + hR;
	    String hG=Integer.toHexString(gValue).toUpperCase();
	    if (hG.length()==1) hG="0" + hG;
	    String hB=Integer.toHexString(bValue).toUpperCase();
	    if (hB.length()==1) hB="0" + hB;
	    this.hexField.setText(hR+hG+hB);
	    // The background is set from the preset Color object itself rather than a new one built
	    // from the channels.
	    Color theColor = this.presetColors[i];
	    this.setBackground( theColor);
	    this.repaint();
	}
	return false;
    }

}
