import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class PropFontIP extends Applet {

    	int i,j,plength,flength;
    	/**
    	 * Ten slots, filled in paint, so plength is always 10.
    	 */
    	String[] properties= new String[10];
	Toolkit myToolkit = Toolkit.getDefaultToolkit();
	String[] myFonts = myToolkit.getFontList();
	int screenResolution = myToolkit.getScreenResolution();
	Dimension d = myToolkit.getScreenSize();

	public void init() {
		// We find out how many properties we have to display
		plength = properties.length;
		// We find out how many fonts are supported
		flength = myFonts.length;
	}

	public void paint(Graphics g) {

		properties[0]="java.version";
		properties[1]="java.vendor";
		properties[2]="java.vendor.url";
		properties[3]="java.class.version";
		properties[4]="os.name";
		properties[5]="os.arch";
		properties[6]="os.version";
		properties[7]="file.separator";
		properties[8]="path.separator";
		properties[9]="line.separator";

		for (i=0; i<plength; i++) {
	      		g.drawString(properties[i] +" = "+ System.getProperty(properties[i]),20,20*(i+1));
		}

		g.drawString("Fonts available:",20,20*(plength+1));

		for (j=0; j<flength; j++) {
			g.setFont(new Font (myFonts[j], Font.PLAIN, 12));
			// Each font name is drawn in that font; the first sits at y = 20 * 12 = 240, below the
			// heading at 220.
			g.drawString(myFonts[j],20,20*(plength+j+2));
		}
		try {
			// Uses the second font name in the list, so at least two fonts are needed.
			g.setFont (new Font (myFonts[1], Font.BOLD, 12));
			InetAddress data = InetAddress.getLocalHost();
			g.drawString("IP: "+data.getHostAddress(),20,20*(plength+flength+3));
			g.drawString("Hostname: "+ data.getHostName(),20,20*(plength+flength+4));
		}
		catch (UnknownHostException e) {
			// On failure the error replaces the IP line and no hostname line is drawn.
			g.drawString("Error: Unknown host",20,20*(plength+flength+3));
		}

		g.drawString("Screen Resolution : "+screenResolution,20,20*(plength+flength+5));
		g.drawString("Screen Size : "+d.width+"X"+d.height,20,20*(plength+flength+6));
	}
}
