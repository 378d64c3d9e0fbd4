import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;

/**
 * A one-page question list drawn as GainSubList draws its own. Its title is the category's label
 * and pages[i] names the server page that answers list[i].
 */
public class QuestionSubList extends GainSubList
{
	String[] pages;

	public QuestionSubList(showPersPredList sppl, mastro mas, String listString, Display display, String[] list, String[] pages)
	{
		super(sppl, mas, listString, display);
		setTitle(listString);
		changeList(list);
		this.pages = pages;
	}

	public void showPrediction(String selectedSublist)
	{
		for (int i = 0; i < pages.length; i++)
		{
			if (list[i].equals(selectedSublist))
			{
				String fileurl = "http://www.predictions.example/fly/astro/" + pages[i] + ".jsp?day=" + this.mas.day
					+ "&month=" + this.mas.month + "&year=" + this.mas.year
					+ "&hr=" + mastro.timeHr + "&min=" + mastro.timeMin;
				download(fileurl, selectedSublist).start();
				return;
			}
		}
		Alert a = new Alert("Alert", "Url not found", null, null);
		a.setTimeout(Alert.FOREVER);
		a.setType(AlertType.CONFIRMATION);
		display.setCurrent(a, this);
	}

	DownloadPrediction download(String fileurl, String selectedSublist)
	{
		return new DownloadPrediction(this, sppl, mas, fileurl, display, selectedSublist);
	}
}
