/*
 * The tests run coolmap in map mode, where areas come from a page's hot_area parameters, and in
 * the Design Center. In map mode, hovering an area shows its tip and URL and a release opens the
 * URL. In the Design Center, polygons are drawn, saved, selected, deleted, tested and written out
 * as an HTML script. design and drawAndSave drive the editor with button, checkbox and mouse
 * events on the imgarea, and points flattens a hintpot's polygon so areas can be compared. Other
 * tests cover hintpot's parsing of a parameter, hint wrapping and compacting of the area list.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class CoolmapTest {

    /** Opens the Design Center and waits for its first paint, which switches it to Test mode. */
    static coolmap design(AppletViewer v) throws Exception {
        coolmap a = (coolmap) v.applet;
        // The first paint sets gcOn and puts the applet in Test mode (mapMode 1). Checking
        // modeBox[0] then switches it to edit mode 0.
        Host.waitUntil(() -> a.gcOn != null && a.mapMode == 1);
        Host.check(a.modeBox[0]);
        assertEquals(0, a.mapMode);
        return a;
    }

    /** Edit mode: draws a polygon through the points (press-drag-release, then clicks) and saves it. */
    static void drawAndSave(coolmap a, String hint, String url, String audio, int audioMode, int openMode, int... xy)
            throws Exception {
        // borderButton starts a new outline, which sets editState to 1.
        Host.press(a.borderButton);
        assertEquals(1, a.editState);
        imgarea map = a.mapImageArea;
        // The first two points come from press, drag and release, and each later point from one
        // click. For the square 10,10 60,10 60,60 10,60 this leaves currentPoint at 4.
        Host.mouse(map, MouseEvent.MOUSE_PRESSED, xy[0], xy[1]);
        Host.mouse(map, MouseEvent.MOUSE_DRAGGED, xy[2], xy[3]);
        Host.mouse(map, MouseEvent.MOUSE_RELEASED, xy[2], xy[3]);
        for (int i = 4; i < xy.length; i += 2) {
            Host.mouse(map, MouseEvent.MOUSE_PRESSED, xy[i], xy[i + 1]);
            Host.mouse(map, MouseEvent.MOUSE_RELEASED, xy[i], xy[i + 1]);
        }
        assertEquals(xy.length / 2, a.currentPoint);
        a.getHint.setText(hint);
        a.getURL.setText(url);
        a.getAU.setText(audio);
        // audioMode and openMode are indexes into the option checkboxes.
        a.audioMode.setSelectedCheckbox(a.audioOption[audioMode]);
        a.openMode.setSelectedCheckbox(a.openOption[openMode]);
        Host.press(a.saveButton);
    }

    static int[] points(hintpot h) {
        // The points are interleaved as x0, y0, x1, y1 and so on, in the polygon's own order.
        int[] p = new int[h.polyMyArea.npoints * 2];
        for (int i = 0; i < h.polyMyArea.npoints; i++) {
            p[2 * i] = h.polyMyArea.xpoints[i];
            p[2 * i + 1] = h.polyMyArea.ypoints[i];
        }
        return p;
    }

    @Test
    void mapModeHoverShowsTipAndUrlClickOpensIt() throws Exception {
        AppletViewer v = Host.open("coolmap-map");
        coolmap a = (coolmap) v.applet;
        imgarea map = a.mapImageArea;
        Host.waitUntil(() -> a.gcOn != null);
        // iMaxHotArea is the index of the last area, so 1 means two areas. An empty list gives -1,
        // as after reset below.
        assertEquals(1, map.iMaxHotArea);

        Host.mouse(map, MouseEvent.MOUSE_MOVED, 50, 40);
        assertTrue(Host.saw("status: http://www.example.com/rect.html"));
        assertEquals("The rectangle", map.szHintText);
        // A release over the area opens its URL.
        Host.mouse(map, MouseEvent.MOUSE_RELEASED, 50, 40);
        assertTrue(Host.saw("showDocument: http://www.example.com/rect.html"));

        Host.mouse(map, MouseEvent.MOUSE_RELEASED, 5, 140);
        Host.mouse(map, MouseEvent.MOUSE_MOVED, 150, 60);
        assertEquals("The triangle opens a new window", map.szHintText);
        Host.mouse(map, MouseEvent.MOUSE_RELEASED, 150, 60);
        // The triangle's open mode adds the _blank target.
        assertTrue(Host.saw("showDocument: http://www.example.com/poly.html _blank"));

        String label = a.adButton.getLabel();
        // The press waits until the ad button's label has changed once.
        Host.waitUntil(() -> !a.adButton.getLabel().equals(label));
        Host.press(a.adButton);
        assertTrue(Host.saw("showDocument: http://www.applet-home.example"));
        Host.close(v);
    }

    @Test
    void designModeDrawsSavesSelectsDeletesAndTests() throws Exception {
        AppletViewer v = Host.open("coolmap");
        coolmap a = design(v);
        imgarea map = a.mapImageArea;
        drawAndSave(a, "Square", "http://www.example.com/square.html", "Type.au", 1, 1, 10, 10, 60, 10, 60, 60, 10, 60);
        // The first saved area takes index 0.
        assertEquals(0, map.iMaxHotArea);
        hintpot square = map.HotAreas[0];
        assertArrayEquals(new int[] {10, 10, 60, 10, 60, 60, 10, 60}, points(square));
        assertEquals("Square", square.szHint);
        assertEquals("http://www.example.com/square.html", square.uURL.toString());
        assertEquals("Type.au", square.auSourceName);
        assertEquals(1, square.audioMode);
        assertEquals(1, square.openMode);

        drawAndSave(a, "Triangle", "http://www.example.com/triangle.html", "none.au", 0, 0, 100, 10, 150, 10, 120, 60);
        assertEquals(1, map.iMaxHotArea);
        // selButton steps the selection 0, 1 and back to 0, wrapping after the last area.
        Host.press(a.selButton);
        assertEquals(0, map.selHotAreaIndex);
        Host.press(a.selButton);
        assertEquals(1, map.selHotAreaIndex);
        Host.press(a.selButton);
        assertEquals(0, map.selHotAreaIndex);

        // Deleting the square moves the triangle down with all of its own values.
        Host.press(a.delButton);
        // One area is left after the delete.
        assertEquals(0, map.iMaxHotArea);
        hintpot triangle = map.HotAreas[0];
        assertEquals("Triangle", triangle.szHint);
        // szURLDescription holds the URL as text.
        assertEquals("http://www.example.com/triangle.html", triangle.szURLDescription);
        assertEquals("none.au", triangle.auSourceName);
        assertEquals(0, triangle.audioMode);
        assertEquals(0, triangle.openMode);

        // modeBox[1] switches to Test mode, where hovering behaves as in map mode.
        Host.check(a.modeBox[1]);
        assertEquals(1, a.mapMode);
        Host.mouse(map, MouseEvent.MOUSE_MOVED, 120, 20);
        assertTrue(Host.saw("status: http://www.example.com/triangle.html"));
        assertEquals("Triangle", map.szHintText);

        Host.check(a.modeBox[0]);
        // resetButton clears every area.
        Host.press(a.resetButton);
        assertEquals(-1, map.iMaxHotArea);
        Host.close(v);
    }

    @Test
    void generatedScriptOpensAsTheSameMap() throws Exception {
        AppletViewer v = Host.open("coolmap");
        coolmap a = design(v);
        drawAndSave(a, "Square", "http://www.example.com/square.html", "Type.au", 0, 1, 10, 10, 60, 10, 60, 60, 10, 60);
        // The empty hint checks that an area can be written without a tooltip.
        drawAndSave(a, "", "http://www.example.com/triangle.html", "Type.au", 1, 0, 100, 10, 150, 10, 120, 60);
        Host.press(a.getResultButton);
        String html = a.getResult.getText();
        // The script must set the map mode parameter, so the generated page opens as a map and not
        // as the editor.
        assertTrue(html.contains("<param name=mode       value=\"map\">"), html);
        Path page = Path.of("target", "classes", "generated.html");
        Files.writeString(page, html);
        Host.close(v);

        AppletViewer generated = Host.openFile(page);
        coolmap m = (coolmap) generated.applet;
        assertEquals(1, m.mapMode);
        // Both saved areas must read back, at the same indexes.
        assertEquals(1, m.mapImageArea.iMaxHotArea);
        for (int i = 0; i < 2; i++) {
            hintpot saved = a.mapImageArea.HotAreas[i], read = m.mapImageArea.HotAreas[i];
            assertArrayEquals(points(saved), points(read));
            assertEquals(saved.szURLDescription, read.szURLDescription);
            assertEquals(saved.audioMode, read.audioMode);
            assertEquals(saved.openMode, read.openMode);
        }
        assertEquals("Square", m.mapImageArea.HotAreas[0].szHint);
        // The second area was saved without a tooltip, so its hint must read back as null.
        assertNull(m.mapImageArea.HotAreas[1].szHint, "No tooltips must read back as no tooltip");

        // An area without a tooltip, hovered after one with a tooltip: no tip, its URL, a click opens it.
        imgarea map = m.mapImageArea;
        Host.waitUntil(() -> m.gcOn != null);
        Host.mouse(map, MouseEvent.MOUSE_MOVED, 30, 30);
        assertEquals("Square", map.szHintText);
        Host.mouse(map, MouseEvent.MOUSE_RELEASED, 30, 30);
        Host.mouse(map, MouseEvent.MOUSE_RELEASED, 5, 140);
        Host.mouse(map, MouseEvent.MOUSE_MOVED, 120, 20);
        assertNull(map.szHintText);
        assertTrue(Host.saw("status: http://www.example.com/triangle.html"));
        Thread.sleep(500);
        // Half a second later, the offscreen image at (170, 30) must not show the yellow of the
        // previous tip.
        assertNotEquals(Color.yellow.getRGB(), ((BufferedImage) m.imgStaticOffScreen).getRGB(170, 30), "old tip redrawn");
        Host.mouse(map, MouseEvent.MOUSE_RELEASED, 120, 20);
        assertTrue(Host.saw("showDocument: http://www.example.com/triangle.html"));
        Host.close(generated);
    }

    @Test
    void readMeOpensTheInstructionsAndClosesAgain() throws Exception {
        AppletViewer v = Host.open("coolmap");
        coolmap a = design(v);
        Host.press(a.readmeButton);
        // The dialog is found among all windows as the showing readme.
        readme dialog = (readme) Arrays.stream(Window.getWindows()).filter(w -> w instanceof readme && w.isShowing())
            .findFirst().orElseThrow();
        assertTrue(dialog.textArea.getText().contains("Generate HTML Script"));
        // Opening the dialog sets readmeDone, and the button keeps its "Read Me" label.
        assertTrue(a.readmeDone);
        assertEquals("Read Me", a.readmeButton.getLabel());
        // As a user would: the text has the focus when the close box is clicked.
        dialog.textArea.requestFocus();
        Host.waitUntil(() -> dialog.textArea.isFocusOwner());
        // WINDOW_CLOSING is sent as the close box would send it. The dialog must become
        // undisplayable.
        Host.dispatch(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
        Host.waitUntil(() -> !dialog.isDisplayable());
        // After more than a second the button's label must still read "Read Me".
        Thread.sleep(1100);
        assertEquals("Read Me", a.readmeButton.getLabel());
        Host.close(v);
    }

    @Test
    void hintpotParsesRectanglePolygonAndHint() throws Exception {
        AppletViewer v = Host.open("coolmap-map");
        imgarea map = ((coolmap) v.applet).mapImageArea;

        // Fields are split on '#': URL, audio file, audio mode, open mode, frame, coordinates,
        // then hint. Four numbers give a rectangle's corners: 1,2 and 30,40 become (1,2), (30,2),
        // (30,40), (1,40).
        hintpot rect = new hintpot("page.html#a.au#0#1#main#1#2#30#40#A tip", map);
        assertArrayEquals(new int[] {1, 2, 30, 2, 30, 40, 1, 40}, points(rect));
        assertEquals("A tip", rect.szHint);
        // A relative URL resolves against the page's document base.
        assertEquals(v.getDocumentBase().toString().replace("coolmap-map.html", "page.html"), rect.szURLDescription);
        assertEquals("a.au", rect.auSourceName);
        assertEquals(0, rect.audioMode);
        assertEquals(1, rect.openMode);
        assertEquals("main", rect.szFrame);

        // More than four numbers are taken as polygon points in the order given. "No tooltips"
        // reads as a null hint.
        hintpot poly = new hintpot("http://x.example/#a.au#1#0#No_Title#1#2#30#40#5#50#7#60#No tooltips", map);
        assertArrayEquals(new int[] {1, 2, 30, 40, 5, 50, 7, 60}, points(poly));
        assertNull(poly.szHint);
        assertTrue(poly.bInitialised);
        // A missing hint field also gives null.
        assertNull(new hintpot("http://x.example/#a.au#1#0#No_Title#1#2#30#40#5#50#7#60", map).szHint);

        // Non-numeric mode fields leave an error message in szHint.
        hintpot bad = new hintpot("http://x.example/#a.au#x#y#f#1#2#3#4", map);
        assertEquals("Unable to determine open mode", bad.szHint);
        Host.close(v);
    }

    @Test
    void hintTextWrapsAtTheHintWidth() throws Exception {
        AppletViewer v = Host.open("coolmap-map", "hintWidth", "120");
        imgarea map = ((coolmap) v.applet).mapImageArea;
        Host.waitUntil(() -> map.hintMetrics != null);
        // insertSpace puts a space after a comma, and lTrim drops leading spaces.
        assertEquals("Hi, there", map.insertSpace("Hi,there"));
        assertEquals("tip", map.lTrim("   tip"));
        map.szHintText = "one two three four five six seven eight";
        // parseHint splits szHintText into hintLines[0..lastHintLine].
        map.parseHint();
        assertTrue(map.lastHintLine > 0);
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i <= map.lastHintLine; i++) {
            // With hintWidth 120, each trimmed line must measure at most 70 pixels.
            assertTrue(map.hintMetrics.stringWidth(map.hintLines[i].trim()) <= 70, map.hintLines[i]);
            joined.append(' ').append(map.hintLines[i].trim());
        }
        // Joined again, the lines must reproduce the text, so no word is split or lost.
        assertEquals(" " + map.szHintText, joined.toString());
        Host.close(v);
    }

    @Test
    void updateHotListDropsTheUnusedArea() throws Exception {
        // A third area is added through one more hot_area parameter.
        AppletViewer v = Host.open("coolmap-map", "hot_area3", "http://three.example/#c.au#1#1#f#0#0#5#5#Three");
        imgarea map = ((coolmap) v.applet).mapImageArea;
        assertEquals(2, map.iMaxHotArea);
        // Marking the middle area unused makes updateHotList drop it. The third area then moves to
        // index 1 with all of its values.
        map.HotAreas[1].bUsed = false;
        map.updateHotList();
        assertEquals(1, map.iMaxHotArea);
        assertEquals("http://three.example/", map.HotAreas[1].szURLDescription);
        assertEquals("c.au", map.HotAreas[1].auSourceName);
        assertEquals(1, map.HotAreas[1].audioMode);
        assertEquals(1, map.HotAreas[1].openMode);
        // A point inside no area gives -1.
        assertEquals(-1, map.inWhichArea(199, 5));
        assertNotEquals(-1, map.inWhichArea(2, 2));
        Host.close(v);
    }

    @Test
    void allFiftyHotAreasAreRead() throws Exception {
        // 50 name and value pairs are built, with area i spanning x from i to i+1 and y from 0 to
        // 5.
        String[] params = new String[100];
        for (int i = 0; i < 50; i++) {
            params[2 * i] = "hot_area" + (i + 1);
            params[2 * i + 1] = "http://" + i + ".example/#a.au#0#0#f#" + i + "#0#" + (i + 1) + "#5#Area " + i;
        }
        AppletViewer v = Host.open("coolmap-map", params);
        imgarea map = ((coolmap) v.applet).mapImageArea;
        // iMaxHotArea 49 shows all 50 areas were read, through hot_area50.
        assertEquals(49, map.iMaxHotArea);
        assertEquals("Area 49", map.HotAreas[49].szHint);
        Host.close(v);
    }
}
