/*
 * Each example applet is opened through Host, sometimes with some page parameters changed, and
 * driven with dispatched mouse events. Each test then checks the applet's fields, the pixels of a
 * paint, or the status and showDocument lines the host prints. paint and inkRows turn one paint
 * into an image and its inked rows, so placement can be checked without knowing exact font sizes.
 * Tests that read animated fields either wait for them with Host.waitUntil or stop the applet's
 * threads first, and every test ends with Host.close.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class AppletsTest {

    /** Paints the applet into a white image of its size, on the event thread as the host would. */
    static BufferedImage paint(java.awt.Component c) throws Exception {
        // The image takes the component's current size, so pixel coordinates in the tests are
        // component coordinates.
        BufferedImage image = new BufferedImage(c.size().width, c.size().height, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        // A white background lets inkRows count any other colour as ink.
        g.setColor(Color.white);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        // Black is set before painting so a paint that never sets a colour still leaves visible
        // ink.
        g.setColor(Color.black);
        // invokeAndWait returns only after paint has run on the event thread, so the image is
        // complete when it is returned.
        EventQueue.invokeAndWait(() -> c.paint(g));
        return image;
    }

    /** Rows (from, to] of the image that hold a non-white pixel: {first, last}, or {-1, -1}. */
    static int[] inkRows(BufferedImage image, int from, int to) {
        int first = -1, last = -1;
        // Scans rows from `from` up to but not including `to`, clamped to the image. For example,
        // (168, 180) checks rows 168 to 179.
        for (int y = Math.max(0, from); y < Math.min(to, image.getHeight()); y++)
            for (int x = 0; x < image.getWidth(); x++)
                if ((image.getRGB(x, y) & 0xffffff) != 0xffffff) {
                    if (first < 0) first = y;
                    last = y;
                    // One inked pixel is enough to mark the row, so the rest of it is skipped.
                    break;
                }
        return new int[] {first, last};
    }

    @Test
    void graphicsAppletDrawsEachShape() throws Exception {
        AppletViewer v = Host.open("GraphicsApplet");
        GraphicsApplet a = (GraphicsApplet) v.applet;
        assertEquals(Color.blue, a.appColor);
        int[] rows = inkRows(paint(a), 0, 200);
        // The midpoint of the inked rows must lie within 4 pixels of 100, which puts the text at
        // the vertical centre of a 200-pixel-high area. For example, rows {94, 106} give 100.
        assertTrue(Math.abs((rows[0] + rows[1]) / 2 - 100) <= 4, "text rows " + Arrays.toString(rows));

        a.appShape = "line";
        // For the line shape, the point (150, 100) must be drawn in the applet's colour.
        assertEquals(Color.blue.getRGB(), paint(a).getRGB(150, 100));
        a.appShape = "rectangle";
        BufferedImage rect = paint(a);
        // The rectangle is an outline: its bottom edge at row 199 is blue while its inside at
        // (150, 100) stays white.
        assertEquals(Color.blue.getRGB(), rect.getRGB(150, 199));
        assertEquals(Color.white.getRGB(), rect.getRGB(150, 100));
        Host.close(v);
    }

    @Test
    void propFontIPListsEveryFontThenAddressAndScreen() throws Exception {
        AppletViewer v = Host.open("PropFontIP");
        PropFontIP a = (PropFontIP) v.applet;
        BufferedImage image = paint(a);
        // Each listed line takes 20 pixels. With plength 3 and flength 5 the last font line ends
        // at 180, and the 12 rows above it must hold ink.
        int lastFont = 20 * (a.plength + a.flength + 1);
        assertTrue(inkRows(image, lastFont - 12, lastFont)[0] >= 0, "last font row empty");
        // The screen size line is five rows further down, at 20 times (plength + flength + 6).
        int screenSize = 20 * (a.plength + a.flength + 6);
        assertTrue(inkRows(image, screenSize - 12, screenSize)[0] >= 0, "screen size row empty");
        Host.close(v);
    }

    @Test
    void loveRecoloursBothPanelsWithTheMouse() throws Exception {
        AppletViewer v = Host.open("Love");
        Love a = (Love) v.applet;
        // The mouse is moved only after Image1 reports its width of 113, that is, once it has
        // loaded.
        Host.waitUntil(() -> a.Image1.getWidth(null) == 113);
        // A move to x 300 must give the two panels their swapped yellow and magenta backgrounds.
        Host.mouse(a, MouseEvent.MOUSE_MOVED, 300, 100);
        assertEquals(new Color(255, 255, 100), a.Panel1.getBackground());
        assertEquals(new Color(255, 100, 255), a.Panel2.getBackground());
        Host.close(v);
    }

    @Test
    void menuAppletHoverShowsUrlAndClickOpensIt() throws Exception {
        AppletViewer v = Host.open("MenuApplet");
        MenuApplet a = (MenuApplet) v.applet;
        // Element 1 is the second label, the one linked to news.html.
        Label news = (Label) a.labels.elementAt(1);
        Host.mouse(news, MouseEvent.MOUSE_ENTERED, 5, 5);
        assertTrue(Host.saw("status: http://www.example.com/news.html"));
        // Hovering swaps in hoverFont, and leaving restores the plain font (checked below).
        assertSame(a.hoverFont, news.getFont());
        Host.mouse(news, MouseEvent.MOUSE_CLICKED, 5, 5);
        assertTrue(Host.saw("showDocument: http://www.example.com/news.html _blank"));
        Host.mouse(news, MouseEvent.MOUSE_EXITED, 5, 5);
        assertSame(a.font, news.getFont());
        Host.close(v);

        // One URL more than labels, one target for three labels, and a colour without commas.
        v = Host.open("MenuApplet", "URLtoDisplay", "http://www.example.com/;http://www.example.com/news.html;"
            + "http://www.example.com/contact.html;http://www.example.com/extra.html", "Target", "_self", "bgCOLOR1", "white");
        a = (MenuApplet) v.applet;
        // Four URLs for three labels still give three components, so the extra URL is ignored.
        assertEquals(3, a.getComponentCount());
        Host.mouse((Label) a.labels.elementAt(2), MouseEvent.MOUSE_CLICKED, 5, 5);
        // A single target covers only the first label, so the third label opens in _blank.
        assertTrue(Host.saw("showDocument: http://www.example.com/contact.html _blank"));
        Host.close(v);
    }

    @Test
    void messageGreetsByTheHourCentred() throws Exception {
        AppletViewer v = Host.open("Message");
        Message a = (Message) v.applet;
        String[] byHour = {"Still awake?", "Good morning, early bird", "Good late morning", "Good afternoon", "Good evening",
            "Up with the sun!"};
        // Hours sit on both sides of each greeting's boundaries, with expected holding the index
        // into byHour. For example, 4 gives "Good morning, early bird", 5 gives "Up with the sun!"
        // and 6 gives "Good late morning".
        int[] hours = {0, 4, 6, 9, 10, 11, 12, 16, 17, 23, 5};
        int[] expected = {0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5};
        for (int i = 0; i < hours.length; i++) {
            // atHour shifts the default time zone so it is HOUR:30 there, and init is run again so
            // the greeting is recomputed.
            String greeting = Host.atHour(hours[i], () -> {
                a.init();
                return a.greeting;
            });
            assertEquals(byHour[expected[i]], greeting, "hour " + hours[i]);
        }
        // textX centres the last greeting in the 300-pixel width.
        assertEquals((300 - a.fontMetrics.stringWidth(a.greeting)) / 2, a.textX);
        Host.close(v);
    }

    @Test
    void omniscrollerRunsEachDirectionAndOpensTheTextsUrl() throws Exception {
        AppletViewer v = Host.open("Omniscroller", "Delay", "10", "Step", "20");
        Omniscroller a = (Omniscroller) v.applet;
        // Five directions, coded 1 to 5, come from the page's parameters.
        assertArrayEquals(new int[] {1, 2, 3, 4, 5}, a.directionCodes);
        // Reaching index 4 and then 0 shows the scroller passes every text and wraps around.
        Host.waitUntil(() -> a.currentIndex == 4);
        Host.waitUntil(() -> a.currentIndex == 0);

        Host.mouse(a, MouseEvent.MOUSE_ENTERED, 5, 5);
        assertSame(a.hoverTextColor, a.textColor);
        Host.mouse(a, MouseEvent.MOUSE_EXITED, 5, 5);
        assertSame(a.savedTextColor, a.textColor);
        // The scroller thread may advance between this read and the press, so the URL of either
        // index is accepted.
        int before = a.currentIndex;
        Host.mouse(a, MouseEvent.MOUSE_PRESSED, 5, 5);
        assertTrue(Host.saw("showDocument: " + a.urls.elementAt(before) + " _blank")
            || Host.saw("showDocument: " + a.urls.elementAt(a.currentIndex) + " _blank"));
        Host.close(v);
    }

    @Test
    void omniscroller2EntersPausesAndLeaves() throws Exception {
        AppletViewer v = Host.open("Omniscroller2", "Delay", "10", "Step", "20", "Delay2", "400");
        Omniscroller2 a = (Omniscroller2) v.applet;
        // Each message is given an entry effect and an exit effect from the page.
        assertArrayEquals(new int[] {1, 2, 5, 3}, a.inEffects);
        assertArrayEquals(new int[] {2, 1, 6, 4}, a.outEffects);
        // The first message comes in from the right edge and rests about the centre for Delay2,
        // while every other frame moves it by a step.
        long[] still = {System.currentTimeMillis(), a.scrollX};
        Host.waitUntil(() -> {
            if (a.scrollX != still[1]) {
                still[0] = System.currentTimeMillis();
                still[1] = a.scrollX;
            }
            // With a 10 ms delay the text moves constantly, so only the 400 ms Delay2 pause keeps
            // scrollX unchanged for more than 300 ms.
            return System.currentTimeMillis() - still[0] > 300;
        });
        // During the pause the text rests within one step of textX.
        assertTrue(Math.abs(a.scrollX - a.textX) <= a.step);
        assertEquals(0, a.currentIndex);
        Host.waitUntil(() -> a.currentIndex == 3);
        Host.waitUntil(() -> a.currentIndex == 0);

        int before = a.currentIndex;
        Host.mouse(a, MouseEvent.MOUSE_PRESSED, 5, 5);
        assertTrue(Host.saw("showDocument: " + a.urls.elementAt(before) + " _blank")
            || Host.saw("showDocument: " + a.urls.elementAt(a.currentIndex) + " _blank"));
        Host.mouse(a, MouseEvent.MOUSE_ENTERED, 5, 5);
        assertSame(a.hoverColor, a.textColor);
        Host.close(v);
    }

    @Test
    void rainbowShiftsHuesAndLinks() throws Exception {
        AppletViewer v = Host.open("RainbowColorText");
        RainbowColorText a = (RainbowColorText) v.applet;
        // The thread is stopped first so that only the paint below can change hue.
        Host.stop(a);
        float hue = a.hue;
        paint(a);
        // A single paint must advance hue.
        assertNotEquals(hue, a.hue);
        Host.mouse(a, MouseEvent.MOUSE_ENTERED, 5, 5);
        assertTrue(Host.saw("status: http://www.example.com/rainbow.html"));
        Host.mouse(a, MouseEvent.MOUSE_PRESSED, 5, 5);
        assertTrue(Host.saw("showDocument: http://www.example.com/rainbow.html _blank"));
        Host.close(v);
    }

    @Test
    void randomCharsShowsEachCharacterOnceAndPausesWhilePressed() throws Exception {
        AppletViewer v = Host.open("RandomChars", "speed", "100", "TextToDisplay", "Shuffled");
        RandomChars a = (RandomChars) v.applet;
        // After sorting, a copy of charOrder must equal 0, 1, 2 and so on, which proves each
        // character index appears exactly once.
        int[] order = a.charOrder.clone();
        Arrays.sort(order);
        for (int i = 0; i < order.length; i++) assertEquals(i, order[i]);
        // Reaching the last characters and then an index below 3 shows the display wraps back to
        // the start.
        Host.waitUntil(() -> a.currentIndex > a.charCount - 3);
        Host.waitUntil(() -> a.currentIndex < 3);

        // The press is sent only once the thread sleeps. Then an index that stays the same across
        // 300 ms shows the thread is paused.
        Host.quiet(a);
        Host.mouse(a, MouseEvent.MOUSE_PRESSED, 5, 5);
        Thread.sleep(100);
        int paused = a.currentIndex;
        Thread.sleep(300);
        assertEquals(paused, a.currentIndex);
        Host.mouse(a, MouseEvent.MOUSE_RELEASED, 5, 5);
        // Release resumes the display.
        Host.waitUntil(() -> a.currentIndex != paused);
        Host.close(v);
    }

    @Test
    void textMenuHoverClickAndSticky() throws Exception {
        AppletViewer v = Host.open("TextMenu");
        TextMenu a = (TextMenu) v.applet;
        assertEquals(3, a.getComponentCount());
        // items holds each menu entry at its position, so items[1] is products and items[2] is
        // contact.
        TextMenuItem products = a.items[1], contact = a.items[2];
        Host.mouse(products, MouseEvent.MOUSE_ENTERED, 5, 5);
        assertTrue(Host.saw("status: http://www.example.com/products.html"));
        // Hovering gives the item its second background.
        assertEquals(a.secondBackgroundColor, products.getBackground());
        Host.mouse(products, MouseEvent.MOUSE_PRESSED, 5, 5);
        assertTrue(Host.saw("showDocument: http://www.example.com/products.html main"));
        Host.mouse(products, MouseEvent.MOUSE_EXITED, 5, 5);
        // In a sticky menu the clicked item keeps its second look after the mouse leaves.
        assertEquals(a.secondBackgroundColor, products.getBackground(), "sticky item lost its look");

        Host.mouse(contact, MouseEvent.MOUSE_ENTERED, 5, 5);
        Host.mouse(contact, MouseEvent.MOUSE_PRESSED, 5, 5);
        assertTrue(Host.saw("showDocument: http://www.example.com/contact.html _blank"));
        // Clicking contact returns products to its first look and gives contact the second.
        assertEquals(a.backgroundColor, products.getBackground());
        assertEquals(a.secondBackgroundColor, contact.getBackground());
        Host.close(v);

        // Two URLs and one target for three texts: two items, the second in "_blank".
        v = Host.open("TextMenu", "URLtoDisplay", "http://www.example.com/;http://www.example.com/products.html", "Target", "main");
        a = (TextMenu) v.applet;
        // Only two URLs were given, so only two of the three texts become items.
        assertEquals(2, a.getComponentCount());
        Host.mouse(a.items[1], MouseEvent.MOUSE_PRESSED, 5, 5);
        // The single target applies to the first item only, so the second opens in _blank.
        assertTrue(Host.saw("showDocument: http://www.example.com/products.html _blank"));
        Host.close(v);
    }

    @Test
    void transparentPicMovesAStripeOverTheImage() throws Exception {
        AppletViewer v = Host.open("TransparentPic");
        TransparentPic a = (TransparentPic) v.applet;
        // loading reaching 0 marks the images as loaded, and the later wait lets the stripe move.
        Host.waitUntil(() -> a.loading == 0);
        Host.waitUntil(() -> a.scrollOffset > 30);
        // With the thread stopped, a fixed offset of 50 and a rebuilt stripe make the paint
        // repeatable.
        Host.stop(a);
        a.scrollOffset = 50;
        a.buildStripe();
        BufferedImage image = paint(a);
        // At offset 50, (55, 75) shows white and (100, 75) shows navy.
        assertEquals(Color.white.getRGB(), image.getRGB(55, 75));
        assertEquals(new Color(0, 0, 128).getRGB(), image.getRGB(100, 75));
        Host.close(v);
    }

    @Test
    void typeWriterTypesLinesAndOpensTheCurrentLinesUrl() throws Exception {
        AppletViewer v = Host.open("TypeWriter", "Delay", "50", "Delay2", "50");
        TypeWriter a = (TypeWriter) v.applet;
        assertTrue(a.clip != null);
        Host.mouse(a, MouseEvent.MOUSE_ENTERED, 5, 5);
        assertTrue(a.mouseOver);
        // The wait stops partway through the second line. One more character must then be typed.
        Host.waitUntil(() -> a.lineIndex == 1 && a.charIndex > 2);
        int typed = a.charIndex;
        Host.waitUntil(() -> a.charIndex == typed + 1);
        // chars holds the whole current line, not only the characters typed so far.
        assertEquals("Then the next line", new String(a.chars));
        Host.mouse(a, MouseEvent.MOUSE_PRESSED, 5, 5);
        // A press opens the URL of the line being typed, the second one.
        assertTrue(Host.saw("showDocument: http://www.example.com/two.html _blank"));
        Host.close(v);

        // A URL more than lines: the one line is typed again and again.
        v = Host.open("TypeWriter", "TextToDisplay", "Hi", "Delay", "10", "Delay2", "10");
        TypeWriter one = (TypeWriter) v.applet;
        // charIndex going to 2 and back to 1, twice, shows the single line "Hi" is typed again and
        // again.
        for (int i = 0; i < 2; i++) {
            Host.waitUntil(() -> one.charIndex == 2);
            Host.waitUntil(() -> one.charIndex == 1);
        }
        Host.close(v);
    }
}
