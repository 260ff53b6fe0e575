/*
 * An applet that shows an image map and can also design one, depending on the "mode" parameter. In
 * "map" mode it shows only the map, with a scrolling label button above it under the TheAdware
 * release level. In design mode it builds a desk of buttons, option groups and text fields for
 * drawing polygon hot areas and exporting them as an HTML applet tag. init reads parameters, waits
 * for the map image through m_common's tracker, builds the layout with iniMain and paints an
 * offscreen buffer that copyOfftoOn blits onto the imgarea component. start runs a low-priority
 * thread that flashes borders, redraws tooltips, scrolls the label and defers audio loading.
 * handleEvent changes editState, mapMode and the selection indexes held in mapImageArea, which
 * that thread also reads, and then calls update_applet to bring the controls back in line.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextField;
import java.net.MalformedURLException;
import java.net.URL;

public class coolmap extends Applet implements Runnable{
	/**
	 * The run loops keep going only while this is non-null, so stop() ends them by clearing it.
	 */
	Thread timer;
	// The image map area.
	imgarea mapImageArea;

	/**
	 * Where the map image sits inside the offscreen buffer; it is sized in init before imgarea is
	 * built from it.
	 */
	Rectangle mapArea;

	/**
	 * Sizes modeBox and borderButtonLabel, which are indexed by mapMode and editState, so both of
	 * those must stay 0 or 1.
	 */
	int maxStates = 2;
	// The pixel images for double buffering.
	Image imgStaticOffScreen, imgBackground, imgForeground;
	// The graphic contexts for double buffering.
	Graphics gcOff, gcOn;
	// Storage for the dimension of the offscreen image.
	Dimension dimOffScreen;
	// Set once initialisation has finished.
	boolean bInitComplete = false;

	Button borderButton;
	Button saveButton;
	Button resetButton;
	Button delButton;
	Button selButton;
	Button getResultButton;
	Button readmeButton;
	Button adButton;

	CheckboxGroup theMode = new CheckboxGroup();
	Checkbox []modeBox = new Checkbox[maxStates];

	CheckboxGroup audioMode = new CheckboxGroup();
	Checkbox []audioOption = new Checkbox [2];

	CheckboxGroup openMode = new CheckboxGroup();
	Checkbox []openOption = new Checkbox [2];

	CheckboxGroup hotMode = new CheckboxGroup();
	Checkbox []hotOption = new Checkbox [2];

	CheckboxGroup tipsMode = new CheckboxGroup();
	Checkbox []tipsOption = new Checkbox [2];

	/**
	 * Index 0 is the label shown while idle and index 1 the label shown while a border is being
	 * drawn, selected by editState.
	 */
	String []borderButtonLabel = new String[maxStates];

	TextField getHint, getURL, getAU, getImageName;
	TextArea getResult;
   Label resultLabel;
	/**
	 * "LeftRight" puts the map and the control panel side by side in the default layout; any other
	 * value stacks them north and south in a BorderLayout.
	 */
	String deskArrange = "TopBottom";
	int animateCount;
	/**
	 * Stays false until the Read Me dialog has been opened; until then run blinks the button label
	 * and update_instruction shows the prompt text.
	 */
	boolean readmeDone = false;
	String mode = "design";
	Image mapImage;
	/**
	 * 0 is Edit and 1 is Test, matching the modeBox indexes; iniMain forces 1 in map mode.
	 */
	int mapMode;
	/**
	 * 1 while border points are being collected, 0 otherwise.
	 */
	int editState;
	/**
	 * Number of border points gathered so far in mapImageArea.hotPointX/hotPointY; getHotArea
	 * copies exactly this many.
	 */
	int currentPoint;
	String imageName;
	public common m_common;
	/**
	 * Set to 1 only around the repaint that follows audio loading in doLoadAudio.
	 */
	int doItOnce;
	/**
	 * Flips between 0 and 1 on each flash so that borders alternate between black and yellow.
	 */
	int countRun;
	/**
	 * Selects the text that update_instruction puts in getResult: 0 generated HTML, 1 default
	 * notes, 2 the selection hint, 3 the border drawing steps.
	 */
	int instructionID = 1;
	String mmm;
	String myAd;  //Advertising text for adware version
   /**
    * Start offset of the visible slice of myAd in the scrolling button label.
    */
   int adCount;
	/**
	 * Width of the visible slice; init replaces the default 200 with the length of
	 * m_common.aboutMe.
	 */
	int adCountMax = 200;
	/**
	 * Both index two-element option arrays in update_applet, so parameter values other than 0 or 1
	 * are out of range there.
	 */
	int hotStyle = 1, tipsOn = 1;
	int imageWidth, imageHeigth;
	/**
	 * Height taken from the map area in map mode for the label button, and added back to the
	 * height written by generateResult.
	 */
	int AdButtonHeight = 30;	//Height of button which shows up if it is adware version

	public void init() {
		// releaseLevel and Name are assigned before iniCommon runs, and disableLevel is set
		// afterwards to 1 for TheAdware.
		m_common = new common(this);
		m_common.releaseLevel = m_common.TheAdware;
		m_common.Name = "TheAdware";

		m_common.iniCommon();
		if(m_common.releaseLevel == m_common.TheAdware) m_common.disableLevel = 1;

		int mainAreaWidth = size().width;
		int mainAreaHeight = size().height;
		String buf;
		int imageLeft, imageTop;
		int adButtonHeight;

      borderButtonLabel[0] = "Specify  Hot Arear  Border";
		borderButtonLabel[1] = "Cancel Editing Border";

		// Each numeric parameter below falls back to a default when absent; a non-numeric value
		// makes Integer.valueOf throw NumberFormatException out of init.
		mode = getParameter("mode");
		if(mode==null) mode = "design";

		buf = getParameter("imageWidth");
		if(buf==null) imageWidth = 350; else
			imageWidth = Integer.valueOf(buf).intValue();

		buf = getParameter("imageHeigth");
		if(buf==null) imageHeigth = 300; else
			imageHeigth = Integer.valueOf(buf).intValue();

		buf = getParameter("tipsOn");
		if(buf==null) tipsOn = 1; else
			tipsOn = Integer.valueOf(buf).intValue();

		buf = getParameter("imageLeft");
		if(buf==null) imageLeft = 0; else
			imageLeft = Integer.valueOf(buf).intValue();

		buf = getParameter("imageTop");
		if(buf==null) imageTop = 0; else
			imageTop = Integer.valueOf(buf).intValue();

		buf = getParameter("AdButtonHeight");
		if(buf==null) adButtonHeight = AdButtonHeight; else
			adButtonHeight = Integer.valueOf(buf).intValue();

		mapArea = new Rectangle();
		// The else on the next lines binds to the inner release check. For example, a 350x330
		// map-mode applet under TheAdware with the default 30 gives a 350x300 map area. In design
		// mode the area comes from appletWidth/appletHeigth, which default to the image size.
		if(mode.equalsIgnoreCase("map"))
			if(m_common.releaseLevel==m_common.TheAdware)
				mapArea.reshape(imageLeft, imageTop, size().width, size().height-adButtonHeight);
			else mapArea.reshape(imageLeft, imageTop, size().width, size().height);
		else {
			buf = getParameter("appletWidth");
			int appletWidth;
			if(buf==null) appletWidth= imageWidth; else
				appletWidth = Integer.valueOf(buf).intValue();
			buf = getParameter("appletHeigth");
			int appletHeigth;
			if(buf==null) appletHeigth=imageHeigth; else
				appletHeigth = Integer.valueOf(buf).intValue();
			mapArea.reshape(imageLeft, imageTop, appletWidth, appletHeigth);
		}

		// Built only after mapArea is final, because imgarea receives the rectangle.
		mapImageArea = new imgarea(this, mapArea);

		deskArrange = getParameter("deskArrange");
		if(deskArrange==null) deskArrange = "TopBottom";

		buf = getParameter("hintWidth");
		if(buf==null) mapImageArea.hintWidth = 90; else
			mapImageArea.hintWidth = Integer.valueOf(buf).intValue();

		buf = getParameter("fontHeight");
		if(buf==null) mapImageArea.fontHeight = 10; else
			mapImageArea.fontHeight = Integer.valueOf(buf).intValue();

		buf = getParameter("hotStyle");
		if(buf==null) hotStyle=1; else
			hotStyle = Integer.valueOf(buf).intValue();


		imageName = getParameter("mapImage");
		if(imageName!=null) {
			// whichBase 0 resolves the image name against the document base, any other value
			// against the code base.
			if(m_common.whichBase==0)
			   mapImage = getImage(getDocumentBase(), imageName);
			else
				mapImage = getImage(getCodeBase(), imageName);
		}

		m_common.tracker.addImage(mapImage, 1);
		
		// Wait for images to load.
		try { m_common.tracker.waitForAll(); }
        catch (InterruptedException e) { return; }
       	
		// iniMain must add mapImageArea to the layout first; maintainStaticImages then creates the
		// offscreen buffer and copyOfftoOn draws it through mapImageArea's graphics.
		iniMain();
		maintainStaticImages();
		copyOfftoOn();

		m_common.homeURL = "http://www.applet-home.example";
		// A malformed address leaves uhomeURL null, and the label button's click handler then does
		// nothing.
		try { m_common.uhomeURL = new URL(m_common.homeURL); }
		catch (MalformedURLException e) { m_common.uhomeURL = null;	}
		
		if(m_common.releaseLevel == m_common.TheShareware) ;
		else if(m_common.releaseLevel == m_common.TheAdware) {
			// The message is padded with adCountMax spaces at both ends so that the scrolling
			// window starts and ends blank; with an aboutMe of 40 characters the window is 40
			// characters wide.
			adCountMax = m_common.aboutMe.length();
			myAd = "";
			for(int i=0; i <adCountMax; i+=1) myAd+=" ";
			myAd += "  Image map made easy!  FREE to place in your page !! ";
			myAd += "This is a COOL Java image map applet with a built-in Design Center where you can ";
			myAd += "specify Hot Areas visibly.  The Design Center will generate HTML code ";
			myAd += "that calls this image map applet when you finish all the Hot Areas. Click Here! ";
			myAd += "You are welcome to place this COOL map in your page for FREE!! More and BETTER ";
			myAd += "Java applets and the best screen savers are available over there! ";
			myAd += "Click to get them!! This button will not appear in the shareware version.";
			for(int i=0; i <adCountMax; i+=1) myAd+=" ";
		} else if(m_common.releaseLevel > m_common.TheShareware || m_common.releaseLevel < m_common.TheAdware)
			m_common.TheStatus = m_common.aboutMe;

		bInitComplete = true;
	}

	public void start() {
		// Clears the static-display flag that doLoadAudio sets, so a restarted applet resumes
		// normal painting.
		mapImageArea.makeStatic = 0;
		timer = new Thread(this);
		// Minimum priority lets the one-second or 200 ms animation ticks give way to event
		// handling.
		timer.setPriority(Thread.MIN_PRIORITY);
		timer.start();
	}

	public void stop() {
		if(timer != null) {
			// Clearing timer afterwards also makes any loop that tests it exit.
			timer.stop();
			timer = null;
		}
	}
	
	public boolean mouseExit(Event evt, int x, int y) {
		// Returning true marks the exit event as handled, so AWT does not pass it on to the
		// container.
		return true;
	}

	public boolean mouseEnter(Event evt, int x, int y) {
		return true;
	}

	public void run() {
		// Paints one full frame (background, map, hot area borders) before entering the loop
		// chosen by mode.
		m_common.maintainBK();
		maintainStaticImages();
		gcOff.drawImage(m_common.bufBK, 0, 0, this);
		gcOff.drawImage(mapImage, mapArea.x, mapArea.y, this);

		copyOfftoOn();

		if(mode.equalsIgnoreCase("design")) {
			// Sets the enabled state and labels of the design controls once, before the first
			// tick.
			update_applet();
			while(timer != null) {
				Thread.yield();
				try { Thread.sleep(1000); }
				catch (InterruptedException e) { }

				if(mapImageArea.selHotAreaIndex>=0) {// Hot area is selected
					// Each tick stops the selected area's audio clip when soundOff is positive.
					if(mapImageArea.HotAreas[mapImageArea.selHotAreaIndex].auSource!=null && m_common.soundOff>0)
						mapImageArea.HotAreas[mapImageArea.selHotAreaIndex].auSource.stop();
					// In Edit mode the selected border flashes straight onto the screen; in Test
					// mode update_hotarea_tips redraws the frame with tooltips.
					if(mapMode==0) {
						if(countRun==0) { countRun=1;
						mapImageArea.paintHotArea(gcOn, false, Color.black);
						} else { countRun=0;
						mapImageArea.paintHotArea(gcOn, false, Color.yellow);
						}
					} else
						update_hotarea_tips();
				}
				// The two labels differ only in spacing, so the button appears to pulse once a
				// second until readmeDone is set.
				if(!readmeDone) 
					if(readmeButton.getLabel().equals("Read Me First!!"))
						readmeButton.setLabel("Read   Me   First!!");
					else if(readmeButton.getLabel().equals("Read   Me   First!!"))
						readmeButton.setLabel("Read Me First!!");
				
			}
		} else {
			// Map mode ticks every 200 ms, faster than the one-second design loop.
			if(m_common.releaseLevel==m_common.TheAdware)
				adCount = 0;
			while(timer != null) {
				if(mapImageArea.selHotAreaIndex>=0) {// Hot area is selected
					if(mapImageArea.HotAreas[mapImageArea.selHotAreaIndex].auSource!=null && m_common.soundOff>0)
						mapImageArea.HotAreas[mapImageArea.selHotAreaIndex].auSource.stop();
					update_hotarea_tips();
				}
				Thread.yield();
				try { Thread.sleep(200); }
				catch (InterruptedException e) { }
				if(m_common.releaseLevel==m_common.TheAdware) {
					adCount++;
					// Wraps before the slice could pass length-2. For example, with a
					// 300-character myAd and a 40-character window, adCount runs up to 258
					// (substring 258..298) and resets to 0 when it would reach 259.
					if(adCount+adCountMax > myAd.length()-2) adCount = 0;
					adButton.setLabel(myAd.substring(adCount, adCount+adCountMax));
				}
				// Once showAd ticks have passed, the counter restarts and, if disableLevel is
				// positive, aboutMe is shown in the status bar.
				if(m_common.showAdCount>=m_common.showAd) {
					m_common.showAdCount = 0;
					if(m_common.disableLevel > 0) showStatus(m_common.aboutMe);
				} else m_common.showAdCount++;

				// delayLoadAudio counts down one per tick; at 0 the audio files and hidden sound
				// load once, and the value is then set to -100 so this first test skips it
				// forever.
				if(m_common.delayLoadAudio <= -2) continue;
				if(m_common.delayLoadAudio > 0) {
					m_common.delayLoadAudio --;
					continue;
				}
				if(m_common.delayLoadAudio == 0) {
					mapImageArea.loadAudioFiles();
					m_common.loadHideSound();
					
					m_common.delayLoadAudio = -100;
				}
			}
		}
	}

	public void update_hotarea_tips() {
		// With both options off, nothing is redrawn.
		if(hotStyle==0 && tipsOn ==0) return;
		// With tooltips on, the whole frame is rebuilt offscreen, so the old tip is erased and the
		// border and new tip appear in a single blit.
		if(tipsOn==1) {
			gcOff.drawImage(m_common.bufBK, 0, 0, this);
			gcOff.drawImage(mapImage, mapArea.x, mapArea.y, this);
		}
		if(hotStyle>0) {
			if(tipsOn==1) {
				if(countRun==0) { countRun=1;
					mapImageArea.paintHotArea(gcOff, false, Color.black);
				} else { countRun=0;
					mapImageArea.paintHotArea(gcOff, false, Color.yellow);
			   }
			} else {
				if(countRun==0) { countRun=1;
					mapImageArea.paintHotArea(gcOn, false, Color.black);
				} else { countRun=0;
					mapImageArea.paintHotArea(gcOn, false, Color.yellow);
			   }
			}
		}
		if(tipsOn==1) {
			gcOff.setFont(new Font("TimesRoman", Font.BOLD, mapImageArea.fontHeight));
			mapImageArea.paintTips(gcOff, true);
			copyOfftoOn();
		}
	}

	/**
	 * Returns a boxLen-wide window ending at position animateCount of subjStr. It is space-padded
	 * on the left while animateCount < boxLen and wraps to the start once animateCount passes the
	 * end. For example, with boxLen 5 and "abcdefgh": 2 gives "   ab", 6 gives "bcdef", 10 gives
	 * "fghab".
	 */
	public String getRoundString(int boxLen, String subjStr) {
		String roundStr="";
		if(animateCount < boxLen) {
			for(int k=0; k < (boxLen - animateCount); k+=1) roundStr+=" ";
			return roundStr+subjStr.substring(0, animateCount);
		} else if(animateCount < subjStr.length())
			return subjStr.substring(animateCount - boxLen, animateCount);
		else
			return subjStr.substring(animateCount - boxLen, subjStr.length())
			       +subjStr.substring(0, animateCount-subjStr.length());
	}

	public void update_applet() {
		// In map mode iniMain never creates these controls, so they would all be null here.
		if(mode.equalsIgnoreCase("map")) return;
		
		// Delete is available only in Edit mode with a hot area selected.
		if(mapImageArea.iMaxHotArea>=0 && mapImageArea.selHotAreaIndex>=0 && mapMode==0) {
			delButton.enable();
		} else {
			delButton.disable();
		}

		if(mapMode != 0)
			borderButton.disable();
		else
			borderButton.enable();

		// Save is disabled in Test mode, and also when idle with nothing selected. It is therefore
		// enabled in Edit mode while a border is being drawn, or while idle with a hot area
		// selected.
		if(mapMode !=0 || !(mapImageArea.iMaxHotArea >=0 || editState !=0) 
				|| (editState==0 && mapImageArea.selHotAreaIndex<0))
			saveButton.disable();
		else
			saveButton.enable();

		if(mapMode!=0 || mapImageArea.iMaxHotArea<0)
			selButton.disable();
		else
			selButton.enable();

		if(mapImageArea.iMaxHotArea < 0 || mapMode != 0)
			getResultButton.disable();
		else
			getResultButton.enable();

      // hotStyle and tipsOn index these option arrays directly, so the radio buttons always mirror
      // the fields.
      hotMode.setCurrent(hotOption[hotStyle]);
		tipsMode.setCurrent(tipsOption[tipsOn]);

	   if(mapImageArea.iMaxHotArea >=0 && mapMode!=1)
			resetButton.enable();
		else
			resetButton.disable();

		theMode.setCurrent(modeBox[mapMode]);

		borderButton.setLabel(borderButtonLabel[editState]);

		// iniMain creates every button with a placeholder label; the first call here relabels them
		// all, detected by the reset button still lacking its final label.
		if(!resetButton.getLabel().equals("Remove All Hot Areas")) {
			saveButton.setLabel("Save Selected Hot Area");
			resetButton.setLabel("Remove All Hot Areas");
			delButton.setLabel("Delete Selected Hot Area");
			selButton.setLabel("Select An Existing Area");
			getResultButton.setLabel("Generate HTML Script");
			readmeButton.setLabel("Read Me First!!");
		}

      // Save's label tells whether it will store a new border (editState 1) or update the selected
      // area.
      if(editState == 0)
			saveButton.setLabel("Save Selected Hot Area");
		else
			saveButton.setLabel("Save Editing Hot Area");

		// Copies the selected area's text into the fields only in Edit mode and only for indexes
		// below maxNumArea-1.
		if(mapMode== 0 && mapImageArea.selHotAreaIndex>=0 &&
				mapImageArea.selHotAreaIndex < mapImageArea.maxNumArea-1) {
			getHint.setText(mapImageArea.HotAreas[mapImageArea.selHotAreaIndex].szHint);
			getURL.setText(mapImageArea.HotAreas[mapImageArea.selHotAreaIndex].szURLDescription);
			getAU.setText(mapImageArea.HotAreas[mapImageArea.selHotAreaIndex].auSourceName);
		}
		getImageName.setText(imageName);

		for(int i=0; i<2; i+=1) {
			if(mapMode != 0) {
				audioOption[i].disable();
				openOption[i].disable();
			} else {
				audioOption[i].enable();
				openOption[i].enable();
			}
		}

		// The text fields are editable only in Edit mode while drawing or with an area selected.
		if(mapMode!=0 || !(mapImageArea.selHotAreaIndex>=0 || editState!=0)) {
			getURL.disable();
			getAU.disable();
			getImageName.disable();
			getHint.disable();
		} else {
			getURL.enable();
			getAU.enable();
			getImageName.enable();
			getHint.enable();
		}
		update_instruction();
		// Runs after the enabling step above, so disableLevel 2 keeps the URL field locked
		// whatever the mode.
		if( m_common.disableLevel==2) getURL.disable();

	}

	public void update_instruction() {
		String mstr;

		// The base text depends on readmeDone. Cases 0, 2 and 3 replace it, case 1 may append
		// release notes to it, and any other ID shows it unchanged.
		if(!readmeDone) mstr = "Please click at button label \"Read Me First\" to see the instructions\n" 
		                     +" before editing image map.\n\n";
      else { 
      	mstr = "The result HTML script will be dislay here after you click at the button\n";
         mstr += "labeled \"Generate HTML Script\". You can copy and paste the content\n";
			mstr += "in this field to your page: CoolMap is ready to go!! \n";
			mstr += "Easy and quickly done!!\n\n";
      }

		switch(instructionID) {
		case 0:
			// Empty when no hot areas exist, which clears the text area.
			mstr=generateResult();
			break;

		case 1:
			if( m_common.disableLevel==2) {
				if(m_common.releaseLevel==m_common.TheDemo) {
					mstr += "You can not change the URL in this demo version.  That is, if you click\n";
					mstr += "at any Hot Area in the map, Alex Rowan's Home Page will be opened so \n";
					mstr += "that you can download the Adware version(FREE) and shareware version\n";
					mstr += "of CoolMap and more exciting Java applet, best screen savers over there.\n";
				} else {
					mstr += "To remove the button above imagemap, you need to register the shareware \n";
					mstr += "version of CoolMap.\n";

				}
			}
			break;

		case 2:
			mstr = "You can click at a Hot Area directly to select it.";
			break;

		case 3:
			mstr = "To specify a border for a Hot Area, you need to\n" +
			" 1).  Point your mouse cursor to a point where you like to use as the first point of the hot area. Press left \n" +
			"      mouse button and drag to the second point. Then release mouse button.\n" +
			" 2).  Click at next point.\n" +
			" 3).  Repeat step 2 until you finished all the points which limit the hot area.\n\n" +
			"Click at button labeled \"Read Me\" to see the details about how to \n" +
			"create a Hot Area.";
			break;

		}
		getResult.setText(mstr);
	}

	/**
	 * Only ACTION_EVENT is handled. Each branch changes editing state, and the shared
	 * update_applet call at the end resyncs controls and instruction text. Every action event
	 * returns true even when no target matches; all other events return false for default
	 * handling.
	 */
	public boolean handleEvent(Event  e) {
		switch(e.id) {
	   	case Event.ACTION_EVENT:
			if(e.target == borderButton) {
				// Toggles drawing. Starting a border clears the selection and the point count,
				// switches to a crosshair cursor and shows the drawing steps.
				if(editState == 1) {
					editState = 0;
					currentPoint = 0;
					m_common.setTheCursor(Frame.DEFAULT_CURSOR);
				} else {
					editState = 1;
					m_common.setTheCursor(Frame.CROSSHAIR_CURSOR);
					mapImageArea.preHotAreaIndex = -1;
					mapImageArea.selHotAreaIndex = -1;
					currentPoint = 0;
					instructionID = 3;
				}
				mapImageArea.paint(gcOn);
			} else if(e.target == saveButton ) {
				// A polygon needs at least 3 points. With fewer, or with all maxNumArea slots used,
				// Save instead updates the selected area. If nothing is selected, updateHotArea
				// ignores the -1 index.
				if(editState == 1 && currentPoint > 2 && mapImageArea.iMaxHotArea < mapImageArea.maxNumArea - 1)
					getHotArea();
				else
					updateHotArea(mapImageArea.selHotAreaIndex);
				editState = 0;
				currentPoint = 0;
				mapImageArea.paint(gcOn);
				m_common.setTheCursor(Frame.DEFAULT_CURSOR);
			} else if(e.target== modeBox[0]) {
				// Back to Edit: drawing is abandoned and the static-display flag cleared before
				// the controls are refreshed.
				mapMode = 0;
				currentPoint = 0;
				editState = 0;
				mapImageArea.makeStatic = 0;

				update_applet();
				mapImageArea.paint(gcOn);
				m_common.setTheCursor(Frame.DEFAULT_CURSOR);
			} else if(e.target== modeBox[1]) {
				m_common.setTheCursor(Frame.WAIT_CURSOR);
				mapMode = 1;
				editState = 0;
			// Called before doLoadAudio so the controls are already in their Test-mode state while
			// the audio files load synchronously, then called again afterwards.
			update_applet();
			doLoadAudio();

				update_applet();
			mapImageArea.paint(gcOn);
			m_common.setTheCursor(Frame.DEFAULT_CURSOR);
			} else if(e.target==hotOption[0] || e.target==hotOption[1]) {
				// Reads the group's current choice rather than the event target, so either radio
				// button leads here.
				if(hotMode.getCurrent()==hotOption[0])
					hotStyle = 0; 
				else if(hotMode.getCurrent()==hotOption[1])
					hotStyle = 1; 
			} else if(e.target==tipsOption[0] || e.target==tipsOption[1]) {
				if(tipsMode.getCurrent()==tipsOption[0])
					tipsOn = 0;
				else if(tipsMode.getCurrent()==tipsOption[1]) 
				tipsOn = 1;
			} else if(e.target == delButton) {
				// The range check ignores a stale or -1 selection. The area is only marked unused
				// and updateHotList is asked to rebuild the list; iMaxHotArea is not changed here.
				if(mapImageArea.selHotAreaIndex >= 0 && mapImageArea.selHotAreaIndex <= mapImageArea.iMaxHotArea) {
					mapMode = 0;
					editState = 0;
					mapImageArea.HotAreas[mapImageArea.selHotAreaIndex].bUsed = false;
					mapImageArea.preHotAreaIndex = -1;
					mapImageArea.selHotAreaIndex = -1;
					mapImageArea.updateHotList();
					mapImageArea.paint(gcOn);
				}
			} else if(e.target == selButton) {
			   editState = 0;
				if(mapImageArea.iMaxHotArea >=0) {
					// Cycles the selection forward. For example, with iMaxHotArea 2 and area 2
					// selected, the index becomes 3, wraps to 0, and the previous index becomes 2.
					// From -1 the first press selects area 0.
					mapImageArea.preHotAreaIndex ++;
					mapImageArea.selHotAreaIndex ++;
					if(mapImageArea.selHotAreaIndex> mapImageArea.iMaxHotArea) {
						mapImageArea.selHotAreaIndex = 0;
						mapImageArea.preHotAreaIndex = mapImageArea.iMaxHotArea;
					}
					mapImageArea.paint(gcOn);
				}
				instructionID = 2;
			} else if(e.target == resetButton) {
				mapMode = 0;
				editState = 0;
				mapImageArea.preHotAreaIndex = -1;
				mapImageArea.selHotAreaIndex = -1;
				currentPoint = 0;
				// Setting iMaxHotArea to -1 is what generateResult, update_applet and
				// updateHotArea treat as having no hot areas; the array slots are left as they
				// are.
				mapImageArea.iMaxHotArea = -1;
				mapImageArea.paint(gcOn);
			} else if(e.target == getResultButton) {
				m_common.setTheCursor(Frame.WAIT_CURSOR);
		      editState = 0;
				// instructionID 0 makes the update_applet call at the end of this handler run
				// generateResult, which replaces the wait message set just below.
				instructionID = 0;
				getResult.setText("CoolMap is generating HTML script. Please wait...");
				// The exported mapImage parameter comes from the image name field, not from the
				// name the applet started with.
				imageName = getImageName.getText();
				resultLabel.setText("Result HTML Script:        (Copy and paste the content below to your page)");
				m_common.setTheCursor(Frame.DEFAULT_CURSOR);
			} else if(e.target == adButton) {
				// This button exists only in map mode under TheAdware.
				if(m_common.uhomeURL!=null) getAppletContext().showDocument(m_common.uhomeURL);
			} else if(e.target == readmeButton) {
				String str1;
				str1="    CoolMap is a Java applet written by Alex Rowan. It is COOL because it comes with a design \n";
				str1+="center which makes image map design and maintenance visible.  What you see here is \n";
				str1+="the Design Mode.  An image map consists of a series of hot areas where tooltips will be\n";
				str1+="poped up to descibe to details about that area when mouse cursor is moved over.  A sound will \n";
				str1+="also be played when mouse is moved over a particular hot area.  The corresponding URL will\n";
				str1+="be opened when clicking at a hot area.\n";
				str1+="   To use CoolMap's Design Center to generate HTML script which calls CoolMap for you with your hot areas,\n";
				str1+="you need to\n\n";
				str1+=" 1).  Set parameter mode in you HTML script that call CoolMap to Design. Then run the script with a browser\n";
				str1+="      (You have done this).\n";
				str1+=" 2).  Select the Edit mode in Mode section.\n";
				str1+=" 3).  Point your mouse cursor to a point where you like to use as the first point of the hot area. Press left \n";
				str1+="      mouse button and drag to the second point. Then release mouse button.\n";
				str1+=" 4).  Click at next point.\n";
				str1+=" 5).  Repeat step 4 until you finished all the points which limit the hot area.\n";
				str1+=" 6).  Edit content of tooltips.\n";
				str1+=" 7).  Edit URL address. This URL will be opened when the hot area is clicked.\n";
				str1+=" 8).  Select an audio file for the hot area.  This audio file will be played when mouse cursor moves over the hot area.\n";
				str1+=" 9).  Click at button label 'Save Current Hot Area'.\n";
				str1+=" 10). Click at button label 'Generate HTML Script'.\n";
				str1+=" 11). Select the content in the text area at the bottom label 'HTML Script'(this field is label 'Instructions' before \n";
				str1+="      you click at button label 'Generate HTML Script') using mouse\n";
				str1+=" 12). Select Edit and Copy from the pull-down manu of broser to copy the HTML script to clipboard.\n";
				str1+=" 13). Paste the content of clipboard to an empty text file named, say test.htm.  Then browse test.htm with your browser.\n";
				str1+="      If you see what you want, insert the HTML script to your page.\n\n";
				str1+="  Done!!  Easy and quickly done!!";
				// The dialog gets a fresh Frame as its owner. Opening it sets readmeDone, which
				// stops the label blinking in run and switches update_instruction to the normal
				// text.
				Frame myFrame = new Frame();
				readme readmeDialog = new readme(myFrame, this, " Instructions To Create A Image Map Using CoolMap", false, str1);
				readmeDialog.resize(700, 400);
				readmeDialog.show();
				readmeDone = true;
				readmeButton.setLabel("Read Me");
			}
			update_applet();
			return true;
      default:
			return false;
		}
	}

	public void doLoadAudio() {
		// makeStatic stays 1 while the wait hint is painted at (100,100) and while loading runs on
		// this event thread, so the message remains on screen until the load returns.
		mapImageArea.makeStatic = 1;
		mapImageArea.hintX = 100;
		mapImageArea.hintY = 100;
		mapImageArea.szHintText = "CoolMap is fetching audio files.  Please wait...";
		mapImageArea.parseHint();

		mapImageArea.paint(gcOn);

		mapImageArea.loadAudioFiles();
		mapImageArea.makeStatic = 0;
		// Clearing the hint and repainting with doItOnce set to 1 removes the wait message once
		// loading has finished.
		mapImageArea.setNewHintText(null);
		doItOnce = 1;
		mapImageArea.paint(gcOn);
		doItOnce = 0;
		// This posts a synthetic mouse-exit at (20,20) to the applet.
		postEvent(new Event(this, 2434L, Event.MOUSE_EXIT, 20, 20, 2, 1));
	}

	public String generateResult() {
		int i, j;
		String resultStr = "";
		// Returns an empty string when no hot areas exist.
		if(mapImageArea.iMaxHotArea<0) return "";
		resultStr += "<HTML>\n";
		resultStr += "<HEAD><TITLE> Test coolmap </TITLE> </HEAD>\n";
		resultStr += "<BODY BGCOLOR=\"#BCBCBC\">\n";
		// Under TheAdware the applet height gains AdButtonHeight, mirroring the height that init
		// removes from the map area in map mode.
		if(m_common.releaseLevel==m_common.TheAdware)
			resultStr += "<applet code=\"coolmap.class\"  width="+mapImageArea.size().width+" height="+(mapImageArea.size().height+AdButtonHeight)+">\n";
		else resultStr += "<applet code=\"coolmap.class\"  width="+mapImageArea.size().width+" height="+(mapImageArea.size().height)+">\n";
		// The generated tag always starts the applet in map mode with the current layout and
		// display settings.
		resultStr +=	"<param name=mode       value=\"map\">\n";
		resultStr +=	"<param name=imageTop       value=\""+mapArea.y+"\">\n";
		resultStr +=	"<param name=imageLeft       value=\""+mapArea.x+"\">\n";
		resultStr +=	"<param name=imageWidth       value=\""+imageWidth+"\">\n";
		resultStr +=	"<param name=imageHeigth       value=\""+imageHeigth+"\">\n";
		resultStr +=	"<param name=hintWidth       value=\""+mapImageArea.hintWidth+"\">\n";
		resultStr +=	"<param name=fontHeight       value=\""+mapImageArea.fontHeight+"\">\n";
		resultStr +=	"<param name=mapImage       value=\""+imageName+"\">\n";
		resultStr +=	"<param name=background       value=\""+m_common.background+"\">\n";
		resultStr +=	"<param name=bgcolor       value=\""+m_common.bgcolor+"\">\n";
		resultStr +=	"<param name=hotStyle       value=\""+hotStyle+"\">\n";
		resultStr +=	"<param name=tipsOn       value=\""+tipsOn+"\">\n";

		// Each area becomes param hot_area1, hot_area2 and so on, written as
		// URL#audio#audioMode#openMode#frame#x#y...#hint. For example, a triangle
		// (1,2),(3,4),(5,6) with URL u, audio a, modes 0 and 0 and hint Hi gives
		// u#a#0#0#No_Title#1#2#3#4#5#6#Hi.
		for(i = 0; i<= mapImageArea.iMaxHotArea; i +=1) {
			resultStr +="<param name=hot_area"+(i + 1);
			resultStr +="  value=\"";
			resultStr += mapImageArea.HotAreas[i].szURLDescription;
			resultStr += "#";
			resultStr +=mapImageArea.HotAreas[i].auSourceName;
			resultStr += "#";
			resultStr +=mapImageArea.HotAreas[i].audioMode;
			resultStr += "#";
			resultStr +=mapImageArea.HotAreas[i].openMode;
			resultStr += "#";
			// openMode 0 writes the placeholder No_Title in the frame slot, so the field count
			// stays the same.
			if(mapImageArea.HotAreas[i].openMode==0)
				resultStr +="No_Title";
			else resultStr +=mapImageArea.HotAreas[i].szFrame;

			for(j=0; j < mapImageArea.HotAreas[i].polyMyArea.npoints; j+=1) {
				resultStr += "#";
				resultStr += mapImageArea.HotAreas[i].polyMyArea.xpoints[j];
				resultStr += "#";
				resultStr += mapImageArea.HotAreas[i].polyMyArea.ypoints[j];
			}
			// A null or empty hint is written as "No tooltips", so the value never ends with a
			// bare separator.
			if(mapImageArea.HotAreas[i].szHint==null || mapImageArea.HotAreas[i].szHint.equals("")) {
				resultStr += "#";
				resultStr +="No tooltips\">\n";
			} else {
				resultStr += "#";
				resultStr += mapImageArea.HotAreas[i].szHint;
				resultStr += "\">\n";
			}
		}
		resultStr +="</applet>\n";
		resultStr += "</BODY>\n";
		resultStr +="</HTML>\n";
		return resultStr;
	}

	public void testHotArea() {
		if(mapImageArea.iMaxHotArea<0) return;
		// Lists each area's hint, URL and x-y point pairs in the result text area; it does nothing
		// when there are no areas.
		String resultStr = "iMaxHotArea="+mapImageArea.iMaxHotArea+"\n";
		for(int i = 0; i<= mapImageArea.iMaxHotArea; i +=1) {
			resultStr+="Hint: "+mapImageArea.HotAreas[i].szHint+"\n";
			resultStr+="URL: "+mapImageArea.HotAreas[i].szURLDescription+"\n";
			for(int j=0; j < mapImageArea.HotAreas[i].polyMyArea.npoints; j+=1) {
				resultStr +=mapImageArea.HotAreas[i].polyMyArea.xpoints[j];
				resultStr +="-";
				resultStr +=mapImageArea.HotAreas[i].polyMyArea.ypoints[j];
				resultStr +=", ";
			}
			resultStr +="\n";
		}

		getResult.setText(resultStr);
	}

	public void getHotArea() {
		// Reached from Save only with editState 1, more than two points and a free slot. It
		// appends a new hintpot after the last area and copies the collected points into its
		// polygon.
		mapImageArea.iMaxHotArea += 1;
		mapImageArea.HotAreas[mapImageArea.iMaxHotArea] = new hintpot();
		for(int i = 0; i < currentPoint; i +=1) {
			mapImageArea.HotAreas[mapImageArea.iMaxHotArea].polyMyArea.addPoint(mapImageArea.hotPointX[i], mapImageArea.hotPointY[i]);
			mapImageArea.HotAreas[mapImageArea.iMaxHotArea].m_parent = mapImageArea;
		}
		// Fills the new area's text and option fields from the controls, then makes it the
		// selected area.
		updateHotArea(mapImageArea.iMaxHotArea);
		mapImageArea.selHotAreaIndex = mapImageArea.iMaxHotArea;
	}

	public void updateHotArea(int k) {
		// Indexes outside 0..iMaxHotArea, including the -1 meaning no selection, are ignored.
		if(k<0 ||k> mapImageArea.iMaxHotArea) return;
		mapImageArea.HotAreas[k].szHint = getHint.getText();
		mapImageArea.HotAreas[k].szURLDescription = getURL.getText();
		mapImageArea.HotAreas[k].auSourceName = getAU.getText();
		// The first radio button in each group maps to 0 and anything else maps to 1.
		if(audioMode.getCurrent()== audioOption[0])
			mapImageArea.HotAreas[k].audioMode = 0;
		else mapImageArea.HotAreas[k].audioMode = 1;

		if(openMode.getCurrent()==openOption[0])
			mapImageArea.HotAreas[k].openMode = 0;
		else mapImageArea.HotAreas[k].openMode = 1;

		// A malformed URL text sets uURL to null instead of failing the save.
		if(mapImageArea.HotAreas[k].szURLDescription != null) {
			try { mapImageArea.HotAreas[k].uURL = new URL(mapImageArea.HotAreas[k].szURLDescription); }
			catch (MalformedURLException e) { mapImageArea.HotAreas[k].uURL = null; }
		}
	}

	public void iniMain() {
		setBackground(Color.lightGray);
		setFont(new Font("Helvetica", Font.PLAIN, 12));

		// Map mode has only the map and, under TheAdware, the label button above it. It forces
		// Test mode and returns before any design control exists.
		if(mode.equalsIgnoreCase("map")) {
			setLayout(new BorderLayout());
			if(m_common.releaseLevel==m_common.TheAdware) {
				adButton = new Button("Click here to place it in your page for FREE");
				add("North", adButton);
				add("South", mapImageArea);
			} else add("North", mapImageArea);
			mapMode = 1;
			return;
		}
		
		// With "LeftRight" the applet keeps its default layout, so the map and the panel are
		// placed side by side in FlowLayout order.
		if(!deskArrange.equalsIgnoreCase("LeftRight"))
			setLayout(new BorderLayout());

		Panel parentPanel = new Panel();
		parentPanel.setLayout(new BorderLayout());
		Panel buttonPanel = new Panel();
		buttonPanel.setLayout(new GridLayout(0, 1, 0, 0));
		Panel optionPanel;
		optionPanel = new Panel();
		optionPanel.setLayout(new FlowLayout());

		modeBox[0] = new Checkbox("Edit", theMode, false);
		modeBox[1] = new Checkbox("Test", theMode, false);

		optionPanel.add(new Label("Mode:"));

		optionPanel.add(modeBox[0]);
		optionPanel.add(modeBox[1]);

		Panel audioPanel = new Panel();
		audioPanel.setLayout(new FlowLayout());
		audioOption[0] = new Checkbox("Play when mouse over", audioMode, true);
		audioOption[1] = new Checkbox("Play when cick", audioMode, false);
		audioPanel.add(new Label("Audio Mode:"));
		audioPanel.add(new Label("     "));
		audioPanel.add(audioOption[0]);
		audioPanel.add(new Label("       "));
		audioPanel.add(audioOption[1]);

		Panel opPanel = new Panel();
		opPanel.setLayout(new FlowLayout());
		openOption[0] = new Checkbox("URL in original Window", openMode, true);
		openOption[1] = new Checkbox("URL in new Window", openMode, false);
		opPanel.add(new Label("URL Open Mode:"));
		opPanel.add(new Label("      "));
		opPanel.add(openOption[0]);
		opPanel.add(new Label("      "));
		opPanel.add(openOption[1]);

		Panel hotPanel = new Panel();
		hotPanel.setLayout(new FlowLayout());
		hotOption[0] = new Checkbox("Not show border", hotMode, true);
		hotOption[1] = new Checkbox("Flash border", hotMode, false);
		hotPanel.add(new Label("Hot Area Border Mode:"));
		hotPanel.add(new Label("      "));
		hotPanel.add(hotOption[0]);
		hotPanel.add(new Label("      "));
		hotPanel.add(hotOption[1]);

		Panel tipsPanel = new Panel();
		tipsPanel.setLayout(new FlowLayout());
		tipsOption[0] = new Checkbox("Not show tooltips", tipsMode, true);
		tipsOption[1] = new Checkbox("Show tooltips", tipsMode, false);
		tipsPanel.add(new Label("Tooltips Mode:"));
		tipsPanel.add(new Label("      "));
		tipsPanel.add(tipsOption[0]);
		tipsPanel.add(new Label("      "));
		tipsPanel.add(tipsOption[1]);

		Panel blankPanel = new Panel();
		blankPanel.setLayout(new FlowLayout());
		blankPanel.add(new Label("      "));
		blankPanel.add(new Label("      "));
		blankPanel.add(new Label("      "));

		buttonPanel.add(audioPanel);
		buttonPanel.add(opPanel);
		buttonPanel.add(hotPanel);
		buttonPanel.add(tipsPanel);

		// Apart from the border button, every button starts with the same placeholder label; the
		// first update_applet call gives each its real label.
		borderButton = new Button(borderButtonLabel[editState]);
		saveButton = new Button("Delete Selected Hot Area");
		resetButton = new Button("Delete Selected Hot Area");
		delButton = new Button("Delete Selected Hot Area");
		selButton = new Button("Delete Selected Hot Area");
		getResultButton = new Button("Delete Selected Hot Area");
		readmeButton = new Button("Delete Selected Hot Area");
		Panel imgControlPanel = new Panel();
		// Two columns, so the buttons are paired in the order they are added: select with border,
		// delete with save, reset with generate, then Read Me on its own.
		imgControlPanel.setLayout(new GridLayout(0, 2, 4,  5));

      imgControlPanel.add(optionPanel);
		imgControlPanel.add(new Label(""));

		imgControlPanel.add(selButton);
		imgControlPanel.add(borderButton);

		imgControlPanel.add(delButton);
		imgControlPanel.add(saveButton);

		imgControlPanel.add(resetButton);
		imgControlPanel.add(getResultButton);

		imgControlPanel.add(readmeButton);


		Panel fieldResultPanel = new Panel();
		fieldResultPanel.setLayout(new BorderLayout());
		// Default texts seed the first saved area; the image name field starts with the mapImage
		// parameter.
		getHint = new TextField("Enter your tooltip text here", 45);
		getURL = new TextField("http://", 45);
		getAU = new TextField("LAUGH.AU", 45);
		getImageName = new TextField(imageName, 45);
      resultLabel = new Label("Instructions: ");
		getResult = new TextArea("This field is used to display instructions and HTML results", 5, 20);

		Panel hintPanel = new Panel();
		Panel urlPanel = new Panel();
		Panel auPanel = new Panel();
		Panel imageNamePanel = new Panel();
		Panel resultPanel = new Panel();

		Panel fieldPanel = new Panel();
		fieldPanel.setLayout(new GridLayout(0, 1, 2, 2));
		hintPanel.setLayout(new BorderLayout());
		urlPanel.setLayout(new BorderLayout());
		auPanel.setLayout(new BorderLayout());
		imageNamePanel.setLayout(new BorderLayout());
		resultPanel.setLayout(new BorderLayout());

		hintPanel.add("North", new Label("Content of Tooltips:"));
		hintPanel.add("South", getHint);

		urlPanel.add("North", new Label("URL:"));
		urlPanel.add("South", getURL);

		auPanel.add("North", new Label("Audio File:"));
		auPanel.add("South", getAU);

		imageNamePanel.add("North", new Label("Imagemap File:"));
		imageNamePanel.add("South", getImageName);

		resultPanel.add("North", resultLabel);
		resultPanel.add("South", getResult);

		fieldPanel.add(hintPanel);
		fieldPanel.add(urlPanel);
		fieldPanel.add(auPanel);
		fieldPanel.add(imageNamePanel);

		fieldResultPanel.add("North", fieldPanel);
		fieldResultPanel.add("South", resultPanel);

		Panel controlPanel = new Panel();
		controlPanel.setLayout(new BorderLayout());
		controlPanel.add("North", imgControlPanel);
		controlPanel.add("South", buttonPanel);

		parentPanel.add("North", controlPanel);
		parentPanel.add("South", fieldResultPanel);

		if(deskArrange.equalsIgnoreCase("LeftRight")) {
			add(mapImageArea);
		// The blank label gives a gap between the map and the control panel in the flow layout.
		add(new Label("   "));
			add(parentPanel);
		} else {
			add("North", mapImageArea);
			add("South", parentPanel);
		}

	}

	// Create the offscreen image to be used with double buffering.
	private void maintainOffScreenGC() {
		// Create the offscreen image for double buffering if it hasn't been
		// created yet or if the size is no longer correct.
		Dimension dimCurrentSize = size();
		// The null test comes first, so dimOffScreen is never read before the first buffer has
		// been made.
		if ((imgStaticOffScreen == null) ||
		(dimCurrentSize.width != dimOffScreen.width) ||
		(dimCurrentSize.height != dimOffScreen.height) || gcOff == null) {
			imgStaticOffScreen = createImage(dimCurrentSize.width, dimCurrentSize.height);
			dimOffScreen = dimCurrentSize;
			gcOff = imgStaticOffScreen.getGraphics();
			gcOff.setColor(Color.lightGray);
			// The light gray fill matches the applet background set in iniMain.
			gcOff.fillRect(0,0,dimOffScreen.width, dimOffScreen.height);
		}
	}

	// Redraw background, map image and hot area borders offscreen.
	public void maintainStaticImages() {
		maintainOffScreenGC();
		gcOff.drawImage(m_common.bufBK, 0, 0, this);
		gcOff.drawImage(mapImage, mapArea.x, mapArea.y, this);
		mapImageArea.paintHotArea(gcOff, true, Color.black);
	}

	public void copyOfftoOn() {
		// Blits the whole applet-sized buffer at the map component's origin, then disposes of the
		// temporary context.
		Graphics g = mapImageArea.getGraphics();
		g.drawImage(imgStaticOffScreen, 0, 0, null);
		g.dispose();
	}

	Color getColorFromParam(String ParamTag, Color cDefault) {
		String strParam;
		int offset = 0;
		// Accepts RRGGBB hex with an optional leading #. For example, "#FF8000" gives 255, 128, 0.
		// A missing parameter, a string that is too short or non-hex digits return cDefault.
		if( (strParam = getParameter(ParamTag)) == null ) {
			return cDefault;
		}
		if(strParam.startsWith("#"))
			offset = 1;
		int r,g,b;
		try {
			r = Integer.parseInt(strParam.substring(0+ offset,2+ offset),16);
			g = Integer.parseInt(strParam.substring(2+ offset,4+ offset),16);
			b = Integer.parseInt(strParam.substring(4+ offset,6+ offset),16);
		} catch (Exception e) {
			return cDefault;
		}
		return new Color(r,g,b);
	}

	// This method is called to paint the main canvas of the applet. Double
	// buffering is done.
	public void paint(Graphics g) {
		bInitComplete = true;
		if (bInitComplete) {
			// Create and show the image.
			// Paint the background to the offscreen image.
			maintainStaticImages();
			copyOfftoOn();
		}
	}
	public void debug(String info) {
		System.out.println(info);
	}
}
