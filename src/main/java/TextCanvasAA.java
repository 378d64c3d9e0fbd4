/*
 * Shows an array of text entries, titled with the selected sublist label, as a word-wrapped page
 * that scrolls one row at a time; Ok goes back to asl. paint measures the font once, then redraws
 * from y = -subtractY, giving each "\n" entry a blank row and passing the rest to drawText.
 * drawText sets stringLeft when a line reaches the bottom limit. The down key scrolls only while
 * that flag is set, and the up key only while subtractY is above zero.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class TextCanvasAA extends Canvas implements CommandListener
{
	boolean firstTime=true;
	boolean stringLeft=false;

	boolean lastStringLeft;
	boolean startStringLeft;
	
	Font font;
	int height;
	int curX;
	int curY;
	int curLineWidth;
	int width;
	int startString;
	int lastString;
	int lineHeight;
	int subtractX;
	int subtractY;

	String[] textDetail;
	
	mastro mas;
	AASubList asl;

	public static Command CMD_OK;
	Display display;
	String selectedSublist;

	
	public TextCanvasAA(AASubList asl,mastro mas,String[] textDetail,Display display,String selectedSublist)
	{
		this.asl=asl;
		this.mas=mas;
		this.textDetail=textDetail;
		this.display=display;
		this.selectedSublist=selectedSublist;
		setTitle(selectedSublist);
		
		CMD_OK=new Command("Ok",Command.OK,1);
		addCommand(CMD_OK);
		setCommandListener(this);		
	}

	public void commandAction(Command command, Displayable displayable)
	{
		if(command==CMD_OK)
		{
			display.setCurrent(asl);
		}
	}
	
	public void paint(Graphics g)
	{
		// Metrics are taken once and kept, along with the scroll offset, across repaints. A
		// 160-pixel canvas with a 16-pixel font gives height 160 - 160/16 = 150.
		if (firstTime)
		{
			font = g.getFont();
			firstTime = false;
			stringLeft=false;
			lastStringLeft = false;
			
			lineHeight = font.getHeight();
			width = (getWidth())-6;
			
			height = getHeight() - getHeight()/lineHeight;
			curX = 0;
			curY = 0;
			subtractX = 0;
			subtractY = 0;
			lastString = 0;
		}

		curX = 0 - subtractX;
		curY = 0 - subtractY;
		startStringLeft = true;

		g.setColor(0xffeea8);
		g.fillRect(-10,-10,getWidth()+20,getHeight()+20);
		g.setColor(0xb30000);
		
		for (int i=0;i<textDetail.length;i++)
		{
			// A "\n" entry only moves down one row and is not checked against height.
			if (textDetail[i].equals("\n"))
			{
				curY+=lineHeight;
			}
			else
			{
				drawText(g,textDetail[i],i);
				if (stringLeft)
				return;
			}
		}
	}

	protected void keyPressed(int i)
	{
	    int   act=getGameAction(i);
		
		// Scrolling is in whole rows: down only after a paint ran out of room, up only while
		// subtractY is non-zero.
		if(act==DOWN)
		{
			if (stringLeft)
				subtractY+=lineHeight;

		}else if(act==UP)
		{
			if(subtractY !=0)
				subtractY-=lineHeight;
		}

		repaint();
	}

	protected void keyRepeated(int i)
	{
	    // Held keys repeat the same scrolling as keyPressed.
	    int   act=getGameAction(i);
		
		if(act==DOWN)
		{
			if (stringLeft)
				subtractY+=lineHeight;

		}else if(act==UP)
		{
			if(subtractY !=0)
				subtractY-=lineHeight;
		}

		repaint();
	}
	
	/**
	 * Draws one entry as lines at x 0, one row apart. An empty entry has width 0 and draws
	 * nothing.
	 */
	private void drawText(Graphics g,String text,int entryIndex)
	{
		int totalLengthDrawn=0;
		int countCharWidth=0;
		int substrStart=0;
		int substrEnd=0;
		int currentChar=0;
		char[] charArray=text.toCharArray();
		int showStringLength=text.length();
		int totalStringWidth=font.charsWidth(charArray,0,showStringLength);
		boolean drawTextExecuted =false;
		lastStringLeft=false;
		while(totalLengthDrawn<totalStringWidth)
		{
			if (curY<height)
			{
				stringLeft = false;
				countCharWidth=0;
				curLineWidth = width;
				while(countCharWidth< curLineWidth && currentChar<showStringLength)
				{	
					// At a space, the line so far plus the next word is measured; if it is too
					// wide the line breaks before this space, unless the line is still empty.
					if(charArray[currentChar]==' ')
					{
						int widthSpaces=countCharWidth;
						int currentSpaceChar=currentChar;
						while(true)
						{
							if ((currentSpaceChar >=(showStringLength-1)))
							{
								break;
							}				
							// The scan adds the space and the characters after it up to the next
							// space, stopping before the text's final character.
							widthSpaces+=font.charWidth(charArray[currentSpaceChar++]);
							if(charArray[currentSpaceChar]==' ')
							{
								break;
							}
						}
						if (widthSpaces>curLineWidth && countCharWidth>0)
						{
							break;
						}
					}
	
					countCharWidth+=font.charWidth(charArray[currentChar]);
					currentChar++;
					substrEnd=currentChar;
				}
	
			g.drawString(text.substring(substrStart,substrEnd),curX,curY,Graphics.TOP|Graphics.LEFT);

			if (curY == 0)
				startString = entryIndex;

			drawTextExecuted = true;

			lastString = entryIndex;
	
			curY+=lineHeight;
			curX = 0;
	
			// Reaching height ends drawing at once, even after the entry's last line, and leaves
			// stringLeft set for the down key.
			if (curY >= height)
			{
				stringLeft = true;
				if (drawTextExecuted)
					lastStringLeft = true;
				return;
			}

			else
				stringLeft = false;
				
			// The entry is finished once every character is consumed; otherwise the next line
			// starts where this one stopped.
			if (currentChar>=showStringLength)
			break;
			else
			{
				substrStart=substrEnd;
				totalLengthDrawn+=countCharWidth;

			}
		}
		else
		{
			// The row begins at or below height; lastStringLeft records whether part of this entry
			// was already drawn.
			stringLeft = true;
			if (drawTextExecuted)
				lastStringLeft = true;
			break;
		}
	
	}
}
}
