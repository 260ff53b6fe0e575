import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Polygon;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * One clickable area, parsed from
 * "URL#audio#audioMode#openMode#frame#x1#y1#x2#y2[#x#y...][#hint]".
 */
class hintpot
{
	public	Polygon	polyMyArea = new Polygon();
	public	imgarea	m_parent;
	public	String	szHint;
	public	String	szURLDescription;
	public	URL	uURL;
	public	String	auSourceName;
	public	AudioClip	auSource;
	public	int 	audioMode;
	public	int 	openMode;
	private	boolean	bHintVisible=false;
	private	boolean	bUseFrame=false;
	public	String	szFrame;
	public	boolean	bInitialised=false;
	public	boolean	bUsed=true;

	public	hintpot()
	{}

	public	hintpot(String s,imgarea parent)
	{	String	szTempCoords="";
		int firstX=0,firstY=0,secondX=0,secondY=0,lastX=0,lastY=0;
		int isRect=0;
		
		m_parent=parent;


		// Parse the input information into separate elements
		StringTokenizer tokenizer=new StringTokenizer(s,"#");
		// First is the URL
		try{szURLDescription=tokenizer.nextToken();}catch(Exception e){szHint="Unable to determine URL";}

		// Next is the audio file
		try{auSourceName=tokenizer.nextToken();}catch(Exception e){szHint="Unable to determine audio file";}

		// Next is the audio mode (i.e. on arrival, or on departure?)
		try{audioMode=Integer.valueOf(tokenizer.nextToken()).intValue();}catch(Exception e){szHint="Unable to determine audio mode";}

		// Next is the open mode (i.e. replace page, or open new window?)
		try{openMode=Integer.valueOf(tokenizer.nextToken()).intValue();}catch(Exception e){szHint="Unable to determine open mode";}

		// Next is the frame name (Might be null)
		try{szFrame=tokenizer.nextToken();}catch(Exception e){szHint="Unable to determine title";}


		// Relative URLs are resolved against the page's address.
		try{uURL=new URL(m_parent.m_parent.getDocumentBase(),szURLDescription);}
		catch(MalformedURLException e){uURL=null;}
			
		if(uURL!=null)
			szURLDescription=uURL.toString();
		else
			szURLDescription="Invalid URL";	

		if(szURLDescription!=null)
		{
			// Next is the first point in the area
			// ...and second...
			try
			{
				firstX=Integer.parseInt(tokenizer.nextToken());
				firstY=Integer.parseInt(tokenizer.nextToken());
				secondX=Integer.parseInt(tokenizer.nextToken());
				secondY=Integer.parseInt(tokenizer.nextToken());
			}
			catch(Exception e)
			{
				szURLDescription=null;
				debug("Error: At least two points must be specified for hintpot '"+szHint+"'");
			}

			// And the third...
			try
			{
				// A token that is not a number here turns the area into a rectangle and is kept as
				// the hint.
				szTempCoords=tokenizer.nextToken();
				lastX=Integer.parseInt(szTempCoords);
				lastY=Integer.parseInt(tokenizer.nextToken());
			}
			catch(Exception e)
			{
				isRect=1;
			}
			
			if(isRect==0)
			{
				// Add the first three points to the polygon
				polyMyArea.addPoint(firstX,firstY);
				polyMyArea.addPoint(secondX,secondY);
				polyMyArea.addPoint(lastX,lastY);

				// Check to see if there are more points to be assigned
				// Be sure not to include the tooltip in the assignment
				while(!bInitialised)
				{
					try
					{
						szTempCoords="";	// no token left means no hint
						szTempCoords=tokenizer.nextToken();
						firstX=Integer.parseInt(szTempCoords);
						firstY=Integer.parseInt(tokenizer.nextToken());
						polyMyArea.addPoint(firstX,firstY);
					}
					catch(Exception e)
					{
						bInitialised=true;
					}
				}
			}
			else	// Make it a Rect
			{
				// The two points are opposite corners, and the four corners are added in order
				// around the edge.
				polyMyArea.addPoint(firstX,firstY);
				polyMyArea.addPoint(secondX,firstY);
				polyMyArea.addPoint(secondX,secondY);
				polyMyArea.addPoint(firstX,secondY);
				bInitialised=true;
			}

			if(!szTempCoords.equals(""))
				szHint=szTempCoords;
		}

		// The Design Center writes "No tooltips" for an area without a tooltip
		if(szHint!=null)
			if(szHint.equals("No tooltips"))
				szHint=null;
	}

