/*
 * Tests the rules the applets apply to their parameters and inputs: the "r,g,b" colour parser,
 * direction names mapped to numeric codes, RGB's conversions between bars, decimal fields, hex
 * field and named presets, and how the common helper reads its parameters and picks a disable
 * level. Applets are opened with name/value parameter pairs through Host.open and closed with
 * Host.close. Status lines are checked with Host.saw.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.Applet;
import java.awt.Color;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

class RulesTest {

    @Test
    void parseColorTakesRedGreenBlueAndRejectsTheRest() throws Exception {
        AppletViewer v = Host.open("TextMenu");
        TextMenu menu = (TextMenu) v.applet;
        // Spaces around the numbers are accepted. Anything but exactly three integer parts, each
        // from 0 to 255, gives null, as the next four lines show.
        assertEquals(new Color(255, 0, 128), menu.parseColor("255, 0,128"));
        assertNull(menu.parseColor("255"));
        assertNull(menu.parseColor("1,2,3,4"));
        assertNull(menu.parseColor("300,0,0"));
        assertNull(menu.parseColor("a,b,c"));
        Host.close(v);

        v = Host.open("Message");
        Message message = (Message) v.applet;
        assertEquals(new Color(10, 20, 30), message.parseColor("10, 20, 30"));
        // 256 is rejected, so 255 is the largest accepted component.
        assertNull(message.parseColor("0,256,0"));
        assertNull(message.parseColor("x,1,2"));
        Host.close(v);

        // Fewer than two commas gives null too, in every applet that parses "r,g,b".
        for (String bad : new String[] {"white", "1,2"}) {
            // These applets are made without a viewer or init, so parseColor must work on a bare
            // instance.
            assertNull(new MenuApplet().parseColor(bad));
            assertNull(message.parseColor(bad));
            assertNull(new Omniscroller().parseColor(bad));
            assertNull(new Omniscroller2().parseColor(bad));
            assertNull(new RainbowColorText().parseColor(bad));
            assertNull(new RandomChars().parseColor(bad));
        }
    }

    @Test
    void directionNamesFallBackToLeft() throws Exception {
        // Four texts with three direction names: "up" gives 3 and "fadeinout" gives 5. Both the
        // unknown "Sideways" and the fourth text, which has no name at all, fall back to 1.
        AppletViewer v = Host.open("Omniscroller", "TextToDisplay", "a;b;c;d", "DIRECTION", "up;Sideways;fadeinout");
        assertArrayEquals(new int[] {3, 1, 5, 1}, ((Omniscroller) v.applet).directionCodes);
        Host.close(v);

        v = Host.open("Omniscroller2", "TextToDisplay", "a;b;c", "URLtoDisplay", "http://a/;http://b/;http://c/",
            "Direction_in", "FADE_OUT;fade_in;down", "Direction_out", "FADE_IN;fade_out;Nowhere");
        Omniscroller2 a = (Omniscroller2) v.applet;
        // Each list takes only its own fade name. FADE_OUT as an in-effect and FADE_IN as an
        // out-effect both fall back to 1, like "Nowhere", while fade_in gives 5 and fade_out gives
        // 6.
        assertArrayEquals(new int[] {1, 5, 4}, a.inEffects);
        assertArrayEquals(new int[] {1, 6, 1}, a.outEffects);
        Host.close(v);
    }

    @Test
    void rgbConvertsBetweenBarsDecimalHexAndPresets() throws Exception {
        AppletViewer v = Host.open("RGB");
        RGB a = (RGB) v.applet;
        // Red and green change without an event; the single blue event must still read all three
        // bars. 10, 255 and 0 give "0A", "FF" and "00".
        a.redScrollbar.setValue(10);
        a.greenScrollbar.setValue(255);
        ProgramsTest.move(a.blueScrollbar, 0);
        assertEquals("0AFF00", a.hexField.getText());
        assertEquals("10", a.redField.getText());
        assertEquals(new Color(10, 255, 0), a.getBackground());

        a.redField.setText("165");
        a.greenField.setText("42");
        a.blueField.setText("42");
        // 165, 42 and 42 become A5 2A 2A, and the bars follow the fields.
        Host.press(a.hexButton);
        assertEquals("A52A2A", a.hexField.getText());
        assertEquals(42, a.blueScrollbar.getValue());

        // Lower-case hex is accepted: 0a, 0b and 0c give 10, 11 and 12.
        a.hexField.setText("0a0b0c");
        Host.press(a.decimalButton);
        assertEquals("11", a.greenField.getText());
        assertEquals(12, a.blueScrollbar.getValue());
        assertEquals(new Color(10, 11, 12), a.getBackground());

        // Entry 16 is both selected and sent as the command "Orchid", so the test holds whichever
        // of the two the handler reads. DA70D6 is 218, 112, 214.
        a.colorList.select(16);
        Host.dispatch(new java.awt.event.ActionEvent(a.colorList, java.awt.event.ActionEvent.ACTION_PERFORMED, "Orchid"));
        assertEquals("DA70D6", a.hexField.getText());
        assertEquals("218", a.redField.getText());
        assertEquals(new Color(218, 112, 214), a.getBackground());
        Host.close(v);
    }

    @Test
    void rgbBadInputGivesWhiteOrItsStatusMessage() throws Exception {
        AppletViewer v = Host.open("RGB");
        RGB a = (RGB) v.applet;
        // One non-numeric field shows the status message and turns the whole colour white, even
        // though green and blue are valid.
        a.redField.setText("abc");
        a.greenField.setText("1");
        a.blueField.setText("2");
        Host.press(a.hexButton);
        assertTrue(Host.saw("status: Please enter a number between 0 and 255"));
        assertEquals("FFFFFF", a.hexField.getText());

        // Both out-of-range values, 300 and -1, become FF rather than being clamped to the nearest
        // end, while 7 gives 07.
        a.redField.setText("300");
        a.greenField.setText("-1");
        a.blueField.setText("7");
        Host.press(a.hexButton);
        assertEquals("FFFF07", a.hexField.getText());

        // A non-hex digit shows its message and leaves red at 255.
        a.hexField.setText("GG0000");
        Host.press(a.decimalButton);
        assertTrue(Host.saw("status: Wrong hex value"));
        assertEquals("255", a.redField.getText());

        // Five characters fail the length rule before any digit is read.
        a.hexField.setText("12345");
        Host.press(a.decimalButton);
        assertTrue(Host.saw("status: Hex value must be 6 numbers/characters"));
        Host.close(v);
    }

    /**
     * Parameters come as name/value pairs, so an odd count throws. Lookup is by exact name, with
     * no lower-casing as in AppletViewer. releaseLevel is set before iniCommon, since the disable
     * levels below depend on it.
     */
    static common common(int releaseLevel, String... params) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) map.put(params[i], params[i + 1]);
        common c = new common(new Applet() {
            public String getParameter(String name) {
                return map.get(name);
            }
        });
        c.releaseLevel = releaseLevel;
        c.iniCommon();
        return c;
    }

    static common commonAtHour(int hour, int releaseLevel, String... params) throws Exception {
        // Host.atHour is used so the rules that differ between noon and 22:00 can be checked.
        return Host.atHour(hour, () -> common(releaseLevel, params));
    }

    @Test
    void commonReadsWareLevelHomeSoundsAndColours() throws Exception {
        common c = common(1, "whatWare", "Freeware", "on_click", "http://mine.example/",
            "hideSound1", "a.au", "hideSound2", "b.au", "hideSound4", "d.au", "bgcolor", "#FF8000", "fgcolor", "null");
        // "Freeware" gives "evaluateShareware". numHideSound is 2, not 3: hideSound4 is not
        // counted when hideSound3 is absent. "#FF8000" gives 255, 128, 0, and fgcolor "null" names
        // the foreground "STATIC". A value that is no colour returns the given default.
        assertEquals("evaluateShareware", c.whatWare);
        assertEquals(2, c.numHideSound);
        assertEquals(new Color(255, 128, 0), c.colBackground);
        assertEquals("STATIC", c.colForegroundName);
        assertEquals(Color.pink, c.getColorFromParam("on_click", Color.pink));

        // At release level 1, adware gives 1, noon gives 2 and 22:00 gives 0. Level 2 gives 0, and
        // level 0 at 22:00 gives 2. At noon homeURL stays common.myAddress whatever on_click says;
        // at 22:00 it takes on_click.
        assertEquals(1, common(1, "whatWare", "adware").disableLevel);
        assertEquals(0, common(2).disableLevel);
        assertEquals(2, commonAtHour(12, 1).disableLevel);
        assertEquals(0, commonAtHour(22, 1).disableLevel);
        assertEquals(2, commonAtHour(22, 0).disableLevel);
        assertEquals(common.myAddress, commonAtHour(12, 1, "on_click", "http://mine.example/").homeURL);
        assertEquals("http://mine.example/", commonAtHour(22, 1, "on_click", "http://mine.example/").homeURL);

        // "vary" leaves colBackground null; getTheColor then picks a colour from common.theColors.
        common vary = common(1, "bgcolor", "vary");
        assertNull(vary.colBackground);
        assertTrue(Arrays.asList(common.theColors).contains(vary.getTheColor("vary", 1)));
    }

    @Test
    void withoutAuthorAndEmailTheAppletsShowTheirLockedLook() throws Exception {
        // Opened with no parameters, so no author or email: each applet must show its locked look,
        // with all colours black and font sizes of 1.
        AppletViewer v = Host.open("MenuApplet");
        MenuApplet menu = (MenuApplet) v.applet;
        assertEquals(Arrays.asList(Color.black, Color.black, Color.black, Color.black),
            Arrays.asList(menu.bgColor1, menu.bgColor2, menu.textColor1, menu.textColor2));
        Host.close(v);

        v = Host.open("Message");
        Message message = (Message) v.applet;
        assertEquals(Arrays.asList(Color.black, Color.black), Arrays.asList(message.backgroundColor, message.textColor));
        Host.close(v);

        v = Host.open("Omniscroller");
        Omniscroller scroller = (Omniscroller) v.applet;
        assertEquals(Arrays.asList(Color.black, Color.black, Color.black),
            Arrays.asList(scroller.backgroundColor, scroller.textColor, scroller.hoverTextColor));
        Host.close(v);

        v = Host.open("Omniscroller2");
        Omniscroller2 scroller2 = (Omniscroller2) v.applet;
        assertEquals(Arrays.asList(Color.black, Color.black, Color.black),
            Arrays.asList(scroller2.bgColor, scroller2.textColor, scroller2.hoverColor));
        Host.close(v);

        v = Host.open("RainbowColorText");
        assertEquals(1, ((RainbowColorText) v.applet).fontSize);
        Host.close(v);

        v = Host.open("RandomChars");
        RandomChars chars = (RandomChars) v.applet;
        assertEquals(Arrays.asList(Color.black, Color.black), Arrays.asList(chars.backgroundColor, chars.textColor));
        Host.close(v);

        v = Host.open("TextMenu");
        TextMenu textMenu = (TextMenu) v.applet;
        assertEquals(Arrays.asList(1, 1), Arrays.asList(textMenu.fontSize, textMenu.secondFontSize));
        Host.close(v);

        v = Host.open("TypeWriter");
        TypeWriter typeWriter = (TypeWriter) v.applet;
        assertEquals(Arrays.asList(Color.black, Color.black), Arrays.asList(typeWriter.backgroundColor2, typeWriter.textColor));
        Host.close(v);
    }
}
