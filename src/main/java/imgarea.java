/*
 * Shows an image map as a canvas of polygon hot areas, read from hot_area parameters, and handles
 * the mouse in two modes set on the parent. In mapMode 0 with editState 1, presses and releases
 * add polygon vertices to hotPointX/hotPointY, advancing the parent's currentPoint, and an XOR
 * rubber-band line follows the drag. In mapMode 1, moves and releases go to each hintpot, and
 * paintTips draws a hint box at the pointer. The parent's gcOn, gcOff, mapMode, editState and
 * currentPoint are shared state. paint assigns gcOn and hintMetrics, which mouse moves and
 * parseHint then depend on.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.StringTokenizer;

class imgarea extends Canvas {
	
	Color c1 = Color.pink;
	Color c2 = Color.lightGray;
	long entered, inComponent;
	
	Font font = new Font("Courier", Font.BOLD, 12);
	FontMetrics fm;
	
	coolmap m_parent;
	/**
	 * Caps how many hot areas are read from parameters and the size of HotAreas.
	 */
	int maxNumArea = 50; 
	int [] hotPointX;
	int [] hotPointY;
	int hintX, hintY;
	
	/**
	 * Valid entries run from 0 to iMaxHotArea, and iMaxHotArea is -1 when there are none.
	 */
	hintpot [] HotAreas;
	int iMaxHotArea = -1;
	
	// status text
	String szLastStatus = "";
	boolean bStatusChanged = false;
	
	// hint text
	String szHintText = "";
	boolean bHintVisible = false;
	boolean bHintChanged = false;
	
	int hintWidth = 90;
	int hintTextHeigth = 5;
	String [] hintLines = new String[50];
	int lastHintLine = -1;
	
	/**
	 * When above zero, the hint is centred in red and redrawn on every paint; each mouse release
	 * sets it back to 0.
	 */
	int makeStatic = 0;

	/**
	 * Holds an index into HotAreas when 0 or more. The code also sets -1 for no area, -100 when a
	 * new polygon is started and -400 after the plain map has been redrawn.
	 */
	int selHotAreaIndex = -1;
	int preHotAreaIndex = -1;
	
	String mmm = "nnn";
	int lx, ly, lw, lh;
	int x0, y0, x1, y1;

	Graphics gcEdit;
	FontMetrics hintMetrics;
	int fontHeight = 10;
	
	public imgarea( coolmap parent, Rectangle r ) {
		
		reshape( r.x, r.y, r.width, r.height );
		m_parent = parent;
		
		HotAreas = new hintpot[ maxNumArea ];
		
		hotPointX = new int [100];
		hotPointY = new int [100];
		
		int iCountHotAreas;
		boolean bNoMoreHotAreas;
		
		bNoMoreHotAreas = false;

		// read hot_area1, hot_area2, ... until one is missing or invalid
		for ( iCountHotAreas = -1;  bNoMoreHotAreas == false; ) {
			// The slot where reading stops keeps null. With hot_area1 to hot_area3 present, the
			// loop ends at index 3 and iMaxHotArea becomes 2. It is -1 when hot_area1 is absent.
			// Reading also stops once all maxNumArea slots are filled.
			iCountHotAreas = iCountHotAreas + 1;
			if ( iCountHotAreas == maxNumArea ) break;
			HotAreas[ iCountHotAreas ] = HotAreaFromParam( iCountHotAreas + 1 );
			if ( HotAreas[ iCountHotAreas ] == null )
				bNoMoreHotAreas = true;
		}
		
		iMaxHotArea = iCountHotAreas - 1;
		
	}
	
	/**
	 * Returns the first index whose polygon contains the point, so on overlap the lower index
	 * wins; -1 if none does.
	 */
	public int inWhichArea( int x, int y ) {
		
		for ( int i = 0; i <= iMaxHotArea; i++ ) {
			if ( HotAreas[ i ].polyMyArea.inside( x, y ) ) return ( i );
		}
		return ( -1 );
		
	}
	
	/**
	 * Resolves each clip name against the document base when whichBase is 0, otherwise against the
	 * code base; areas without a name keep their clip.
	 */
	public void loadAudioFiles() {
		
		for ( int i = 0; i <= iMaxHotArea; i++ ) {
			if ( HotAreas[i].auSourceName != null ) {
				if ( m_parent.m_common.whichBase == 0 ) {
					HotAreas[i].auSource = m_parent.getAudioClip( m_parent.getDocumentBase(), HotAreas[i].auSourceName );
				} else {
					HotAreas[i].auSource = m_parent.getAudioClip( m_parent.getCodeBase(), HotAreas[i].auSourceName );
				}
			}
		}
		
	}

	/**
	 * Removes the first entry whose bUsed is false by copying each later entry one slot down. With
	 * entries 0 to 3 and entry 1 unused, 2 goes to 1 and 3 to 2, entry 3 is marked unused and
	 * iMaxHotArea becomes 2.
	 */
	public void updateHotList() {
		
		boolean theEnd = false;
		
		for ( int i = 0; i <= iMaxHotArea; i++ ) {
			if ( HotAreas[ i ].bUsed == false ) {
				if ( (i + 1) <= iMaxHotArea ) {
					for ( int j = i; j < iMaxHotArea; j++ ) {
						HotAreas[ j ].copy( HotAreas[ j + 1 ] );
						HotAreas[ j ].bUsed = true;
						HotAreas[ j + 1 ].bUsed = false;  // delete
					}
					theEnd = true;
				}
			}
			if ( theEnd ) break;
		}
		
		// iMaxHotArea drops by one whether or not an unused entry was found; when only the last
		// one was unused, no copy happens and it just falls off the end.
		iMaxHotArea = iMaxHotArea - 1;
		
	}

	public boolean mouseDown( Event evt, int x, int y ) {
		
		if ( ( m_parent.mapMode == 0 ) && ( m_parent.editState == 1 ) ) {

			gcEdit = this.getGraphics();
			gcEdit.setColor( Color.black );
			// XOR mode lets mouseDrag and mouseUp erase a segment by drawing it a second time. gcEdit
			// is only assigned here, so drag and release rely on this press.
			gcEdit.setXORMode( Color.yellow );

			// Only the first vertex is taken on a press; each later vertex comes from a release in
			// mouseUp.
			if ( ( m_parent.currentPoint == 0 ) && ( m_parent.editState == 1 ) ) {
				x0 = x;
				y0 = y;
				x1 = x0;
				y1 = y0;
			
				hotPointX[m_parent.currentPoint] = x;
				hotPointY[m_parent.currentPoint] = y;
				
				m_parent.currentPoint = m_parent.currentPoint + 1;
				selHotAreaIndex = -100;
			}
			
		} else {
			
			// Remembers the previous selection before hit-testing the new point.
			preHotAreaIndex = selHotAreaIndex;
			selHotAreaIndex = inWhichArea( x, y );
			
			paint( this.getGraphics() );

			m_parent.update_applet();

		}

		return true;
		
	}
	
	public boolean mouseMove( Event evt, int x, int y ) {

		if ( m_parent.mapMode == 1 ) {
			this.DoMouseMove( m_parent.gcOn, evt, x, y );
		}
		
		return true;
		
	}
	
	public boolean mouseDrag( Event evt, int x, int y ) {

		if ( m_parent.mapMode == 0 ) {
			if ( m_parent.editState == 1 ) {
				// Drawing the old segment again in XOR mode erases it before the new one is drawn.
				gcEdit.drawLine( x0, y0, x1, y1 );
				x1 = x;
				y1 = y;
				gcEdit.drawLine( x0, y0, x1, y1 );
			}
			
			
		}

		return true;
		
	}
	
	public boolean mouseUp( Event evt, int x, int y ) {
		
		m_parent.mapImageArea.makeStatic = 0;

		if ( m_parent.mapMode == 0 ) {

			if ( m_parent.editState == 1 ) {

				gcEdit.drawLine( x0, y0, x1, y1 );
				x1 = x;
				y1 = y;
				// Switching to paint mode makes the final segment permanent instead of
				// XOR-erasable. After a press sets currentPoint to 1, the first release stores
				// vertex 1 and sets currentPoint to 2.
				gcEdit.setPaintMode();
				gcEdit.drawLine( x0, y0, x1, y1 );
	
				// The next rubber-band segment starts at this release point.
				x0 = x;
				y0 = y;
			
				hotPointX[m_parent.currentPoint] = x;
				hotPointY[m_parent.currentPoint] = y;
	
				m_parent.currentPoint = m_parent.currentPoint + 1;
		
				m_parent.update_applet();
				
			} 
			
		} else if ( m_parent.mapMode == 1 ) {
			
			this.DoMouseUp( evt, x, y );
			m_parent.update_applet();
			
		}

		return true;
		
	}
	
	public boolean mouseExit( Event evt, int x, int y ) {
		
		if ( m_parent.mapMode == 1 ) {
			this.DoMouseExit( evt, x, y );
		}

		m_parent.m_common.setTheCursor( Frame.DEFAULT_CURSOR );
		return true;
		
	}
	
	public boolean mouseEnter( Event evt, int x, int y ) {
		
		return true;
		
	}
	
	
	public void paint( Graphics g ) {

		// gcOn is still null only before the first paint, which then posts an action event for
		// modeBox[1].
		boolean bFirst = (m_parent.gcOn == null);
		
		m_parent.gcOn = this.getGraphics();
		
		// A new graphics context and font are set on every paint, so hintTextHeigth follows
		// fontHeight.
		m_parent.gcOn.setFont( new Font( "TimesRoman", Font.BOLD, fontHeight ) );
		hintMetrics = m_parent.gcOn.getFontMetrics();
		hintTextHeigth = hintMetrics.getHeight();
		
		if ( bFirst ) {
			postEvent( new Event( m_parent.modeBox[1], Event.ACTION_EVENT, null ) );
		}
		
		m_parent.maintainStaticImages();
		
		m_parent.copyOfftoOn();
		m_parent.update_applet();
		
		// A static hint is drawn over the map after the offscreen copy.
		if ( makeStatic > 0 ) paintTips( g, false );
		
	}

	public void update( Graphics g ) {
		
		paint( g );
		
	}

	/**
	 * With bGrab false the status is cleared only if it still shows the given text, so a newer
	 * message is kept.
	 */
	public void setStatusText( String szText, boolean bGrab ) {
		
		if ( bGrab == true ) {
			m_parent.showStatus( szText );
			this.szLastStatus = szText;
		} else {
			if ( this.szLastStatus.equals( szText ) == true ) {
				this.szLastStatus = "";
				m_parent.showStatus( "" );
			}
		}
		return;
		
	}

	/**
	 * Marks the hint visible in all cases but flags a change only when the text differs, null
	 * included; line breaking is left to parseHint.
	 */
	public void setNewHintText( String szText ) {
		
		this.bHintVisible = this.bHintVisible | true;
		
		if ( szText == null ) {
			if ( this.szHintText != null ) this.bHintChanged = true;
			this.szHintText = null;

			return;
		}
		
		if ( szText.equals( this.szHintText ) == false ) {
			this.bHintChanged = true;
			this.szHintText = szText;
		}
		
		return;
		
	}

	/**
	 * Returns null when the numbered parameter is missing or hintpot reports it could not
	 * initialise, which ends reading in the constructor.
	 */
	private hintpot HotAreaFromParam( int iNum ) {
		
		hintpot hpHotArea = null;
		String szTmp = m_parent.getParameter( "hot_area" + iNum );
		if ( szTmp == null ) return( null );
		else hpHotArea = new hintpot( szTmp, this );
		
		if ( hpHotArea.bInitialised == false ) {
			return( null );
		}
		
		return( hpHotArea );
		
	}
	
	public boolean DoMouseUp( Event evt, int x, int y ) {
		
		for ( int i = 0; i <= iMaxHotArea; i++ ) {
			HotAreas[ i ].MouseUp( x, y );
		}
		
		return ( true );
	}

	/**
	 * Each hintpot gets the pointer and its index; the first one returning true stops the loop.
	 */
	public boolean DoMouseMove( Graphics g, Event evt, int x, int y ) {
		
		int i = 0;
		
		bHintVisible = false;
		bHintChanged = false;
		
		if ( m_parent.mapMode == 1 ) m_parent.mapImageArea.selHotAreaIndex = -1;
		
		for ( i = 0; i <= iMaxHotArea; i++ ) {
			if ( HotAreas[ i ].MouseMove( x, y, i ) == true ) break;
		}
		
		if ( i <= iMaxHotArea ) {
		} else {
			// When no area claimed the pointer and the selection is still -1, the background and
			// map image are redrawn offscreen and copied on.
			if ( m_parent.mapImageArea.selHotAreaIndex == -1 ) {
				m_parent.mapImageArea.selHotAreaIndex = -400;
				m_parent.gcOff.drawImage( m_parent.m_common.bufBK, 0, 0, this );
				m_parent.gcOff.drawImage( m_parent.mapImage, m_parent.mapArea.x, m_parent.mapArea.y, this );
				m_parent.copyOfftoOn();
			}
		}
		
		
		
		hintX = x;
		hintY = y;
		paintTips( g, false );

		return ( true );
	}
	
	/**
	 * Splits the hint into words and starts a new line when a word would push the width past
	 * hintWidth - 50, which is 40 pixels at the default width. A first word wider than that leaves
	 * an empty first line.
	 */
	public void parseHint() {
		if ( ( hintMetrics == null ) || ( szHintText == null ) ) return;
		
		StringTokenizer st = new StringTokenizer( insertSpace(szHintText), " ", false );

		String  theToken = "";
		String  line = "";
		
		hintLines[0] = szHintText;
		
		lastHintLine = -1;
		// The last line is stored after the loop, so the loop leaves it a free slot in hintLines;
		// words past the last slot are left out.
		while (st.hasMoreTokens() && ( lastHintLine < hintLines.length - 2 )) {
			
			try {
				theToken = st.nextToken();
			} catch ( Exception e2 ) {
				break;
			}
			
			
			if ( hintMetrics.stringWidth( line + theToken ) > hintWidth - 50 ) {
				lastHintLine = lastHintLine + 1;
				hintLines[ lastHintLine ] = line;
				line = lTrim( theToken );
			} else {
				// Joined lines start with a space, since even the first word is appended after "
				// ".
				line = line + " " + theToken;
			}
		}

		lastHintLine = lastHintLine + 1;
		hintLines[ lastHintLine ] = line;

	}
	
	/**
	 * Adds a space after a punctuation mark followed by a non-punctuation character, so "a,b"
	 * becomes "a, b" and a run like "?!" stays joined.
	 */
	public String insertSpace( String s ) {
		
		String result = "";
		String next = s;	// the whole of a one-character string, which the loop skips
		String current = "";
		
		for ( int i = 0; i < s.length() - 1; i++ ) {
			
			current = s.substring( i, i + 1 );
			next = s.substring( i + 1, i + 1 + 1 );
			
			result = result + current;
			
			if ( IsPunctuation( current ) && ( IsPunctuation( next ) == false ) && ( s.substring( i, i + 1 ).equals( " " ) == false ) ) result = result + " ";
			
		}
		
		return ( result + next );
		
	}
	
	/**
	 * Drops leading spaces only; an all-space or empty string gives "".
	 */
	public String lTrim( String s ) {
		
		String c = "";
		
		for ( int i = 0; i < s.length(); i++ ) {
			c = s.substring( i,i + 1 );
			if ( c.equals( " " ) == false ) return( s.substring( i, s.length() ) );
		}
		
		return( "" );
		
	}

	/**
	 * Matches exactly one of six single-character marks, so longer strings never count.
	 */
	public boolean IsPunctuation( String c ) {
		
		if ( ( c.equals( "," ) == false ) && ( c.equals( "." ) == false ) && ( c.equals( "?" ) == false ) && ( c.equals( "!" ) == false ) && ( c.equals( ";" ) == false ) && ( c.equals( ":" ) == false ) ) return( false );
		
		return( true );
		
	}

	/**
	 * Clears the status and hint, and copying the offscreen image over the canvas erases any drawn
	 * hint box.
	 */
	public boolean DoMouseExit( Event evt, int x, int y ) {
		
		setStatusText( "", true );
		setNewHintText(null);
		m_parent.m_common.setTheCursor( Frame.DEFAULT_CURSOR );
		
		m_parent.copyOfftoOn();
		
		return ( true );
	}

	public void paintHotArea(Graphics g, boolean forSure, Color mColor) {
		
		// In edit mode, forSure XOR-fills every polygon in blue, so a second such call removes the
		// fill again.
		if ( m_parent.mapMode == 0 ) {

			if ( forSure ) {
				g.setXORMode( Color.blue );
				for ( int i = 0; i <= iMaxHotArea; i++ ) g.fillPolygon( HotAreas[ i ].polyMyArea );
				g.setPaintMode();
			}
			
			if ( ( selHotAreaIndex >= 0 ) && ( selHotAreaIndex <= iMaxHotArea ) ) {
				g.setColor( mColor );
				g.drawPolygon( HotAreas[selHotAreaIndex].polyMyArea );
			}

		} else {
			if ( ( selHotAreaIndex >= 0 ) && ( selHotAreaIndex <= iMaxHotArea ) ) {
				g.setColor( mColor );
				g.drawPolygon( HotAreas[selHotAreaIndex].polyMyArea );
			}
		}
		return;
		
	}

	public void paintTips(Graphics g, boolean bOffScreen) {
		// When no hot area marked the hint visible and no static hint is on, the text and cursor
		// are reset; offscreen calls skip this.
		if ( bHintVisible == false ) {
			if ( ( makeStatic == 0 ) && ( bOffScreen == false ) ) {
				setNewHintText(null);
				m_parent.m_common.setTheCursor( Frame.DEFAULT_CURSOR );
			}
		}
		
		if ( m_parent.tipsOn == 0 ) return;
		
		
		// The box is redrawn only on a change, a static hint or an offscreen pass; copyOfftoOn
		// first erases the old box.
		if ( ( bHintChanged == true ) || ( makeStatic > 0 ) || ( bOffScreen ) ) {
			
			
			bHintVisible = false;
			
			if ( bOffScreen == false ) {
				m_parent.copyOfftoOn();
			}
			
			bHintVisible = true;
			
			if ( szHintText != null ) {
				
				// keep the hint box inside the canvas
				if ( ( size().width - hintX ) < hintWidth ) hintX = size().width - hintWidth - 10;
				// Keeps the box inside the canvas. On a canvas 400 wide with hintX 350, 50 is
				// under 90, so hintX becomes 400 - 90 - 10 = 300.
				if ( ( size().height - hintY ) < ( hintTextHeigth * ( lastHintLine + 1 ) ) ) hintY = size().height - ( hintTextHeigth * ( lastHintLine + 1 ) ) - 10;
				if ( hintX < 0 ) hintX = 0;
				if ( hintY < 0 ) hintY = 0;
				
				if ( makeStatic > 0 ) {
					g.setColor( Color.red );
					hintX = ( size().width - hintWidth ) / 2;
					hintY = ( size().height - hintTextHeigth ) / 2;
					
				} else {
					g.setColor( Color.yellow );
				}
				
				// Height is the line height times the line count plus 10; with 12-pixel lines and
				// two lines that is 34.
				g.fillRect( hintX + 3, hintY + 3, hintWidth, hintTextHeigth * ( lastHintLine + 1 ) + 10 );
				
				if ( makeStatic > 0 ) {
					g.setColor( Color.yellow );
				} else {
					g.setColor( Color.black );
				}
				
				g.drawRect( hintX + 3, hintY + 3, hintWidth, hintTextHeigth * ( lastHintLine + 1 ) + 10 );
				
				for ( int j = 0; j <= lastHintLine; j++ ) {
					g.drawString( hintLines[j], hintX + 8, hintY + hintTextHeigth * ( j + 1 ) + 3 );
				}
				
			}
			
		}
		
	}
	
}
