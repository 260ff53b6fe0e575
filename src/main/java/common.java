/*
 * Shared setup and drawing helpers for an applet, driven by its HTML parameters. The constructor
 * fills the static colour table and seeds the random generator, and then iniCommon reads
 * parameters to fix the ware mode, disableLevel, home URL, sound names, border insets, colours and
 * background image. iniCommon must run before loadHideSound, doSound and maintainBK, because it
 * sizes the hideSound array, creates the off-screen buffer and sets colBackgroundName. Static
 * fields such as theColors, soundOff and inAd are shared by every instance.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.URL;
import java.util.Date;
import java.util.Random;

class common{

    /**
     * Palette used when a colour parameter is "vary". Random picks use (int)(nextFloat()*12),
     * which gives indices 0 through 11.
     */
    static Color []	theColors=new Color[13];
    int		clientX,clientY,clientW,clientH,whichBase;
    int		releaseLevel;
    static boolean	inAd;
    String	background,bgcolor;
    String	hideSoundName[]=new String[50];
    AudioClip	hideSound[];
    int		numHideSound;
    /**
     * soundOff is static, so turnSoundOff affects every instance. A value of 1 mutes both doSound
     * and the hint-area clips.
     */
    static int	soundOff,whichStep;
    int		delayLoadAudio=100;

    Applet	m_parent;
    int		bState;
    String	action="URL";

    int 		TheDemo,TheShareware=2,TheAdware=1;

    String		Name;
    int			showAdCount=0,showAd=1000;
    static String	myAd="GO Appletland!! You will explore COOL: Free Java applets, the best screen savers in the world, Cool resource to build your web pages, date through the Web, and more!! Go http://www.homepage.example/~webmaster to get them!!";
    int			disableLevel=2;
    int			wb;
    int			hb;
    int			w,h;
    
    Image	bufBK;
    Graphics	gBufBK;
    boolean	bBackgroundOK=false;
    
    Color	colForeground;
    String	colForegroundName="STATIC";
    Color	colBackground;
    String	colBackgroundName;
    Color	fixCaptionColor;
    String	fixCaptionColorName="STATIC";
    String	mmmm;
    Image	imgBackground;
        
    Random	random;
    static String	teststring=null;
    static Date	loadDate=new Date();
    
    public void turnSoundOff(int status){
    
	soundOff=status;
    
    }
    /**
     * Plays clip number which, counting from 1 as loaded by loadHideSound. It returns early when
     * sound is off or which falls outside 1..numHideSound. That check also covers the case where
     * hideSound was never allocated, because numHideSound is then 0.
     */
    public void doSound(int which){
	System.out.println("Enter doSound");
	if(soundOff==1||which>numHideSound||which<1){
	    if(soundOff==1)
		System.out.println("soundOff==1");
	    if(which>numHideSound)
		System.out.println("which>numHideSound");
	    if(which<1)
		System.out.println("which<1");
	    System.out.println("Before return");
	    return;
	}

	if(hideSound[which]!=null)
	    hideSound[which].play();
	else
	    System.out.println("hideSound["+which+"]=null");
    
    }
    String		whatWare="evaluateShareware";
    String		homeURL;
    URL			uhomeURL;
    public	common(Applet parent){
	theColors[0]=Color.black;
	theColors[1]=Color.blue;
	theColors[2]=Color.cyan;
	theColors[3]=Color.darkGray;
	theColors[4]=Color.gray;
	theColors[5]=Color.green;
	theColors[6]=Color.lightGray;
	theColors[7]=Color.magenta;
	theColors[8]=Color.orange;
	theColors[9]=Color.pink;
	theColors[10]=Color.red;
	theColors[11]=Color.white;
	theColors[12]=Color.yellow;

	m_parent=parent;
	random=new Random();
	// The seed is minutes times seconds, so it lies between 0 and 3481 and is 0 whenever either
	// value is 0.
	random.setSeed(loadDate.getMinutes()*loadDate.getSeconds());

    }
    
    String		TheStatus,aboutMe="Go http://www.appletland.example  to get COOL shareware, applets, and more COOL stuff!!";
    MediaTracker	tracker;
    static String	myAddress="http://www.appletland.example";
    /**
     * Draws a bevelled button. State 0 is raised, with a white top-left edge and a dark gray
     * bottom-right edge; state 1 swaps the two colours so the button looks pressed. Each step
     * paints over earlier ones, so the order matters, and the last fillPolygon repaints the face
     * inside the insets in light gray.
     */
    public	void drawButtonBorder(int state,Graphics g,int jWidth,int jHeight,int insetX,int insetY){
	//Gives the button a 3D look and feel as well as draw the
	//button onscreen
	
	int	xPoints[]=new int[6];
	int	yPoints[]=new int[6];

	if(state==0)
	    g.setColor(Color.white);
	else
	    g.setColor(Color.darkGray);

	// Top left
	xPoints[0]=0; yPoints[0]=0;
	xPoints[1]=0; yPoints[1]=jHeight;
	xPoints[2]=insetX; yPoints[2]=jHeight-insetY;
	xPoints[3]=insetX; yPoints[3]=insetY;
	xPoints[4]=jWidth-insetX; yPoints[4]=insetY;
	xPoints[5]=jWidth; yPoints[5]=0;

	g.fillPolygon(xPoints,yPoints,6);

	if(state==1)
	    g.setColor(Color.white);
	else
	    g.setColor(Color.darkGray);
	    
	g.drawPolygon(xPoints,yPoints,6);

	if(state==0)
	    g.setColor(Color.darkGray);
	else
	    g.setColor(Color.white);
	// Mask the border
	g.fillRect(insetX,insetY,jWidth,jHeight);
	g.setColor(Color.lightGray);
	g.fillRect(insetX,insetY,jWidth-2*insetX,jHeight-2*insetY);

	// Draw the line that sets the left side
	g.drawLine(0,0,insetX,insetY);

	// Bottom right
	if(state==0)
	    g.setColor(Color.darkGray);
	else
	    g.setColor(Color.white);

	xPoints[0]=jWidth; yPoints[0]=jHeight;
	xPoints[1]=0; yPoints[1]=jHeight;
	xPoints[2]=insetX; yPoints[2]=jHeight-insetY;
	xPoints[3]=jWidth-insetX; yPoints[3]=jHeight-insetY;
	xPoints[4]=jWidth-insetX; yPoints[4]=insetY;
	xPoints[5]=jWidth; yPoints[5]=0;

	g.fillPolygon(xPoints,yPoints,6);

	// Make sure line gets between the right hand side and the corner
	// where the 2 sides meet
	g.drawLine(0,0,insetX,insetY);


	if(state==1)
	    g.setColor(Color.darkGray);
	else
	    g.setColor(Color.white);
	    
	g.drawPolygon(xPoints,yPoints,6);
	    
	if(state==0)
	    g.setColor(Color.white);
	else
	    g.setColor(Color.darkGray);

	g.drawLine(jWidth-insetX,jHeight-insetY,jWidth,jHeight);
	g.setColor(Color.lightGray);
	// Fill the button face
	xPoints[0]=insetX; yPoints[0]=insetY;
	xPoints[1]=jWidth-insetX; yPoints[1]=insetY;
	xPoints[2]=jWidth-insetX; yPoints[2]=jHeight-insetY;
	xPoints[3]=insetX; yPoints[3]=jHeight-insetY;
	g.fillPolygon(xPoints,yPoints,4);
    }
    /**
     * Parses a six-digit hex colour with an optional leading "#". For example, "#FF8000" gives
     * r=0xFF=255, g=0x80=128, b=0. A missing parameter returns a_default, as does any string that
     * is too short or not hex, since the exception is caught.
     */
    Color getColorFromParam(String which_param, Color a_default){
	String colorParam = m_parent.getParameter(which_param);
	int dig_offset = 0, r, g, b;

	if(colorParam == null){
	    return a_default;
	}
	if(colorParam.startsWith("#"))
	    dig_offset = 1;
	    
	try{
	    r=Integer.parseInt(colorParam.substring(0+dig_offset, 
			       2+dig_offset), 16);

	    g=Integer.parseInt(colorParam.substring(2+dig_offset,
						    4+dig_offset), 16);

	b=Integer.parseInt(colorParam.substring(4+dig_offset,
						6+dig_offset), 16);
	}
	catch(Exception e){
	    System.out.println("parseInt failed");
	    return a_default;
	} 
	return new Color(r,g,b);
    }
    public void iniCommon(){

	Date	d = new Date();
	random.setSeed(d.getMinutes()*d.getSeconds());

	String	temps=m_parent.getParameter("whatWare");
	whatWare=temps!=null?temps:"evaluateShareware";

	// Any whatWare value other than the two accepted names falls back to "evaluateShareware".
	if(whatWare.equalsIgnoreCase("evaluateShareware")||whatWare.equalsIgnoreCase("AdWare"))
		;
	else
	    whatWare="evaluateShareware";

	// releaseLevel equal to TheShareware (2) gives 0, and whatWare "AdWare" gives 1. Otherwise the
	// result is 2 during hours 7 through 18, or whenever releaseLevel lies outside 1..2. With the
	// default releaseLevel of 0 and "evaluateShareware", disableLevel is 2 at any hour.
	if(releaseLevel==TheShareware)
	    disableLevel=0;
	else if(whatWare.equalsIgnoreCase("AdWare"))
	    disableLevel=1;
	else if(d.getHours()>=7&&d.getHours()<=18||releaseLevel>TheShareware||releaseLevel<TheAdware)
	    disableLevel=2;
	else
	    disableLevel=0;

	tracker = new MediaTracker(m_parent);

	temps=m_parent.getParameter("action");
	action= temps!=null?temps:"URL";

	if(action.equalsIgnoreCase("URL")||action.equalsIgnoreCase("SoundSwitch"))
		;
	else
	    action="URL";

	temps=m_parent.getParameter("nice");
	if(temps!=null)
	    showAd*=2;
	temps=m_parent.getParameter("status_text");
	if(disableLevel>0)
	    TheStatus=this.aboutMe;

	temps=m_parent.getParameter("on_click");
	// At disableLevel 2 the on_click parameter is ignored and myAddress is used.
	if(disableLevel==2)
	    homeURL=myAddress;
	else
	    homeURL=temps!=null?temps:myAddress;

	temps=m_parent.getParameter("delayLoadAudio");
	// Integer.valueOf throws NumberFormatException for a non-numeric value, and nothing here
	// catches it.
	delayLoadAudio=temps==null?100:Integer.valueOf(temps).intValue();
	temps=m_parent.getParameter("whichBase");
	whichBase=temps==null?0:Integer.valueOf(temps).intValue();

	// Reads hideSound1, hideSound2 and so on until the first missing name. For example, if
	// hideSound3 is absent then i ends at 3 and numHideSound is 2. Slot 0 of hideSound is left
	// unused so that indices match the parameter numbers.
	int i=0;
	do{
	    i++;
	    hideSoundName[i]=m_parent.getParameter("hideSound"+i);
	}
	while(hideSoundName[i]!=null);
	numHideSound=i-1;
	if(numHideSound>0)
	    hideSound=new AudioClip[numHideSound+1];
	for(i=1;i<=numHideSound;i++)
	    hideSound[i]=null;

	temps=m_parent.getParameter("borderWidth");
	wb = (temps==null)?0:Integer.valueOf(temps).intValue();

	temps=m_parent.getParameter("borderHeight");
	hb = (temps==null)?0:Integer.valueOf(temps).intValue();

	// The client area is the applet size minus a border on each side. For example, 200x100 with
	// borderWidth 5 and borderHeight 10 gives clientW 190 and clientH 80 at offset (5,10). If the
	// size is zero, no buffer is created.
	if((m_parent.size().width > 0) && (m_parent.size().height > 0) ){
	    clientW = m_parent.size().width-2*wb;
	    clientH = m_parent.size().height-2*hb;

	    clientX = wb;
	    clientY = hb;

	    bufBK=m_parent.createImage(m_parent.size().width,m_parent.size().height);
	    gBufBK=bufBK.getGraphics();
	}
	else {
	    clientW=0;
	}    

	// bgcolor is set first. maintainBK relies on colBackgroundName, which this call always leaves
	// non-null.
	setColors("bgcolor");
	setColors("fgcolor");

	background=m_parent.getParameter("background");
	if(background!=null&&!background.equals(""))
	    {
	    if(whichBase==0)
		imgBackground=m_parent.getImage(m_parent.getDocumentBase(),background);
	    else
		imgBackground=m_parent.getImage(m_parent.getCodeBase(),background);
	    }
	// The image is registered with the tracker under id 0 so callers can wait for it before
	// tiling.
	if(imgBackground!=null){
	    bBackgroundOK=true;
	    tracker.addImage(imgBackground,0);
	    }

	
    }

    /**
     * Fetches every named clip relative to the document base when whichBase is 0, and relative to
     * the code base otherwise, matching how the background image is resolved.
     */
    public void loadHideSound(){
	System.out.println("Enter loadHideSound");
	if(numHideSound<=0)
	    return;
	for(int i=1;i<=numHideSound;i++){
	    if(whichBase==0)
		hideSound[i]=m_parent.getAudioClip(m_parent.getDocumentBase(),hideSoundName[i]);
	    else
		hideSound[i]=m_parent.getAudioClip(m_parent.getCodeBase(),hideSoundName[i]);
	    System.out.println("hideSound["+i+"]="+hideSound[i]);
	}

    }

    /**
     * Fills bufBK either by tiling the background image or with a solid colour. Tiling steps by
     * the image's own width and height. It only happens once both are positive, because getWidth
     * and getHeight return -1 until the image has loaded.
     */
    public void maintainBK(){
    int x,y,w,h;

	 if(bBackgroundOK&&imgBackground != null){
	    w = imgBackground.getWidth(m_parent);
	    h= imgBackground.getHeight(m_parent);
	   if(w>0&&h>0)
	    for(x=0;x<bufBK.getWidth(m_parent);x=x+w){
		for(y=0;y<bufBK.getHeight(m_parent);y=y+h){	    
		       m_parent.showStatus("Applet is preparing background images...");
			gBufBK.drawImage(imgBackground,x,y,m_parent);
		}
	    }
	}
	else{
		Color	c=null;
		// "vary" reseeds from the clock and picks a palette entry on every call, so the background
		// colour can change between repaints.
		if(colBackgroundName.equalsIgnoreCase("vary")){
		    Date	d = new Date();
		    random.setSeed(d.getMinutes()*d.getSeconds());
		    float randomNum=random.nextFloat();
		    c=theColors[(int)(randomNum*12)];
		}
		else
		    c=colBackground;
		gBufBK.setColor(c);		
	    	gBufBK.fillRect(0,0,bufBK.getWidth(m_parent),bufBK.getHeight(m_parent));
	    }
	}
    /**
     * whichColor 0 selects the foreground, 1 the background, and any other value the caption
     * colour. The name "vary" overrides whichColor with a random palette entry.
     */
    public Color getTheColor(String ColorName,int whichColor){
    
	Color	theColor=null;
	if(ColorName.equalsIgnoreCase("vary")){
	    return theColors[(int)(random.nextFloat()*12)];
	}
	else{
	    if(whichColor==0)
		theColor=colForeground;
	    else if(whichColor==1)
		theColor=colBackground;
	    else
		theColor=fixCaptionColor;
	    }
    return theColor;
    
    }
    /**
     * A parameter spelled "null" counts as absent. The names "STATIC" and "vary" do not parse a
     * colour, which leaves the matching Color field unchanged.
     */
    public void setColors(String which_param){
	String	colorParam=m_parent.getParameter(which_param);

    if(which_param.equalsIgnoreCase("fgcolor")){
	
	    if(colorParam!=null&&colorParam.equalsIgnoreCase("null"))
		colorParam=null;

	    colForegroundName=colorParam!=null?colorParam:"STATIC";
    
	    if(!colForegroundName.equalsIgnoreCase("STATIC")&&!colForegroundName.equalsIgnoreCase("vary"))
		colForeground=getColorFromParam("fgcolor",Color.black);
	}
    else if(which_param.equalsIgnoreCase("bgcolor")){

	    if(colorParam!=null&&colorParam.equalsIgnoreCase("null"))
		colorParam=null;

	    bgcolor=colorParam;
	    colBackgroundName=colorParam!=null?colorParam:"STATIC";
    
	    if(!colBackgroundName.equalsIgnoreCase("STATIC")&&!colBackgroundName.equalsIgnoreCase("vary"))
		colBackground=getColorFromParam(which_param,Color.pink);
	}
    else if(which_param.equalsIgnoreCase("fixCaptionColor")){

	    if(colorParam!=null&&colorParam.equalsIgnoreCase("null"))
		colorParam=null;

	    fixCaptionColorName=colorParam!=null?colorParam:"STATIC";
    
	    if(!fixCaptionColorName.equalsIgnoreCase("STATIC")&&!fixCaptionColorName.equalsIgnoreCase("vary"))
		fixCaptionColor=getColorFromParam(which_param,Color.black);
	}
    
    }
    /**
     * Walks up the parent chain to the first enclosing Frame and sets its cursor there. The loop
     * assumes such a Frame exists.
     */
    public void setTheCursor(int whichCursor){

	Container	container;
	Component	tempComp=m_parent;

	while(true){
	    container=tempComp.getParent();
	    if(container instanceof Frame)
		break;
	    tempComp=container;
	}
	((Frame)container).setCursor(whichCursor);
    }
    
}
