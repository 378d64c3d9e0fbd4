/*
 * Draws a scrollable, single-selection list of four residence topics on a canvas and, when one is
 * chosen, builds a request address from the date and time fields of mas and passes it to a new
 * DownloadPredictionRes. Each paint lays the options out from top to bottom: showOption draws an
 * arrow through drawImage and then word-wrapped text through drawText, and both move the shared
 * cursor curX, curY and the remaining width curLineWidth. The paint leaves startString, lastString
 * and stringLeft set, and the key handlers read them on the next key press to move the selection
 * or change the scroll offset subtractY before calling repaint. FIRE goes through selectCommand to
 * showPrediction, and Back returns to sppl.
 */
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class RResSubList extends Canvas implements CommandListener,SelectCommand
{
	/**
	 * Screen made current again when Back is chosen.
	 */
	showPersPredList sppl;
	/**
	 * Supplies the day, month, year, timeHr and timeMin values sent with each request.
	 */
	mastro mas;
	TextCanvas textCanvas;
String listString;
Display display;
/**
 * These labels double as keys in showPrediction, which compares them with equals, so any edit here
 * must be matched there or the "Url not found" alert appears instead.
 */
String[]list={"Buying new house",
"Changing current house",
"Relocating to new city",
"Relocating to new country"};

Image arrowImage;

boolean firstTime=true;
boolean CHECK=false;

boolean FirstClick=true;

/**
 * Set when the bottom limit height was reached before every option was fully drawn; paint stops
 * its loop on it and the DOWN handler uses it to decide whether to scroll.
 */
boolean stringLeft=false;
/**
 * Tells showOption that drawImage found no room, so the option's text is skipped.
 */
boolean returnFromImage;
boolean lastStringLeft;
boolean startStringLeft;

public int OPTION=0;
public int CHECK_OPTION=-1;

public int X=25;

Font font;


/**
 * Selected option, kept between 0 and list.length - 1 by the key handlers.
 */
int index=0;

int sno=0;

int height;
int imgArrowWidth;
int imgUnCheckWidth;

int curX;
int curY;
int curLineWidth;
int width;

/**
 * Index of the option whose line was drawn at curY == 0, that is, the first option at the top of
 * the screen.
 */
int startString;
/**
 * Index of the last option that drawText drew any line of during the latest paint.
 */
int lastString;
int lineHeight;

int subtractX=0;
/**
 * Vertical scroll offset in pixels, kept across paints and changed only in steps of lineHeight;
 * paint starts drawing at curY = -subtractY.
 */
int subtractY=0;


/**
 * Highlight height without the one-pixel gap that lineHeight adds, so selected rows do not touch
 * the next row.
 */
int selectedFillHeight;
/**
 * This contains constant indicating 'Back' command.
 */
public static Command CMD_BACK;

    /**
     * Constructor
     * @param sppl screen shown again when 'Back' is chosen
     * @param mas Reference of Mastro Object holding the birth date and time
     * @param listString string of the list
     * @param d reference to Display
     */

	public RResSubList(showPersPredList sppl, mastro mas, String listString,Display d)
	{
		this.sppl = sppl;
		this.mas = mas;

		this.listString=listString;

		display=d;
setTitle("Residence");

try
{
	   if (arrowImage==null)
	   {
		   // paint reads this image's height and width on every call.
		   arrowImage=Image.createImage("/img/arrow.png");
	   }




}
catch(IOException ioe)
{}


		// The static field is replaced on each construction, and commandAction compares against
		// whatever object it holds at that time.
		CMD_BACK = new Command("Back", Command.BACK, 0);
		addCommand(CMD_BACK);
		setCommandListener(this);

	}

	
	
	public void paint(Graphics g)
	{

                // drawImage and drawText measure all widths with this font.
                font = g.getFont();

                            // Clear the flags left by the previous paint so that a formerly
                            // clipped list can be drawn in full.
                            stringLeft = false;
                            lastStringLeft=false;
                            returnFromImage = false;
                            if(arrowImage.getHeight() > font.getHeight())
                            {

                              lineHeight = arrowImage.getHeight();
                            }
                            else
                            {
                              lineHeight = font.getHeight();
                            }
                            {
                              // Taken before the +1 so the selection fill is one pixel shorter
                              // than the row pitch.
                              selectedFillHeight = lineHeight;
                            }
                            lineHeight += 1;

                            width = getWidth()-6;  //6 is for 3 left and 3 right padding
                            // Lower drawing limit; with a 200 pixel canvas and lineHeight 20 it is
                            // 200 - (2*200)/20 = 180.
                            height = getHeight() - 2*getHeight() / lineHeight;



                             imgArrowWidth = arrowImage.getWidth() ;

                            curX = 0;
                            curY = 0;

                            subtractX=0;

                            lastString = 0;
                            curX = 0 - subtractX;
                            // Applying the scroll offset here places earlier options at negative
                            // y, off the top of the screen.
                            curY = 0 - subtractY;

                            startStringLeft = true;

//background light yellow color
g.setColor(0xFFEEA8);

// The rectangle reaches 10 pixels past every edge so the whole canvas is covered.
g.fillRect(-10, -10, getWidth()+20,  getHeight()+20);

//text color dark brown
g.setColor(0xB30000);
                           
                          

                            int i = 0;
                            int listLength = list.length;

                            // Stops at the first option that did not fit, leaving lastString on
                            // the last option that was drawn.
                            for(i = 0; i < listLength; i++)
                            {
                              showOption(g, list[i], i);
                              if(stringLeft)
                              {
                                 break;
                              }
                           }

	}

        public void showOption(Graphics g, String opt, int optionIndex)
	{
		// drawImage sets returnFromImage when curY has passed height, and then the text is not
		// drawn.
		drawImage(g, optionIndex);
		if(returnFromImage)
		{
			return;
		}

		drawText(g, opt, optionIndex);
                // Each option starts its arrow at the left edge; drawText leaves curX indented for
                // continuation lines.
                curX = 0;


	}


    protected void keyPressed(int keyCode)
	{
		int ga = getGameAction(keyCode);
		if(ga==RIGHT)
		{

		}
       else if(ga==LEFT)
		{

		}
		else if(ga == DOWN)
		{
			//maintain top at arrow key down
			if(stringLeft && index == lastString)
			{
				subtractY +=lineHeight;
			}
			if(index != list.length - 1)
			{
				// The selection moves only to options that were drawn, so a scroll may take
				// several presses before index advances.
				if(lastString > index)
				{
					index++;
				}
			}
		}
		else if(ga == UP)
		{
			//maintain top at arrow key up
			if(subtractY != 0 && index == startString)
			{
				subtractY -= lineHeight;
			}
			if(index>0)
			{
				if(index > startString)
				{
					index--;
				}
			}
		}
		else if(ga == FIRE)
		{
			selectCommand();
		}

		repaint();
	}

    protected void keyRepeated(int keyCode)
	{
		// Held keys repeat the same scrolling and movement rules as keyPressed.
		int ga = getGameAction(keyCode);
		if(ga == LEFT)
		{
		}
		else if(ga == RIGHT)
		{
		}
		else if(ga == DOWN)
		{
			//maintain top at arrow key down
			if(stringLeft && index == lastString)
			{
				subtractY +=lineHeight;
			}
			if(index != list.length - 1)
			{
				if(lastString > index)
				{
					index++;
				}
			}
		}
		else if(ga == UP)
		{
			//maintain top at arrow key up
			if(subtractY != 0 && index == startString)
			{
				subtractY -= lineHeight;
			}
			if(index>0)
			{
				if(index > startString)
				{
					index--;
				}
			}
		}
		if(ga == FIRE)
		{
			selectCommand();
		}

		repaint();
	}

	public int getSelectedIndex()
	{
		return index;
	}

	

	public String getString(int i)
	{
	   // Throws ArrayIndexOutOfBoundsException for i outside 0 to list.length - 1.
	   return list[i];
	}

    private void drawImage(Graphics g, int i)
    {
                            //stop drawing once the current line is past the visible height
                            if(curY >= height )
                            {
                              stringLeft = true;
                              returnFromImage = true;
                              return;
                            }
                            stringLeft = false;
                            returnFromImage = false;

                            // Only the selected option gets the full-width fill behind its arrow
                            // and text.
                            if (i == index) {
    g.setColor(10420304);
                            g.fillRect(curX, curY, getWidth(), selectedFillHeight);

                            g.setColor(11730944); //text color dark brown

    }
                                curLineWidth = width;
	// Drawn 3 pixels from the left and 5 down; the text then starts after the arrow width plus one
	// space.
	g.drawImage(arrowImage,curX +3 ,curY+5,Graphics.TOP|Graphics.LEFT);
                              curX += imgArrowWidth ;
                              curLineWidth -= (imgArrowWidth );
                              int spaceCharWidth = font.charWidth(' ');
                              curX += spaceCharWidth;
                              curLineWidth -= spaceCharWidth;


                if(curY == 0 && startStringLeft)
                {
                  startStringLeft = false;
                }
    }

     private void drawText(Graphics g, String str, int optionIndex)
	{

                                          int totalLengthDrawn = 0;
                              int countCharWidth = 0;
                              int substrStart = 0;
                              int substrEnd = 0;
                              int i = 0;
                      char []charArray = str.toCharArray();
                      int strLen=str.length();

                      // Full width of the label, which the outer loop compares with the summed
                      // width of the lines drawn.
                      int totalStringWidth = font.charsWidth(charArray, 0 , strLen);

                      boolean wordExtendsWidth = false;
                      boolean drawTextExecuted=false;

                      lastStringLeft = false;

                     // totalLengthDrawn adds up the width of what has been drawn, so the loop ends once
                     // the whole string has been placed.
                     while(totalLengthDrawn < totalStringWidth)
                     {

                      // Lines are drawn only above height; the first line that would fall below it
                      // ends the option and marks the list as clipped.
                      if(curY < height)
                      {
                        stringLeft = false;
                        wordExtendsWidth = false;
                        countCharWidth = 0;
                        //fill the line character by character, wrapping before a word that would not fit
                        while(countCharWidth < curLineWidth && i < strLen)
                        {
                          // At a space, measure the space and the following word; if together they
                          // exceed curLineWidth, the line ends before that space and the next line
                          // begins with it.
                          if(charArray[i] == ' ')
                          {


                                  int tempCharWidth = countCharWidth;
                                  for(int l = i; ; l++)
                                  {
                                    if(l < strLen - 1)
                                    {
                                      tempCharWidth += font.charWidth(charArray[l]);

                                      if(charArray[l + 1] == ' ')
                                      {
                                        if(tempCharWidth > curLineWidth)
                                        {
                                          wordExtendsWidth = true;
                                        }
                                        break;
                                      }
                                    }
                                    else
                                    {
                                      if(tempCharWidth > curLineWidth)
                                      {
                                          wordExtendsWidth = true;
                                      }
                                      break;
                                    }
                                  }
                                  if(wordExtendsWidth)
                                  {
                                    break;
                                  }

                          }

                          // A character is added while the width so far is below curLineWidth, so
                          // the last one added may pass that width.
                          countCharWidth += font.charWidth(charArray[i]);
                          i++;
                          substrEnd = i;
                        }



                              if (index == optionIndex)
                              {
                              
                                g.setColor(12040191);
                              }
                              
                              // 0x10 is Graphics.TOP, so the anchor works out to TOP|LEFT.
                              g.drawString(str.substring(substrStart, substrEnd), curX + 3 ,  curY+2,  0x10 | Graphics.TOP|Graphics.LEFT);
                              g.setColor(11730944); //text color dark brown
                              
                              // Recording startString only at y 0 relies on subtractY changing in
                              // whole steps of lineHeight.
                              if(curY == 0)
                              {
                                startString = optionIndex;
                              }
                              drawTextExecuted=true;
                              lastString = optionIndex;

                             	curY+=lineHeight;

                            // Continuation lines are indented by one space width, and the arrow is
                            // not repeated.
                            curX  = 0+font.charWidth(' ');
                            curLineWidth  = width;

                                // Stops once every character has been used; otherwise the next
                                // line starts where this one ended.
                                if(i >= strLen)
                                {
                                  break;
                                }
                                substrStart = substrEnd;
                                totalLengthDrawn += countCharWidth;

                      }
                      else
                      {
                        stringLeft = true;
                        // Marks an option cut off after some of its lines were already shown.
                        if(drawTextExecuted)
                        {
                          lastStringLeft=true;
                        }

                        break;
                      }

                     }
                    }


		public void commandAction(Command command, Displayable d)
	{
			// Only Back is handled; it returns to sppl, and the selection and scroll state stay in
			// this object.
			if (command == CMD_BACK) {

			display.setCurrent(sppl);
		}


	}
	public void selectCommand()
	{
	// This local variable shadows the field but holds the same value.
	int index = getSelectedIndex();

	String selectedListString = getString(index);

	showPrediction(selectedListString);
	}
	

	public void showPrediction(String selectedSublist)
{

			String fileurl=null;

 			
			String hh=mas.timeHr;
			String mm=mas.timeMin;

// Each label maps to its own page; all four send day, month, year, hr and min, taken from mas, as
// query parameters.
if(selectedSublist.equals("Buying new house"))
{
fileurl="http://www.predictions.example/fly/astro/showNewHouse.jsp?"+"day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm;
}
else if(selectedSublist.equals("Changing current house"))
{
fileurl="http://www.predictions.example/fly/astro/showChangeHouse.jsp?"+"day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm;
}
else if(selectedSublist.equals("Relocating to new city"))
{
fileurl="http://www.predictions.example/fly/astro/showRelocationCity.jsp?"+"day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm;
}
else if(selectedSublist.equals("Relocating to new country"))
{
fileurl="http://www.predictions.example/fly/astro/showRelocateCountry.jsp?"+"day="+mas.day+"&month="+mas.month+"&year="+mas.year+"&hr="+hh+"&min="+mm;
}

			// fileurl stays null only if the label matched none of the four strings.
			if(fileurl!=null)
			{

			DownloadPredictionRes dp=null;
			dp =new DownloadPredictionRes(this,mas,fileurl,display,selectedSublist);
			// start() is called right away, and this canvas stays current until something else
			// changes the display.
			dp.start();
	
			}
			else
			{
			//error msg
			Alert a = new Alert("Alert","Url not found",null ,null);

			// The alert waits for the user, and after it is dismissed the display returns to this
			// list.
			a.setTimeout(Alert.FOREVER);
			a.setType(AlertType.CONFIRMATION);
			display.setCurrent(a, this);

			}

	}




    
 }
