import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows one icon and its label at a time. A change of selection slides the old icon out and the
 * new one in over translationDuration milliseconds, so paint must be called repeatedly while
 * isTranslating is true.
 */
public class SlideIconsMenu {
	public int selectedIndex = 0;
	public int textColor = 0xff0000;
	public int bgColor = 0xffffdd;
	public Font textFont = Font.getDefaultFont();
	public Image slideRightImage = null;
	public Image slideLeftImage = null;
	int width = 0;
	int height = 0;
	boolean first_time = true;
	String[] labels = null;
	Image[] icons = null;
	int prevIndex = 0;
	public int translationDuration = 500;
	long startTranslationTime = 0; // time at which translation is started
	
	// create icon menu with specified width and height
	public SlideIconsMenu(String[] labels, Image[] icons,
		                  int width, int height) throws Exception {
		this.width = width;
		this.height = height;
		this.labels = labels;
		this.icons = icons;
		slideRightImage = Image.createImage("/slide_right.png");
		slideLeftImage = Image.createImage("/slide_left.png");
	}

	// return the selected item
	public int returnSelectedIndex() {
		return selectedIndex;
	}
	// slide item left or right
	// call the method when ever the key is pressed and this will update the icon moving..
	public void slideItem(int delta,int gameAction) {
		System.out.println("Selected Index is\n"+selectedIndex);
		System.out.println("Value of Delta is\n"+delta);
		System.out.println("Value of prevIndex\n"+prevIndex);
		System.out.println("left soft key"+gameAction);
		// Indices 4 and 3 below assume the last item is index 4, which means five labels.
		if(selectedIndex == 0 && delta == -1 && prevIndex == 4){
			first_time = true;
		}
		 // Jumps to the last item with prevIndex 3, so the slide from 3 to 4 animates. The
		 // isTranslating check below then returns early.
		 if(first_time && selectedIndex == 0 && gameAction == Canvas.LEFT){
			System.out.println("first time LEFT bottom selected");
			selectedIndex = 4;
			delta = 1;
			prevIndex = 3;
			startTranslationTime = System.currentTimeMillis();
		}
		first_time = false;
		// if  a translation is already in progress don't update anything
		if(isTranslating()) {
			return;
		}
		// if beyond image list don't do anything 
		if(selectedIndex + delta <0 || selectedIndex + delta > labels.length) {
			return; 
		}
		// update the index
		prevIndex = selectedIndex;
		selectedIndex += delta;
		// start translation
		startTranslationTime = System.currentTimeMillis();
		System.out.println("selectedIndex value----"+selectedIndex);
		
	// Setting both indices to 0 makes the wrap to the first item happen without a slide.
	// first_time re-arms the LEFT key jump.
	if(selectedIndex == labels.length){
			System.out.println("inside if");
			prevIndex = 0;
			delta = 1;
			selectedIndex = 0;
			first_time = true;
			
			
		}
	}
		
	

	// return true it the slide item is translating 
	public boolean isTranslating() {	
		// This stays true until paint sees the full duration elapse and sets prevIndex.
		return (prevIndex != selectedIndex);
	}

	// paint the slide menu
	// Call the isTranslating method inside and keep calling the paint method until
	// isTranslating is false
	public void paint(Graphics g) {
		// clear bg
		g.setColor(bgColor);
		g.fillRect(0, 0, width, height);
		g.setColor(textColor);
		int coeff = 0;
		
		// draw slider ("<" and ">" images) & label
		g.drawImage(slideLeftImage, 2, height/2, Graphics.LEFT|Graphics.VCENTER);
		g.drawImage(slideRightImage, width - 2, height/2,
				        Graphics.RIGHT|Graphics.VCENTER);
		g.drawString(labels[selectedIndex], width/2,  height - 10, Graphics.HCENTER|Graphics.BOTTOM);
		
		// draw translation images
		// clip the whole bg except the region b/w slider and right icon
		g.setClip( slideLeftImage.getWidth(), 0,  width - 2*slideLeftImage.getWidth(),  height);
		if(selectedIndex != prevIndex) {
			
			
			// Elapsed time is capped at the duration. With a width of 200, a duration of 500, 250
			// ms elapsed and coeff 1: currentX = 100 - 100 = 0 and nextX = 200. At 500 ms the new
			// icon sits at 100, the centre.
			int diff = (int) (System.currentTimeMillis() - startTranslationTime);
			if(diff > translationDuration) {
				diff = translationDuration;
			}
			coeff = selectedIndex>prevIndex?1:-1;
			int currentX = (width/2) - (coeff * diff * width / translationDuration);
			int nextX = currentX + (width * coeff);
			try{

			g.drawImage(icons[prevIndex], currentX, height/2, Graphics.HCENTER|Graphics.VCENTER);
			g.drawImage(icons[selectedIndex], nextX, height/2, Graphics.HCENTER|Graphics.VCENTER);
			}
			catch(Exception e){
				System.out.println("inside exception" + e.getMessage());
				
			}
			// if translation completed update prevIndex
			if(diff >= translationDuration) {
				prevIndex = selectedIndex;
			}
		} else {
			// translation has been completed simply draw the icon at center
			
			g.drawImage(icons[selectedIndex], width/2, height/2, Graphics.HCENTER|Graphics.VCENTER);
		}
		
	}
}
