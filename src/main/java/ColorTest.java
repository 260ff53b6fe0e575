/*
 * Shows a window where three horizontal scrollbars set the red, green and blue parts of a colour
 * swatch panel, each with a label showing its value. The constructor builds the components with no
 * layout manager and sets fForm_Create; the first paint then calls InitialPositionSet to give
 * every component fixed bounds and clears the flag. handleEvent sends each scroll event of a
 * scrollbar to that scrollbar's handler, which updates its label and rebuilds the panel's
 * background from all three values.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;

public class ColorTest extends Frame
{
    int MenuBarHeight;
    /**
     * Set true at the end of the constructor and cleared by InitialPositionSet, so the fixed
     * layout is applied on the first paint only and a later resize of the frame is not undone by
     * each repaint.
     */
    boolean fForm_Create;
    /**
     * Colour swatch; its background is set from all three scrollbar values whenever one of them
     * moves.
     */
    public Panel Panel1;
    public Label Label1;
    public Label Label2;
    public Label Label3;
    /**
     * Show the values of ScrollBar1, ScrollBar2 and ScrollBar3 in that order, starting at 0 to
     * match the scrollbars.
     */
    public Label RedLabel;
    public Label GreenLabel;
    public Label BlueLabel;
    /**
     * ScrollBar1, ScrollBar2 and ScrollBar3 control red, green and blue respectively.
     */
    public Scrollbar ScrollBar1;
    public Scrollbar ScrollBar2;
    public Scrollbar ScrollBar3;
    public ColorTest()
    {
                setForeground(Color.black);
                setBackground(Color.lightGray);
                setFont(new Font("Dialog", Font.BOLD, 12));
                setTitle("ColorTest");
                // With a null layout, components keep only the bounds that reshape gives them,
                // which happens later in InitialPositionSet.
                setLayout(null);
                Panel1 = new Panel();
                Panel1.setLayout(null);
                Panel1.setForeground(Color.black);
                // Black matches the colour of all three scrollbars at their starting value of 0.
                Panel1.setBackground(Color.black);
                Panel1.setFont(new Font("Dialog", Font.BOLD, 12));
                Label1 = new Label("Red :", Label.LEFT);
                Label1.setFont(new Font("Dialog", Font.BOLD, 12));
                Label2 = new Label("Green :", Label.LEFT);
                Label2.setFont(new Font("Dialog", Font.BOLD, 12));
                Label3 = new Label("Blue :", Label.LEFT);
                Label3.setFont(new Font("Dialog", Font.BOLD, 12));
                RedLabel = new Label("0", Label.LEFT);
                RedLabel.setFont(new Font("Dialog", Font.BOLD, 12));
                GreenLabel = new Label("0", Label.LEFT);
                GreenLabel.setFont(new Font("Dialog", Font.BOLD, 12));
                BlueLabel = new Label("0", Label.LEFT);
                BlueLabel.setFont(new Font("Dialog", Font.BOLD, 12));
                ScrollBar1 = new Scrollbar(Scrollbar.HORIZONTAL);
                // Arguments are value, visible amount, minimum and maximum. The value goes up to the
                // maximum less the visible amount, so it stays within 0 to 255, the range that
                // new Color(int, int, int) accepts.
                ScrollBar1.setValues(0, 22, 0, 277);
                ScrollBar1.setBackground(Color.lightGray);
                ScrollBar2 = new Scrollbar(Scrollbar.HORIZONTAL);
                ScrollBar2.setValues(0, 22, 0, 277);
                ScrollBar2.setBackground(Color.lightGray);
                ScrollBar3 = new Scrollbar(Scrollbar.HORIZONTAL);
                ScrollBar3.setValues(0, 22, 0, 277);
                ScrollBar3.setBackground(Color.lightGray);
                add(ScrollBar3);
                add(ScrollBar2);
                add(ScrollBar1);
                add(BlueLabel);
                add(GreenLabel);
                add(RedLabel);
                add(Label3);
                add(Label2);
                add(Label1);
                add(Panel1);
                // Set last, once every component exists, so the first paint can position them all.
                fForm_Create = true;
    }

    /**
     * reshape is the older AWT name for setBounds, taking x, y, width and height in pixels; the
     * frame itself is moved and sized first, then each component within it.
     */
    public void InitialPositionSet()
    {
                reshape(191, 107, 283, 229);
                Panel1.reshape(11, 29, 262, 95);
                Label1.reshape(26, 143, 48, 16);
                Label2.reshape(13, 167, 64, 16);
                Label3.reshape(22, 192, 54, 16);
                RedLabel.reshape(76, 143, 55, 16);
                GreenLabel.reshape(77, 168, 50, 16);
                BlueLabel.reshape(77, 194, 54, 16);
                ScrollBar1.reshape(142, 141, 121, 16);
                ScrollBar2.reshape(142, 168, 121, 16);
                ScrollBar3.reshape(142, 195, 121, 16);
                fForm_Create = false;
    }

    /**
     * Only the event id and target are checked; the five scroll kinds of one scrollbar all go to
     * the same handler because that handler reads the scrollbar's current value, not the distance
     * moved.
     */
    public boolean handleEvent(Event event)
    {
                if (event.id == Event.WINDOW_DESTROY && event.target == this)
                        ColorTest_WindowDestroy(event.target);
                else if (event.id == Event.SCROLL_ABSOLUTE && event.target == ScrollBar1)
                        ScrollBar1_ScrollAbsolute(event.target, ((Scrollbar)event.target).getValue());
                else if (event.id == Event.SCROLL_LINE_DOWN && event.target == ScrollBar1)
                        ScrollBar1_ScrollAbsolute(event.target, ((Scrollbar)event.target).getValue());
                else if (event.id == Event.SCROLL_LINE_UP && event.target == ScrollBar1)
                        ScrollBar1_ScrollAbsolute(event.target, ((Scrollbar)event.target).getValue());
                else if (event.id == Event.SCROLL_PAGE_DOWN && event.target == ScrollBar1)
                        ScrollBar1_ScrollAbsolute(event.target, ((Scrollbar)event.target).getValue());
                else if (event.id == Event.SCROLL_PAGE_UP && event.target == ScrollBar1)
                        ScrollBar1_ScrollAbsolute(event.target, ((Scrollbar)event.target).getValue());
                else if (event.id == Event.SCROLL_ABSOLUTE && event.target == ScrollBar2)
                        ScrollBar2_ScrollAbsolute(event.target, ((Scrollbar)event.target).getValue());
                else if (event.id == Event.SCROLL_LINE_DOWN && event.target == ScrollBar2)
                        ScrollBar2_ScrollAbsolute(event.target, ((Scrollbar)event.target).getValue());
                else if (event.id == Event.SCROLL_LINE_UP && event.target == ScrollBar2)
                        ScrollBar2_ScrollAbsolute(event.target, ((Scrollbar)event.target).getValue());
                else if (event.id == Event.SCROLL_PAGE_DOWN && event.target == ScrollBar2)
                        ScrollBar2_ScrollAbsolute(event.target, ((Scrollbar)event.target).getValue());
                else if (event.id == Event.SCROLL_PAGE_UP && event.target == ScrollBar2)
                        ScrollBar2_ScrollAbsolute(event.target, ((Scrollbar)event.target).getValue());
                else if (event.id == Event.SCROLL_ABSOLUTE && event.target == ScrollBar3)
                        ScrollBar3_ScrollAbsolute(event.target, ((Scrollbar)event.target).getValue());
                else if (event.id == Event.SCROLL_LINE_DOWN && event.target == ScrollBar3)
                        ScrollBar3_ScrollAbsolute(event.target, ((Scrollbar)event.target).getValue());
                else if (event.id == Event.SCROLL_LINE_UP && event.target == ScrollBar3)
                        ScrollBar3_ScrollAbsolute(event.target, ((Scrollbar)event.target).getValue());
                else if (event.id == Event.SCROLL_PAGE_DOWN && event.target == ScrollBar3)
                        ScrollBar3_ScrollAbsolute(event.target, ((Scrollbar)event.target).getValue());
                else if (event.id == Event.SCROLL_PAGE_UP && event.target == ScrollBar3)
                        ScrollBar3_ScrollAbsolute(event.target, ((Scrollbar)event.target).getValue());
                // Every event, handled above or not, still goes on to the Frame's default
                // handling, whose result is returned.
                return super.handleEvent(event);
    }

    public void paint(Graphics g)
    {
        // Draws nothing itself; it only triggers the one-time layout.
        if (fForm_Create)
           InitialPositionSet();
    }

    public static void main(String args[])
    {
        // Showing the frame leads to the first paint, which places the components.
        new ColorTest().show();
    }

    public void ColorTest_WindowDestroy(Object target)
    {   System.exit(0);
        return;
    }

    /**
     * position is ignored and the value is read from ScrollBar1 itself, which gives the same
     * number since handleEvent passed getValue. For example red 200 with green and blue at 0 shows
     * 200 and paints the panel Color(200, 0, 0).
     */
    public void ScrollBar1_ScrollAbsolute(Object target, int position)
    {
           RedLabel.setText((String.valueOf(ScrollBar1.getValue())));
           // All three values are read so moving red keeps the current green and blue in the
           // swatch.
           Panel1.setBackground(new Color(ScrollBar1.getValue(),ScrollBar2.getValue(),ScrollBar3.getValue()));
           Panel1.repaint();
    }

    /**
     * Same steps as ScrollBar1_ScrollAbsolute, for the green value and label.
     */
    public void ScrollBar2_ScrollAbsolute(Object target, int position)
    {
           GreenLabel.setText((String.valueOf(ScrollBar2.getValue())));
           Panel1.setBackground(new Color(ScrollBar1.getValue(),ScrollBar2.getValue(),ScrollBar3.getValue()));
           Panel1.repaint();
    }

    /**
     * Same steps for the blue value and label; for example values 0, 128 and 255 give Color(0,
     * 128, 255).
     */
    public void ScrollBar3_ScrollAbsolute(Object target, int position)
    {
           BlueLabel.setText((String.valueOf(ScrollBar3.getValue())));
           Panel1.setBackground(new Color(ScrollBar1.getValue(),ScrollBar2.getValue(),ScrollBar3.getValue()));
           Panel1.repaint();
    }
}
