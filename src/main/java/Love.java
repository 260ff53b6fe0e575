/*
 * Shows a fixed layout of text labels and a yellow panel that holds a red title panel, with an
 * image painted to their right. init builds every component, adds it to the applet without a
 * layout manager, then calls InitialPositionSet to place each one at absolute coordinates. Moving
 * the mouse over the applet recolors both panels from the pointer position, and a window-destroy
 * event ends the process.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;

public class Love extends Applet {

    int MenuBarHeight;
    public Image Image1;

    public Label Label2;
    public Label Label3;
    public Label Label4;
    public Label Label5;
    public Label Label6;
    public Label Label7;
    public Label Label8;
    public Label Label9;
    public Panel Panel1;
    public Panel Panel2;
    public Label Label1;

    public void init() {
	setForeground(Color.black);
	setBackground(Color.white);
	setFont(new Font("Dialog", Font.BOLD, 12));
	// With no layout manager, components keep only the bounds set in InitialPositionSet, so that
	// call must follow the adds.
	setLayout(null);
	Image1 = getImage(getCodeBase(),"oneeye.gif");
	Label2 = new Label("Could live I like one-eyed fish", Label.LEFT);
	Label2.setFont(new Font("Helvetica", Font.PLAIN, 12));
	Label3 = new Label("Could love I like one-eyed fish", Label.LEFT);
	Label3.setFont(new Font("Helvetica", Font.PLAIN, 12));
	Label4 = new Label("Like the \u6bd4\u76ee lived swimming together", Label.LEFT);
	Label4.setFont(new Font("Helvetica", Font.PLAIN, 12));
	Label5 = new Label(" till they died to live like other two-eyed fish", Label.LEFT);
	Label5.setFont(new Font("Helvetica", Font.PLAIN, 12));
	Label6 = new Label("Could love I ", Label.LEFT);
	Label6.setFont(new Font("Helvetica", Font.PLAIN, 12));
	Label7 = new Label("like one-eyed \u6bd4\u76ee ", Label.LEFT);
	Label7.setFont(new Font("Helvetica", Font.PLAIN, 12));
	Label8 = new Label(". . .", Label.LEFT);
	Label8.setFont(new Font("Helvetica", Font.BOLD, 11));
	Label9 = new Label("- from <One-eyed fish's love> -", Label.LEFT);
	Label9.setFont(new Font("Helvetica", Font.PLAIN, 11));
	Panel1 = new Panel();
	Panel1.setLayout(null);
	Panel1.setForeground(Color.black);
	Panel1.setBackground(Color.yellow);
	Panel1.setFont(new Font("Dialog", Font.BOLD, 12));
	Panel2 = new Panel();
	Panel2.setLayout(null);
	Panel2.setForeground(Color.black);
	Panel2.setBackground(Color.red);
	Panel2.setFont(new Font("Dialog", Font.BOLD, 12));
	Label1 = new Label("One-eyed fish's love", Label.LEFT);
	Label1.setFont(new Font("Helvetica", Font.BOLD, 12));
	Panel2.add(Label1);
	Panel1.add(Panel2);
	add(Panel1);
	add(Label9);
	add(Label8);
	add(Label7);
	add(Label6);
	add(Label5);
	add(Label4);
	add(Label3);
	add(Label2);
 
	InitialPositionSet();
    }

    public void start() {
    }

    public void stop() {
    }

    public void destroy() {
    }

    public void paint(Graphics g) {
	// Scales the image into a 113 by 57 box; passing this as observer lets AWT repaint as image
	// data arrives.
	g.drawImage(Image1,272,11,113,57,this);
    }

    public void InitialPositionSet() {
	resize(393, 245);
	Label2.reshape(20,55,211,16);
	Label3.reshape(20,75,229,16);
	Label4.reshape(20,95,276,16);
	Label5.reshape(20,115,299,16);
	Label6.reshape(20,135,88,16);
	Label7.reshape(20,156,138,16);
	Label8.reshape(21,179,35,16);
	Label9.reshape(24,218,216,18);
	Panel1.reshape(10,13,252,34);
	// Panel2 and Label1 bounds are relative to their containers, so Label1 sits at (17, 19) in
	// applet coordinates.
	Panel2.reshape(3,3,220,24);
	Label1.reshape(4,3,180,18);
    }

    public boolean handleEvent( Event event ) {
	// Only events aimed at the applet itself are acted on here; every event is still passed on to
	// super.handleEvent.
	if( event.id==Event.WINDOW_DESTROY && event.target==this ) Love_WindowDestroy(event.target);
	else if( event.id==Event.MOUSE_MOVE && event.target==this ) {

	    Love_MouseMove(event.target, event.x, event.y, event.modifiers);
	}
 
	return super.handleEvent(event);
    }
 
    public void Love_WindowDestroy(Object target) {
        System.exit(0);
    }

    // color components are limited to 255; the applet is wider than that
    public void Love_MouseMove(Object target, int x, int y, int modifiers) {
	int red = Math.min(x, 0xff);
	int green = Math.min(y, 0xff);
	// Panel1 takes red and green from x and y, and Panel2 swaps them; at (300, 40) Panel1 becomes
	// (255, 255, 40) and Panel2 (255, 40, 255).
	Panel1.setBackground(new Color(0xff,red,green));
	Panel2.setBackground(new Color(0xff,green,red));
	Panel1.repaint(); 
	Panel2.repaint(); 
    }

}
