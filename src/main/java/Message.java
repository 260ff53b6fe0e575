/*
 * Shows one greeting, chosen by the current hour, centred in the applet in a configurable font and
 * colors. init first calls loadParameters, which fills the six-slot greetings array and the font
 * and color fields from applet parameters or defaults. init then picks a greeting from the hour
 * and measures it once to fix its drawing position. paint only draws that stored greeting at the
 * stored point, so text and layout stay the same after init. parseColor turns an "r,g,b" parameter
 * into a Color or null, and its callers fall back to white or black on null.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Date;

public class Message extends Applet {
    Font font;
    FontMetrics fontMetrics;
    int width, height, fontStyle, fontSize, textWidth, baselineY, textX, reserved;
    String fontSizeParam, fontName, fontStyleParam, bgColorParam, textColorParam, greeting, email, author;
    String[] greetings;
    Color backgroundColor, textColor;

    public void init() {

            // The array must exist before loadParameters writes its six slots.
            greetings = new String[6];

            // loadParameters has to run before the colors are applied and before greeting and the
            // font fields are used below, since it sets all of them.
            loadParameters();

            setBackground(backgroundColor);
            setForeground(textColor);

            width = size().width;
            height = size().height;



            Date date = new Date();
            int hour = date.getHours(); // hour of the day, 0-23
            // Hours map as 6-9 to slot 0, 10-11 to 1, 12-16 to 2, 17-23 to 3 and 0-4 to 4. Hour 6
            // matches the first test, so slot 5 is used only at hour 5. Every hour 0-23 falls in
            // some branch, so greeting is always set.
            if(hour >= 6 && hour <= 9)                  /* If between 6 am and 9:59 am */
                    greeting = greetings[0];
            else if(hour >= 10 && hour <= 11)    /* If between 10 am  and 11:59 am*/
                    greeting = greetings[1];
            else if(hour >= 12 && hour <= 16)    /* If between 12 pm and 4:59 pm*/
                    greeting = greetings[2];
            else if(hour >= 17 && hour <= 23)    /* If between 5 pm and 11:59 pm*/
                    greeting = greetings[3];
            else if(hour >= 0 && hour <= 4)     /* If between 12 am and 4:59 am */
                    greeting = greetings[4];
            else if(hour >= 5 && hour <= 6)    /* If between 5 am and 5:59 am (6 am is handled above) */
                    greeting = greetings[5];

            font = new Font(fontName, fontStyle, fontSize);
            fontMetrics = getFontMetrics(font);
            textWidth = fontMetrics.stringWidth(greeting);
            // Centres the text box vertically, then adds the ascent because drawString takes the
            // baseline: height 100, font height 20 and ascent 16 give (100 - 20) / 2 + 16 = 56.
            baselineY = (height - fontMetrics.getHeight()) / 2 + fontMetrics.getAscent();
            // Width 300 and text width 120 give x = 90. A greeting wider than the applet gives a
            // negative x, so it is clipped about equally on both sides.
            textX = (width - textWidth) / 2;



    } // End of init

   /**
    * Each parameter falls back to a default when absent, and the greeting slots follow the hour
    * ranges tested in init.
    */
   public void loadParameters() {

                greetings[0] = getParameter("6to9");
                 if (greetings[0] == null) greetings[0] = "Good Morning";

                greetings[1] = getParameter("10to11");
                 if (greetings[1] == null) greetings[1] = "Good Morning!";

                greetings[2] = getParameter("12to16");
                if (greetings[2] == null) greetings[2] = "Good Afternoon";

                greetings[3] = getParameter("17to23");
                if (greetings[3] == null) greetings[3] = "Good Evening";

                greetings[4] = getParameter("0to4");
                if (greetings[4] == null) greetings[4] = "You're up late night!";

                greetings[5] = getParameter("5to6");
                if (greetings[5] == null) greetings[5] = "Wow! You're up early!!";



                fontSizeParam = getParameter("FontSize");
                if(fontSizeParam == null)
                    fontSize = 14;
                else fontSize = Integer.parseInt(fontSizeParam);

                fontName = getParameter("FontName");
                if(fontName == null) fontName = "TimesRoman";

                fontStyleParam = getParameter("FontStyle");
                // Matching is case-sensitive: only exact PLAIN or BOLD are recognised, so "bold"
                // gives italic, while a missing value gives bold.
                if(fontStyleParam == null)
                    fontStyle = Font.BOLD;
                else if (fontStyleParam.equals("PLAIN")) {
                                fontStyle = Font.PLAIN;
                } else if (fontStyleParam.equals("BOLD")) {
                                fontStyle = Font.BOLD;
                } else {
                                fontStyle = Font.ITALIC;                       // any other value means italic
                             }


                bgColorParam = getParameter("bgCOLOR1");
                if (bgColorParam == null)  backgroundColor = Color.white;
                else {
                    // parseColor returns null for a malformed or out-of-range value, which the
                    // next check turns into the default.
                    backgroundColor = parseColor(bgColorParam);
                    if (backgroundColor == null) {
                            backgroundColor = Color.white;
                      }
                }

                 textColorParam = getParameter("textCOLOR1");
                 if (textColorParam == null) textColor = Color.black;
                 else {
                       textColor = parseColor(textColorParam);
                      if (textColor == null)  {
                          textColor = Color.black;
                          }
                      }

                // Both colors become black unless the Author and Email parameters match
                author = getParameter("Author");
                // This check and the Email check below each blacken both colors on their own, so
                // text and background end up the same and the greeting cannot be seen unless both
                // match.
                if (author == null || !author.equals("Alex Sample") )
                       {  backgroundColor =  Color.black;
                       textColor =  Color.black;
                       }
                 email = getParameter("Email");
                 if (email == null || !email.equals("author@mail.example") )
                       {
                        backgroundColor =  Color.black;
                        textColor =  Color.black;
                       }




                return ;


    } // End of method Parameters



    // parses "r,g,b"; returns null if the values are not valid
    public Color parseColor(String str) {
            int red, green, blue;

       try {
         // Red is everything before the first comma, green lies between the first and last comma,
         // and blue comes after the last: "255, 128, 0" gives 255, 128 and 0 after trimming. With
         // no comma, substring(0, -1) throws, and with one comma the green range runs backwards
         // and throws. Both are caught below.
         red = Integer.parseInt(str.substring(0, str.indexOf(",")).trim());
         green = Integer.parseInt(str.substring(str.indexOf(",") + 1, str.lastIndexOf(",")).trim());
         blue = Integer.parseInt(str.substring(str.lastIndexOf(",") + 1).trim());
       } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
          System.out.println("can't convert to integer"+", Switching to default colors"+e);
          return null;
       }

       try {
         // Color rejects components outside 0-255, for example "300,0,0", with
         // IllegalArgumentException, which also yields null.
         return new Color(red, green, blue);
      } catch (IllegalArgumentException e) {
         System.out.println("can't create new color"+", Switching to default colors"+e);
         return null;
         }




    }

    public void paint(Graphics g) {
                g.setFont(font);
              // Uses greeting, textX and baselineY fixed in init, so every repaint draws the same
              // frame.
              g.drawString(greeting, textX, baselineY);
    }

      /**
       * Returning true reports the event as handled, so it is not passed on, and nothing else
       * changes.
       */
      public boolean mouseEnter(Event event, int x, int y) {
                return true ;
      }

      public boolean mouseExit(Event event, int x, int y) {
                return true ;
      }



} // End of our class