	/**
	 * The polygon, URL and audio clip objects are shared rather than duplicated.
	 */
	public	void	copy(hintpot h)
	{
		polyMyArea=h.polyMyArea;
		m_parent=h.m_parent;
		szHint=h.szHint;
		szURLDescription=h.szURLDescription;
		uURL=h.uURL;	
		auSourceName=h.auSourceName;
		auSource=h.auSource;
		audioMode=h.audioMode;
		openMode=h.openMode;
		bHintVisible=h.bHintVisible;
		bUseFrame=h.bUseFrame;
		szFrame=h.szFrame;
		bInitialised=h.bInitialised;
		bUsed=h.bUsed;
	}

	public	boolean	MouseMove(int x,int y,int areaIndex){
		// After a click sets makeStatic, hovering no longer changes the hint or status.
		if(m_parent.makeStatic>0)
		    return true;
		if(polyMyArea.inside(x,y)){
			m_parent.setStatusText(szURLDescription,true);
			m_parent.setNewHintText(szHint);
			if(m_parent.m_parent.mapMode==1)
				if(m_parent.selHotAreaIndex!=areaIndex){
				    m_parent.preHotAreaIndex=m_parent.selHotAreaIndex;
				    m_parent.selHotAreaIndex=areaIndex;

				}

			
			if(!bHintVisible)
			{
				bHintVisible=true;
			}

			if(m_parent.bHintChanged)
			{
				m_parent.m_parent.mapImageArea.preHotAreaIndex=-1;
			    // Audio mode 0 plays when the hint changes on entry.
			    if(audioMode==0)
				if(auSource!=null&&common.soundOff==0)
					auSource.play();
			     m_parent.parseHint();
			     m_parent.m_parent.m_common.setTheCursor(Frame.HAND_CURSOR);
				}
		}
		else
		{
			m_parent.setStatusText(szURLDescription,false);

			if(bHintVisible)
			{
				bHintVisible=false;
			}
		}
		return bHintVisible;
	}

	public	void	MouseUp(int x, int y)
	{
		// A click counts only if the last move also landed inside this area.
		if(polyMyArea.inside(x,y)&&bHintVisible)
		{
			URL	targetURL;
			// At level 2 every area goes to the home URL instead of its own.
			if(m_parent.m_parent.m_common.disableLevel==2){
				m_parent.m_parent.mapImageArea.szHintText="CoolMap is fetching "+m_parent.m_parent.m_common.homeURL+".  Please wait...";
			    targetURL=m_parent.m_parent.m_common.uhomeURL;
			}
			else{
				m_parent.m_parent.mapImageArea.szHintText="CoolMap is fetching "+szURLDescription+".  Please wait...";	
				targetURL=uURL;
			}
			// Freezes hover updates so the "fetching" text stays on screen.
			m_parent.m_parent.mapImageArea.makeStatic=1;
			m_parent.m_parent.mapImageArea.parseHint();
			m_parent.m_parent.mapImageArea.paint(m_parent.m_parent.gcOn);
			if(audioMode==1)
			    if(auSource!=null&&common.soundOff==0)
				auSource.play();
			// Open mode 1 opens a new window; any other value replaces the current page.
			if(openMode==1)
				m_parent.m_parent.getAppletContext().showDocument(targetURL,"_blank");
			else
				m_parent.m_parent.getAppletContext().showDocument(targetURL);
			m_parent.m_parent.showStatus("Fetching "+szURLDescription);
		}
	}

	private	void	debug(String dbg)
	{
		System.out.println(dbg);
	}
}
