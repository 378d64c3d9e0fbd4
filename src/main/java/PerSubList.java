/*
 * Hands QuestionSubList the three Personal questions and, in the same order, the server page each
 * one's prediction URL names.
 */
import javax.microedition.lcdui.Display;

/**
 * The Personal questions.
 */
public class PerSubList extends QuestionSubList
{
	public PerSubList(showPersPredList sppl, mastro mas, String listString, Display display)
	{
		super(sppl, mas, listString, display,
			new String[] {"Nature and character", "Strengths and weaknesses", "Favourable period ahead"},
			new String[] {"showNature", "showStrengths", "showFavourablePeriod"});
	}
}
