/*
 * Hands QuestionSubList the three Wealth questions and, in the same order, the server page each
 * one's prediction URL names.
 */
import javax.microedition.lcdui.Display;

/**
 * The Wealth questions.
 */
public class WelSubList extends QuestionSubList
{
	public WelSubList(showPersPredList sppl, mastro mas, String listString, Display display)
	{
		super(sppl, mas, listString, display,
			new String[] {"Will I become wealthy", "Will I buy property", "When will my savings grow"},
			new String[] {"showBecomeWealthy", "showBuyProperty", "showSavingsGrow"});
	}
}
