/*
 * Shows a waiting screen with a background, a picture, a caption and a row of red squares that
 * grows and then wraps back to empty. The inner LoadingBar owns a Timer that adds one square every
 * 250 ms. The canvas's own thread repaints about every 50 ms for as long as that timer exists, so
 * calling the bar's stop both freezes the bar and ends the repaint loop.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LoadingBarCanvas extends Canvas implements Runnable
{
	LoadingBar bar = null;
	String drawString;
	Image image = null;
	public LoadingBarCanvas(String drawString)
	{
		System.out.println("inside download ");
		this.drawString = drawString;
		// The bar is sized from the canvas dimensions at construction, before paint switches to
		// full-screen mode.
		this.bar = new LoadingBar(getWidth() ,getHeight());
		this.bar.start();
		
		try{
			image = Image.createImage("/img/book3.png");
		}catch(Exception e){
			e.printStackTrace();
		}
		
		new Thread(this).start();
	}

	public void paint(Graphics g)
	{       
		try{
			setFullScreenMode (true);
			int width = getWidth();
			int height = getHeight();
			
			g.setColor(0x00FFEEA8);
			g.fillRect(0, 0,getWidth(), getHeight());

			g.drawImage(image, width/2, height/3+10, Graphics.HCENTER | Graphics.TOP);
			g.setFont(Font.getDefaultFont());
			g.setColor(0x00B30000);
			g.drawString(drawString,width/2,height/3+35+image.getHeight()+5, Graphics.HCENTER | Graphics.TOP);
			bar.paint(g);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void run()
	{
		// Repaints about every 50 ms until the bar is stopped. wait needs the monitor, hence the
		// synchronized block.
		while(bar.stepTimer != null){
			try
			{
				repaint();
				synchronized(this)
				{
					this.wait(50);
				}
			}catch(Exception e){e.printStackTrace();}
		 }
	}
	
	  public class LoadingBar
	  {
	
	    public long stepInterval = 250;     
	 
	    public int width;                   
	    public int height;                  
	 
	    int padding;                                 
	    int squares;                                 
	    int squareWidth;                             
	    int currentSquares = 0;                                      
	 
	    /**
	     * Written by stop and read by the repaint thread; volatile so the loop sees the null and
	     * exits.
	     */
	    volatile Timer stepTimer = null;
	
	    public LoadingBar(int width, int height)
	    {
	      this.width = width;
	      this.height = height;
	      
	      padding = width/30;                         
	      squareWidth = width/15;                     
	      // Example: width 240 gives padding 8, squareWidth 16 and squares (240-80)/24 = 6.
	      squares = (width-(width/3+0)) / (squareWidth+padding); 
	   }
	 
	    public void paint(Graphics g)
	    {
	    	try{
	    		g.setColor(0x00FF0000);
	    		for (int i=0;i<currentSquares; i++) 
	    		{
	    			g.fillRect(width/4+ 2 + i*(squareWidth+padding),height/6 + image.getHeight()+Font.getDefaultFont().getHeight()+50, squareWidth, height/40 );
	    		}      
	    	}catch(Exception e){
	    		e.printStackTrace();	
	    	}
	     }
	    
	    public void start()
	    {
	        this.stepTimer = new Timer();
	        // advance the bar by one square per interval
	        this.stepTimer.schedule(new TimerTask() {
	            public void run()
	            {
	                step();
	            }
	        }, this.stepInterval, this.stepInterval);
	    }
	
	    public void stop()
	    {
	        // The timer is cancelled before the field is cleared, and only the null ends the
	        // canvas's repaint loop.
	        this.stepTimer.cancel();
	        this.stepTimer = null;
	    }
	 
	    void step()
	    {        
	        // Cycles currentSquares through 0..squares: with 6 squares, 6 steps to 0.
	        this.currentSquares = ++this.currentSquares % (this.squares+1);
	    }
	
	  }
}
