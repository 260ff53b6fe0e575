/*
 * Scrolls a list of texts one after another across the applet, each moving left, right, up or down
 * or fading in and out, and opens a URL tied to the current text on a click. init calls
 * loadParameters to split the ';'-separated text, URL and direction parameters into vectors and to
 * read font, timing and colors. init then sizes an offscreen buffer and turns direction names into
 * codes. start launches a thread whose run loop changes scrollX, scrollY and currentColor frame by
 * frame and calls repaint. paint draws the current frame into the buffer and copies it to the
 * screen, while the mouse handlers swap the text color on hover and open the URL at currentIndex.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

public class Omniscroller extends Applet implements Runnable {
    Thread thread;
    Font font;
    FontMetrics fontMetrics;
    Vector texts, directions, urls;
    int width, height, baselineY, textWidth, fontSize, fontStyle, delay, step,
        reserved, textCount, currentIndex, textX, scrollX, scrollY, lineHeight;
    /**
     * directionCodes[i] holds the motion code for texts[i], filled in init.
     */
    int[] directionCodes;
    String currentText, fontSizeParam, fontName, bgColorParam, textColorParam,
           targetParam, textColor2Param;
    /**
     * currentColor is what paint uses for the text. The run loop sets it from textColor on each
     * scroll frame, and setFadeLevel sets it during a fade.
     */
    Color backgroundColor, textColor, hoverTextColor, savedTextColor, currentColor;
    Image offscreenImage;
    Graphics offscreenGraphics;
    final int directionLeft = 1, directionRight = 2, directionUp = 3,
              directionDown = 4, fadeInOut=5 ;
    /**
     * bgRed, bgGreen and bgBlue cache the background components for the fade blend in
     * setFadeLevel.
     */
    int currentDirection,bgRed,bgGreen,bgBlue;

    public void init() {
            currentIndex = 0;
            texts= new Vector(10,10);
            urls= new Vector(10,10);
            directions= new Vector(10,10);

           // loadParameters must run first, because it fills texts and sets textCount, which sizes
           // directionCodes.
           loadParameters();
           directionCodes=new int[textCount];
           // loadParameters used currentText as scratch for other parameters, so it is reset to
           // the first text here. An empty or all-';' TextToDisplay leaves texts empty, and
           // elementAt(0) then throws ArrayIndexOutOfBoundsException.
           currentText = (String)texts.elementAt(0);
           setBackground(backgroundColor);

           width = size().width;
           height= size().height;

           font = new Font(fontName, fontStyle, fontSize);
              fontMetrics = getFontMetrics(font);
           textWidth = fontMetrics.stringWidth(currentText);
           lineHeight = fontMetrics.getHeight();
           // baselineY is computed once because the font never changes, while textX is recomputed
           // for each text in run.
           baselineY = (height - fontMetrics.getHeight()) / 2 + fontMetrics.getAscent();
           textX = (width - textWidth) / 2;
           // The buffer is sized to the applet once, so every frame is drawn here first and then
           // copied whole by paint.
           offscreenImage = createImage(width, height);
           offscreenGraphics = offscreenImage.getGraphics();
           offscreenGraphics.setFont(font);
           // remember the original text color for mouseExit
           savedTextColor = textColor;
           currentColor = textColor;
           bgRed=backgroundColor.getRed();
           bgGreen=backgroundColor.getGreen();
           bgBlue=backgroundColor.getBlue();
            // map each direction name to its code
           for(int i=0;i<textCount;i++) {
             // a text without a direction entry scrolls left
             String directionName= i < directions.size() ? (String)directions.elementAt(i) : "LEFT";
             // Names are compared case-insensitively, so "left" and "Left" both match.
             if(directionName.equalsIgnoreCase("LEFT"))
                  directionCodes[i]=directionLeft;
             else
                   if (directionName.equalsIgnoreCase("DOWN"))
                    directionCodes[i]=directionDown;
                   else
                    if (directionName.equalsIgnoreCase("UP"))
                     directionCodes[i]=directionUp;
                    else
                       if (directionName.equalsIgnoreCase("RIGHT"))
                         directionCodes[i]=directionRight;
                       else
                          if (directionName.equalsIgnoreCase("FADEINOUT"))
                              directionCodes[i]=fadeInOut;
                             else directionCodes[i]=directionLeft; // in case of wrong direction
             }
           currentDirection =directionCodes[0]; // direction of the first text
    }  // End of init()

    /**
     * The three list parameters are split on ';' by splitInto. The default texts, URLs and
     * directions each have three entries, so they line up by position.
     */
    public void loadParameters() {
        currentText = getParameter("TextToDisplay");
              if (currentText == null) {
                   currentText = "String not defined;Questions to;author@mail.example";
               }
           // Only the text list sets textCount, which bounds currentIndex in run.
           textCount =splitInto(currentText,texts);
           currentText = getParameter("URLtoDisplay");
              if (currentText == null) {
                   currentText = "http://applets.example/scroller/index.html;" +
                               "http://applets.example/scroller/index.html;" +
                               "http://applets.example/scroller/index.html";
               }
           // Only the text count is kept. mouseDown reads urls at currentIndex, and a text with
           // no URL at the same position opens nothing.
           splitInto(currentText,urls);
           currentText = getParameter("DIRECTION");
              if (currentText == null) {
                   currentText = "LEFT;RIGHT;DOWN";
               }
            // A shorter DIRECTION list is padded with LEFT in init, and extra entries are never
            // read.
            splitInto(currentText,directions);

            fontSizeParam = getParameter("FontSize");
            if(fontSizeParam == null)
                fontSize = 24;
            else fontSize = Integer.parseInt(fontSizeParam);

            fontName = getParameter("FontName");
            if(fontName == null)
                fontName = "TimesRoman";

            // Comparison is case-insensitive and any unknown value falls back to bold, while
            // BOLDandITALIC adds the two style flags.
            String temp = getParameter("FontStyle");
            if(temp == null)
                    fontStyle = Font.BOLD;
            else  if (temp.equalsIgnoreCase("PLAIN"))  fontStyle = Font.PLAIN;
                    else  if (temp.equalsIgnoreCase("BOLD"))   fontStyle = Font.BOLD;
                            else
                              if (temp.equalsIgnoreCase("ITALIC"))  fontStyle = Font.ITALIC;
                              else
                                   if (temp.equalsIgnoreCase("BOLDandITALIC"))
                                        fontStyle = Font.BOLD+Font.ITALIC;
                                   else  fontStyle = Font.BOLD;

           // Delay is the sleep in milliseconds after each frame, and Step is the pixels moved per
           // frame. Step must be positive for the scroll loops in run to finish.
           temp = getParameter("Delay");
            if(temp == null)
                    delay = 50;
                 else  delay = Integer.parseInt(temp);

           temp = getParameter("Step");
           if(temp == null)
                    step = 1;
            else step = Integer.parseInt(temp);

           bgColorParam = getParameter("bgCOLOR");
                 if(bgColorParam == null) backgroundColor = Color.white;
                   else
                     {
                         backgroundColor = parseColor(bgColorParam);
                         if (backgroundColor ==null) backgroundColor = Color.white;
                     }

           textColorParam = getParameter("textCOLOR");
                if(textColorParam == null) textColor = Color.black;
                else
                   {
                        textColor = parseColor(textColorParam);
                        if (textColor ==null) textColor = Color.black;
                    }

            // textCOLOR2 is the hover color that mouseEnter switches to.
            textColor2Param = getParameter("textCOLOR2");
                if (textColor2Param == null) hoverTextColor = Color.black;
                 else
                  {
                        hoverTextColor = parseColor(textColor2Param);
                        if (hoverTextColor ==null) hoverTextColor = Color.black;
                    }


            // Target is the frame name passed to showDocument, and _blank opens a new window.
            targetParam = getParameter("Target");
            if(targetParam == null)
                targetParam = "_blank";


            // All colors become black unless the Author and Email parameters match
            String author = getParameter("Author");
            // Each of the two checks blackens all three colors on its own, so both must match for
            // any configured color to show.
            if (author == null || !author.equals("Alex Sample") )
                   {  backgroundColor =  Color.black;
                   textColor =  Color.black;
                   hoverTextColor = Color.black;
                   }

            String email = getParameter("Email");
            if (email == null || !email.equals("author@mail.example") )
                   {
                    backgroundColor =  Color.black;
                    textColor =  Color.black;
                    hoverTextColor = Color.black;
                   }

     } // End of loadParameters

     // parses "r,g,b"; returns null if the values are not valid
     public Color parseColor(String str) {
            int red, green, blue;

            try {
               // The first and last comma split the three fields. Missing commas make substring
               // throw and non-numeric fields make parseInt throw, and either way null tells the
               // caller to use its default.
               red = Integer.parseInt(str.substring(0, str.indexOf(",")).trim());
               green = Integer.parseInt(str.substring(str.indexOf(",") + 1, str.lastIndexOf(",")).trim());
               blue = Integer.parseInt(str.substring(str.lastIndexOf(",") + 1).trim());
             } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                 System.out.println("can't convert to integer"+", Switching to default colors"+e);
                 return null;
              }

            try {
                 return new Color(red, green, blue);
             } catch (IllegalArgumentException e) {
                System.out.println("can't create new color"+", Switching to default colors"+e);
                return null;
                }


     }

     // splits s on ';', appends each trimmed token to buff and returns the token count
     public int splitInto(String s, Vector buff) {
       // StringTokenizer skips empty tokens, so "a;;b" yields two entries and shifts positions
       // relative to the other lists. A token of only spaces is kept as an empty string after
       // trimming.
       StringTokenizer st = new StringTokenizer(s, ";", false);
       int count=0;
        while (st.hasMoreTokens()) {
                  buff.addElement(st.nextToken().trim());
                  count++;
         }
        return count;
     }

     public void start() {
          // A thread is created only when none is stored, so repeated start calls do not add
          // animation threads.
          if (thread == null) {
                thread = new Thread(this);
                thread.start();
          }
     }

     public void stop() {
             if (thread != null) {
                 // Nulling the field lets the next start create a fresh thread, since a Thread
                 // object cannot be started twice.
                 thread.stop();
                 thread = null;
             }
     }

     public void destroy() {
                // Frees the buffer's Graphics created in init.
                offscreenGraphics.dispose();
      }


      /**
       * Loops forever, playing one animation for currentText by currentDirection, then moving to
       * the next text. paint runs on the AWT thread and reads the scrollX, scrollY, currentColor
       * and currentText that this loop writes.
       */
      public void run() {
              while(true){
                     switch(currentDirection) {
                          case directionLeft:
                                // scroll the text from right to left of the screen
                                scrollX = width;
                                scrollY = baselineY;
                                 // Width 300, textWidth 120 and step 2 run scrollX from 300 down
                                 // to -122 in 212 frames, about 10.6 seconds at a delay of 50.
                                 while(scrollX >= -(textWidth +step)) {
                                        /* continue until the whole text
                                           has left the screen */
                                   currentColor = textColor;
                                   this.repaint();
                                    try {
                                         Thread.sleep(delay);
                                       } catch (InterruptedException e) { }
                                        scrollX =scrollX-step;
                                 }
                                break;
                          case  directionRight:
                                /* scroll the text from left to right of the screen,
                                   starting fully off the left edge */
                                scrollX = -textWidth;
                                scrollY = baselineY;
                                  // Starting at -textWidth puts the text just off the left edge,
                                  // and the loop ends once it is past the right edge by a step.
                                  while(scrollX < (width +step)) {
                                    // currentColor is reset from textColor on each frame, so a
                                    // hover change from mouseEnter shows on the next frame.
                                    currentColor = textColor;
                                    this.repaint();
                                    try {
                                         Thread.sleep(delay);
                                         } catch (InterruptedException e) { }
                                                scrollX =scrollX+step;
                                                  }
                                break;

                          case  directionUp:
                               /* scroll the text from the bottom to the top of the screen,
                                  starting below the bottom edge */
                                scrollX = textX;
                                 // scrollY is the baseline, so the text starts just below the
                                 // bottom edge and stops once the baseline is above the top.
                                 // scrollX stays at the centred textX.
                                 scrollY = (height + step);
                                 while(scrollY >= (- step)) {
                                        currentColor = textColor;
                                        this.repaint();
                                       try {
                                             Thread.sleep(delay);
                                            } catch (InterruptedException e) { }
                                               scrollY =scrollY-step;
                                              }
                                   break;

                           case  directionDown:
                           /* scroll the text from the top to the bottom,
                              continuing until it has passed the bottom edge
                              by the line height */
                                scrollX = textX;
                                 scrollY = -step;
                                  // Running past height by lineHeight lets the whole line clear
                                  // the bottom edge before the next text starts.
                                  while(scrollY <(height + lineHeight + step)){
                                        currentColor = textColor;
                                        this.repaint();
                                        try {
                                              Thread.sleep(delay);
                                             } catch (InterruptedException e) { }
                                                scrollY =scrollY+step;
                                        }
                                  break;

                          case  fadeInOut:
                                // Going 100 to 0 by 5 percent a frame takes 21 frames to fade in
                                // and 21 to fade out.
                                final int fadeStep=5;
                                // The fade keeps the text centred at the normal baseline.
                                scrollX = textX;
                                scrollY = baselineY;
                                // fade in from the background color
                                for(int fadeLevel=100;fadeLevel >= 0 ;fadeLevel-=fadeStep)
                                       {
                                            this.repaint();
                                            // repaint only queues a paint on the AWT thread, so
                                            // the paint that follows usually sees the level set
                                            // here. Level 100 is pure background and 0 pure
                                            // textColor, so this loop fades in and the next one
                                            // fades out.
                                            setFadeLevel(fadeLevel);
                                            try {
                                                   Thread.sleep(delay);
                                                } catch (InterruptedException e) { }
                                        }
                                 // fade out to the background color
                                 for(int fadeLevel=0;fadeLevel <= 100;fadeLevel+=fadeStep)
                                     {
                                           this.repaint();
                                           setFadeLevel(fadeLevel);
                                            try {
                                                    Thread.sleep(delay);
                                                 } catch (InterruptedException e) { }
                                      }
                                 break;
                          default :      break;
                       } // End of switch;
                                             // Advances and wraps: with 3 texts, index 2 becomes
                                             // 3, which is over textCount - 1, so it goes back to
                                             // 0.
                                             currentIndex+=1;
                                   if(currentIndex>(textCount-1)) {
                                               currentIndex=0;
                                        }
                                        currentText = (String)texts.elementAt(currentIndex);
                                          // Width and x depend on the text and are recomputed,
                                          // while baselineY stays because the font is fixed.
                                          textWidth = fontMetrics.stringWidth(currentText);
                                          textX = (width - textWidth) / 2;
                                          currentDirection =directionCodes[currentIndex];


             } // End of while...

     }



      /**
       * Clearing and drawing happen in the offscreen image, and the finished frame is copied in
       * one drawImage, so the screen never shows a half-drawn frame.
       */
      public void paint(Graphics g) {
            // clear the offscreen graphics
            offscreenGraphics.setColor(backgroundColor);
            offscreenGraphics.fillRect(0, 0, width, height);
            offscreenGraphics.setColor(currentColor);
            offscreenGraphics.drawString(currentText, scrollX, scrollY);
            g.drawImage(offscreenImage, 0, 0, this);
      }


      /**
       * The default update clears to the background before calling paint. paint already fills the
       * whole area, so calling it directly is enough.
       */
      public void update(Graphics g) {
          paint(g);  // skip clearing the screen to avoid flicker
      }
     // blends the text color towards the background; fadeLevel is the percentage of background
      public void setFadeLevel(int fadeLevel) {
            // set foreground as the current text color
            currentColor = textColor;
            // Each component moves fadeLevel percent of the way from text to background. With text
            // (0,0,0), background (255,255,255) and level 40, 255 * 40 / 100 = 102, giving
            // (102,102,102). Results lie between two valid components, so Color accepts them. The
            // base is textColor, which mouseEnter may have swapped.
            int newr,newg,newb;
            //interpolate between red and the background r value
           newr = ((bgRed - currentColor.getRed()) * fadeLevel) / 100 + currentColor.getRed();
          // interpolate between green and the background g value
          newg = ((bgGreen - currentColor.getGreen()) * fadeLevel) / 100 + currentColor.getGreen();
           // interpolate between blue and the background b value
           newb = ((bgBlue - currentColor.getBlue()) * fadeLevel) / 100 + currentColor.getBlue();
           //construct a new color based on these interpolation values
           currentColor = new Color(newr,newg,newb);
       }

       public boolean mouseEnter(Event event, int x, int y) { // when the cursor enters
              // Only textColor changes, while savedTextColor keeps the original for mouseExit. run
              // and setFadeLevel read textColor on each frame, so the next frame uses the new
              // color.
              textColor = hoverTextColor;
              return true ; // applet to change its textcolor to textcolor2
       }

       // Change the textcolor when cursor leaves the applet
       public boolean mouseExit(Event event, int x, int y) {
               textColor = savedTextColor;
               return true ; // applet to change its textcolor to savedtextColor
       }

     public boolean mouseDown(Event event, int x, int y) {  // load URL
               // Opens the URL at the same position as the text now playing, in the Target frame.
               // A missing URL entry makes elementAt throw ArrayIndexOutOfBoundsException and a
               // bad URL throws MalformedURLException, and both are only logged.
               try {
                        // displays the document associated with the current text in the target.
                        getAppletContext().showDocument(new URL( (String)urls.elementAt(currentIndex)), targetParam);
                     }
                    catch(MalformedURLException | ArrayIndexOutOfBoundsException me) {
                       System.out.println("Wrong URL");
                    }
                    return true;
       }
}
