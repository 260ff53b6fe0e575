import java.applet.Applet;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.MemoryImageSource;

/**
 * Draws an image under an opaque background-coloured mask. The mask has one transparent vertical
 * stripe that moves across, so only the stripe shows the image.
 */
public class TransparentPic extends Applet implements Runnable
{
	//Applet related variables
	Thread thread;
	
	int width, height;
    String imageName, backgroundImageName;
	Image image, stripeImage, offscreenImage;
	Graphics offscreenGraphics;
	int loading = 1;	//flag for  loading image or running
	
	FontMetrics metrics;
	Color backgroundColor, textColor;
	int speed; 		//ms to delay each scroll
	int window = 10;	//width of the transparent stripe
	int scrollOffset; 	//where in the image we are scrolling
	final int scrollStep = 1;	// number of pixels to scroll each time painting 
	int spare; 
	int imageWidth, imageHeight;
	

int counter;

	
	public void init()
	{
		loadParameters();
      		
		setBackground(backgroundColor);
		
		width = size().width;
		height =size().height;

		// The offscreen buffer is sized once from the applet size at init.
		offscreenImage = createImage(width, height);
		offscreenGraphics = offscreenImage.getGraphics();
	}
	public void loadParameters()
   	{ 	
		String str;

		imageName = getParameter("ImageToDisplay");		//get image to be loaded
		backgroundImageName = getParameter("BackgroundImage");
		
		str = getParameter("Speed");					//get ms to delay
		if(str == null)
			speed =  50;
		else speed = Integer.parseInt(str);	
				
		str = getParameter("Window");					//get window size
		if(str == null)
			window =  10;
		else window = Integer.parseInt(str);
		
		str = getParameter("bgCOLOR");
		if(str == null )
			backgroundColor =  Color.white;
		else backgroundColor = parseColor(str);
		if(backgroundColor == null)
				backgroundColor = Color.white;
		
		
		str = getParameter("textCOLOR");
		if(str == null)
			textColor =  Color.black;
		else {
			textColor =  parseColor(str);
		if(textColor == null)
			textColor = Color.black;}

		// drop the image unless the Author and Email parameters match
	
	str = getParameter("Author");
		if(str == null  || !(str.equals("Alex Sample")))
		image = null;
	   str = getParameter("Email");
		if(str == null || !(str.equals("author@applets.example")))
		image = null;

   	}	  
   	
 // Parse the param string into the RGB components. Return null if failure 
public Color parseColor(String str)
{  	int red, green, blue;
	try
	{red = Integer.parseInt(str.substring(0, str.indexOf(",")).trim());
	green = Integer.parseInt((str.substring(str.indexOf(",")+1, str.lastIndexOf(",") )).trim()); 
	blue =  Integer.parseInt(str.substring(str.lastIndexOf(",")+1).trim());
	}
	catch(StringIndexOutOfBoundsException str2)
	{ System.out.println("can't convert to integer, Switching to default colors"+str2);
     	return null;
	}
	catch(NumberFormatException str2)
	{ System.out.println("can't convert to integer, Switching to default colors"+str2);
     	return null;
	}
	try{
       	return new Color(red, green, blue);
	}
	catch(IllegalArgumentException str2)
	{  System.out.println("can't create new color, Switching to default colors"+str2);
     	return null;
	}
	
}
public void start()
{
	if (thread == null)
	{
		thread = new Thread(this);
		thread.start();
	}
}

public void stop()
{
	if (thread != null)
	{
		thread.stop();
		thread = null;
	}
}

public void destroy()
{
	offscreenGraphics.dispose();
}

public void run()
{
	MediaTracker tracker = new MediaTracker(this);
	if (imageName != null)
	{
		image = getImage(getCodeBase(), imageName);
		tracker.addImage(image, 0);
		loading = 1;
	}
	while (true)
	{
		// checkAll(true) also starts loading tracked images. Once they are complete, the mask is
		// rebuilt on every pass at the current scrollOffset, so the stripe follows paint's
		// increments. Without an ImageToDisplay there is no image, and "Loading..." stays.
		if (tracker.checkAll(true) && image != null) 
		{
			loading = 0;
			imageWidth = image.getWidth(this);
			imageHeight = image.getHeight(this);
			buildStripe();		//create the pixel mask for animation	
		}
		repaint();
		try
		{
			Thread.sleep(speed);
		}
		catch (InterruptedException e)
		{
		}
	}
}

public void buildStripe()
{
	// The mask has the image's size. Pixels use the default ARGB model, so getRGB gives an opaque
	// colour and 0 has alpha 0 and is fully transparent.
	int[] pixels = new int[imageWidth * imageHeight];
	
	int i, x,y;
	
	i = 0;
	

	int transparent = 0;
	int backgroundColorInt = backgroundColor.getRGB();
	
	//fill pixels with the background colour
	for (i = 0; i < imageWidth * imageHeight; i++)
	{
		pixels[i] = backgroundColorInt;
	}
	
	//make the stripe at the current offset transparent
	for (y = 0; y <imageHeight; y++)
	{
		// This stays within a row only while scrollOffset + window <= imageWidth, which the wrap
		// in paint keeps. For example, width 100 and window 10 give offsets 0 to 90.
		for (x = scrollOffset; x < scrollOffset + window; x++)
		{
			pixels[y*imageWidth  + x] = transparent;
		}
	}
	stripeImage = createImage(new MemoryImageSource(imageWidth , imageHeight , pixels, 0, imageWidth ));
}

public void paint(Graphics g)
{
	// run clears loading once the image is complete. Until then only the text is drawn.
	if(loading == 0)
	{
		//draw image and mask offscreen, then copy to the screen
		offscreenGraphics.drawImage(image, 0,0, this);
		offscreenGraphics.drawImage(stripeImage, 0,0, this);
		g.drawImage(offscreenImage, 0,0, this);
	
		// Each paint advances the stripe one step, so its speed depends on how often repaint is
		// honoured.
		scrollOffset += scrollStep;		//increment cycle

		//see if stripe has reached end of image
		if (scrollOffset > imageWidth - window)
		{
			scrollOffset = 0;
		}
	}
	else { g.setColor(textColor);
		g.drawString("Loading...",20,20); }
	
	
}

/**
 * Skips the default background clear, so each frame is only the offscreen copy.
 */
public void update(Graphics g)
{
	paint(g);
}

}
